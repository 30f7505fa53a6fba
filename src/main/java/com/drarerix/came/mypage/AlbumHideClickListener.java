/*
 * Dismisses the collage tip overlay by hiding both the tip layout and the mask view behind it.
 */
package com.drarerix.came.mypage;

import android.view.View;

class AlbumHideClickListener implements View.OnClickListener {
    final MyPageActivityAlbum activity;

    AlbumHideClickListener(MyPageActivityAlbum album) {
        activity = album;
    }

    @Override
    public void onClick(View view) {
        activity.binding.puzzleTipLayout.setVisibility(View.GONE);
        activity.binding.maskView.setVisibility(View.GONE);
    }
}
