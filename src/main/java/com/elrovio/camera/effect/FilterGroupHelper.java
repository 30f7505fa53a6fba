package com.elrovio.camera.effect;

import android.app.Activity;

import com.drarerix.came.statistics.AnalyticsAgent;

/**
 * Reports which filter group the camera shows when the photo mode is entered.
 */
public final class FilterGroupHelper {

    private FilterGroupHelper() {
    }

    public static void onFilterGroupSelected(Activity activity, int groupNumber) {
        if (groupNumber != 0) {
            AnalyticsAgent.logEventWithCategory("camera_filter_group", groupNumber);
        }
    }
}
