package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * key_value 配置数据
 */
public class PushKeyValueBean {
    /**
     * 数据更新时间
     */
    @SerializedName("update")
    public String update;

    /** Key开关列表 **/
    @SerializedName("list")
    public KeySwitchBean keySwitches;
}
