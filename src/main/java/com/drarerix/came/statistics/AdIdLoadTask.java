/*
 * Background task that reads the advertising id through AdIdHelper with the stored context and,
 * when the id is non-empty, saves it in ActivityTracker, where AnalyticsAgent.scheduleSetAdId
 * reads it back.
 */
package com.drarerix.came.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.beauty.pref.ActivityTracker;

import com.renvozo.countrylocation.util.AdIdHelper;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

final class AdIdLoadTask extends NamedTask {
    final Context appContext;

    AdIdLoadTask(String name, Context appContext) {
        super(name);
        this.appContext = appContext;
    }

    @Override
    public void execute() {
        try {
            AdIdHelper.AdIdInfo countryLocation = AdIdHelper.getAdIdInfo(appContext);
            if (!TextUtils.isEmpty(countryLocation.getId())) {
                ActivityTracker.setAdId(appContext, countryLocation.getId());
                Debug.print("lsc", countryLocation.getId());
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }
}
