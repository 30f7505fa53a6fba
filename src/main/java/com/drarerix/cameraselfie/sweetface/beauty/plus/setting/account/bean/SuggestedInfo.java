package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean;

/**
 * Profile data that a sign-in platform suggests for a new account; the field names are the JSON
 * keys.
 */
public class SuggestedInfo {
    String screen_name;
    String avatar;
    String gender;

    public String getScreenName() {
        return screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }
}
