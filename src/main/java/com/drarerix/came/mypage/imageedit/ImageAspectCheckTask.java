/*
 * Background check run before editing an image. It decodes bounds, loads a scaled bitmap, detects
 * face data and tests the aspect ratio. Unreadable files show a dialog and report RESULT_DAMAGED.
 * Extreme ratios show a confirm dialog and report RESULT_ASPECT_TOO_BIG. Every result reaches the
 * callback on the UI thread.
 */
package com.drarerix.came.mypage.imageedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ImageScaler;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

final class ImageAspectCheckTask extends NamedTask {
    final String path;

    final Activity activity;

    final AlbumHelper.EditImageCallback callback;

    ImageAspectCheckTask(String name, String path, Activity activity, AlbumHelper.EditImageCallback callback) {
        super(name);
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        if (!options.mCancel && options.outWidth > 0 && options.outHeight > 0) {
            // The scaled load is skipped when the bounds are unusable, leaving bitmap null for the
            // check below.
            bitmap = ImageScaler.loadScaledBitmap(activity, path, false);
        }
        // A bounds-only decode leaves width and height at 0 or -1 when the file cannot be read, so
        // those values mean the file is damaged, as does a scaled load that returns null.
        if (options.mCancel || options.outWidth == 0 || options.outHeight == 0
                || options.outWidth == -1 || options.outHeight == -1 || bitmap == null) {
            ThreadUtils.runOnUiThread(() -> {
                DialogUtils.showOkDialog((Context) activity,
                        activity.getString(R.string.toast_image_damaged_please_choose_again),
                        (CommonDialog.DialogCallback) null);
                callback.onResult(AlbumHelper.RESULT_DAMAGED, path, null, 0, 0);
            });
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Face detection runs on the worker thread with a limit argument of 6. It is skipped for a
        // bitmap BitmapUtils rejects.
        FaceData faceData = BitmapUtils.isValid(bitmap) ? FaceDataManager.getInstance().detectFaceDataWithLimit(bitmap, 6) : null;
        // 计算图片长宽比
        double aspectRatio = (double)options.outWidth / (double)options.outHeight;
        // 2/7 is the reciprocal of 3.5, so tall and wide images share one limit. Example:
        // 4000x1000 gives 4.0 and 1000x4000 gives 0.25, and both fail.
        if (aspectRatio > 3.5 || aspectRatio < 2.0 / 7.0) {
            ThreadUtils.runOnUiThread(() -> {
                DialogUtils.showTitledDialog(activity,
                        activity.getString(R.string.toast_image_aspect_ratio_too_big),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        new AspectRatioConfirmListener(this, callback, path, faceData, width, height));
                // The callback runs right after the dialog is shown, not when the user answers it.
                callback.onResult(AlbumHelper.RESULT_ASPECT_TOO_BIG, path, faceData, width, height);
            });
        } else {
            ThreadUtils.runOnUiThread(() -> callback.onResult(AlbumHelper.RESULT_SUCCESS, path, faceData, width, height));
        }
    }

}
