/*
 * Frame recording callbacks for raw frame bytes with their size, plus a finish event. Being a
 * FrameNodeListener, implementers go into NodesServer's lifecycleNodes list.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.FrameNodeListener;
import com.renvozo.library.gl.engine.annotation.EventMarker;

public interface RecordNode extends FrameNodeListener {
    void onFrameData(byte[] data, int width, int height);

    @EventMarker
    void onFrameFinished();

    boolean isRecording();

}
