/*
 * Routes each settings switch change by view id. Most go to the activity's presenter, while AR
 * delete and camera startup are written to their preference stores directly. It uses
 * ActivityCameraSetting's package-private fields to set change flags, guard the AR preload and
 * show the AR delete row. Unknown ids are ignored.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import android.view.View;
import android.widget.CompoundButton;

import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.ardata.ArDiyDataTask;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.widget.SwitchButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArFeatureUtil;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The settings screen whose presenter, flags and views this listener reads and changes.
     */
    final ActivityCameraSetting activity;

    SettingSwitchListener(ActivityCameraSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_front_camera_mirror:
                activity.presenter.setFrontCameraMirror(isChecked);
                break;
            case R.id.switch_fast_capture:
                activity.presenter.setFastCapture(isChecked);
                break;
            case R.id.switch_takepicture_sound:
                activity.presenter.setTakePictureSound(isChecked);
                break;
            case R.id.switch_saveori:
                activity.presenter.setSaveOriginal(isChecked);
                break;
            // Turning AR on starts the two AR data loaders and registers with the material manager
            // once per screen instance; arDataLoaded blocks repeats, and turning AR off does not
            // undo them.
            case R.id.switch_ar:
                activity.arChanged = true;
                activity.presenter.setArEnabled(isChecked);
                if (isChecked && !activity.arDataLoaded) {
                    new ArDataPreloader(activity).execute();
                    new ArDiyDataTask(activity).execute();
                    CameraArMaterialManager.getInstance(activity.getApplication()).register(activity);
                    activity.arDataLoaded = true;
                }

                // Reveals the AR delete row with the same steps as onCreate, including the
                // assignment of redPointArDelete, so the delete case below has a view to read.
                if (ArFeatureUtil.isArDeleteVisible()) {
                    activity.findViewById(R.id.v_ar_delete_line).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.rl_ar_delete_switch_container).setVisibility(View.VISIBLE);
                    SwitchButton mSwitch = (SwitchButton) activity.findViewById(R.id.switch_ar_delete);
                    boolean switchState = ArMaterialConfig.isArDelete(activity);
                    mSwitch.setChecked(switchState);
                    mSwitch.setOnCheckedChangeListener(activity.checkedListener);

                    activity.redPointArDelete = activity.findViewById(R.id.red_point_ar_delete);
                    activity.redPointArDelete.setVisibility(ArMaterialConfig.isArDeleteRed(activity) ? View.VISIBLE : View.GONE);
                }
                break;
            // The first change hides the red dot and stores that, so it stays hidden on later
            // visits; the new switch state is saved either way.
            case R.id.switch_ar_delete:
                if (activity.redPointArDelete.getVisibility() == View.VISIBLE) {
                    activity.redPointArDelete.setVisibility(View.GONE);
                    ArMaterialConfig.setArDeleteRed(activity, false);
                }

                ArMaterialConfig.setArDelete(activity, isChecked);
                break;
            case R.id.switch_water_mark:
                // The flag only records that the switch moved; the value itself goes through the
                // presenter.
                activity.waterMarkChanged = true;
                activity.presenter.setWaterMark(isChecked);
                break;
            case R.id.switch_camera_startup:
                ActivityTracker.setCameraStartup(activity, isChecked);
                break;
        }
    }
}
