/*
 * Supplies the share-link flow with the image path to share. When prepare is called from the
 * selfie confirm screen or the main beauty screen, it opens the album activity with extras that
 * describe the caller.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.content.Intent;

import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.mypage.MyPageActivityAlbum;

import app.share.link.ShareLinkHolder;

import java.util.ArrayList;
import java.util.List;

class ImageShareCallback implements ShareLinkHolder.ShareDataSource {
    ImageShareCallback(ImageShareNewFragment imageShareNewFragment) {
        this.fragment = imageShareNewFragment;
    }

    final ImageShareNewFragment fragment;

    @Override
    public void prepare() {
        if ((fragment.getActivity() instanceof SelfieConfirmActivity) || (fragment.getActivity() instanceof MainActivityBeauty)) {
            Intent intent = new Intent(fragment.getActivity(), MyPageActivityAlbum.class);
            // The extra is 1 when the host is SelfieConfirmActivity and 2 when it is
            // MainActivityBeauty; no other host reaches this line.
            intent.putExtra("WHICH_FOR_SHARE_LINK", fragment.getActivity() instanceof SelfieConfirmActivity ? 1 : 2);
            intent.putExtra("EXTRA_FROM", fragment.fromSource);
            intent.putExtra("IS_NEED_HD", true);
            fragment.startActivity(intent);
        }

    }

    @Override
    public List<String> getImagePaths() {
        // Always a one-element list holding the fragment's shareUrl as it is when this is called.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(fragment.shareUrl);
        return paths;
    }
}
