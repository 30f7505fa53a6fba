/*
 * Named task that turns a captured photo's GL effect bitmap into a blurred preview the width of
 * the screen and hands it to the view's showBitmap. It returns without showing anything when the
 * photo data or its bitmap is missing, when either dimension is not positive, or when the blurred
 * bitmap is null or recycled.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.task.NamedTask;

/**
 * Builds a blurred preview bitmap from the captured frame and shows it.
 */
/*package */class BlurPreviewTask extends NamedTask {
    final CameraPresenter presenter;

    final SelfiePhotoData photoData;

    BlurPreviewTask(CameraPresenter presenter, String name, SelfiePhotoData photoData) {
        super(name);
        this.presenter = presenter;
        this.photoData = photoData;
    }

    @Override
    public void execute() {
        if(photoData == null) {
            return;
        }
        Bitmap snapBmp = photoData.getGlEffectBitmap();
        if(snapBmp == null) {
            return;
        }
        int width = snapBmp.getWidth();
        int height = snapBmp.getHeight();

        // Screenshots use the screen orientation as it is. Other photos use the screenshot
        // orientation plus 270, wrapped to 0..359, so 90 becomes 0, 0 becomes 270 and 180 becomes
        // 90.
        int oriRotation;
        if(photoData.isScreenShot()) {
            oriRotation = photoData.getScreenOrientation();
        } else {
            oriRotation = photoData.getScreenShotOrientation();
        }
        if(!photoData.isScreenShot()) {
            oriRotation = 270 + oriRotation;
            oriRotation = oriRotation % 360;
        }
        if(width > 0 && height > 0) {
            //采用屏幕短边宽度
            int shortSide = DeviceUtils.getScreenShortSide();
            // Scales to the screen's short side and keeps the aspect ratio, with integer division:
            // a 1080x1440 frame on a 720 short side gives 720x960. A frame narrower than the short
            // side keeps its own size, so the unrotated path never enlarges it.
            int targetHeight = height * shortSide / width;
            int targetWidth = shortSide;
            if(targetWidth > width) {
                targetWidth = width;
                targetHeight = height;
            } 
            Bitmap displayImg;
            // At 90 or 270 the frame is rotated about its centre and scaled by shortSide/height,
            // because after rotating the original height becomes the displayed width; targetWidth
            // and targetHeight are not used on this path.
            if(oriRotation == 90 || oriRotation == 270) {
                Matrix mtx = new Matrix();
                float scale = DeviceUtils.getScreenShortSide() * 1.0f / height;
                mtx.postRotate(-oriRotation, width / 2.0f, height / 2.0f);
                mtx.postScale(scale, scale, width / 2.0f, height / 2.0f);
                displayImg = Bitmap.createBitmap(snapBmp, 0, 0, width, height, mtx, true);
            } else {
                displayImg = BitmapUtils.scale(snapBmp, targetWidth, targetHeight, false);
            }
            int blurRadius =  50;
            BlurProcessor.stackBlur_bitmap(displayImg, blurRadius);
            if(displayImg == null || displayImg.isRecycled()) {
                return;
            }
            presenter.view.showBitmap(displayImg);
        }
    }
}
