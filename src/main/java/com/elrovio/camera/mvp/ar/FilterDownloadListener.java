/*
 * Follows an EffectManager download of one FilterGroup and drives a LoadingDialog from its state
 * changes. Events for other groups are ignored. State 1 dismisses the dialog, runs the finish
 * callback and unregisters. State 2 unregisters, dismisses the dialog when the activity is not
 * finishing, and shows a network error dialog. State 3 only unregisters. State 4 updates the
 * dialog's progress. The other two listener methods do nothing.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.DialogUtils;

final class FilterDownloadListener implements DownloadListener<FilterGroup> {

    final FilterGroup group;

    final LoadingDialog dialog;

    /**
     * Optional; null is checked before use on success.
     */
    final ProtocolDownloadHelper.FinishCallback callback;

    final EffectManager downloader;

    final Activity activity;

    FilterDownloadListener(FilterGroup group, LoadingDialog dialog, ProtocolDownloadHelper.FinishCallback callback, EffectManager downloader, Activity activity) {
        this.group = group;
        this.dialog = dialog;
        this.callback = callback;
        this.downloader = downloader;
        this.activity = activity;
    }

    @Override
    public void onDownloadStateChanged(FilterGroup materialBean, int downloadState, String url) {
        // Groups are matched by number, so any bean carrying the same number counts as this
        // download.
        if (materialBean == null || group.getNumber() != materialBean.getNumber()) {
            return;
        }
        switch (downloadState) {
            case 1:
                // 下载成功
                try {
                    // A failure while dismissing is logged and does not stop the callback or the
                    // unregistering below.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Debug.logException(e);
                }

                if (callback != null) {
                    callback.onFinish();
                }
                // Unregistered after the callback, so no later events reach this listener.
                downloader.removeListener(this);
                break;
            case 2: {
                // 下载失败
                downloader.removeListener(this);
                if (!activity.isFinishing()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                DialogUtils.showNetworkErrorDialog(activity);
            }
            break;
            case 3:
                // State 3 only unregisters and leaves the dialog as it is.
                downloader.removeListener(this);
                break;
            case 4: {
                // Progress is read from the group given at construction, not from materialBean.
                dialog.setProgress(group.downloadProgress);
            }
            break;
        }
    }

    @Override
    public void onProgress(FilterGroup materials, int count) {

    }

    @Override
    public void onDownloadFinished() {

    }
}
