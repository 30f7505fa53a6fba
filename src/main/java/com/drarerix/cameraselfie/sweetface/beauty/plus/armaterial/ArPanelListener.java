/*
 * Callbacks from the AR panel: refresh, search cancel and dismiss, hiding, tab selection,
 * clearing, and reading the current tab.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

public interface ArPanelListener {
    void refresh();

    void onSearchCancel();

    void onSearchDismiss();

    void onHidden();

    void selectTab(int state);

    void clear();

    int getCurrentTab();
}
