/*
 * Drives the start-up screen by setting LiveData signals that the activity observes for
 * navigation. handleIntent reads the launch extras and either checks the wait timeout or asks
 * AdManager to show a start-up ad. The AdLoadCallback it passes feeds results back into
 * checkWaitTimeout or showNextScreen. goHomeAndFinish decides between a plain home signal and the
 * one-shot markLaunchedAndShow, and launchedFlag keeps a cold launch from navigating twice. The
 * lifecycle adapter calls onResume so that navigation is retried on return.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.SubscribePrefs;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.SdkInitializer;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ad.StartAdPresenter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StartupAdvertViewModel extends BaseVm {
    private boolean adReady = false;
    /**
     * Set from EXTRA_IS_INVOKE_KEY in handleIntent. Read by goHomeAndFinish, onResume and
     * finishAndReport.
     */
    boolean invokedExternally;
    /**
     * Set from EXTRA_IS_BACK_KEY in handleIntent. When true, AdLoadCallback.onSuccess skips the
     * timeout check.
     */
    boolean backFromBackground;
    /**
     * Decremented once per second by CountdownRunnable, which raises adCompleted when it reaches
     * zero.
     */
    int countdownSeconds;
    String adType;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view model, and
     * CountdownRunnable posts on it.
     */
    Handler handler = new Handler();
    /**
     * Taken from the "EXTRA_SCHEME" extra. When it is non-null, showNextScreen delivers it ahead
     * of every other route.
     */
    private NotificationBarPush schemePush;
    private MutableLiveData<View> splashView;
    /**
     * Set by handleSchemeAction for action 1, which makes onResume run showNextScreen even after
     * launch.
     */
    private boolean schemeHandled = false;

    /**
     * Fixed once in the constructor by initVideoTestGroup.
     */
    @VideoTestGroup
    private int videoTestGroup = VideoTestGroup.GROUP_DEFAULT;

    private MutableLiveData homeTrigger = new MutableLiveData();
    private MutableLiveData<Boolean> interstitialShown=new MutableLiveData<>();
    private MutableLiveData<Boolean> goHomeSignal = new MutableLiveData<>();
    private MutableLiveData<String> schemeLink = new MutableLiveData<String>();
    private MutableLiveData<String> webLink = new MutableLiveData<String>();
    private MutableLiveData<String> adLink=new MutableLiveData<String>();
    private MutableLiveData<Boolean> bannerVisible = new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> adClosed=new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> shouldFallback = new MutableLiveData<Boolean>();
    public static final String EXTRA_IS_INVOKE_KEY = "EXTRA_IS_INVOKE";
    public static final String EXTRA_IS_BACK_KEY = "extra_is_back";
    private MutableLiveData<Boolean> browserFallback = new MutableLiveData<Boolean>();
    private MutableLiveData<NotificationBarPush> notificationPush = new MutableLiveData<NotificationBarPush>();
    private MutableLiveData<Boolean> splashFinished = new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> openCameraSignal = new MutableLiveData<Boolean>();
    private MutableLiveData<String> deepLinkUrl=new MutableLiveData<String>();
    private MutableLiveData<Boolean> adCompleted;
    private MutableLiveData<Boolean> launchedFlag=new MutableLiveData<Boolean>();


    public @interface VideoTestGroup {
        int GROUP_DEFAULT = 0, GROUP_A = 1, GROUP_B = 2, GROUP_C = 3;
    }

    public StartupAdvertViewModel(@NonNull Application application) {
        super(application);
        // postValue applies the value on the main thread's next pass rather than immediately.
        launchedFlag.postValue(false);
        adCompleted=new MutableLiveData<Boolean>();
        initVideoTestGroup(application);
    }

    /**
     * One-shot guard: the first call marks the launch and navigates, and later calls return once
     * launchedFlag reads true.
     */
    private void markLaunchedAndShow() {
        if (launchedFlag.getValue()) {
            return;
        }

        launchedFlag.postValue(true);
        showNextScreen();
    }

    /**
     * A pending push from the intent takes priority over every other route. Otherwise the activity
     * tracker chooses between the splash-finished and browser-fallback signals; with the camera
     * start-up switch on, the splash goes to the camera instead.
     */
    final void showNextScreen() {
        if (schemePush != null) {
            getNotificationPush().setValue(schemePush);
            return;
        }
        boolean isInMainApp = ActivityTracker.isInMainApp(BaseApplication.getApplication());
        if (isInMainApp && ActivityTracker.isCameraStartupEnabled(BaseApplication.getApplication())) {
            getOpenCameraSignal().setValue(true);
        } else if (isInMainApp) {
            getSplashFinished().setValue(true);
        } else {
            getBrowserFallback().setValue(true);
        }
    }

    /**
     * Shares the same route as skipWait, since both end in goHomeAndFinish while the wait is 0.
     */
    final void checkWaitTimeout() {
        Application application = getApplication();
        application.getString(R.string.ad_slot_launch_ad);
        // The wait time is fixed at 0, so this always goes home right away
        boolean mayGoHomeAndFinish = !(0 > 0 && ContextChecker.isNetworkAvailable(application));
        Debug.h("StartupAdvertViewModel", "waitTimeOut\uff1a" + 0 + "," + false);
        if (mayGoHomeAndFinish) {
            Debug.h("StartupAdvertViewModel", "mayGoHomeAndFinish----------\uff1a");
            goHomeAndFinish();
            return;
        }
        if (videoTestGroup == VideoTestGroup.GROUP_A) {
            if ("video".equals(null)) {
                goHomeAndFinish();
            }
        } else if (videoTestGroup == VideoTestGroup.GROUP_B || videoTestGroup == VideoTestGroup.GROUP_C) {
            if (!"video".equals(null)) {
                goHomeAndFinish();
            }
        }
    }

    /**
     * External or back-from-background launches raise goHomeSignal directly. Cold launches go
     * through markLaunchedAndShow so that they navigate only once.
     */
    final void goHomeAndFinish() {
        Log.d("dev log","mayGoHomeAndFinish");

        if (invokedExternally || backFromBackground) {
            getGoHomeSignal().setValue(true);
        } else {
            markLaunchedAndShow();
        }
    }

    public MutableLiveData<Boolean> getInterstitialShown() {
        return interstitialShown;
    }

    public MutableLiveData<Boolean> getAdClosed(){
        return adClosed;
    }

    /**
     * Called by the generated lifecycle adapter on ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        final MutableLiveData trigger = homeTrigger;
    }

    /**
     * Re-navigates on resume after a ready ad on an in-app launch that has not navigated yet, or
     * after a handled scheme. The analytics task is queued on every resume regardless.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if ((!invokedExternally && adReady && !launchedFlag.getValue())
                || schemeHandled) {
            showNextScreen();
        }
        TaskRunner.execute(new LogStarPageTask(this, "logStarPageAppr"));
    }

    public MutableLiveData<String> getAdLink()
    {
        return adLink;
    }

    public MutableLiveData<String> getWebLink() {
        return webLink;
    }

    public MutableLiveData<String> getSchemeLink() {
        return schemeLink;
    }

    /**
     * Created lazily on first access.
     */
    public MutableLiveData<View> getSplashView() {
        if (splashView == null) {
            splashView = new MutableLiveData<>();
        }
        return splashView;
    }

    /**
     * The wait time is 0 here as well, so this always goes home immediately.
     */
    public void skipWait() {
        if (0 == 0) {
            Debug.d("StartupAdvertViewModel", "mayGoHomeAndFinish");
            goHomeAndFinish();
        }
        Debug.h("StartupAdvertViewModel", "waitTime = " + "waitTime = ");
    }

    /**
     * Cold-start is reported only when the launch was neither external nor from the background.
     */
    public void finishAndReport() {
        goHomeAndFinish();
        reportAdStatistics(!backFromBackground && !invokedExternally);
    }

    public MutableLiveData<Boolean> getAdCompleted() {
        return adCompleted;
    }

    public MutableLiveData<Boolean> getGoHomeSignal()
    {
        return goHomeSignal;
    }

    public MutableLiveData<String> getDeepLinkUrl(){
        return deepLinkUrl;
    }

    public MutableLiveData<Boolean> getSplashFinished() {
        return splashFinished;
    }

    public MutableLiveData<Boolean> getOpenCameraSignal() {
        return openCameraSignal;
    }

    public MutableLiveData<Boolean> getBrowserFallback() {
        return browserFallback;
    }

    public MutableLiveData<NotificationBarPush> getNotificationPush() {
        return notificationPush;
    }

    public MutableLiveData<Boolean> getLaunchedFlag() {
        return launchedFlag;
    }

    public MutableLiveData getHomeTrigger() {
        return homeTrigger;
    }

    public MutableLiveData<Boolean> getBannerVisible() {
        return bannerVisible;
    }

    public MutableLiveData<Boolean> getShouldFallback()
    {
        return shouldFallback;
    }
    /**
     * Precedence is A, then B, then C, and anything else stays GROUP_DEFAULT. For example, A and C
     * both enabled gives GROUP_A. An unsupported device is reset to GROUP_DEFAULT whatever the
     * tests say.
     */
    private void initVideoTestGroup(Application application) {
        AbTestUtils.isAbTestEnabled(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_REF.getCode());
        boolean code_a = AbTestUtils.isAbTestEnabled(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_A.getCode());
        boolean code_b = AbTestUtils.isAbTestEnabled(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_B.getCode());
        boolean code_c = AbTestUtils.isAbTestEnabled(application, ABTestDataEnum.LAUNCH_VIDEO_TEST_C.getCode());
        if (code_a) {
            videoTestGroup = VideoTestGroup.GROUP_A;
        } else if (code_b) {
            videoTestGroup = VideoTestGroup.GROUP_B;
        } else if (code_c) {
            videoTestGroup = VideoTestGroup.GROUP_C;
        }
        if (!DeviceUtil.isSupportedDevice(application)) {
            videoTestGroup = VideoTestGroup.GROUP_DEFAULT;
        }
    }


    /**
     * With an expired subscription, an external launch only runs the timeout check, while a
     * background launch runs the check and then shows the ad. Every other case shows the ad. For
     * example, invoked with an active subscription falls through to showAd.
     */
    public void handleIntent(Intent intent, WeakReference<Activity> activityRef) {
        invokedExternally = intent.getBooleanExtra(EXTRA_IS_INVOKE_KEY, false);
        backFromBackground = intent.getBooleanExtra(EXTRA_IS_BACK_KEY, false);
        schemePush = (NotificationBarPush) intent.getSerializableExtra("EXTRA_SCHEME");
        boolean isSubscribeExpired = !SubscribePrefs.isNotExpired();
        if (invokedExternally && isSubscribeExpired) {
            checkWaitTimeout();
        } else if (backFromBackground && isSubscribeExpired) {
            checkWaitTimeout();
            showAd(activityRef, false);
        } else {
            showAd(activityRef, false);
        }
        // Runs after the ad branch. When the portrait gate is off and start_main_process carries
        // that exact value, it marks the launch done and raises the browser fallback.
        if (!AiPortraitGate.isEnabled(BaseApplication.getApplication())) {
            if (intent.getIntExtra("start_main_process", 0) == 8887) {
                launchedFlag.postValue(true);
                getBrowserFallback().setValue(true);
            }
        }
    }

    /**
     * 展示广告
     *
     * @param activityRef    activity弱引用
     */
    private void showAd(WeakReference<Activity> activityRef, boolean isColdLaunch) {
        StartAdPresenter.StartAdParams startAdParams = new StartAdPresenter.StartAdParams(activityRef       /*activityRef*/,
                schemePush /*schemePush*/,
                isColdLaunch /*startFromCold*/,
                backFromBackground /*backFromBackground*/);
        // The same weak reference goes to AdLoadCallback, so neither the request nor its result
        // holds the activity strongly.
        AdManager.getInstance().execute(new StartAdPresenter(), startAdParams, new AdLoadCallback(this, activityRef));
    }

    /**
     * 展示开屏广告
     */
    public void showSplashAd(WeakReference<Activity> activityRef) {
        // GDPR consent is passed to the SDKs before the cold-launch ad request is made.
        SdkInitializer.onGdprInit(getApplication(), AiPortraitGate.getConsentState(BaseApplication.getApplication()));
        showAd(activityRef, true);
    }

       /**
        * An empty scheme is ignored. The action defaults to 2, and also stays 2 when it is
        * non-numeric, so "abc" routes to webLink. Action 1 routes to deepLinkUrl when the scheme
        * has the third-view prefix and to schemeLink otherwise, and both of those mark
        * schemeHandled. Any other number is only logged.
        */
       private void handleSchemeAction(String scheme, String action, String packageValue, String
            packageName) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if ("mt".equals(packageValue)) {
            BaseApplication.getApplication();
            String joint = "" + packageName;
        }
        int intAction = 2;
        try {
            if (!TextUtils.isEmpty(action)) {
                intAction = Integer.parseInt(action);
            }
        } catch (Exception ignore) {
        }
        switch (intAction) {
            case 1:
                if (!TextUtils.isEmpty(scheme) && scheme.startsWith("beautyplus://thirdview")) {
                    getDeepLinkUrl().setValue(scheme);
                    schemeHandled = true;
                    return;
                }
                schemeHandled = true;
                getSchemeLink().setValue(scheme);
                break;
            case 2:
                getWebLink().setValue(scheme);
                break;
            default:
                Debug.b("action =" + intAction);
                break;
        }
    }

    /**
     * Labels the ad as brand for brand or template, interstitial for interstitial, and native for
     * any other non-empty type; an empty adType adds no type entry. The start entry is labelled
     * cold start or background wake-up.
     */
    private void reportAdStatistics(boolean startFromCold) {
        Map<String, String> initialData = new HashMap<>(4);
        if (!TextUtils.isEmpty(adType)) {
            String adTypeName;
            if ("brand".equals(adType) || "template".equals(adType)) {
                adTypeName = "品牌广告";
            } else if ("interstitial".equals(adType)) {
                adTypeName = "插屏广告";
            } else {
                adTypeName = "原生广告";
            }
            initialData.put("广告类型", adTypeName);
        }
        initialData.put("类型", startFromCold ? "冷启动" : "后台唤醒");
    }
}
