/*
 * Delayed step posted by FilterInfoPanel.showFilter. It fades each panel part over 500 ms, using
 * setHidden for the divider and setShown for the others, and marks the panel as not visible.
 */
package com.elrovio.camera.mvp.ar;

class HideViewsRunnable implements Runnable {
    final FilterInfoPanel owner;

    HideViewsRunnable(FilterInfoPanel outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.setShown(owner.groupNameView, 500);
        owner.setShown(owner.explainView, 500);
        owner.setShown(owner.filterNameTipView, 500);
        owner.setShown(owner.freeIconView, 500);
        owner.setHidden(owner.lineView, 500);
        owner.setShown(owner.freeIconView, 500);
        // Cleared at once, before the fades finish, so isShowing turns false immediately.
        owner.visible = false;
    }
}
