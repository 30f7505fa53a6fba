/*
 * Shared base for the confirm screens shown after a capture. onCreate builds the BeautyController,
 * sets the lowStorage flag and reports status 2 to ActivityTracker, and onDestroy sets that status
 * back to 0. The share fragment is looked up by the tag "BaseShareFragment" in both onBackPressed
 * and onShareFragmentClosed, so code that adds it must use that tag. A non-cancelable loading
 * dialog is built lazily, and the field is cleared when the dialog is dismissed.
 */
package com.elrovio.camera;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.elrovio.camera.beauty.BeautyController;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import com.renvozo.library.device.DeviceUtils;

public class BaseCameraConfirmActivity extends BaseActivity implements BaseShareFragment.ShareListener {

    protected boolean isShareFragmentShown;
    protected boolean lowStorage = false;
    protected boolean fromCamera = true;
    protected BeautyController cameraHelper;
    protected LoadingDialog waitingDialog = null;
    private String otherPageJump;

    protected void markActivityCalled() {
        if ("FROM_DISCOVER_BANNER".equalsIgnoreCase(otherPageJump)) {
        }
    }

    /**
     * Nulls the field after dismissing so the next showWaitingDialog builds a fresh dialog;
     * nothing is dismissed once the activity is finishing.
     */
    protected void dismissWaitingDialog() {
        runOnUiThread(() -> {
            if (waitingDialog != null && waitingDialog.isShowing() && !isFinishing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        });
    }

    @Override
    public void onShareFragmentClosed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        isShareFragmentShown = false;
        if (this instanceof ArVideoConfirmActivity || this instanceof MovieActivity) {
        }
    }

    /**
     * Only ever sets the flag, never clears it, and only when DeviceUtils.getTotalMemory() reports
     * under 1024.
     */
    protected void checkLowStorage() {
        long memory = DeviceUtils.getTotalMemory();
        if (memory < 1024) {
            lowStorage = true;
        }
    }

    protected void showWaitingDialog() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one; the dialog is created once and reused until
        // dismissWaitingDialog clears it.
        new Handler().post(() -> {
            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                        .setThemeResId(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!waitingDialog.isShowing() && !isFinishing()) {
                waitingDialog.show();
            }
        });
    }

    /**
     * fromCamera turns false once, only for album data with a non-empty path, and nothing in this
     * class sets it back.
     */
    protected void handleAlbumPhoto(SelfiePhotoData data) {
        if (fromCamera && data != null && data.ismFromAlbum()) {
            if (!TextUtils.isEmpty(data.getmAlbumPhotoPath())) {
                fromCamera = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share fragment instead of leaving the screen; the cast assumes
        // whatever carries this tag is a BaseShareFragment.
        BaseShareFragment fragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (fragment != null) {
            fragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cameraHelper = new BeautyController(this);
        checkLowStorage();

        ActivityTracker.setStatus(this, 2);
        // markActivityCalled compares this extra case-insensitively with FROM_DISCOVER_BANNER.
        otherPageJump = getIntent().getStringExtra("OTHER_PAGE_JUMP");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.setStatus(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records whether the share fragment was open under the key IS_SHARE_FRAGMENT_SHOW.
        outState.putBoolean("IS_SHARE_FRAGMENT_SHOW", isShareFragmentShown);
        super.onSaveInstanceState(outState);
    }

}
