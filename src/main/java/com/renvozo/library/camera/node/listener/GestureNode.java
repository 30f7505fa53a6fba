/*
 * Gesture callbacks for the preview: taps, presses, scrolls, flings split by direction, major and
 * minor finger up and down, zoom as a percentage, and cancel with the total scroll. Most return a
 * boolean result. onDoubleTap takes an extra realE1 event, and isGestureEnabled reports whether
 * the node takes gestures at all.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.nodes.listeners.PreviewNodeListener;

public interface GestureNode extends PreviewNodeListener, NodeListener {
    void onZoom(float percentage);

    void onScrollFinished(MotionEvent e1, MotionEvent e2, boolean lastScrollEventFromMajor);

    boolean onLongPress(MotionEvent e);

    void onShowPress(MotionEvent e);

    boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

    boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent realE1);

    boolean onTap(MotionEvent e1, MotionEvent e2);

    boolean onMajorFingerDown(MotionEvent e);

    boolean onLongPressUp(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onTouchEvent(MotionEvent event);

    void onCancel(PointF totalScroll, MotionEvent event);

    boolean onMajorFingerUp(MotionEvent e);

    boolean onMinorFingerDown(MotionEvent e);

    boolean onMinorFingerUp(MotionEvent e);

    boolean onMajorScroll(MotionEvent oldEvent, MotionEvent newEvent, float distanceX, float distanceY);

    boolean onDown(MotionEvent event);

    void onGestureReset();

    boolean isGestureEnabled();
}
