/*
 * Abstract adapter that is both an MTCamera and a listener for layout changes, camera errors,
 * events, state, frames, capture and shutter. Its constructor registers the instance with a
 * StateCamera in each of those listener roles, so that camera's callbacks arrive at the overrides
 * below. Every override is empty or returns false, so a subclass overrides only the callbacks it
 * cares about and inherits do-nothing defaults for the rest.
 */
package com.renvozo.library.account.camera.library;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.account.camera.library.basecamera.CameraController;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;

/**
 * 空实现(方便扩展),利于子类将关注目标聚合化
 */
abstract class CameraCallbackAdapter extends MTCamera implements MTCameraLayout.CameraLayoutCallback, CameraController.ErrorListener, CameraController.EventListener, CameraController.StateListener, CameraController.FrameListener, CameraController.CaptureListener, CameraController.ShutterListener {

    /**
     * Registration happens inside this constructor, before any subclass constructor body runs, so
     * a callback delivered during construction would see subclass fields still at their default
     * values. The camera is not stored here; the six listener registrations are the only link
     * between this object and it.
     */
    CameraCallbackAdapter(StateCamera camera) {
        camera.addErrorListener(this);
        camera.addEventListener(this);
        camera.addStateListener(this);
        camera.addFrameListener(this);
        camera.addCaptureListener(this);
        camera.addShutterListener(this);
    }

    /**
     * Camera commands such as this one (focus, preview, picture, face detection, surface and
     * texture binding) do nothing at this level; a subclass that needs a real effect must override
     * each command it relies on.
     */
    @Override
    public void autoFocus() {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void clearPreviewDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onTapInsideDisplayArea(MotionEvent e1, MotionEvent e2, boolean isMajor) {

    }

    @Override
    public void takePicture() {

    }

    @Override
    public void stopFaceDetection() {

    }

    @Override
    public void releaseSurfaceHolder(SurfaceHolder holder) {

    }

    @Override
    public void onCaptureKill() {

    }

    /**
     * Permission results are ignored unless a subclass overrides this; per the Android permission
     * contract, grantResults lines up index by index with permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void updatePreviewTexture(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onDisplayAreaChanged(MTCameraLayout cameraLayout, Rect oldDisplayRect, Rect newDisplayRect) {

    }

    @Override
    public void startFaceDetection() {

    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {

    }

    /**
     * Lifecycle entry points are empty too; savedInstanceState may be null, as the annotation
     * allows, so an override must check it before reading from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {

    }

    /**
     * Layout callbacks pass both the old and the new rectangle, so an override can compute the
     * change itself; for example, a width going from 720 to 1080 gives a delta of 360.
     */
    @Override
    public void onLayoutSizeChanged(MTCameraLayout cameraLayout, Rect oldLayoutRect, Rect newLayoutRect) {

    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onError(CameraError error) {

    }

    @Override
    public void releasePreviewTexture(SurfaceTexture texture) {

    }

    @Override
    public void onShutter() {

    }

    @Override
    public void onFlashModeChanged(@NonNull FlashMode flashMode) {

    }

    @Override
    public void onFocusModeChanged(@NonNull FocusMode focusMode) {

    }

    @Override
    public void onStateChanged(@NonNull PictureSize pictureSize) {

    }

    @Override
    public void onEvent(PictureInfo pictureInfo) {

    }

    @Override
    public void onFocusChanged(@NonNull PreviewSize previewSize) {

    }

    @Override
    public void onPreviewRectChanged(MTCameraLayout cameraLayout, Rect oldPreviewRect, Rect newPreviewRect) {

    }

    @Override
    public void onCameraReady(CameraController controller) {

    }

    @Override
    public void onCameraIdle(CameraController controller) {

    }

    @Override
    public void onCameraStopped(CameraController controller) {

    }

    @Override
    public void onCapturePrepare() {

    }

    @Override
    public void onCameraError(CameraController controller, @NonNull CameraError error) {

    }

    @Override
    public void onCameraOpened(CameraController controller, @NonNull CameraInfoImpl info) {

    }

    /**
     * Frame data is delivered on a worker thread, as annotated, so an override must not touch
     * views directly and has to hand any UI work to the main thread.
     */
    @WorkerThread
    @Override
    public void onFrame(byte[] data) {

    }

    /**
     * The three argument-less event hooks do nothing by default.
     */
    @Override
    public void onEventB() {

    }

    @Override
    public void onEventM() {

    }

    @Override
    public void onEventN() {

    }

    @Override
    public void onPreviewStarted(CameraController controller) {

    }

    @Override
    public void onPreviewStopped(CameraController controller) {

    }

    @Override
    public void onCameraClosed(CameraController controller) {

    }

    @Override
    public void onCaptureStart() {

    }

    @Override
    public void onCancel(PointF center, MotionEvent event) {

    }

    @Override
    public void onCaptureDone() {

    }

    /**
     * Every gesture hook that returns a boolean returns false here; an override supplies its own
     * answer for the gestures it handles and leaves the rest on this default.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onTap(MotionEvent e, MotionEvent last) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent initEvent, MotionEvent lastEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent last, float disX, float disY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent middle, MotionEvent last, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent middle, MotionEvent last, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent middle, MotionEvent last, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent middle, MotionEvent last, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent middle, MotionEvent last, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent initEvent, MotionEvent lastEvent, float disX, float disY) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    /**
     * Pinch begin, pinch and pinch end receive the gesture detector itself rather than a motion
     * event, so an override reads whatever it needs from the detector.
     */
    @Override
    public boolean onPinch(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {

    }

    /**
     * The raw touch callback likewise does nothing and returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
