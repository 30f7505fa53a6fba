package com.elrovio.camera.mvp.gesture;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.elrovio.camera.render.BaseRender;
import com.teldalio.ar.core.Session;
import com.teldalio.ar.core.TrackingState;
import com.renvozo.library.arcore.camera.node.a_2;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.c_2;
import com.renvozo.library.camera.node.listener.l;
import com.renvozo.library.camera.node.listener.m;
import com.renvozo.library.camera.node.listener.u;
import com.renvozo.library.camera.node.h_2;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mt_animal_detection_manager.d_2;
import com.renvozo.mtobjdetect.MTAnimalData;

/**
 * 相机 状态的监听 管理
 */
public class CameraStateListener implements
        c_2,
        l,
        d_2,
        u,
        m,
        a_2
{

    /**
     * Only true between the AR callback at 199 and the next call to c(String), q() or u(); every
     * other callback leaves it untouched.
     */
    private boolean arSessionReady = false;

    public boolean getArSessionReady() {
        return arSessionReady;
    }

    /**
     * Only logs; camera open success is not counted as AR readiness here.
     */
    @Override
    public void a(@NonNull MTCamera camera, @NonNull MTCamera.h_2 settings) {
        Debug.b("MTCameraImpl", "onCameraOpenSuccess");
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void a(String warning) {

    }

    @Override
    public void b(String message) {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void h() {

    }

    @Override
    public void i() {

    }

    @Override
    public void a(@NonNull MTCamera.c_2 aspectRatio) {

    }

    @Override
    public void j() {

    }

    /**
     * An error callback clears the AR readiness flag so callers stop treating the session as
     * usable.
     */
    @Override
    public void c(String errorMessage) {
        arSessionReady = false;
    }

    @Override
    public void r() {

    }

    @Override
    public void s() {

    }

    @Override
    public void t() {

    }

    @Override
    public void a(@Nullable TrackingState prevState, TrackingState newState) {

    }


    @Override
    public void v() {

    }

    @Override
    public void w() {

    }

    @Override
    public void x() {

    }

    @Override
    public void g() {
        Debug.b("MTCameraImpl", "afterCameraStartPreview");
    }

    /**
     * Clears AR readiness; q(), u() and c(String) are the only places that reset it.
     */
    @Override
    public void q() {
        arSessionReady = false;
    }

    @Override
    public void b(int nativeMode) {

    }

    @Override
    public void c(int value) {

    }

    @Override
    public void a(@NonNull MTCamera.c_2 previewResolutionRatio, @NonNull MTCamera.c_2 pictureResolutionRatio) {

    }

    @Override
    public void a(MTCamera.h_2 cameraSettings) {

    }

    /**
     * Also resets AR readiness, so a later AR callback is needed before getArSessionReady()
     * returns true again.
     */
    @Override
    public void u() {
        arSessionReady = false;
    }

    // 触摸事件转发的目标
    private u touchListener;

    /**
     * Forwards the raw event to the touch listener but always returns false, whatever the target
     * returns, so the event is never reported as consumed here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener!=null){
            touchListener.onTouchEvent(event);
        }
        return false;
    }

    public void setTouchListener(u touchListener){
        this.touchListener = touchListener;
    }

    @Override
    public void a(MTAnimalData mtAnimalData, int i, int i1) {

    }


    /**
     * The only place that sets AR readiness to true; the session and camera info arguments are not
     * kept.
     */
    @Override
    public void a(com.renvozo.library.b.a.a_2 arCoreCamera, Session session, com.renvozo.library.b.a.a_2.c_2 cameraInfo) {
        arSessionReady = true;
    }


    /**
     * Returns null, so callers get no nodes server from this listener, and a(h_2) below does not
     * store one.
     */
    @Override
    public h_2 getNodesServer() {
        return null;
    }

    @Override
    public void a(h_2 nodesServer) {

    }

    @Override
    public void a(float zoom) {

    }

    @Override
    public void a(MotionEvent motionEvent, MotionEvent motionEvent1, boolean b) {

    }

    @Override
    public void o() {

    }

    /**
     * The gesture callbacks from here on all return false, so no gesture is consumed by this
     * class.
     */
    @Override
    public boolean onTap(MotionEvent motionEvent, MotionEvent motionEvent1) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent1, MotionEvent motionEvent2) {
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
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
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
    public boolean onMajorScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean I() {
        return false;
    }

    /**
     * The camera control methods from here down have empty bodies, so calling them has no effect.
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

    @Override
    public boolean p() {
        return false;
    }

}
