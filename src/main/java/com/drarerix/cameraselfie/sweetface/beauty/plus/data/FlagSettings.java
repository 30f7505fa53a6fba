/*
 * Holds on/off switches for ten editing features as plain booleans, each with its own getter and
 * setter. Only filter and sticker start enabled; beauty, hair, face, lips, eyes, skin, body and
 * makeup start disabled. A fresh instance therefore reports true from isEnableFilter and
 * isEnableSticker and false from every other getter until a setter changes it. The flags do not
 * depend on each other: turning beauty on leaves finer switches such as skin or eyes as they were.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

public class FlagSettings {
    /**
     * There is no constructor, so these initializers alone set the defaults, and changing one
     * changes what every new instance reports.
     */
    private boolean enableBeauty = false;
    private boolean enableFilter = true;
    private boolean enableSticker = true;
    private boolean enableHair = false;
    private boolean enableFace = false;
    private boolean enableLips = false;
    private boolean enableEyes = false;
    private boolean enableSkin = false;
    private boolean enableBody = false;
    private boolean enableMakeup = false;

    public boolean isEnableBeauty() {
        return enableBeauty;
    }

    public boolean isEnableFilter() {
        return enableFilter;
    }

    public boolean isEnableSticker() {
        return enableSticker;
    }

    public boolean isEnableHair() {
        return enableHair;
    }

    public void setEnableSkin(boolean enableSkin) {
        this.enableSkin = enableSkin;
    }

    public boolean isEnableLips() {
        return enableLips;
    }

    public boolean isEnableSkin() {
        return enableSkin;
    }

    public boolean isEnableEyes() {
        return enableEyes;
    }

    public boolean isEnableBody() {
        return enableBody;
    }

    public boolean isEnableMakeup() {
        return enableMakeup;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        this.enableBeauty = enableBeauty;
    }

    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }

    public void setEnableSticker(boolean enableSticker) {
        this.enableSticker = enableSticker;
    }

    public void setEnableHair(boolean enableHair) {
        this.enableHair = enableHair;
    }

    public boolean isEnableFace() {
        return enableFace;
    }

    public void setEnableFace(boolean enableFace) {
        this.enableFace = enableFace;
    }

    public void setEnableLips(boolean enableLips) {
        this.enableLips = enableLips;
    }

    public void setEnableEyes(boolean enableEyes) {
        this.enableEyes = enableEyes;
    }

    public void setEnableBody(boolean enableBody) {
        this.enableBody = enableBody;
    }

    public void setEnableMakeup(boolean enableMakeup) {
        this.enableMakeup = enableMakeup;
    }
}
