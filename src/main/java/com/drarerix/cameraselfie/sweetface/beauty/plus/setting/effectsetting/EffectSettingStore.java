/*
 * Implements the effect settings presenter by passing each toggle straight to the matching
 * CameraPreferences setter, using the context given at construction. It keeps no state of its own,
 * so the stored preference is the only record of each switch.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.effectsetting;

import android.content.Context;

import app.beauty.pref.CameraPreferences;

public class EffectSettingStore implements EffectSettingContract.Presenter {

    /**
     * Context used for every preference write; it is held for the whole life of this store.
     */
    private Context context;

    public EffectSettingStore(Context context) {
        this.context = context;
    }

    /**
     * 特效开关
     * 祛黯眼圈
     *
     * @param open true-开启；false-关闭
     */
    @Override
    public void setDesaltDarkCircle(boolean open) {
        CameraPreferences.setDesaltDarkCircleEnabled(context, open);
    }

    /**
     * Same pattern as the other setters: the flag goes unchanged to the matching preference
     * setter.
     */
    @Override
    public void setSpecialEffects(boolean isChecked) {
        CameraPreferences.setSpecialEffectsEnabled(context, isChecked);
    }

    /**
     * 特效开关
     * 智能美妆
     *
     * @param open true-开启；false-关闭
     */
    @Override
    public void setSmartBeauty(boolean open) {

        CameraPreferences.setSmartBeautyEnabled(context, open);
    }

    /**
     * 特效开关
     * 智能唇妆
     *
     * @param open true-开启；false-关闭
     */
    @Override
    public void setSmartEmbellishLip(boolean open) {
        CameraPreferences.setSmartEmbellishLipEnabled(context, open);
    }

    /**
     * 特效开关
     * 祛斑祛痘
     *
     * @param open true-开启；false-关闭
     */
    @Override
    public void setAcneSpot(boolean open) {
        CameraPreferences.setAcneSpotEnabled(context, open);

    }

    /**
     * 特效开关
     * 美白效果
     *
     * @param open true-开启；false-关闭
     */
    @Override
    public void setSkinWhitening(boolean open) {
        CameraPreferences.setSkinWhiteningEnabled(context, open);
    }
}
