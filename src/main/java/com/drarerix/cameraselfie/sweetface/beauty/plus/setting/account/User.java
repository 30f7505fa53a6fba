/*
 * Holds a user account record as plain Serializable data. Each field has a getter and setter that
 * read or write it directly, with no validation, copying or derived values. External platform
 * accounts are kept as nested Platforms entries in a map. Because User itself is Serializable, the
 * whole record, including those entries, can go through Java serialization.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {
    /**
     * Fields are package-private with snake_case names, so code in this package can read them
     * without the accessors. Renaming one changes the Java serialized form, which records field
     * names.
     */
    String id;
    String screen_name;
    String email;
    String phone;
    /**
     * Unset int fields such as phone_cc, skin_tone and race read as 0, which cannot be told apart
     * from a stored 0.
     */
    int phone_cc;
    String avatar;
    String gender;
    int skin_tone;
    int race;
    String birth_date;
    String country_id;
    String province_id;
    String city_id;
    String country_name;
    String province_name;
    String city_name;
    String location;
    String signature;
    /**
     * Unset flags read as false.
     */
    boolean email_verified;
    boolean has_password;
    boolean has_phone;
    /**
     * Maps a string key to that platform's account entry. It is null until set, and the getter
     * hands out the live map, not a copy.
     */
    HashMap<String, Platforms> external_platforms;
    String created_at;
    String old_account_uid;
    /**
     * Also stored and returned by reference, so edits made through getActionKey change this user.
     */
    Map<String, String> action_key;

    public Map<String, String> getActionKey() {
        return action_key;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthDate() {
        return birth_date;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public String getCountryId() {
        return country_id;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public HashMap<String, Platforms> getExternalPlatforms() {
        return external_platforms;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOldAccountUid() {
        return old_account_uid;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhoneCc() {
        return phone_cc;
    }

    public String getProvinceId() {
        return province_id;
    }

    public String getProvinceName() {
        return province_name;
    }

    public int getRace() {
        return race;
    }

    public String getScreenName() {
        return screen_name;
    }

    public String getSignature() {
        return signature;
    }

    public int getSkinTone() {
        return skin_tone;
    }

    public boolean isEmailVerified() {
        return email_verified;
    }

    public boolean isHasPassword() {
        return has_password;
    }

    public boolean isHasPhone() {
        return has_phone;
    }

    /**
     * Setters keep the passed reference, so a later change to the caller's map, or a null
     * argument, carries straight through.
     */
    public void setActionKey(Map<String, String> actionKey) {
        this.action_key = actionKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthDate(String birthDate) {
        this.birth_date = birthDate;
    }

    public void setCityId(String cityId) {
        this.city_id = cityId;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    public void setCountryId(String countryId) {
        this.country_id = countryId;
    }

    public void setCountryName(String countryName) {
        this.country_name = countryName;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.email_verified = emailVerified;
    }

    public void setExternalPlatforms(HashMap<String, Platforms> externalPlatforms) {
        this.external_platforms = externalPlatforms;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasPassword(boolean hasPassword) {
        this.has_password = hasPassword;
    }

    public void setHasPhone(boolean hasPhone) {
        this.has_phone = hasPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOldAccountUid(String oldAccountUid) {
        this.old_account_uid = oldAccountUid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCc(int phoneCc) {
        this.phone_cc = phoneCc;
    }

    public void setProvinceId(String provinceId) {
        this.province_id = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.province_name = provinceName;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public void setScreenName(String screenName) {
        this.screen_name = screenName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkinTone(int skinTone) {
        this.skin_tone = skinTone;
    }

    /**
     * Platforms is a non-static inner class, so each instance holds a reference to an enclosing
     * User and can only be created through one. Serializing an entry also writes that User. It has
     * no accessors, so its fields are reachable only from this package.
     */
    public class Platforms implements Serializable {
        String id;
        String screen_name;
        String avatar;
        boolean verified;
        String verified_reason;
    }
}
