package com.elrovio.camera.fastcapture.event;

/**
 * A fast capture's progress, posted on the EventBus. Type 1: the capture started; 2: it is saved;
 * 3: it failed.
 */
public class CaptureEvent {
    public static final int TYPE_STARTED = 1;
    public static final int TYPE_FINISHED = 2;
    public static final int TYPE_ERROR = 3;

    private final int type;

    public CaptureEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
