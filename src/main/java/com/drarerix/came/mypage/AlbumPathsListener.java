/*
 * When the user confirms, collects the file path of each selected album image and opens the
 * share-link dialog with that list. Refusing does nothing.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.CommonDialog;

import java.util.ArrayList;
import java.util.List;

class AlbumPathsListener implements CommonDialog.DialogCallback {
    final MyPageActivityAlbum activity;

    AlbumPathsListener(MyPageActivityAlbum album) {
        activity = album;
    }

    @Override
    public void onAccept() {
        List<CAImageInfo> selectInfos = activity.adapter.getSelectedImages(false);
        ArrayList<String> strings = new ArrayList<>();
        // Paths are added in the order the adapter returns the selection, so the dialog receives
        // them in that order.
        for (CAImageInfo selectInfo : selectInfos) {
            strings.add(selectInfo.getImagePath());
        }
        activity.showShareLinkDialog(strings);
    }

    @Override
    public void onRefuse() {

    }
}
