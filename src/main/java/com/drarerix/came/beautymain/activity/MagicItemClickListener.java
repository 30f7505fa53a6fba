/*
 * Click handler for the pen thumbnails in MagicActivity. It reads the clicked view's array type
 * and position, and stores the position in the index field for that type. It then marks that
 * position as selected in the pen adapter, scrolls the pen list to it and loads that pen. For a
 * type other than 0, 1 or 2, no index is updated, so selectedIndex keeps its previous value for
 * the scroll and load.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MyPaintImageView;

class MagicItemClickListener implements View.OnClickListener {
    final MagicActivity activity;
    MagicItemClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view v must be a MyPaintImageView, or this cast throws ClassCastException.
        MyPaintImageView paintImageView = (MyPaintImageView) v;
        switch (paintImageView.getImageArrayType()) {
            case 0:
                activity.liveIndex = paintImageView.getImageResPosition();
                activity.penAdapter.setSelectedPosition(activity.liveIndex);
                activity.penAdapter.notifyDataSetChanged();
                activity.selectedIndex = activity.liveIndex;
                break;
            case 1:
                activity.fantasyIndex = paintImageView.getImageResPosition();
                activity.penAdapter.setSelectedPosition(activity.fantasyIndex);
                activity.penAdapter.notifyDataSetChanged();
                activity.selectedIndex = activity.fantasyIndex;
                break;
            case 2:
                activity.brushIndex = paintImageView.getImageResPosition();
                activity.penAdapter.setSelectedPosition(activity.brushIndex);
                activity.penAdapter.notifyDataSetChanged();
                activity.selectedIndex = activity.brushIndex;
                break;
        }

        activity.currentPenId = String.valueOf(paintImageView.getPenId());
        activity.penListView.scrollToPosition(activity.selectedIndex);
        // A second scroll runs 50 ms later on the activity's handler, after the immediate
        // scrollToPosition above.
        activity.mHandler.postDelayed(new ScrollPenListRunnable(this), 50);
        activity.loadPen(activity.selectedIndex);
    }
}
