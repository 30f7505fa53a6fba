/*
 * Handles the answer to the dialog shown when the environment switch is flipped. prefValue is the
 * value the switch would set. Refusing flips the switch back. Accepting shows or hides the
 * test-location row, reloads the AR data and material managers, and stores the new
 * formal-environment flag. Both paths clear the activity's environmentTipShown so the dialog can
 * appear again.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import android.app.Application;
import android.view.View;

import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.ardata.ArDiyDataTask;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.widget.SwitchView;

import app.beauty.pref.ActivityTracker;

class LocationSwitchCallback implements CommonDialog.DialogCallback {
    final ActivitySetting.FormalEnvironmentListener owner;
    final boolean prefValue;
    final SwitchView switchView;

    LocationSwitchCallback(ActivitySetting.FormalEnvironmentListener owner, boolean prefValue, SwitchView switchView) {
        this.owner = owner;
        this.prefValue = prefValue;
        this.switchView = switchView;
    }

    @Override
    public void onRefuse() {
        // Restores the switch to the opposite of prefValue, that is, the state it had before the
        // user touched it.
        this.switchView.setOpened(!this.prefValue);
        this.owner.activity.environmentTipShown = false;
    }

    @Override
    public void onAccept() {
        // prefValue true hides the test-location row, and false shows it.
        this.owner.activity.findViewById(R.id.ll_test_location).setVisibility(this.prefValue ? View.GONE : View.VISIBLE);
        // Only when the row becomes visible is the country switch synced with ActivityTracker and
        // given the activity's listener.
        if (!this.prefValue) {
            ((SwitchView) this.owner.activity.findViewById(R.id.switch_choose_country)).setOpened(ActivityTracker.isChooseCountryOpened(this.owner.activity));
            ((SwitchView) this.owner.activity.findViewById(R.id.switch_choose_country)).setOnStateChangedListener(this.owner.activity.countrySwitchListener);
        }
        // The AR preload tasks and both material manager reloads start before PreReleaseConfig is
        // updated below.
        Application application = this.owner.activity.getApplication();
        new ArDataPreloader(application).execute();
        new ArDiyDataTask(application).execute();
        CameraArMaterialManager.getInstance(application).reload(application);
        EffectManager.getInstance(application).reload(application);
        PreReleaseConfig.setFormalEnvironment(this.prefValue); // Set formal-environment value.
        this.owner.activity.environmentTipShown = false;
    }
}
