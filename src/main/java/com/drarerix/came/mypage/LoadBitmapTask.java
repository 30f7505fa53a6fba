/*
 * Decodes the fragment's current image into cropBitmap at a size chosen from the view and image
 * dimensions. On the main thread it then swaps the container for the ratio layout and loads the
 * bitmap into the crop view in 3:4 mode.
 */
package com.drarerix.came.mypage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvozo.core.imageloader.MteImageLoader;
import com.drarerix.came.beautymain.widget.EditCropView;
import com.drarerix.came.util.task.NamedTask;

class LoadBitmapTask extends NamedTask {
    final int viewHeight;
    final int imageHeight;
    final int viewWidth;
    final int imageWidth;
    final MyWorkBigPhotoFragment fragment;

    LoadBitmapTask(MyWorkBigPhotoFragment fragment, String name, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        super(name);
        this.fragment = fragment;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void run() {
        // Choose the decode size from the aspect ratios of view and image
        if (viewWidth >= viewHeight && imageWidth >= imageHeight) {
            int maxSize = Math.max(viewHeight, imageHeight);
            fragment.cropBitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), maxSize,
                false, false);
        } else if (viewWidth * 1.0f / viewHeight < imageWidth * 1.0f / imageHeight) {
            // Example: a 1080x1920 view (ratio 0.5625) and a 3000x4000 image (0.75) land here,
            // giving max(1080, (int)(4000*1080/1920) = 2250) = 2250.
            int maxSize = Math.max(viewWidth, (int) (imageHeight * viewWidth * 1.0f / viewHeight));
            fragment.cropBitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), maxSize,
                false, false);
        } else {
            // Example: a 1080x1920 view and a 1000x4000 image (0.25) give max(1000,
            // (int)(1920*1000/4000) = 480) = 1000.
            int maxSize = Math.max(imageWidth, (int) (viewHeight * imageWidth * 1.0f / imageHeight));
            fragment.cropBitmap = MteImageLoader.loadImageFromFileToBitmap(fragment.currentImage.getImagePath(), maxSize,
                false, false);
        }

        // View changes must run on the main thread. A failed decode leaves cropBitmap null, and
        // the layouts stay unchanged.
        new Handler(Looper.getMainLooper()).post(()->{
            if (fragment.cropBitmap != null && !fragment.cropBitmap.isRecycled()) {
                fragment.binding.ratioLayout.setVisibility(View.VISIBLE);
                fragment.binding.rlContainer.setVisibility(View.GONE);

                fragment.binding.editCropView.setImage(fragment.cropBitmap, EditCropView.CutMode.MOED_3_4);
                fragment.binding.editCropView.reset();
                fragment.binding.editCropView.refresh();
            }
        });
    }
}
