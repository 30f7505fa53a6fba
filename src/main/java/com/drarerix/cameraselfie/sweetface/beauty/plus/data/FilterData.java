package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * A filter panel event for the camera: its event type and a state (2 means on).
 */
public class FilterData {
    private final int eventType;
    private final int state;

    public FilterData(int eventType, int state) {
        this.eventType = eventType;
        this.state = state;
    }

    public int getEventType() {
        return eventType;
    }

    public int getState() {
        return state;
    }
}
