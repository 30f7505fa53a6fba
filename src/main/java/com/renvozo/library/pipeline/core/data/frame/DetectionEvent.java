package com.renvozo.library.pipeline.core.data.frame;

/**
 * A named event sent through the frame nodes, with an optional payload.
 */
public class DetectionEvent {

    public final String name;
    public final Object data;

    public DetectionEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
