/*
 * Holds connection state, network type and carrier name in public fields, with toString giving a
 * one-line debug form.
 */
package com.renvozo.hubble.model;

public class NetInfo {
    public boolean isConnected;
    public String networkType;
    public String carrierName;

    @Override
    public String toString() {
        return "NetInfo{" +
                "isConnected=" + isConnected +
                ", type='" + networkType + '\'' +
                ", carrier='" + carrierName + '\'' +
                '}';
    }
}
