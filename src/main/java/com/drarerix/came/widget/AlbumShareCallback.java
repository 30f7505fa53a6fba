/*
 * Supplies share data for a ShareDialog. prepare opens the album screen from the dialog's
 * activity, and getImagePaths returns the dialog's current file path.
 */
package com.drarerix.came.widget;

import android.content.Intent;

import com.drarerix.came.mypage.MyPageActivityAlbum;

import app.share.link.ShareLinkHolder;

import java.util.ArrayList;
import java.util.List;

class AlbumShareCallback implements ShareLinkHolder.ShareDataSource {
    final ShareDialog owner;

    AlbumShareCallback(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void prepare() {
        Intent intent = new Intent(owner.activity, MyPageActivityAlbum.class);
        intent.putExtra("IS_NEED_HD", true);
        intent.putExtra("WHICH_FOR_SHARE_LINK", 3);
        owner.activity.startActivity(intent);
    }
    @Override
    public List<String> getImagePaths() {
        // Each call builds a new single-element list, so a null filePath yields a list that holds
        // null.
        List<String> fileList = new ArrayList<>();
        fileList.add(owner.filePath);
        return fileList;
    }
}
