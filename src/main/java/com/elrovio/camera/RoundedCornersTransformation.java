/*
 * Glide transformation that rounds a bitmap's corners and frames it with a rounded border. The
 * rounded image is drawn 10 pixels in from each edge of a canvas that is 20 pixels larger in each
 * dimension and filled with the border colour. The disk-cache key, equality and hash are all built
 * from the radius alone.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String cacheKeyString = "com.elrovio.camera.RoundedBorderCorners";
    /**
     * Encoded once with Glide's key charset, then fed to every cache digest.
     */
    private static final byte[] cacheKeyBytes;

    static {
        cacheKeyBytes = cacheKeyString.getBytes(Key.CHARSET);
    }

    private final int radius;
    private final int borderColor;

    /**
     * Uses a white border by default.
     */
    public RoundedCornersTransformation(int roundingRadius) {
        this(roundingRadius, Color.WHITE);
    }

    public RoundedCornersTransformation(int roundingRadius, int borderColor) {
        // Glide's Preconditions throws IllegalArgumentException for a radius of zero or less.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.radius = roundingRadius;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap roundBitmap = TransformationUtils.roundedCorners(pool, toTransform, radius);
        // 10px border on each side, filled with the border color
        Bitmap result = Bitmap.createBitmap(
                roundBitmap.getWidth() + 20,
                roundBitmap.getHeight() + 20,
                roundBitmap.getConfig()
        );
        Paint paint = new Paint();
        final Canvas canvas = new Canvas(result);
        paint.setColor(borderColor);
        // The border shape uses the same corner radius as the image, so the outer edge curves like
        // the picture. For example, a 100x80 image yields a 120x100 result.
        canvas.drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
        canvas.drawBitmap(roundBitmap, 10, 10, paint);
        // The intermediate rounded bitmap has already been copied onto result, so it is recycled
        // here.
        if (!roundBitmap.isRecycled()) {
            roundBitmap.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        // Writes the radius as 4 big-endian bytes (ByteBuffer's default order), so each radius
        // produces its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the key string's hash with the radius, in step with equals comparing only the
        // radius.
        return Util.hashCode(cacheKeyString.hashCode(), Util.hashCode(radius));
    }
}
