/*
 * Shows one VisualPatch inside a RelativeLayout. It draws the patch's drawable and overlays, and
 * turns touches into either whole-view drags or content transforms. bindPatch reads the patch's
 * flags and builds two ContentTransform objects, one over the on-screen matrix and one over the
 * intrinsic matrix, plus a chain of TouchMatrixTranslator instances bound to both; onSizeChanged
 * fits the content once the view first gets a non-zero size. On each press, onTouchEvent asks the
 * PatchSelector for selection and hit-tests the content and corner-handle polygons, then passes
 * the gesture to the translator, relays it to another PatchView found under the finger, or
 * declines it. The TouchWrapper installed through setOnTouchListener moves the view itself,
 * clamped to the zoom limits and, for a BoundaryPatch, to a range derived from neighboring
 * patches, whose aligned edges follow each step.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.puzzle.patchedworld.codingUtil.ContentTransform;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DragTranslator;
import com.drarerix.came.puzzle.patchedworld.codingUtil.MatrixUtil;
import com.drarerix.came.puzzle.patchedworld.codingUtil.MultiTouchTranslator;
import com.drarerix.came.puzzle.patchedworld.codingUtil.ScaleTranslator;
import com.drarerix.came.puzzle.patchedworld.codingUtil.TouchMatrixTranslator;
import com.drarerix.came.puzzle.patchedworld.codingUtil.TouchTracker;
import com.drarerix.came.puzzle.patchedworld.geometry.Polygon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 一个接受touch事件而触发动作的组件.
 * 在PatchView层设置Touch事件转换器{@link TouchMatrixTranslator}, 将拖动, 缩放等动作交给具体的转换器,
 * 如{@link DragTranslator}, {@link ScaleTranslator}, {@link MultiTouchTranslator}.
 *
 * @see VisualPatch
 */
public class PatchView extends RelativeLayout
{
    private static final String logTag = PatchView.class.getSimpleName();

    /**
     * Factor used when filling content, so the fitted content covers the bound one percent beyond
     * an exact fit.
     */
    private static final float SCALE_EXPAND = 1.01f;

    /**
     * Receives changes made by applyChecked; both the public listener and the package-level widget
     * listener have this type.
     */
    public static interface CheckedChangeListener
    {
        void onCheckedChanged(PatchView patchView, boolean isChecked);
    }

    /**
     * Created by bindPatch only for content-transformable patches; turns raw events into samples
     * for the translator and holds the pivot set when a press lands on the corner handle.
     */
    private TouchTracker touchTracker;

    /**
     * 必须有父窗口,才能确定Limits
     * @return 返回父窗口内的世界,如果不存在,则返回null
     */
    @Nullable
    private PatchedWorld getPatchedWorld()
    {
        // Only a PatchedWorldView grandparent supplies a world; any other ancestry yields null.
        if (getParent().getParent() instanceof PatchedWorldView)
        {
            return ((PatchedWorldView) getParent().getParent()).patchedWorld;
        }

        return null;
    }

    /**
     * Rectangle in parent coordinates used to clamp drags, to clip drawing and as input to the
     * patch's bounds; set to an empty rectangle when setZoomLimits gets null, never null itself.
     */
    @NonNull
    private Rect limits = new Rect(0, 0, 0, 0);
    /**
     * World zoom handed to the patch with its bounds; fitContentTo syncs the intrinsic transform
     * at 1 / zoom.
     */
    private float zoom = 1f;

    public void setZoomLimits(float zoom, Rect limits)
    {
        this.zoom = zoom;
        if (limits != null)
        {
            // Rect.set copies the four values, so later changes to the caller's rectangle do not
            // move these limits.
            this.limits.set(limits);
        }
        else
        {
            this.limits.set(0,0,0,0);
        }
    }

    private boolean checked;
    /**
     * True only while applyChecked is notifying listeners; if a listener calls applyChecked again,
     * the state and patch still change but no second notification is sent.
     */
    private boolean checkedBroadcasted;

    /**
     * When true, onDraw clips to clipBounds and each drag step recomputes that clip.
     */
    private boolean clipContent = true;
    /**
     * Scratch matrix, reset and reused by isInsideClip on every call.
     */
    private Matrix matrix = new Matrix();
    /**
     * View-local clip region; set to the full view on a size change and narrowed by isInsideClip
     * to the part of the view that lies inside limits.
     */
    private RectF clipBounds = new RectF();
    /**
     * Full view in local coordinates, from 0,0 to the current width and height; isInsideClip
     * compares the clip against it.
     */
    private RectF viewBounds = new RectF();
    /**
     * Integer copy of the view size used as the bound for fitting content; stays empty until
     * onSizeChanged sees a non-zero size.
     */
    private Rect viewRect = new Rect();
    private final Rect visualRect = new Rect();
    private final Rect touchRect = new Rect();
    private final Rect movedRect = new Rect();
    private final PointF targetPoint = new PointF();
    private final RectF visualRectF = new RectF();
    private final Rect contentRect = new Rect();
    /**
     * Four x,y pairs in clockwise order from top-left: first the local content corners, then the
     * same corners mapped by the patch's on-screen matrix.
     */
    private final float[] contentCorners = new float[8];
    private final float[] boundCorners = new float[8];
    /**
     * Set by bindPatch when the patch carries an ImagePatchBorderDrawable overlay; without one,
     * isTouchInGizmo returns false.
     */
    private boolean hasGizmo = false;
    private Polygon gizmoHitArea = null;
    private final Rect gizmoBounds = new Rect();
    private final float[] gizmoCorners = new float[8];
    private final float[] gizmoHitCorners = new float[8];
    private Polygon gizmoHitAreaCache = null;

    private Rect getVisualBound()
    {
        // Frame in parent coordinates from the current x and y, which include translation, and the
        // view size; x and y are truncated, so 10.7 becomes 10. The same Rect is reused and
        // overwritten by every call.
        visualRect.set((int) getX(), (int) getY(),
                (int) getX() + getWidth(), (int) getY() + getHeight());
        return visualRect;
    }

    private RectF getVisualBoundF()
    {
        visualRectF.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        return visualRectF;
    }

    private boolean isInsideClip()
    {
        // Intersects the frame with limits, maps that intersection into view-local coordinates and
        // stores it in clipBounds, which onDraw clips to. Example: a frame from x 100 to 300 with
        // limits starting at 150 leaves 150..300, which maps to local 50..200; clipBounds then
        // differs from viewBounds and the result is false.
        matrix.reset();

        RectF visualRectF = getVisualBoundF();

        RectF ir = new RectF();
        ir.setIntersect(visualRectF, new RectF(limits));
        matrix.setRectToRect(visualRectF, viewBounds, Matrix.ScaleToFit.FILL);
        matrix.mapRect(clipBounds, ir);

        return viewBounds.equals(clipBounds);
    }

    /**
     * 按屏幕矩阵映射内容区域的四个角, 构建内容的点击区域
     */
    private Polygon buildHitArea()
    {
        // Maps the local content corners through the patch's on-screen matrix and closes them into
        // a quadrilateral, so a scaled or rotated image is hit-tested by its drawn outline rather
        // than by the view's box. The polygon is stored in gizmoHitArea and rebuilt on every call.
        float corners[] = computeContentCorners();

        if (patch != null)
        {
            final Matrix matrix = patch.getOnScreenMatrix();
            if (matrix != null)
            {
                matrix.mapPoints(boundCorners, corners);
            }
        }

        gizmoHitArea = new Polygon.Builder()
                .addPoint(new PointF(boundCorners[0], boundCorners[1]))
                .addPoint(new PointF(boundCorners[2], boundCorners[3]))
                .addPoint(new PointF(boundCorners[4], boundCorners[5]))
                .addPoint(new PointF(boundCorners[6], boundCorners[7]))
                .close().build();

        return gizmoHitArea;
    }

    private Polygon buildGizmoHitArea()
    {
        // Same mapping as buildHitArea, applied to the enlarged border rectangle and stored in
        // gizmoHitAreaCache.
        float corners[] = computeGizmoCorners();

        if (patch != null)
        {
            final Matrix matrix = patch.getOnScreenMatrix();
            if (matrix != null)
            {
                matrix.mapPoints(gizmoHitCorners, corners);
            }
        }

        gizmoHitAreaCache = new Polygon.Builder()
                .addPoint(new PointF(gizmoHitCorners[0], gizmoHitCorners[1]))
                .addPoint(new PointF(gizmoHitCorners[2], gizmoHitCorners[3]))
                .addPoint(new PointF(gizmoHitCorners[4], gizmoHitCorners[5]))
                .addPoint(new PointF(gizmoHitCorners[6], gizmoHitCorners[7]))
                .close().build();

        return gizmoHitAreaCache;
    }

    /**
     * 图片patch优先使用内容图层给出的区域, 否则使用整个视图区域
     */
    private float[] computeContentCorners()
    {
        // For an ImagePatch, takes the first ContentAreaOverlay that returns a rectangle for the
        // current size, scanning under the overlay list's lock; with no overlays or no such
        // rectangle it falls back to getDrawingRect, the local view area shifted by scroll.
        if (patch != null && patch instanceof ImagePatch)
        {
            List<Overlay> overlays = patch.getOverlays();
            boolean found;

            if (overlays.size() >= 1)
            {
                synchronized (patch.getOverlays())
                {
                    found = false;
                    Iterator<Overlay> iterator = overlays.iterator();
                    while (iterator.hasNext())
                    {
                        Overlay overlay = iterator.next();
                        if (!(overlay instanceof ContentAreaOverlay))
                        {
                            continue;
                        }

                        Rect rect = overlay.getContentRect(getWidth(), getHeight());
                        if (rect != null)
                        {
                            contentRect.set(rect);
                            found = true;
                            break;
                        }
                    }
                }
            }
            else
            {
                found = false;
            }

            if (!found)
            {
                getDrawingRect(contentRect);
            }
        }
        else
        {
            getDrawingRect(contentRect);
        }

        // The order top-left, top-right, bottom-right, bottom-left gives a closed outline when the
        // points are joined in sequence.
        contentCorners[0] = contentRect.left;
        contentCorners[1] = contentRect.top;
        contentCorners[2] = contentRect.right;
        contentCorners[3] = contentRect.top;
        contentCorners[4] = contentRect.right;
        contentCorners[5] = contentRect.bottom;
        contentCorners[6] = contentRect.left;
        contentCorners[7] = contentRect.bottom;
        return contentCorners;
    }

    /**
     * 角标区域取边框图层的区域, 并向外扩大50
     */
    private float[] computeGizmoCorners()
    {
        // Only the first border overlay that returns a rectangle counts. An inset of -50 grows
        // every side by 50, so 100,100..300,300 becomes 50,50..350,350. If no overlay yields a
        // rectangle, gizmoBounds keeps its value from the previous call, which starts out empty.
        List<Overlay> overlays = patch.getOverlays();
        if (overlays.size() >= 1)
        {
            for (Overlay overlay : overlays)
            {
                if (overlay instanceof ImagePatchBorderDrawable)
                {
                    Rect rect = overlay.getContentRect(getWidth(), getHeight());
                    if (rect != null)
                    {
                        gizmoBounds.set(rect);
                        gizmoBounds.inset(-50, -50);
                        break;
                    }
                }
            }
        }

        gizmoCorners[0] = gizmoBounds.left;
        gizmoCorners[1] = gizmoBounds.top;
        gizmoCorners[2] = gizmoBounds.right;
        gizmoCorners[3] = gizmoBounds.top;
        gizmoCorners[4] = gizmoBounds.right;
        gizmoCorners[5] = gizmoBounds.bottom;
        gizmoCorners[6] = gizmoBounds.left;
        gizmoCorners[7] = gizmoBounds.bottom;
        return gizmoCorners;
    }

    private Rect computeTouchRect(float x, float y)
    {
        // Builds a rectangle of the view's size at the candidate x and y (truncated), reusing
        // movedRect, so a position can be tested before the view moves there.
        int left = (int) x;
        int top = (int) y;
        movedRect.set(left, top, getWidth() + left, getHeight() + top);
        return movedRect;
    }

    /**
     * Decided anew on each press in onTouchEvent and kept for the rest of that gesture.
     */
    private boolean shouldConsumeContent = true;
    /**
     * True from the first consumed event until up or cancel; while it is true, a new press is
     * consumed regardless of the hit tests.
     */
    private boolean consumingContent = false;
    private boolean touchDownInsideContent = false;
    /**
     * -1 accepts any pointer; otherwise a forwarded press is consumed only when its first pointer
     * has this id.
     */
    private int forwardedPointerId = -1;
    /**
     * Set through forwardTouch by another PatchView while it relays a gesture to this one.
     */
    private boolean forwardedTouch = false;
    /**
     * True while this view is relaying a gesture to touchDelegate and the gesture has not yet
     * ended.
     */
    private boolean delegatingTouch = false;
    /**
     * View receiving the relayed gesture; reset on every press and cleared after the final up or
     * cancel.
     */
    private PatchView touchDelegate = null;

    /**
     * Copied from the latest tracker sample in dispatchTouchToTranslator.
     */
    private boolean hasTouchIntention = false;
    private boolean touchIntentionAware = false;

    /**
     * True when the press hit the corner handle of a checked view; it switches the tracker flags
     * and the translator's gizmo mode.
     */
    private boolean touchDownInsideGizmo = false;
    /**
     * TouchWrapper's counterpart of shouldConsumeViewTouch and consumingContent, for dragging the
     * whole view.
     */
    private boolean shouldConsumeViewTouch = true;
    private boolean consumingViewTouch = false;

    /**
     * Created only for PosterPhotoPatch; null otherwise.
     */
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    private boolean dragging = false;

    /**
     * Offset from the finger's raw screen position to the view's x and y, captured on press so the
     * view keeps its grip point during the drag.
     */
    private float dragOffsetX;
    private float dragOffsetY;

    public void forwardTouch(boolean forwarded, int pid)
    {
        // Called by the relaying view: true with a pointer id while events are relayed, false with
        // -1 once the gesture ends.
        forwardedTouch = forwarded;
        forwardedPointerId = pid;
    }

    /**
     * 当前触摸是否由指定类型的矩阵转换器处理; runner 为 null 时返回是否正在消费内容触摸.
     */
    public boolean isTouchHandledBy(@NonNull MotionEvent event, @Nullable Class<? extends TouchMatrixTranslator> runner)
    {
        // With no translator class given, reports only whether content touches are being consumed.
        if (runner == null)
        {
            return consumingContent;
        }

        // A class can only match while content is being consumed and both translator and tracker
        // exist.
        if (consumingContent && (touchTranslator != null) && (touchTracker != null))
        {
            return touchTranslator.isHandledBy(event, touchTracker.getState(), runner);
        }

        return false;
    }

    /**
     * 触摸点是否落在内容区域内
     */
    public boolean isTouchInContent(@NonNull MotionEvent event)
    {
        if (patch == null)
        {
            return false;
        }

        // Rebuilt on every query so the test follows the current on-screen matrix.
        buildHitArea();
        return gizmoHitArea.contains(new PointF(event.getX(), event.getY()));
    }

    public void performSingleTap(MotionEvent event)
    {
        // Calls the listener directly, bypassing the GestureDetector's own tap detection.
        gestureListener.onSingleTapUp(event);
    }

    public boolean hasTouchIntention()
    {
        return hasTouchIntention;
    }

    public boolean isDelegatingTouch()
    {
        return delegatingTouch;
    }

    public TouchMatrixTranslator getTouchEventToMatrixTranslator()
    {
        return touchTranslator;
    }

    public boolean isTouchInGizmo(@NonNull MotionEvent event)
    {
        // False without a patch or a border overlay; onTouchEvent additionally requires the view
        // to be checked.
        if (patch == null || !hasGizmo)
        {
            return false;
        }
        buildGizmoHitArea();
        return gizmoHitAreaCache.contains(new PointF(event.getX(), event.getY()));
    }

    public boolean isConsumingTouch()
    {
        // True while either the content path or the whole-view drag path owns the current gesture.
        return consumingContent || consumingViewTouch;
    }

    public boolean isDragging()
    {
        return dragging;
    }

    private TouchMatrixTranslator touchTranslator;

    private ContentTransform intrinsicTransform = null;
    private ContentTransform screenTransform = null;

    /**
     * Patch position before the latest drag step; moveNeighbors measures the step as the current
     * position minus this one.
     */
    Point lastPosition = new Point();
    /**
     * Step of the last drag along the movable axis; the other component is always 0.
     */
    private int[] moveDelta = new int[2];

    /**
     * Range written by computeLimitedRange and handed to the patch.
     */
    private Rect limitedRange = new Rect();

    /**
     * Scratch lists filled by the coordinator in computeLimitedRange and emptied before it
     * returns; for a vertical patch the left list holds top neighbors and the right list bottom
     * ones.
     */
    private List<PatchView> leftNeighbors = new ArrayList<>();
    private List<PatchView> rightNeighbors = new ArrayList<>();

    private PatchFilter leftNeighborFilter = new NeighborLeftFilter(this);
    private PatchFilter rightNeighborFilter = new NeighborRightFilter(this);

    /**
     * Scratch lists for moveNeighbors, used the same way for start and end sides on either axis.
     */
    private List<PatchView> leftAligned = new ArrayList<>();
    private List<PatchView> rightAligned = new ArrayList<>();

    /**
     * Views whose edges moved during one moveNeighbors call; passed to the coordinator, then
     * cleared.
     */
    private List<PatchView> movedViews = new ArrayList<>();

    /**
     * Each filter is built around this view and handed to the coordinator, which matches other
     * PatchViews against it.
     */
    private PatchFilter alignedFilter = new AlignedNeighborFilter(this);
    private PatchFilter horizontalBoundFilter = new HorizontalBoundFilter(this);
    private PatchFilter verticalBoundFilter = new VerticalBoundFilter(this);

    /**
     * moveNeighbors uses the left and right pair for horizontal patches and the top and bottom
     * pair for vertical ones.
     */
    private PatchFilter leftAlignFilter = new LeftAlignFilter(this);
    private PatchFilter rightAlignFilter = new RightAlignFilter(this);
    private PatchFilter topAlignFilter = new BottomPatchFilter(this);
    private PatchFilter bottomAlignFilter = new TopPatchFilter(this);

    private void clearMovedViews()
    {
        movedViews.clear();
        rightAligned.clear();
        leftAligned.clear();
    }

    private void clearNeighborLists()
    {
        leftNeighbors.clear();
        rightNeighbors.clear();
    }

    /**
     * 计算邻居,计算水平或垂直对齐的邻居, 计算限定区域
     */
    private void computeLimitedRange()
    {
        // Runs only for a BoundaryPatch with a coordinator. Along the patch's single movable axis,
        // the range is the bound widened on each side by the free distance there minus a fifth of
        // the patch size; the cross axis stays at the bound.
        if (!(patch instanceof BoundaryPatch) || patchCoordinator == null)
        {
            return;
        }

        clearNeighborLists();

        BoundaryPatch boundaryPatch = (BoundaryPatch) patch;
        Rect bound = boundaryPatch.getBound();
        boolean horizontalEnabled = boundaryPatch.isHorizontal();

        if (horizontalEnabled)
        {

            // region Left-Right distance to neighbors, aligned neighbors

            final int mini = (int) (0.2f * patch.getPatchWidth());

            // mini is a fifth of the patch width, truncated, so a width of 503 gives 100.
            int remainLeft, remainRight;

            boolean hasLeftNeighbors = patchCoordinator.selectMatching(leftNeighbors, leftNeighborFilter);
            boolean hasRightNeighbors = patchCoordinator.selectMatching(rightNeighbors, rightNeighborFilter);

            // With no neighbor on a side, the free distance is the gap to the world edge; with
            // neighbors it is the smallest gap to any of them, starting from Integer.MAX_VALUE so
            // any real gap replaces it.
            remainLeft = hasLeftNeighbors ? Integer.MAX_VALUE : patch.getDistanceToWorldLeft();

            // 需要计算水平距离的近邻
            if (hasLeftNeighbors)
            {
                for (PatchView n : leftNeighbors)
                {
                    int d = patch.horizontalDistanceTo(n.getPatch());
                    if (d < remainLeft)
                    {
                        remainLeft = d;
                    }
                }
            }

            if (hasRightNeighbors)
            {
                remainRight = Integer.MAX_VALUE;

                for (PatchView n : rightNeighbors)
                {
                    int d = patch.horizontalDistanceTo(n.getPatch());
                    if (d < remainRight)
                    {
                        remainRight = d;
                    }
                }
            }
            else
            {
                remainRight = patch.getDistanceToWorldRight();
            }

            // endregion

            // 左右方向可超出 bound 的范围是 remainLeft / remainRight 减去 mini

            int l = bound.left - (remainLeft - mini);
            // Example: bound.left 400, remainLeft 300 and mini 100 give l = 200; bound.right 900
            // and remainRight 250 give r = 1050. A gap smaller than mini moves that limit inward
            // past the bound edge.
            int r = bound.right + (remainRight - mini);

            Debug.b(logTag, "## Left-Right range before: "
                    + " l: " + bound.left + " top: " + bound.top + " r: " + bound.right + " b: " + bound.bottom
                    + " distance to world left: " + patch.getDistanceToWorldLeft() + " distance to world right: " + patch.getDistanceToWorldRight()
                    + " remain left: " + remainLeft + " remain right: " + remainRight + " mini: " + mini
                    + "\n limited left: " + l + " limited right: " + r);

            // Top and bottom come straight from the bound, so a horizontal patch gets no vertical
            // room.
            limitedRange.set(l, bound.top, r, bound.bottom);

            Debug.b(logTag, "## Left-Right range after: "
                    + l + " t: " + bound.top + " r: " + r + " b: " + bound.bottom);
        }
        else
        {
            // The same computation on the vertical axis, reusing the left and right lists and
            // filters for the top and bottom sides.
            final int mini = (int) (0.2f * patch.getPatchHeight());

            boolean hasTopNeighbors = patchCoordinator.selectMatching(leftNeighbors, leftNeighborFilter);
            boolean hasBottomNeighbors = patchCoordinator.selectMatching(rightNeighbors, rightNeighborFilter);

            int remainTop, remainBottom;

            remainTop = hasTopNeighbors ? Integer.MAX_VALUE : patch.getDistanceToWorldTop();

            // 需要计算垂直距离的近邻
            if (hasTopNeighbors)
            {
                for (PatchView n : leftNeighbors)
                {
                    int d = patch.verticalDistanceTo(n.getPatch());
                    if (d < remainTop)
                    {
                        remainTop = d;
                    }
                }
            }

            if (hasBottomNeighbors)
            {
                remainBottom = Integer.MAX_VALUE;

                for (PatchView n : rightNeighbors)
                {
                    int d = patch.verticalDistanceTo(n.getPatch());
                    if (d < remainBottom)
                    {
                        remainBottom = d;
                    }
                }
            }
            else
            {
                remainBottom = patch.getDistanceToWorldBottom();
            }

            // 上下方向可超出 bound 的范围是 remainTop / remainBottom 减去 mini

            int t = bound.top - (remainTop - mini);
            int b = bound.bottom + (remainBottom - mini);

            Debug.b(logTag, "## Top-Bottom range before: "
                    + " l: " + bound.left + " top: " + bound.top + " r: " + bound.right + " b: " + bound.bottom
                    + " distance to world top: " + patch.getDistanceToWorldTop() + " distance to world bottom: " + patch.getDistanceToWorldBottom()
                    + " remain top: " + remainTop + " remain bottom: " + remainBottom + " mini: " + mini
                    + "\n limited top: " + t + " limited bottom: " + b);

            limitedRange.set(bound.left, t, bound.right, b);

            Debug.b(logTag, "## Top-Bottom range after: "
                    + " l: " + bound.left + " top: " + t + " r: " + bound.right + " b: " + b);
        }

        // Hands the range to the patch, then empties the lists so no PatchView references remain
        // between presses.
        patch.setLimitedRange(limitedRange);

        clearNeighborLists();
    }

    private void moveNeighbors()
    {
        // Passes the patch's last drag step to neighbors whose edges line up with it. Views
        // matched on the start side have their start edge moved by the step; views on the end side
        // have their end edge moved by the negated step.
        VisualPatch p = patch;
        if (!(p instanceof BoundaryPatch))
        {
            return;
        }

        BoundaryPatch boundaryPatch = (BoundaryPatch) p;
        boolean horizontalEnabled = boundaryPatch.isHorizontal();

        clearMovedViews();

        PatchView view;
        VisualPatch alignedPatch;

        if (horizontalEnabled)
        {
            // 移动左边的近邻和 右边的近邻
            moveDelta[0] = patch.getPosition().x - lastPosition.x; moveDelta[1] = 0;

            // Each list is filled with the views the coordinator matches using both the side
            // filter and alignedFilter. Example: a step from x 200 to 212 gives a delta of 12, so
            // left-aligned neighbors get offsetStart(12, 0) and right-aligned ones offsetEnd(-12,
            // 0).
            boolean hasLeftAlignedNeighbors = patchCoordinator.selectMatching(leftAligned, leftAlignFilter, alignedFilter);
            boolean hasRightAlignedNeighbors = patchCoordinator.selectMatching(rightAligned, rightAlignFilter, alignedFilter);

            if (hasLeftAlignedNeighbors)
            {
                for(Iterator<PatchView> i = leftAligned.iterator(); i.hasNext();)
                {
                    view = i.next();
                    alignedPatch = view.getPatch();
                    if (alignedPatch != null)
                    {
                        // 移动所有左侧对齐的画布, moveDelta左边动的水平距离
                        alignedPatch.offsetStart(moveDelta[0], 0);
                        movedViews.add(view);
                    }
                }
            }

            if (hasRightAlignedNeighbors)
            {
                for(Iterator<PatchView> i = rightAligned.iterator(); i.hasNext();)
                {
                    view = i.next();
                    alignedPatch = view.getPatch();
                    if (alignedPatch != null)
                    {
                        // 移动所有右侧对齐的画布, moveDelta左边动的水平距离
                        alignedPatch.offsetEnd(-moveDelta[0], 0);
                        movedViews.add(view);
                    }
                }
            }
        }
        else
        {

            // 移动上边的近邻和 下边的近邻
            moveDelta[0] = 0; moveDelta[1] = patch.getPosition().y - lastPosition.y;

            boolean hasTopAlignedNeighbors = patchCoordinator.selectMatching(leftAligned, topAlignFilter, alignedFilter);
            boolean hasBottomAlignedNeighbors = patchCoordinator.selectMatching(rightAligned, bottomAlignFilter, alignedFilter);

            if (hasTopAlignedNeighbors)
            {
                for(Iterator<PatchView> i = leftAligned.iterator(); i.hasNext();)
                {
                    view = i.next();
                    alignedPatch = view.getPatch();
                    if (alignedPatch != null)
                    {
                        // 移动所有上侧对齐的画布, moveDelta垂直移动的距离
                        alignedPatch.offsetStart(0, moveDelta[1]);
                        movedViews.add(view);
                    }
                }
            }

            if (hasBottomAlignedNeighbors)
            {
                for(Iterator<PatchView> i = rightAligned.iterator(); i.hasNext();)
                {
                    view = i.next();
                    alignedPatch = view.getPatch();
                    if (alignedPatch != null)
                    {
                        // 移动所有下侧对齐的画布, moveDelta垂直移动的距离
                        alignedPatch.offsetEnd(0, -moveDelta[1]);
                        movedViews.add(view);
                    }
                }
            }
        }

        // Moved neighbors go to selectAll as a single array, and only when at least one moved; the
        // lists are cleared on both entry and exit.
        if (!movedViews.isEmpty())
        {
            patchCoordinator.selectAll(movedViews.toArray(new PatchView[movedViews.size()]));
        }
        clearMovedViews();
    }

    /**
     * 重新定位,即改变位置, 可选动画
     */
    public void moveTo(float x, float y, boolean animate, long duration)
    {
        // Only the direct path calls updatePatchBounds; the animated path moves x and y through
        // the animator returned by animate(), which carries this view's AnimatorListener.
        targetPoint.set(x, y);

        if (animate)
        {
            animate()
                    .setDuration(duration)
                    .x(targetPoint.x)
                    .y(targetPoint.y);
        }
        else
        {
            setX(targetPoint.x);
            setY(targetPoint.y);

            updatePatchBounds();
        }
    }

    public void updatePatchBounds()
    {
        if (patch != null)
        {
            // Pushes the current frame in parent coordinates, together with limits and zoom, into
            // the patch; does nothing before a patch is bound.
            patch.updateBounds(getVisualBound(), limits, zoom);
        }
    }

    private PatchSelector patchCoordinator;

    /**
     * @param pc {@link PatchSelector#handleTouch(PatchView, MotionEvent)} 动作同步触发{@link #onTouchEvent(MotionEvent)}.
     */
    public void setPatchAwareComponent(PatchSelector pc)
    {
        this.patchCoordinator = pc;
    }


    /**
     * 定义是否标识touch是否是触发patch的手势. 因为，手势不仅是touch，而且是patch能处理的touch
     * @param touchIntentionAware
     */
    public void setTouchInteractingIntentionAware(boolean touchIntentionAware)
    {
        // dispatchTouchToTranslator clears this again as soon as a sample shows no intention, so
        // callers must set it anew.
        this.touchIntentionAware = touchIntentionAware;
    }

    @Override
    public boolean isSelected()
    {
        // Selection is read from the patch, not from the View's own selected flag, so setSelected
        // does not change this result.
        return patch != null && patch.isSelected();
    }

    /**
     * 检查本地及邻居限定区域
     */
    private boolean checkBounds()
    {
        // Returns true whenever there is nothing to check; otherwise the coordinator's verdict for
        // the filter of the patch's axis, and false makes TouchWrapper refuse the press.
        if (!(patch instanceof BoundaryPatch) || patch == null || patchCoordinator == null)
        {
            return true;
        }

        BoundaryPatch boundaryPatch = (BoundaryPatch) patch;
        boolean horizontalEnabled = boundaryPatch.isHorizontal();

        if (horizontalEnabled)
        {
            return patchCoordinator.selectByFilter(horizontalBoundFilter);
        }
        else
        {
            return patchCoordinator.selectByFilter(verticalBoundFilter);
        }
    }

    private ClickWrapper clickWrapper = null;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l)
    {
        // Every listener, null included, is wrapped, so the view always receives a non-null click
        // listener and becomes clickable.
        clickWrapper = new ClickWrapper(l);
        super.setOnClickListener(clickWrapper);
    }

    @Override
    public ViewPropertyAnimator animate()
    {
        ViewPropertyAnimator animator = super.animate();
        // Each call attaches a new AnimatorListener tied to this view, replacing any listener set
        // on the view's animator before.
        animator.setListener(new AnimatorListener(this));

        return animator;
    }

    @Override
    public void bringToFront()
    {
        super.bringToFront();
        if (patchCoordinator != null)
        {
            // Raising a view also makes the coordinator select it, which is how the delegate
            // chosen in onTouchEvent becomes selected.
            patchCoordinator.select(this);
        }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);

        // Translation is zeroed so the new layout position alone places the view; drags move it
        // through setX and setY, which change translation.
        setTranslationX(0);
        setTranslationY(0);
    }

    // region MatrixTransform

    private void translateContent(float dx, float dy)
    {
        if (screenTransform != null)
        {
            screenTransform.translate(dx, dy);
        }

        if (intrinsicTransform != null)
        {
            // The intrinsic transform gets the same step multiplied by its scale ratio; dx 10 with
            // a ratio of 0.5 moves it 5.
            intrinsicTransform.translate(dx * intrinsicTransform.state.getScaleRatio(), dy * intrinsicTransform.state.getScaleRatio());
        }
    }

    private void setContentScale(float sx, float sy)
    {
        // sx goes to the screen transform and sy to the intrinsic transform, so fitContent can
        // restore two separately read scales.
        if (screenTransform != null)
        {
            screenTransform.scale(sx);
        }

        if (intrinsicTransform != null)
        {
            intrinsicTransform.scale(sy);
        }
    }

    private void rotateContent(float centerX, float centerY)
    {
        // centerX is passed to the screen transform's rotate and centerY to the intrinsic
        // transform's rotate; fitContent supplies the two rotations it read from the matrices.
        if (screenTransform != null)
        {
            screenTransform.rotate(centerX);
        }

        if (intrinsicTransform != null)
        {
            intrinsicTransform.rotate(centerY);
        }
    }

    public void refit(boolean scale, boolean rotate)
    {
        // Uses viewRect, which stays empty until the view has a non-zero size.
        fitContent(viewRect, scale, rotate);
    }

    public void setPatchActive(boolean active)
    {
        patch.setActive(active);
        // Redraws so the patch's new active state is painted.
        invalidate();
    }

    public void applyChecked(boolean checked, boolean trigger)
    {
        // Setting the value it already holds returns early, so listeners hear only real changes.
        if (this.checked == checked)
        {
            return;
        }

        this.checked = checked;

        if (patch != null)
        {
            patch.setChecked(this.checked);
        }

        // Refreshes drawable state so backgrounds and children can reflect the new checked value.
        refreshDrawableState();

        // Guards against a listener re-entering: the nested call updates state but returns here,
        // before notifying.
        if (checkedBroadcasted)
        {
            return;
        }
        else
        {
            checkedBroadcasted = true;
        }

        // With trigger false, the view and patch still change, silently.
        if (trigger)
        {
            if (checkedChangeListener != null)
            {
                checkedChangeListener.onCheckedChanged(this, this.checked);
            }

            if (checkedChangeWidgetListener != null)
            {
                checkedChangeWidgetListener.onCheckedChanged(this, this.checked);
            }
        }

        checkedBroadcasted = false;

        invalidate();
    }

    @ViewDebug.ExportedProperty
    public boolean isChecked()
    {
        return checked;
    }

    public void toggleChecked(boolean trigger)
    {
        // Passes trigger through, unlike the no-argument toggleChecked, which always notifies
        // through setChecked.
        applyChecked(!checked, trigger);
    }

    public void toggleChecked()
    {
        setChecked(!checked);
    }

    public void setChecked(boolean checked)
    {
        applyChecked(checked, true);
    }

    public void setDragging(boolean dragging)
    {
        // Mirrors the flag into the patch so both agree.
        this.dragging = dragging;
        if (patch != null)
        {
            patch.setDragging(this.dragging);
        }
    }

    private void fitContent(@NonNull Rect bound, boolean includingScale, boolean includingRotate)
    {
        // Without a screen transform, which exists only for content-transformable patches, nothing
        // is fitted.
        if (patch == null || screenTransform == null)
        {
            return;
        }

        // 先记录当前的缩放和旋转, 再按 bound 填满

        Matrix worldMatrix = patch.getOnScreenMatrix();
        Matrix intrinsicMatrix = patch.getIntrinsicMatrix();

        // Scale and rotation are read before the reset below clears them. Example: a gesture scale
        // of 2.4 read here, with a fresh fit scale of 1.2, is restored later as 2.4 / 1.2 = 2.
        float scaleOnScreen = MatrixUtil.getScale(worldMatrix);
        float intrinsicScaleOnScreen = MatrixUtil.getScale(intrinsicMatrix);

        float xOnScreen = MatrixUtil.getRotation(worldMatrix);
        float xIntrinsic = MatrixUtil.getRotation(intrinsicMatrix);

        // Both matrices are cleared after the gesture scale and rotation are read, so the refit
        // starts from identity.
        worldMatrix.reset(); intrinsicMatrix.reset();

        // The screen transform is centered on the bound before fitting, so later scaling and
        // rotation act around the bound's center.
        screenTransform.state.setCenter(bound.centerX(), bound.centerY());

        fitContentTo(bound);

        // Encoded values take precedence over both flags.
        if (patch.hasEncodedTransform())
        {
            // 使用编码参变量恢复Content位置

            float s = patch.getEncodedScale();

            // Encoded translation is a fraction of the bound, so 0.1 with a width of 800 is 80
            // pixels; a zero translation, a scale of 1 and a rotation of 0 are each skipped.
            float m_dx = patch.getEncodedTranslateX() * bound.width();
            float m_dy = patch.getEncodedTranslateY() * bound.height() ;
            int rotate = patch.getEncodedRotation();

            if (m_dx != 0 || m_dy != 0)
            {
                translateContent(m_dx, m_dy);
            }

            if (s != 1)
            {
                setContentScale(s, s);
            }

            if (rotate != 0)
            {
                rotateContent(rotate, rotate);
            }
        }
        else
        {
            // 填满并且恢复通过手势设定的缩放 和 旋转

            if (includingScale)
            {
                // Divided by the fresh fit scale, which the read scales already hold.
                setContentScale(scaleOnScreen / MatrixUtil.getScale(worldMatrix),
                        intrinsicScaleOnScreen / MatrixUtil.getScale(intrinsicMatrix));
            }
            else
            {
                // Without restoring the gesture scale, both transforms are enlarged by one
                // percent.
                setContentScale(SCALE_EXPAND, SCALE_EXPAND);
            }

            if (includingRotate)
            {
                // Restores the two rotations read before the reset.
                rotateContent(xOnScreen, xIntrinsic);
            }
        }
    }

    public void fitContentTo(@NonNull Rect bound)
    {
        // 填满 并且 超过 bound
        RectF src = new RectF(bound);
        // Needs both transforms, which bindPatch creates only for content-transformable patches.
        screenTransform.state.setBounds(src);

        if (patch.isFillContent())
        {
            // Both transforms get the one-percent base scale before the fit is computed.
            screenTransform.state.setBaseScale(SCALE_EXPAND);
            intrinsicTransform.state.setBaseScale(SCALE_EXPAND);

            // An ImagePatch is measured by its image size, any other patch by its content size.
            float originWidth = patch instanceof ImagePatch ? ((ImagePatch) patch).getImageWidth() : patch.getContentWidth();
            float originHeight = patch instanceof ImagePatch ? ((ImagePatch) patch).getImageHeight() : patch.getContentHeight();

            // The larger ratio makes the content cover the whole bound: a 600x400 bound and
            // 300x300 content give max(2, 1.33) = 2, so 600x600 on screen, spilling past the bound
            // vertically.
            float s =  Math.max(bound.width() / originWidth, bound.height() / originHeight);

            float widthOnScreen = s * originWidth;
            float heightOnScreen = s * originHeight;

            src.inset(-widthOnScreen / 2, -heightOnScreen / 2);

            screenTransform.fit(new ContentTransform.ContentTransformFit(
                    bound.width(),
                    bound.height(),
                    widthOnScreen,
                    heightOnScreen,
                    SCALE_EXPAND));

            screenTransform.applyBaseScale(SCALE_EXPAND);
        }

        // Runs whether or not the patch fills; the intrinsic transform follows the screen
        // transform at 1 / zoom, so zoom 2 gives 0.5.
        screenTransform.syncTo(intrinsicTransform, 1f / zoom);
    }

    public void refitContent()
    {
        // Fits without restoring gesture scale or rotation; an encoded transform on the patch is
        // still applied.
        fitContent(viewRect, false, false);
    }
    // endregion MatrixTransform

    // region motion

    @Override
    public void setOnTouchListener(View.OnTouchListener l)
    {
        // Every listener, null included, is wrapped in a TouchWrapper, so setting a listener also
        // installs whole-view dragging.
        super.setOnTouchListener(new TouchWrapper(l));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    void setOnCheckedChangeWidgetListener(CheckedChangeListener listener)
    {
        checkedChangeWidgetListener = listener;
    }

    //endregion

    /**
     * 拖动整个视图的触摸处理, 由{@link #setOnTouchListener(View.OnTouchListener)}安装.
     */
    private class TouchWrapper implements View.OnTouchListener
    {
        final View.OnTouchListener wrappedTouchListener;

        TouchWrapper(View.OnTouchListener l)
        {
            wrappedTouchListener = l;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // The wrapped listener gets first refusal; if it consumes the event, no drag happens.
            if (wrappedTouchListener != null && wrappedTouchListener.onTouch(v, event))
            {
                return true;
            }

            // Patches that are not view-draggable leave the event to other handlers.
            if (patch == null || !patch.isViewDraggable())
            {
                return false;
            }

            boolean touchDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;

            if (touchDown) // 按下时先确定是否取得选择权
            {
                // 先检查画布, 越界,直接退出
                if (patch instanceof BoundaryPatch && !checkBounds())
                {
                    return false;
                }

                // 1.首先获得patch的选择权. 从结果来看,最后一次点击决定选择
                boolean select = patchCoordinator != null ? patchCoordinator.handleTouch(PatchView.this, event) : true;
                // A press during an ongoing drag keeps it; otherwise the coordinator's selection
                // decides.
                shouldConsumeViewTouch = consumingViewTouch || select;
            }

            if (!shouldConsumeViewTouch)
            {
                return false;
            }

            // Marks the drag as owned until up or cancel resets it.
            consumingViewTouch = true;

            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift event coordinates local to it.
                    dragOffsetX = v.getX() - event.getRawX();
                    dragOffsetY = v.getY() - event.getRawY();

                    // The neighbor-based range is computed once per press, before any move.
                    if (patch instanceof BoundaryPatch)
                    {
                        computeLimitedRange();
                    }
                }
                return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                {
                    consumingViewTouch = false;
                }
                return true;
                case MotionEvent.ACTION_MOVE:
                {
                    boolean horizontalEnabled = false;
                    boolean verticalEnabled = false;

                    // Candidate position that keeps the press offset.
                    float x = event.getRawX() + dragOffsetX;
                    float y = event.getRawY() + dragOffsetY;

                    if (getParent().getParent() instanceof PatchedWorldView)
                    {
                        PatchedWorld pw = getPatchedWorld();
                        if (pw != null && !pw.isBoundless())
                        {
                            // Example: limits 0..1000 and a 300-wide view keep x within 0..700, so
                            // 750 becomes 700; a boundless world skips this clamp.
                            x = Math.min(Math.max(x, limits.left), limits.right - v.getWidth());
                            y = Math.min(Math.max(y, limits.top), limits.bottom - v.getHeight());
                        }


                        // 偏移不超过10时保持原位
                        if (getPatch() != null && getPatch().isSnapEnabled() &&
                                (Math.abs(x - v.getLeft()) <= 10 && Math.abs(y - v.getTop()) <= 10))
                        {
                            // Measured against getLeft and getTop, the layout position rather than
                            // the translated x and y: x 105 with a left of 100 goes back to 100.
                            x = v.getLeft();
                            y = v.getTop();
                        }
                    }

                    if (patch instanceof BoundaryPatch)
                    {
                        BoundaryPatch bp = (BoundaryPatch) patch;
                        horizontalEnabled = bp.isHorizontal();
                        verticalEnabled = !horizontalEnabled;

                        // Asks the patch where its bound would lie if the view moved only along
                        // its own axis, with the other coordinate held at the current position,
                        // and writes that bound into touchRect.
                        patch.computeBounds(computeTouchRect(verticalEnabled ? getX() : x,
                                horizontalEnabled ? getY() : y),
                                limits,
                                zoom,
                                touchRect);

                        // The candidate is shrunk by 2 pixels per side before validation, so
                        // 100..300 is checked as 102..298.
                        touchRect.inset(2, 2);

                        // The cross-axis flag becomes true when the candidate bound is invalid.
                        // For a horizontal patch, a valid bound leaves only horizontal true and x
                        // moves; an invalid one sets both and nothing moves. A vertical patch
                        // works the same way with y.
                        if (horizontalEnabled)
                        {
                            verticalEnabled = !patch.isValidBound(touchRect);
                        }
                        else
                        {
                            horizontalEnabled = !patch.isValidBound(touchRect);
                        }
                    }

                    // 1. basic case
                    if (!horizontalEnabled && !verticalEnabled)
                    {
                        // 1.1 移动patch
                        v.setX(x);
                        v.setY(y);
                    }
                    else // 2. 受Bound控制
                    {
                        // 2.1 两个方向都为true, 越界, 不移动
                        if (horizontalEnabled && verticalEnabled)
                        {
                        }
                        // 2.2 仅y向移动
                        else if (verticalEnabled)
                        {
                            v.setY(y);
                        }
                        else // 2.3 仅x向移动
                        {
                            v.setX(x);
                        }
                    }

                    if (clipContent)
                    {
                        // 可裁切时, 内容超出裁切区域则重绘
                        if (!(verticalEnabled && horizontalEnabled))
                        {
                            // isInsideClip also recomputes clipBounds, so the redraw clips to the
                            // part still inside limits.
                            if (!isInsideClip())
                            {
                                v.invalidate();
                            }
                        }
                    }

                    // 1.6
                    if (patch != null && !(verticalEnabled && horizontalEnabled))
                    {
                        // Recorded before updatePatchBounds moves the patch, so moveNeighbors sees
                        // the displacement of this step.
                        lastPosition.set(patch.getPosition().x, patch.getPosition().y); // 记录上一次点
                        updatePatchBounds(); // 画布也跟着移动

                        // Only after the patch has moved do aligned neighbors follow.
                        if (patch instanceof BoundaryPatch && patchCoordinator != null)
                        {
                            // 2.5 同步移动对齐的邻居
                            moveNeighbors();
                        }
                    }
                }
                return true;
            }
            return true;
        }
    }

    private class ClickWrapper implements View.OnClickListener
    {
        final View.OnClickListener wrappedClickListener;

        ClickWrapper(View.OnClickListener l)
        {
            wrappedClickListener = l;
        }

        @Override
        public void onClick(View v)
        {
            // Forwards to the wrapped listener when there is one; a null listener still leaves the
            // view clickable.
            if (wrappedClickListener != null)
            {
                wrappedClickListener.onClick(v);
            }
        }
    }

    //region Initialization

    private PatchView(Context context)
    {
        // The XML-style constructors are private, so a PatchView can only be created around a
        // patch.
        super(context);
    }

    private PatchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private PatchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public PatchView(Context context, @NonNull VisualPatch patch)
    {
        this(context, patch, true, false);
    }

    public PatchView(Context context, VisualPatch patch, boolean isAnimation)
    {
        this(context, patch, true, isAnimation);
    }

    public PatchView(Context context, @NonNull VisualPatch patch, boolean clipContent, boolean isAnimation)
    {
        super(context);

        // clipContent is forced to true while binding and set to the caller's value only
        // afterwards.
        this.clipContent = true;
        bindPatch(patch);
        this.clipContent = clipContent;
        // Animated views get a hardware layer and others a software layer; onTouchEvent switches
        // to hardware for the length of each gesture.
        setLayerType(isAnimation ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void bindPatch(VisualPatch patch)
    {
        bindPatch(patch, null);
    }

    public void bindPatch(@NonNull VisualPatch patch, @Nullable ColorFrame colorFrame)
    {
        // A BoundaryPatch view is marked as not drawing, so onDraw is skipped for it; every other
        // patch draws.
        this.patch = patch;
        if (!(this.patch instanceof BoundaryPatch))
        {
            setWillNotDraw(false);
        }
        else
        {
            setWillNotDraw(true);
        }

        // Checked state is copied from the patch's selection without notifying listeners.
        checked = patch.isSelected();
        hasGizmo = false;

        // Scans under the overlay list's lock, as onDraw and computeContentCorners do.
        synchronized (this.patch.getOverlays())
        {
            for (Overlay d : this.patch.getOverlays())
            {
                if (d != null && d instanceof ImagePatchBorderDrawable)
                {
                    hasGizmo = true;
                }
            }
        }

        // Only PosterPhotoPatch gets tap detection through a GestureDetector.
        if (this.patch instanceof PosterPhotoPatch)
        {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }

        if (this.patch.isContentTransformable())
        {
            // Installs an empty wrapper when no click listener is set, so the view is clickable
            // and receives touch streams.
            if (clickWrapper == null)
            {
                setOnClickListener(new ClickWrapper(null));
            }

            // One transform wraps the patch's intrinsic matrix and one its on-screen matrix; only
            // the on-screen one is zoomable.
            intrinsicTransform = new ContentTransform(new ContentTransform.ContentTransformBuilder()
                    .zoomable(false)
                    .fill(this.patch.isFillContent()),
                    this.patch.getIntrinsicMatrix(), "Intrinsic");

            screenTransform = new ContentTransform(new ContentTransform.ContentTransformBuilder()
                    .zoomable(true)
                    .fill(this.patch.isFillContent()),
                    this.patch.getOnScreenMatrix(), "OnScreen");


            // The first translator built is the root that receives events; the others are added to
            // it. Example: multi-touch with scale and drag enabled gives a MultiTouchTranslator
            // holding a ScaleTranslator at 0.005 and a DragTranslator with threshold 4.
            if (this.patch.isMultiTouchEnabled())
            { // 注意, 多点触摸控制优先等级大于缩放
                touchTranslator = new MultiTouchTranslator(this);

                if (this.patch.isScaleEnabled())
                {
                    touchTranslator.addTranslator(new ScaleTranslator(0.005f));
                }

                if (this.patch.isDragEnabled())
                {
                    touchTranslator.addTranslator(new DragTranslator()
                            .setEnabled(true)
                            .setThreshold(4.0f));
                }
            }
            else
            {
                if (this.patch.isScaleEnabled())
                {
                    touchTranslator = new ScaleTranslator(this);

                    if (this.patch.isDragEnabled())
                    {
                        touchTranslator.addTranslator(new DragTranslator().setEnabled(true));
                    }
                }
                else
                {
                    touchTranslator = new DragTranslator(this).setEnabled(true);
                }
            }

            // 旋转/ 拖动,一并绑定
            touchTranslator.bind(screenTransform)
                    .bind(intrinsicTransform);

            // touchTracker exists only after a content-transformable patch has been bound;
            // onTouchEvent's content path depends on it.
            touchTracker = new TouchTracker(true, 4);
        }

        if (this.patch.isViewDraggable())
        {
            // Passing null still installs a TouchWrapper, which enables whole-view dragging.
            setOnTouchListener(null);
        }

        // A supplied frame is hidden and attached; otherwise a PosterPhotoPatch without an encoded
        // transform gets a new hidden frame.
        if (colorFrame != null)
        {
            colorFrame.setVisible(false, true);
            patch.setFrame(colorFrame);
        }
        else if ((this.patch instanceof PosterPhotoPatch) && !this.patch.hasEncodedTransform())
        {
            ColorFrame cz = new ColorFrame();
            cz.setVisible(false, true);
            patch.setFrame(cz);
        }

        // Such patches also get a hidden preview frame with a fixed ARGB color.
        if (this.patch instanceof PosterPhotoPatch && !this.patch.hasEncodedTransform())
        {
            ColorFrame cz = new ColorFrame();
            cz.setColor(0xFFFB5986);
            cz.setVisible(false, true);

            this.patch.setPreviewFrame(cz);
        }
    }

    /**
     * Both listeners are called from applyChecked only when trigger is true.
     */
    private CheckedChangeListener checkedChangeListener;
    private CheckedChangeListener checkedChangeWidgetListener;

    public void setOnCheckedChangeListener(CheckedChangeListener listener)
    {
        checkedChangeListener = listener;
    }

    /**
     * Package-private so other classes in the package can reach the bound patch directly.
     */
    VisualPatch patch;

    public VisualPatch getPatch()
    {
        return patch;
    }

    public String getName()
    {
        // A PosterPhotoPatch is named by its index in the default locale; any other patch by this
        // view's hash code.
        return (patch instanceof PosterPhotoPatch
                ? String.format(Locale.getDefault(), "索引 %d", patch.getIndex()) : hashCode() + "");
    }

    public ContentTransform getPatchIntrinsicContentTransform()
    {
        // Null unless the bound patch is content-transformable.
        return intrinsicTransform;
    }

    public ContentTransform getPatchOnScreenContentTransform()
    {
        return screenTransform;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);

        // Acts only on real size changes; the first non-zero size after 0x0 also triggers the
        // initial fit.
        if (!(w == oldW && h == oldH))
        {
            if (w != 0 && h != 0) // maybe 0 when onSizeChanged(0,0,0,0)
            {
                // Clip, view bounds and fit rectangle all reset to the full new size.
                viewBounds.set(0f, 0f, (float)w, (float)h);
                viewRect.set(0, 0, w, h);

                clipBounds.set(0f, 0f, (float)w, (float)h);

                // oldW and oldH both 0 mark the first layout, so later resizes keep the current
                // content transform.
                if (patch.isContentTransformable() && oldH == 0 && oldW == 0)
                {
                    fitContent(viewRect, false, false);
                }
            }
        }
    }

    /**
     * 绘制画布及其上的图层
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The outer save and restore undo the clip after drawing.
        canvas.save();

        // 需要裁切时, 裁切到视图范围
        if (clipContent)
        {
            canvas.clipRect(clipBounds);
        }

        if (patch != null)
        {
            // patch本体的绘制
            patch.getDrawable().draw(canvas);

            // 绘制图层, 边框图层仅在选中时绘制
            synchronized (patch.getOverlays())
            {
                // Each overlay draws between its own save and restore, so canvas changes made by
                // one do not carry over to the next.
                for (Overlay d : patch.getOverlays())
                {
                    canvas.save();
                    if (d instanceof ImagePatchBorderDrawable)
                    {
                        // Border overlays, which also define the corner handle, appear only while
                        // the view is checked.
                        if (checked)
                        {
                            d.draw(canvas);
                        }
                    }
                    else
                    {
                        d.draw(canvas);
                    }

                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // reject touch 不合法的Touch

        if (patch == null || !patch.isContentTransformable() || (patch.isSelectionRequired() && !patch.isSelected()))
        {
            // 通知给 GestureDetector 检测动作
            if (gestureDetector != null)
            {
                // Rejected touches still reach tap detection, so a PosterPhotoPatch can react to
                // taps before it is selected.
                gestureDetector.onTouchEvent(event);
            }

            // In edit mode, when the world view can take over, this view registers as the original
            // owner and returns false so another view may handle the event; otherwise default View
            // handling runs.
            if (getParent().getParent() instanceof PatchedWorldView)
            {
                PatchedWorldView activity = (PatchedWorldView) getParent().getParent();
                if (activity.isEditMode() && activity.canTakeOverTouch())
                {
                    activity.setTouchOriginalOwner(this);
                }
                else
                {
                    return super.onTouchEvent(event);
                }
            }
            else
            {
                return super.onTouchEvent(event);
            }
            return false; // 没有处理权,等待可能成为editor的下一个View处理.
        }

        final boolean touchDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        final boolean touchUp = (event.getActionMasked() == MotionEvent.ACTION_UP) ||
                (event.getActionMasked() == MotionEvent.ACTION_CANCEL);
        final boolean touchInteract = patch.isTouchInteractive();

        if (touchDown)
        {
            // The hardware layer lasts for the gesture and is switched back to software on up or
            // cancel.
            setLayerType(LAYER_TYPE_HARDWARE, null);
            touchDelegate = null;
            // Both hit tests use the press position; the corner handle counts only for a checked
            // view and never for a relayed touch.
            touchDownInsideContent = isTouchInContent(event);
            touchDownInsideGizmo = !forwardedTouch && isTouchInGizmo(event) && checked; // 必须是被选择,才会有角标

            if (touchDownInsideGizmo)
            {
                // The pivot is the screen transform's center, so handle drags are measured against
                // the content center.
                touchTracker.setPivot(screenTransform.state.getCenterX(), screenTransform.state.getCenterY());
            }
        }
        else if (touchUp)
        {
            setLayerType(LAYER_TYPE_SOFTWARE, null); // 操作结束, 恢复软件层
        }

        boolean shouldSelect = true;

        if (touchDown) // 按下时先确定是否取得选择权
        {
            // The press is consumed only if the coordinator grants selection and the press landed
            // on content or the handle, or the patch is not touch-interactive. Example: a selected
            // press outside the content of an interactive patch is not consumed and falls through
            // to delegation.
            shouldSelect = patchCoordinator != null ? patchCoordinator.handleTouch(this, event) : true;

            shouldConsumeContent = shouldSelect && (touchDownInsideContent || touchDownInsideGizmo || !touchInteract);
            // An ongoing content gesture stays consumed whatever the hit tests say.
            shouldConsumeContent = consumingContent || shouldConsumeContent;

            if (forwardedTouch)
            {
                // A relayed gesture is consumed only for the pointer the relaying view named, or
                // for any pointer when it named -1.
                shouldConsumeContent = shouldConsumeContent && (forwardedPointerId < 0 || forwardedPointerId == event.getPointerId(0));
            }
        }

        delegatingTouch = false;
        // 1.首先获得patch的选择权. 从结果来看,最后一次点击决定选择
        if (shouldConsumeContent)
        {
            // A first tap relayed from another view arrives as down then up; on that up, with
            // intention tracking off, the view becomes checked.
            if (!touchIntentionAware && touchDownInsideContent && forwardedTouch && touchUp)
            {
                // 被触屏,第一次选择,只会经历down, up事件
                setChecked(true);
            }

            // 位置移动不用gesture, MatrixTranslator 代替
            if (gestureDetector != null && !forwardedTouch)
            {
                gestureDetector.onTouchEvent(event);
            }

            // Set before dispatch so isTouchHandledBy reports true while the translator handles
            // the event.
            consumingContent = true;
            dispatchTouchToTranslator(event);

            if (touchUp)
            {
                consumingContent = false;
            }

            return true;
        }
        else
        {
            // Not consumed: the view may relay the gesture, but never a gesture that was itself
            // relayed to it.
            consumingContent = false;
            // 被选择但是却不能consume,下沉到pool的下一个, 当然, 本次touch不下沉
            if (!forwardedTouch && patchCoordinator != null && shouldSelect && touchInteract)
            {
                // The delegate is looked up once per gesture, since each press resets
                // touchDelegate, and raising it also selects it.
                if (touchDelegate == null)
                {
                    touchDelegate = patchCoordinator.findPatchAt(this, event);
                    if (touchDelegate != null)
                    {
                        touchDelegate.bringToFront();
                    }
                }

                if (touchDelegate != null)
                {
                    // While relaying, the delegate is marked as forwarded with the first pointer's
                    // id, so its own pointer check accepts the gesture.
                    delegatingTouch = !touchUp;
                    if (touchUp)
                    {
                        // The final event is dispatched before forwardTouch is cleared, so the
                        // delegate still treats it as relayed.
                        touchDelegate.dispatchTouchEvent(event);
                        touchDelegate.forwardTouch(false, -1);
                        touchDelegate = null;
                    }
                    else
                    {
                        touchDelegate.forwardTouch(true, event.getPointerId(0));
                        touchDelegate.dispatchTouchEvent(event);
                    }
                    return true;
                }
            }
        }

        // A press that is neither consumed nor relayed unchecks this view.
        if (touchDown)
        {
            // 首次触屏点击,取消checked项
            setChecked(false);
        }

        return false;
    }

    /**
     * 将触摸事件交给矩阵转换器
     * @param event
     */
    private void dispatchTouchToTranslator(@NonNull MotionEvent event)
    {
        // For a handle drag the tracker runs with flags 0 instead of FLAG_POINTERS; with no sample
        // or no translator, nothing else happens.
        final TouchTracker.TouchSample sample = touchTracker.track(event,
                touchDownInsideGizmo ? 0 : TouchTracker.FLAG_POINTERS);
        if (touchTranslator != null && sample != null)
        {
            // A sample without intention also turns touchIntentionAware off until
            // setTouchInteractingIntentionAware sets it again.
            hasTouchIntention = sample.hasIntention();
            if (!hasTouchIntention)
            {
                touchIntentionAware = false;
            }

            // Gizmo mode is refreshed on every event from the press-time hit test, then the view
            // redraws with the updated matrices.
            touchTranslator.setGizmoMode(touchDownInsideGizmo, touchDownInsideGizmo);
            touchTranslator.handleTouch(event, sample);
            invalidate();
        }
    }

    private String describeTouchState(@NonNull MotionEvent event)
    {
        StringBuilder sb = new StringBuilder("TouchStates: \n");
        // MotionEvent.actionToString exists from API 19, so the action name is left out on older
        // devices.
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? MotionEvent.actionToString(event.getActionMasked()) : "";
        action = !TextUtils.isEmpty(action) ? action + ": " : "";

        sb.append(action);

        sb.append("\n").append("\tTouchDelegatingView exists ? ").append((touchDelegate != null))
                .append("\n").append("\tTouch down inside content: ").append(touchDownInsideContent)
                .append("\n").append("\tTouchDownInsideGizmo: ").append(touchDownInsideGizmo)
                .append("\n").append("\tShould consume touch for content: ").append(shouldConsumeContent)
                .append("\n").append("\tIs consuming touch for content: ").append(consumingContent)
                .append("\n").append("\tIs consuming Forwarded Touch: ").append(forwardedTouch)
                .append("\n").append("\tIs delegating touch: ").append(delegatingTouch)
                .append("\n").append("\tHas touch interacting intention: ").append(hasTouchIntention)
                .append("\n").append("\tTouch interacting intention aware: ").append(touchIntentionAware)
                .append("\n").append("\tShould consume touch for view: ").append(shouldConsumeViewTouch)
                .append("\n").append("\tIs consuming touch for view: ").append(consumingViewTouch)
                .append("\n").append("\tIs dragging: ").append(dragging);

        return sb.toString();
    }
}
