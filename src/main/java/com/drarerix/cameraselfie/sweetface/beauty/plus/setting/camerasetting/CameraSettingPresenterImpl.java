/*
 * Writes each camera setting straight to its preference store and pushes the stored image quality
 * to the view. It keeps the shutter sound value read at construction so it can later tell whether
 * the sound was switched off while the screen was open.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import android.content.Context;

import com.renvozo.library.camera.util.CameraSettingUtil;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.PictureSettings;

public class CameraSettingPresenterImpl implements SettingContract.CameraSettingPresenter {

    public static final String EXTRA_FROM_CAMERA = "FROM_CAMERA";

    private Context context;
    private SettingContract.CameraSettingView view;
    /**
     * Shutter sound as stored when the presenter was built; setTakePictureSound does not update
     * it.
     */
    private boolean takePictureSound;

    public CameraSettingPresenterImpl(Context context, SettingContract.CameraSettingView view) {
        this.context = context;
        this.view = view;
        this.takePictureSound = CameraPreferences.isTakePictureSound(context);
    }

    @Override
    public void setFrontCameraMirror(boolean enabled) {
        CameraSettingUtil.setMirrorOpened(context, enabled);
    }

    @Override
    public void setArEnabled(boolean enabled) {
        CameraPreferences.setArEnabled(context, enabled);
    }

    @Override
    public void setSaveOriginal(boolean enabled) {
        CameraPreferences.setSaveOriginal(context, enabled);
    }

    @Override
    public void setWaterMark(boolean enabled) {
        CameraPreferences.setWaterMark(context, enabled);
    }

    @Override
    public void setTakePictureSound(boolean enabled) {
        CameraPreferences.setTakePictureSound(context, enabled);
    }

    @Override
    public void setFastCapture(boolean enabled) {
        // The initialized flag is stored first, then the chosen value.
        CameraPreferences.setFastCaptureInitialized(context, true);
        CameraPreferences.setFastCapture(context, enabled);
    }


    @Override
    public void refreshImageQuality() {
        int quality = PictureSettings.getPictureQuality(context);
        // Without a view, the quality is read but nothing is shown.
        if (view != null)
            view.showImageQuality(quality);
    }

    /**
     * True only if the sound was on at construction and is off now. On then off gives true, off
     * then on gives false, and off at start always gives false.
     */
    public boolean isShutterSoundTurnedOff() {
        return (!CameraPreferences.isTakePictureSound(context)) && takePictureSound;
    }


}
