/*
 * Handles the original-sound toggle on the video confirm screen: it shows a toast for the new
 * state, logs an analytics event and turns the player fragment's sound on or off.
 */
package com.elrovio.camera;

import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.wheelview.CheckStrokeTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class OriginalSoundListener implements CheckStrokeTextView.OnCheckedChangeListener {
    final ArVideoConfirmActivity activity;

    OriginalSoundListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(TextView view, boolean isChecked) {
        // While clickBlocked is set the change is dropped: no toast, no flag, no event and no
        // sound change.
        if (activity.clickBlocked) {
            return;
        }
        // Every toggle that is handled sets isFirstSave to true.
        activity.isFirstSave = true;
        if (isChecked) {
            // The toast offset is one third of the screen's long side, e.g. 640 px on a 1920 px
            // screen.
            ToastUtils.showWithOffset(activity, activity.getString(R.string.open_original_sound), DeviceUtils.getScreenLongSide() / 3);
        } else {
            ToastUtils.showWithOffset(activity, activity.getString(R.string.close_original_sound), DeviceUtils.getScreenLongSide() / 3);
        }
        // The event value is the Chinese for "on" or "off" under the Chinese label "original sound
        // switch".
        AnalyticsAgent.logKeyValueEvent("video_savepage_sound", "原声开关", isChecked
                ? "开启" : "关闭");
        // Without the fragment, a toggle still shows the toast and logs the event.
        if (activity.mtmvFragment != null) {
            activity.mtmvFragment.setSoundEnabled(isChecked);
        }
    }
}
