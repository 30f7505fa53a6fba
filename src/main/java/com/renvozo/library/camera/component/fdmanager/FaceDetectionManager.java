/*
 * Runs face detection on each frame passed to doProcess and hands the result to listener nodes.
 * detectFaces wraps the frame bytes as MTImage objects and asks the MTFaceDetector for features.
 * onEvent, marked for the result thread, forwards the MTFaceData to every passive node that
 * implements FaceDetectionListener and reports itself enabled. isEnabled scans the same node list,
 * so detection counts as needed only while such a listener is enabled. Both scans read the stored
 * server, so setNodesServer must run before either.
 */
package com.renvozo.library.camera.component.fdmanager;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.media.core.annotation.ResultThread;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;
import com.renvozo.library.media.core.frame.data.RgbaFrame;
import com.renvozo.library.media.core.frame.data.YuvFrame;

import java.util.ArrayList;
import java.util.Map;

/**
 * Camera node that runs face detection on incoming frames and dispatches the results
 * to every enabled {@link FaceDetectionListener}.
 */
public class FaceDetectionManager extends CameraNode implements OrientationNode {
    /**
     * Serves both as the log tag and as the result key.
     */
    private static final String TAG = "MTFaceDetectionManager";
    /**
     * May be null; detectFaces then logs and returns null instead of detecting.
     */
    private MTFaceDetector detector;
    /**
     * Kept alongside the superclass copy because getNodesServer returns this field.
     */
    private NodesServer nodesServer;

    private int detectInterval = 1;

    /**
     * The builder's detector may be null; it is stored without a check.
     */
    public FaceDetectionManager(FaceDetectionManagerBuilder builder) {
        setDetector(builder.detector);
    }

    @Override
    public String getName() {
        return "Face_Detect";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * dispatch face detection data to nodes
     *
     * @param data face data
     */
    @ResultThread
    private void dispatchFaceData(@Nullable MTFaceData data) {
        // The node list is read again on each dispatch, so nodes added or removed between frames
        // are seen on the next frame.
        ArrayList<PassiveNode> nodes = getNodesServer().getPassiveNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceDetectionListener) {
                FaceDetectionListener listener = (FaceDetectionListener) nodes.get(i);
                // A null result, from missing YUV bytes or no detector, is still forwarded, so
                // each enabled listener receives null for that frame.
                if (listener.isFaceDetectionEnabled()) {
                    listener.onFaceDataDetected(data);
                }
            }
        }
    }

    public void setDetector(MTFaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        detectInterval = orientation;
    }

    /**
     * 重写这个方法确保外部可以访问到本类的节点服务器
     */
    @Override
    public NodesServer getNodesServer() {
        // Returns null until setNodesServer has run, so dispatch and isEnabled would throw
        // NullPointerException before then.
        return nodesServer;
    }

    @Override
    public String getResultKey() {
        // Every call yields the constant TAG, so all results from this node share one key.
        return incrementCounters();
    }

    /**
     * returns true if at least one face detection listener needs face data
     *
     * @return true represents someone is working, or false
     */
    @Override
    public boolean isEnabled() {
        ArrayList<PassiveNode> listeners = getNodesServer().getPassiveNodes();
        // Stops at the first enabled listener: with three listeners where only the second is
        // enabled, two are checked and true is returned; with none enabled, false.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) instanceof FaceDetectionListener) {
                FaceDetectionListener listener = (FaceDetectionListener) listeners.get(i);
                if (listener.isFaceDetectionEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAttributeDetectors(ArrayList<MTAttributeDetector> list) {
        // A local copy keeps the null check and the call on the same reference even if setDetector
        // runs meanwhile.
        MTFaceDetector detector = this.detector;
        if (detector == null) {
            return;
        }
        // With no detector the list is dropped, not kept for a later detector.
        detector.setAttrDetectorsWorkWhenFaceIdChanged(list);
    }

    @WorkerThread
    private MTFaceData detectFaces(FrameContext request) {
        MTFaceData mtFaceData = null;
        // The YUV frame itself is not null-checked; only its data array is.
        YuvFrame frameData = request.yuvFrame;
        byte[] yuvData = frameData.data;
        // The log line appears only when CameraLog is enabled; either way the result is null.
        if (yuvData == null) {
            if (com.renvozo.library.camera.util.CameraLog.isEnabled()) {
                com.renvozo.library.camera.util.CameraLog.log(TAG, "yuvData is null, please check data");
            }
            return mtFaceData;
        }
        MTFaceDetector detector = this.detector;
        if (detector == null) {
            if (com.renvozo.library.camera.util.CameraLog.isEnabled()) {
                com.renvozo.library.camera.util.CameraLog.log(TAG, "it has not set FaceDetector obj");
            }
            return mtFaceData;
        }

        // Either an RGBA preview image plus a gray image, or a single NV21 image, goes to the
        // detector.
        final boolean usePreviewFrame = request.useRgbaFrame;
        if (usePreviewFrame) {
            MTImage previewImage;
            RgbaFrame previewData = request.rgbaFrame;
            // A direct buffer has no accessible backing array, so it is wrapped as a buffer; a
            // heap buffer passes its array.
            if (previewData.buffer.isDirect()) {
                previewImage = MTImage.createImageFromFormatByteBuffer(previewData.width, previewData.height,
                        previewData.buffer, MTImage.PixelFormat.RGBA, previewData.orientation, previewData.stride);
            } else {
                previewImage = MTImage.createImageFromFormatByteArray(previewData.width, previewData.height,
                        previewData.buffer.array(), MTImage.PixelFormat.RGBA, previewData.orientation, previewData.stride);
            }

            // Reads the YUV bytes as GRAY with stride equal to width, so only the first
            // width*height bytes, the luminance plane, are used; a 640x480 frame uses 307200
            // bytes.
            MTImage detectImage = MTImage.createImageFromFormatByteArray(frameData.width, frameData.height,
                    frameData.data, MTImage.PixelFormat.GRAY, frameData.orientation, frameData.width);
            ArrayList<MTFaceFeature> features = detector.detect(previewImage, detectImage, null);
            mtFaceData = new MTFaceData(previewImage, features);
            // The detect size follows the image the result wraps: the RGBA frame here, the YUV
            // frame on the other path.
            mtFaceData.setDetectWidth(request.rgbaFrame.width);
            mtFaceData.setDetectHeight(request.rgbaFrame.height);
        } else {
            MTImage detectImage = MTImage.createImageFromFormatByteArray(frameData.width, frameData.height,
                    frameData.data, MTImage.PixelFormat.NV21, frameData.orientation, frameData.width);
            ArrayList<MTFaceFeature> features = detector.detect(detectImage, null);
            mtFaceData = new MTFaceData(detectImage, features);
            mtFaceData.setDetectWidth(request.yuvFrame.width);
            mtFaceData.setDetectHeight(request.yuvFrame.height);
        }

        return mtFaceData;
    }

    @Override
    public void setNodesServer(NodesServer server) {
        super.setNodesServer(server);
        // Also stored here because getNodesServer is overridden to return this field.
        nodesServer = server;
    }

    /**
     * process event
     *
     * @param data process data
     * @return result data object
     */
    @Override
    public Object doProcess(FrameContext data, Map<String, Object> lastOutput) {
        // lastOutput is ignored, so each frame is detected on its own.
        return detectFaces(data);
    }

    /**
     * process handler
     *
     * @param result result data object
     * @param event  original data containers
     */
    @ResultThread
    @Override
    public void onEvent(Object result, DetectionEvent event) {
        // A null result passes the cast and is dispatched as null.
        dispatchFaceData((MTFaceData) result);
    }

    @Override
    public void onResult(Object result) {
        //do nothing
    }

    public static String incrementCounters() {
        return TAG;
    }


    public static class FaceDetectionManagerBuilder {

        /**
         * Stays null unless setDetector is called before build.
         */
        private MTFaceDetector detector;

        public FaceDetectionManagerBuilder setDetector(MTFaceDetector detector) {
            this.detector = detector;
            return this;
        }

        public FaceDetectionManager build() {
            return new FaceDetectionManager(this);
        }
    }


}
