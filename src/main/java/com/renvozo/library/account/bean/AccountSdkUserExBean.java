/*
 * Holds a user's profile: id, display name, avatar, gender, birthday, the place at three levels,
 * the user's own phone, and an associated uid and phone. Most fields have a getter and a setter.
 * The id has only a getter. Phone, phone_cc, assoc_uid, assoc_phone_cc and has_assoc_phone have
 * only setters, so this class offers no way to read them back.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
public class AccountSdkUserExBean implements Serializable {

    /**
     * The id is a String here, while AccountSdkLoginSuccessBean carries uid as a long.
     */
    private String id;
    private String screen_name;
    private String avatar;
    private String gender;
    private String birthday;
    /**
     * Each place level has a value and a *_name companion, set independently with no check that
     * they match.
     */
    private String country;
    private String country_name;
    private String province;
    private String province_name;
    private String city;
    private String city_name;
    private String location;
    private String phone;
    /**
     * A String here, unlike the int phone_cc in AccountSdkLoginSuccessBean.UserBean.
     */
    private String phone_cc;
    private String assoc_uid;
    private String assoc_phone;
    private String assoc_phone_cc;
    /**
     * Set independently of assoc_phone, so it can read true while assoc_phone is null, or the
     * other way round.
     */
    private boolean has_assoc_phone;

    public String getId() {
        return id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_cc(String phone_cc) {
        this.phone_cc = phone_cc;
    }

    public void setAssoc_uid(String assoc_uid) {
        this.assoc_uid = assoc_uid;
    }

    public String getAssoc_phone() {
        return assoc_phone;
    }

    public void setAssoc_phone(String assoc_phone) {
        this.assoc_phone = assoc_phone;
    }

    public void setAssoc_phone_cc(String assoc_phone_cc) {
        this.assoc_phone_cc = assoc_phone_cc;
    }

    public void setHas_assoc_phone(boolean has_assoc_phone) {
        this.has_assoc_phone = has_assoc_phone;
    }
}
