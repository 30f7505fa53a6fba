/*
 * Runs the home screen: on first launch a protocol dialog blocks it until the user agrees, and
 * agreeing leads to a possible privacy dialog and a permission explanation dialog. initData sets
 * up two view models: HomeLogicViewModel, and the inherited viewModel whose LiveData events switch
 * placeholder and content, hide ad views, and raise update, announcement and force-update dialogs.
 * Boolean flags such as protocolShowing, announcementShowing, updateDialogShowing,
 * batchDialogShowing, forceUpdateShowing and adShowing are shared by these callbacks and checked
 * before another popup is shown. Launch intents that carry a push scheme extra are routed by
 * handleIntent, which runs from an idle handler after each resume and is parked in the intent
 * field while the protocol dialog is up.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.ardata.ArDiyDataTask;
import com.elrovio.camera.face.FaceModelManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.mypage.EffectsBatchEditDialog;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.push.util.PushUtil;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.Dialogs;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.came.widget.OperateAdDialog;
import com.drarerix.came.widget.ProtocolDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVMActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.ads.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MainClass;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.AppMinixCompat;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionBean;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PrivacyDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UserProtocolActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.PushPrefs;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 *
 * @see ActivityHomeGroupB
 */

public class ActivityHome extends BaseVMActivity<HomeViewModel> implements View.OnClickListener {

    /**
     * Key of the Serializable push-scheme extra; handleIntent reads it and then removes it from
     * the intent so it is acted on once.
     */
    public static final String EXTRA_SCHEME_KEY = "EXTRA_SCHEME";
    public static final String IS_FROM_HOME_KEY = "IS_FROM_HOME";
    public static boolean sLaunchAllowed = true;
    public static boolean sFirstLaunch;
    private LinearLayout mContentLayout;
    private LinearLayout mPlaceHolderLayout;
    private ViewGroup containerView;
    private LinearLayout llShake;

    /**
     * Found inside protocolDialog by initViews; agreeProtocol switches it to the checked image.
     */
    private ImageView ivAgreeCheck;
    private TextView tvHint;
    private TextView tvTitle;
    /**
     * Both title views live in the protocol dialog and are always set together by setTitle.
     */
    private TextView tvTitleContent;

    private View viewOutside;

    /**
     * Set once a picture-link scheme dialog is opened; it is not reset here, so from then on
     * showAnnouncement shows nothing.
     */
    boolean pictureLinkShown = false;
    /**
     * True from the moment showUpdate decides to show until the update dialog's callback clears
     * it; blocks announcements meanwhile.
     */
    private boolean updateDialogShowing = false;
    /**
     * Set when an announcement or link dialog is shown; blocks further announcements and update
     * dialogs until cleared.
     */
    boolean announcementShowing = false;
    /**
     * Holds the result of the last ExperimentManager.tryShowAny call; a true value holds back
     * announcements.
     */
    private boolean adShowing = false;
    /**
     * True while the batch-edit dialog is showing; its dismiss listener clears it. Both update and
     * announcement dialogs wait on it.
     */
    private boolean batchDialogShowing = false;
    /**
     * Set by showUpdateDialog and cleared only when that dialog is cancelled; suppresses the batch
     * dialog and announcements, and is passed to onHomeStart.
     */
    boolean forceUpdateShowing = false;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Passed to loadAdSlot on every resume; this class never sets it to false.
     */
    private boolean needsRefresh = true;
    private boolean paused = false;
    /**
     * True from showProtocolDialog until the delayed step in agreeProtocol; while true,
     * handleIntent parks intents instead of handling them.
     */
    private boolean protocolShowing = false;
    private PermissionDialog permissionDialog;
    private ProtocolDialog protocolDialog;
    /**
     * Set when permissions are denied while the protocol dialog is up, so agreeProtocol does not
     * replay the parked intent.
     */
    private boolean intentHandled = false;
    /**
     * Once true, agreeProtocol and openProtocol return at once, so agreement runs a single time.
     */
    private boolean protocolAgreed = false;
    /**
     * Marks that a protocol page was opened from the dialog; onResume clears it at the end of
     * every resume.
     */
    private boolean protocolOpened = false;

    /**
     * Built lazily on the first shake and reused after that.
     */
    private Animation shakeAnima;

    private ActivityHomeGroupB homeGroup;
    /**
     * Intent parked by handleIntent while the protocol dialog shows; it is replayed after
     * agreement and when the permission dialog is dismissed.
     */
    private Intent intent;

    private HomeLogicViewModel mLogicViewModel;

    /**
     * Set to true when the logic view model's loaded event fires.
     */
    private boolean hasData;


    /**
     * Gets an activity-scoped HomeLogicViewModel and registers it and the home group as lifecycle
     * observers, so both get this activity's lifecycle callbacks. onStart uses mLogicViewModel, so
     * this must have run by then.
     */
    private void initViewModels() {
        Lifecycle lifecycle = getLifecycle();
        mLogicViewModel = ViewModelProviders.of(this).get(HomeLogicViewModel.class);
        lifecycle.addObserver(mLogicViewModel);


        // The home group wraps the root view; onKeyDown passes back-key presses to it.
        homeGroup = new ActivityHomeGroupB(findViewById(R.id.rl_home_root), this);
        lifecycle.addObserver(homeGroup);


        mLogicViewModel.getLoadedEvent().observe(this, b ->
                hasData = true
        );

        // The launch intent is handed to the logic view model before initialize and start run.
        mLogicViewModel.parseIntent(getIntent());
        mLogicViewModel.initialize();
        mLogicViewModel.start();

    }


    /**
     * Hides the settings badge, then opens settings for a result. onActivityResult ignores the
     * request code, so any RESULT_OK from any child refreshes the view model.
     */
    private void openSetting() {
        findViewById(R.id.iv_home_setting_new).setVisibility(View.GONE);
        Intent intent = new Intent(this, ActivitySetting.class);
        intent.putExtra("EXTRA_FROM", 1);
        startActivityForResult(intent, 10086);
    }


    /**
     * Creating ShareDialogPendingRequest is the whole action; the object is not kept here.
     */
    private void showStartupDialog() {
        if (ActivityTracker.shouldShowStartupDialog(this)) {
            new ShareDialogPendingRequest(this);
        }
    }
    /**
     * Hides both skip buttons and the native ad view; used by the skip clicks and by the hide-ad
     * event.
     */
    private void hideAdViews()
    {
        findViewById(R.id.ll_start_ad_skip_in_top).setVisibility(View.GONE);
        findViewById(R.id.ll_start_ad_skip_in_bottom).setVisibility(View.GONE);
        findViewById(R.id.nativeAdView).setVisibility(View.GONE);
    }

    /**
     * Called before super.onCreate. It registers the exit listener with AdManager and preloads the
     * "exit_app" slot that onKeyDown shows on back.
     */
    private void initAds() {

        AdManager.getInstance().init(new AdsExitListener(this), null, null);
        AdsUtil.start(this);
        AdsUtil.loadAds(this, "exit_app");


    }
    /**
     * Runs at most once. The check image changes at once, and the rest waits 500 ms, so the ticked
     * box is visible before the dialog closes.
     */
    private void agreeProtocol() {
        if (protocolAgreed) {
            return;
        }

        protocolAgreed = true;
        AiPortraitGate.agreeTerms(this);
        ivAgreeCheck.setImageResource(R.drawable.dialog_protocol_agree_ic_checked);

        // protocolShowing is cleared first, so the handleIntent call below dispatches the parked
        // intent instead of parking it again. A privacy dialog may show, and the permission dialog
        // follows right after it.
        ThreadUtils.postDelayed(() -> {
            protocolShowing = false;

            if (protocolDialog != null) {
                protocolDialog.dismiss();
                viewModel.onInterrupted();
            }

            if (!intentHandled && intent != null) {
                handleIntent(intent);
            }

            if (ActivityTracker.shouldShowPrivacyDialog(this)) {
                new PrivacyDialog(this).show();
            }
            showPermissionDialog();
        }, 500L);
    }


    /**
     * Shows only when no force update is pending, the permission dialog is not up, the launch
     * count is at least 3, and all three switches are on. For example, a launch count of 2 shows
     * nothing; batch_and_effect_dialog_switch counts as on when unset.
     */
    private void showBatchDialog() {
        if (!forceUpdateShowing && (permissionDialog == null || !permissionDialog.isShowing()) && ActivityTracker.getLaunchCount(this) >= 3) {
            if (ActivityTracker.isSwitchOn(this, "batch_retouch_switch") && ActivityTracker.isSwitchOn(this, "copy_effect_switch") && ActivityTracker.getBoolean(this, "batch_and_effect_dialog_switch", true)) {
                Dialog dialog = new EffectsBatchEditDialog(ActivityHome.this);
                dialog.setOnDismissListener(v -> batchDialogShowing = false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                batchDialogShowing = true;
            }
        }
    }


    /**
     * The idle handler returns false, so it runs once, when the main queue next goes idle. Each
     * onResume queues a fresh one, which reads whatever intent is current at that moment.
     */
    private void handleIntentWhenIdle() {
        Looper.myQueue().addIdleHandler(() -> {
            handleIntent(getIntent());

            showBatchDialog();

            return false;
        });
    }

    /**
     * Moves the view between -20 and +20 px horizontally: 100 ms per pass, repeat count 2 in
     * reverse mode, so three passes of about 300 ms in total, ending back at the start.
     */
    private void shakeView() {
        if (shakeAnima == null) {
            shakeAnima = new TranslateAnimation(-20f, 20f, 0f, 0f);
            shakeAnima.setDuration(100);
            shakeAnima.setRepeatCount(2);
            shakeAnima.setRepeatMode(Animation.REVERSE);
        }
        if (llShake != null) {
            llShake.startAnimation(shakeAnima);
        }


    }



    /**
     * Shows the shadow image and hides the background image; the two are switched as a pair.
     */
    private void showHwAdShadow() {
        View ivShadow = findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
        View ivBg = findViewById(R.id.iv_hwbusiness_ad_background);
        ivShadow.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.GONE);
    }

    private void showPlaceholder() {
        mContentLayout.setVisibility(View.GONE);
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
    }

    private void showNotEnoughMemory() {
        DialogUtils.showStringResDialog(this, R.string.not_enough_memory, R.string.dialog_i_konw, null);
    }

    private void showContentLayout() {
        mContentLayout.setVisibility(View.VISIBLE);
        mPlaceHolderLayout.setVisibility(View.GONE);
    }

    /**
     * The flag is set before the dialog is built, and only the cancel listener clears it;
     * dismissing without cancelling leaves it set.
     */
    private void showUpdateDialog() {
        forceUpdateShowing = true;
        Dialog updateDialog = DialogUtils.createFullScreenLayoutDialog(this, R.layout.dialog_update_beautyplus, true, true, new
                GradeDialogListener(this));
        updateDialog.setOnCancelListener(dialog -> forceUpdateShowing = false);
    }

    /**
     * Sets the same text on both title views in the protocol dialog.
     */
    private void setTitle(String title) {
        tvTitle.setText(title);
        tvTitleContent.setText(title);
    }

    /**
     * Looks up the layout id at run time by its resource name; msetContentView uses the same name.
     */
    @Override
    protected int getLayoutId() {

        return ModUtils.getIdLayout(this,"_sweet_activity_main");


    }

    /**
     * initViewModels runs first so the home group and logic view model exist before the observers
     * below. Every observer is bound to this activity's lifecycle.
     */
    @Override
    protected void initData() {
        initViewModels();

       //观察数据变化
        viewModel.getDataChangedEvent().observe(this, this::onDataChanged);
        // A first-launch event opens the protocol dialog, and the rest of the start-up flow waits
        // for agreement.
        viewModel.getFirstLaunch().observe(this, b -> showProtocolDialog());
        // A denial while the protocol is still up marks the parked intent as handled and records
        // that the permission prompt is pending.
        viewModel.getPermissionDenied().observe(this, b -> {
            if (protocolShowing) {
                intentHandled = true;
                ActivityTracker.setShowPermissionPending(this, true);
            }
        });




        // The Boolean may be null, so only an explicit true shows the memory dialog.
        viewModel.getNotEnoughMemoryEvent().observe(this, b -> {
            if (b != null && b) {
                showNotEnoughMemory();
            }


        });

        viewModel.getBannerItem().observe(this, this::showAnnouncement);

        viewModel.getUpdateInfo().observe(this, this::showUpdate);

        // Only shows the stay duration in debug builds with the debug-dialog pref on.
        viewModel.getStayDuration().observe(this, f -> {
            if (DebugSwitch.isDebug() && ActivityTracker.isDebugDialogEnabled(this)) {
                DialogUtils.showTextDialog(this, "首页停留时长=" + f, "确定", "取消", null);
            }
        });

        viewModel.getForceUpdateEvent().observe(this, b -> {
            showUpdateDialog();
        });

        // tryShowAny is told whether the protocol or permission dialog is up, and its result
        // becomes adShowing, which then holds back announcements.
        viewModel.getAdReady().observe(this, b -> adShowing = ExperimentManager.getInstance().tryShowAny(this,
                protocolShowing || (permissionDialog != null && permissionDialog.isShowing())));

        viewModel.getExitEvent().observe(this, new ExitObserver(this));

        viewModel.getHwAdShadowEvent().observe(this, b -> showHwAdShadow());

        viewModel.getPlaceholderEvent().observe(this, b -> showPlaceholder());

        viewModel.getContentEvent().observe(this, b -> showContentLayout());


        viewModel.getHideAdEvent().observe(this, b ->
                hideAdViews()
        );




    }

    /**
     * Builds four explanation rows that match the four permissions requested by the positive
     * button with request code 200. On dismiss it clears both pending flags and replays the parked
     * intent, if any.
     */
    public void showPermissionDialog() {
        List<PermissionBean> permissionBeens = new ArrayList<>();
        permissionBeens.add(new PermissionBean(R.drawable.permission_sdcard_ic, getString(R.string.permission_item1_title), getString(R.string.permission_item1_msg)));
        permissionBeens.add(new PermissionBean(R.drawable.permission_read_ic, getString(R.string.permission_item2_title), getString(R.string.permission_item2_msg)));
        permissionBeens.add(new PermissionBean(R.drawable.permission_camera_ic, getString(R.string.permission_item3_title), getString(R.string.permission_item3_msg)));
        permissionBeens.add(new PermissionBean(R.drawable.permission_audio_ic, getString(R.string.permission_item4_title), getString(R.string.permission_item4_msg)));
        PermissionDialog.Builder builder = new PermissionDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setSubtitle(R.string.permission_alert_subtitle);
        builder.setCancelable(false);
        builder.setPermissions(permissionBeens);
        builder.setCanceledOnTouchOutside(true);
        // This runs on every dismissal, whether or not the button was pressed, so a parked scheme
        // is still handled.
        builder.setOnDismissListener(dialog -> {
            ActivityTracker.setShowPermissionPending(this, false);
            ActivityTracker.setRequestPermissionPending(this, false);
            if (intent != null) {
                handleIntent(intent);
            }
        });
        builder.setPositiveButton(R.string.permission_btn_text, (dialog, which) -> AppMinixCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 200));
        permissionDialog = builder.create();

        permissionDialog.show();
    }


    /**
     * Does nothing after agreement. onClick passes true for the terms-of-service link and false
     * for the privacy-policy link.
     */
    public void openProtocol(boolean isTermsOfServiceOrUserProtocol) {
        if (protocolAgreed) {
            return;
        }

        protocolOpened = true;
        Intent intent = new Intent(this,
                UserProtocolActivity.class);
        intent.putExtra("IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL", isTermsOfServiceOrUserProtocol);
        startActivity(intent);
    }

    /**
     * Refreshes on any successful result, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            viewModel.refresh();
        }

    }

    /**
     * Reached when onKeyDown does not consume back, that is when the start_main_process extra is
     * 8887 or showing the exit ad throws. The exit hook runs after super, and its failures are
     * only logged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            DeviceUtil.onAppExit();
        } catch (Exception e) {
            Debug.c(e);
        }
    }


    /**
     * Clicks that ClickFilter flags as too fast are dropped before dispatch.
     */
    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                openProtocol(false);
                break;
            case R.id.tv_terms_of_service:
                openProtocol(true);
                break;
            case R.id.iv_camera:
                Application app = this.getApplication();

                // Starts the AR material download and both data tasks when the material is missing
                // or out of date; the filter effects load on their own condition below.
                if (!ArMaterialConfig.isDownloaded(this) || !ArMaterialConfig.isUpdated(this)) {
                    CameraArMaterialManager.getInstance(app).load(this);
                    new ArDataPreloader(this).execute();
                    new ArDiyDataTask(this).execute();
                }

                if (!FilterConfig.isDownloaded(this)) {
                    EffectManager.getInstance(app).load(this);
                }

                ActivityTracker.setCameraClicked(true);

                GoFunctionUtils.goCamera(this);

                AnalyticsAgent.logEvent("首页点击自拍");

                if (ActivityTracker.isCameraTrackEnabled(this)) {
                    if (LanguageUtil.resolveLanguageCode(this).equals("en")) {
                    }
                }

                break;
            case R.id.iv_home_setting:
                openSetting();
                break;

            // Both skip buttons hide the ad views and tell the view model to skip the launch ad.
            case R.id.ll_start_ad_skip_in_top:
            case R.id.ll_start_ad_skip_in_bottom:
                hideAdViews();
                viewModel.skipLaunchAd();
                break;

            // A tap outside the protocol content shakes it instead of closing the dialog.
            case R.id.view_outside:
                shakeView();
                break;
            case R.id.iv_agree_check:
            case R.id.tv_agree:
                agreeProtocol();
                break;
            case R.id.ad_view_in_b:

                // Ad-free or subscribed users go straight to the web page; others go through the
                // view model's ad-click path with index 0.
                if (DeviceUtil.isAdFree(this) || SubscribePrefs.isSubscribed()) {

                    openZipaiWeb();

                } else {
                    viewModel.onAdViewClick(0);
                }

                break;


            case R.id.rl_my_page:


                // The feature preload needs a non-subscriber, the preload setting and the feature
                // pref all at once.
                if (!SubscribePrefs.isSubscribed()) {
                    final String bottomAdSlot = getString(R.string.ad_slot_album);
                    final String wmAd = getString(R.string.ad_slot_save_via_selfie);

                    if (AbTestUtils.isMosaicNewEnabled()) {
                        final String rewardVideoAdSlot = getString(R.string.ad_slot_mosaic_rewardedvideo_ad);
                    }

                    if (SubscribePrefs.isPreloadEnabled() && BeautyPreferences.isFeatureEnabled()) {
                        FeatureFlags.getInstance().preload();
                    }
                }

                // The face model is preloaded for every user before the album opens.
                FaceModelManager.getInstance().preLoadModel();

                Application application = BaseApplication.getApplication();

                // Same material check as the camera case, but without the DIY data task.
                if (!ArMaterialConfig.isDownloaded(this) || !ArMaterialConfig.isUpdated(this)) {
                    CameraArMaterialManager.getInstance(application).load(this);
                    new ArDataPreloader(this).execute();
                }
                Intent intentMyPage = new Intent(ActivityHome.this, MyPageActivityAlbum.class);
                intentMyPage.putExtra("EXTRA_FROM_HOME", true);
                intentMyPage.putExtra("EXTRA_FROM", 4);
                startActivity(intentMyPage);
                ActivityTransitions.slideUpIn(this);
                break;

            default:
                break;

        }
    }


    /**
     * Back is consumed: the exit ad is shown and the home group notified, unless
     * start_main_process is 8887. If that path throws, control falls through to super, which leads
     * to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            int type = intent.getIntExtra("start_main_process", 0);

            if (type != 8887) {
                try {

                    AdsUtil.showAds(this, "exit_app");

                    if (homeGroup != null) {
                        homeGroup.onBackKey();

                    }



                    return true;


                } catch (Exception e) {
                    Debug.c(e);
                }
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Stores the new intent so that the idle handler queued by the next onResume reads it through
     * getIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Records the pause in both local flags and in ActivityTracker before the superclass runs.
     */
    @Override
    protected void onPause() {

        resumed = false;
        paused = true;
        ActivityTracker.setHomePaused(this, true);

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * onResume clears launchAdEnabled, so a restart refreshes only if the flag was set again after
     * the last resume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Debug.b("BaseVMActivity", "onRestart");

        if (launchAdEnabled) {
            viewModel.refresh();
        }
    }

    /**
     * Loads the ad slot, queues intent handling for idle time, and clears the launch-ad and
     * protocol-opened flags.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        if (!DeviceUtil.isAdFree(this) && !SubscribePrefs.isSubscribed()) {
        }

        viewModel.loadAdSlot(needsRefresh);

        handleIntentWhenIdle();

        if (launchAdEnabled) {
            launchAdEnabled = false;
        }

        if (protocolShowing && !protocolOpened) {

        }

        protocolOpened = false;

    }

    /**
     * The logic view model learns whether a force update dialog is pending each time the home
     * screen starts.
     */
    @Override
    protected void onStart() {
        super.onStart();

        mLogicViewModel.onHomeStart(forceUpdateShowing);
    }

    /**
     * Ads are initialized before super.onCreate. The native ad is placed into the view named
     * fl_adplaceholder after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initAds();
        super.onCreate(savedInstanceState);

       MainClass.showNativeWithNameView("native_demo", ActivityHome.this, "fl_adplaceholder");
    }

    /**
     * The protocol dialog is created here but shown only when the first-launch event fires; its
     * views are cached for agreeProtocol, setTitle and shakeView.
     */
    @Override
    protected void initViews() {
        protocolDialog = new ProtocolDialog(this);
        ivAgreeCheck = protocolDialog.findViewById(R.id.iv_agree_check);
        tvTitle = protocolDialog.findViewById(R.id.tv_title);
        tvTitleContent = protocolDialog.findViewById(R.id.tv_title_content);
        llShake = protocolDialog.findViewById(R.id.ll_shake);
    }

    /** First start: the protocol holds the screen until it is agreed to. */
    private void showProtocolDialog() {
        protocolShowing = true;
        protocolDialog.show();
    }


    /**
     * Opens a fixed promotion page in WebActivity with a localized title.
     */
    private void openZipaiWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.zipai_miji));
        intent.putExtra("url", "https://promo.example/promotion/h5/20180505022747/index.html");
        startActivity(intent);
    }

    /**
     * A null intent is ignored, and an intent that arrives while the protocol shows is parked.
     * Otherwise the startup dialog check runs, and only intents with a non-empty scheme URI go
     * further.
     */
    private void handleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        if (protocolShowing) {
            this.intent = intent;
            return;
        }

        showStartupDialog();
        if (!hasSchemeExtra(intent)) {
            return;
        }

        NotificationBarPush scheme = (NotificationBarPush)
                intent.getSerializableExtra(EXTRA_SCHEME_KEY);
        String uri = scheme.getUri();
        viewModel.onInterrupted();
        viewModel.onSchemeOpened();
        // The extra is removed before dispatch, so the next idle pass on the same intent finds no
        // scheme and does nothing.
        intent.removeExtra(EXTRA_SCHEME_KEY);
        if (UrlUtil.isUnsupported(scheme.getUri())) {
            DialogUtils.showUpdateDialog(this);
        } else if (uri.startsWith("beautyplus://webview")) {
            Intent webIntent = new Intent(this, WebActivity.class);
            if (!TextUtils.isEmpty(scheme.getUrl())) {
                webIntent.putExtra("url", scheme.getUrl());
            } else {
                try {
                    Uri schemeUri = Uri.parse(uri);
                    String url = schemeUri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        webIntent.putExtra("url", url);
                    }
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
            webIntent.putExtra("from", "out_push");
            startActivity(webIntent);
        } else if (uri.startsWith("beautyplus://picturelink")) {
            // Setting this flag also blocks later announcements.
            pictureLinkShown = true;
            OperateAdDialog.showAdDialog(this, scheme.getUrl(), new PushBarListener(this, scheme));
        }
        else if (uri.startsWith("beautyplus://feedback")) {
            GoFunctionUtils.goFeedback(this, null, "");
        } else {
            UrlUtil.openUri(this, Uri.parse(uri));
        }
    }

    /**
     * A failed cast is logged and treated as no scheme. A scheme object with an empty URI also
     * counts as absent.
     */
    private boolean hasSchemeExtra(Intent intent) {
        if (intent != null) {

            NotificationBarPush scheme = null;

            try {
                scheme = (NotificationBarPush) intent.getSerializableExtra(EXTRA_SCHEME_KEY);
            } catch (Exception e) {
                Debug.c(e);
            }

            return scheme != null && !TextUtils.isEmpty(scheme.getUri());
        }

        return false;
    }


    /**
     * Skipped while an announcement or batch dialog is up. Whenever show is true, the update id
     * and check time are stored, even if the activity is finishing and no dialog appears.
     */
    private void showUpdate(UpdateBean updateBean) {
        boolean show = !announcementShowing && !batchDialogShowing;

        if (show) {
            updateDialogShowing = true;
            if (!isFinishing()) {
                Dialogs.createUpdateDialog(this, updateBean, dialog -> updateDialogShowing = false).show();
            }
            PushPrefs.saveUpdateId(this, updateBean.getId());
            PushUtil.updateCheckTime(this);
        }
    }

    /**
     * Every one of the listed conditions must hold, including that PushUtil allows a push. Type 1
     * items show a link dialog only when the link is non-empty; other types show an announcement
     * dialog whose callback clears the flag.
     */
    private void showAnnouncement(PushItemBean pushItemBean) {
        boolean show = !protocolShowing && !adShowing && !updateDialogShowing && !announcementShowing && !
                pictureLinkShown && !ActivityTracker.shouldShowStartupDialog(this) && PushUtil.needPush
                (this) && !batchDialogShowing && !forceUpdateShowing;

        if (show) {
            // 弹出公告
            if (pushItemBean.type == 1) {
                if (!TextUtils.isEmpty(pushItemBean.link)) {
                    OperateAdDialog.showAdDialog(this, pushItemBean.link, new PushDialogListener
                            (this, pushItemBean));
                    PushUtil.recordPush(this, pushItemBean);
                    announcementShowing = true;
                }
            } else {
                if (!isFinishing()) {
                    Dialog dialog = Dialogs.createAnnouncementDialog(this, pushItemBean, x -> announcementShowing = false);
                    dialog.show();
                }
                PushUtil.recordPush(this, pushItemBean);
                announcementShowing = true;
            }

            Map<String, String> map = new HashMap<>(2);
            map.put("ad_id", String.valueOf(pushItemBean.id));

        }
    }


  /**
   * Loads and runs the "gift_ads_main" ad slot.
   */
  public void clickAds(View v){
        AdsUtil.loadAndRunads(this,"gift_ads_main");
  }
    /**
     * Opens the camera directly, without the material preloading that the iv_camera click does.
     */
    public void clickCamera(View v){
      Intent intent = new Intent(this,ActivityCamera.class);
      startActivity(intent);
  }
  /**
   * Opens the album without the extras and preloads that the rl_my_page click adds.
   */
  public void clickEdit(View v){
      Intent intent = new Intent(this,MyPageActivityAlbum.class);
      startActivity(intent);
  }
  /**
   * Opens settings with a plain startActivity, so no result comes back and no refresh follows.
   */
  public void clickSetting(View v){
      Intent intent = new Intent(this,ActivitySetting.class);
      startActivity(intent);
  }

    private void onDataChanged(Boolean b) {

    }

    /**
     * Sets the content view from the same layout name that getLayoutId resolves.
     */
    public void msetContentView() {
        setContentView(ModUtils.getIdLayout(this, "_sweet_activity_main"));
    }
}
