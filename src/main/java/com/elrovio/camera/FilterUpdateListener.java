/*
 * When an AR effect dialog event fires, shows a titled prompt announcing an update to the named
 * filter. It then clears the preference flag that asks for this prompt.
 */
package com.elrovio.camera;

import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.widget.ArEffectListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

class FilterUpdateListener implements ArEffectListener.DialogEventListener {
    final String filterName;
    final ActivityCamera camera;
    final int position;
    final int total;

    FilterUpdateListener(ActivityCamera camera, String filterName, int position, int total) {
        this.camera = camera;
        this.filterName = filterName;
        this.position = position;
        this.total = total;
    }

    @Override
    public void onEvent(ArEffectListener effect) {
        // The format string gets filterName twice, with the fixed word Blush between them; its
        // placeholders decide where each one appears.
        String Filer_Updat = String.format(camera.getString(R.string.filter_update), filterName, "Blush", filterName);
        DialogUtils.showTitledDialog(camera, Filer_Updat, camera.getString(R.string.update_button), camera.getString(R.string.next_time), new FilterCenterOpenCallback(this));
        CameraPreferences.setNeedShowFilterUpdate(camera, false);
    }
}
