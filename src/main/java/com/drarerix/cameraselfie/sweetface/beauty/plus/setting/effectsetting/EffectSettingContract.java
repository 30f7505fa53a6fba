/*
 * Presenter contract for the effect settings screen: one boolean setter per effect, where true
 * turns the effect on and false turns it off.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.effectsetting;

import app.beauty.BasePresenter;

public class EffectSettingContract {

    interface Presenter extends BasePresenter {
        void setDesaltDarkCircle(boolean open);

        void setSpecialEffects(boolean open);

        void setSmartBeauty(boolean open);

        void setSmartEmbellishLip(boolean open);

        void setAcneSpot(boolean open);

        void setSkinWhitening(boolean open);
    }
}
