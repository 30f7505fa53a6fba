/*
 * Wraps a new SurfaceView as the camera preview, adds it to the camera layout and passes that
 * view's surface events on to the attached MTCamera. onResumeWithState builds the view and
 * registers this object as its holder callback. onLayoutAttached then adds the view to the layout
 * at full size. surfaceCreated and surfaceChanged give the holder to the camera, and
 * surfaceDestroyed tells the camera it is going away. Call order matters: onResumeWithState must
 * run before onLayoutAttached, and onCameraAttached must run before the surface appears, because
 * the surface callbacks call the camera directly.
 */
package com.renvozo.library.camera.component;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;

public class PreviewSurfaceListener implements SurfaceHolder.Callback, LayoutChangeNode, CameraActionNode, LifecycleNode {
    /**
     * Set by onCameraAttached. The three surface callbacks read it without a null check, so a
     * camera must be attached before the surface is created.
     */
    private MTCamera camera;
    /**
     * Null until onResumeWithState runs, and replaced by a new view on each later call.
     */
    private SurfaceView surfaceView;

    private NodesServer nodesServer;

    @Override
    public void onCreate(CameraContainer context) {

    }

    @Override
    public void onStart(CameraContainer context) {
    }

    @Override
    public void onCreateWithState(CameraContainer context, Bundle savedState) {
    }

    @Override
    public void onResumeWithState(CameraContainer context, Bundle savedState) {
        // Each call builds a new view. Registering this object on the view's holder is what routes
        // that view's surfaceCreated, surfaceChanged and surfaceDestroyed events to this class.
        surfaceView = new SurfaceView(context.getContext());
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume(CameraContainer context) {
    }

    @Override
    public void onPause(CameraContainer context) {
    }

    @Override
    public void onStop(CameraContainer context) {
    }

    @Override
    public void onStartWithState(CameraContainer context, Bundle savedState) {
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio previousRatio, @NonNull MTCamera.AspectRatio currentRatio) {

    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraInfo) {

    }

    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraInfo) {
        this.camera = camera;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFocus() {

    }

    @Override
    public void onCapture(String path) {

    }

    @Override
    public void onCaptureEnd(String path) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void clearBuffer() {

    }

    @Override
    public void lockZoom() {

    }

    @Override
    public void onLayoutAttached(MTCameraLayout layout) {
        // MATCH_PARENT in both directions makes the preview fill the whole layout. The view added
        // here is the one last made by onResumeWithState.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addPreviewView(surfaceView, lp);
    }

    @Override
    public void onLayoutChanged(MTCameraLayout layout, Rect previousRect, Rect currentRect) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera gets the holder only once its surface exists.
        camera.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is handed over again after any format or size change, so the camera keeps
        // using the current surface. Width and height are not read here.
        camera.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Tells the camera this holder's surface is being destroyed, so it stops relying on it.
        camera.onSurfaceDestroyed(holder);
    }
}
