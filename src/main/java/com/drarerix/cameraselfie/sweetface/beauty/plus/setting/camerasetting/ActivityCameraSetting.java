/*
 * Shows the camera settings screen. onCreate fills each switch from stored preferences and wires
 * it to one shared SettingSwitchListener, which passes changes to the presenter or writes some
 * preferences itself. Optional rows (AR, AR delete, camera startup) become visible only when their
 * feature checks pass. The image quality row opens ImageQualityActivitySetting, and its label is
 * refreshed through the presenter on create and on every resume, so a choice made there shows on
 * return. When opened from the camera, finish hands back whether the shutter sound was switched
 * off during this visit.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.camera.util.CameraSettingUtil;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.widget.SwitchButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArFeatureUtil;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;

public class ActivityCameraSetting extends BaseActivity implements View.OnClickListener, SettingContract.CameraSettingView {

    /**
     * Result extra key; finish fills its boolean value from presenter.isShutterSoundTurnedOff.
     */
    public static final String EXTRA_TURN_ON_MUTE = "TURN_ON_MUTE";
    CameraSettingPresenterImpl presenter;
    /**
     * SettingSwitchListener sets this to true whenever the AR switch changes; nothing here resets
     * it.
     */
    boolean arChanged;
    boolean waterMarkChanged;

    /**
     * Guards the AR data preload in SettingSwitchListener, so repeated toggles on one screen
     * instance start the loaders at most once.
     */
    boolean arDataLoaded = false;
    /**
     * True only when the launching intent carries EXTRA_FROM_CAMERA as true; decides whether
     * finish sets a result.
     */
    private boolean fromCamera = false;
    private TextView imageQualityText;

    private boolean cameraStartupEnabled = false;

    /**
     * Assigned only where the AR delete row is shown, here or in SettingSwitchListener; the
     * listener reads it when the AR delete switch changes.
     */
    View redPointArDelete;

    /**
     * Maps the stored level to a label: 0 is lower, 2 is higher and 3 is ultra, while 1 and any
     * other value, e.g. -1 or 5, fall through to normal. It writes to imageQualityText, which
     * onCreate assigns before its first refresh.
     */
    @Override
    public void showImageQuality(int quality) {
        if (quality == 0) {
            imageQualityText.setText(getString(R.string.setting_image_quality_lower));
        } else if (quality == 3) {
            imageQualityText.setText(getString(R.string.setting_image_quality_ultra));
        } else if (quality == 2) {
            imageQualityText.setText(getString(R.string.setting_image_quality_higher));
        } else {
            imageQualityText.setText(getString(R.string.setting_image_quality_normal));
        }

    }

    /**
     * The result is set before super.finish so the caller receives it, for example true when the
     * sound was on at opening and switched off here; when not opened from the camera, no result is
     * set.
     */
    @Override
    public void finish() {
        if (fromCamera) {
            Intent result = new Intent();
            result.putExtra(EXTRA_TURN_ON_MUTE, presenter.isShutterSoundTurnedOff());
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ibtn_camera_setting_go_back:
                onBackPressed();
                break;
            case R.id.rl_camera_setting_image_quality:
                Intent intent = new Intent(this, ImageQualityActivitySetting.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fromCamera stays false when there is no intent or no such extra.
        if (getIntent() != null) {
            fromCamera = getIntent().getBooleanExtra(CameraSettingPresenterImpl.EXTRA_FROM_CAMERA, false);
        }

        setContentView(R.layout.activity_camera_setting);

        presenter = new CameraSettingPresenterImpl(this, this);

        findViewById(R.id.ibtn_camera_setting_go_back).setOnClickListener(this);
        SwitchButton switchButton;

        switchButton = (SwitchButton) findViewById(R.id.switch_fast_capture);
        boolean fastCapture = CameraPreferences.isFastCapture(this);
        switchButton.setChecked(fastCapture);
        // The listener is attached after setChecked, so loading the stored value does not write it
        // straight back through the presenter.
        switchButton.setOnCheckedChangeListener(checkedListener);

        switchButton = (SwitchButton) findViewById(R.id.switch_front_camera_mirror);
        boolean frontCameraMirror = CameraSettingUtil.isMirrorOpened(this);
        switchButton.setChecked(frontCameraMirror);
        switchButton.setOnCheckedChangeListener(checkedListener);

        switchButton = (SwitchButton) findViewById(R.id.switch_takepicture_sound);
        boolean takePictureSound = CameraPreferences.isTakePictureSound(this);
        switchButton.setChecked(takePictureSound);
        switchButton.setOnCheckedChangeListener(checkedListener);

        // The tip is shown for Japanese or Korean locales; the later isShutterTipHidden check can
        // hide it again and, coming last, wins.
        if (LanguageUtil.isJapanese(this) || LanguageUtil.isKorean(this)) {
            findViewById(R.id.tvv_shutter_sound_tips).setVisibility(View.VISIBLE);
        }

        switchButton = (SwitchButton) findViewById(R.id.switch_saveori);
        boolean saveOriginal = CameraPreferences.isSaveOriginal(this);
        switchButton.setChecked(saveOriginal);
        switchButton.setOnCheckedChangeListener(checkedListener);

        switchButton = (SwitchButton) findViewById(R.id.switch_water_mark);
        boolean waterMark = CameraPreferences.isWaterMark(this);
        switchButton.setChecked(waterMark);
        switchButton.setOnCheckedChangeListener(checkedListener);


        // The AR row stays hidden unless the feature check passes, and only then does its switch
        // get a listener.
        if (ArFeatureUtil.isArSwitchVisible()) {
            findViewById(R.id.v_ar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_switch_container).setVisibility(View.VISIBLE);
            switchButton = (SwitchButton) findViewById(R.id.switch_ar);
            boolean ar = CameraPreferences.isArEnabled(this);
            switchButton.setChecked(ar);
            switchButton.setOnCheckedChangeListener(checkedListener);
        }

        // The AR delete row appears when its own check passes or when the AR row was just made
        // visible above, so showing AR always brings the delete row with it.
        if (ArFeatureUtil.isArDeleteVisible() || findViewById(R.id.rl_ar_switch_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_ar_delete_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_delete_switch_container).setVisibility(View.VISIBLE);
            SwitchButton mSwitch = (SwitchButton) findViewById(R.id.switch_ar_delete);
            boolean switchState = ArMaterialConfig.isArDelete(this);
            mSwitch.setChecked(switchState);
            mSwitch.setOnCheckedChangeListener(checkedListener);

            // redPointArDelete is set in the same branch that gives the delete switch its
            // listener, so the listener has a view to read.
            redPointArDelete = findViewById(R.id.red_point_ar_delete);
            redPointArDelete.setVisibility(ArMaterialConfig.isArDeleteRed(this) ? View.VISIBLE : View.GONE);
        }

        // The camera startup row is shown and wired only when the tracker reports the feature as
        // available.
        if (ActivityTracker.isCameraStartupAvailable(this)) {
            findViewById(R.id.v_camera_startup_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_startup).setVisibility(View.VISIBLE);
            SwitchButton mSwitch = (SwitchButton) findViewById(R.id.switch_camera_startup);
            boolean switchState = ActivityTracker.isCameraStartupEnabled(this);
            mSwitch.setChecked(switchState);
            mSwitch.setOnCheckedChangeListener(checkedListener);
            if (ActivityTracker.isCameraStartupEnabled(this)) cameraStartupEnabled = true;
        }

        ((RelativeLayout) findViewById(R.id.rl_camera_setting_image_quality)).setOnClickListener(this);
        // Hide the shutter sound tip when the preference says so
        if (ActivityTracker.isShutterTipHidden(this)) findViewById(R.id.tvv_shutter_sound_tips).setVisibility(View.GONE);
        // Must be assigned before refreshImageQuality, because the presenter calls back into
        // showImageQuality, which writes to this view.
        imageQualityText = (TextView) findViewById(R.id.tv_image_quality);
        presenter.refreshImageQuality();
    }

    /**
     * A field initializer runs at construction, before onCreate, so the listener already exists
     * when the switches are wired even though it is declared after them.
     */
    SettingSwitchListener checkedListener = new SettingSwitchListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (arChanged && CameraPreferences.isArEnabled(this)) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.logPageStop("selfiesettingpage");
    }

    /**
     * Pairs with the page stop in onPause under the same page name; the refresh picks up a quality
     * just chosen on the image quality screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.logPageStart("selfiesettingpage");
        presenter.refreshImageQuality();
    }
}
