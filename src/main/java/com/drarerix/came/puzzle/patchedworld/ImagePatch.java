package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 显示一张图片的拼图
 */
public class ImagePatch extends VisualPatch {

    public enum ScaleType {
        FIT_XY, CENTER_CROP, CENTER_INSIDE, MATCH_WIDTH, SCALE_SQUARE
    }

    private static final AtomicInteger ID_SEED = new AtomicInteger();

    protected final int patchId = ID_SEED.incrementAndGet();
    protected ScaleType scaleType = ScaleType.CENTER_CROP;
    protected boolean clipped, directDraw;
    protected int clipInset;
    protected Bitmap maskBitmap;

    protected Bitmap bitmap;
    protected WeakReference<Bitmap> bitmapRef;
    protected long cacheKey;
    protected String contentLabel;
    protected boolean flipped, tinted, mirrored, visible = true;
    protected int rotation;
    protected float opacity = 1f;
    protected long version;

    private final Matrix flippedMatrix = new Matrix();

    public ImagePatch(VisualPatch parent) {
        super(parent);
        if (parent instanceof ImagePatch) {
            ImagePatch p = (ImagePatch) parent;
            scaleType = p.scaleType;
            clipped = p.clipped;
            directDraw = p.directDraw;
            clipInset = p.clipInset;
            maskBitmap = p.maskBitmap;
        }
    }

    public ImagePatch(@NonNull ImagePatchBuilder builder) {
        super(builder);
        scaleType = builder.scaleType;
        clipped = builder.clipped;
        directDraw = builder.directDraw;
        clipInset = builder.clipInset;
    }

    protected ImagePatch(Parcel in) {
        super(in);
        scaleType = ScaleType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(scaleType.ordinal());
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = new ImagePatchDrawable(this);
        }
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            storeBitmap(drawable.getBitmap());
        }
    }

    /** 内容哈希: 布局与图片来源 */
    public int contentHash() {
        return (patchWidth + "," + patchHeight + "," + position.x + "," + position.y + "," + cacheKey).hashCode();
    }

    public void updateLayout() {
        if (attachedTo != null && !positionLocked) {
            position.set(attachedTo.position.x + attachOffset.x, attachedTo.position.y + attachOffset.y);
        }
        updateBoundsFromPosition();
    }

    /** 以 bounds 为布局区域 (旋转由画布承担) */
    public void layoutInto(@NonNull Rect bounds, float rotation, @NonNull Rect out) {
        out.set(bounds);
    }

    public Matrix getMatrix() {
        return onScreenMatrix;
    }

    /** 水平镜像后的矩阵 (以图片中心为轴) */
    public Matrix getFlippedMatrix() {
        flippedMatrix.set(onScreenMatrix);
        flippedMatrix.preScale(-1f, 1f, getImageWidth() / 2f, 0f);
        return flippedMatrix;
    }

    // region bitmap

    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        return bitmapRef != null ? bitmapRef.get() : null;
    }

    public void storeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recordBitmap(Bitmap bitmap) {
        this.bitmapRef = bitmap == null ? null : new WeakReference<>(bitmap);
        version++;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void releaseBitmap() {
        bitmap = null;
        bitmapRef = null;
    }

    @Override
    public void release() {
        super.release();
        releaseBitmap();
    }

    public WeakReference<Bitmap> getBitmapRef() {
        return bitmapRef;
    }

    public void setBitmapRef(WeakReference<Bitmap> bitmapRef) {
        this.bitmapRef = bitmapRef;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public int getImageWidth() {
        Bitmap b = getBitmap();
        return b != null ? b.getWidth() : contentWidth;
    }

    public int getImageHeight() {
        Bitmap b = getBitmap();
        return b != null ? b.getHeight() : contentHeight;
    }

    // endregion

    public ScaleType getScaleType() {
        return scaleType;
    }

    /** 图片比拼图更"宽"时按宽度铺满 */
    public boolean shouldFillWidth() {
        int w = getImageWidth(), h = getImageHeight();
        if (w <= 0 || h <= 0 || patchHeight <= 0) {
            return true;
        }
        return (float) w / h >= (float) patchWidth / patchHeight;
    }

    public boolean isHorizontalBound() {
        return scaleType == ScaleType.MATCH_WIDTH;
    }

    public boolean isClipped() {
        return clipped;
    }

    public int getClipInset() {
        return clipInset;
    }

    public boolean isDirectDraw() {
        return directDraw;
    }

    public int getPatchId() {
        return patchId;
    }

    public long getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(long cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getContentLabel() {
        return contentLabel;
    }

    public void setContentLabel(String contentLabel) {
        this.contentLabel = contentLabel;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isTinted() {
        return tinted;
    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getRotation() {
        return rotation;
    }

    public void setMirrorAndRotation(boolean mirrored, int rotation) {
        this.mirrored = mirrored;
        this.rotation = rotation;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * 图片拼图建造者
     */
    public static class ImagePatchBuilder extends VisualPatch.Builder {
        protected ScaleType scaleType = ScaleType.CENTER_CROP;
        protected boolean clipped, directDraw;
        protected int clipInset;

        public ImagePatchBuilder() {
        }

        public ImagePatchBuilder(int width, int height) {
            super(width, height);
        }

        public ImagePatchBuilder(int imageWidth, int imageHeight, int patchWidth, int patchHeight) {
            super(imageWidth, imageHeight, patchWidth, patchHeight);
        }

        public ImagePatchBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImagePatchBuilder setClipped(boolean clipped, int clipInset) {
            this.clipped = clipped;
            this.clipInset = clipInset;
            return this;
        }

        public ImagePatchBuilder setDirectDraw(boolean directDraw) {
            this.directDraw = directDraw;
            return this;
        }

        @Override
        public ImagePatch build() {
            return new ImagePatch(this);
        }
    }
}
