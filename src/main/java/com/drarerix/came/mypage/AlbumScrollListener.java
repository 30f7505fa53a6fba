/*
 * Each time the user starts dragging the album list, asks the activity to show the collage tip.
 * Other scroll states are ignored.
 */
package com.drarerix.came.mypage;

import android.support.v7.widget.RecyclerView;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final MyPageActivityAlbum activity;

    AlbumScrollListener(MyPageActivityAlbum album) {
        activity = album;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.showPuzzleTip();
        }
    }
}
