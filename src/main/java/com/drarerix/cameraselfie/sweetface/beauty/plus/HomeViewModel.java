/*
 * Holds the home screen's state as LiveData and does its startup work in response to the lifecycle
 * events that HomeViewModel_LifecycleAdapter delivers. On create it reads subscription state,
 * queues background tasks through AdManager and TaskRunner, and starts the experiment load and the
 * reward-video preload; each task reports back through a callback object that is handed this view
 * model. On resume it stamps the resume time, runs the push update task and, below Lollipop, sends
 * a delayed local broadcast; on stop it posts how long the screen stayed resumed. The screen
 * observes the getters, most of which build their holder on first call.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdScreenshotter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.AlbumCheckTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.HomepageTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.PushUpdateTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.StartupTask;

import app.beauty.ad.AdLoader;
import app.beauty.pref.ActivityTracker;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;
import java.util.Map;

public class HomeViewModel extends BaseVm {

    /**
     * Read once in the constructor. init passes it both to the first-launch LiveData and to
     * StartupTask, so both see the same value.
     */
    private boolean isFirstRun;
    private MutableLiveData<Boolean> splashVisible;

    private MutableLiveData<Boolean> menuVisible;

    private MutableLiveData<Boolean> badgeVisible;

    private MutableLiveData<UpdateBean> updateInfo;

    private MutableLiveData<Boolean> progressVisible;

    private MutableLiveData<String> toastMessage;

    private MutableLiveData<Boolean> permissionDenied;

    private MutableLiveData<Float> stayDuration;

    /**
     * Zero until the first ON_RESUME; onStop subtracts it from the current time.
     */
    private long resumeTimeMillis = 0;

    /**
     * Its image URL is cleared on every resume.
     */
    private AdScreenshotter sessionTracker = new AdScreenshotter();

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private int entryType = 0;

    int adCount;

    private MutableLiveData<Boolean> adReady;

    private MutableLiveData<Boolean> firstLaunch;

    private MutableLiveData<PushItemBean> bannerItem;

    private MutableLiveData<Boolean> appWallVisible;

    private MutableLiveData<Boolean> vipLoading;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view model.
     * onInterrupted and skipLaunchAd empty its queue.
     */
    Handler mainHandler = new Handler();

    /**
     * Set to true by onSchemeOpened; left package-private so other classes in this package can
     * read it.
     */
    boolean adShown = false;

    /**
     * The singleton is taken once at construction, and every execute call in this class goes
     * through it.
     */
    private AdManager adManager = AdManager.getInstance();

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // The first-run flag is fixed here from the result of that call.
        isFirstRun = AiPortraitGate.c(application);
    }

    /**
     * The holder is built on first call and reused after that; the other lazy getters in this
     * class follow the same pattern.
     */
    public MutableLiveData<Boolean> getAdReady() {
        if (adReady == null) {
            adReady = new MutableLiveData<>();
        }
        return adReady;
    }

    public MutableLiveData<Boolean> getFirstLaunch() {
        if (firstLaunch == null) {
            firstLaunch = new MutableLiveData<>();
        }
        return firstLaunch;
    }

    public MutableLiveData<PushItemBean> getBannerItem() {
        if (bannerItem == null) {
            bannerItem = new MutableLiveData<>();
        }
        return bannerItem;
    }

    public MutableLiveData<Boolean> getAppWallVisible() {
        if (appWallVisible == null) {
            appWallVisible = new MutableLiveData<>();
        }
        return appWallVisible;
    }

    public MutableLiveData<Boolean> getVipLoading() {
        if (vipLoading == null) {
            vipLoading = new MutableLiveData<>();
        }
        return vipLoading;
    }

    /**
     * Runs on ON_CREATE through the lifecycle adapter. The first-launch value uses setValue, which
     * LiveData only allows on the main thread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        if (isFirstRun) {
            getFirstLaunch().setValue(true);
        }
        // The VIP corner markers are refreshed before the subscription lookup in loadUserInfo
        // starts.
        refreshVipState();

        loadUserInfo();

        // Queued on the slow runner with this view model and a task name string.
        TaskRunner.executeSlow(new ExpiredSubscriptionTask(this, "SaveOrder2ServerTask"));
        StartupTask.StartupInput startupInput = new StartupTask.StartupInput(isFirstRun);
        // The startup task gets the same first-run flag, and its result comes back through
        // StartupProgressCallback.
        adManager.execute(new StartupTask(), startupInput, new StartupProgressCallback(this));

        AlbumCheckTask.AlbumCheckInput albumInput = new AlbumCheckTask.AlbumCheckInput(getApplication());
        // The album check is given a null callback, so its result does not come back here.
        adManager.execute(new AlbumCheckTask(), albumInput, null);

        if (ActivityTracker.isEnabled(getApplication())) {
        }

        // Starts the experiment manager's load, whose result reaches AbTestLoadCallback.
        initBillingListener();

        //开始预加载数据
        preloadRewardVideo();
    }


    public MutableLiveData<Float> getStayDuration() {
        if (stayDuration == null) {
            stayDuration = new MutableLiveData<>();
        }
        return stayDuration;
    }

    public MutableLiveData<Boolean> getPermissionDenied() {
        if (permissionDenied == null) {
            permissionDenied = new MutableLiveData<>();
        }
        return permissionDenied;
    }

    public MutableLiveData<Boolean> getSplashVisible() {
        if (splashVisible == null) {
            splashVisible = new MutableLiveData<>();
        }
        return splashVisible;
    }

    public MutableLiveData<Boolean> getMenuVisible() {
        if (menuVisible == null) {
            menuVisible = new MutableLiveData<>();
        }
        return menuVisible;
    }

    public MutableLiveData<Boolean> getBadgeVisible() {
        if (badgeVisible == null) {
            badgeVisible = new MutableLiveData<>();
        }
        return badgeVisible;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumeTimeMillis = System.currentTimeMillis();
        sessionTracker.clearImageUrl();
        // The app wall path is taken whenever isNotExpired reports false.
        if (!SubscribePrefs.isNotExpired()) {
            showAppWall();
        }

        loadSplashAd();

        // This only does anything below API 21.
        sendDelayedBroadcast();
    }

    private void loadSplashAd() {

        // PushUpdateTask gets no input; its result comes back through UpdateCheckCallback.
        adManager.execute(new PushUpdateTask(), null, new UpdateCheckCallback(this));
    }

    private void checkLaunchAd() {
        String slot = getApplication().getString(R.string.ad_slot_launch_ad);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        long now = System.currentTimeMillis();
        // Example: a resume at 10,000 ms and a stop at 12,500 ms give 2,500 / 1000f = 2.5 seconds.
        // postValue hands the value to the main thread later.
        float vSec = (now - resumeTimeMillis) / 1000f;
        getStayDuration().postValue(vSec);
    }

    public MutableLiveData<UpdateBean> getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new MutableLiveData<>();
        }
        return updateInfo;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        if (progressVisible == null) {
            progressVisible = new MutableLiveData<>();
        }
        return progressVisible;
    }

    public MutableLiveData<String> getToastMessage() {
        if (toastMessage == null) {
            toastMessage = new MutableLiveData<>();
        }
        return toastMessage;
    }

    public void hideProgress() {
        // postValue lets this be called from a worker thread.
        getProgressVisible().postValue(false);
    }

    public void trackAdShown() {
        Map<String, String> params = new HashMap<>(4);
        // A null or empty adType adds no type entry. "native" and "interstitial" each map to their
        // own label, and any other non-empty value maps to the third label. The timing entry is
        // added in every case.
        if (!TextUtils.isEmpty(adType)) {
            String adTypeDesc;
            if ("native".equals(adType)) {
                adTypeDesc = "原生广告";
            } else if ("interstitial".equals(adType)) {
                adTypeDesc = "插屏广告";
            } else {
                adTypeDesc = "品牌广告";
            }
            params.put("广告类型", adTypeDesc);
        }
        params.put("展示时机", "首页后");
    }

    public void reloadAds() {
        // true is the only argument for which preloadAd does any work.
        preloadAd(true);
    }

    /**
     * 更新订阅信息
     */
    public void loadUserInfo() {
        // Without a network, neither the subscription query nor the purchase restore runs.
        if (!ContextChecker.isNetworkAvailable(getApplication())) {
            return;
        }
        String productId = SubscribePrefs.getProductId();
        String purchaseToken = SubscribePrefs.getPurchaseToken();

        IabManager iabManager = IabManager.getInstance();
        // Only when both the stored product id and the purchase token are non-empty is the server
        // queried with them. Otherwise the owned subscriptions are read from the billing manager.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(purchaseToken)) {
            loginWithToken(productId, purchaseToken, true);
        } else {
            iabManager.queryOwnedSubscriptions(new RefreshSubInfoCallback(this));
        }
        // The restore runs after either branch, with the application context.
        iabManager.restorePurchases(BaseApplication.getApplication());
    }


    /**
     * 刷新用户信息
     */
    public void refreshVipState() {
        // The marker URLs are emptied before the network and subscription checks, so they stay
        // empty whenever either check stops the refresh.
        SubscribePrefs.setCornerMarkerCircleUrl("");
        SubscribePrefs.setCornerMarkerSquareUrl("");
        if (!ContextChecker.isNetworkAvailable(getApplication())) {
            return;
        }
        //没有订阅不请求
        if (!SubscribePrefs.isSubscribeActive()) {
            return;
        }
        Debug.h(BillingUtil.TAG, "刷新VIP角标");
        // Only reached with a network and an active subscription; the result goes to
        // VipCornerCallback.
        SubsService.queueManagementData(new VipCornerCallback(this));
    }

    public void enableNotifications() {
        ActivityTracker.setEnabled(getApplication(), true);
    }

    private void preloadAd(boolean fromResume) {
        Application app = getApplication();
        // With false nothing is preloaded.
        if (fromResume) {
            AdLoader.getInstance().preload(app);
        }
    }

    /* **************** 生命周期相关事件**************** */

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    public void release() {
    }

    private MutableLiveData<Boolean> rewardReady;
    private MutableLiveData errorLive;

    public MutableLiveData<Boolean> getRewardReady() {
        if (rewardReady == null) {
            rewardReady = new MutableLiveData<>();
        }
        return rewardReady;
    }

    public MutableLiveData getErrorLive() {
        if (errorLive == null) {
            errorLive = new MutableLiveData<>();
        }
        return errorLive;
    }

    /** 首页广告类型 */
    String adType;


    public void setEntryType(int entryType) {
        // entry tracking is switched off, so nothing below runs
        if (0 == 0) {
            return;
        }
        String channel = null;
        if (!TextUtils.isEmpty(channel)) {
            if (entryType == 1) {
            } else if (entryType == 2) {
                Bundle param = new Bundle();
                param.putString("type", "2nd");
                param.putString("platform", channel);
            } else if (entryType == 3) {
                Bundle param = new Bundle();
                param.putString("type", "no_operation");
                param.putString("platform", channel);
            } else if (entryType == 4) {
                Bundle param = new Bundle();
                param.putString("type", "carousel2");
                param.putString("platform", channel);
            } else if (entryType == 5) {
                Bundle param = new Bundle();
                param.putString("type", "carousel3");
                param.putString("platform", channel);
            }
        }

        this.entryType = entryType;
    }

    /**
     * 预加载激励视频
     */
    private void preloadRewardVideo() {
        // Runs on the fast runner, which is separate from the slow runner used for the
        // expired-subscription task.
        TaskRunner.executeFast(new ArMaterialPrefetchTask(this, "preloadIpArRewardVideo"));
    }

    private void initBillingListener() {
        ExperimentManager.getInstance().startLoading(new AbTestLoadCallback(this));
    }

    private void sendDelayedBroadcast() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The Handler is created on the calling thread, the main thread when called from
            // onResume. The broadcast goes out 1500 ms later through LocalBroadcastManager, so
            // only receivers registered in this process get it.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent("com.drarerix.cameraselfie.sweetface" + ".beauty.plus.AnotherBroadcastReceiver");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplication());
                localBroadcastManager.sendBroadcast(intent);
            }, 1500);
        }
    }

    public void loadAdSlot(boolean fromSplash) {
        // fromSplash is wrapped into the task's parameter object; the result comes back through
        // StateRefreshCallback.
        HomepageTask.HomepageParam param = new HomepageTask.HomepageParam(fromSplash);
        adManager.execute(new HomepageTask(), param, new StateRefreshCallback(this));
    }

    final void loginWithToken(String productId, String token, boolean updateOnly) {
        // updateOnly is passed through unchanged. loadUserInfo always passes true.
        SubsService.querySubscription(productId, token, new SubscriptionInfoCallback(this), updateOnly);
    }

    /**
     * These holders are created with the object and are final, so their getters never return null
     * and need no lazy check.
     */
    private final MutableLiveData<Boolean> dataChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notEnoughMemoryEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> forceUpdateEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> exitEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hwAdShadowEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> placeholderEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> contentEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hideAdEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> languageReloadData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> materialReloadData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> templateReloadData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getDataChangedEvent() {
        return dataChangedEvent;
    }

    public MutableLiveData<Boolean> getNotEnoughMemoryEvent() {
        return notEnoughMemoryEvent;
    }

    public MutableLiveData<Boolean> getForceUpdateEvent() {
        return forceUpdateEvent;
    }

    /** Posted when the exit advert is over and the home screen may close. */
    public MutableLiveData<Boolean> getExitEvent() {
        return exitEvent;
    }

    public MutableLiveData<Boolean> getHwAdShadowEvent() {
        return hwAdShadowEvent;
    }

    public MutableLiveData<Boolean> getPlaceholderEvent() {
        return placeholderEvent;
    }

    public MutableLiveData<Boolean> getContentEvent() {
        return contentEvent;
    }

    public MutableLiveData<Boolean> getHideAdEvent() {
        return hideAdEvent;
    }

    public MutableLiveData<Boolean> getLanguageReloadData() {
        return languageReloadData;
    }

    public MutableLiveData<Boolean> getMaterialReloadData() {
        return materialReloadData;
    }

    public MutableLiveData<Boolean> getTemplateReloadData() {
        return templateReloadData;
    }

    public MutableLiveData<Boolean> getNotifyData() {
        return notifyData;
    }

    /** A dialog or a pushed link took over the home screen: the advert countdown stops. */
    public void onInterrupted() {
        // Passing null removes every runnable and message queued on mainHandler, not just one of
        // them.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** A pushed link was opened from home, so no home advert is shown over it. */
    public void onSchemeOpened() {
        adShown = true;
    }

    /** Reloads the subscription state after a screen that may have changed it. */
    public void refresh() {
        refreshVipState();
    }

    /** The homepage was not ready when its task ran: the home screen redraws its data. */
    public void refreshBackground() {
        // setValue is used, so this must be called on the main thread.
        getDataChangedEvent().setValue(true);
    }

    /** The launch advert over home was skipped: its countdown stops and its views hide. */
    public void skipLaunchAd() {
        mainHandler.removeCallbacksAndMessages(null);
        // The queue is emptied first, so nothing posted earlier runs after the views have been
        // told to hide.
        getHideAdEvent().setValue(true);
    }

    /** A tap on the advert slot: the tap counts as the entry type of that slot. */
    public void onAdViewClick(int position) {
        // The slot position is passed straight through as the entry type value.
        setEntryType(position);
    }

    private void showAppWall() {
        String wallName = getApplication().getString(R.string.ad_slot_home_appwall);
        if (!DeviceUtil.isSupported(getApplication())) {
        }
    }


}
