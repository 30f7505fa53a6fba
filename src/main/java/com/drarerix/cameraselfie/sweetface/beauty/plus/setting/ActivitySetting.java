/*
 * Builds the settings screen. onCreate creates the settings, follow-us and account presenters,
 * then initViews wires the rows, switches and clicks, and onResume refreshes the account header,
 * the image-quality label and the pre-release and debug rows. Most switches read their stored
 * preference once when set up and write it back from a state-change listener, so the screen keeps
 * no copy of those values. Clicks mostly land in onClick, which drops rapid repeats and then
 * either starts another screen or hands the work to a presenter. The contract callbacks further
 * down turn results into toasts, dialogs and header updates, and finish() sets a result when the
 * caller came from the camera or the cache was cleared.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.beauty.BgEnhancer;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.camera.util.CameraSettingUtil;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.came.widget.CompatShadowToolBar;
import com.drarerix.came.widget.PraiseFeedbackDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdCacheManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdItemCache;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.about.ActivityAbout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountContract;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountInfoActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountInfoPresenter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting.ImageQualityActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus.FollowUsContract;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus.FollowUsPresenter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util.CacheManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.widget.SwitchView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.FeatureUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import com.renvozo.template.feedback.util.PreReleaseConfig;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.core.prefs.CachePrefs;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.PictureSettings;
import app.beauty.pref.SettingPrefs;
import app.beauty.pref.SubscribePrefs;

/**
 * 设置页面
 */

public class ActivitySetting extends BaseActivity implements View.OnClickListener,
        SettingContract.SettingView,FollowUsContract.FollowUsView,
        AccountContract.AccountInfoView{

    /**
     * Created in onCreate before initViews. It handles billing connection, purchase restore,
     * location requests and the country picker, and it is torn down in onDestroy.
     */
    private SettingContract.SettingPresenter settingPresenter;
    /**
     * Receives the three social follow icon clicks from onClick.
     */
    FollowUsPresenter followUsPresenter;
    /**
     * Asked to load the account on every onResume.
     */
    private AccountContract.AccountInfoLoader accountPresenter;

    /**
     * Counts taps on the find-us row. From the tenth tap on, unlockDebugMenu reveals the A/B test
     * and location test rows. The count is never reset, so every later tap repeats the reveal.
     */
    private int debugUnlockClicks;

    private TextView userNameView;
    private TextView editProfileView;
    private ImageView avatarView;
    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView instagramIcon;

    private RelativeLayout abTestLayout;
    private LinearLayout preReleaseSwitchLayout;

    /**
     * Holds the EXTRA_FROM value from the launching intent, or 0 when it is absent. It is read
     * after the views are built.
     */
    private int fromSource = 0;

    /**
     * 跳转至当前界面的Intent的key
     */
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";

    /**
     * Set as soon as the first environment-switch confirmation dialog is shown. From then on,
     * toggles are applied without asking again.
     */
    boolean environmentTipShown = false;

    public static final int RESULT_CODE_OK = 1;

    /**
     * Mirror setting
     */
    private void setupMirrorSwitch() {
        SwitchView mirrorSwitch = findViewById(R.id.switch_mirror);
        boolean currentState = CameraSettingUtil.isMirrorOpened(this);
        mirrorSwitch.setOpened(currentState);
        // Each toggle is written straight to the camera setting. Nothing on this screen holds its
        // own copy of the mirror state.
        mirrorSwitch.setOnStateChangedListener((v, isChecked) -> {
            CameraSettingUtil.setMirrorOpened(ActivitySetting.this, isChecked);
        });
    }


    /**
     * AutoSave setting
     */
    private void setupAutoSaveSwitch() {
        SwitchView autoSaveSwitch = findViewById(R.id.switch_auto_save);
        boolean currentState = CameraPreferences.isAutoSaveOpened(this);
        autoSaveSwitch.setOpened(currentState);
        autoSaveSwitch.setOnStateChangedListener((v, isChecked) -> {
            // Flags the value as user-chosen, then stores it. Both writes happen on every toggle,
            // whether it turns on or off.
            CameraPreferences.setAutoSaveChangedByUser(this, true);
            CameraPreferences.setAutoSaveOpened(this, isChecked);
        });
    }


    private void setupAutoSaveOriginalSwitch() {
        SwitchView autoSaveOriSwitch = findViewById(R.id.switch_auto_save_ori);
        boolean currentState = CameraPreferences.isAutoSaveOriginalOpened(this);
        autoSaveOriSwitch.setOpened(currentState);
        autoSaveOriSwitch.setOnStateChangedListener((v, isChecked) -> {
            CameraPreferences.setAutoSaveOriginalOpened(this, isChecked);
        });

    }

    /**
     * 配置背景增强开关
     */
    private void setupEnhanceSwitch() {
        ((RelativeLayout) findViewById(R.id.bg_enhance_container)).setVisibility(View.VISIBLE);
        // This method is only called when BgEnhancer.isEnabled(), so the row and its divider are
        // made visible here rather than in initViews.
        findViewById(R.id.line_enhance).setVisibility(View.VISIBLE);
        SwitchView enhanceSwitch = findViewById(R.id.switch_enhance);
        enhanceSwitch.setOpened(CameraPreferences.isBgEnhanceOpened());
        enhanceSwitch.setOnStateChangedListener((v, isChecked) -> {
            // Logs the toggle as an analytics key-value event with an on or off label, then stores
            // the new state through a setter that takes no Context.
            AnalyticsAgent.logKeyValueEvent("set_colorplus_clk", "背景增强开关", isChecked ? "开" : "关");
            CameraPreferences.setBgEnhanceOpened(isChecked);
        });
    }

    private void setupCache() {
        // Shows the current cache size. Clearing sets the label to 0KB without measuring again and
        // sets cacheCleared, so finish() reports RESULT_OK.
        final TextView tvCache = findViewById(R.id.tv_cache);
        tvCache.setText(CacheManager.getCacheSize(this));

        findViewById(R.id.ll_clean_cache).setOnClickListener(v -> {
            CacheManager.clearAllCache(this);
            tvCache.setText("0KB");
            cacheCleared = true;
        });
        // These two steps run every time setupCache runs, not only on a clear. The cached
        // preference value is emptied and the operation ad cache is cleared on each screen open.
        CachePrefs.setCachedValue(this, "");
        notifyUpdateAd();
    }

    private void notifyUpdateAd() {
        // Looks up the ad cache by its fixed key. A null result means no such cache is registered,
        // and nothing is cleared.
        AdItemCache adItemCache = AdCacheManager.getInstance().getCache("MTOperationAdManager");
        if (adItemCache != null) {
            adItemCache.clear(this);
        }
    }

    private void setupSpeechBubbleSwitch() {
        SwitchView speechBubbleSwitch = findViewById(R.id.switch_speech_bubble);
        speechBubbleSwitch.setOpened(CameraPreferences.isSpeechBubbleOpened(this));
        speechBubbleSwitch.setOnStateChangedListener((v, isChecked) -> {
            CameraPreferences.setSpeechBubbleOpened(ActivitySetting.this, isChecked);
        });
    }


    private void setupPlaceholder(){
    }

    private void setupGenderSwitch() {
        SwitchView switchGender = findViewById(R.id.switch_gender);
        boolean currentState = CameraPreferences.isGenderMakeupOpened(this);
        switchGender.setOpened(currentState);
        switchGender.setOnStateChangedListener((v, isChecked) -> {
            // Saves the new state first, then logs the analytics event describing the change.
            CameraPreferences.setGenderMakeupOpened(this, isChecked);
            AnalyticsAgent.logKeyValueEvent("click_makeup_button", "状态", isChecked ? "调整为开启" : "调整为关闭");
        });
    }

    private void setupBeverageAcneSwitch() {
        // Follows the same read-once, write-on-toggle pattern as the other switches, against the
        // remove-beverage-acne preference.
        SwitchView switchGender = findViewById(R.id.switch_remove_beverageacne);
        boolean currentState = CameraPreferences.isRemoveBeverageAcneOpened(this);
        switchGender.setOpened(currentState);
        switchGender.setOnStateChangedListener((v, isChecked) -> {

            CameraPreferences.setRemoveBeverageAcneOpened(ActivitySetting.this, isChecked);

        });

    }
    private void setupShutterSoundSwitch() {
        SwitchView shutterSound = findViewById(R.id.switch_shutter_sound);
        boolean currentState = CameraPreferences.isShutterSoundOpened(this);
        shutterSound.setOpened(currentState);
        shutterSound.setOnStateChangedListener((v, isChecked) -> {
            CameraPreferences.setShutterSoundOpened(this, isChecked);
        });
    }




    private void setupStickerSwitch() {
        SwitchView stickerSwitch = findViewById(R.id.switch_sticker);
        // Also sets the image-quality label, so it is filled in during initViews before onResume
        // sets it again.
        updateImageResolution();
        // When stickers are unsupported, the row and its divider are left untouched and the switch
        // gets no listener.
        if(FeatureUtils.isStickerSupported()) {
            findViewById(R.id.line_1).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_sticker).setVisibility(View.VISIBLE);
            stickerSwitch.setOpened(ArMaterialConfig.isStickerOpened(this));
            stickerSwitch.setOnStateChangedListener((v, isChecked) -> {
                ArMaterialConfig.setStickerOpened(this, isChecked);
            });
        }
    }
    private void setupWaterMarkSwitch() {
        SwitchView shutterSound = findViewById(R.id.switch_water_mark);

        boolean currentState = CameraPreferences.isWaterMarkOpened(ActivitySetting.this);
        shutterSound.setOpened(currentState);

        shutterSound.setOnStateChangedListener((v, isChecked) -> {
            CameraPreferences.setWaterMarkOpened(ActivitySetting.this, isChecked);

        });


    }


    private void readIntentSource() {
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no EXTRA_FROM.
        fromSource = intent.getIntExtra(EXTRA_FROM_KEY, 0);
    }

    private void updateImageResolution() {
        TextView tvImageResolution = findViewById(R.id.tv_image_resolution);
        // Turns the stored picture-quality code into its label through getImageQualityText.
        tvImageResolution.setText(getImageQualityText(PictureSettings.getPictureQuality(this)));
    }

    /**
     * Shared by both places that reveal the choose-country switch. Each toggle stores the flag and
     * then asks the presenter for the location again, and showLocation displays the answer.
     */
    SwitchView.OnStateChangedListener countrySwitchListener = (v, isChecked) -> {
        ActivityTracker.setChooseCountryOpened(ActivitySetting.this,isChecked);
        settingPresenter.requestLocation();
    };

    private void unlockDebugMenu() {
        debugUnlockClicks += 1;
        // The count keeps growing past 10, so the eleventh and later taps repeat the same reveal
        // and register the same listeners again.
        if (debugUnlockClicks >= 10) {
            abTestLayout.setVisibility(View.VISIBLE);
            View abTestView = findViewById(R.id.tv_abtest);
            abTestView.setOnClickListener(this);
            // Persists that the A/B test entry was unlocked. initCommonViews overwrites this flag
            // with the debug switch state the next time the screen is built.
            ActivityTracker.putBoolean(this, "IS_SETTING_ABCODE", true);

            findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_setting_location).setOnClickListener(this);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(ActivityTracker.isChooseCountryOpened(this));
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOnStateChangedListener(countrySwitchListener);

        }
    }

    /**
     * Called by both the back button and the back key. Finishing goes through the overridden
     * finish(), which decides the result code.
     */
    public void markActivityCalled() {
        finish();
    }



    protected void initUserViews() {
        userNameView = findViewById(R.id.tv_user_name);
        editProfileView = findViewById(R.id.tv_edit_profile);
        avatarView = findViewById(R.id.iv_avatar_new);

        // Shows the logged-out label until the account loaded in onResume replaces it. This runs
        // after initViews.
        userNameView.setText(getString(R.string.log_in) + "/ " + getString(R.string.sign_up));
    }

    /**
     * Wires the fixed rows, then reveals the debug, pre-release and subscription rows according to
     * their flags, and finally runs each setup method. The social icons and abTestLayout must be
     * looked up before initCommonViews runs, because it dereferences them.
     */
    protected void initViews() {


        findViewById(R.id.tv_find_us).setOnClickListener(this);


        findViewById(R.id.tv_setting_about).setOnClickListener(this);
        findViewById(R.id.tv_help_feedback).setOnClickListener(this);
        findViewById(R.id.tv_referral).setOnClickListener(this);


        facebookIcon = findViewById(R.id.iv_follow_facebook);
        instagramIcon =  findViewById(R.id.iv_follow_ins);
        twitterIcon = findViewById(R.id.iv_follow_twitter);

        // Looked up here, but only made visible in onResume once the pre-release build is
        // verified.
        preReleaseSwitchLayout = findViewById(R.id.ll_pre_release_switch);

        abTestLayout = findViewById(R.id.rl_abtest_setting);

        initCommonViews();


        // Reveals the debug-only rows for the home-duration and AR-download tests. Each switch
        // writes straight to ActivityTracker.
        if (DebugSwitch.isOpen()) {
            findViewById(R.id.ll_test_home_duration).setVisibility(View.VISIBLE);
            SwitchView homeDurationSwitch = findViewById(R.id.switch_formal_home_duration);
            homeDurationSwitch.setOpened(ActivityTracker.isFormalHomeDuration(this));
            homeDurationSwitch.setOnStateChangedListener((v, isChecked) -> ActivityTracker.setFormalHomeDuration(this, isChecked));
            findViewById(R.id.ll_test_ar_download).setVisibility(View.VISIBLE);
            SwitchView arDownloadSwitch = findViewById(R.id.switch_ar_download);
            arDownloadSwitch.setOpened(ActivityTracker.isFormalHomeDuration(ActivitySetting.this));
            arDownloadSwitch.setOnStateChangedListener((v, isChecked) -> ActivityTracker.setArDownloadTest(this, isChecked));
        }

        if (DebugSwitch.isOpen()) {
            findViewById(R.id.ll_test_print_faceInfos).setVisibility(View.VISIBLE);
            SwitchView printSwitch = findViewById(R.id.switch_test_print_faceInfos);
            printSwitch.setOpened(ActivityTracker.isPrintFaceInfos(this));
            printSwitch.setOnStateChangedListener((v, isChecked) -> ActivityTracker.setPrintFaceInfos(this, isChecked));
        }
        // The location test row appears for debug builds or a verified pre-release.
        // unlockDebugMenu can reveal the same row later with the same listener.
        if (DebugSwitch.isOpen() || PreReleaseConfig.isPreReleaseVerified()) {
            findViewById(R.id.ll_test_location).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_setting_location).setOnClickListener(this);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(ActivityTracker.isChooseCountryOpened(this));
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOnStateChangedListener(countrySwitchListener);
        }
        // The subscribe row, its divider and its click listener are only set up when the subscribe
        // entry preference is on.
        if (SubscribePrefs.isSubscribeEntryOpened(this)) {
            findViewById(R.id.ll_sub).setVisibility(View.VISIBLE);
            findViewById(R.id.view_divide4).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sub).setOnClickListener(this);
        }

        if (DebugSwitch.isOpen()) {
            findViewById(R.id.rl_consume).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_consume).setOnClickListener(this);

            findViewById(R.id.fl_ar_environment).setVisibility(View.VISIBLE);
            final SwitchView arEnvironmentSwitch = findViewById(R.id.switch_ar_environment);
            arEnvironmentSwitch.setOpened(ArMaterialConfig.isArTestEnvironment(this));
            arEnvironmentSwitch.setOnStateChangedListener((v, isChecked) -> {

                // Switching the AR environment discards what was fetched from the old one. The AR
                // and filter config versions are emptied, the AR material and effect managers are
                // reset, and the filter flags are set to not preloaded and not downloaded. Only
                // after that are AR data and effects preloaded again, so the preloads start from
                // the cleared state.
                ArMaterialConfig.setArTestEnvironment(this, isChecked);

                ArMaterialConfig.setArConfigVersion(this, "");
                CameraArMaterialManager.getInstance().reset();

                FilterConfig.setFilterPreloaded(this,false);
                FilterConfig.setFilterDownloaded(this,false);
                EffectManager.getInstance(this).reset();

                FilterConfig.setFilterConfigVersion(this,"");
                ArDataPreloader arDataPreloader = new ArDataPreloader(this);
                arDataPreloader.preload();
                EffectManager.getInstance(this).startPreload(this);
            });

        } else {
            findViewById(R.id.rl_consume).setVisibility(View.GONE);
        }

        // The feedback row, the help-feedback entry and their divider are hidden together when
        // AiPortraitGate is enabled, and shown otherwise.
        findViewById(R.id.ll_feedback).setVisibility(AiPortraitGate.isEnabled(this)?View.GONE: View.VISIBLE);
        findViewById(R.id.tv_help_feedback).setVisibility(AiPortraitGate.isEnabled(this)?View.GONE: View.VISIBLE);
        findViewById(R.id.line_feedback).setVisibility(AiPortraitGate.isEnabled(this)?View.GONE: View.VISIBLE);

        // Each setup method finds its own views. The enhance switch is only set up when BgEnhancer
        // is enabled.
        setupStickerSwitch();
        setupGenderSwitch();
        setupAutoSaveSwitch();
        setupWaterMarkSwitch();
        setupMirrorSwitch();
        setupAutoSaveOriginalSwitch();
        setupShutterSoundSwitch();
        setupCache();
        setupPlaceholder();
        setupSpeechBubbleSwitch();
        setupBeverageAcneSwitch();
        if (BgEnhancer.isEnabled()) {
            setupEnhanceSwitch();
        }

        if (DebugSwitch.isOpen()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_test).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_version)).setText(String.format("%s V%s", getString(R.string.app_name), getAppVersionName()));

    }

    /**
     * Returns this package's versionName, or null when the lookup throws. A null value is
     * formatted into the version label as the text null.
     */
    public String getAppVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            Debug.logException(e);
        }
        return versionName;
    }

    /**
     * Wires the back, social, rating, restore and account clicks. It reads twitterIcon,
     * facebookIcon, instagramIcon and abTestLayout, so initViews must assign them first.
     */
    protected void initCommonViews() {

        findViewById(R.id.ibtn_back).setOnClickListener(this);

        // When DeviceUtil.isTwitterSupported is false, the icon is hidden and never gets a click
        // listener.
        if(DeviceUtil.isTwitterSupported(this)){
            twitterIcon.setOnClickListener(this);
        } else {
            twitterIcon.setVisibility(View.GONE);
        }

        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        findViewById(R.id.tv_rate_us).setOnClickListener(this);
        findViewById(R.id.tv_restore_purchases).setOnClickListener(this);

        // Debug builds show the A/B test row and store the flag as true. Other builds hide the row
        // and store false, which undoes an earlier unlock from the find-us taps.
        if (DebugSwitch.isOpen()) {
            abTestLayout.setVisibility(View.VISIBLE);
            ActivityTracker.putBoolean(this, "IS_SETTING_ABCODE", true);
            View abTestView = findViewById(R.id.tv_abtest);
            abTestView.setOnClickListener(this);
        } else {
            abTestLayout.setVisibility(View.GONE);
            ActivityTracker.putBoolean(this, "IS_SETTING_ABCODE", false);
        }

        CompatShadowToolBar toolBar = findViewById(R.id.topbar);
        // The shadow height is 2dp, converted to whole pixels for this device.
        toolBar.setShadowHeight(DeviceUtils.dpToPxInt(2.0F));

        findViewById(R.id.rl_account_info).setOnClickListener(this);
    }



    /**
     * An item that is already owned is treated as restored and gets the same toast as
     * onPurchaseSucceeded and onRestoreSuccess.
     */
    @Override
    public void onItemAlreadyOwned() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.purchases_restored);
    }

    /**
     * Shows a one-button dialog saying no newer version exists.
     */
    public void showLatestVersion() {
        DialogUtils.showViewDialog(this, DialogUtils.createNormalContainerView(this,
                getString(R.string.no_has_new_version),
                getString(R.string.latest_version)), getString(R.string.dialog_i_konw), null, null, true, true);

    }






    /**
     * Puts back the same login/sign-up label that initUserViews sets, hides the edit-profile link
     * and shows the default avatar.
     */
    @Override
    public void showLoggedOut(){
        userNameView.setText(getString(R.string.log_in) + "/ " + getString(R.string.sign_up));
        editProfileView.setVisibility(View.GONE);
        avatarView.setImageResource(R.drawable.account_default_avatar);
    }




    @Override
    public void onPurchaseSucceeded() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.purchases_restored);

    }

    /**
     * A connected billing client shows the nothing-to-restore tip, the same message
     * onItemUnavailable shows.
     */
    @Override
    public void onBillingConnected() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.restore_purchases_null_tip);

    }


    @Override
    public void onRestoreSuccess() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.purchases_restored);
    }

    /**
     * A canceled purchase shows the setup-failure message rather than a restore message.
     */
    @Override
    public void onPurchaseCanceled() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.google_play_setup_failure);
    }

    @Override
    public void onItemUnavailable() {
        ToastUtils.showMessage(ActivitySetting.this, R.string.restore_purchases_null_tip);
    }

    /**
     * 跳转到反馈
     *
     * @param view
     */
    public void feedback(View view) {
        // Uses the same global fast-click filter as onClick, then does exactly what the
        // help-feedback row does.
        if (ClickFilter.isFastClick()) {
            return;
        }
        AnalyticsAgent.logEvent("home_set_suggestion");
        GoFunctionUtils.openHelpFeedback(this);

    }


    /**
     * Set by the clean-cache row and read in finish(), so the caller learns that the cache
     * changed.
     */
    private boolean cacheCleared;

    @Override
    public void finish() {
        // Sets RESULT_OK with an empty intent when the activity was launched with FROM_CAMERA true
        // or the cache was cleared. Otherwise no result is set, and the caller gets the platform
        // default of RESULT_CANCELED.
        if (getIntent().getBooleanExtra("FROM_CAMERA", false) || cacheCleared) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    @Override
    public void onRestoreFailed() {
        // Offers a help action for a failed restore. Tapping it opens the restore-failure help
        // with this page as the source and logs a Firebase event.
        DebugSwitch.showDialog(
                ActivitySetting.this,
                null,
                getString(R.string.purchase_restore_failed),
                getString(R.string.solve_now),
                (dialog, which) -> {
                    GoFunctionUtils.openRestoreFailureHelp(this, "设置页");
                    FirebaseAgent.logEvent(getApplicationContext(), "iap_fail_solve_click");
                },
                null,
                true
        );
    }

    /**
     * Opens the image-quality settings with request code 10086. The new quality appears because
     * onResume calls updateImageResolution when this screen comes back.
     */
    public void imageResolution(View view) {
        Intent intent = new Intent(ActivitySetting.this, ImageQualityActivitySetting.class);
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onClick(View view) {
        // One fast-click check guards every click here.
        if (ClickFilter.isFastClick()) {
            return;
        }

        // Dispatches on the clicked view's id. An id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.ibtn_back:
                markActivityCalled();
                break;
            case R.id.tv_find_us:
                // Each tap counts toward the ten-tap debug unlock.
                unlockDebugMenu();
                break;



            case R.id.tv_rate_us:
                AnalyticsAgent.logEvent("home_set_evaluate");
                // Opens the rating URL with a VIEW intent. The reminder flag is cleared only when
                // startActivity succeeds. A failure is logged and shown as a toast.
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(getString(R.string.software_grade_url))));
                    // 将设置页评分提醒状态设为false
                    SettingPrefs.setNeedShowPraiseDialog(this, false);
                } catch (Exception e) {
                    Debug.logException(e);
                    ToastUtils.showFailure(this, R.string.open_failed);
                }
                break;
            case R.id.tv_setting_about:
                AnalyticsAgent.logEvent("home_set_about");
                Intent aboutIntent = new Intent(ActivitySetting.this, ActivityAbout.class);
                startActivity(aboutIntent);
                break;

            case R.id.iv_follow_facebook:
                AnalyticsAgent.logEvent("home_set_fb");
                followUsPresenter.onFacebookClicked();
                break;

            case R.id.iv_follow_ins:
                AnalyticsAgent.logEvent("home_set_ins");
                followUsPresenter.onInstagramClicked();
                break;

            case R.id.iv_follow_twitter:
                followUsPresenter.onTwitterClicked();
                break;

            case R.id.tv_restore_purchases:
                AnalyticsAgent.logEvent("home_set_purchase");
                // This row only connects billing. The debug tv_consume row is the one that calls
                // restorePurchases.
                settingPresenter.connectBilling();
                break;
            case R.id.ll_sub:
                SubscribeActivity.startWithSource(this, "设置页");
                break;
            case R.id.tv_consume:
                settingPresenter.restorePurchases();
                break;


            case R.id.tv_referral:
                GoFunctionUtils.openReferral(ActivitySetting.this, "setting");
                break;
            case R.id.tv_help_feedback:
                AnalyticsAgent.logEvent("home_set_suggestion");
                GoFunctionUtils.openHelpFeedback(this);
                break;

            case R.id.tv_abtest:
                Intent intent = new Intent(this,ABTestActivitySetting.class);
                startActivity(intent);
                break;

            case R.id.btn_setting_location:
                settingPresenter.openCountryPicker();
                break;
            case R.id.rl_account_info:
                // Logged-out users go to the login screen with EXTRA_FROM set to 8. Logged-in
                // users go to their account info.
                if(!AccountModel.getInstance().isLoggedIn()){
                    AnalyticsAgent.logEvent("home_set_login");
                    Intent loginIntent = new Intent(this, AccountLoginActivity.class);
                    loginIntent.putExtra("EXTRA_FROM", 8);
                    startActivity(loginIntent);
                } else {
                    startActivity(new Intent(this, AccountInfoActivity.class));

                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenters are created before initViews, so every listener it installs finds them
        // set. The user views come after initViews, and the praise dialog is shown last, only when
        // the preference asks for it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting);
        settingPresenter = new SettingPresenterImpl(this, this);
        followUsPresenter = new FollowUsPresenter(this, this);
        accountPresenter = new AccountInfoPresenter(this);

        initViews();
        initUserViews();

        readIntentSource();

        if (SettingPrefs.isNeedShowPraiseDialog(this)) {
            showPraiseDialog();
        }
    }

    /** The rating reminder: its rate and feedback buttons do what this page's rows do. */
    private void showPraiseDialog() {
        // performClick runs onClick, so the fast-click filter applies, and choosing rate also
        // clears the reminder flag.
        new PraiseFeedbackDialog.PraiseDialogBuilder(this)
                .setRateListener((dialog, id) -> findViewById(R.id.tv_rate_us).performClick())
                .setFeedbackListener((dialog, id) -> findViewById(R.id.tv_help_feedback).performClick())
                .create().show();
    }

    @Override
    protected void onDestroy() {
        // Calls super first, then the presenter's initArAgent and onDestroy, in that order.
        super.onDestroy();
        settingPresenter.initArAgent();
        settingPresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through markActivityCalled. The method reports every key, back included,
        // as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markActivityCalled();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the logPageStart call in onResume for the same page name.
        AnalyticsAgent.logPageStop("profilepage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or account info refreshes the header.
        accountPresenter.loadAccount();
        // The GONE check makes this block run only once. After the layout is shown, later resumes
        // skip binding the environment switch again.
        if (PreReleaseConfig.isVerified() && preReleaseSwitchLayout.getVisibility() == View.GONE) {
            preReleaseSwitchLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
            SwitchView environmentSwitch = findViewById(R.id.switch_formal_environment);
            environmentSwitch.setOpened(PreReleaseConfig.isFormalEnvironment());
            environmentSwitch.setOnStateChangedListener(new FormalEnvironmentListener());
        }
        if (PreReleaseConfig.isPreReleaseVerified()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
        }
        // For debug builds or a verified pre-release, every resume re-syncs the choose-country
        // switch and requests the location. The pre-IAP switch writes straight to
        // PreReleaseConfig.
        if (DebugSwitch.isOpen() || PreReleaseConfig.isPreReleaseVerified()) {
            findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
            ((SwitchView) findViewById(R.id.switch_choose_country)).setOpened(ActivityTracker.isChooseCountryOpened(this));
            settingPresenter.requestLocation();
            findViewById(R.id.ll_pre_iap_switch).setVisibility(View.VISIBLE);
            SwitchView preIapSwitch = findViewById(R.id.switch_pre_iap);
            preIapSwitch.setOpened(PreReleaseConfig.isIapSwitch());
            preIapSwitch.setOnStateChangedListener((v, isChecked) -> {
                PreReleaseConfig.setIapSwitch(isChecked);
            });
        }

        AnalyticsAgent.logPageStart("profilepage");



        // Picks up a quality change made on the image-quality screen.
        updateImageResolution();

        ((SwitchView) findViewById(R.id.switch_promotions)).setOpened(ActivityTracker.isPromotionsOpened(this));
    }


    /**
     * Only the first toggle of the environment switch is confirmed. environmentTipShown is set
     * before the dialog opens, so later toggles call setFormalEnvironment directly. The first
     * toggle is handed to LocationSwitchCallback together with the new state and the switch.
     */
    class FormalEnvironmentListener implements SwitchView.OnStateChangedListener {
        final ActivitySetting activity = ActivitySetting.this;

        @Override
        public void onStateChanged(final SwitchView v, final boolean isChecked) {
            if (environmentTipShown) {
                PreReleaseConfig.setFormalEnvironment(isChecked);
            } else {
                final String preTipText = getString(R.string.dialog_pre_environment_tips);
                // Turning the switch on shows the formal-environment tip. Turning it off shows the
                // pre-release tip.
                String formTipText = isChecked ? getString(R.string.dialog_formal_environment_tips) : preTipText;

                environmentTipShown = true;
                DialogUtils.showTextDialog(ActivitySetting.this,
                        formTipText,
                        ActivitySetting.this.getString(R.string.ok),
                        ActivitySetting.this.getString(R.string.cancel),
                        new LocationSwitchCallback(this, isChecked, v));
            }
        }
    }

    @Override
    public void showLoadingState() {
        // Shows the edit-profile link and hides the login tips.
        editProfileView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_login_tips).setVisibility(View.GONE);
    }


    @Override
    public void showNoNetwork() {
        showNoNetDialog(this);
    }


    /**
     * Passes the URL to WebActivity under the url extra. It is used by openWebPage and as the
     * fallback in launchIntentOrWeb.
     */
    private void openInWebActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void showConfirmDialog(String msg) {
        // The dialog's choice goes to a SettingStateCallback built around this activity.
        DialogUtils.showTitledDialog(this, msg, getString(R.string.ok), getString(R.string.cancel),
                new SettingStateCallback(this));
    }


    @Override
    public void onErrorCode(int errorCode) {
        NetworkUtils.showNetworkError(this, errorCode);
    }


    /**
     * Maps quality codes to labels: 0 is lower, 2 is higher and 3 is ultra. Any other value, 1
     * included, falls to normal. For example, a stored 5 shows the normal label.
     */
    private String getImageQualityText(int imageQuality) {
        if (imageQuality == 0) {
            return getString(R.string.setting_image_quality_lower);
        } else if (imageQuality == 3) {
            return getString(R.string.setting_image_quality_ultra);
        } else if (imageQuality == 2) {
            return getString(R.string.setting_image_quality_higher);
        } else {
            return getString(R.string.setting_image_quality_normal);
        }
    }

    @Override
    public void openWebPage(String url) {
        openInWebActivity(url);

    }

    /**
     * A null profile leaves the header unchanged. The avatar request skips the disk cache but not
     * the memory cache. The default avatar stands in as the placeholder, error and fallback image.
     */
    @Override
    public void showAccountInfo(AccountProfile accountInfo){
        if(accountInfo != null){
            userNameView.setText(accountInfo.getScreenName());
            RequestOptions options = new RequestOptions().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fallback(R.drawable.account_default_avatar)
                    .placeholder(R.drawable.account_default_avatar)
                    .error(R.drawable.account_default_avatar)
                    .format(DecodeFormat.PREFER_ARGB_8888);

            // An avatar string that is neither an http nor an https URL gets a NonMatchingKey
            // signature added to the options before loading.
            if (!URLUtil.isHttpsUrl(accountInfo.getAvatarUrl()) && !URLUtil.isHttpUrl(accountInfo.getAvatarUrl())) {
                options = options.signature(new NonMatchingKey(this));
            }

            ImageLoader.getInstance().loadActivityImageOptions(this, avatarView, accountInfo.getAvatarUrl(), options);
        }

    }

    @Override
    public void showUpdate(UpdateBean bean){
        DialogUtils.showUpdateBeanDialog(ActivitySetting.this, bean);
    }

    /**
     * Shows the country, the country code and the device region code on the location button,
     * separated by dashes.
     */
    @Override
    public void showLocation(LocationBean bean){
        ((Button)findViewById(R.id.btn_setting_location)).setText(bean.getCountry() + "---" + bean.getCountry_code()
                + "-----" + DeviceUtil.getRegionCode(this));
    }

    @Override
    public void launchIntentOrWeb(Intent intent, String webPageUrl){
        // Tries the given intent first. If starting it throws, for example when no app can handle
        // it, the web page URL is opened instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            openInWebActivity(webPageUrl);
        }
    }


    /**
     * 展示无网提示框
     *
     * @param context
     */
    private void showNoNetDialog(Context context) {
        // Skips the dialog once the activity is finishing, so no dialog is opened on a closing
        // screen.
        if (!isFinishing()) {
            DialogUtils.showTwoTextDialog(context, context.getString(R.string.attention),
                    context.getString(R.string.no_net_meassage),
                    context.getString(R.string.ok), null, null);
        }
    }

}
