/*
 * Decides, as a task, whether the launch screen should show an ad, and reports the outcome through
 * the task callback as an int status code held on ShowResult. It skips ads on a warm start when
 * the ad-control gate is on. Otherwise it needs a live, non-finishing activity from the weak
 * reference, logs the page-show event to both analytics agents, checks the network and runs the
 * startup resource manager. StartAdParams carries the activity, the notification push and the
 * cold-start and network-prompt flags.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start.ad;

import android.app.Activity;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.statistics.PageDurationManager;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.AppStartupManager;

import app.beauty.pref.SubscribePrefs;

import java.lang.ref.WeakReference;

/**
 * description : 启动页广告展示业务
 */

public class StartAdPresenter extends BaseTask<StartAdPresenter.StartAdParams, StartAdPresenter.ShowResult> {


    /**
     * The application context serves analytics, the network check and the string lookup, while the
     * activity from the params is used only by the startup manager.
     */
    @Override
    protected void execute(StartAdParams params) {
        final Context context = BaseApplication.getApplication();


        // Warm start with ad control on: the page-duration timer is reset to zero and unpaused,
        // and STATUS_NO_AD is reported before any activity or network work.
        if (!params.isColdStart() && AiPortraitGate.isAdControlEnabled(BaseApplication.getApplication())) {
            //非冷启动 且开启广告控制时，不需要展现广告
            PageDurationManager.getInstance().setStartTime(0L);
            PageDurationManager.getInstance().setPaused(false);
            getCallback().onError(ShowResult.STATUS_NO_AD);
            return;
        }

        // The activity is held weakly; if it was collected or is finishing, execute returns
        // without calling back at all, so a caller gets no status in that case.
        Activity activity = params.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The same event name goes to both FirebaseAgent and AnalyticsAgent, so the two sets of
        // counts stay in step.
        FirebaseAgent.logEventWithBundle(context, "ad_start_page_show", null);
        AnalyticsAgent.logEvent("ad_start_page_show");

        //资更新管理
        AppStartupManager appStartupManager = new AppStartupManager();
        // Without a network STATUS_NO_NETWORK is reported, and execution then carries on into the
        // startup manager below.
        final boolean hasNetwork = AiPortraitGate.isNetworkAvailable(context);
        if (!hasNetwork) {
            getCallback().onError(ShowResult.STATUS_NO_NETWORK);
        }

        // isUpgraded is read right after start returns, so the check below sees whatever state
        // start left behind.
        appStartupManager.start(activity, params.isAllowNetworkPrompt());

        //下载资源包是否升级成功
        boolean upgraded = appStartupManager.isUpgraded();
        if (!upgraded) {
            context.getString(R.string.ad_slot_launch_ad);
            boolean isCached = false;

            // The success path needs all three: a cached ad, no notification push in the request
            // values, and SubscribePrefs.isNotExpired returning false.
            if (isCached && getRequestValues().getNotificationPush() == null && !SubscribePrefs.isNotExpired()) {
                getCallback().onSuccess(new ShowResult());
                return;
            }
        }
        // A run that reaches this line reports STATUS_SHOWN through onError rather than onSuccess.
        getCallback().onError(ShowResult.STATUS_SHOWN);
    }


    /**
     * Fields are set only in the constructor and have no setters; the activity sits behind a
     * WeakReference, so a queued task does not keep it from being collected.
     */
    public static class StartAdParams implements BaseTask.TaskParam {
        private WeakReference<Activity> activityRef;
        private boolean coldStart;
        private boolean allowNetworkPrompt;
        private NotificationBarPush notificationPush;

        public StartAdParams(WeakReference<Activity> activityRef, NotificationBarPush notificationPush, boolean coldStart, boolean allowNetworkPrompt) {
            this.activityRef = activityRef;
            this.notificationPush = notificationPush;
            this.coldStart = coldStart;
            this.allowNetworkPrompt = allowNetworkPrompt;
        }

        public WeakReference<Activity> getActivityRef() {
            return activityRef;
        }

        public boolean isColdStart() {
            return coldStart;
        }

        public boolean isAllowNetworkPrompt() {
            return allowNetworkPrompt;
        }

        public NotificationBarPush getNotificationPush() {
            return notificationPush;
        }
    }


    /**
     * Carries no data itself; outcomes are told apart by these int codes passed to onError.
     */
    public static class ShowResult implements BaseTask.TaskResult {
        public static final int STATUS_NO_AD = 1;
        public static final int STATUS_SHOWN = 2;
        public static final int STATUS_NO_NETWORK = 3;
    }
}
