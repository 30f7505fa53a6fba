/*
 * Holds the update fields as getter and setter pairs with no other logic. compulsory and update
 * are numbers, and the version and the three about texts are strings.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

/**
 * The "AppUpdate" block of the app config: which package version is current and whether the
 * update is compulsory.
 */
public class AppUpdateInfo {
    /**
     * The field and accessor names keep the underscore, matching the key as written.
     */
    private String pkg_name;
    /**
     * A number rather than a boolean; this class gives no meaning to its values.
     */
    private int compulsory;
    private String version;
    private String about1;
    private String about2;
    private String about3;
    /**
     * Also a number; no value is checked anywhere in this class.
     */
    private int update;

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAbout1() {
        return about1;
    }

    public void setAbout1(String about1) {
        this.about1 = about1;
    }

    public String getAbout2() {
        return about2;
    }

    public void setAbout2(String about2) {
        this.about2 = about2;
    }

    public String getAbout3() {
        return about3;
    }

    public void setAbout3(String about3) {
        this.about3 = about3;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }
}
