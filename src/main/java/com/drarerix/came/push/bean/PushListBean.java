/*
 * Gson view of the internal_push block: the item list plus an update stamp; filterPushList returns
 * a new one holding only the kept items.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushListBean {

    /**
     * 内推的数据列表
     */
    @SerializedName("list")
    public List<PushItemBean> items;

    /**
     * 数据更新时间
     */
    @SerializedName("update")
    public String update;
}
