/*
 * Per-frame node contract. CameraNode implements onProcess, and NodesServer.addNode collects every
 * implementer into its frameNodes list, which CameraNode.onCameraChanged checks before registering
 * children.
 */
package com.renvozo.library.camera.node;

import android.support.annotation.Nullable;

import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.annotation.EventMarker;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;
import com.renvozo.library.gl.engine.process.data.FrameContext;

public interface FrameNode extends NamedNode{

    void onProcess(FrameContext input, DetectResult result);

    void onResult(Object result);

    @EventMarker
    void onEvent(@Nullable Object result, DetectionEvent event);

    boolean isEnabled();

    int getPriority();
}
