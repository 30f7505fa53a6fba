/*
 * Background check that an image file can be both read and decoded. The bounds decode and the full
 * load must both succeed. The result reaches the callback on the UI thread, and a failure also
 * shows the damaged-image dialog.
 */
package com.drarerix.came.mypage.imageedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 校验图片是否合法
 */
final class ImageValidateTask extends NamedTask {
    final String path;

    final Activity activity;

    final AlbumHelper.ImageValidateCallback callback;

    ImageValidateTask(String name, String path, Activity activity, AlbumHelper.ImageValidateCallback callback) {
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
        boolean isNormalPicture = !options.mCancel && options.outWidth != 0 && options.outHeight != 0
                && options.outWidth != -1 && options.outHeight != -1;
        // The full load runs even when the bounds check has already failed, and the two results
        // are combined afterwards.
        Bitmap bitmap = BitmapUtils.loadBitmap(path);
        boolean isNormalPictureOpen = bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
        if (isNormalPicture && isNormalPictureOpen) {
            ThreadUtils.runOnUiThread(() -> callback.onResult(AlbumHelper.RESULT_SUCCESS, path));
        } else {
            ThreadUtils.runOnUiThread(() -> {
                DialogUtils.showOkDialog((Context) activity,
                        activity.getString(R.string.toast_image_damaged_please_choose_again),
                        (CommonDialog.DialogCallback) null);
                callback.onResult(AlbumHelper.RESULT_DAMAGED, path);
            });
        }
    }
}
