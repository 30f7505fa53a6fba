/*
 * Static lifecycle hooks for statistics that each take a Context; none changes state, and onStart
 * and onStop only read the enabled flag and AiPortraitGate's restriction.
 */
package com.drarerix.came.statistics;

import android.content.Context;

import com.drarerix.came.widget.AiPortraitGate;

public class StatisticsGuard {

    private static boolean enabled;

    public static void init(Context c) {
    }

    public static void onStart(Context c) {
        if (enabled && AiPortraitGate.isRestricted(c)) {

        }
    }

    public static void onStop(Context c) {
        if(enabled && AiPortraitGate.isRestricted(c)){

        }
    }
}
