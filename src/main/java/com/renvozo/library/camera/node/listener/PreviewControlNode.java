/*
 * Receives a DetectionConfig through configure. The start and stop preview callbacks are
 * deprecated, and all three carry the event marker.
 */
package com.renvozo.library.camera.node.listener;

import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.gl.engine.annotation.EventMarker;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;

public interface PreviewControlNode extends NodeListener {

    @EventMarker
    void configure(DetectionConfig config);

    @EventMarker
    @Deprecated
    void onStartPreview();

    @EventMarker
    @Deprecated
    void onStopPreview();

}
