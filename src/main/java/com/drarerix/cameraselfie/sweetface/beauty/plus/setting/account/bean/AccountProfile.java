/*
 * Holds the editable account profile as plain ints and strings. It is filled either from a User,
 * whose string ids and yyyy-MM-dd birth date are parsed into numbers, or from a SuggestedInfo,
 * which sets only name, avatar and gender. A number of zero means not set. clone gives a separate
 * copy, and equals compares the numbers, name and avatar but not the place names or the country
 * code.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean;

import android.text.TextUtils;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.User;

import java.util.Locale;

/**
 * The profile that the account screens edit and upload: nickname, avatar, birthday, gender, race,
 * skin tone and region.
 */
public class AccountProfile implements Cloneable {

    /** 0 not chosen, 1 male, 2 female, 9 kept secret. */
    public @interface Gender {
    }

    public @interface GenderType {
    }

    public @interface RaceType {
    }

    public @interface SkinToneType {
    }

    public @interface Status {
    }

    public @interface LoginType {
    }

    public @interface DisplayMode {
    }

    private String screenName;
    private String avatar;
    /**
     * The birth parts are 0 until set; getBirthDate treats a year of 0 or less as no birthday.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private int gender;
    private int race;
    private int skinTone;
    private String countryCode;
    private int countryId;
    private String countryName;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;

    public AccountProfile() {
    }

    public AccountProfile(User user) {
        screenName = user.getScreenName();
        avatar = user.getAvatar();
        // User values come as strings; toInt turns a missing or malformed one into 0 instead of
        // throwing.
        gender = toInt(user.getGender());
        race = user.getRace();
        skinTone = user.getSkinTone();
        countryId = toInt(user.getCountryId());
        countryName = user.getCountryName();
        provinceId = toInt(user.getProvinceId());
        provinceName = user.getProvinceName();
        cityId = toInt(user.getCityId());
        cityName = user.getCityName();
        String date = user.getBirthDate();
        if (!TextUtils.isEmpty(date)) {
            // Only a three-part date is read; for example "1990-05-07" gives 1990, 5 and 7, and
            // any other shape leaves all three parts at 0.
            String[] parts = date.split("-");
            if (parts.length == 3) {
                birthYear = toInt(parts[0]);
                birthMonth = toInt(parts[1]);
                birthDay = toInt(parts[2]);
            }
        }
    }

    public AccountProfile(SuggestedInfo info) {
        screenName = info.getScreenName();
        avatar = info.getAvatar();
        // Only name, avatar and gender come from a suggestion; every other field keeps its default
        // of 0 or null.
        gender = toInt(info.getGender());
    }

    private static int toInt(String value) {
        try {
            // Spaces around the digits are trimmed, so " 12 " gives 12, while "12a" or an
            // out-of-range number falls to the catch and gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Returns the same value as getScreenName, and setNickname writes it.
     */
    public String getNickName() {
        return screenName;
    }

    public void setNickname(String nickname) {
        this.screenName = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    /** The birthday as yyyy-MM-dd, or null while no year is set. */
    public String getBirthDate() {
        if (birthYear <= 0) {
            return null;
        }
        // Month and day are not checked here: year 1990 with month and day unset gives
        // "1990-00-00".
        return String.format(Locale.US, "%04d-%02d-%02d", birthYear, birthMonth, birthDay);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public int getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(int skinTone) {
        this.skinTone = skinTone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getArea() {
        return countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public AccountProfile clone() {
        try {
            // All fields are ints or immutable strings, so the shallow copy from Object.clone is
            // independent of the original.
            return (AccountProfile) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountProfile)) {
            return false;
        }
        AccountProfile p = (AccountProfile) o;
        // The country code and the country, province and city names are left out, so two profiles
        // with the same ids but different names are equal.
        return birthYear == p.birthYear && birthMonth == p.birthMonth && birthDay == p.birthDay
                && gender == p.gender && race == p.race && skinTone == p.skinTone
                && countryId == p.countryId && provinceId == p.provinceId && cityId == p.cityId
                && TextUtils.equals(screenName, p.screenName) && TextUtils.equals(avatar, p.avatar);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal profiles always get equal hashes.
        return (screenName == null ? 0 : screenName.hashCode()) * 31 + birthYear * 17 + gender;
    }
}
