/*
 * Reacts to download state changes for one AR material on behalf of ProtocolDownloadHelper. It
 * keeps the loading dialog's progress updated, dismisses the dialog when the download ends, and
 * runs the finish callback on success or shows a network error on failure. In most paths it
 * detaches itself from the material manager once the download has ended.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.DialogUtils;

final class MaterialDownloadListener implements DownloadListener<ArMaterial> {
        final LoadingDialog loadingDialog;
        final ArMaterial material;
        final ProtocolDownloadHelper.FinishCallback finishCallback;
        final CameraArMaterialManager materialManager;

        MaterialDownloadListener(ArMaterial material, Activity activity, LoadingDialog loadingDialog, ProtocolDownloadHelper.FinishCallback finishCallback, CameraArMaterialManager materialManager) {
            this.material = material;
            this.activity = activity;
            this.loadingDialog = loadingDialog;
            this.finishCallback = finishCallback;
            this.materialManager = materialManager;
        }

        final Activity activity;

        @Override
        public void onDownloadStateChanged(ArMaterial item, int state, String msg) {
            // The manager may report other materials, so events are matched by material number and
            // everything else is ignored.
            if (item != null && this.material.getNumber() == item.getNumber()) {
                switch (state) {
                    case 1:
                        Debug.log("ProtocolDownloadHelper", "success");
                        // With no activity, the success path stops here without the callback or
                        // removing the listener.
                        if (this.activity == null) {
                            Debug.log("ProtocolDownloadHelper", "activity==null" + (this.activity == null));
                            break;
                        }
                        Debug.log("ProtocolDownloadHelper", "activity.isFinishing()" + this.activity.isFinishing());
                        if (!this.activity.isFinishing() && this.loadingDialog.isShowing()) {
                            // If the window is null, the method returns before the callback and
                            // before removing the listener.
                            if (this.activity.getWindow() != null) {
                                try {
                                    this.loadingDialog.dismiss();
                                } catch (Exception e) {
                                    Debug.printStackTrace(e);
                                }
                            } else {
                                return;
                            }
                        }
                        // The callback runs even when the dialog was already gone or the activity
                        // is finishing.
                        if (this.finishCallback != null) {
                            this.finishCallback.onFinish();
                        }
                        this.materialManager.removeListener(this);
                        return;
                    case 2:
                        // Failure detaches first, then shows the error dialog only while the
                        // activity is alive.
                        this.materialManager.removeListener(this);
                        Debug.log("ProtocolDownloadHelper", "FAILED");
                        if (this.activity == null) {
                            Debug.log("ProtocolDownloadHelper", "activity==null" + (this.activity == null));
                        } else {
                            Debug.log("ProtocolDownloadHelper", "activity.isFinishing()" + this.activity.isFinishing());
                        }
                        if (!(this.activity == null || this.activity.isFinishing())) {
                            if (this.loadingDialog.isShowing()) {
                                this.loadingDialog.dismiss();
                            }
                            DialogUtils.showNetworkErrorDialog(this.activity);
                            return;
                        }
                        return;
                    case 3:
                        // State 3 only detaches the listener and leaves the dialog as it is.
                        this.materialManager.removeListener(this);
                        return;
                    case 4:
                        // Progress comes from the tracked material rather than from the reported
                        // item.
                        this.loadingDialog.setProgress(this.material.getTotalProgress());
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Progress arrives through state 4 in onDownloadStateChanged instead of this method.
         */
        @Override
        public void onProgress(ArMaterial material, int progress) {
        }

        @Override
        public void onDownloadFinished() {
        }
    }
