/*
 * Joins the camera, ARCore, animal-detection, gesture and parameter callback interfaces in one
 * listener. Its only state is AR session readiness and an optional touch target. onSessionReady
 * sets readiness and error, pause and release clear it; callers poll it through getArSessionReady.
 * Touch events go to the target set with setTouchListener. The other callbacks at most log, or do
 * nothing, or return false, null or disabled.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.elrovio.camera.render.BaseRender;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.arcore.camera.node.ArCoreCameraListener;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.GestureNode;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mt_animal_detection_manager.AnimalDetectListener;
import com.renvozo.mtobjdetect.MTAnimalData;

/**
 * 相机 状态的监听 管理
 */
public class CameraStateListener implements
        NodeListener,
        CameraActionNode,
        AnimalDetectListener,
        GestureNode,
        ParameterNode,
        ArCoreCameraListener
{

    /**
     * Only true between onSessionReady and the next onArCoreError, onArCorePause or onRelease; every
     * other callback leaves it untouched.
     */
    private boolean arSessionReady = false;

    /**
     * Starts false and reflects the latest ARCore callback among those that change the flag.
     */
    public boolean getArSessionReady() {
        return arSessionReady;
    }

    @Override
    public void onCameraAttached(@NonNull MTCamera camera, @NonNull MTCamera.CameraSettings settings) {
        // Only logs; the camera and settings passed in are not kept.
        Debug.b("MTCameraImpl", "onCameraOpenSuccess");
    }

    /**
     * onHide, onDetach, onOpen, onCapture, onCaptureEnd, onClose, onFocus, onReset, clearBuffer,
     * onAspectRatioSelected and lockZoom have empty bodies, so those camera events have no effect
     * here.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onCapture(String warning) {

    }

    @Override
    public void onCaptureEnd(String message) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFocus() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void clearBuffer() {

    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void lockZoom() {

    }

    @Override
    public void onArCoreError(String errorMessage) {
        // An error drops readiness, and only a later onSessionReady sets it again.
        arSessionReady = false;
    }

    /**
     * Start and resume leave the flag unchanged; readiness waits for onSessionReady.
     */
    @Override
    public void onArCoreStart() {

    }

    @Override
    public void onArCoreResume() {

    }

    @Override
    public void onPreviewStart() {

    }

    /**
     * Tracking changes, including loss of tracking, do not clear readiness.
     */
    @Override
    public void onTrackingStateChanged(@Nullable TrackingState prevState, TrackingState newState) {

    }


    @Override
    public void onPreviewStop() {

    }

    @Override
    public void onFrameUpdate() {

    }

    @Override
    public void onDrawFrame() {

    }

    @Override
    public void onShow() {
        // Only logs; nothing else happens when the view is shown.
        Debug.b("MTCameraImpl", "afterCameraStartPreview");
    }

    /**
     * Clears AR readiness; onArCorePause, onRelease and onArCoreError are the only places that reset it.
     */
    @Override
    public void onArCorePause() {
        arSessionReady = false;
    }

    @Override
    public void setOrientation(int nativeMode) {

    }

    @Override
    public void updateTransform(int value) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio previewResolutionRatio, @NonNull MTCamera.AspectRatio pictureResolutionRatio) {

    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraSettings) {

    }

    @Override
    public void onRelease() {
        arSessionReady = false;
    }

    // 触摸事件转发的目标
    private GestureNode touchListener;

    /**
     * The target's return value is ignored and false is returned, so the event is reported as not
     * consumed even when the target handles it. With no target set, the event is dropped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener!=null){
            touchListener.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Replaces any previous target; passing null turns forwarding off.
     */
    public void setTouchListener(GestureNode touchListener){
        this.touchListener = touchListener;
    }

    /**
     * Detection results and the preview size are discarded.
     */
    @Override
    public void onAnimalDetected(MTAnimalData data, int previewWidth, int previewHeight) {

    }


    @Override
    public void onSessionReady(ArCoreCamera arCoreCamera, Session session, ArCoreCamera.CameraInfo cameraInfo) {
        // Only the flag changes; the camera, session and camera info are not stored here.
        arSessionReady = true;
    }


    /**
     * Returns null, so callers get no nodes server from this listener, and setNodesServer below does not
     * store one.
     */
    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    /**
     * From onZoom to onFlingFromBottomToTop, the void gesture callbacks are empty and the boolean
     * ones return false, so no gesture is reported as handled.
     */
    @Override
    public void onZoom(float zoom) {

    }

    @Override
    public void onScrollFinished(MotionEvent e1, MotionEvent e2, boolean lastScrollEventFromMajor) {

    }

    @Override
    public void onGestureReset() {

    }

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
     * Reports gestures as disabled, matching the empty gesture callbacks above.
     */
    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * pauseCamera, resumeCamera, setRenderMode, setCameraMode and setPreviewEnabled are public but
     * empty, so calling them changes nothing, readiness included.
     */
    public void pauseCamera() {
    }

    public void resumeCamera() {
    }

    public void setRenderMode(@BaseRender.RenderMode int renderMode) {
    }

    public void setCameraMode(int cameraMode) {

    }

    public void setPreviewEnabled(boolean enabled) {
    }

    /**
     * Reports this listener as not enabled.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The remaining camera and surface callbacks, from onCameraOpened to onCameraSizeChanged, have
     * empty bodies.
     */
    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onSurfaceChanged() {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCameraConfigured(@NonNull MTCamera.AspectRatio cameraRatio) {
    }

    @Override
    public void onCameraSizeChanged(@NonNull MTCamera.AspectRatio oldAspectRatio, @NonNull MTCamera.AspectRatio aspectRatio) {
    }
}
