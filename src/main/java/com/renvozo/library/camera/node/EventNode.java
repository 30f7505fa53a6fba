/*
 * Node contract for detection events. addNode collects implementers into the event node list.
 */
package com.renvozo.library.camera.node;

import com.renvozo.library.gl.engine.annotation.EventMarker;
import com.renvozo.library.pipeline.core.data.frame.DetectionEvent;

public interface EventNode extends NamedNode{
    @EventMarker
    Object onEventResult(DetectionEvent event);

    boolean isAsync();
}
