/*
 * Shows one PatchedWorld at a fitted scale: onDraw paints the root patch's drawable inside
 * puzzleBounds, and each patch in the world's list gets a PatchView in patchLayer, sized and
 * placed by layoutPatchViews. Any change of size, inset, ratio or world goes through
 * computePuzzleBounds and then a layout of every PatchView. An optional mask view sits above the
 * patch layer and is hidden while rendering to a bitmap. As PatchSelector it handles selection,
 * filtering and relayout for the patch views. A PatchView that takes over a gesture becomes
 * touchOwner, and releasing it over another photo reorders the two photos.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一个 {@link PatchedWorld}: 根拼图画在本视图上, 其余拼图各由一个 {@link PatchView} 显示
 * (放在内部图层中, 所以 PatchView 的祖父视图就是本视图). 负责拼图视图间的选择与照片交换.
 */
public class PatchedWorldView extends FrameLayout implements PatchSelector {

    /**
     * Every method has an empty default, so a listener overrides only what it needs; select calls
     * onIndexChanged and onCheckedChanged with the same index, then showLabel or hideLabel.
     */
    public interface OnWorldChangeListener {
        default void onIndexChanged(@NonNull PatchedWorldView view, int index) {
        }

        default void onCheckedChanged(@NonNull PatchedWorldView view, int id) {
        }

        default void showLabel() {
        }

        default void hideLabel() {
        }

        default void onWorldChanged() {
        }

        default void onPatchesChanged() {
        }
    }

    /**
     * Null means no world: nothing is laid out or drawn and rendering returns null.
     */
    PatchedWorld patchedWorld;

    /**
     * Added in the constructor as the first child, so a mask view added later draws above every
     * patch view.
     */
    private final FrameLayout patchLayer;
    private WorldMaskView maskView;
    private final List<PatchView> patchViews = new ArrayList<>();
    /**
     * The area in view pixels where the world is drawn; it is empty, with scale 1, while there is
     * no world or the view has no size.
     */
    private final Rect puzzleBounds = new Rect();
    private float scale = 1f;
    /**
     * Gap between patches in view pixels; half of it is taken from each side of a non-boundary
     * patch.
     */
    private float inset;
    /**
     * The world height at replaceWorld, which setEffect restores when the ratio is 0.
     */
    private int originalHeight;

    private OnWorldChangeListener listener;
    private OnAlbumClickListener albumClickListener;
    private boolean editMode;
    private boolean supportSwapPatchPhoto;
    private boolean photoPatchConfined;
    private boolean worldScrollableOnYAxis;
    private int photoAmount, expressionAmount;
    /**
     * The PatchView that took over the current gesture; it is cleared on up or cancel, on reset
     * and on replaceWorld.
     */
    private PatchView touchOwner;

    public PatchedWorldView(Context context) {
        this(context, null);
    }

    public PatchedWorldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the root patch would not be painted.
        setWillNotDraw(false);
        patchLayer = new FrameLayout(context);
        addView(patchLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PatchedWorld getPatchedWorld() {
        return patchedWorld;
    }

    /**
     * 换上新的世界, 返回旧的世界 (由调用者释放)
     */
    public PatchedWorld replaceWorld(@Nullable PatchedWorld world) {
        PatchedWorld old = patchedWorld;
        patchedWorld = world;
        // Captured before any ratio change, so setEffect can return to it later.
        originalHeight = world != null ? world.getHeight() : 0;
        touchOwner = null;
        patchLayer.removeAllViews();
        patchViews.clear();
        if (world != null) {
            // Holding the list's lock keeps other code that synchronizes on the same list from
            // changing it during the loop.
            synchronized (world.getPatches()) {
                for (VisualPatch patch : world.getPatches()) {
                    PatchView view = new PatchView(getContext(), patch,
                            !(patch instanceof PosterPhotoPatch) || photoPatchConfined, false);
                    view.setPatchAwareComponent(this);
                    patchViews.add(view);
                    patchLayer.addView(view);
                }
            }
        }
        if (maskView != null) {
            maskView.setPatchedWorld(world);
            maskView.setPatchedWorldMaskDrawable(world != null ? new PatchedWorldDrawable(world) : null);
        }
        // Layout runs before onWorldChanged, so the listener already sees placed views.
        layoutPatchViews();
        if (listener != null) {
            listener.onWorldChanged();
        }
        return old;
    }

    /** 按世界大小重新布局全部拼图视图 */
    public void refresh() {
        layoutPatchViews();
        for (PatchView view : patchViews) {
            // Views are refitted after layout because their sizes may have changed.
            view.refitContent();
            view.invalidate();
        }
        invalidate();
    }

    /** 取消选择并恢复每个拼图内容的初始位置 */
    public void reset() {
        for (PatchView view : patchViews) {
            view.applyChecked(false, false);
            view.refitContent();
        }
        touchOwner = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPatchViews();
    }

    private void computePuzzleBounds() {
        if (patchedWorld == null || getWidth() == 0 || getHeight() == 0) {
            puzzleBounds.setEmpty();
            scale = 1f;
            return;
        }
        // Arrange mode fits by view width, world width and the bottom patch; other modes fit the
        // root patch into both view dimensions. In both cases the scale is returned and
        // puzzleBounds is filled.
        if (patchedWorld.getMode() == PatchedWorld.MODE_ARRANGE) {
            scale = PatchedWorld.computeFitRect(patchedWorld.getWidth(), getWidth(), patchedWorld.getBottomPatch(),
                    puzzleBounds);
        } else {
            scale = patchedWorld.getRootPatch().fitToCanvas(getWidth(), getHeight(), puzzleBounds);
        }
    }

    private void layoutPatchViews() {
        computePuzzleBounds();
        // With no size yet, views keep their old places; onSizeChanged repeats this once a size
        // arrives.
        if (patchedWorld == null || puzzleBounds.isEmpty()) {
            return;
        }
        // Updates the patch bounds in world units before the views read them.
        patchedWorld.layoutPatches(null);
        for (PatchView view : patchViews) {
            layoutPatchView(view);
        }
        if (maskView != null) {
            maskView.invalidate();
        }
    }

    private void layoutPatchView(@NonNull PatchView view) {
        VisualPatch patch = view.getPatch();
        if (patch == null) {
            return;
        }
        Rect b = patch.getBounds();
        // Example: inset 10 gives half 5; a 100 x 50 patch at (20, 40) with scale 2 becomes a 190
        // x 90 view at puzzleBounds.left + 45, top + 85. Boundary patches keep the full scaled
        // size, and Math.max keeps each side at least 1.
        int half = Math.round(inset / 2f);
        boolean spaced = !(patch instanceof BoundaryPatch);
        int w = Math.max(1, Math.round(b.width() * scale) - (spaced ? 2 * half : 0));
        int h = Math.max(1, Math.round(b.height() * scale) - (spaced ? 2 * half : 0));
        view.setLayoutParams(new LayoutParams(w, h));
        // Resets the view's limits to puzzleBounds, replacing any limits given earlier through
        // setZoom.
        view.setZoomLimits(scale, puzzleBounds);
        view.setX(puzzleBounds.left + b.left * scale + (spaced ? half : 0));
        view.setY(puzzleBounds.top + b.top * scale + (spaced ? half : 0));
        // GONE views also drop out of viewAt, which only matches VISIBLE ones.
        view.setVisibility(patch.isHidden() ? GONE : VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (patchedWorld == null || puzzleBounds.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.clipRect(puzzleBounds);
        // Bounds are set on every draw so the root drawable follows the current puzzleBounds.
        patchedWorld.getRootPatch().getDrawable().setBounds(puzzleBounds);
        patchedWorld.getRootPatch().getDrawable().draw(canvas);
        canvas.restore();
    }

    // region rendering

    /** 以世界大小乘 scale 输出拼图 */
    @Nullable
    public Bitmap renderToBitmap(float scale) {
        // The this.scale check keeps the next division from dividing by zero.
        if (patchedWorld == null || puzzleBounds.isEmpty() || this.scale == 0) {
            return null;
        }
        // s turns view pixels into output pixels: for a requested scale of 1 with a view scale of
        // 0.5, s is 2, so a 540 x 720 puzzleBounds yields a 1080 x 1440 bitmap.
        float s = scale / this.scale;
        int w = Math.max(1, Math.round(puzzleBounds.width() * s));
        int h = Math.max(1, Math.round(puzzleBounds.height() * s));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(s, s);
        // Moves the corner of puzzleBounds to the bitmap origin; draw(canvas) then paints this
        // view and its children, including the patch views.
        canvas.translate(-puzzleBounds.left, -puzzleBounds.top);
        boolean maskShown = maskView != null && maskView.getVisibility() == VISIBLE;
        // The mask is hidden only for this draw, so it stays out of the output and is shown again
        // afterwards.
        if (maskShown) {
            maskView.setVisibility(INVISIBLE);
        }
        draw(canvas);
        if (maskShown) {
            maskView.setVisibility(VISIBLE);
        }
        return bitmap;
    }

    @Nullable
    public Bitmap snapshot(float scale) {
        return renderToBitmap(scale);
    }

    // endregion

    // region settings

    /** 拼图之间的间距 (视图像素); limits 不为空时作为拼图的可视范围 */
    public void setZoom(float inset, @Nullable Rect limits) {
        this.inset = inset;
        layoutPatchViews();
        // Layout already set each view's limits to puzzleBounds; given limits replace them until
        // the next layout.
        if (limits != null) {
            for (PatchView view : patchViews) {
                view.setZoomLimits(scale, limits);
            }
        }
    }

    /** 画幅比例 (宽/高); 0 恢复原始高度 */
    public void setEffect(@NonNull PuzzleEffect effect) {
        if (patchedWorld == null) {
            return;
        }
        // Example: width 1080 with ratio 0.75 sets height 1440. Ratio 0 restores the original
        // height only when one was recorded.
        if (effect.getRatio() > 0) {
            patchedWorld.setHeight(Math.round(patchedWorld.getWidth() / effect.getRatio()));
        } else if (originalHeight > 0) {
            patchedWorld.setHeight(originalHeight);
        }
        patchedWorld.resetRootBounds();
        layoutPatchViews();
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        editMode = interactive;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setPatchesInteractive(boolean interactive) {
        for (PatchView view : patchViews) {
            view.setEnabled(interactive);
        }
    }

    public void setSupportSwapPatchPhoto(boolean support) {
        supportSwapPatchPhoto = support;
    }

    /** 照片内容是否裁切在拼图范围内 (对之后换上的世界生效) */
    public void setPhotoPatchConfined(boolean confined) {
        photoPatchConfined = confined;
    }

    public void setWorldScrollableOnYAxis(boolean scrollable) {
        worldScrollableOnYAxis = scrollable;
    }

    public void setPhotoAmount(int amount) {
        photoAmount = amount;
    }

    public void setExpressionAmount(int amount) {
        expressionAmount = amount;
    }

    public void setUseWorldMaskView(boolean use) {
        // Created lazily with the current world and album listener, and added after patchLayer so
        // it draws on top.
        if (use && maskView == null) {
            maskView = new WorldMaskView(getContext());
            maskView.setOnClickAlbumListener(albumClickListener);
            maskView.setPatchedWorld(patchedWorld);
            if (patchedWorld != null) {
                maskView.setPatchedWorldMaskDrawable(new PatchedWorldDrawable(patchedWorld));
            }
            addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (!use && maskView != null) {
            removeView(maskView);
            maskView = null;
        }
    }

    public void setOnClickAlbumListener(OnAlbumClickListener listener) {
        albumClickListener = listener;
        if (maskView != null) {
            maskView.setOnClickAlbumListener(listener);
        }
    }

    public void setOnCheckedChangeListener(OnWorldChangeListener listener) {
        this.listener = listener;
    }

    // endregion

    // region patch views

    /** 序号为 index 的照片拼图的视图 */
    @Nullable
    public PatchView getPatchView(int index) {
        for (PatchView view : patchViews) {
            if (view.getPatch() instanceof PosterPhotoPatch && view.getPatch().getIndex() == index) {
                return view;
            }
        }
        return null;
    }

    @Nullable
    public PatchView findPatchView(int patchId) {
        for (PatchView view : patchViews) {
            if (view.getPatch() instanceof ImagePatch && ((ImagePatch) view.getPatch()).getPatchId() == patchId) {
                return view;
            }
        }
        return null;
    }

    // endregion

    // region photo swap: 编辑模式下把照片拖到另一张照片上交换

    public boolean canTakeOverTouch() {
        // True only while swapping is enabled and no view owns the gesture.
        return supportSwapPatchPhoto && touchOwner == null;
    }

    public void setTouchOriginalOwner(PatchView owner) {
        touchOwner = owner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first; the owner is cleared before the checks, so every up or
        // cancel ends ownership even when no swap follows.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (touchOwner != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            PatchView owner = touchOwner;
            touchOwner = null;
            if (action == MotionEvent.ACTION_UP && owner.getPatch() instanceof PosterPhotoPatch) {
                // ev is in this view's coordinates; viewAt compares it with each view's position
                // inside patchLayer, skipping the owner itself.
                PatchView target = viewAt(ev.getX(), ev.getY(), owner);
                if (target != null && target.getPatch() instanceof PosterPhotoPatch && patchedWorld != null
                        && owner.hasTouchIntention()) {
                    // Swaps the two photos by index, then refresh relays out and refits every
                    // view.
                    patchedWorld.reorderPhotos(owner.getPatch().getIndex(), target.getPatch().getIndex());
                    refresh();
                    if (listener != null) {
                        listener.onPatchesChanged();
                    }
                }
            }
        }
        return handled;
    }

    @Nullable
    private PatchView viewAt(float x, float y, @Nullable PatchView except) {
        // Searching from the end finds the last-added view first, so the view drawn on top wins
        // where views overlap.
        for (int i = patchViews.size() - 1; i >= 0; i--) {
            PatchView view = patchViews.get(i);
            if (view != except && view.getVisibility() == VISIBLE && x >= view.getX() && x < view.getX() + view.getWidth()
                    && y >= view.getY() && y < view.getY() + view.getHeight()) {
                return view;
            }
        }
        return null;
    }

    // endregion

    // region PatchSelector

    @Nullable
    @Override
    public PatchView findPatchAt(PatchView view, MotionEvent event) {
        // The event is relative to view; adding its x and y converts it to the layer coordinates
        // viewAt compares against.
        PatchView target = viewAt(view.getX() + event.getX(), view.getY() + event.getY(), view);
        if (target != null && target.getPatch() != null && target.getPatch().isContentTransformable()) {
            return target;
        }
        return null;
    }

    @Override
    public boolean handleTouch(PatchView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Selection happens only on ACTION_DOWN; returning isEnabled lets a disabled view
            // decline the gesture.
            select(view);
        }
        return view.isEnabled();
    }

    @Override
    public void select(PatchView view) {
        // Only other views are unchecked; the selected view's own checked state is left as it is.
        for (PatchView v : patchViews) {
            if (v != view && v.isChecked()) {
                v.applyChecked(false, false);
            }
        }
        if (listener != null && view.getPatch() != null) {
            int index = view.getPatch().getIndex();
            listener.onIndexChanged(this, index);
            listener.onCheckedChanged(this, index);
            if (view.getPatch() instanceof PosterPhotoPatch) {
                listener.showLabel();
            } else {
                listener.hideLabel();
            }
        }
    }

    @Override
    public boolean selectByFilter(@NonNull PatchFilter... filters) {
        // The matched views are discarded; only whether any view matched is returned.
        List<PatchView> matching = new ArrayList<>();
        return selectMatching(matching, filters);
    }

    @Override
    public boolean selectMatching(@NonNull List<PatchView> targets, @NonNull PatchFilter... filters) {
        targets.clear();
        for (PatchView view : patchViews) {
            boolean accepted = true;
            // Filters combine with AND; with no filters every view is accepted.
            for (PatchFilter filter : filters) {
                if (!filter.accepts(view.getPatch())) {
                    accepted = false;
                    break;
                }
            }
            if (accepted) {
                targets.add(view);
            }
        }
        return !targets.isEmpty();
    }

    /** 拼图边界被移动过的视图按新的拼图范围重新布局 */
    @Override
    public void selectAll(PatchView... views) {
        // Despite its name this changes no selection: it relays out, refits and redraws only the
        // given views, after their patch bounds have moved.
        for (PatchView view : views) {
            layoutPatchView(view);
            view.refitContent();
            view.invalidate();
        }
    }

    // endregion
}
