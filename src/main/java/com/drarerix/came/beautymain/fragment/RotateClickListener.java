/*
 * Click handler for the rotate and mirror buttons. While the rotate view is busy it shows a wait
 * toast and ignores the click; otherwise it maps the button id to a flip or rotate call.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import androidx.appcompat.R;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.common.ToastUtils;

class RotateClickListener implements View.OnClickListener {
    final RotateFragment fragment;

    RotateClickListener(RotateFragment rotateFragment) {
        this.fragment = rotateFragment;
    }

    @Override
    public void onClick(View view) {
        // A click during a busy period is dropped, not queued, and only the toast is shown.
        if (this.fragment.rotateView.isBusy()) {
            // The full R class path is written out because the imported R is the appcompat one.
            ToastUtils.show(BaseApplication.getApplication(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.toast_please_later);
            return;
        }
        switch (view.getId()) {
            // flip(true) is horizontal and flip(false) is vertical. rotate(true) turns right
            // and rotate(false) turns left.
            case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.btn_beauty_mirror_horizontal:
                this.fragment.rotateView.flip(true);
                return;
            case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.btn_beauty_mirror_vertical:
                this.fragment.rotateView.flip(false);
                return;
            case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.btn_beauty_turn_left:
                this.fragment.rotateView.rotate(false);
                return;
            case com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.btn_beauty_turn_right:
                this.fragment.rotateView.rotate(true);
                return;
            // Any other view id is ignored.
            default:
                return;
        }
    }
}
