/*
 * Hosts the camera preview view and a black cover view in one frame, and forwards touch gestures
 * to a single callback. When the size changes, onSizeChanged passes the new size to the preview
 * controller and reports the old and new rects to the callback; onLayout then places the preview
 * on the controller's surface rect and the cover on coverRect. updateCover copies the display rect
 * into coverRect and can show the cover first, so the relayout happens behind black;
 * hidePreviewCover fades the cover out or hides it at once. Touches go first to the callback and
 * then to the gesture detector, which calls the listener methods here; these forward to the
 * callback and keep the scroll state that produces onScrollEnd.
 */
package com.renvozo.library.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.camera.node.NodeAttachable;
import com.renvozo.library.camera.node.NodesServer;

/**
 * The view that holds the camera preview: the preview view is laid out on the surface rect of the
 * {@link PreviewController}, a cover is shown over it while the camera opens or changes its aspect
 * ratio, and touches go through an {@link MTGestureDetector} to the {@link CameraLayoutCallback}.
 */
public class MTCameraLayout extends FrameLayout implements MTGestureDetector.OnGestureListener, NodeAttachable {

    /**
     * Fade-out length in milliseconds, used only when hidePreviewCover runs with animEnabled and
     * cameraOpened both true.
     */
    private static final long COVER_ANIM_DURATION = 200L;

    /**
     * Every boolean listener method below returns what the matching method here returns, or false
     * when no callback is set.
     */
    public interface CameraLayoutCallback {
        void onLayoutChanged(MTCameraLayout layout, Rect oldRect, Rect newRect);

        void onOrientationChanged(int orientation);

        boolean onTouchEvent(MotionEvent event);

        boolean onDown(MotionEvent event);

        void onShowPress(MotionEvent event);

        boolean onLongPress(MotionEvent event);

        boolean onLongPressUp(MotionEvent event);

        boolean onTap(MotionEvent down, MotionEvent up);

        boolean onDoubleTap(MotionEvent firstDown, MotionEvent secondDown, MotionEvent up);

        boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY);

        boolean onMajorScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY);

        /**
         * The detector never calls this directly: onMajorFingerUp sends it when a scroll was
         * recorded, and major is true if onMajorScroll fired during that gesture.
         */
        void onScrollEnd(MotionEvent down, MotionEvent up, boolean major);

        boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onMajorFingerDown(MotionEvent event);

        boolean onMajorFingerUp(MotionEvent event);

        boolean onMinorFingerDown(MotionEvent event);

        boolean onMinorFingerUp(MotionEvent event);

        boolean onPinchBegin(MTGestureDetector detector);

        boolean onPinch(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        void onCancel(PointF totalScroll, MotionEvent event);
    }

    /**
     * Built with this layout as its listener, so the gestures it detects come back into the
     * override methods below.
     */
    private final MTGestureDetector gestureDetector;
    /**
     * Added as the first child in the constructor; preview views go in at index 0, so the cover
     * always draws above the preview.
     */
    private final View coverView;
    private View previewView;
    private CameraLayoutCallback callback;
    private PreviewController previewController;
    private NodesServer nodesServer;
    /**
     * When false, hidePreviewCover hides the cover without a fade and updateCover(true) does not
     * show the cover.
     */
    private boolean animEnabled = true;
    private boolean cameraOpened;
    private boolean autoCorrectPreviewOrientation = true;
    /**
     * Starts as portrait, and setActivityOrientation reports only real changes, so a first call
     * with portrait sends no callback.
     */
    private int activityOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Last size from onSizeChanged, copied before each overwrite so the callback gets the old and
     * new rects as separate objects.
     */
    private final Rect layoutRect = new Rect();
    /**
     * Empty until updateCover copies the display rect into it; while it is empty, onLayout leaves
     * the cover where FrameLayout placed it, filling the whole layout.
     */
    private final Rect coverRect = new Rect();
    /**
     * Down event of the current scroll, set by onScroll; onDown and onCancel clear it, and
     * onMajorFingerUp reads and clears it.
     */
    private MotionEvent scrollDown;
    /**
     * Set by onMajorScroll and reset only in onMajorFingerUp.
     */
    private boolean majorScrolling;

    public MTCameraLayout(Context context) {
        this(context, null);
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new MTGestureDetector(context, this);
        coverView = new View(context);
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(CameraLayoutCallback callback) {
        this.callback = callback;
    }

    public void setPreviewController(PreviewController previewController) {
        this.previewController = previewController;
        // Width is 0 before the first layout pass; in that case onSizeChanged supplies the size to
        // the controller later.
        if (previewController != null && getWidth() > 0) {
            previewController.setLayoutSize(getWidth(), getHeight());
        }
        // Triggers onLayout so the preview is moved to the new controller's surface rect.
        requestLayout();
    }

    /**
     * Puts the preview view under the cover; a previous preview view is removed.
     */
    public void addPreviewView(View view, android.view.ViewGroup.LayoutParams params) {
        // Passing the same view again keeps it in place and does not re-add it.
        if (previewView != null && previewView != view) {
            removeView(previewView);
        }
        previewView = view;
        // A view that already has a parent is stored as previewView but is not added here.
        if (view != null && view.getParent() == null) {
            addView(view, 0, params);
        }
    }

    /** The distance from the top of the display area to the parent, 0 before the preview is laid out. */
    public int getMarginTopOfDisplayArea() {
        return previewController != null ? previewController.getDisplayRect().top : 0;
    }

    public View getPreviewView() {
        return previewView;
    }

    public void setCameraOpened(boolean opened) {
        cameraOpened = opened;
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void setActivityOrientation(int orientation) {
        // Repeated calls with the same orientation do nothing, so the callback sees each change
        // once.
        if (activityOrientation != orientation) {
            activityOrientation = orientation;
            if (callback != null) {
                callback.onOrientationChanged(orientation);
            }
        }
    }

    public void setEnableAutoCorrectPreviewOrientation(boolean enable) {
        autoCorrectPreviewOrientation = enable;
    }

    public boolean isCoverViewVisible() {
        return coverView.getVisibility() == VISIBLE;
    }

    /**
     * True when the cover no longer matches the display rect, so a change would show through.
     */
    public boolean needShowCover() {
        // For example, at start coverRect is empty, so any non-empty display rect gives true;
        // after updateCover copies that rect, the result is false until the display rect changes
        // again.
        return previewController != null && !previewController.getDisplayRect().equals(coverRect);
    }

    public void showPreviewCover() {
        // Cancels a running fade and resets the alpha it may have left partway, so the cover shows
        // fully opaque at once.
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        coverView.setVisibility(VISIBLE);
    }

    public void hidePreviewCover() {
        // Avoids starting a fade on a cover that is already hidden.
        if (!isCoverViewVisible()) {
            return;
        }
        coverView.animate().cancel();
        if (animEnabled && cameraOpened) {
            // The end listener sets alpha back to 1 after hiding, so the next show starts opaque.
            coverView.animate().alpha(0f).setDuration(COVER_ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    coverView.setVisibility(GONE);
                    coverView.setAlpha(1f);
                }
            }).start();
        } else {
            // Used when animations are off or the camera is not marked open.
            coverView.setVisibility(GONE);
        }
    }

    /**
     * Moves the cover onto the current display rect.
     */
    public void updateCover(boolean animate) {
        if (previewController != null) {
            // Without a controller, coverRect keeps its last value.
            coverRect.set(previewController.getDisplayRect());
        }
        // When not animating, the relayout moves the cover but does not change its visibility.
        if (!animate || !animEnabled) {
            requestLayout();
            return;
        }
        // The cover is shown before the relayout so the preview moves behind black; it stays
        // visible until hidePreviewCover is called.
        showPreviewCover();
        requestLayout();
    }

    public void updateCoverView(boolean animate) {
        updateCover(animate);
    }

    public void refreshLayout() {
        if (previewController != null && getWidth() > 0) {
            previewController.setLayoutSize(getWidth(), getHeight());
        }
        requestLayout();
    }

    public void requestSurfaceLayout() {
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Copied before layoutRect is overwritten, so the callback can compare the old and new
        // sizes.
        Rect oldRect = new Rect(layoutRect);
        layoutRect.set(0, 0, w, h);
        if (previewController != null) {
            // The controller gets the size before the callback runs, so the callback already sees
            // rects computed for the new size.
            previewController.setLayoutSize(w, h);
        }
        if (callback != null) {
            callback.onLayoutChanged(this, oldRect, new Rect(layoutRect));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first positions all children, and the lines below then override the preview
        // and cover bounds.
        super.onLayout(changed, left, top, right, bottom);
        if (previewView != null && previewController != null) {
            Rect surface = previewController.getSurfaceRect();
            // With an empty surface rect, the preview keeps the position FrameLayout gave it.
            if (!surface.isEmpty()) {
                previewView.layout(surface.left, surface.top, surface.right, surface.bottom);
            }
        }
        if (previewController != null && !coverRect.isEmpty()) {
            coverView.layout(coverRect.left, coverRect.top, coverRect.right, coverRect.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback sees the raw event first; |= does not short-circuit, so the detector gets
        // every event even when the callback handled it.
        boolean handled = callback != null && callback.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // FrameLayout's own handling runs only when neither the callback nor the detector took the
        // event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    // Gestures, forwarded to the callback.

    @Override
    public boolean onDown(MotionEvent event) {
        // A new gesture drops any scroll left from the previous one.
        scrollDown = null;
        return callback != null && callback.onDown(event);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        if (callback != null) {
            callback.onShowPress(event);
        }
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return callback != null && callback.onLongPress(event);
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return callback != null && callback.onLongPressUp(event);
    }

    @Override
    public boolean onTap(MotionEvent down, MotionEvent up) {
        return callback != null && callback.onTap(down, up);
    }

    @Override
    public void onSingleTap(MotionEvent down, MotionEvent up) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent firstDown, MotionEvent secondDown, MotionEvent up) {
        return callback != null && callback.onDoubleTap(firstDown, secondDown, up);
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        // Each scroll step in one gesture stores the down event, which onMajorFingerUp later
        // passes to onScrollEnd.
        scrollDown = down;
        return callback != null && callback.onScroll(down, event, distanceX, distanceY);
    }

    @Override
    public boolean onMajorScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        majorScrolling = true;
        return callback != null && callback.onMajorScroll(down, event, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return callback != null && callback.onFling(down, up, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return callback != null && callback.onFlingFromLeftToRight(down, up, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return callback != null && callback.onFlingFromRightToLeft(down, up, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return callback != null && callback.onFlingFromTopToBottom(down, up, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return callback != null && callback.onFlingFromBottomToTop(down, up, velocityX, velocityY);
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return callback != null && callback.onMajorFingerDown(event);
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        // Order: the finger-up callback, then onScrollEnd, then the reset. For example, a down,
        // scrolls, a major scroll and a lift give onMajorFingerUp and then onScrollEnd(down, up,
        // true); a tap with no scroll leaves scrollDown null, so no onScrollEnd is sent.
        boolean handled = callback != null && callback.onMajorFingerUp(event);
        if (scrollDown != null && callback != null) {
            callback.onScrollEnd(scrollDown, event, majorScrolling);
        }
        scrollDown = null;
        majorScrolling = false;
        return handled;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return callback != null && callback.onMinorFingerDown(event);
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return callback != null && callback.onMinorFingerUp(event);
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        return callback != null && callback.onPinchBegin(detector);
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        return callback != null && callback.onPinch(detector);
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        if (callback != null) {
            callback.onPinchEnd(detector);
        }
    }

    @Override
    public void onCancel(PointF totalScroll, MotionEvent event) {
        // Clearing the down means the next finger-up sends no onScrollEnd; majorScrolling is left
        // as it was until the next onMajorFingerUp.
        scrollDown = null;
        if (callback != null) {
            callback.onCancel(totalScroll, event);
        }
    }
}
