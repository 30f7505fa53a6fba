/*
 * Carries a successful sign-in: a numeric uid and client_id, the platform, the registration flag,
 * the access and refresh tokens with their expiry values, and a nested UserBean profile. The outer
 * class declares only getters, so nothing in it changes these values. The nested UserBean adds
 * setters, so parts of the profile can be changed after it is built.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * What the server returns on a successful sign-in: the tokens and the user.
 */
public class AccountSdkLoginSuccessBean implements Serializable {

    private long uid;
    /**
     * A long here, whereas AccountSdkLoginConnectBean keeps client_id as a String.
     */
    private long client_id;
    private String platform;
    private int is_register;
    private String access_token;
    /**
     * Longs with no unit or range check; a value that is absent reads as 0.
     */
    private long expires_at;
    private String refresh_token;
    private long refresh_expires_at;
    private long refresh_time;
    /**
     * Null when no user object was set, so callers of getUser() must check it before reading
     * profile fields.
     */
    private UserBean user;

    public long getUid() {
        return uid;
    }

    public long getClient_id() {
        return client_id;
    }

    public String getPlatform() {
        return platform;
    }

    public int getIs_register() {
        return is_register;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public UserBean getUser() {
        return user;
    }

    /** The user's profile fields. */
    public static class UserBean implements Serializable {

        /**
         * Screen name and avatar have both a getter and a setter; gender through location have
         * only setters, and email, phone and phone_cc have only getters.
         */
        private String screen_name;
        private String avatar;
        private String gender;
        private String birthday;
        private String country;
        private String country_name;
        private String province;
        private String province_name;
        private String city;
        private String city_name;
        private String location;
        private String email;
        private String phone;
        /**
         * An int here, while AccountSdkUserExBean and AccountSdkUserHistoryBean keep phone_cc as a
         * String.
         */
        private int phone_cc;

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

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhone_cc() {
            return phone_cc;
        }
    }
}
