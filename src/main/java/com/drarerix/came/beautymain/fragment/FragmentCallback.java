/*
 * Callbacks a fragment raises for progress changes, refresh start and end, undo state and button
 * updates.
 */
package com.drarerix.came.beautymain.fragment;

public interface FragmentCallback {
    void onProgressChange(int i);

    void onRefreshEnd();

    void onRefreshStart();

    void onUndoState();

    void updateButtons();
}
