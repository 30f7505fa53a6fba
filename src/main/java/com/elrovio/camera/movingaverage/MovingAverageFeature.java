/*
 * A camera node that, once faces have appeared in enough frames, copies one RGBA frame and hands
 * it to a FaceDataTask for gender and age detection, gathering results in a static statistics map.
 * onFaceDataDetected sets the face flag that gates doProcess, and the done flag keeps one capture
 * in flight until the task clears it on a failed detection. reportStats adds elapsed time and the
 * given values, fills missing keys, copies the map and clears it. Static helpers decide A/B test
 * membership and convert between raw and displayed values.
 */
package com.elrovio.camera.movingaverage;

import android.support.annotation.Nullable;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.node.CameraNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.RecordNode;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionListener;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 采集人脸性别、年龄等统计信息的相机节点
 */
public class MovingAverageFeature extends CameraNode implements RecordNode, FaceDetectionListener {

    private static final String TAG = "D";
    public static final int INVALID_VALUE = -1;

    private static final String[] LEVEL_NAMES = {"一级", "二级", "三级", "四级", "五级", "六级", "七级"};

    private int frameCount = 0;

    public static final int FRAME_LIMIT = 25;

    /**
     * Static, so it holds the creation time of the most recent instance, and reportStats measures
     * from that.
     */
    private static long startTimeNanos;

    private boolean faceDetected;
    boolean done;
    /**
     * Shared with FaceDataTask, which writes into it from a task-runner thread.
     */
    static HashMap<String, String> statistics = new HashMap<>(16);

    public MovingAverageFeature() {
        startTimeNanos = System.nanoTime();
    }

    /**
     * Buckets by descending thresholds: above 194 gives index 0, 180 to 194 index 1, 155 to 179
     * index 2, 140 to 154 index 3, 120 to 139 index 4, anything lower index 5; e.g. 150 gives
     * index 3.
     */
    private String levelName(int originId) {
        if (originId > 194) {
            return LEVEL_NAMES[0];
        }
        if (originId > 179) {
            return LEVEL_NAMES[1];
        }
        if (originId > 154) {
            return LEVEL_NAMES[2];
        }
        if (originId > 139) {
            return LEVEL_NAMES[3];
        }
        if (originId > 119) {
            return LEVEL_NAMES[4];
        }
        return LEVEL_NAMES[5];
    }

    public static boolean isSdkReady() {
        return CameraPreferences.isSdkReady();
    }

    public static boolean isInTestGroup() {
        if (isTestAEnabled() || isTestBEnabled()) {
            return true;
        }
        // 对照组：结果不影响返回值
        isRefTestEnabled();
        return false;
    }

    public static boolean isRefTestEnabled() {
        if (isSdkReady()) {
            return false;
        }
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF.getCode());
    }

    /**
     * Each test flag is false once the SDK reports ready; A and B also need the app in the
     * foreground.
     */
    public static boolean isTestAEnabled() {
        if (isSdkReady()) {
            return false;
        }
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.MOVING_AVERAGE_20_TEST_A.getCode())
                && ActivityTracker.isForeground();
    }

    public static boolean isTestBEnabled() {
        if (isSdkReady()) {
            return false;
        }
        return AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.MOVING_AVERAGE_20_TEST_B.getCode())
                && ActivityTracker.isForeground();
    }

    public static void releaseResources() {
        CameraPreferences.reset();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public String getResultKey() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isFaceDetectionEnabled() {
        return true;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public void onFrameFinished() {
        boolean currentFragmentEnabled = isInTestGroup();
        if (!currentFragmentEnabled) {
            return;
        }
    }

    public static void reportStats(int skinLevel, int skinTone) {
        // Nanoseconds divided by 10^6 give milliseconds: 2,500,000,000 ns is reported as 2500.
        double duration = System.nanoTime() - startTimeNanos;
        duration /= Math.pow(10, 6);
        statistics.put("停留时间", String.valueOf((long) duration));
        statistics.put("磨皮", String.valueOf(skinLevel));
        statistics.put("肤色", String.valueOf(skinTone));
        // Gender and age become empty strings when no detection result arrived, so every report
        // carries the same keys.
        if (!statistics.containsKey("性别")) {
            statistics.put("性别", "");
            statistics.put("年龄", "");
        }
        // map holds its own copy, so clearing statistics leaves it intact.
        Map<String, String> map = new HashMap<>(statistics);
        statistics.clear();
    }

    @Override
    public void onFaceDataDetected(@Nullable MTFaceData mtFaceData) {
        // A null result or an empty feature list counts as no face, so the flag follows the latest
        // detection.
        if (mtFaceData != null && mtFaceData.getFaceFeautures() != null && mtFaceData.getFaceFeautures().size() != 0) {
            faceDetected = true;
        } else {
            faceDetected = false;
        }
    }

    @Override
    public Object doProcess(FrameContext fhc, Map<String, Object> inputFeatureResultMap) {
        if (!faceDetected) {
            return null;
        }
        if (done) {
            return null;
        }
        if (fhc == null) {
            return null;
        }
        // frameCount rises only on face frames while no capture is pending and is never reset, so
        // after a failed detection the next face frame captures again at once.
        frameCount++;
        if (frameCount < 30) {
            return null;
        }

        // done is set before the task is queued so the following frames skip while it runs.
        done = true;
        statistics.clear();
        ByteBuffer inputCopy = ByteBuffer.allocate(fhc.rgbaFrame.buffer.capacity());
        // The source buffer is rewound before and after the copy so its position is left at the
        // start, and flip readies the copy for reading from zero.
        fhc.rgbaFrame.buffer.rewind();
        inputCopy.put(fhc.rgbaFrame.buffer);
        fhc.rgbaFrame.buffer.rewind();
        inputCopy.flip();
        final int width = fhc.rgbaFrame.width;
        final int height = fhc.rgbaFrame.height;
        final int format = fhc.rgbaFrame.stride;
        TaskRunner.execute(new FaceDataTask(this, "MOVING-AVERAGE-GET_FRAME", inputCopy,
                width, height, format));

        return null;
    }

    @Override
    public void onResult(Object result) {

    }


    @Override
    public void onEvent(@Nullable Object event, DetectionEvent faces) {

    }

    @Override
    public void onFrameData(byte[] yBytes, int width, int height) {

    }

    public static int toDisplayValue(int originalValue) {
        // Maps raw -100..100 onto 0..100: raw 40 gives 70 and raw -100 gives 0; the result is
        // truncated, so odd raw values lose half a step.
        return (int)(originalValue / 2f + 50f);
    }

    /**
     * Inverse of toDisplayValue for even raw values: 70 gives 40.
     */
    public static int toRawValue(int displayedValue) {
        return (displayedValue - 50) * 2;
    }
}
