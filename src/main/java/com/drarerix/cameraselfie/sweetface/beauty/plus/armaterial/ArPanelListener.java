package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

/**
 * Callbacks for the AR material panel.
 */
public interface ArPanelListener {
    void refresh();

    void show2();

    void hide2();

    void onHidden();

    void selectTab(int state);

    void clear();

    int getCurrentTab();
}
