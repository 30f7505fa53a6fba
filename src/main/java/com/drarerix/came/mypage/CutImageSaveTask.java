/*
 * Crops the fragment's cropBitmap with the crop view's selected rectangle ratio, scales the result
 * and writes it as bg.png in the montage material directory. It then posts that directory to the
 * album model's result LiveData. Every branch dismisses the waiting dialog, and any failure shows
 * the save-failure toast instead of posting.
 */
package com.drarerix.came.mypage;

import android.graphics.Bitmap;

import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.File;

class CutImageSaveTask extends NamedTask {
    final MyWorkBigPhotoFragment fragment;

    CutImageSaveTask(MyWorkBigPhotoFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cropBitmap != null && !fragment.cropBitmap.isRecycled()) {
            NativeBitmap bitmap = NativeBitmap.createBitmap(fragment.cropBitmap);
            // When cut returns false nothing is written, and the native copy is recycled in the
            // else branch.
            if (ImageEditProcessor.cut(bitmap, fragment.binding.editCropView.getCropSelectedRectFRatio())) {
                String path = MontageConfig.getDefaultMaterialDir() + File.separator + "bg.png";
                File dir = new File(MontageConfig.getDefaultMaterialDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(path);
                if (file.exists()) {
                    // An older bg.png is deleted first, so the existence check after saving passes
                    // only when this save wrote the file.
                    file.delete();
                }
                // 960 by 1280 is a 3:4 portrait size, the same ratio as the crop mode that
                // LoadBitmapTask sets.
                NativeBitmap nb = bitmap.scale(960, 1280);
                BitmapUtils.saveBitmap(nb.getImage(), path, Bitmap.CompressFormat.PNG);
                bitmap.recycle();
                nb.recycle();
                DialogUtils.dismissWaitingDialog(fragment.getActivity());
                file = new File(path);
                if (file.exists()) {
                    // Observers receive the directory, not the file path.
                    fragment.albumModel.getResultPath().postValue(MontageConfig.getDefaultMaterialDir());
                } else {
                    ToastUtils.showTextRes(fragment.getContext(), R.string.save_image_failure);
                }
            } else {
                bitmap.recycle();
                DialogUtils.dismissWaitingDialog(fragment.getActivity());
                ToastUtils.showTextRes(fragment.getContext(), R.string.save_image_failure);
            }
        } else {
            DialogUtils.dismissWaitingDialog(fragment.getActivity());
            ToastUtils.showTextRes(fragment.getContext(), R.string.save_image_failure);
        }
    }
}
