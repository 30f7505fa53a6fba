/*
 * Runs face detection on a loaded bitmap, records the result in the controller's editVisible flag
 * and shows or hides the fragment's pressImage to match. It stops early on a detection error, when
 * the controller now shows a different image, or when FeatureSwitch rejects the image. View
 * changes are posted to the UI thread.
 */
package com.drarerix.came.mypage;

import android.graphics.Bitmap;
import android.view.View;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

import app.beauty.config.FeatureSwitch;

class FaceDetectTask extends NamedTask {
    final Bitmap bitmap;
    final BitmapTarget owner;

    FaceDetectTask(BitmapTarget target, String name, Bitmap bitmap) {
        super(name);
        this.owner = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        RequestCounter counter = RequestCounter.create();
        FaceData data;
        try {
            data = FaceDataManager.getInstance().detectFaceDataFromBitmap(bitmap);
        } catch (Throwable e) {
            Debug.c(e);
            return;
        }

        // The displayed photo changed while detecting
        if (owner.holder.image != owner.info) {
            return;
        }

        if (!FeatureSwitch.isSupported(owner.info)) {
            return;
        }

        if (data != null && data.getFaceCount() > 0) {
            // The flag is written here before the UI post, while the hidden check runs later on
            // the UI thread.
            owner.holder.editVisible = true;
            ThreadUtils.runOnUiThread(() -> {
                if (!owner.holder.hidden) {
                    // Slides the view in from the left: it starts one view width to the left and,
                    // after any running animation is cancelled, animates to 0 over 100 ms.
                    owner.holder.fragment.binding.pressImage.setTranslationX(-owner.holder.fragment.binding.pressImage.getWidth());
                    owner.holder.fragment.binding.pressImage.animate().cancel();
                    owner.holder.fragment.binding.pressImage.animate().translationX(0).setDuration(100).start();
                    owner.holder.fragment.binding.pressImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            owner.holder.editVisible = false;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!owner.holder.hidden) {
                        owner.holder.fragment.binding.pressImage.animate().cancel();
                        owner.holder.fragment.binding.pressImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        Debug.h("OnSelectPhotoProcessor", "相册人脸检测耗时："
                  + counter.elapsedMillis());
    }
}
