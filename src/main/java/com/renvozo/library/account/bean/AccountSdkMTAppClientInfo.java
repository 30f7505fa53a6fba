/*
 * Collects device details (identifiers, model, network, operator, system and name) to go with
 * account requests. Only setters are declared, so nothing in this class reads a value back. Each
 * field stays null until its setter runs, and a later call replaces the earlier value.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The device information sent with account requests when collection is allowed.
 */
public class AccountSdkMTAppClientInfo implements Serializable {

    private String android_id;
    private String client_model;
    private String client_network;
    private String client_operator;
    private String client_os;
    private String device_name;
    /**
     * All nine fields are Strings, so numeric identifiers are kept as text.
     */
    private String iccid;
    private String imei;
    private String mac;

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public void setClient_network(String client_network) {
        this.client_network = client_network;
    }

    public void setClient_operator(String client_operator) {
        this.client_operator = client_operator;
    }

    public void setClient_os(String client_os) {
        this.client_os = client_os;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
