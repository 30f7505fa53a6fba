/*
 * String-valued key record; Gson fills value from the JSON "value" field.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 字符串类型的key
 */
public class StringKeyBean extends BaseKeyBean {
    @SerializedName("value")
    public String value;
}
