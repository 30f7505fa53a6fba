package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.effectsetting;

import app.beauty.BasePresenter;

/**
 * Operations the effect settings screen uses to persist each toggle.
 */
public class EffectSettingContract {

    /**
     * Every setter takes the new on/off state of one effect.
     */
    interface Presenter extends BasePresenter {
        void setDesaltDarkCircle(boolean b);

        void setSpecialEffects(boolean b);

        void setSmartBeauty(boolean b);

        void setSmartEmbellishLip(boolean b);

        void setAcneSpot(boolean b);

        void setSkinWhitening(boolean b);
    }
}
