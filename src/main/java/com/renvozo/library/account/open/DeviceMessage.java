/*
 * Holds device identifiers as plain string fields that are only read through getters. The class
 * never assigns any field itself, so a field that is not filled in reads as null. Callers
 * therefore need to handle null for each identifier.
 */
package com.renvozo.library.account.open;

/**
 * Device identifiers that the app hands in with the configuration, sent with account requests.
 */
public class DeviceMessage {

    private String deviceId;
    private String simId;
    private String androidId;
    private String clientModel;
    private String clientNetwork;
    private String clientOperator;
    private String clientOs;
    private String mac;
    private String gid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSimId() {
        return simId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getClientModel() {
        return clientModel;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public String getClientOperator() {
        return clientOperator;
    }

    public String getClientOs() {
        return clientOs;
    }

    public String getMac() {
        return mac;
    }

    public String getGid() {
        return gid;
    }
}
