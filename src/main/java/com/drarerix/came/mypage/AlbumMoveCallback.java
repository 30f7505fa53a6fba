package com.drarerix.came.mypage;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.AlbumHelper;

/**
 * Moves the image into the collage panel only when validation reports state 0; any other state
 * leaves the image in place.
 */
class AlbumMoveCallback implements AlbumHelper.ImageValidateCallback {
    final MyPageActivityAlbum album;
    final CAImageInfo info;

    AlbumMoveCallback(MyPageActivityAlbum album, CAImageInfo info) {
        this.album = album;
        this.info = info;
    }

    @Override
    public void onResult(int state, String path) {
        if (state == 0) {
            album.puzzlePanel.move(album, info);
        }
    }
}
