/*
 * Contract for a detection driver that can be started and stopped and given a performance tracer
 * and a result callback. It is fed frames through process, along with the detection node, the
 * input and detection sizes, camera facing, orientations, the frame rectangle and an auto-rotation
 * flag.
 */
package com.renvozo.library.detect;

import android.graphics.RectF;

import com.renvozo.library.callback.ResultListener;
import com.renvozo.library.gl.engine.DetectSize;
import com.renvozo.library.gl.engine.process.PerformanceTracer;
import com.renvozo.library.gl.engine.process.data.FrameContext;

public interface DetectionController {

    void start();

    void setListener(PerformanceTracer listener);

    void setCallback(ResultListener callback);

    void process( DetectionNode node
            , FrameContext frameContext
            , DetectSize inputSize
            , DetectSize detectSize
            , boolean aFrontCamera
            , int aOrientation
            , int aDisplayOrientation
            , RectF aFrameRect
            , boolean autoRotation
    );

    void stop();

}
