/*
 * Abstract base that gives a body to each callback it overrides from MTCamera and from the layout,
 * hooks and camera-interface listener interfaces, so a concrete camera class overrides only the
 * events it handles. Every void callback here is empty and every boolean callback returns false.
 * The constructor registers the instance with the supplied BaseCamera as message, session,
 * capture, open-state and ready listener. The remaining interfaces get no registration in this
 * class.
 */
package com.renvozo.library.camera;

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

import com.renvozo.library.camera.basecamera.BaseCamera;
import com.renvozo.library.camera.basecamera.CameraInterface;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.common.annotation.ThreadTypes.CameraThread;

abstract class CameraEventAdapter extends MTCamera implements
        MTCameraLayout.CameraLayoutCallback,
        CameraHooks.Listener,
        CameraInterface.OpenStateListener,
        CameraInterface.MessageListener,
        CameraInterface.CaptureListener,
        CameraInterface.PreviewFrameListener,
        CameraInterface.ReadyListener,
        CameraInterface.SessionListener {

    /**
     * Registration happens inside the constructor, before any subclass constructor body runs, so a
     * callback fired at once reaches an override whose subclass fields are still unset; cameraImpl
     * must be non-null or the first add call throws NullPointerException.
     */
    CameraEventAdapter(BaseCamera cameraImpl) {
        cameraImpl.addMessageListener(this);
        cameraImpl.addSessionListener(this);
        cameraImpl.addCaptureListener(this);
        cameraImpl.addOpenStateListener(this);
        cameraImpl.addReadyListener(this);
    }

    /**
     * The lifecycle hooks from here to onDestroyView have empty bodies, so an override needs no
     * super call to keep any default behaviour.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {

    }

    /**
     * The arrays are annotated non-null; the body ignores them, so a subclass that handles
     * permissions must override this.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Raw touch callback that carries the earlier down event and a primary-pointer flag; it stays
     * empty, so a subclass sees raw touches only if it overrides this.
     */
    @Override
    public void onMotionEvent(MotionEvent ev, MotionEvent previousDownEvent, boolean isPrimaryPointer) {

    }

    /**
     * From here on, every boolean gesture callback answers false, which is the result a subclass
     * gets for any gesture it does not override.
     */
    @Override
    public boolean onMinorFingerDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onCameraLayoutReady() {

    }

    @Override
    public void onLayoutRectChanged(MTCameraLayout cameraLayout, Rect oldSelfRect, Rect oldPreviewRect) {

    }

    /**
     * The velocities vX and vY go unused here; the general fling and the four directional fling
     * variants below share this signature and default.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float vX,float vY) {
        return false;
    }

    @Override
    public void onSurfaceReady() {

    }

    @Override
    public void onCancel(PointF center, MotionEvent event) {

    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    /**
     * The pinch callbacks receive the MTGestureDetector itself; the begin and update callbacks
     * answer false, and the end callback returns nothing.
     */
    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * savedInstanceState may be null, as its annotation states, while outState in
     * onSaveInstanceState is marked non-null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Camera state callbacks with empty bodies; the messages passed to the open-failure, error and
     * warning hooks are annotated non-null.
     */
    @Override
    public void onCameraReset() {

    }

    @Override
    public void onCameraPermissionDenied() {

    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    @Override
    public void onCameraMessage(String message) {

    }

    @Override
    public void onCameraOpenFailed(CameraInterface cameraBasic, @NonNull String message) {

    }

    @Override
    public void onCameraError(@NonNull String message) {

    }

    @Override
    public void onCameraWarning(@NonNull String message) {

    }

    /**
     * The prepared, started, stopped, released and switched callbacks each hand over the
     * CameraInterface involved, and no reference to it is kept here.
     */
    @Override
    public void onCameraPrepared(CameraInterface cameraBasic) {

    }

    @Override
    public void onCameraStarted(CameraInterface cameraBasic) {

    }

    @Override
    public void onCameraStopped(CameraInterface cameraBasic) {

    }

    @Override
    public void onCameraReleased(CameraInterface camera) {

    }

    @Override
    public void onCameraSwitched(CameraInterface camera) {

    }

    /**
     * Surface events come in pairs, one for a SurfaceTexture and one for a SurfaceHolder, for
     * created, changed and destroyed; overriding one kind leaves the other kind ignored.
     */
    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceHolderCreated(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceTextureChanged(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceHolderChanged(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceHolderDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onCameraMessageCode(int messageId) {

    }

    @Override
    public void onCameraEvent(MTCamera.CameraEvent event) {

    }

    /**
     * The size-change callbacks receive non-null sizes per their annotations, and nothing is
     * stored here.
     */
    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize pictureSize) {

    }

    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {

    }

    /**
     * Marked with Android's WorkerThread annotation, so an override runs off the main thread, must
     * not touch views directly, and must post any UI work to the main thread; data, width and
     * height pass through unchecked.
     */
    @Override
    @WorkerThread
    public void onPreviewFrame(byte[] data, int width, int height) {

    }

    /**
     * Marked with the CameraThread annotation, as onCameraClosed below is; an override runs on
     * that thread, not necessarily the main one, and receives non-null settings per the
     * annotation.
     */
    @Override
    @CameraThread
    public void onCameraOpenSuccess(CameraInterface camera, @NonNull CameraSettings settings) {

    }

    @Override
    @CameraThread
    public void onCameraClosed(final CameraInterface camera) {

    }
}
