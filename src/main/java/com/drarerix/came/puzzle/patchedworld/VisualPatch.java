/*
 * Models a puzzle patch as a world rectangle held in position and patchWidth/patchHeight, with
 * bounds derived from them by updateBoundsFromPosition after each size or position change. A patch
 * is made from a Builder, copied from another patch, or read from a Parcel in the exact order
 * writeToParcel writes. layout records the container and makes root patches fill it. fitToCanvas,
 * computeRect and computeBounds convert between world and screen coordinates by a scale or zoom
 * factor, and updateBounds writes the result back. The patch also carries interaction flags, an
 * encoded content transform, and a lazily made drawable that tints and tiles a source bitmap.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图的基本单元: 世界坐标中的一块区域 (position + 宽高), 带绘制层和交互属性.
 */
public class VisualPatch {

    /** 世界坐标中的左上角 */
    public final Point position = new Point();

    /** 底部留白 */
    public int marginBottom;

    /** 上, 右, 下, 左 四条边是否为外边 (蒙版绘制用) */
    public final boolean[] edgeFlags = new boolean[4];

    /**
     * Size in world units. Together with position it defines bounds; layout overwrites it for root
     * patches, and updateBounds rewrites it from screen coordinates.
     */
    protected int patchWidth, patchHeight;
    /**
     * Content size, kept apart from the patch size; the two-argument Builder constructor makes
     * them equal, and getRatio returns contentWidth.
     */
    protected int contentWidth, contentHeight;
    /**
     * When set, layout moves the patch to the container's top-left and gives it the container's
     * full size.
     */
    protected boolean root;
    /**
     * Both indices stay PatchedWorld.NO_INDEX unless the builder or the Parcel supplies a value.
     */
    protected int index = PatchedWorld.NO_INDEX;
    protected int attachedIndex = PatchedWorld.NO_INDEX;
    /**
     * Added to the target's position in attachTo when following; it stays (0,0) if the builder
     * never called attachTo.
     */
    protected final Point attachOffset = new Point();
    /**
     * Set by attachTo even when follow is false; passing null clears it.
     */
    protected VisualPatch attachedTo;

    /**
     * None of the three constructors assign touchInteractive, so it keeps its default of true.
     */
    protected boolean enabled = true, hidden, customMask, positionLocked, fillContent;
    protected boolean contentTransformable, dragEnabled, scaleEnabled, multiTouchEnabled;
    protected boolean selectionRequired, snapEnabled, touchInteractive = true, viewDraggable;
    /**
     * Runtime state that none of the constructors copy; selected changes only through setChecked.
     */
    protected boolean selected, active, dragging;

    /**
     * The encoded values only count once encodedTransform is true; until then scale is 1 and the
     * translations and rotation are 0.
     */
    protected boolean encodedTransform;
    protected float encodedScale = 1f, encodedTranslateX, encodedTranslateY;
    protected int encodedRotation;

    protected String assetPath;
    /**
     * Number of side-by-side tiles BaseDrawable draws the bitmap into; setSplit keeps it at 1 or
     * more, so the tile width division never divides by zero.
     */
    protected int split = 1;
    /**
     * A tint of 0 is treated as no tint and is skipped in draw.
     */
    protected int tint;
    protected Bitmap sourceBitmap;

    /**
     * getBounds hands out this very instance, so callers see later updates.
     */
    protected final Rect bounds = new Rect();
    /**
     * Holds the rectangle passed to the last layout call; it is all zero until then, so the
     * distance-to-world methods measure from the origin before layout.
     */
    protected final Rect container = new Rect();
    /**
     * When non-empty, isValidBound checks against this instead of container.
     */
    protected final Rect limitedRange = new Rect();
    /**
     * Both matrices are returned as live instances by their getters.
     */
    protected final Matrix intrinsicMatrix = new Matrix();
    protected final Matrix onScreenMatrix = new Matrix();
    protected final List<Overlay> overlays = new ArrayList<>();

    /**
     * Created on first use by getDrawable.
     */
    protected Drawable drawable;
    protected ColorFrame colorFrame;
    protected ColorFrame previewFrame;
    protected PatchMaskRenderer maskRenderer;

    /**
     * Copies every builder field, applies the encoded transform only if the builder set one, and
     * derives bounds last.
     */
    public VisualPatch(@NonNull Builder builder) {
        patchWidth = builder.patchWidth;
        patchHeight = builder.patchHeight;
        contentWidth = builder.contentWidth;
        contentHeight = builder.contentHeight;
        root = builder.root;
        position.set(builder.x, builder.y);
        marginBottom = builder.marginBottom;
        index = builder.index;
        attachedIndex = builder.attachedIndex;
        // builder.attachOffset is null unless Builder.attachTo was called, in which case it keeps
        // (0,0).
        if (builder.attachOffset != null) attachOffset.set(builder.attachOffset.x, builder.attachOffset.y);
        // Copies the four flags rather than sharing the builder's array, so later builder changes
        // don't reach this patch.
        System.arraycopy(builder.edgeFlags, 0, edgeFlags, 0, 4);
        enabled = builder.enabled;
        hidden = builder.hidden;
        customMask = builder.customMask;
        positionLocked = builder.positionLocked;
        fillContent = builder.fillContent;
        contentTransformable = builder.contentTransformable;
        dragEnabled = builder.dragEnabled;
        scaleEnabled = builder.scaleEnabled;
        multiTouchEnabled = builder.multiTouchEnabled;
        selectionRequired = builder.selectionRequired;
        snapEnabled = builder.snapEnabled;
        viewDraggable = builder.viewDraggable;
        assetPath = builder.assetPath;
        maskRenderer = builder.maskRenderer;
        if (builder.encodedTransform) {
            setEncodedTransform(builder.encodedScale, builder.encodedTranslateX, builder.encodedTranslateY,
                    builder.encodedRotation);
        }
        // Must come after position and size are set, since bounds is computed from both.
        updateBoundsFromPosition();
    }

    /** 复制 parent 的布局与交互属性 */
    public VisualPatch(@NonNull VisualPatch parent) {
        // index, root, the encoded transform, drawable, frames, bitmap and selection state are not
        // copied. The copy therefore has NO_INDEX, is never a root, and is not resized by layout.
        patchWidth = parent.patchWidth;
        patchHeight = parent.patchHeight;
        contentWidth = parent.contentWidth;
        contentHeight = parent.contentHeight;
        position.set(parent.position.x, parent.position.y);
        marginBottom = parent.marginBottom;
        attachedIndex = parent.attachedIndex;
        attachOffset.set(parent.attachOffset.x, parent.attachOffset.y);
        System.arraycopy(parent.edgeFlags, 0, edgeFlags, 0, 4);
        enabled = parent.enabled;
        hidden = parent.hidden;
        customMask = parent.customMask;
        positionLocked = parent.positionLocked;
        fillContent = parent.fillContent;
        contentTransformable = parent.contentTransformable;
        dragEnabled = parent.dragEnabled;
        scaleEnabled = parent.scaleEnabled;
        multiTouchEnabled = parent.multiTouchEnabled;
        selectionRequired = parent.selectionRequired;
        snapEnabled = parent.snapEnabled;
        viewDraggable = parent.viewDraggable;
        assetPath = parent.assetPath;
        maskRenderer = parent.maskRenderer;
        // tint is copied here, although the Builder has no way to set it.
        tint = parent.tint;
        updateBoundsFromPosition();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Flags and other fields keep their defaults.
     */
    protected VisualPatch(Parcel in) {
        patchWidth = in.readInt();
        patchHeight = in.readInt();
        contentWidth = in.readInt();
        contentHeight = in.readInt();
        // x is read before y, matching the write order.
        position.set(in.readInt(), in.readInt());
        marginBottom = in.readInt();
        index = in.readInt();
        attachedIndex = in.readInt();
        assetPath = in.readString();
        updateBoundsFromPosition();
    }

    /**
     * Writes only the sizes, position, bottom margin, both indices and the asset path.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(patchWidth);
        dest.writeInt(patchHeight);
        dest.writeInt(contentWidth);
        dest.writeInt(contentHeight);
        dest.writeInt(position.x);
        dest.writeInt(position.y);
        dest.writeInt(marginBottom);
        dest.writeInt(index);
        dest.writeInt(attachedIndex);
        dest.writeString(assetPath);
    }

    /**
     * Example: position (10,20) with size 100x50 gives bounds (10,20,110,70).
     */
    protected void updateBoundsFromPosition() {
        bounds.set(position.x, position.y, position.x + patchWidth, position.y + patchHeight);
    }

    // region layout

    /** 在容器 (通常是整个世界) 内布局, 根拼图铺满容器 */
    public void layout(int left, int top, int right, int bottom) {
        // Recorded for isValidBound and the getDistanceToWorld methods.
        container.set(left, top, right, bottom);
        // Example: layout(0,0,1080,1920) on a root patch gives position (0,0) and size 1080x1920;
        // non-root patches keep their own geometry.
        if (root) {
            position.set(left, top);
            patchWidth = right - left;
            patchHeight = bottom - top;
        }
        updateBoundsFromPosition();
    }

    /** 附着到 target: follow 时按附着偏移跟随其位置 */
    public void attachTo(@Nullable VisualPatch target, boolean follow) {
        attachedTo = target;
        if (target != null && follow) {
            // Example: target at (100,200) with offset (10,-5) places this patch at (110,195).
            position.set(target.position.x + attachOffset.x, target.position.y + attachOffset.y);
            updateBoundsFromPosition();
        }
    }

    /** 按画布大小等比适配, result 为居中的内容区域, 返回缩放比例 */
    public float fitToCanvas(int canvasWidth, int canvasHeight, @NonNull Rect result) {
        // Guards the divisions below. A zero-sized patch gets the whole canvas at scale 1.
        if (patchWidth <= 0 || patchHeight <= 0) {
            result.set(0, 0, canvasWidth, canvasHeight);
            return 1f;
        }
        // Example: patch 200x100 on a 1000x1000 canvas gives scale min(5, 10) = 5, size 1000x500,
        // top (1000-500)/2 = 250, so result is (0,250,1000,750).
        float scale = Math.min((float) canvasWidth / patchWidth, (float) canvasHeight / patchHeight);
        int w = Math.round(patchWidth * scale);
        int h = Math.round(patchHeight * scale);
        result.left = (canvasWidth - w) / 2;
        result.top = (canvasHeight - h) / 2;
        result.right = result.left + w;
        result.bottom = result.top + h;
        return scale;
    }

    /** 世界坐标的 bounds 按缩放映射到 puzzleBounds 内 */
    public Rect computeRect(@NonNull Rect puzzleBounds, float scale) {
        // Returns a new Rect each call, with coordinates scaled from the world origin. Example:
        // bounds (10,20,110,70), scale 2, puzzleBounds top-left (5,5) gives (25,45,225,145).
        return new Rect(puzzleBounds.left + Math.round(bounds.left * scale),
                puzzleBounds.top + Math.round(bounds.top * scale),
                puzzleBounds.left + Math.round(bounds.right * scale),
                puzzleBounds.top + Math.round(bounds.bottom * scale));
    }

    /** 视图 (屏幕坐标, 缩放 zoom, 偏移 limits 左上) 换算回世界坐标 */
    public void computeBounds(@NonNull Rect visual, @NonNull Rect limits, float zoom, @NonNull Rect out) {
        // A zoom of 0 is treated as 1 so the division below can't divide by zero.
        float z = zoom == 0 ? 1f : zoom;
        // Example: visual (110,220,310,420), limits top-left (10,20), zoom 2 gives
        // (50,100,150,200).
        out.set(Math.round((visual.left - limits.left) / z), Math.round((visual.top - limits.top) / z),
                Math.round((visual.right - limits.left) / z), Math.round((visual.bottom - limits.top) / z));
    }

    /** 视图位置变化后同步世界坐标 */
    public void updateBounds(@NonNull Rect visual, @NonNull Rect limits, float zoom) {
        // Writes straight into bounds, then derives position and size from it, the reverse of
        // updateBoundsFromPosition.
        computeBounds(visual, limits, zoom, bounds);
        position.set(bounds.left, bounds.top);
        patchWidth = bounds.width();
        patchHeight = bounds.height();
    }

    /** bound 在限定范围内 (未设限定范围时在容器内) */
    public boolean isValidBound(@NonNull Rect bound) {
        Rect range = limitedRange.isEmpty() ? container : limitedRange;
        // An empty range accepts any bound; Rect.contains also accepts a bound equal to the range.
        return range.isEmpty() || range.contains(bound);
    }

    public void setLimitedRange(@Nullable Rect range) {
        // Passing null clears the limit, so the container is used again.
        if (range == null) {
            limitedRange.setEmpty();
        } else {
            limitedRange.set(range);
        }
    }

    /** 移动起始边 (左/上), 终边不动 */
    public void offsetStart(int dx, int dy) {
        // Example: position (10,10) with size 100x100 and offsetStart(5,0) gives position (15,10)
        // and width 95, so the right edge stays at 110.
        position.offset(dx, dy);
        patchWidth -= dx;
        patchHeight -= dy;
        updateBoundsFromPosition();
    }

    /** 移动终边 (右/下), 起始边不动 */
    public void offsetEnd(int dx, int dy) {
        // Position stays put and width loses dx. offsetEnd(5,0) on a 100-wide patch at x 10 moves
        // the right edge from 110 to 105.
        patchWidth -= dx;
        patchHeight -= dy;
        updateBoundsFromPosition();
    }

    public int horizontalDistanceTo(@NonNull VisualPatch other) {
        // The gap between x ranges, 0 when they overlap or touch. Example: this right 100 and
        // other left 130 gives 30, whichever side the other patch is on.
        if (other.bounds.left >= bounds.right) return other.bounds.left - bounds.right;
        if (bounds.left >= other.bounds.right) return bounds.left - other.bounds.right;
        return 0;
    }

    public int verticalDistanceTo(@NonNull VisualPatch other) {
        // Same rule on the y axis, using top and bottom.
        if (other.bounds.top >= bounds.bottom) return other.bounds.top - bounds.bottom;
        if (bounds.top >= other.bounds.bottom) return bounds.top - other.bounds.bottom;
        return 0;
    }

    /**
     * These are negative when bounds reaches past the container on that side.
     */
    public int getDistanceToWorldLeft() {
        return bounds.left - container.left;
    }

    public int getDistanceToWorldTop() {
        return bounds.top - container.top;
    }

    public int getDistanceToWorldRight() {
        return container.right - bounds.right;
    }

    public int getDistanceToWorldBottom() {
        return container.bottom - bounds.bottom;
    }

    // endregion

    // region drawing

    public Drawable getDrawable() {
        // Created once; later calls return the same instance.
        if (drawable == null) {
            drawable = new BaseDrawable();
        }
        return drawable;
    }

    /**
     * The live list, so changes made by callers go straight into the patch.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public ColorFrame getColorFrame() {
        return colorFrame;
    }

    public void setFrame(ColorFrame frame) {
        this.colorFrame = frame;
    }

    /**
     * False when no frame is set.
     */
    public boolean isColorFrameVisible() {
        return colorFrame != null && colorFrame.isVisible();
    }

    /** 预览边框 (选中提示) */
    public ColorFrame getOverlay() {
        // Returns previewFrame, not an entry from overlays.
        return previewFrame;
    }

    public void setPreviewFrame(ColorFrame frame) {
        this.previewFrame = frame;
    }

    public PatchMaskRenderer getMaskRenderer() {
        return maskRenderer;
    }

    /**
     * Example: setSplit(0) stores 1. Returns this so calls can be chained.
     */
    public VisualPatch setSplit(int split) {
        this.split = Math.max(1, split);
        return this;
    }

    public void setBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setTint(int color) {
        this.tint = color;
    }

    /**
     * Empty here; the base class loads nothing.
     */
    public void load(Context context) {
    }

    public void release() {
        // Only drops the reference; the bitmap itself is not recycled here.
        sourceBitmap = null;
    }

    /** 根拼图底色: 染色, 有原图时以原图按 split 平铺 */
    private class BaseDrawable extends Drawable {
        /**
         * setAlpha and setColorFilter change this paint, so they affect the bitmap tiles but not
         * the tint fill.
         */
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(@NonNull Canvas canvas) {
            // drawColor fills the whole clip, blending the tint over what is already drawn.
            if (tint != 0) {
                canvas.drawColor(tint, PorterDuff.Mode.SRC_OVER);
            }
            // Read once into a local so both the checks and the drawing use the same bitmap.
            Bitmap src = sourceBitmap;
            // Recycled bitmaps are skipped, since Android throws when drawing one.
            if (src != null && !src.isRecycled()) {
                Rect clip = canvas.getClipBounds();
                // Example: clip width 900 with split 3 gives tiles 0-300, 300-600 and 600-900.
                // Each tile stretches the whole bitmap (src is null) across the full clip height.
                int w = clip.width() / split;
                for (int i = 0; i < split; i++) {
                    canvas.drawBitmap(src, null, new Rect(clip.left + i * w, clip.top, clip.left + (i + 1) * w,
                            clip.bottom), paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Always reports TRANSLUCENT, whatever the tint or bitmap is.
            return PixelFormat.TRANSLUCENT;
        }
    }

    // endregion

    // region encoded transform (模板里记录的内容变换)

    public void setEncodedTransform(float scale, float translateX, float translateY, int rotation) {
        // Nothing in the class resets the flag, so hasEncodedTransform stays true once this has
        // run.
        encodedTransform = true;
        encodedScale = scale;
        encodedTranslateX = translateX;
        encodedTranslateY = translateY;
        encodedRotation = rotation;
    }

    public boolean hasEncodedTransform() {
        return encodedTransform;
    }

    public float getEncodedScale() {
        return encodedScale;
    }

    public float getEncodedTranslateX() {
        return encodedTranslateX;
    }

    public float getEncodedTranslateY() {
        return encodedTranslateY;
    }

    public int getEncodedRotation() {
        return encodedRotation;
    }

    // endregion

    // region getters / setters

    public Matrix getIntrinsicMatrix() {
        // The live matrix, not a copy.
        return intrinsicMatrix;
    }

    public Matrix getOnScreenMatrix() {
        return onScreenMatrix;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Point getPosition() {
        return position;
    }

    public int getWidth() {
        // getWidth and getPatchWidth return the same field, as do getHeight and getPatchHeight.
        return patchWidth;
    }

    public int getHeight() {
        return patchHeight;
    }

    public int getPatchWidth() {
        return patchWidth;
    }

    public int getPatchHeight() {
        return patchHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /** 宽度基准: 内容宽度, 根拼图即世界宽度 */
    public int getRatio() {
        return contentWidth;
    }

    public int getBottomPadding() {
        // Returns marginBottom under another name.
        return marginBottom;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAttachedIndex() {
        return attachedIndex;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isCustomMask() {
        return customMask;
    }

    public boolean isPositionLocked() {
        return positionLocked;
    }

    public boolean isFillContent() {
        return fillContent;
    }

    public boolean isContentTransformable() {
        return contentTransformable;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public boolean isMultiTouchEnabled() {
        return multiTouchEnabled;
    }

    public boolean isSelectionRequired() {
        return selectionRequired;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public boolean isTouchInteractive() {
        return touchInteractive;
    }

    public boolean isViewDraggable() {
        return viewDraggable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        // When a preview frame exists, it is shown only while checked.
        this.selected = checked;
        if (previewFrame != null) {
            previewFrame.setVisible(checked, false);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    // endregion

    /**
     * 拼图建造者. 模板解析时按属性逐项设置.
     */
    public static class Builder {
        /**
         * Defaults mirror VisualPatch: enabled is true, both indices are NO_INDEX and encodedScale
         * is 1.
         */
        protected int contentWidth, contentHeight, patchWidth, patchHeight;
        protected int x, y, marginBottom;
        protected boolean root;
        protected int index = PatchedWorld.NO_INDEX, attachedIndex = PatchedWorld.NO_INDEX;
        /**
         * Null until attachTo is called; the patch constructor checks for that.
         */
        protected Point attachOffset;
        protected final boolean[] edgeFlags = new boolean[4];
        protected boolean enabled = true, hidden, customMask, positionLocked, fillContent;
        protected boolean contentTransformable, dragEnabled, scaleEnabled, multiTouchEnabled;
        protected boolean selectionRequired, snapEnabled, viewDraggable;
        protected boolean encodedTransform;
        protected float encodedScale = 1f, encodedTranslateX, encodedTranslateY;
        protected int encodedRotation;
        protected String assetPath;
        protected PatchMaskRenderer maskRenderer;
        /**
         * All sizes stay 0 unless set later; this class has no size setters.
         */
        public Builder() {
        }

        public Builder(int width, int height) {
            // Content size and patch size start out equal.
            this(width, height, width, height);
        }

        public Builder(int contentWidth, int contentHeight, int patchWidth, int patchHeight) {
            this.contentWidth = contentWidth;
            this.contentHeight = contentHeight;
            this.patchWidth = patchWidth;
            this.patchHeight = patchHeight;
        }

        public Builder setRoot(boolean root) {
            this.root = root;
            return this;
        }


        public Builder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder attachTo(int attachedIndex, int offsetX, int offsetY) {
            // Only the index and offset are stored here; linking to a real patch happens later
            // through VisualPatch.attachTo.
            this.attachedIndex = attachedIndex;
            this.attachOffset = new Point(offsetX, offsetY);
            return this;
        }

        public Builder setEdgeFlags(boolean top, boolean right, boolean bottom, boolean left) {
            // Indices 0 to 3 follow the order top, right, bottom, left.
            edgeFlags[0] = top;
            edgeFlags[1] = right;
            edgeFlags[2] = bottom;
            edgeFlags[3] = left;
            return this;
        }


        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder setCustomMask(boolean customMask, PatchMaskRenderer renderer) {
            // The mask flag and its renderer are always set together.
            this.customMask = customMask;
            this.maskRenderer = renderer;
            return this;
        }

        public Builder setPositionLocked(boolean positionLocked) {
            this.positionLocked = positionLocked;
            return this;
        }

        public Builder setFillContent(boolean fillContent) {
            this.fillContent = fillContent;
            return this;
        }

        /** 内容可变换, 以及允许的手势 */
        public Builder setContentTransformable(boolean transformable, boolean drag, boolean scale, boolean multiTouch) {
            this.contentTransformable = transformable;
            this.dragEnabled = drag;
            this.scaleEnabled = scale;
            this.multiTouchEnabled = multiTouch;
            return this;
        }

        public Builder setSelectionRequired(boolean selectionRequired) {
            this.selectionRequired = selectionRequired;
            return this;
        }

        public Builder setSnapEnabled(boolean snapEnabled) {
            this.snapEnabled = snapEnabled;
            return this;
        }

        public Builder setViewDraggable(boolean viewDraggable) {
            this.viewDraggable = viewDraggable;
            return this;
        }

        public Builder setEncodedTransform(float scale, float translateX, float translateY, int rotation) {
            // Setting the flag makes the patch constructor apply these values.
            this.encodedTransform = true;
            this.encodedScale = scale;
            this.encodedTranslateX = translateX;
            this.encodedTranslateY = translateY;
            this.encodedRotation = rotation;
            return this;
        }

        public Builder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }


        public VisualPatch build() {
            // A new patch on each call; the builder can be reused, since edgeFlags and
            // attachOffset are copied rather than shared.
            return new VisualPatch(this);
        }
    }
}
