package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * One beauty effect item of the camera panel: its type, shown name, current and default strength.
 */
public class EffectData {
    private int type;
    private String name;
    private int progress;
    private int defaultProgress;

    public EffectData(int type, String name, int progress, int defaultProgress) {
        this.type = type;
        this.name = name;
        this.progress = progress;
        this.defaultProgress = defaultProgress;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDefaultProgress() {
        return defaultProgress;
    }
}
