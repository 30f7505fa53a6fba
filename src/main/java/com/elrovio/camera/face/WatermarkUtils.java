/*
 * Sizes and rotates the watermark bitmap and attaches it to the video record parameters to match
 * the frame's rotation and mirroring.
 */
package com.elrovio.camera.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.component.videorecorder.VideoRecorderBase;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class WatermarkUtils {
    public static final float WATERMARK_SCALE = 0.27f;

    public static Bitmap loadWatermark() {
        return BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.ar_watermark);
    }

    public static void drawWatermark(VideoRecorderBase.RecordParams params, int width, int rotationApply, boolean needMirror) {
        if (params == null) {
            return;
        }

        Bitmap watermark = loadWatermark();
        // The watermark spans 27% of the frame width and keeps its aspect ratio. Width 1080 gives
        // 292, and a 200 by 100 bitmap then gets height 146.
        int showWidth = Math.round(width * WATERMARK_SCALE);

        int showHeight = Math.round((float) (watermark.getHeight() * showWidth) / watermark.getWidth());
        // 镜像时0度和180度互换
        if (needMirror && rotationApply % 180 == 0) {
            rotationApply = 180 - rotationApply;
        }

        // 其他90 的角度 bitmap需要旋转
        if (rotationApply != 90) {
            // Turning by 90 minus the angle gives 90 for 0, −90 for 180 and −180 for 270. For 0
            // and 180 the width and height are passed swapped to setWatermark.
            watermark = BitmapUtils.rotate(watermark, 90 - rotationApply);
        }

        // Any angle other than 0, 90, 180 or 270 sets no watermark, and a fresh bitmap is decoded
        // on every call.
        switch (rotationApply) {
            case 0:
                params.setWatermark(watermark, 2, showHeight, showWidth);
                break;
            case 90:
                params.setWatermark(watermark, 3, showWidth, showHeight);//bitmap不需要调整
                break;
            case 180:
                params.setWatermark(watermark, 1, showHeight, showWidth);
                break;
            case 270:
                params.setWatermark(watermark, 0, showWidth, showHeight);
                break;
            default:
                break;
        }
    }
}
