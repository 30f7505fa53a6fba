package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import app.beauty.BasePresenter;
import app.beauty.BaseView;

/**
 * Contract between the camera settings screen and its presenter.
 */
public class SettingContract {
    interface CameraSettingPresenter extends BasePresenter {
        void setFrontCameraMirror(boolean b);

        void setArEnabled(boolean b);

        void setSaveOriginal(boolean b);

        void setWaterMark(boolean b);

        void setTakePictureSound(boolean b);

        void setFastCapture(boolean b);

        /**
         * Makes the presenter push the stored quality level to the view through showImageQuality.
         */
        void refreshImageQuality();
    }

    interface CameraSettingView extends BaseView {

        void showImageQuality(int quality);
    }

}
