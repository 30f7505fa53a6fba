/*
 * One entry in the list of accounts that signed in on this device: uid, platform, display name,
 * avatar, phone, phone_cc and e-mail, all as Strings. Every field but one_click has a getter and a
 * setter; one_click has only a setter.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * One account that signed in on this device, as the login history shows it.
 */
public class AccountSdkUserHistoryBean implements Serializable {

    /**
     * The uid is a String here, while AccountSdkLoginSuccessBean holds it as a long, so values
     * copied across need converting.
     */
    private String uid;
    private String platform;
    private String screen_name;
    private String avatar;
    private String phone;
    private String phone_cc;
    private String email;
    private String one_click;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_cc() {
        return phone_cc;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOne_click(String one_click) {
        this.one_click = one_click;
    }
}
