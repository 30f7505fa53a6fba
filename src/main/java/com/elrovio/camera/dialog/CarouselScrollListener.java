/*
 * Tracks the carousel's scroll state and its indicator dots for the dialog. Dragging clears
 * canScroll, which pauses the auto-scroll step, and idle sets it again.
 */
package com.elrovio.camera.dialog;

import android.support.v7.widget.RecyclerView;

class CarouselScrollListener extends RecyclerView.OnScrollListener {

    final BaseArInAppDialog dialog;

    CarouselScrollListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The settling state leaves canScroll unchanged, so a fling after a drag stays paused
        // until it stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dialog.canScroll = true;
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dialog.canScroll = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dialog.pointAdapter != null) {
            // Maps the current index onto the dots modulo the item count; e.g. index 5 with 4
            // items selects dot 1.
            int position = dialog.recyclerView.getCurrentSelectIndex() % dialog.inAppEntities.size();
            dialog.pointAdapter.setSelected(position);
        }
    }
}
