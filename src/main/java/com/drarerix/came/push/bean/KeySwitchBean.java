/*
 * Gson fills this from the key_value "list" object: each named JSON entry becomes a boolean or
 * string key record that also carries the base key's version limits, so a caller can check the key
 * with PushUtil.isKeyValid before reading its value. An entry missing from the JSON leaves its
 * field null, so callers must test for null before using any switch.
 */
package com.drarerix.came.push.bean;

import com.google.gson.annotations.SerializedName;

public class KeySwitchBean {

    /** 评分开关 **/
    @SerializedName("rate_switch")
    public BoolKeyBean rateSwitch;

    /** 版本升级开关 **/
    @SerializedName("key_update")
    public BoolKeyBean keyUpdate;

    /** AR开关 **/
    @SerializedName("key_ar")
    public BoolKeyBean keyAr;

    /** BEC兑换开关 **/
    @SerializedName("exchange_bec_switch")
    public BoolKeyBean exchangeBecSwitch;

    /** BEC兑换dialog开关 **/
    @SerializedName("exchange_bec_dialog_switch")
    public BoolKeyBean exchangeBecDialogSwitch;

    /** AR列表H5入口开关 **/
    @SerializedName("ar_list_h5_entrance")
    public BoolKeyBean arListH5Entrance;

    /** 版本升级的版本范围 **/
    @SerializedName("key_update_version")
    public StringKeyBean keyUpdateVersion;

    /** AR在线图标 **/
    @SerializedName("ar_online_icon")
    public StringKeyBean arOnlineIcon;

    /** 发布开关 **/
    @SerializedName("key_post_switch")
    public BoolKeyBean keyPostSwitch;

    @SerializedName("ar_diy_switch")
    public BoolKeyBean arDiySwitch;

    @SerializedName("giphy_ar_switch")
    public BoolKeyBean giphyArSwitch;
}
