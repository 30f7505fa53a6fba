/*
 * Checks whether ActivityTracker reports the homepage ready and, if not, reports CODE through
 * onError. Otherwise it records homepage impression events with AnalyticsAgent and FirebaseAgent
 * and settles the page-duration timer. It then reports success and starts an ad preload when
 * AdLoader allows one.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.app.Application;

import app.beauty.pref.ActivityTracker;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.statistics.PageDurationManager;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import app.beauty.ad.AdLoader;

public class HomepageTask extends BaseTask<HomepageTask.HomepageParam, HomepageTask.HomepageResult> {

    public static class HomepageParam implements TaskParam{
        private boolean flag;

        public HomepageParam(boolean flag){
            this.flag = flag;
        }
        public boolean getFlag(){
            return flag;
        }
    }

    public static class HomepageResult implements TaskResult{
        /**
         * CODE (3) is the value passed to onError when the homepage is not ready. HomepageResult
         * itself carries no data.
         */
        public static final int CODE = 3;
        HomepageResult(){}
    }

    private Application application;

    public HomepageTask() {
        // Captured once at construction; every event and preload call in this task uses it.
        this.application = BaseApplication.getApplication();
    }

    private void logHomepageStats(HomepageParam homepageParam){
        AnalyticsAgent.logEvent("homepageappr");
        FirebaseAgent.logEventWithBundle(application,"ad_home_page_show",null);
        FirebaseAgent.logEvent(application, "home_impression");
        AnalyticsAgent.logPageStart("homepage");

        // The new-user event fires only when both checks pass. The language code must equal "en"
        // exactly, so "en" passes while "fr" does not.
        if (app.beauty.pref.ActivityTracker.isNewUser(application)) {
            if (LanguageUtil.resolveLanguageCode(application).equals("en")) {
                FirebaseAgent.logEvent(application, "new_user_homepage_impression");
            }
        }

        // When the timer is not paused, markEnd closes the running duration. When it is paused,
        // the start time is reset to 0 and the paused flag cleared instead of ending the duration.
        if (!PageDurationManager.getInstance().isPaused()){
            PageDurationManager.getInstance().markEnd();
        }else {
            PageDurationManager.getInstance().setStartTime(0L);
            PageDurationManager.getInstance().setPaused(false);
        }
    }

    private void preloadAd(){
        // Preloading is attempted only when canPreload allows it.
        if (app.beauty.ad.AdLoader.canPreload(application)) {
            app.beauty.ad.AdLoader.getInstance().preload(application);
        }
    }


    @Override
    protected void execute(HomepageParam homepageParam) {
        // Execution returns after onError, so stats, onSuccess and ad preloading run only when
        // the homepage is ready.
        if (!app.beauty.pref.ActivityTracker.isHomepageReady(application)) {
            getCallback().onError(HomepageResult.CODE);
            return;
        }
        logHomepageStats(homepageParam);
        // onSuccess is delivered before preloadAd runs, so the callback happens whether or not a
        // preload starts.
        getCallback().onSuccess(new HomepageResult());
        preloadAd();
    }
}
