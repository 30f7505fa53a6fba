/*
 * Base camera activity that forwards lifecycle, permission and activity-result callbacks to an
 * optional presenter, and carries out the presenter's view callbacks as dialog work. Every forward
 * is skipped while no presenter is set. A subclass therefore has to call setPresenter before
 * super.onCreate for the presenter to receive onCreate and the launch intent. The view callbacks
 * post through runOnUiThread, so they can be invoked off the UI thread.
 */
package com.elrovio.camera.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elrovio.camera.mvp.gesture.CameraContract;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;

public abstract class BaseActivityCamera extends BaseActivity implements CameraContract.CameraViewCallback {

    private CameraActivityPresenter presenter;
    /**
     * Dismissed and cleared in onCaptureDone.
     */
    private Dialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
            // The launch intent goes through the same entry as a new intent, together with the
            // saved state.
            presenter.onNewIntent(getIntent(), savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onActivityDestroy();
    }

    @Override
    protected void onPause() {
        // Here the presenter is paused before the framework pause, while in onResume it resumes
        // after super.
        if (presenter != null)
            presenter.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onActivityPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onActivityStop();
    }

    @Override
    public void refreshView() {
        runOnUiThread(new DismissWaitingDialogTask(this));
    }

    @Override
    public void showSubscribe() {
        runOnUiThread(new ShowWaitingDialogTask(this));
    }

    @Override
    public void onCaptureDone() {

        runOnUiThread(() -> {
            // Skipping when finishing avoids touching a dialog of an activity that is going away.
            if (isFinishing()) return;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Cleared so that a second onCaptureDone finds nothing to dismiss.
                loadingDialog = null;
            }
        });
    }

    @Override
    public void showPermissionStateDialog(@CameraConstants.CaptureModeDef int mode) {

        runOnUiThread(() -> {
            if (isFinishing()) return;

            // Values 6 and 7 share the error dialog; any value outside 3 to 8 shows nothing.
            switch (mode) {
                case 3:
                    DebugSwitch.showRequestDialog(BaseActivityCamera.this, 3);
                    break;
                case 4:
                    DebugSwitch.showDeniedDialog(BaseActivityCamera.this, 3);
                    break;
                case 5:
                    DebugSwitch.showSettingDialog(BaseActivityCamera.this, 3);
                    break;
                case 6:
                case 7:
                    DebugSwitch.showErrorDialog(BaseActivityCamera.this);
                    break;
                case 8:
                    DebugSwitch.showUnsupportedDialog(BaseActivityCamera.this);
                    break;
            }
        });

    }

    /**
     * Only a reference is stored; the presenter's part starts with the next forwarded callback.
     */
    protected void setPresenter(CameraActivityPresenter presenter) {
        this.presenter = presenter;
    }

    LoadingDialog toastView = null;
}
