/*
 * Settings screen with on/off switches for beauty effects, each loaded from CameraPreferences and
 * saved back through EffectSettingStore. onCreate sets the layout, creates the store, wires the
 * back button and then calls initSwitches, so the store exists before any switch listener can
 * fire. The smart beauty row and its divider are hidden when DeviceUtil reports the device cannot
 * support that feature. Each switch change is routed by its view id to the matching store setter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.effectsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.widget.SwitchButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

public class ActivityEffectSetting extends BaseActivity implements View.OnClickListener {

    /**
     * Receives every toggle from EffectSwitchListener; it must be assigned before initSwitches
     * attaches listeners, or a change would hit null.
     */
    private EffectSettingStore presenter;

    /**
     * Each switch is set from its stored value before its listener is attached, so this initial
     * setChecked does not write the value straight back.
     */
    private void initSwitches() {
        // On unsupported devices the switch gets no listener, so this screen never changes the
        // smart beauty preference there.
        if (!DeviceUtil.isSmartBeautySupported(this)) {
            findViewById(R.id.rl_setting_effect_smart_beauty).setVisibility(View.GONE);
            findViewById(R.id.divide_line_setting_effect_smart_beauty).setVisibility(View.GONE);
        } else {
            SwitchButton smartBeauty = (SwitchButton) findViewById(R.id.switch_setting_effect_smart_beauty);
            smartBeauty.setChecked(CameraPreferences.isSmartBeautyEnabled(this));
            // Each switch gets its own listener instance, but all of them share one id-based
            // dispatch.
            smartBeauty.setOnCheckedChangeListener(new EffectSwitchListener());
        }

        SwitchButton specialEffectsOption = (SwitchButton) findViewById(R.id.switch_setting_effect_special_effects);
        specialEffectsOption.setChecked(CameraPreferences.isSpecialEffectsEnabled(this));
        specialEffectsOption.setOnCheckedChangeListener(new EffectSwitchListener());

        SwitchButton skinWhitening = (SwitchButton) findViewById(R.id.switch_setting_effect_skin_whitening);
        skinWhitening.setChecked(CameraPreferences.isSkinWhiteningEnabled(this));
        skinWhitening.setOnCheckedChangeListener(new EffectSwitchListener());

        SwitchButton desaltDarkCircle = (SwitchButton) findViewById(R.id.switch_setting_effect_desalt_dark_circle);
        desaltDarkCircle.setChecked(CameraPreferences.isDesaltDarkCircleEnabled(this));
        desaltDarkCircle.setOnCheckedChangeListener(new EffectSwitchListener());

        SwitchButton acneSpot = (SwitchButton) findViewById(R.id.switch_setting_effect_acne_spot);
        acneSpot.setChecked(CameraPreferences.isAcneSpotEnabled(this));
        acneSpot.setOnCheckedChangeListener(new EffectSwitchListener());

        SwitchButton smartEmbellishLip = (SwitchButton) findViewById(R.id.switch_setting_effect_smart_embellish_lip);
        smartEmbellishLip.setChecked(CameraPreferences.isSmartEmbellishLipEnabled(this));
        smartEmbellishLip.setOnCheckedChangeListener(new EffectSwitchListener());
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this activity as its click listener, so other ids are
        // ignored.
        if (v.getId() == R.id.ibtn_setting_effect_go_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_effect_activity);

        presenter = new EffectSettingStore(this);

        findViewById(R.id.ibtn_setting_effect_go_back).setOnClickListener(this);

        initSwitches();
    }

    /**
     * Maps the id of the toggled switch to its store setter; ids not listed fall to default and
     * are ignored.
     */
    private class EffectSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.switch_setting_effect_desalt_dark_circle:
                    presenter.setDesaltDarkCircle(b);
                    break;
                case R.id.switch_setting_effect_smart_beauty:
                    presenter.setSmartBeauty(b);
                    break;
                case R.id.switch_setting_effect_acne_spot:
                    presenter.setAcneSpot(b);
                    break;
                case R.id.switch_setting_effect_special_effects:
                    presenter.setSpecialEffects(b);
                    break;
                case R.id.switch_setting_effect_skin_whitening:
                    presenter.setSkinWhitening(b);
                    break;
                case R.id.switch_setting_effect_smart_embellish_lip:
                    presenter.setSmartEmbellishLip(b);
                    break;
                default:
                    break;
            }
        }
    }
}
