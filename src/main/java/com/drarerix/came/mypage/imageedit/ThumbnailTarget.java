/*
 * Glide target that puts a loaded bitmap into a grid cell only if that cell still shows the same
 * image. A recycled holder bound to another position would otherwise get the wrong picture.
 */
package com.drarerix.came.mypage.imageedit;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;

class ThumbnailTarget extends SimpleTarget<Bitmap> {
    final PhotoGridAdapter.GridViewHolder holder;

    final CAImageInfo image;

    ThumbnailTarget(PhotoGridAdapter.GridViewHolder holder, CAImageInfo image) {
        super();
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The tag must hold an Integer position set at bind time, or this cast throws.
        int targetPosition = (int) holder.itemView.getTag();
        // The bitmap is dropped when the list is gone, the position is out of range, the image at
        // that position differs, or the preview view is not visible.
        if (holder.owner.gridData.getImages() == null || targetPosition >= holder.owner.gridData.getImages().size()
                || !image.equals(holder.owner.gridData.getImages().get(targetPosition))
                || holder.binding.previewImage.getVisibility() != View.VISIBLE) {
            return;
        }
        holder.binding.previewImage.setImageBitmap(resource);
    }
}
