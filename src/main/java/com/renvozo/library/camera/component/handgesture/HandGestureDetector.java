/*
 * A camera pipeline node that runs a native hand-gesture model on RGBA frames and hands the
 * detected boxes, types and key points to each HandGestureListener whose hasHands returns true.
 * The model loads lazily. Each detect call on a frame with a buffer queues a HandGestureLoader on
 * a one-thread executor until handGesture is set, and frames seen before then give null. doProcess
 * produces a HandGestureResult. onEvent then maps that result's frame-relative boxes into
 * fractions of the preview rect most recently given to onPreviewRectUpdated. setNodesServer must
 * be called before isEnabled, getPriority or onEvent, because they walk the server's passive
 * nodes.
 */
package com.renvozo.library.camera.component.handgesture;

import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.renvozo.core.mthandgesture.MTHandGesture;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.OrientationUtils;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HandGestureDetector extends CameraNode implements RectUpdateNode, CameraActionNode {
    private static final String TAG = "MTHandGestureDetector";

    public static final String GESTURE_NAME = "GestureDetect";
    public  static final int KEY_GESTURE_MODEL = 32;
    public static final int KEY_RCNN_MODEL = 48;
    public static final int KEY_RPN_MODEL = 64;

    private static final long KEEP_ALIVE_MS = 10000;

    /**
     * Passed, together with threshold, as the last two arguments of every Run call.
     */
    private final int maxHands = 5;
    private final float threshold = 0.3f;
    private final Object executorLock = new Object();
    private volatile ThreadPoolExecutor executor;

    private final String threadName = "LoadModel_GESTURE";
    MTHandGesture handGesture;
    final Object modelLock = new Object();
    SparseArray<String> modelPaths = new SparseArray<>();
    private final RectF previewRect = new RectF();
    private final RectF tempRect = new RectF();
    private NodesServer nodesServer;

    AssetManager assetManager = null;
    public HandGestureDetector(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent callers all get the same
     * executor.
     */
    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (executorLock) {
                if (executor == null) {
                    // With zero core threads, a maximum of one and an unbounded queue, loader
                    // tasks run one at a time on a single thread. That thread ends after 10
                    // seconds idle and is created again when the next task arrives.
                    executor = new ThreadPoolExecutor(0, 1, KEEP_ALIVE_MS, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new GestureThreadFactory(this));
                }
            }
        }
        return executor;
    }

    /**
     * Returns true as soon as any passive HandGestureListener reports hasHands. It returns false
     * when there are no such listeners.
     */
    private boolean hasHandNode(){
        boolean isHasHandNode=false;
        ArrayList<PassiveNode> passiveNodes=getNodesServer().getPassiveNodes();
        for(int i=0;i<passiveNodes.size();i++){
            if(passiveNodes.get(i) instanceof HandGestureListener){
                if(((HandGestureListener) passiveNodes.get(i)).hasHands()){
                    isHasHandNode=true;
                    break;
                }
            }
        }
        return isHasHandNode;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void clearBuffer() {
        // Does nothing until the model has loaded.
        if (handGesture != null) {
            handGesture.ClearBuffer();
        }

    }

    @Override
    public boolean isEnabled() {
        return hasHandNode();
    }

    public void incrementCounters() {
        // Each call made while the model is missing queues another loader. The loader checks again
        // under modelLock, so the model is built at most once.
        if (handGesture == null) {
            if (CameraLog.isLoggable()) {
                CameraLog.log(TAG, "tryToInitHandGesture");
            }
            getExecutor().execute(new HandGestureLoader(this));
        }
    }

    @Override
    public int getPriority() {
        // Priority is 2 while some listener wants hands and 0 otherwise, matching isEnabled.
        boolean hasHandNode=hasHandNode();
        if (hasHandNode) {
            return 2;
        } else {
            return 0;
        }
    }

    private Object detect(FrameContext data) {
        // A frame without a buffer neither starts a model load nor runs detection.
        if (data.rgbaFrame.buffer == null) {
            if (CameraLog.isLoggable()) {
                CameraLog.log(TAG, "rgbadata is null, please check data");
            }
            return null;
        }
        this.incrementCounters();
        return this.detectHands(data);
    }

    public void setModelPath(int type, String modelPath) {
        // SparseArray.append replaces the value when the key already exists, so the last path set
        // for a type wins. The loader needs all three keys 32, 48 and 64 before it builds the
        // model.
        modelPaths.append(type, modelPath);
    }

    @Override
    public void onPreviewRectUpdated(RectF previewRect, boolean previewHorizontal, Rect displayRect, boolean displayHorizontal, Rect rotatedDisplayRect) {
        // Stores a copy of the values. The mirror math in deliverHandGestures treats this rect as
        // fractions from 0 to 1.
        this.previewRect.set(previewRect);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @WorkerThread
    private HandGestureResult detectHands(FrameContext camera) {
        // Gives null until the loader has built the model. deliverHandGestures ignores a null
        // result.
        if (handGesture == null) {
            return null;
        }

        // 1 is ExifInterface.ORIENTATION_NORMAL, the same code space the switch in
        // deliverHandGestures compares against. It is used when the frame asks for no orientation.
        int rotation = 1;
        if (camera.applyOrientation) {
            rotation = OrientationUtils.getOrientation(camera.rgbaFrame.orientation % 360);
        }

        MTHandGesture.MTHandInfo[] results = null;
        // A direct buffer is passed as it is; a heap buffer is passed as its backing array.
        if (camera.rgbaFrame.buffer.isDirect()) {
            results = handGesture.Run(camera.rgbaFrame.buffer, camera.rgbaFrame.width, camera.rgbaFrame.height, camera.rgbaFrame.stride, rotation, maxHands, threshold);
        } else {
            results = handGesture.Run(camera.rgbaFrame.buffer.array(), camera.rgbaFrame.width, camera.rgbaFrame.height, camera.rgbaFrame.stride, rotation, maxHands, threshold);
        }

        HandGestureResult handGestureResult = new HandGestureResult();
        handGestureResult.hands = results;
        // The frame size is kept with the hands because the boxes are scaled by it in
        // deliverHandGestures.
        handGestureResult.width = camera.rgbaFrame.width;
        handGestureResult.height = camera.rgbaFrame.height;
        return handGestureResult;
    }

    @Override
    public Object doProcess(FrameContext camera, Map<String, Object> faceMap) {
        return detect(camera);
    }

    @Override
    public void onEvent(Object result, DetectionEvent cameraParams) {
        // Only the image orientation and the mirror flag are passed on for the box mapping.
        dispatchResults(result, cameraParams.screenOrientation, cameraParams.image.orientation, cameraParams.mirror);
    }

    @WorkerThread
    private void dispatchResults(Object o, int screenOrientation, int cameraOrientation, boolean cameraMirror) {
        // The result comes from doProcess and may be null before the model has loaded.
        HandGestureResult handGestureResult = (HandGestureResult) o;
        ArrayList<PassiveNode> passiveNodes=getNodesServer().getPassiveNodes();
        for(int i=0;i<passiveNodes.size();i++){
            if(passiveNodes.get(i) instanceof HandGestureListener){
                if(((HandGestureListener) passiveNodes.get(i)).hasHands()){
                    // Each listener that wants hands gets its own newly allocated arrays.
                    deliverHandGestures((HandGestureListener) passiveNodes.get(i),handGestureResult, cameraOrientation, cameraMirror);
                }
            }
        }
    }

    private void deliverHandGestures(HandGestureListener auraDelegate, @Nullable HandGestureResult handGestureResult, int cameraOrientation, boolean cameraMirror) {
        if (handGestureResult == null) {
            return;
        }
        MTHandGesture.MTHandInfo[] results = handGestureResult.hands;

        // A null or empty result array reaches no listener.
        if (results != null && results.length > 0) {
            final int count = results.length;
            final RectF[] rects = new RectF[count];
            final int[] types = new int[count];

            // null is passed as the float array argument of onHandsDetected.
            final float[] faceColor = null;
            final PointF[] gesturePoint = new PointF[count];

            tempRect.set(previewRect);
            // The preview rect is rotated only for mirrored frames; otherwise it is used as it is.
            if (cameraMirror) {
                float tempLeft = tempRect.left;
                float tempRight = tempRect.right;
                float tempTop = tempRect.top;
                float tempBottom = tempRect.bottom;

                // rotate the normalized preview rect to the frame's orientation
                switch (OrientationUtils.getOrientation(cameraOrientation)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // Example: (0.1, 0.2, 0.9, 0.8) becomes (1 − 0.8, 0.1, 1 − 0.2, 0.9),
                        // which is (0.2, 0.1, 0.8, 0.9).
                        tempRect.set(1 - tempBottom, tempLeft, 1 - tempTop, tempRight);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        tempRect.set(tempTop, 1 - tempRight, tempBottom, 1 - tempLeft);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        tempRect.set(1 - tempRight, 1 - tempBottom, 1 - tempLeft, 1 - tempTop);
                        break;
                    default:
                        tempRect.set(tempLeft, tempTop, tempRight, tempBottom);
                }
            }

            int handGestureWidth = handGestureResult.width;
            int handGestureHeight = handGestureResult.height;
            // Turns the preview rect into frame pixels. Its origin and size are then used to make
            // each box relative to the preview.
            RectF scaledRect = scaleRect(tempRect, handGestureWidth, handGestureHeight);
            float offsetX = scaledRect.left;
            float offsetY = scaledRect.top;
            float width = scaledRect.width();
            float height = scaledRect.height();


            for (int i = 0; i < count; ++i) {
                MTHandGesture.HandGestureBoundingBox rect = results[i].hand_bbox;
                RectF faceRect = new RectF(rect.x1, rect.y1, rect.x2, rect.y2);
                // Example with a frame width of 720 and a preview spanning 0.1 to 0.9: the offset
                // is 72 and the width is 576, so a box edge at 0.5 maps to (360 − 72) / 576 = 0.5.
                faceRect.set((handGestureWidth * faceRect.left - offsetX)/ width,
                        (handGestureHeight * faceRect.top - offsetY) / height,
                        (handGestureWidth * faceRect.right - offsetX) / width,
                        (handGestureHeight * faceRect.bottom - offsetY) / height);

                rects[i] = faceRect;
                // The type id and key point are passed on as the model returns them, without the
                // preview mapping applied to the box.
                types[i] = results[i].hand_type.id;
                gesturePoint[i] = new PointF(results[i].gesture_keypoint.x, results[i].gesture_keypoint.y);

            }
            auraDelegate.onHandsDetected(count, rects, types, faceColor, gesturePoint);
        }
    }

    /**
     * Whatever the local names suggest, the result is (left × width, top × height, right × width,
     * bottom × height). For example, (0.1, 0.2, 0.9, 0.8) on a 720 × 1280 frame gives (72, 256,
     * 648, 1024).
     */
    private RectF scaleRect(RectF surface, int handGestureWidth, int handGestureeight) {
        float tempLeft = surface.left;
        float tempRight = surface.top;

        float tempTop = surface.right;
        float tempBottom = surface.bottom;

        RectF scaledRect = new RectF(tempLeft * handGestureWidth,
                tempRight * handGestureeight,
                tempTop * handGestureWidth,
                tempBottom * handGestureeight);

        return scaledRect;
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

    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        super.setNodesServer(nodesServer);
        // Keeps its own reference as well, because getNodesServer here returns this field rather
        // than the one in the superclass.
        this.nodesServer=nodesServer;
    }

    @Override
    public void onShow() {

    }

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
    public String getName() {
        return GESTURE_NAME;
    }

    @Override
    public void lockZoom() {

    }

    @Override
    public void onResult(Object result) {

    }

    @Override
    public String getResultKey(){
        return TAG;
    }

    /**
     * The raw model output together with the frame size it was computed on. It is built in
     * detectHands and read back in deliverHandGestures.
     */
    public class HandGestureResult {
        public MTHandGesture.MTHandInfo[] hands;
        public int width;
        public int height;
    }

}
