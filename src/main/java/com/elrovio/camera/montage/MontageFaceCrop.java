/*
 * Prepares a face photo by cropping and shrinking a NativeBitmap around the first detected face,
 * keeping the face data aligned with the new pixels. cropToFace first trims a small face's
 * surroundings to fixed multiples of the face height. It then scales and trims toward 960 wide and
 * 1280 tall and caps height at four thirds of width, collecting each cut in original-image pixels.
 * One crop and one optional scale are applied at the end to both bitmap and face data.
 * limitMaxSide only shrinks the longest side to 1280, and classifyImageSize picks one of the two
 * by face count and reports whether the result reaches 600 pixels on both sides.
 */
package com.elrovio.camera.montage;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.face.ext.MTFaceDataUtils;
import com.renvozo.library.util.Debug.Debug;

public class MontageFaceCrop
{

    private static final String TAG = "w";

    /**
     * Both sides of the processed bitmap must reach this size for classifyImageSize to report
     * RESULT_LARGE.
     */
    public
    static final int MIN_FACE_IMAGE_SIZE = 600;
    /**
     * Target for the shorter side of a nearly square region, and the width limit for other regions
     * in cropToFace.
     */
    public
    static final int MIN_SIDE = 960;
    // 限制照片最大边长
    public
    static final int MAX_IMAGE_SIZE = 1280;
    /**
     * Height limit in cropToFace for regions that are not nearly square.
     */
    private static final int MAX_TALL_SIDE = 1280;
    /**
     * Longest side allowed by limitMaxSide.
     */
    private static final int MAX_LONG_SIDE = 1280;
    /**
     * Faces shorter than a quarter of the image height get the first, face-centred trim.
     */
    private static final float MIN_FACE_RATIO = 0.25f;
    /**
     * Codes returned by classifyImageSize; RESULT_NO_DATA is returned when the face data is null.
     */
    public static final int RESULT_NO_DATA = -1;
    public static final int RESULT_LARGE = 0;
    public static final int RESULT_SMALL = 1;
    public static final int RESULT_MULTI_FACE = 2;
    private static final float RATIO_FACTOR_A = 0.6f;
    private static final float RATIO_FACTOR_B = 0.625f;
    /**
     * Space kept above and below a small face, as multiples of its height: a 200-pixel face keeps
     * 260 above and 340 below.
     */
    private static final float FACE_TOP_MARGIN_RATIO = 1.3f;
    private static final float FACE_BOTTOM_MARGIN_RATIO = 1.7f;

    /**
     * @param image    需要检测的图片的Native Bitmap对象
     * @param faceData 需要转换的人脸数据结果集
     * @return 返回处理后的bitmap
     */
    public static NativeBitmap cropToFace(NativeBitmap image, MTFaceData
            faceData)
    {
        // width and height track the region still kept, in original pixels during the first trim
        // and in scaled pixels after the size-limit scale; the four cut values always add up in
        // original-image pixels.
        float width = image.getWidth();
        float height = image.getHeight();
        float topCut = 0;
        float bottomCut = 0;
        float leftCut = 0;
        float rightCut = 0;
        float scale = 1f;
        // The face rect is treated as fractions of the image and multiplied by its size to get
        // pixels; with no face the image is returned untouched.
        RectF rect = faceData.getFaceRectFirst();

        if (rect == null)
        {
            return image;
        }
        RectF faceRect = new RectF(rect.left *
                image.getWidth(),
                rect.top * image.getHeight(),
                rect.right * image.getWidth(),
                rect.bottom * image.getHeight ());
        // 脸所占的比例太小，所以需要进行裁剪
        float faceRatio = faceRect.height () / image.getHeight();
        float centerX = faceRect.centerX();
        Debug.b(TAG, faceRatio + "  人脸比例");
        if (faceRatio < MIN_FACE_RATIO)
        {
            float topCutValue = 0;
            float bottomCutValue = 0;
            // Example: in a 1000x2000 image, a face spanning y 900..1100 (height 200, ratio 0.1)
            // has 900 rows above and 900 below. That cuts 640 from the top and 560 from the
            // bottom, leaving 800 rows.
            if ((faceRect.top) >= faceRect.height () *
                    FACE_TOP_MARGIN_RATIO &&
                    ((image.getHeight ()) - faceRect.bottom) >= faceRect
                            .height () * FACE_BOTTOM_MARGIN_RATIO)
            {
                topCutValue = faceRect.top - faceRect.height () *
                        FACE_TOP_MARGIN_RATIO;
                bottomCutValue = (image.getHeight()) - faceRect.bottom
                        - faceRect.height () * FACE_BOTTOM_MARGIN_RATIO;
            }
            else if ((faceRect.top) >= faceRect.height () *
                    FACE_TOP_MARGIN_RATIO)
            {
                bottomCutValue = 0;
                topCutValue = faceRect.top - faceRect.height () * FACE_TOP_MARGIN_RATIO - ((faceRect
                        .height () * FACE_BOTTOM_MARGIN_RATIO) -
                        ((image.getHeight ()) - faceRect.bottom));
            }
            else if ((image.getHeight()) - faceRect.bottom >= faceRect.height
                    () * FACE_BOTTOM_MARGIN_RATIO)
            {
                topCutValue = 0;
                bottomCutValue = ((image.getHeight ()) - faceRect.bottom) - faceRect.height () *
                        FACE_BOTTOM_MARGIN_RATIO -

                        (faceRect.height () * FACE_TOP_MARGIN_RATIO -
                                faceRect.top);
            }
            topCut += topCutValue;
            bottomCut += bottomCutValue;
            height = height - topCutValue - bottomCutValue;
            // Keep three face heights of width around the face, or the full width when that would
            // be no wider than the face. Continuing the example, min(1000, 600) = 600 with the
            // centre at x 500 cuts 200 from each side.
            float expectWidth = Math.min(image.getWidth (),
                    faceRect.height () * 3);
            if (expectWidth <= faceRect.width ())
            {
                expectWidth = width;
            }
            float leftCutValue = 0;
            float rightCutValue = 0;
            float right = (width - (centerX));
            if (right >= expectWidth / 2 && centerX >= expectWidth / 2)
            {
                leftCutValue = centerX - expectWidth / 2;
                rightCutValue = right - expectWidth / 2;
            }
            else if (right >= expectWidth / 2)
            {
                leftCutValue = 0;
                rightCutValue = width - expectWidth;
            }
            else if (centerX >= expectWidth / 2)
            {
                leftCutValue = width - expectWidth;
                rightCutValue = 0;
            }

            leftCut += leftCutValue;
            rightCut += rightCutValue;
            width = width - leftCutValue - rightCutValue;
            // Move the face into the kept region's coordinates so that later steps measure margins
            // from the new edges.
            faceRect.set(faceRect.left - leftCutValue, faceRect.top -
                    topCutValue, faceRect.right - leftCutValue, faceRect
                    .bottom - topCutValue);

            centerX = faceRect.centerX ();
        }

        // Example: a 2000x2000 region gives ratio max(0.48, 0.48) = 0.48. Taking the larger ratio
        // brings the shorter side to exactly 960 and leaves the longer one at or above it; only
        // scale is recorded, and no pixels are cut.
        if (width >= MIN_SIDE && height >= MIN_SIDE && isNearlySquare(width,
                        height))
        {
            // 近似正方形时短边缩放至960
            float ratioW = ((float) MIN_SIDE) / width;
            float ratioH = ((float) MIN_SIDE) / height;
            float ratio = ratioW >= ratioH ? ratioW : ratioH;
            scale *= ratio;
            faceRect.set(faceRect.left * ratio, faceRect.top * ratio,
                    faceRect.right * ratio, faceRect.bottom * ratio);
            centerX = faceRect.centerX ();
        }
        else
        {
            // The larger ratio puts one side on its limit and leaves the other above it, to be
            // trimmed below; 1920x2560 gives 0.5 and 960x1280.
            if (width > MIN_SIDE && height > MAX_TALL_SIDE)
            {
                float ratioW = ((float) MIN_SIDE) / width;
                float ratioH = ((float) MAX_TALL_SIDE) / height;
                float ratio = ratioW >= ratioH ? ratioW : ratioH;
                scale *= ratio;
                width *= ratio;
                height *= ratio;
                faceRect.set(faceRect.left * ratio, faceRect.top * ratio,
                        faceRect.right * ratio, faceRect.bottom * ratio);
                centerX = faceRect.centerX ();
            }
            // 宽度超出时按人脸位置左右剪切
            if (width > MIN_SIDE)
            {
                // The extra width is split in proportion to the free space left and right of the
                // face. Width 1200 with a face at x 300..500 cuts 72 on the left and 168 on the
                // right. Dividing by scale turns these scaled-pixel cuts into original-image
                // pixels.
                float rectCutValue = width - MIN_SIDE;
                float rectBottomCutValue = rectCutValue * faceRect.left /
                        (width - faceRect.right + faceRect.left);
                float rectTopCutValue = rectCutValue - rectBottomCutValue;
                leftCut += rectBottomCutValue / scale;
                rightCut += rectTopCutValue / scale;
                width = width - rectBottomCutValue - rectTopCutValue;
                faceRect.set(faceRect.left - rectBottomCutValue, faceRect.top,
                        faceRect.right - rectBottomCutValue, faceRect.bottom);

                centerX = faceRect.centerX ();
            }
            // 高度超出时按人脸位置上下剪切
            if (height > MAX_TALL_SIDE)
            {
                // The same proportional split, applied to height using the space above and below
                // the face.
                float rectCutValue = height - MAX_TALL_SIDE;
                float rectLeftCutValue = rectCutValue * faceRect.top /
                        (height - faceRect.bottom + faceRect.top);
                float rectRightCutValue = rectCutValue - rectLeftCutValue;
                topCut += rectLeftCutValue / scale;
                bottomCut += rectRightCutValue / scale;
                height = height - rectLeftCutValue - rectRightCutValue;
                faceRect.set(faceRect.left, faceRect.top - rectLeftCutValue,
                        faceRect.right, faceRect.bottom - rectLeftCutValue);

                centerX = faceRect.centerX ();
            }

            // 高宽比超过4:3时裁掉多余的高度
            float tmpCropHeight = width / 3;
            if (height / 4 > tmpCropHeight)
            {
                float rectCutValue = height - tmpCropHeight * 4;
                if ((height - rectCutValue) <= faceRect.height ())
                {
                    rectCutValue = 0;
                }
                float rectLeftCutValue = rectCutValue * faceRect.top / (
                        height - faceRect.bottom + faceRect.top);
                float rectRightCutValue = rectCutValue - rectLeftCutValue;
                topCut += rectLeftCutValue / scale;
                bottomCut += rectRightCutValue / scale;
                faceRect.set(faceRect.left, faceRect.top - rectLeftCutValue,
                        faceRect.right, faceRect.bottom - rectLeftCutValue);

                centerX = faceRect.centerX ();
            }
        }
        // The bitmap is only touched when something changed. cropRect is built from the summed
        // cuts in original pixels. The face data gets the same rect as fractions of the image,
        // multiplied by detectWidth over image width and then clamped.
        if (topCut != 0 || bottomCut != 0 || leftCut != 0 || rightCut != 0
                || scale != 1)
        {
            Rect cropRect = new Rect((int) leftCut, (int) topCut, (int) (image.getWidth() -
                            rightCut),
                    (int) (image.getHeight() - bottomCut));
            float canvasToBitmapRatio = (float) faceData.getDetectWidth() /
                    image.getWidth (); // 查分时使用的width
            RectF faceDataCutRectF = new RectF(cropRect.left *
                    canvasToBitmapRatio / image.getWidth (), cropRect.top * canvasToBitmapRatio / image.getHeight ()
                    , cropRect.right * canvasToBitmapRatio / image.getWidth(), cropRect.bottom * canvasToBitmapRatio / image
                    .getHeight());
            faceDataCutRectF.left = Math.max (0, Math.min(image.getWidth(),
                    faceDataCutRectF.left));
            faceDataCutRectF.right = Math.max (0, Math.min(image.getWidth
                    (), faceDataCutRectF.right));
            faceDataCutRectF.top = Math.max (0, Math.min(image.getHeight(),
                    faceDataCutRectF.top));
            faceDataCutRectF.bottom = Math.max (0, Math.min(image.getHeight
                    (), faceDataCutRectF.bottom));
            // The cut runs before any scaling, so the face data is cut before it is scaled, and
            // the scaled size is read from image after the cut call.
            ImageEditProcessor.cut(image, cropRect);
            MTFaceDataUtils.cutFaceData(faceData, faceDataCutRectF);
            if (scale != 1.0f)
            {
                MTFaceDataUtils.scaleFaceData(faceData, scale);
                NativeBitmap resizeBmp = image.scale((int) (image.getWidth() *
                        scale), (int) (image.getHeight() * scale));
                // The unscaled bitmap is recycled and replaced, so callers must use the returned
                // bitmap, not the one they passed in.
                image.recycle();
                image = resizeBmp;
            }
        }
        return image;
    }

    /**
     * 如果有一边超过了规定的最大值就将其等比例缩小
     */
    public static NativeBitmap limitMaxSide(NativeBitmap image, MTFaceData faceData)
    {
        float width = image.getWidth();
        float height = image.getHeight();
        // Example: 2560x1920 has a longest side of 2560, giving ratio 0.5 and 1280x960, with the
        // face data scaled by the same 0.5. Images at or below 1280 come back unchanged.
        float side = width >= height ? width : height;
        if (side > MAX_LONG_SIDE)
        {
            float ratio = MAX_LONG_SIDE / side;
            MTFaceDataUtils.scaleFaceData(faceData, ratio);
            NativeBitmap scaled = image.scale((int) (width * ratio), (int)
                    (ratio * height));
            image.recycle();
            image = scaled;
        }
        return image;
    }

    /**
     * 切脸后达不到一定像素值的判定为小图
     */
    public static int classifyImageSize(MTFaceData faceData, NativeBitmap
            image)
    {
        if (faceData == null)
        {
            return RESULT_NO_DATA;
        }

        NativeBitmap bitmap;
        // Several faces only get the size cap; a single face goes through the face crop, which
        // also rewrites faceData.
        if (faceData.getFaceCounts() > 1)
        {
            bitmap = limitMaxSide(image, faceData);
        }
        else
        {
            bitmap = cropToFace(image, faceData);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The measured bitmap is recycled here whether it is a new scaled copy or the input
        // itself, so the image passed in must not be used after this call.
        if (!bitmap.isRecycled())
        {
            bitmap.recycle();
        }
        return width >= MIN_FACE_IMAGE_SIZE && height >=
                MIN_FACE_IMAGE_SIZE ? RESULT_LARGE : RESULT_SMALL;
    }

    private static boolean isBitmapUsable(@Nullable NativeBitmap bitmap)
    {
        return bitmap != null && !bitmap.isRecycled();
    }

    private static boolean isNearlySquare(float width, float height)
    {
        // Within 5% of square: a width of 1000 accepts heights from 950 through 1050.
        return (height >= width * 0.95f && height <= width * 1.05f);
    }


}
