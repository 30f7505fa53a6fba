/*
 * Holds no fields and keeps nothing passed to it, so one instance behaves the same however many
 * callers share it. It mirrors the gesture callbacks of CameraStateListener, except that its
 * onTouchEvent forwards the event nowhere.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.camera.node.listener.GestureNode;
import com.renvozo.library.camera.node.NodesServer;

/**
 * No-op implementation of GestureNode: every callback does nothing, and every boolean callback returns
 * false, so no gesture or touch is ever consumed.
 */
public class EmptyGestureListener implements GestureNode {


    @Override
    public void onZoom(float percentage) {

    }

    @Override
    public void onScrollFinished(MotionEvent e1, MotionEvent e2, boolean lastScrollEventFromMajor) {

    }

    /**
     * The server is dropped, so getNodesServer below returns null even right after this call.
     */
    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    /**
     * Reset has nothing to clear, since no gesture state is kept.
     */
    @Override
    public void onGestureReset() {

    }

    /**
     * The tap, double-tap, down and finger callbacks return false, so each reports the event as
     * not handled.
     */
    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent realE1) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onCancel(PointF pointF, MotionEvent motionEvent) {

    }

    @Override
    public boolean onMinorFingerUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * The fling, scroll and long-press results, including the four direction-specific flings, are
     * likewise false.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent oldEvent, MotionEvent newEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Reports gestures as disabled, in line with the false results above.
     */
    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * The touch event is ignored and reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
