/*
 * Integer-valued key record; Gson fills value from the JSON "value" field.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * int类型的key
 */
public class IntKeyBean extends BaseKeyBean {
    @SerializedName("value")
    int value;
}
