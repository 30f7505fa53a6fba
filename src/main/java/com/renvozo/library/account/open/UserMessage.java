/*
 * Holds a user's profile as plain string fields with getters only. The class never assigns them,
 * so any value not filled in reads as null. Each place level (country, province, city) comes as
 * two separate fields, a value and its name, and a caller that needs both reads both.
 */
package com.renvozo.library.account.open;

/**
 * The user's profile as the app hands it to the SDK to cache.
 */
public class UserMessage {

    private String uid;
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
    /**
     * The phone number and its country code are kept apart; nothing in this class joins them.
     */
    private String phone;
    private String phone_cc;

    public String getUid() {
        return uid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_cc() {
        return phone_cc;
    }
}
