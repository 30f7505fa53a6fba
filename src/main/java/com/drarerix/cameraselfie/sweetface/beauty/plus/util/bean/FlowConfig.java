package com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean;

/**
 * One A/B flow from the remote config: its key, the group the user falls in, the flow's value and
 * whether the user has seen it (1).
 */
public class FlowConfig {
    private String key;
    private int groupCode;
    private String value;
    private int viewedState;

    public String getKey() {
        return key;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getValue() {
        return value;
    }

    public int getViewedState() {
        return viewedState;
    }

    public void setViewedState(int viewedState) {
        this.viewedState = viewedState;
    }
}
