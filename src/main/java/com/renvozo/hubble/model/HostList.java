/*
 * Holds an array of host names; create gets its instance from HubbleUtils.getDnsInfo using the
 * given Context.
 */
package com.renvozo.hubble.model;

import android.content.Context;

import com.renvozo.hubble.util.HubbleUtils;

/**
 * host 本地化配置
 */
public class HostList {
    public String[] hosts;

    public HostList(String[] hosts) {
        this.hosts = hosts;
    }


    public static HostList create(Context context) {
        return HubbleUtils.getDnsInfo(context);
    }

}
