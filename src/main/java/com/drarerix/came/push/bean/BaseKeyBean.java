package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Key索引、版本控制等基本信息
 */
public class BaseKeyBean {

    /** key唯一索引 **/
    @SerializedName("id")
    public int keyId;

    /** Key所属分组编号 **/
    @SerializedName("group_number")
    public String groupNumber;

    /** 名称 **/
    @SerializedName("name")
    public String name;

    /** Key名称 **/
    @SerializedName("key_name")
    public String keyName;

    /** key的值属性 **/
    @SerializedName("value_type")
    public String valueType;

    /** 版本控制类型 **/
    @SerializedName("version_control")
    public int versionControl;

    /** 最大版本 **/
    @SerializedName("max_version")
    public String maxVersion;

    /** 最小版本 **/
    @SerializedName("min_version")
    public String minVersion;
}
