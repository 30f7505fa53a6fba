package com.drarerix.came.mypage;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.AlbumHelper;

/**
 * Returns the image to the collage that asked for a replacement, only when validation reports
 * state 0; any other state is ignored.
 */
class AlbumEditCallback implements AlbumHelper.ImageValidateCallback {
    final MyPageActivityAlbum album;
    final CAImageInfo info;

    AlbumEditCallback(MyPageActivityAlbum album, CAImageInfo info) {
        this.album = album;
        this.info = info;
    }

    @Override
    public void onResult(int state, String path) {
        if (state == 0) {
            album.finishWithReplaceUrl(info);
        }
    }
}
