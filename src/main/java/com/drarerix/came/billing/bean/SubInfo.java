/*
 * Gson target for one subscription's store state; the expiry stays the raw millisecond string and
 * the payment state an unconverted int code.
 */
package com.drarerix.came.billing.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The store's state of one subscription as the server reports it.
 */
public class SubInfo {

    @SerializedName("expiry_time_millis")
    private String expiryTimeMillis;
    @SerializedName("payment_state")
    private int paymentState;
    @SerializedName("auto_renewing")
    private boolean autoRenewing;

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
