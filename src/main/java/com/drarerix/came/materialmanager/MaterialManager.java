package com.drarerix.came.materialmanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.photosegment.MTSegmentModelHelper;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;

/**
 * The app's segmentation models: makes the segmenters of the bundled models and the masks that
 * the editors and the camera take from them.
 */
public class MaterialManager {

    private static MTPhotoSegment photoSegment;

    public static Context getAppContext() {
        return BaseApplication.getApplication();
    }

    private static MTPhotoSegment create(int modelType) {
        return new MTPhotoSegment(MTSegmentModelHelper.GetModelPath(modelType), MTPhotoSegment.ComputeType.CPU,
                getAppContext().getAssets(), getAppContext());
    }

    /** Person segmentation of a portrait photo. */
    public static MTPhotoSegment createPhotoSegment() {
        return create(MTSegmentModelHelper.PhotoHalfBody);
    }

    /** Segmentation of the whole body. */
    public static MTPhotoSegment createCommonSegment() {
        return create(MTSegmentModelHelper.PhotoAllBody);
    }

    public static MTPhotoSegment createSkinSegment() {
        return create(MTSegmentModelHelper.PhotoSkin);
    }

    public static MTPhotoSegment createFaceSegment() {
        return create(MTSegmentModelHelper.PhotoFaceContour);
    }

    /** One person segmenter shared by the editors. */
    public static synchronized MTPhotoSegment getPhotoSegment() {
        if (photoSegment == null) {
            photoSegment = createPhotoSegment();
        }
        return photoSegment;
    }

    /** The mask of the person in the image. */
    public static Bitmap createBodyMask(Bitmap image) {
        MTPhotoSegment segment = createPhotoSegment();
        try {
            return segment.Run(image, MTPhotoSegment.ResultType.CommonResult, true);
        } finally {
            segment.release();
        }
    }

    /** The mask of the face skin in the image; mode is handed to the segmenter. */
    public static Bitmap createFaceMask(NativeBitmap image, boolean enabled, int mode) {
        MTPhotoSegment segment = createFaceSegment();
        try {
            return segment.Run(image.getImage(), MTPhotoSegment.ResultType.FaceContourSkin, enabled, mode, new boolean[1]);
        } finally {
            segment.release();
        }
    }

    /** The mask of the hair in the image. */
    public static Bitmap createHairMask(NativeBitmap image) {
        MTPhotoSegment segment = create(MTSegmentModelHelper.PhotoHair);
        try {
            return segment.Run(image.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
        } finally {
            segment.release();
        }
    }
}
