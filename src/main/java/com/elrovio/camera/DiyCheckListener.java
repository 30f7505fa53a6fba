/*
 * Reacts when the user toggles the AR DIY switch. Turning it on reloads the camera mode and resets
 * AR materials; turning it off clears the DIY flag and reapplies AR beauty. The AR group fragment
 * is then switched, except on the first turn on, which shows a guide dialog instead.
 */
package com.elrovio.camera;

import android.widget.CompoundButton;

import com.drarerix.came.util.MtGuideDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

class DiyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityCamera activity;

    DiyCheckListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic setChecked calls are ignored, so only touches act.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked && activity.closeTipOnBack()) {
            return;
        }
        if (isChecked) {
            activity.readCameraMode();
            activity.arMaterialHelper.reset();
        } else {
            // Leaving DIY, its material is no longer in use.
            activity.getCameraPresenter().getFilterParams().setUserDiyAr(false);
            activity.applyArMaterialBeauty();
        }
        // Shown only while the guide is still needed and the fragment manager has not saved state,
        // since showing a dialog fragment after that throws. The flag is cleared right after
        // showing, whatever the user picks.
        if (isChecked && CameraPreferences.isArDiyGuideNeeded(activity) && !activity.getSupportFragmentManager().isStateSaved()) {
            new MtGuideDialog.MtGuideDialogBuilder().setVideoPath("beauty_ardiy_guide.mp4").setFirstFrame(R.drawable.ardiy_guide_first_frame)
                    .setPositiveListener(() -> activity.switchArGroupFragment(true))
                    .setNegativeListener(() -> {
                        // This setChecked is not a press, so the listener returns early; the
                        // explicit reapply takes its place.
                        activity.binding.mCbArDiySwitch.setChecked(false);
                        activity.applyArMaterialBeauty();
                    })
                    .setSubtitle(activity.getString(R.string.define_my_ar))
                    .setPositiveText(activity.getString(R.string.enter_ar_diy_mode))
                    .setNegativeText(activity.getString(R.string.next_time))
                    .build()
                    .show(activity.getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
            CameraPreferences.setArDiyGuideNeeded(activity, false);
        } else {
            activity.switchArGroupFragment(isChecked);
        }
    }
}
