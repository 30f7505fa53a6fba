/*
 * A drop-down popup of camera settings: touch-to-capture, flash and lighten buttons, a capture
 * timer, a fast-capture switch, and a button that opens the settings screen. The constructor
 * inflates the layout and wires every control through setupViews. Timer, touch and fast-capture
 * changes are written straight to CameraPreferences and announced through the FadeTextTip, while
 * flash and lighten clicks go to the SettingPopupCallback given to setCallback. updateFlash and
 * updateLighten refresh those two buttons from a CameraParamsModel, and showAtAnchor either hides
 * them in AR Core mode or refreshes them quietly before showing the popup.
 */
package com.elrovio.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.renvozo.library.h.app.ResourceUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.widget.IconFrontCheckBox;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.SwitchButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;

import app.beauty.pref.CameraPreferences;

public class CameraSettingPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    /**
     * Cleared only inside syncFastCaptureSwitch. There, the setChecked call still saves the
     * preference but skips the tip and the callback.
     */
    private boolean notifyEnabled = true;

    private SwitchButton fastCaptureSwitch;
    private IconFrontCheckBox timerCheckBox;
    private IconFrontView flashButton;
    private IconFrontView lightenButton;

    private FadeTextTip tipToaster;

    /**
     * Package-private so FlashClickListener and LightenClickListener can read it. While it is
     * null, flash and lighten clicks and fast-capture toggles are not reported.
     */
    SettingPopupCallback callback;

    public CameraSettingPopup(Activity activity, CameraParamsModel cameraParamsModel, FadeTextTip tipToaster, View arCoreButton) {
        this.activity = activity;
        this.tipToaster = tipToaster;
        contentView = LayoutInflater.from(this.activity).
                inflate(R.layout.main_camera_setting_popup, null, false);
        setupViews(cameraParamsModel, arCoreButton);

        // When Build.MODEL is "LT22i", the popup keeps the default window animation instead of
        // setting_pop_anim.
        if (!"LT22i".equals(Build.MODEL)) {
            setAnimationStyle(R.style.setting_pop_anim);
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.transparent));
    }

    private void setupTimerCheckBox(final boolean animated) {

        timerCheckBox = (IconFrontCheckBox) contentView.findViewById(R.id.cb_timing_take_picture);
        // Stored modes 0, 1 and 2 select the off, 3-second and 6-second labels. Any other value
        // leaves the label the layout supplies.
        int timing = CameraPreferences.getTimingMode(activity);
        switch (timing) {
            case 0:
                timerCheckBox.setText(R.string.if_timer_off);
                break;
            case 1:
                timerCheckBox.setText(R.string.if_timer_3_sec);
                break;
            case 2:
                timerCheckBox.setText(R.string.if_timer_6_sec);
                break;
        }
        // Ignores the checked state and cycles the stored mode 0 → 1 → 2 → 0 on each toggle,
        // updating the label and showing a tip. An unrecognised stored mode is written back
        // unchanged with no label or tip.
        timerCheckBox.setOnCheckedChangeListener((compoundButton, state) -> {
            AnalyticsAgent.logEventWithParams("selfie_setting_delay", null);
            int timingMode = CameraPreferences.getTimingMode(activity);
            switch (timingMode) {
                case 0:
                    timingMode = 1;
                    timerCheckBox.setText(R.string.if_timer_3_sec);
                    tipToaster.show(activity.getString(R.string.camera_popup_setting_timming_3), 0, 0, 1500);
                    break;
                case 1:
                    timingMode = 2;
                    timerCheckBox.setText(R.string.if_timer_6_sec);
                    tipToaster.show(activity.getString(R.string.camera_popup_setting_timming_6), 0, 0, 1500);
                    break;
                case 2:
                    timingMode = 0;
                    timerCheckBox.setText(R.string.if_timer_off);
                    tipToaster.show(activity.getString(R.string.camera_popup_setting_timing_normal), 0, 0, 1500);
                    break;

            }
            CameraPreferences.setTimingMode(activity, timingMode);
        });
    }

    private void setupTouchCheckBox() {
        IconFrontCheckBox touchPictureCheckBox = (IconFrontCheckBox) contentView.findViewById(R.id.cb_touch_take_picture);
        // Attached before the saved state is restored at the end of this method, so any change
        // notification from that setChecked reaches this listener.
        touchPictureCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            AnalyticsAgent.logEventWithParams("selfie_setting_touchscreen", null);
            // The preference is saved before the label and tip change.
            CameraPreferences.setTouchTakePicture(activity, checked);
            if (checked) {
                touchPictureCheckBox.setText(R.string.if_touch_to_take_pic);
                tipToaster.show(activity.getString(R.string.camera_popup_setting_touch_picture_open), 0, 0, 1500);
            } else {
                touchPictureCheckBox.setText(R.string.if_touch_to_take_pic_close);
                tipToaster.show(activity.getString(R.string.camera_popup_setting_touch_picture_close), 0, 0, 1500);
            }
        });

        touchPictureCheckBox.setChecked(CameraPreferences.isTouchTakePicture(activity));
    }

    public void setCallback(SettingPopupCallback callback) {
        this.callback = callback;
    }

    public interface SettingPopupCallback {

        void onFastCaptureToggled(boolean enabled);

        void onFlashClicked();

        void onLightenClicked();
    }

    private void setupFastCaptureSwitch() {
        ((TextView) contentView.findViewById(R.id.tv_fast_capture))
                .setTextColor(activity.getResources()
                        .getColor(R.color.camera_setting_popup_text));
        fastCaptureSwitch = (SwitchButton) contentView.findViewById(R.id.sb_fast_capture);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // never writes the preference, shows a tip or calls the callback.
        fastCaptureSwitch.setChecked(
                CameraPreferences.isFastCapture(activity));
        fastCaptureSwitch.setOnCheckedChangeListener((buttonView, state) -> {
            AnalyticsAgent.logEventWithParams("selfie_setting_quick", null);
            CameraPreferences.setFastCapture(activity, state);
            // The preference has already been saved above even when notifications are suppressed.
            if (notifyEnabled) {

                if (state) {
                    tipToaster.show(activity.getString(R.string.fast_capture_on), 0, 0, 1500);
                } else {
                    tipToaster.show(activity.getString(R.string.fast_selfie_off), 0, 0, 1500);
                }
                if (callback != null) {
                    callback.onFastCaptureToggled(state);
                }
            }
        });
    }

    private void setupFlashButtons(CameraParamsModel cameraParamsModel) {
        // The flash container is always made visible here. The individual buttons are hidden or
        // shown later by updateFlash, updateLighten and showAtAnchor.
        contentView.findViewById(R.id.fl_flash).setVisibility(View.VISIBLE);
        flashButton = (IconFrontView) contentView.findViewById(R.id.iv_flash);
        lightenButton = (IconFrontView) contentView.findViewById(R.id.iv_lighten);
        // The listeners read the popup's callback field at click time, so setCallback may be
        // called after construction.
        flashButton.setOnClickListener(new FlashClickListener(this));
        lightenButton.setOnClickListener(new LightenClickListener(this));
    }

    private void setupViews(CameraParamsModel cameraParamsModel, View arCoreButton) {

        IconFrontView settingBtn = (IconFrontView) contentView.findViewById(R.id.iv_setting);
        LinearLayout llTopLayout = (LinearLayout) contentView.findViewById(R.id.ll_top_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTopLayout.getLayoutParams();
        layoutParams.height = ((int) ResourceUtils.getDimension2(R.dimen.camera_setting_top_height));
        llTopLayout.setLayoutParams(layoutParams);
        settingBtn.setOnClickListener(v -> {
            Intent settingIntent = new Intent(activity, ActivitySetting.class);
            settingIntent.putExtra("FROM_CAMERA", true);
            // Starts the settings activity with request code 1138 and FROM_CAMERA set. The result
            // is delivered to the host activity's onActivityResult, not to this popup.
            activity.startActivityForResult(settingIntent, 1138);
            AnalyticsAgent.logEventWithParams("selfie_setting_set", null);
        });

        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);
        ImageView arrowImage = (ImageView) contentView.findViewById(R.id.iv_arrow);

        llContainer.setBackgroundColor(activity.getResources().getColor(R.color.camera_setting_popup_bg));
        arrowImage.setImageResource(R.drawable.ic_tips_camera_in_b);

        // Places the arrow under arCoreButton: the left margin is the button's on-screen centre
        // minus half the screen's short side. A button at x=900 with width 100 on a 1080 short
        // side gives 900 - 540 + 50 = 410. This uses the button's location at construction time.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
        int w = com.renvozo.library.device.DeviceUtils.getScreenShortSide(activity);
        int[] location = new int[2];
        arCoreButton.getLocationOnScreen(location);
        params.leftMargin = location[0] - w / 2 + arCoreButton.getWidth() / 2;
        arrowImage.setLayoutParams(params);
        // Flash buttons must exist before updateFlash or updateLighten can do anything, because
        // both return early while their button is null.
        setupTouchCheckBox();
        setupFlashButtons(cameraParamsModel);
        setupTimerCheckBox(true);
        setupFastCaptureSwitch();
    }

    public void updateFlash(CameraParamsModel cameraParamsModel, boolean showTips) {
        // Returns without change until the flash button has been created, or when the model is
        // null.
        if (flashButton == null || cameraParamsModel == null) {
            return;
        }
        if (cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }

        // An empty or null flash mode leaves the label untouched. Any non-empty mode other than
        // on, off and torch is shown as auto.
        if (!TextUtils.isEmpty(cameraParamsModel.getFlashMode())) {
            String mode = cameraParamsModel.getFlashMode();
            if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
                updateFlashOn(cameraParamsModel, showTips);
            } else if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
                updateFlashOff(cameraParamsModel, showTips);
            } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
                updateFlashTorch(cameraParamsModel, showTips);
            } else {
                updateFlashAuto(cameraParamsModel, showTips);
            }
        }
    }

    private void updateFlashOn(CameraParamsModel cameraParamsModel, boolean showTips) {
        flashButton.setText(R.string.if_flash_open);
        // Tips appear only when requested and only for the back camera, the one case where the
        // flash button is visible.
        if (showTips && cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_flash_on), 0, 0, 1500);
        }
    }

    private void updateFlashOff(CameraParamsModel cameraParamsModel, boolean showTips) {
        flashButton.setText(R.string.if_flash_close);
        if (showTips && cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_flash_off), 0, 0, 1500);
        }
    }

    private void updateFlashAuto(CameraParamsModel cameraParamsModel, boolean showTips) {
        flashButton.setText(R.string.if_flash_auto);
        if (showTips && cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_flash_auto), 0, 0, 1500);
        }
    }

    private void updateFlashTorch(CameraParamsModel cameraParamsModel, boolean showTips) {
        flashButton.setText(R.string.if_flash_always_light);
        if (showTips && cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_flash_permanent_on), 0, 0, 1500);
        }
    }

    public void updateLighten(CameraParamsModel cameraParamsModel, boolean showTips) {
        if (lightenButton == null || cameraParamsModel == null) {
            return;
        }
        // Lighten is hidden for the back camera or when getCameraMode() returns 2.
        if (cameraParamsModel.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK
                || cameraParamsModel.getCameraMode() == 2) {
            lightenButton.setVisibility(View.GONE);
        } else {
            lightenButton.setVisibility(View.VISIBLE);
        }

        if (cameraParamsModel.isAddLighten()) {
            updateLightenOn(cameraParamsModel, showTips);
        } else {
            updateLightenOff(cameraParamsModel, showTips);
        }
    }

    private void updateLightenOn(CameraParamsModel cameraParamsModel, boolean showTips) {
        lightenButton.setText(R.string.if_flash_open);
        // Unlike the flash tips, these require a camera that is not the back camera.
        if (showTips && cameraParamsModel.getCameraId() != Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
        }
    }

    private void updateLightenOff(CameraParamsModel cameraParamsModel, boolean showTips) {
        lightenButton.setText(R.string.if_flash_close);
        if (showTips && cameraParamsModel.getCameraId() != Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipToaster.show(activity.getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
        }
    }

    public void showAtAnchor(View anchor, int xOff, int yOff, int gravity, CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // In AR Core mode the flash, lighten and touch-to-capture controls are all hidden and the
        // model-driven refresh is skipped. Otherwise both buttons are refreshed with tips off and
        // touch-to-capture is shown again.
        if (isArCoreMode(cameraParamsModel, filterParamsModel)) {
            lightenButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            contentView.findViewById(R.id.cb_touch_take_picture).setVisibility(View.GONE);
        } else   {
            updateFlash(cameraParamsModel, false);
            updateLighten(cameraParamsModel, false);
            contentView.findViewById(R.id.cb_touch_take_picture).setVisibility(View.VISIBLE);
        }
        // On long screens the vertical offset grows by 20 dp, converted to pixels.
        super.showAsDropDown(anchor, xOff, com.renvozo.library.device.DeviceUtils.isLongScreen() ? yOff + com.renvozo.library.device.DeviceUtils.dpToPxInt(20.0F) : yOff , gravity);
    }

    private boolean isArCoreMode(CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // True when the filter model asks for AR Core and the camera mode is anything but 3.
        return cameraParamsModel.getCameraMode() != 3 && filterParamsModel.isUseArCore();
    }

    public void syncFastCaptureSwitch() {
        // Re-reads the fast-capture preference into the switch without showing a tip or calling
        // the callback.
        if (fastCaptureSwitch != null) {
            notifyEnabled = false;
            fastCaptureSwitch.setChecked(CameraPreferences.isFastCapture(activity));
            notifyEnabled = true;
        }
    }

    public void setFastCaptureVisible(boolean visible) {

        // Passing true hides the divider and the fast-capture row, and passing false shows them.
        contentView.findViewById(R.id.v_line).setVisibility(visible ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.rl_fast_capture).setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
