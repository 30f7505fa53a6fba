/*
 * Dialog callback that, on accept, opens MainActivityBeauty with the fragment's image path in the
 * EXTRA_IMAGE_PATH extra, started through the fragment; refusing does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Intent;

import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.util.CommonDialog;

class ShareFragmentNavigator implements CommonDialog.DialogCallback {
    final BaseShareFragment fragment;

    ShareFragmentNavigator(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccept() {
        Intent intent = new Intent(fragment.activity,
            MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", fragment.imagePath);
        fragment.startActivity(intent);
    }

    @Override
    public void onRefuse() {
    }
}
