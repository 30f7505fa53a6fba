package com.drarerix.came.mypage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;

/**
 * Shows the edit hint once the image it was loaded for can be read; a result for an image that is
 * no longer current is dropped.
 */
class EditHintTarget extends SimpleTarget<Bitmap> {
    final MyWorkBigPhotoFragment.EditHintController controller;
    final CAImageInfo image;

    EditHintTarget(MyWorkBigPhotoFragment.EditHintController controller, CAImageInfo image) {
        this.controller = controller;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (image != controller.image) {
            return;
        }
        controller.editVisible = true;
        if (!controller.hidden) {
            controller.show();
        }
    }
}
