package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.renvozo.core.types.FaceData;

/**
 * The picture that filter previews are rendered from: the full source image, a thumbnail of it for
 * the filter list, and the masks and face data that some filters need.
 */
public class BeautyParams {

    /** Longest side of the thumbnail made by {@link #fromImage(Bitmap)}. */
    private static final float DEFAULT_THUMB_SIZE = 200f;

    private final Bitmap sourceImage;
    private final Bitmap bitmap;
    private Bitmap bodyMask;
    private Bitmap hairMask;
    private FaceData config;

    private BeautyParams(Bitmap sourceImage, Bitmap bitmap) {
        this.sourceImage = sourceImage;
        this.bitmap = bitmap;
    }

    public static BeautyParams fromImage(Bitmap image) {
        return create(image, DEFAULT_THUMB_SIZE);
    }

    /**
     * Keeps the image as source and scales a copy so that its longer side is size pixels.
     */
    public static BeautyParams create(Bitmap image, float size) {
        if (image == null || image.isRecycled()) {
            return null;
        }
        float scale = size / Math.max(image.getWidth(), image.getHeight());
        Bitmap thumb = scale >= 1f ? image : Bitmap.createScaledBitmap(image,
                Math.max(1, Math.round(image.getWidth() * scale)), Math.max(1, Math.round(image.getHeight() * scale)), true);
        return new BeautyParams(image, thumb);
    }

    public Bitmap getSourceImage() {
        return sourceImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBodyMask() {
        return bodyMask;
    }

    public Bitmap getHairMask() {
        return hairMask;
    }

    public FaceData getConfig() {
        return config;
    }
}
