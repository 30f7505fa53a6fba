/*
 * Starts image segmentation model downloads through the ImageSegmentExecutor singleton and reports
 * each outcome to an OnResultListener. The segment key is the material prefix plus a size suffix:
 * 0.93M selects model 1, 0.97M selects model 2, and 1.91M selects both. When a request goes ahead,
 * a loading dialog is prepared and a SegmentDownloadListener is registered before any download
 * starts. That listener then handles the state changes and delivers the final result.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MaterialDownloadHelper {
    /**
     * Size suffixes appended to the material prefix to form segment keys; each key maps to
     * executor model 1, model 2, or both.
     */
    public static final String MODEL_SIZE_0_93M = "0.93M";
    public static final String MODEL_SIZE_0_97M = "0.97M";
    public static final String MODEL_SIZE_1_91M = "1.91M";

    public interface OnResultListener {
        void onResult(Filter filter, boolean success);
    }

    static void downloadMaterial(Activity activity, Filter filter, OnResultListener onResultListener, String taskId, String segmentKey, String materialPrefix, boolean showDialog) {
        ImageSegmentExecutor executor = ImageSegmentExecutor.getInstance();
        // A request whose model is already downloading fails at once, before any dialog or
        // listener is created. For 1.91M both models must be busy, so with only one busy the
        // request continues.
        if ((segmentKey.equals(materialPrefix + MODEL_SIZE_0_93M) && executor.isDownloading(1))
                || (segmentKey.equals(materialPrefix + MODEL_SIZE_0_97M) && executor.isDownloading(2))
                || (segmentKey.equals(materialPrefix + MODEL_SIZE_1_91M) && executor.isDownloading(1) && executor.isDownloading(2))) {
            if (onResultListener != null) {
                onResultListener.onResult(filter, false);
            }
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.updateDialog);
        // Cancelling the loading dialog stops the executor's download and reports failure for the
        // filter.
        loadingDialog.setCancelListener((dialog) -> {
            ImageSegmentExecutor.getInstance().cancelDownload();
            if (onResultListener != null) {
                onResultListener.onResult(filter, false);
            }
        });
        loadingDialog.setMessage(activity.getString(R.string.material_downloading));
        // The dialog is created either way, because the listener updates and dismisses it. It is
        // shown only when showDialog is set and the activity is alive.
        if (activity != null && !activity.isFinishing() && showDialog) {
            loadingDialog.show();
        }
        // The listener is registered before any startDownload call, so it is already in place for
        // the first state change.
        ImageSegmentExecutor.getInstance().addListener(new SegmentDownloadListener(segmentKey, materialPrefix, activity, loadingDialog, onResultListener, filter, taskId, showDialog));
        if (segmentKey.equals(materialPrefix + MODEL_SIZE_0_93M)) {
            if (!ImageSegmentExecutor.getInstance().isDownloading(1)) {
                ImageSegmentExecutor.getInstance().startDownload(1, taskId);
            } else if (onResultListener != null) {
                onResultListener.onResult(filter, false);
            }
        } else if (segmentKey.equals(materialPrefix + MODEL_SIZE_0_97M)) {
            if (!ImageSegmentExecutor.getInstance().isDownloading(2)) {
                ImageSegmentExecutor.getInstance().startDownload(2, taskId);
            } else if (onResultListener != null) {
                onResultListener.onResult(filter, false);
            }
        } else if (!segmentKey.equals(materialPrefix + MODEL_SIZE_1_91M)) {
        } else {
            // For 1.91M, both models are started even when one of them is already downloading. For
            // example, with model 1 busy and model 2 idle, startDownload runs for 1 and then for
            // 2.
            if (ImageSegmentExecutor.getInstance().isDownloading(1) && ImageSegmentExecutor.getInstance().isDownloading(2)) {
                if (onResultListener != null) {
                    onResultListener.onResult(filter, false);
                }
            } else {
                ImageSegmentExecutor.getInstance().startDownload(1, taskId);
                ImageSegmentExecutor.getInstance().startDownload(2, taskId);
            }
        }
    }

    public static void showFileSize(Activity activity, Filter filter, OnResultListener onResultListener, String taskId) {
        activity.getString(R.string.file_size);
    }

    /**
     * Always returns false, so needsDownload is false for every filter.
     */
    public static boolean isSupported() {
        return false;
    }

    /** A filter waits on the segmentation model only where the model is supported and not yet here. */
    public static boolean needsDownload(Filter filter) {
        return isSupported() && !isDownloaded(filter);
    }

    public static boolean isDownloaded(Filter filter) {
        return false;
    }
}
