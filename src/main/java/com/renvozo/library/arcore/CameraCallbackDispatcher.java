/*
 * Fans camera, AR and touch events out to the nodes held by a NodesServer, casting each node to
 * the listener interface an event needs. Most dispatch methods walk pipeline.getStateNodes() in
 * list order and skip nodes that lack the interface. The lifecycle methods first walk the graph's
 * lifecycleNodeList and then the ActivityLifecycleNode entries of the state nodes, so a node in
 * both lists is called twice. Gesture callbacks from MTCameraLayout go only to GestureNode entries
 * and stop early when shouldDispatch refuses a node, which depends on the forceDispatch flag. When
 * PerfLog is enabled, many calls are timed and recorded per node under a label.
 */
package com.renvozo.library.arcore;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.camera.node.ArCoreCameraListener;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.NodeAttachable;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ActivityLifecycleNode;
import com.renvozo.library.camera.node.listener.GestureNode;
import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.node.listener.LayoutNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.camera.node.listener.PermissionNode;
import com.renvozo.library.camera.node.listener.PreviewRectNode;
import com.renvozo.library.camera.node.listener.RecordNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.node.listener.ReleaseNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.nodes.listeners.PreviewNodeListener;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.camera.util.PerfLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the layout's gesture and layout callback and as the dispatcher that the AR camera code
 * calls directly; it holds no event state of its own apart from the forceDispatch flag.
 */
public class CameraCallbackDispatcher implements MTCameraLayout.CameraLayoutCallback {
    /**
     * Source of both node collections: getStateNodes() for typed listeners and getGraph() for the
     * lifecycle and layout-change lists; each dispatch fetches it again, so it sees the node set
     * current at that call.
     */
    private NodesServer pipeline;
    private ArCoreCamera arCallback;
    /**
     * Starts false, so by default gesture delivery stops at the first GestureNode that is also a
     * PreviewNodeListener; only setForceDispatch changes it.
     */
    private boolean forceDispatch = false;

    /**
     * Both references are stored as given, with no null check; a null pipeline would only fail on
     * the first dispatch.
     */
    public CameraCallbackDispatcher(NodesServer pipeline, ArCoreCamera arCallback) {
        this.pipeline = pipeline;
        this.arCallback = arCallback;
    }

    /**
     * Asks the first LayoutNode in the state nodes to build the layout around the given preview
     * and returns it; with no LayoutNode present the result is null, and any later LayoutNode is
     * never asked.
     */
    public MTCameraLayout findCameraLayout(MTSurfaceView mPreview) {
        MTCameraLayout mtCameraLayout = null;
        ArrayList<NodeListener> nodeListeners = pipeline.getStateNodes();
        for (int t = 0; t < nodeListeners.size(); t++) {
            if (nodeListeners.get(t) instanceof LayoutNode) {
                mtCameraLayout = ((LayoutNode) nodeListeners.get(t)).createLayout(mPreview);
                // Stopping here means the earliest LayoutNode in list order wins, even if a later
                // one would also return a layout.
                break;
            }
        }
        return mtCameraLayout;
    }

    /**
     * Calls onStop on every ArCoreCameraListener among the state nodes, in list order, with no
     * timing.
     */
    void notifyArUpdate() {
        ArrayList<NodeListener> nodeListeners = pipeline.getStateNodes();
        for (int t = 0; t < nodeListeners.size(); t++) {
            if (nodeListeners.get(t) instanceof ArCoreCameraListener) {
                ((ArCoreCameraListener) nodeListeners.get(t)).onStop();
            }
        }
    }

    /**
     * Passes the new angle to each ParameterNode through updateTransform, timing each call under
     * the label onDeviceOrientationChanged when PerfLog is on.
     */
    @MainThread
    protected void dispatchDeviceOrientationChanged(int degrees) {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                // Nodes without the ParameterNode interface are skipped, so the degrees value
                // reaches only parameter nodes.
                if (!(listeners.get(k) instanceof ParameterNode)) {
                    continue;
                }
                // startTime stays 0 while profiling is off; PerfLog.record is only reached when
                // isEnabled() is true again after the call, so the 0 is not recorded in that case.
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((ParameterNode) listeners.get(k)).updateTransform(degrees);
                if (PerfLog.isEnabled()) {
                    PerfLog.record(listeners.get(k), "onDeviceOrientationChanged", startTime);
                }
            }
        }
    }

    /**
     * Forwards the permission result unchanged to each PermissionNode; the arrays are handed on as
     * they are, so all nodes see the same array objects.
     */
    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int k = 0; k < nodeList.size(); k++) {
            if (nodeList.get(k) instanceof PermissionNode) {
                ((PermissionNode) nodeList.get(k)).onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Tells each PreviewRectNode about the new valid area of the texture, timed under
     * onValidRectOnTextureChange; the same RectF instance goes to every node.
     */
    public void dispatchValidRectOnTextureChange(RectF validRectOfTexture) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int k = 0; k < nodeList.size(); k++) {
            if (nodeList.get(k) instanceof PreviewRectNode) {
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((PreviewRectNode) nodeList.get(k)).onPreviewRectChanged(validRectOfTexture);
                if (PerfLog.isEnabled()) {
                    PerfLog.record(nodeList.get(k), "onValidRectOnTextureChange", startTime);
                }
            }
        }
    }

    /**
     * Passes all five values unchanged and in the same order to each RectUpdateNode's
     * onPreviewRectUpdated, timed under onValidRectChange; nothing is filtered or checked here.
     */
    public void dispatchValidRectChange(RectF newValidRect, boolean printChange, Rect oldValidRect, boolean effectChange, Rect effectInTextureRect) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int k = 0; k < nodeList.size(); k++) {
            if (nodeList.get(k) instanceof RectUpdateNode) {
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((RectUpdateNode) nodeList.get(k)).onPreviewRectUpdated(newValidRect, printChange, oldValidRect, effectChange, effectInTextureRect);
                if (PerfLog.isEnabled()) {
                    PerfLog.record(nodeList.get(k), "onValidRectChange", startTime);
                }
            }
        }
    }

    /**
     * Delivers the end of a scroll to GestureNodes only; like every gesture method in this class
     * it has no return value path of its own and stops at the first node shouldDispatch rejects.
     */
    @Override
    public void onScrollEnd(MotionEvent e, MotionEvent motionEvent, boolean isLeftFromRight) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int k = 0; k < nodeList.size(); k++) {
            if (nodeList.get(k) instanceof GestureNode) {
                // A break rather than continue: once a blocked node is met, every GestureNode
                // after it also misses this event, even if it is not a preview node.
                if (!shouldDispatch(nodeList.get(k))) {
                    break;
                }
                ((GestureNode) nodeList.get(k)).onScrollFinished(e, motionEvent, isLeftFromRight);
            }
        }
    }

    /**
     * Reports a tracking change to each ArCoreCameraListener; oldState may be null and is
     * forwarded as null, timed under onTrackStateChange.
     */
    public void dispatchTrackStateChange(@Nullable TrackingState oldState, TrackingState newTtate) {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                if (!(listeners.get(k) instanceof ArCoreCameraListener)) {
                    continue;
                }
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((ArCoreCameraListener) listeners.get(k)).onTrackingStateChanged(oldState, newTtate);
                if (PerfLog.isEnabled()) {
                    PerfLog.record(listeners.get(k), "onTrackStateChange", startTime);
                }
            }
        }
    }

    /**
     * Hands the camera, the ARCore Session and the current camera info to each
     * ArCoreCameraListener through onSessionReady, with no timing.
     */
    void dispatchArSessionUpdate(ArCoreCamera camera, Session session, ArCoreCamera.CameraInfo mCurrentCamera) {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        for (int k = 0; k < listeners.size(); k++) {
            if (!(listeners.get(k) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) listeners.get(k)).onSessionReady(camera, session, mCurrentCamera);
        }
    }

    /**
     * Calls onLayoutAttached on every entry of the graph's eventNodeList without a type check,
     * since that list is already typed to LayoutChangeNode; each call is timed under
     * onCameraLayoutCreated.
     */
    public void dispatchCameraLayoutCreated(MTCameraLayout sideBarLayout) {
        List<LayoutChangeNode> mLayoutListeners = pipeline.getGraph().eventNodeList;
        for (int j = 0; j < mLayoutListeners.size(); j++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLayoutListeners.get(j).onLayoutAttached(sideBarLayout);
            if (PerfLog.isEnabled()) {
                PerfLog.record(
                    mLayoutListeners.get(j), "onCameraLayoutCreated", startTime);
            }
        }
    }

    /**
     * Layout callback from MTCameraLayout; forwards both rectangles in the same order to every
     * LayoutChangeNode, untimed and not subject to shouldDispatch.
     */
    @Override
    public void onLayoutChanged(MTCameraLayout sideBarLayout, Rect rect, Rect rect1) {
        List<LayoutChangeNode> mLayoutListeners = pipeline.getGraph().eventNodeList;
        for (int j = 0; j < mLayoutListeners.size(); j++) {
            mLayoutListeners.get(j).onLayoutChanged(sideBarLayout, rect, rect1);
        }
    }

    /**
     * Lifecycle nodes get onResume, timed under the label onStart; then each ActivityLifecycleNode
     * among the state nodes gets onActivityResumed.
     */
    public void dispatchStart(CameraContainer camera) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onResume(camera);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onStart", startTime);
            }
        }

        // Second pass runs only after every lifecycle node has been called, so activity nodes
        // always observe the lifecycle nodes' work; this pass is never timed.
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ActivityLifecycleNode)) {
                continue;
            }
                ((ActivityLifecycleNode) nodeList.get(j)).onActivityResumed(camera);
            }
    }

    /**
     * Lifecycle nodes get onCreateWithState with the outState bundle, timed under
     * onSaveInstanceState; then ActivityLifecycleNode entries get onActivityStarted with the same
     * bundle.
     */
    public void dispatchSaveInstanceState(CameraContainer camera, @NonNull Bundle outState) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onCreateWithState(camera, outState);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onSaveInstanceState", startTime);
            }
        }

        // Both passes share one Bundle, so anything a lifecycle node writes into outState is
        // visible to the activity nodes called after it.
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int s = 0; s < nodeList.size(); s++) {
            if (!(nodeList.get(s) instanceof ActivityLifecycleNode)) {
                continue;
            }
                ((ActivityLifecycleNode) nodeList.get(s)).onActivityStarted(camera, outState);
            }
    }

    /**
     * Passes the message string to each ArCoreCameraListener's onArCoreError; the string is not
     * checked, so null or empty values go through as given.
     */
    void dispatchArStatus(String msg) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onArCoreError(msg);
        }
    }

    /**
     * The flag is read by shouldDispatch on each gesture, so a change applies from the next event
     * onward, not to one already being dispatched.
     */
    public void setForceDispatch(boolean forceDispatch) {
        this.forceDispatch = forceDispatch;
    }

    /**
     * Calls onCameraClosed on every ArCoreCameraListener in list order, untimed.
     */
    void dispatchArPause() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onCameraClosed();
        }
    }

    /**
     * Sends degrees to each ParameterNode through setOrientation; unlike
     * dispatchDeviceOrientationChanged it calls a different method and records no timing.
     */
    @MainThread
    protected void dispatchDeviceRotation(int degrees) {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                if (!(listeners.get(k) instanceof ParameterNode)) {
                    continue;
                }
                ((ParameterNode) listeners.get(k)).setOrientation(degrees);
            }
        }
    }

    /**
     * Lifecycle nodes get onPause, timed under the label onResume; then ActivityLifecycleNode
     * entries get onActivityViewReady.
     */
    public void dispatchResume(CameraContainer camera) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onPause(camera);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onResume", startTime);
            }
        }

        // Uses an if rather than continue, with the same effect: only ActivityLifecycleNode
        // entries are called.
        ArrayList<NodeListener> mActivityLifecycleNodes = pipeline.getStateNodes();
        for (int i = 0; i < mActivityLifecycleNodes.size(); i++) {
            if (mActivityLifecycleNodes.get(i) instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) mActivityLifecycleNodes.get(i)).onActivityViewReady(camera);
            }
        }
    }

    /**
     * Lifecycle nodes get onResumeWithState with the saved bundle, timed under onViewCreated; then
     * ActivityLifecycleNode entries get onActivitySaveState with the same bundle.
     */
    public void dispatchViewCreated(@NonNull CameraContainer camera, Bundle savedInstanceState) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onResumeWithState(camera, savedInstanceState);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onViewCreated", startTime);
            }
        }

        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) nodeList.get(j)).onActivitySaveState(camera, savedInstanceState);
            }
        }
    }

    /**
     * Calls onSurfaceDestroyed on each ArCoreCameraListener, untimed.
     */
    void dispatchArRelease() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onSurfaceDestroyed();
        }
    }

    /**
     * Lifecycle nodes get onCreate, timed under the label onPause; then each ActivityLifecycleNode
     * gets onActivityPaused.
     */
    public void dispatchPause(CameraContainer camera) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onCreate(camera);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onPause", startTime);
            }
        }

        ArrayList<NodeListener> activityNodes = pipeline.getStateNodes();
        for (int j = 0; j < activityNodes.size(); j++) {
            if (!(activityNodes.get(j) instanceof ActivityLifecycleNode)) {
                continue;
            }
            ((ActivityLifecycleNode) activityNodes.get(j)).onActivityPaused(camera);
        }
    }

    /**
     * Lifecycle nodes get onStartWithState with the possibly null bundle, timed under onCreate;
     * then ActivityLifecycleNode entries get onActivityCreated with the same bundle.
     */
    public void dispatchCreate(CameraContainer camera, @Nullable Bundle savedInstanceState) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onStartWithState(camera, savedInstanceState);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onCreate", startTime);
            }
        }

        // Declared as List rather than ArrayList, but it holds the same getStateNodes() result the
        // other methods use.
        List<NodeListener> nodeList = pipeline.getStateNodes();
        for (int s = 0; s < nodeList.size(); s++) {
            if (!(nodeList.get(s) instanceof ActivityLifecycleNode)) {
                continue;
            }
            ((ActivityLifecycleNode) nodeList.get(s)).onActivityCreated(camera, savedInstanceState);
        }
    }

    /**
     * Calls onDrawFrame on every ArCoreCameraListener, untimed.
     */
    void dispatchArSessionStart() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onDrawFrame();
        }
    }

    /**
     * Layout orientation callback; each OrientationNode gets onOrientationChanged with the value
     * as received, timed under onActivityOrientationChanged.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof OrientationNode)) {
                continue;
            }
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            ((OrientationNode) nodeList.get(j)).onOrientationChanged(orientation);
            if (PerfLog.isEnabled()) {
                PerfLog.record(nodeList.get(j), "onActivityOrientationChanged", startTime);
            }
        }
    }

    /**
     * Lifecycle nodes get onStart, timed under the label onStop; then each ActivityLifecycleNode
     * gets onActivityDestroyed.
     */
    public void dispatchStop(CameraContainer camera) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onStart(camera);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onStop", startTime);
            }
        }
        List<NodeListener> activityNodes = pipeline.getStateNodes();
        for (int k = 0; k < activityNodes.size(); k++) {
            if (!(activityNodes.get(k) instanceof ActivityLifecycleNode)) {
                continue;
            }
            ((ActivityLifecycleNode) activityNodes.get(k)).onActivityDestroyed(camera);
        }
    }

    /**
     * Calls onSurfaceChanged on every ArCoreCameraListener, untimed.
     */
    void dispatchArSessionStop() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onSurfaceChanged();
        }
    }

    /**
     * Lifecycle nodes get onStop, timed under the label onDestroy; then each ActivityLifecycleNode
     * gets onActivityStopped.
     */
    public void dispatchDestroy(CameraContainer camera) {
        List<LifecycleNode> mLifecycleNodes = pipeline.getGraph().lifecycleNodeList;
        for (int i = 0; i < mLifecycleNodes.size(); i++) {
            long startTime = 0;
            if (PerfLog.isEnabled()) {
                startTime = System.currentTimeMillis();
            }
            mLifecycleNodes.get(i).onStop(camera);
            if (PerfLog.isEnabled()) {
                PerfLog.record(mLifecycleNodes.get(i), "onDestroy", startTime);
            }
        }
        List<NodeListener> activityNodes = pipeline.getStateNodes();
        for (int k = 0; k < activityNodes.size(); k++) {
            if (!(activityNodes.get(k) instanceof ActivityLifecycleNode)) {
                continue;
            }
            ((ActivityLifecycleNode) activityNodes.get(k)).onActivityStopped(camera);
        }
    }

    /**
     * Calls onFrameUpdate on every ArCoreCameraListener, untimed.
     */
    void dispatchArSessionPause() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onFrameUpdate();
        }
    }

    /**
     * Calls onRelease on every ArCoreCameraListener, untimed.
     */
    void dispatchArSessionReset() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onRelease();
        }
    }

    /**
     * Calls onCameraOpened on every ArCoreCameraListener, untimed.
     */
    void dispatchArSessionResume() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ArCoreCameraListener)) {
                continue;
            }
            ((ArCoreCameraListener) nodeList.get(j)).onCameraOpened();
        }
    }

    /**
     * Calls onRelease on each ReleaseNode among the state nodes, with no timing.
     */
    public void dispatchBeforeStartPreview() {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (!(nodeList.get(j) instanceof ReleaseNode)) {
                continue;
            }
            ((ReleaseNode) nodeList.get(j)).onRelease();
        }
    }

    /**
     * Two node kinds react here: ArCoreCameraListener entries get onArCoreStart and RecordNode
     * entries get onFrameFinished, both timed under onFirstFrameAvailable.
     */
    public void dispatchFirstFrameAvailable() {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                if (listeners.get(k) instanceof ArCoreCameraListener) {
                    long startTime = 0;
                    if (PerfLog.isEnabled()) {
                        startTime = System.currentTimeMillis();
                    }
                    ((ArCoreCameraListener) listeners.get(k)).onArCoreStart();
                    if (PerfLog.isEnabled()) {
                        PerfLog.record(listeners.get(k), "onFirstFrameAvailable", startTime);
                    }
                } else if (listeners.get(k) instanceof RecordNode) {
                    long startTime = 0;
                    if (PerfLog.isEnabled()) {
                        startTime = System.currentTimeMillis();
                    }
                    ((RecordNode) listeners.get(k)).onFrameFinished();
                    if (PerfLog.isEnabled()) {
                        PerfLog.record(listeners.get(k), "onFirstFrameAvailable", startTime);
                    }
                }
            }
        }
    }

    /**
     * Calls onArCorePause on each ArCoreCameraListener, timed under afterCameraStopPreview.
     */
    void dispatchAfterCameraStopPreview() {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                if (!(listeners.get(k) instanceof ArCoreCameraListener)) {
                    continue;
                }
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((ArCoreCameraListener) listeners.get(k)).onArCorePause();
                if (PerfLog.isEnabled()) {
                    PerfLog.record(listeners.get(k), "afterCameraStopPreview", startTime);
                }
            }
        }
    }

    /**
     * Calls onPreviewStart on each ArCoreCameraListener, timed under afterSwitchCamera.
     */
    void dispatchAfterSwitchCamera() {
        ArrayList<NodeListener> listeners = pipeline.getStateNodes();
        if (listeners.size() > 0) {
            for (int k = 0; k < listeners.size(); k++) {
                if (!(listeners.get(k) instanceof ArCoreCameraListener)) {
                    continue;
                }
                long startTime = 0;
                if (PerfLog.isEnabled()) {
                    startTime = System.currentTimeMillis();
                }
                ((ArCoreCameraListener) listeners.get(k)).onPreviewStart();
                if (PerfLog.isEnabled()) {
                    PerfLog.record(listeners.get(k), "afterSwitchCamera", startTime);
                }
            }
        }
    }

    // Preview nodes only receive gestures while forced dispatch is on; gesture dispatch stops at the first blocked node.
    private boolean shouldDispatch(NodeAttachable nodeListener) {
        // Returns false only when both hold: forceDispatch is off and the node implements
        // PreviewNodeListener; any other node, or any node while forcing is on, passes.
        if (!forceDispatch && nodeListener instanceof PreviewNodeListener) {
            return false;
        }

        return true;
    }

    /**
     * Forwards the cancel with the original down point to the GestureNodes reached before any
     * blocked node.
     */
    @Override
    public void onCancel(PointF downPoint, MotionEvent event) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                ((GestureNode) nodeList.get(j)).onCancel(downPoint, event);
            }
        }
    }

    /**
     * Result is the OR of the answers from the GestureNodes reached; with no GestureNode, or a
     * blocked one first, it is false.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event, MotionEvent event2, MotionEvent event1) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                // Uses non-short-circuit |= so every reached node is called even after one returns
                // true. Example: nodes A (returns false), B (PreviewNodeListener), C (returns
                // true); with forceDispatch off A is called, the loop stops at B and false is
                // returned; with it on all three run and true is returned.
                result |= ((GestureNode) nodeList.get(j)).onDoubleTap(event, event2, event1);
            }
        }
        return result;
    }

    /**
     * Same OR-and-break rule as onDoubleTap; the returned flag is true if any reached GestureNode
     * consumed the down event.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onDown(event);
            }
        }
        return result;
    }

    /**
     * Forwards both events and velocities unchanged; true if any reached node returns true.
     */
    @Override
    public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onFling(event, event2, velocityX, velocityY);
            }
        }
        return result;
    }

    /**
     * Directional fling variants below follow the same rule: each reached GestureNode gets the
     * matching method, and the results are OR-ed.
     */
    @Override
    public boolean onFlingFromBottomToTop(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onFlingFromBottomToTop(event, event1, velocityX, velocityY);
            }
        }
        return result;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onFlingFromLeftToRight(event, event1, velocityX, velocityY);
            }
        }
        return result;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onFlingFromRightToLeft(event, event1, velocityX, velocityY);
            }
        }
        return result;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onFlingFromTopToBottom(event, event1, velocityX, velocityY);
            }
        }
        return result;
    }

    /**
     * Long press and its release use the same OR-and-break pattern; the two are dispatched
     * independently, so a node can see one without the other if forceDispatch changes in between.
     */
    @Override
    public boolean onLongPress(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onLongPress(event);
            }
        }
        return result;
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onLongPressUp(event);
            }
        }
        return result;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onMajorFingerDown(event);
            }
        }
        return result;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onMajorFingerUp(event);
            }
        }
        return result;
    }

    /**
     * Forwards the scroll distances as received; the result is true when any reached GestureNode
     * handled it.
     */
    @Override
    public boolean onMajorScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onMajorScroll(event, event1, distanceX, distanceY);
            }
        }
        return result;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onMinorFingerDown(event);
            }
        }
        return result;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onMinorFingerUp(event);
            }
        }
        return result;
    }

    /**
     * Turns a pinch into a zoom: every reached GestureNode gets onZoom with the detector's current
     * scale factor.
     */
    @Override
    public boolean onPinch(MTGestureDetector detector) {
        // Read once so all nodes receive the same factor for this pinch step.
        float scale = detector.getScaleFactor();
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                ((GestureNode) nodeList.get(j)).onZoom(scale);
            }
        }
        // Always true regardless of how many nodes ran, including when none did.
        return true;
    }

    /**
     * The pinch begins only if at least one reached GestureNode reports isGestureEnabled(); with
     * none reached the result is false.
     */
    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                // Here no event is delivered; the node is only asked whether gestures are enabled,
                // and every reached node is asked.
                result |= ((GestureNode) nodeList.get(j)).isGestureEnabled();
            }
        }
        return result;
    }

    /**
     * Ends the pinch by calling onGestureReset on each reached GestureNode.
     */
    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                ((GestureNode) nodeList.get(j)).onGestureReset();
            }
        }
    }

    /**
     * Plain scroll, forwarded with both events and distances; result is the OR over reached nodes.
     */
    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onScroll(event, event1, distanceX, distanceY);
            }
        }
        return result;
    }

    /**
     * No result to combine; each reached GestureNode just gets onShowPress.
     */
    @Override
    public void onShowPress(MotionEvent event) {
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                ((GestureNode) nodeList.get(j)).onShowPress(event);
            }
        }
    }

    /**
     * Tap with two events, forwarded unchanged; true if any reached node returns true.
     */
    @Override
    public boolean onTap(MotionEvent event, MotionEvent event1) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onTap(event, event1);
            }
        }
        return result;
    }

    /**
     * Raw touch events go through the same filter and break as the detected gestures; the result
     * is true if any reached GestureNode returned true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        ArrayList<NodeListener> nodeList = pipeline.getStateNodes();
        for (int j = 0; j < nodeList.size(); j++) {
            if (nodeList.get(j) instanceof GestureNode) {
                if (!shouldDispatch(nodeList.get(j))) {
                    break;
                }
                result |= ((GestureNode) nodeList.get(j)).onTouchEvent(event);
            }
        }
        return result;
    }
}
