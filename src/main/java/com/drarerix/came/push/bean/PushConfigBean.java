/*
 * Top-level push config parsed by Gson, grouping the internal push list, the selfie-view entry and
 * the key-value switches; KEY_DATA is a string constant holding "data".
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * PushConfigBean
 */
public class PushConfigBean {

    public static final String KEY_DATA = "data";

    @SerializedName("internal_push")
    public PushListBean internalPush;

    @SerializedName("selfie_view")
    public SelfiePushBean selfieView;

    @SerializedName("key_value")
    public PushKeyValueBean keyValue;
}
