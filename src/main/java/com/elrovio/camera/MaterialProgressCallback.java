/*
 * Listens to ImageSegmentExecutor download events and moves the camera's comic widget progress for
 * one material id, then closes the widget and reports to the result listener. A material whose key
 * equals the suffix plus "1.91M" arrives in two parts. Its progress is halved and offset by 50
 * once one part has completed, and the widget closes only after two completion events. On
 * completion, type 3 or failure the callback removes itself from the executor. On failure it may
 * show a RetryDialog whose UpdateDialogListener reads this object's fields to start again.
 */
package com.elrovio.camera;

import android.app.Activity;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.comic.widget.RetryDialog;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

class MaterialProgressCallback implements DownloadListener {

    final Activity activity;
    final ActivityCamera camera;
    final Filter filter;
    final String materialId;
    final String materialKey;
    final String materialSuffix;
    final boolean showDialog;
    final MaterialDownloadHelper.OnResultListener callback;
    /**
     * Completion events seen so far for the two-part material. Its size picks the progress offset,
     * and the download ends when it reaches 2.
     */
    private List<Object> collectedEntities;

    MaterialProgressCallback(ActivityCamera camera, String materialKey, String materialSuffix, Activity activity, MaterialDownloadHelper.OnResultListener callback,
                             Filter filter, String id, boolean showDialog) {
        this.camera = camera;
        this.materialKey = materialKey;
        this.materialSuffix = materialSuffix;
        this.activity = activity;
        this.callback = callback;
        this.filter = filter;
        this.materialId = id;
        this.showDialog = showDialog;
        this.collectedEntities = new ArrayList<>();
    }

    @Override
    public void onDownloadStateChanged(Object entity, int type, String id) {
        switch (type) {
            // 下载进度
            case 4:
                // Only progress for this material's id moves the bar.
                if (materialId.equals(id)) {
                    // "1.91M" 素材分两部分下载，进度各占一半
                    if (materialKey.equals(materialSuffix + "1.91M")) {
                        // Example: 60 on the first part shows 30, and 60 on the second part shows
                        // 30 + 50 = 80.
                        camera.comicWidget.setProgress(((ImageSegmentExecutor.Entity) entity).getProgress() / 2 + (collectedEntities.size() == 0 ? 0 : 50));
                    } else {
                        camera.comicWidget.setProgress(((ImageSegmentExecutor.Entity) entity).getProgress());
                    }
                }
                break;
            // 下载完成
            case 1:
                if (materialKey.equals(materialSuffix + "1.91M")) {
                    collectedEntities.add(entity);
                    // The widget closes and the listener gets (filter, true) only after both
                    // parts, and only while the widget is showing and the activity is alive. The
                    // listener is removed either way.
                    if (collectedEntities.size() >= 2) {
                        if (!activity.isFinishing() && camera.comicWidget.isShowing()) {
                            camera.comicWidget.dismiss();
                            if (callback != null) {
                                callback.onResult(filter, true);
                            }
                        }
                        ImageSegmentExecutor.getInstance().removeListener(this);
                    }
                } else {
                    if (!activity.isFinishing() && camera.comicWidget.isShowing()) {
                        camera.comicWidget.dismiss();
                        if (callback != null) {
                            callback.onResult(filter, true);
                        }
                    }
                    ImageSegmentExecutor.getInstance().removeListener(this);
                }
                break;
            // Type 3 only unregisters this callback. It does not close the widget or call the
            // listener.
            case 3:
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            // 下载失败
            case 2:
                // Unregistering first stops any further events from reaching this callback while
                // the failure is handled.
                ImageSegmentExecutor.getInstance().removeListener(this);
                if (!activity.isFinishing() && camera.comicWidget.isShowing()) {
                    camera.comicWidget.dismiss();
                }
                // Without showDialog, a failure closes the widget but tells the result listener
                // nothing here.
                if (showDialog) {
                    RetryDialog dialog = new RetryDialog(activity, R.style.updateDialog);
                    // The retry listener gets this callback so that a retry reuses its activity,
                    // filter, listener, id, key and suffix.
                    dialog.setListener(new UpdateDialogListener(this, dialog));
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Progress arrives through onDownloadStateChanged with type 4, so these two hooks stay empty.
     */
    @Override
    public void onProgress(Object entity, int type) {

    }

    @Override
    public void onDownloadFinished() {

    }
}
