/*
 * Applies background effects (soft focus, radial zoom blur, light-spot flare, mosaic, motion blur
 * and defocus) outside a subject mask. The mask starts from initBodyMask, which segments the photo
 * when a face is present and otherwise builds a centred focus mask. Brush points added through
 * ImageSegment then refine the mask, and the mask keeps its own undo history in a separate
 * ImageStack. Each apply method comes in two forms: the plain one renders onto the working
 * currentBitmap, and the FromEdit one renders from a fresh copy of originalCopy into showBitmap.
 * Most renders blur a target, smooth a copy of the mask, mix the unblurred copy back through that
 * mask and then recycle the temporary bitmaps.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.ImageSegment;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.util.ArrayList;

/**
 *  景深
 *
 */

public class SoftFocusProcessor extends BeautyStepController<Float, Bitmap> {
    private static final String TAG = "C";
    private static final String SOFT_FOCUS_TAG = ".SoftFocus";
    /**
     * The same depth of seven is used for the main step stack and for the mask history.
     */
    private static final int SOFT_FOCUS_STACK_SIZE = 7;

    private static final String DEFOCUS_MASK_TAG = ".DefocusMask";
    private static final int DEFAULT_STACK_SIZE = SOFT_FOCUS_STACK_SIZE;
    private static final int DEFOCUS_MASK_STACK_SIZE = SOFT_FOCUS_STACK_SIZE;

    /**
     * A mask-only history, separate from the image step stack that the base class manages.
     */
    private ImageStack history = new ImageStack();
    private ImageSegment segmenter = new ImageSegment();
    /**
     * Scratch bitmap that holds the mask pushed into and restored from history; initStack or
     * pushHistory creates it.
     */
    private NativeBitmap undoBitmap;
    private Bitmap bodyMask;

    /**
     * Counts mask edits: automatic segmentation and brush strokes raise it, and each undoMask
     * lowers it.
     */
    private int editCount;
    /**
     * Set only by initBodyMask, so mosaicBlur and defocusNative treat the photo as having no face
     * until that method has run.
     */
    private boolean hasFaceData;
    private int brushRadius;
    /**
     * Read only by mosaicBlur, and only when no face was found.
     */
    private boolean keepEdges;

    public SoftFocusProcessor(int brushRadius) {
        super(SOFT_FOCUS_TAG, SOFT_FOCUS_STACK_SIZE);
        this.applied = true;
        this.brushRadius = brushRadius;
    }

    private void recycleNative(NativeBitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public boolean snapshot() {
        // Replaces showBitmap with a new copy of originalCopy and recycles the previous one; it
        // returns false and leaves showBitmap as it is when no usable original exists.
        if (originalCopy != null && !originalCopy.isRecycled()) {
            recycleNative(showBitmap);
            showBitmap = originalCopy.copy();
            return true;
        }
        return false;
    }

    public Bitmap undoMask() {
        // Returns null when the mask history has nothing to undo or initStack has not created
        // undoBitmap yet.
        if (canUndo() && undoBitmap != null) {
            editCount--;
            segmenter.undo(undoBitmap.getBitmapBGRX(), 1);
            history.undo(null, undoBitmap);
            if (isUnedited()) {
                Bitmap bitmap = undoBitmap.getBitmapBGRX();
                Canvas canvas = new Canvas(bitmap);
                // After the last edit is undone, the mask is filled with -1, which as an ARGB int
                // is opaque white, instead of being returned as history left it.
                canvas.drawColor(-1);
                return bitmap;
            } else {
                return undoBitmap.getBitmapBGRX();
            }
        }
        return null;
    }

    public void setKeepEdges(boolean keep) {
        this.keepEdges = keep;
    }

    /**
     * 将虚化的数据应用到currentBitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applySoftFocus(Bitmap mask, int value, int minValue, int maxValue) {
        // Blurs the live currentBitmap; softFocus gets a copy of it and a mutable copy of the
        // mask, so the caller's mask bitmap is left untouched.
        if (mask != null) {
            NativeBitmap from = currentBitmap.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return softFocus(from, currentBitmap, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将虚化的数据应用到currentBitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyRadialRadiate(Bitmap mask, int value, int minValue, int maxValue) {

        // Same copying as applySoftFocus, but radialRadiate blurs currentBitmap in place and mixes
        // the copy back in.
        if (mask != null) {
            NativeBitmap from = currentBitmap.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return radialRadiate(currentBitmap, from, maskCopy, value, minValue, maxValue);
        }
        return false;

    }

    /**
     * 将效果数据应用到最新的editBitmap上
     * 使用场景：记录一个效果的数据，然后执行一些磨皮美白等其他效果
     * 最后需要对之前效果再进行调整，这个时候就应该执行到最新的编辑bitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyRadialRadiateFromEdit(Bitmap mask, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Source is a fresh copy of originalCopy and the target is showBitmap, so edits made
            // to currentBitmap in between are not included.
            NativeBitmap from = originalCopy.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return radialRadiate(showBitmap, from, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将效果数据应用到最新的editBitmap上
     * 使用场景：记录一个效果的数据，然后执行一些磨皮美白等其他效果
     * 最后需要对之前效果再进行调整，这个时候就应该执行到最新的编辑bitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applySoftFocusFromEdit(Bitmap mask, int value, int minValue, int maxValue) {

        if (mask != null) {
            NativeBitmap from = originalCopy.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return softFocus(from, showBitmap, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    @Override
    public void initStack() {
        // The base stack comes first; the mask setup below then runs only when showBitmap exists,
        // because the segmenter, the mask history and undoBitmap are all sized from it.
        super.initStack();
        if (showBitmap != null) {
            int w = showBitmap.getWidth();
            int h = showBitmap.getHeight();
            Debug.b(TAG, "Defocus image size: " + w + "x" + h);
            // Gives the segmenter the display image, the face data, the face points, the image
            // size and the current brush radius.
            segmenter.setImage(showBitmap, getFaceData(), getFaceInterPoint(), w, h, 40,
                2, brushRadius, true, false);
            history.initStackData(DEFOCUS_MASK_TAG, DEFOCUS_MASK_STACK_SIZE);
            // A new mask bitmap the size of showBitmap is pushed as the first history entry, so
            // canUndo and undoMask work against this base state.
            undoBitmap = NativeBitmap.createBitmap(showBitmap.getWidth(), showBitmap.getHeight());
            history.pushCacheImage(null, undoBitmap);
        }
    }

    public boolean canUndo() {
        return history.canUndo();
    }

    public InterPoint getFaceInterPoint() {
        // Returns null when no imageManager is attached, and that null goes straight to the
        // segmenter in initStack.
        if (imageManager == null) {
            return null;
        }
        return imageManager.getInterPoint();
    }

    public Bitmap getBodyMask() {
        return bodyMask;
    }

    public boolean hasBodyMask() {
        // A mask counts as present only when BitmapUtils reports it valid, so a recycled mask is
        // rebuilt by initBodyMask.
        return BitmapUtils.isValid(bodyMask);
    }

    public void initBodyMask() {
        // Runs at most once while the mask stays valid; a later call keeps the existing mask and
        // does not change hasFaceData.
        if (hasBodyMask()) {
            return;
        }
        hasFaceData = hasFace();
        if (hasFace()) {
            Debug.f(TAG, "DefocusProcessor.initBodyMask: hasFaceData");
            MTPhotoSegment instance = MaterialManager.getPhotoSegment();
            // Segments the person from the current display image; the segmentation instance is
            // released right after this one call.
            Bitmap result = instance.Run(showBitmap.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
            instance.release();
            int ksize = 5;
            // A stack blur with kernel size 5 softens the segment edge before the mask is
            // converted to alpha.
            BlurProcessor.stackBlur_bitmap(result, ksize, true);
            bodyMask = result;
            ImageSegment.processMaskToAlpha(bodyMask);
            // The automatic segmentation counts as one edit, so undoing it through undoMask
            // returns the mask to its all-white state.
            editCount++;
        } else {
            NativeBitmap result = NativeBitmap.createBitmap(showBitmap.getWidth(), showBitmap.getHeight());
            // Without a face, the mask comes from a focus point at the relative centre, 0.5 by
            // 0.5, of the image; the native bitmap is recycled once its image is taken.
            ImageSegment.getMaskWithFocus(result, 0.5f, 0.5f);
            bodyMask = result.getImage();
            recycleNative(result);
        }
    }

    public boolean hasFace() {
        return super.hasFace();
    }

    public boolean isUnedited() {
        return (editCount == 0);
    }

    /**
     * 将光斑的数据应用到currentBitmap上
     *
     * @param mask      遮罩图
     * @param context   上下文
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyLightSpot(Bitmap mask, Context context, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Copies are handed to lightSpot, which blurs currentBitmap in place and recycles the
            // copied source and mask when done.
            NativeBitmap from = currentBitmap.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return lightSpot(currentBitmap, from, maskCopy, context, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将光斑效果应用到最新的editBitmap上
     * 使用场景：记录一个效果的数据，然后执行一些磨皮美白等其他效果
     * 最后需要对之前效果再进行调整，这个时候就应该执行到最新的编辑bitmap上
     *
     * @param mask      遮罩图
     * @param context   上下文
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyLightSpotFromEdit(Bitmap mask, Context context, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Same flare blur as applyLightSpot, drawn from a copy of originalCopy into
            // showBitmap.
            NativeBitmap from = originalCopy.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return lightSpot(showBitmap, from, maskCopy, context, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将动感模糊效果应用到最新的editBitmap上
     * 使用场景：记录一个效果的数据，然后执行一些磨皮美白等其他效果
     * 最后需要对之前效果再进行调整，这个时候就应该执行到最新的编辑bitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyDynamicsBlurFromEdit(Bitmap mask, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Source is a fresh copy of originalCopy; the motion blur lands on showBitmap.
            NativeBitmap from = originalCopy.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return dynamicsBlur(showBitmap, from, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将马赛克模糊效果应用到最新的editBitmap上
     * 使用场景：记录一个效果的数据，然后执行一些磨皮美白等其他效果
     * 最后需要对之前效果再进行调整，这个时候就应该执行到最新的编辑bitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyMosaicBlurFromEdit(Bitmap mask, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Source is a fresh copy of originalCopy; the mosaic lands on showBitmap.
            NativeBitmap from = originalCopy.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            boolean result = mosaicBlur(showBitmap, from, maskCopy, value, minValue, maxValue);
            BitmapUtils.release(maskCopy);
            return result;
        }
        return false;
    }

    public boolean addSegmentPoints(ArrayList<PointF> points, boolean isPositive, boolean isFace, Bitmap work, Bitmap mask) {
        boolean result = false;
        long startTime = System.currentTimeMillis();
        // Brush points reach the segmenter only in face mode; without a face, nothing is segmented
        // and result stays false, but the stroke still counts as an edit.
        if (isFace) {
            result = segmenter.addPoints(points, isPositive, false, work, mask);
        }
        if (result || !isFace) {
            editCount++;
        }
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to segment picture.");
        return result;
    }

    /**
     * 将动感模糊效果应用到currentBitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyDynamicsBlur(Bitmap mask, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Copies are handed to dynamicsBlur, which blurs currentBitmap in place and recycles
            // the copies.
            NativeBitmap from = currentBitmap.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return dynamicsBlur(currentBitmap, from, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * 将马赛克模糊效果应用到currentBitmap上
     *
     * @param mask      遮罩图
     * @param value     百分比
     * @param minValue  虚化范围的最小值
     * @param maxValue  虚化范围的最大值
     */
    public boolean applyMosaicBlur(Bitmap mask, int value, int minValue, int maxValue) {
        if (mask != null) {
            // Copies are handed to mosaicBlur, which blurs currentBitmap in place and recycles the
            // copies.
            NativeBitmap from = currentBitmap.copy();
            Bitmap maskCopy = mask.copy(mask.getConfig(), true);
            return mosaicBlur(currentBitmap, from, maskCopy, value, minValue, maxValue);
        }
        return false;
    }

    /**
     * Shrinks the mask with a min filter and then blurs it, so the blend edge narrows and fades;
     * both sizes scale with the mask's longer and shorter sides.
     */
    private void applyEdgeSmoothing(Bitmap maskCopy) {
        int smallSide = 540;
        int largeSide = 720;
        // Example for a 1440x1080 mask: radius is (int)(1440/720*2) = 4, so the min-filter size is
        // (int)(1080/540*4) = 8.
        int radius = (int) ((float) Math.max(maskCopy.getWidth(), maskCopy.getHeight()) / largeSide * 2);
        MteBaseEffectUtil.minFilter(maskCopy, (int) ((float) Math.min(maskCopy.getWidth(), maskCopy.getHeight()) / smallSide * radius));
        // For the same mask, radius is (int)(1440/720*5) = 10, and the blur size is
        // (int)(1080/540*10) = 20.
        radius = (int) ((float) Math.max(maskCopy.getWidth(), maskCopy.getHeight()) / largeSide * 5);
        BlurProcessor.stackBlur_bitmap(maskCopy, (int) ((float) Math.min(maskCopy.getWidth(), maskCopy.getHeight()) / smallSide * radius), true);
    }

    /**
     * Cuts the second bitmap out with the mask, blurs it and blends it onto the first; the first
     * argument is recycled at the end, so shown callers pass a fresh copy there.
     */
    public boolean softFocus(NativeBitmap currentBitmap, NativeBitmap from, Bitmap mask, int progress, int min, int max) {
        long startTime = System.currentTimeMillis();
        // Example: progress 50 with min 20 and max 80 gives a ratio of 0.5.
        float ratio = toFraction(progress, min, max);
        Debug.b(TAG, "Soft Focus intensity " + progress + "%[" + ratio + "]");
        // Each later step runs only while result is still true, so the chain stops at the first
        // native call that fails.
        boolean result = MteBaseEffectUtil.CASDA(mask, 127, 0, 255);
        result = result ? MixingUtil.cutoutWithMask(from, mask) : result;
        // The blur amount is inverted from the ratio: a ratio of 0.8 gives a blur argument of 0.2.
        result = result ? BlurProcessor.gaussianBlurGL(from, 1.0f - ratio) : result;
        result = result ? MixingUtil.blendWithAlphaOfEffect(currentBitmap, from) : result;
        recycleNative(currentBitmap);
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to do Soft Focus.");
        return result;
    }

    public boolean radialRadiate(NativeBitmap currentBitmap, NativeBitmap from, Bitmap mask, int progress, int min, int max) {
        long startTime = System.currentTimeMillis();
        int radius = toPixelRange(progress, min, max);
        Debug.b(TAG, "Radial Radiate intensity " + progress + "%[" + radius + "]");
        // The zoom radius is 1.5 times the mapped value, so a value of 20 becomes 30.
        boolean result = BlurProcessor.radiusZoomBlur(currentBitmap, (int) ((double) radius * 1.5));
        if (result) {
            applyEdgeSmoothing(mask);
            try {
                // If the mixing call throws, the exception is only printed and result keeps the
                // true from the blur.
                result = MixingUtil.mixingWidthMaskNew(from, currentBitmap, mask, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The mask copy and the unblurred source are recycled whether or not the effect succeeded,
        // so callers must pass copies here.
        recycleBitmap(mask);
        recycleNative(from);
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to do Radial Radiate.");
        return result;
    }

    public boolean lightSpot(NativeBitmap currentBitmap, NativeBitmap from, Bitmap mask, Context context, int progress, int min, int max) {
        long startTime = System.currentTimeMillis();
        int radius = toPixelRange(progress, min, max);

        Debug.b(TAG, "Light Spot intensity " + progress + "%[" + radius + "]");
        // The flare kernel is loaded from assets on every call.
        Bitmap kernel = BitmapUtils.loadFromAssets(context, "style/flareblur_kernel.png");
        boolean result = BlurProcessor.flareBlur(currentBitmap, kernel, radius);
        if (result) {
            applyEdgeSmoothing(mask);
            try {
                // This effect uses the older mixingWidthMask blend; the other mask blends here use
                // mixingWidthMaskNew.
                result = MixingUtil.mixingWidthMask(from, currentBitmap, mask, 1.0f, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recycleBitmap(mask);
        recycleNative(from);
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to do Light Spot.");
        return result;
    }

    public boolean mosaicBlur(NativeBitmap currentBitmap, NativeBitmap from, Bitmap maskCopy, int progress, int min, int max) {
        long startTime = System.currentTimeMillis();
        int size = toPixelRange(progress, min, max);

        Debug.b(TAG, "Mosaic Blur intensity " + progress + "%[" + size + "]");
        // The block size is scaled from a 1280-pixel reference to the bitmap's longer side: a size
        // of 20 on a 2560-wide image gives 40-pixel blocks.
        int blockSize = (int) (size / 1280.0f * Math.max(currentBitmap.getWidth(), currentBitmap.getHeight()));
        boolean result = BlurProcessor.mosaicBlock(currentBitmap, blockSize);
        if (result) {
            // With keepEdges on and no face data, the mask is thresholded by colour at 150 before
            // smoothing, so the brushed area's edge stays sharper.
            if (!hasFaceData && keepEdges) {
                ImageSegment.processMaskToAlphaByColor(maskCopy, 150);
            }
            applyEdgeSmoothing(maskCopy);
            try {
                result = MixingUtil.mixingWidthMaskNew(from, currentBitmap, maskCopy, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recycleBitmap(maskCopy);
        recycleNative(from);
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to do Mosaic Blur.");
        return result;
    }

    public boolean dynamicsBlur(NativeBitmap currentBitmap, NativeBitmap from, Bitmap mask, int progress, int min, int max) {
        long startTime = System.currentTimeMillis();
        int intensity = toPixelRange(progress, min, max);

        Debug.b(TAG, "Dynamics Blur intensity " + progress + "%[" + intensity + "]");
        // Scales the intensity by showBitmap's width relative to the original, and the compound
        // assignment truncates to int: 30 with widths of 540 and 1080 gives 15.
        intensity *= (float) showBitmap.getWidth() / originalCopy.getWidth();
        boolean result = BlurProcessor.motionBlur(currentBitmap, 0.0f, intensity);
        if (result) {
            applyEdgeSmoothing(mask);
            try {
                result = MixingUtil.mixingWidthMaskNew(from, currentBitmap, mask, 1.0f, -1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recycleBitmap(mask);
        recycleNative(from);
        long endTime = System.currentTimeMillis();
        Debug.b(TAG, "It takes " + ((float) (endTime - startTime) / 1000) + " second(s) to do Dynamics Blur.");
        return result;
    }

    public boolean defocus(FaceData faceData, Bitmap maskBmpBGRA, String maskFilePath, String elementPointsPath,
                           int progress, float ratio, int lightSpot) {
        // Renders straight into the working currentBitmap and returns false without rendering when
        // no mask is given.
        return maskBmpBGRA != null ? defocusNative(currentBitmap, faceData, NativeBitmap.createBitmap(maskBmpBGRA),
            maskFilePath, elementPointsPath, progress, ratio, lightSpot) : false;
    }

    public boolean applyDefocus(FaceData faceData, Bitmap maskBmpBGRA, String maskFilePath, String elementPointsPath,
                                int progress, float ratio, int lightSpot) {
        boolean result = false;
        if (maskBmpBGRA != null) {
            // Renders into a copy of originalCopy that replaces showBitmap; the swap happens even
            // when the native call returns false.
            NativeBitmap from = originalCopy.copy();
            result = defocusNative(from, faceData, NativeBitmap.createBitmap(maskBmpBGRA), maskFilePath,
                elementPointsPath, progress, ratio, lightSpot);
            recycleNative(showBitmap);
            showBitmap = from;
        }
        return result;
    }

    private boolean defocusNative(NativeBitmap from, FaceData faceData, NativeBitmap maskBmpBGRA, String maskFilePath, String elementPointsPath, int progress, float ratio, int lightSpot) {
        // Without face data, the ratio is divided by 0.52 before the native call, so 0.26 becomes
        // 0.5.
        return BlurProcessor.defocus(from, faceData, maskBmpBGRA, maskFilePath, elementPointsPath, progress,
            !hasFaceData ? ratio / 0.52f : ratio, lightSpot);
    }

    public void pushHistory(Bitmap bitmap) {
        // undoBitmap is created again when missing or recycled, at the size of the incoming
        // bitmap, and is then reused for each push.
        if (undoBitmap == null || undoBitmap.isRecycled()) {
            undoBitmap = NativeBitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight());
        }
        // The pixels are drawn into undoBitmap first, because the history stores a snapshot of
        // that bitmap.
        NativeBitmap.drawBitmap(bitmap, undoBitmap);
        history.pushCacheImage(null, undoBitmap);
    }

    @Override
    public void release() {
        super.release();
        if (undoBitmap != null && !undoBitmap.isRecycled()) {
            undoBitmap.recycle();
            undoBitmap = null;
        }
        // The mask history's directory under the beauty folder is deleted only when the base class
        // has a stack directory set.
        if (!TextUtils.isEmpty(stackDir)) {
            FileUtils.deleteDirectory(new File(AppPaths.getBeautyDirPath() + DEFOCUS_MASK_TAG), true);
        }
    }

    public void setBrushSize(int size) {
        this.brushRadius = size;
        // The field is kept in step with the segmenter so that a later initStack passes the same
        // radius.
        segmenter.setBrushRadius(size);
    }

    /**
     * Both generic effect hooks return false; this processor applies its effects through the named
     * methods above instead.
     */
    @Override
    protected boolean applyResultEffect(Bitmap... images) {
        return false;
    }

    @Override
    protected boolean applyEffect(Float... newVals) {
        return false;
    }

    /**
     * 根据进度与范围计算透明度值
     *
     * @param progress 进度，范围从0到100
     * @param min      最小值，范围从0到100
     * @param max      最大值，范围从0到100
     * @return 返回对应透明度
     */
    private float toFraction(int progress, int min, int max) {
        // Maps progress 0 to 100 linearly onto the range min to max, with all three read as
        // percentages and returned as a fraction.
        float minF = (float) min / 100;
        float maxF = (float) max / 100;
        float ratio = (float) progress / 100;
        return minF + ratio * (maxF - minF);
    }

    /**
     * Maps progress onto the integer range from min to max, rounding to the nearest value.
     */
    private int toPixelRange(int progress, int min, int max) {
        float ratio = (float) progress / 100;
        // Example: progress 50 with min 10 and max 30 gives (int)(10 + 0.5*20 + 0.5) = 20.
        return (int) (min + ratio * (max - min) + 0.5f);
    }
}
