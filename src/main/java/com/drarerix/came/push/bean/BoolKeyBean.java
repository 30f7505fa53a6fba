package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * bool类型的key
 */
public class BoolKeyBean extends BaseKeyBean {

    /**
     * 开关值
     */
    @SerializedName("value")
    public boolean value;

}
