package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.SkinBeautyUtil;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The face side of a photo render: the photo as a native bitmap, its faces and their landmarks.
 */
public class BeautyImageUtils {

    /**
     * The photo taken, or else the album file, as a native bitmap whose long side is at most
     * maxSize; null when there is no image to read.
     */
    public static NativeBitmap loadPhotoBitmap(SelfiePhotoData photoData, int maxSize) {
        Bitmap bitmap = photoData.getBitmap();
        String path = photoData.getmAlbumPhotoPath();
        if (bitmap == null && path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves the decoded size while it stays at least maxSize on the long side.
            while (maxSize > 0 && Math.max(photoData.getWidth(), photoData.getHeight()) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return null;
        }
        NativeBitmap result = NativeBitmap.createBitmap(bitmap);
        int longSide = Math.max(result.getWidth(), result.getHeight());
        if (maxSize > 0 && longSide > maxSize) {
            float scale = (float) maxSize / longSide;
            NativeBitmap scaled = result.scale(Math.round(result.getWidth() * scale), Math.round(result.getHeight() * scale));
            result.recycle();
            result = scaled;
        }
        return result;
    }

    /**
     * Face rectangles given in fractions of the frame, in pixels of a width x height image.
     */
    public static ArrayList<Rect> scaleFaceRects(List<RectF> faceRects, int width, int height) {
        ArrayList<Rect> rects = new ArrayList<>();
        if (faceRects != null) {
            for (RectF rect : faceRects) {
                rects.add(new Rect((int) (rect.left * width), (int) (rect.top * height),
                        (int) (rect.right * width), (int) (rect.bottom * height)));
            }
        }
        return rects;
    }

    public static FaceData detectFaces(Bitmap bitmap, ArrayList<Rect> rects) {
        return FaceDataManager.getInstance().detectFaceDataInRegions(bitmap, rects);
    }

    /**
     * A copy of the photo, turned by orientation degrees, that the makeup render keeps after the
     * source is recycled.
     */
    public static NativeBitmap createFaceBitmap(NativeBitmap source, int orientation) {
        if (orientation % 360 == 0) {
            return source.copy();
        }
        Bitmap image = source.getImage();
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return NativeBitmap.createBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /**
     * The landmarks of every face in faceData on bitmap; null when they could not be computed.
     */
    public static InterPoint getInterPoint(Bitmap bitmap, FaceData faceData) {
        InterPoint interPoint = new InterPoint();
        return interPoint.run(bitmap, faceData) ? interPoint : null;
    }

    public static InterPoint createInterPoint(NativeBitmap bitmap, FaceData faceData) {
        InterPoint interPoint = new InterPoint();
        return interPoint.run(bitmap, faceData) ? interPoint : null;
    }

    /**
     * Renders a skin-beauty setting into bitmap in place through the native skin beautifier: the
     * setting's level is the mode, its intensity times strength the alpha. The landmarks are
     * computed when none are given; key is the caller's identity of the picture.
     */
    public static boolean renderFilter(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint,
                                       SkinBeautyUtil.SkinBeautyConfig config, int key, float strength) {
        if (bitmap == null || config == null) {
            return false;
        }
        if (interPoint == null && faceData != null) {
            interPoint = createInterPoint(bitmap, faceData);
        }
        return BeautyProcessor.skinBeautyInternational(bitmap, faceData, interPoint, config.getLevel(),
                config.getIntensity() * strength);
    }
}
