package com.drarerix.came.billing.bean;

/**
 * The server's answer to a manual unlock check: the VIP expiry in seconds, 0 for none.
 */
public class ManualUnlockStatusInfo {

    private long vip_expires_date;

    public long getVip_expires_date() {
        return vip_expires_date;
    }
}
