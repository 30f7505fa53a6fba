/*
 * Pairs a presenter, which stores each camera setting, with a view that only displays the image
 * quality level.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import app.beauty.BasePresenter;
import app.beauty.BaseView;

public class SettingContract {
    interface CameraSettingPresenter extends BasePresenter {
        void setFrontCameraMirror(boolean enabled);

        void setArEnabled(boolean enabled);

        void setSaveOriginal(boolean enabled);

        void setWaterMark(boolean enabled);

        void setTakePictureSound(boolean enabled);

        void setFastCapture(boolean enabled);

        void refreshImageQuality();
    }

    /**
     * ActivityCameraSetting implements this; it receives the level read by refreshImageQuality.
     */
    interface CameraSettingView extends BaseView {

        void showImageQuality(int quality);
    }

}
