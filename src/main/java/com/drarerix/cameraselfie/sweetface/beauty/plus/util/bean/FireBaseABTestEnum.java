package com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean;

/**
 * Remote-config A/B tests: each has a test code, the group code that enables it and the key of its
 * flow config. No test is declared in this build.
 */
public enum FireBaseABTestEnum {
    ;

    private final int code;
    private final int groupCode;
    private final String flowKey;

    FireBaseABTestEnum(int code, int groupCode, String flowKey) {
        this.code = code;
        this.groupCode = groupCode;
        this.flowKey = flowKey;
    }

    public int getCode() {
        return code;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getFlowKey() {
        return flowKey;
    }
}
