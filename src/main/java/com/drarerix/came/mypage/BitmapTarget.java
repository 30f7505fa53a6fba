/*
 * Receives a Glide-loaded bitmap for one image and starts a FaceDetectTask for it on TaskRunner,
 * unless the edit hint controller has since moved to another image.
 */
package com.drarerix.came.mypage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.TaskRunner;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final MyWorkBigPhotoFragment.EditHintController holder;
    final CAImageInfo info;

    BitmapTarget(MyWorkBigPhotoFragment.EditHintController holder, CAImageInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // This is a reference comparison, so a bitmap that arrives after the controller switched
        // images is dropped without detection.
        if (info != holder.image) {
            return;
        }
        TaskRunner.execute(new FaceDetectTask(this, "相册人脸检测", resource));
    }
}
