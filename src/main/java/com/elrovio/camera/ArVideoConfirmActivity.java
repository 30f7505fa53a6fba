/*
 * Previews a just-recorded AR video in an MTMVCoreFragment player and lets the user go back, save
 * and return to the camera, save and open the share page, or convert the clip to a GIF. start2
 * packs the path, size and AR info into the Intent, and onCreate reads them, loads the native
 * video libraries, builds the bottom bar and attaches the player fragment. Taps go through onClick
 * to handlers that check free storage, send statistics and run an ActionChain: first an optional
 * paid-filter dialog, then the export through mtmvFragment.saveVideo. The fragment then calls
 * onSaveSuccess or onSaveFailed, which use the saveFailed flag to choose between the
 * return-to-camera path and the share page. isFirstSave makes sure the video is exported at most
 * once.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.BottomBarHelper;
import com.elrovio.camera.beauty.MovieFilterManager;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.beautymain.utils.BeautyMainHelper;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.PaidMaterialManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.mtmvcore.ExitObserver;
import com.drarerix.came.mtmvcore.MTMVCoreFragment;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.AppsFlyerTracker;
import com.drarerix.came.statistics.FacebookAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.puzzle.patchedworld.f.device.MediaStoreUtil;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.IconFrontLayout;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.ActionChain;
import com.drarerix.came.widget.wheelview.CheckStrokeTextView;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.ImageShareNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import ffmpeg.loader.NativeLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * AR视频导出保存确认页
 *
 */
public class ArVideoConfirmActivity extends BaseCameraConfirmActivity
        implements FragmentLifecycleHelper.HostActivityCallback, ExitObserver.ExitListener, MTMVCoreFragment.FragmentCallback, View.OnClickListener, View.OnLayoutChangeListener {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_AR_VIDEO_INFO = "AR_VIDEO_INFO";
    public static final String EXTRA_VIDEO_MULTI_RECORD = "VIDEO_MULTI_RECORD";

    public static final int REQUEST_CODE_CONFIRM = 1234;
    /**
     * Bounds for GIF conversion, in milliseconds; arVideoInfo.getDuration() is multiplied by 1000
     * before it is compared with them.
     */
    private static final int MAX_DURATION_MS = 6000;
    private static final int MIN_DURATION_MS = 500;

    /**
     * Stored in durationErrorType by isDurationOutOfRange; only TOO_LONG makes onGifClick show a
     * tip.
     */
    private static final int DURATION_ERROR_TOO_SHORT = 1;
    private static final int DURATION_ERROR_TOO_LONG = 2;

    public static final float SIZE_EPSILON = 0.02f;

    int videoWidth;
    int videoHeight;

    FrameLayout fl_container;
    MTMVCoreFragment mtmvFragment;

    private BottomBarHelper bottomBarHelper;

    String videoPath = null;

    /**
     * Despite its name, this is the path selector for the save callbacks. true means save-and-back
     * (addSaveCleanupAction) and false means save-and-share (addShareCallback). onSaveSuccess,
     * onSaveFailed and ArAnalyAgent.reportSave all branch on it.
     */
    private boolean saveFailed = false;

    /**
     * Export target from AppPaths.getVideoSavePath(). It is set just before saveVideo and reused
     * later by the share page and the media-store insert.
     */
    private String savedPath;

    private ArAnalyAgent.ArVideoInfo arVideoInfo;
    private boolean isMultiRecord;

    boolean finishOnStop;
    private boolean hasUsableFilter;

    /**
     * First paid filter found in the video's filter list by findUsableFilter. While it is null,
     * every paid-filter dialog step is skipped.
     */
    private Filter paidFilter;
    boolean isNarrowScreen;
    private RelativeLayout rootLayout;
    private String shareSource;
    private int durationErrorType = 0;

    /**
     * Returns false when there is no AR info, so GIF conversion stays enabled. Otherwise it
     * converts seconds to ms: 7.2 s gives 7200 > 6000, which is TOO_LONG, and 0.3 s gives 300 <
     * 500, which is TOO_SHORT. durationErrorType is written only when the result is true.
     */
    private boolean isDurationOutOfRange() {
        if (arVideoInfo == null) {
            return false;
        }

        if (arVideoInfo.getDuration() * 1000.f > MAX_DURATION_MS) {
            durationErrorType = DURATION_ERROR_TOO_LONG;
            return true;
        }

        if (arVideoInfo.getDuration() * 1000.f < MIN_DURATION_MS) {
            durationErrorType = DURATION_ERROR_TOO_SHORT;
            return true;
        }

        return false;
    }

    private View shareMaskView;
    private PressImageView saveAndBackButton;
    IconFrontView gifIconView;
    ProgressBar loadingProgress;
    TextView tipText;

    private void initViews() {

        // Must come after videoWidth/videoHeight are read from the Intent, because the ratio test
        // depends on them.
        isNarrowScreen = isScreenRatioNarrow();

        rootLayout = findViewById(R.id.rl_root);
        rootLayout.addOnLayoutChangeListener(this);

        RelativeLayout flContainer = findViewById(R.id.rl_camera_beauty_bottom);

        final RelativeLayout cameraBottom = findViewById(R.id.rl_camera_beauty_bottom);

        // 挂载底部栏
        cameraBottom.addView(LayoutInflater.from(this).inflate(R.layout.layout_video_bottom_bar_new, cameraBottom, false));

        CheckStrokeTextView cbSound = findViewById(R.id.cb_sound_control);
        cbSound.setSelected(true);

        cbSound.setOnCheckImageViewCheckListener(checkListener);

        View backButton = findViewById(R.id.btn_back);
        saveAndBackButton = findViewById(R.id.btn_save_and_back);
        gifIconView = findViewById(R.id.ps_gif);
        loadingProgress = findViewById(R.id.pb_loading);
        tipText = findViewById(R.id.tv_tip);

        // Disabled colours mark an out-of-range duration; the tap is still handled by onGifClick,
        // which shows the tip instead of converting.
        gifIconView.setTextColor(com.renvozo.library.h.app.ResourceUtils.getColor2(isDurationOutOfRange()
                ? isNarrowScreen ? R.color.video_gif_text_disabled_full : R.color.video_gif_text_disabled
                : isNarrowScreen ? R.color.video_gif_text_full : R.color.video_gif_text));

        AnalyticsAgent.logKeyValueEvent("video_savepage_gif_imp", "icon状态", isDurationOutOfRange() ? "不可点击" : "可点击");

        View saveAndShareButton = findViewById(R.id.btn_save_and_share);

        // Hands the bottom-bar views to the helper, which lays them out for the narrow or normal
        // window shape.
        bottomBarHelper.setup(isNarrowScreen, cameraBottom, (IconFrontLayout) backButton, (IconFrontLayout) saveAndShareButton, saveAndBackButton, cbSound, loadingProgress);

        backButton.setOnClickListener(this);
        saveAndBackButton.setOnClickListener(this);
        saveAndShareButton.setOnClickListener(this);
        gifIconView.setOnClickListener(this);

        shareMaskView = findViewById(R.id.share_mask);

        fl_container = findViewById(R.id.fl_container);
        // Sizes the player container and bottom area to match the video-window shape chosen above.
        cameraHelper.setupLayout(isNarrowScreen, findViewById(R.id.fl_container), flContainer, cameraBottom, false);

        findViewById(R.id.ll_paid_filter).setVisibility(View.GONE);

        boolean needShowStoryShareTip = false;

        if (needShowStoryShareTip) {
            ViewStub storyShareTipStub = findViewById(R.id.vs_story_share_tip);
            storyShareTipView = storyShareTipStub.inflate();

            saveAndShareButton.post(new SharePopupPositioner(this, saveAndShareButton));
        }
    }


    /**
     * Adds a new SurfaceLayoutListener on each call; onCreate calls it once and onLayoutChange
     * calls it again whenever the root height changes.
     */
    private void observeLayoutChanges() {
        fl_container.getViewTreeObserver().addOnGlobalLayoutListener(new SurfaceLayoutListener(this));
    }


    /**
     * Treats the video as narrow when its width/height ratio is closer to the screen's short/long
     * ratio than to 3:4. On a 1080x2340 screen (0.4615), a 480x640 video (0.75) gives 0 > 0.2885,
     * which is false. A 720x1560 video (0.4615) gives 0.2885 > 0, which is true. Ties and zero
     * sizes return false.
     */
    private boolean isScreenRatioNarrow() {
        if (videoHeight == 0 || videoWidth == 0) {
            return false;
        }

        final float ratio = videoWidth / (float) videoHeight;

        final float screenRatio = com.renvozo.library.device.DeviceUtils.getScreenShortSide() / (float) com.renvozo.library.device.DeviceUtils.getScreenLongSide();

        // 选择更接近的比例, 得到视频窗口的形状
        return Math.abs(ratio - 0.75f) > Math.abs(ratio - screenRatio);
    }

    /**
     * Created by the field initializer, so it already exists when initViews attaches it to the
     * sound toggle during onCreate.
     */
    private final CheckStrokeTextView.OnCheckedChangeListener checkListener = new OriginalSoundListener(this);

    /**
     * Reports nothing for free materials (pay type 0). Rewarded-ad videos log
     * ad_selfie_ar_video_save. A non-IP paid material with a live subscription logs nothing. Any
     * other paid material logs ad_selfie_ar_buy_save. An ID of 0 is sent as "0" and any other ID
     * as "AR" plus the number.
     */
    private void reportSaveStatistics() {
        if (arVideoInfo == null || CameraArMaterialManager.getInstance().getPayType(arVideoInfo.getArMaterialId()) == 0) {
            return;
        }

        // 付费ar:广告视频
        if (arVideoInfo.isVideoReward()) {
            FirebaseAgent.logEventWithKey(this, "ad_selfie_ar_video_save", "ID", arVideoInfo.getArMaterialId() == 0 ? "0" : "AR" + arVideoInfo.getArMaterialId());

            Map<String, String> map = new HashMap<>(4);
            map.put("ID", arVideoInfo.getArMaterialId() != 0 ? "AR" + arVideoInfo.getArMaterialId() : "0");
            map.put("来源", !CameraPreferences.isOtherSource() ? "自拍" : "其他");
            map.put("类型", arVideoInfo.isIpAr() ? "IPAR" : "非IP付费AR");

            AnalyticsAgent.logEventWithParams("ad_selfie_ar_video_save", map);
            return;
        }

        if (!arVideoInfo.isIpAr() && SubscribePrefs.isNotExpired()
                && ArMaterialUtils.isPaid(CameraArMaterialManager.getInstance().getMaterial(arVideoInfo.getArMaterialId()))) {
            return;
        }

        FirebaseAgent.logEventWithKey(this, "ad_selfie_ar_buy_save", "ID", arVideoInfo.getArMaterialId() == 0 ? "0" : "AR" + arVideoInfo.getArMaterialId());

        Map<String, String> map = new HashMap<>(4);
        map.put("ID", arVideoInfo.getArMaterialId() != 0 ? "AR" + arVideoInfo.getArMaterialId() : "0");
        map.put("来源", !CameraPreferences.isOtherSource() ? "自拍" : "其他");
        map.put("类型", arVideoInfo.isIpAr() ? "IPAR" : "非IP付费AR");

        AnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_save", map);
    }

    /**
     * 保存并回到相机
     */
    private void onSaveAndBackClick() {

        // A failed storage check shows the clean-up dialog, logs its impression and stops before
        // any statistics or export run.
        if (!StorageUtil.hasEnoughStorage(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setCleanListener(v -> {
                // 进入系统设置清理界面
                GoFunctionUtils.openInternalStorageSettings(ArVideoConfirmActivity.this);
                AnalyticsAgent.logKeyValueEvent("save_storage_alert_clean", "来源", "自拍");                  // 来源(相机，自拍)

            });

            AnalyticsAgent.logKeyValueEvent("save_storage_alert_imp", "来源", "自拍");
            return;
        }


        reportSaveStatistics();

        // Order matters: the optional paid-filter dialog is queued before the save step, so the
        // export waits until that dialog passes the chain on.
        ActionChain chain = new ActionChain();
        addPaidFilterAction(chain);
        addSaveCleanupAction(chain);
        chain.start();
    }

    /**
     * 保存并分享
     */
    private void onSaveAndShareClick() {

        // Same storage guard as save-and-back, so neither button exports when space is short.
        if (!StorageUtil.hasEnoughStorage(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setCleanListener(v -> {
                // 进入系统设置清理界面
                GoFunctionUtils.openInternalStorageSettings(ArVideoConfirmActivity.this);
                AnalyticsAgent.logKeyValueEvent("save_storage_alert_clean", "来源", "自拍"); // 来源(相机，自拍)
            });

            AnalyticsAgent.logKeyValueEvent("save_storage_alert_imp", "来源", "自拍");
            return;
        }

        reportSaveStatistics();

        ActionChain chain = new ActionChain();
        addSelectFilterAction(chain);
        addShareCallback(chain);
        chain.start();
    }

    /**
     * gifInProgress makes onGifClick non-reentrant. gifTipShown stops the duration tip from being
     * shown twice. clickBlocked makes onClick ignore every tap while it is true.
     */
    boolean gifInProgress = false;
    boolean gifTipShown = false;
    boolean clickBlocked = false;

    /**
     * 点击转gif
     */
    private void onGifClick() {

        if (gifInProgress) {
            return; // 不可重入
        }

        // isDurationOutOfRange is called twice here and again below; each call can rewrite
        // durationErrorType, but the result is the same because arVideoInfo does not change.
        AnalyticsAgent.logKeyValueEvent("video_savepage_gif_clk", "icon状态", isDurationOutOfRange() ? "不可点击" : "可点击");  // 状态（可点击，不可点击）

        if (isDurationOutOfRange()) { // 不可点击
            // Once the tip has been shown, later taps on an out-of-range clip do nothing. A
            // too-short clip shows no tip at all.
            if (gifTipShown) {
                return;
            }
            if (durationErrorType == DURATION_ERROR_TOO_LONG) {
                showGifError(R.string.gif_duration_exceed_limit);
            }
        } else { // 转gif
            // GIF is 240 px wide and keeps the video's aspect. For 480x640, 640*240 = 153600,
            // divided by 480 gives 320 px high. The integer product is formed before the float
            // division.
            final int width = 240;
            final int height = (int) (videoHeight * width / (float) videoWidth);
            gifIconView.setCompoundDrawablesWithIntrinsicBounds(null, com.renvozo.library.h.app.ResourceUtils.getDrawable2(R.drawable.ic_arvideo_gif_placeholder), null, null);
            loadingProgress.setVisibility(View.VISIBLE);
            gifIconView.setText(com.renvozo.library.h.app.ResourceUtils.getString2(R.string.gif_loading));

            // Conversion runs off the UI thread; until it returns, the icon shows the placeholder,
            // the spinner and the loading text.
            TaskRunner.execute(
                    new Video2GifTask(
                            this,
                            "Video2Gif",
                            width, height));
        }
    }

    /**
     * Queues a dialog only when there is no live subscription, a paid filter was found, and its
     * group is still locked both by ID and by the looked-up FilterGroup. Otherwise the chain goes
     * straight to the share step.
     */
    private void addSelectFilterAction(ActionChain chain) {

        if (SubscribePrefs.isNotExpired()) {
            return;
        }
        if (paidFilter == null) {
            return;
        }
        if (!FilterUtils.isPaidLockedById(this, paidFilter.getGroupNumber())) {
            return;
        }

        FilterGroup filterGroup = EffectManager.getInstance(this).findGroup(paidFilter.getGroupNumber());
        if (FilterUtils.isPaidLocked(filterGroup)) {
            // Tagged with source selfiesave_select and save mode; SelectFilterCallback receives
            // the chain so the dialog result decides how it continues.
            chain.add(actionChain -> new FilterSelectDialog(this, filterGroup)
                    .setSource("selfiesave_select")
                    .setSaveMode(true)
                    .setListener(new SelectFilterCallback(this, actionChain))
                    .show());
        }
    }

    /**
     * Same guards as addSelectFilterAction, but the dialog has no source or save mode, and
     * PaidSaveCallback gets the chain.
     */
    private void addPaidFilterAction(ActionChain chain) {
        if (SubscribePrefs.isNotExpired()) {
            return;
        }
        if (paidFilter == null) {
            return;
        }
        if (!FilterUtils.isPaidLockedById(this, paidFilter.getGroupNumber())) {
            return;
        }

        FilterGroup filterGroup = EffectManager.getInstance(this).findGroup(paidFilter.getGroupNumber());

        if (FilterUtils.isPaidLocked(filterGroup)) {
            chain.add(
                    actionChain -> new FilterSelectDialog(this, filterGroup)
                            .setListener(new PaidSaveCallback(this, actionChain))
                            .show());
        }
    }

    private void addSaveCleanupAction(ActionChain chain) {
        chain.add(actionChain -> {

            // Releases the filter group and paid-material caches and clears unlocked movie filters
            // before the export starts.
            FilterGroupManager.getSharedInstance().release(getApplicationContext());
            PaidMaterialManager.getInstance().clear();

            MovieFilterManager.getSharedInstance().clearUnlocked();

            // Only the first save exports; after onSaveSuccess clears isFirstSave, this button
            // just closes the page, with RESULT_OK set in finish. If mtmvFragment is null, nothing
            // is exported.
            if (isFirstSave) {
                if (mtmvFragment != null) {
                    saveFailed = true;
                    savedPath = AppPaths.getVideoSavePath();
                    mtmvFragment.saveVideo(savedPath);
                }

            } else {
                finish();
            }

            // Runs on both branches, including the one that only finishes the Activity.
            reportSaveSuccess();
        });
    }

    /**
     * Sends the new-user and Facebook save events and marks the Activity as called;
     * addShareCallback logs the same events itself instead of calling this.
     */
    private void reportSaveSuccess() {
        if (ActivityTracker.isNewUser(this)) {
            FirebaseAgent.logEvent(this, "new_user_take_video_save");
        }
        FacebookAgent.logEvent(this, "camera save");
        FacebookAgent.logEvent(this, "project save");

        markActivityCalled();
    }

    /**
     * Does nothing when the caller is null or finishing. shareSource goes into OTHER_PAGE_JUMP
     * only when it is non-empty, and the result comes back under REQUEST_CODE_CONFIRM.
     */
    public static void start2(
            Activity activity,
            String videoPath,
            int width,
            int height,
            ArAnalyAgent.ArVideoInfo arVideoInfo,
            boolean isMultiRecord,
            String shareSource) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, ArVideoConfirmActivity.class);
        intent.putExtra(EXTRA_PATH, videoPath);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        intent.putExtra(EXTRA_AR_VIDEO_INFO, arVideoInfo); // AR视频信息
        intent.putExtra(EXTRA_VIDEO_MULTI_RECORD, isMultiRecord); // 是否多次拍摄
        if (!TextUtils.isEmpty(shareSource)) {
            intent.putExtra("OTHER_PAGE_JUMP", shareSource);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM);
    }


    /**
     * Stops at the first non-null filter whose group is paid, stores it in paidFilter and returns
     * true. A null info, a null list or no paid filter leaves paidFilter null and returns false.
     */
    private boolean findUsableFilter(ArAnalyAgent.ArVideoInfo data) {

        if (data != null && data.getUseFilters() != null) {

            for (Filter f : data.getUseFilters()) {
                if (f != null && FilterUtils.isPaidById(this, f.getGroupNumber())) {
                    paidFilter = f;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sends the same three parameters to both analytics services. filterGroup is dereferenced
     * without a check, so callers must pass a non-null group.
     */
    private void reportFilterEvent(FilterGroup filterGroup, String event) {
        if (paidFilter == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("filter_pkg_id", "" + filterGroup.getId());
        map.put("filter_id", "" + paidFilter.getFilterId());
        map.put("source", "selfie");
        AnalyticsAgent.logEventWithParams(event, map);
        Bundle params = new Bundle();
        params.putString("filter_pkg_id", "" + filterGroup.getId());
        params.putString("filter_id", "" + paidFilter.getFilterId());
        params.putString("source", "selfie");
        FirebaseAgent.logEventWithBundle(this, event, params);
    }

    /**
     * saveSuccessful is false only when it is called from onSaveFailed. arVideoInfo is
     * dereferenced here, so this needs a non-null AR info. commitAllowingStateLoss lets the share
     * fragment be added even after the state has been saved.
     */
    private void showSharePage(boolean needSavePic, String savePicPath, boolean saveSuccessful) {
        ActivityTracker.setState(this, 0);
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
        args.putInt("EXTRA_SHARE_PIC_FROM", 9);
        args.putString("EXTRA_SAVE_PIC_PATH", savePicPath);
        args.putParcelable("EXTRA_SAVE_PIC_PATH_URI", FileProviderUtils.getContentUri(BaseApplication.getApplication()
                .getApplicationContext(), savePicPath));
        args.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
        args.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", saveSuccessful);

        args.putSerializable("EXTRA_SELFIE_STATISTICS", arVideoInfo.getStatisticBean());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_save_share, ImageShareNewFragment.newInstance(args), "BaseShareFragment")
                .commitAllowingStateLoss();

        shareMaskView.setVisibility(View.VISIBLE);
        isShareFragmentShown = true;
    }


    /**
     * Reports true only while the share page is showing.
     */
    @Override
    public boolean canResume() {
        return isShareFragmentShown;
    }

    public boolean canExit() {
        return false;
    }

    /** Loads the video engine's native libraries before the player fragment builds its timeline. */
    private void initTimeLine() {
        NativeLoader.loadLibraries();
    }

    /**
     * 重置获取的gif状态
     */
    private void resetGifSaving() {
        gifInProgress = false;
    }


    /**
     * Shows the tip and schedules a 300 ms fade to alpha 0 after 3000 ms on mHandler; onDestroy
     * removes the pending fade.
     */
    final void showGifError(int message) {

        gifTipShown = true;

        tipText.setVisibility(View.VISIBLE);
        tipText.setText(message);

        mHandler.postDelayed(
                () -> fadeView(tipText, 0.f, 300),
                3000);
    }


    private void fadeView(View view, float alpha, long duration) {
        view.animate().alpha(alpha)
                .setListener(new FadeListener(this, view))
                .setDuration(duration)
                .start();
    }

    @Override
    public void onSaveFailed() {
        // On the save-and-back path it shows a toast offset by half the screen's short side. On
        // the share path it still opens the share page, with saveSuccessful set to false.
        if (saveFailed) {
            ToastUtils.showWithOffset(this, getString(R.string.save_share_save_fail), com.renvozo.library.device.DeviceUtils.getScreenShortSide() / 2);
        } else {
            showSharePage(false, savedPath, false);
        }
    }


    @Override
    public void onSaveSuccess() {
        Debug.d("视频录制保存完成");
        // Clearing isFirstSave makes later save taps skip the export, and makes finish return
        // RESULT_OK.
        isFirstSave = false;
        saveAndBackButton.setImageResource(R.drawable.camera_confirm_save_ic_normal_in_b);

        // Registers the file with the media store using the player's duration and the Intent size,
        // then asks for a media scan of the same path.
        MediaStoreUtil.insertVideo(savedPath, (int) mtmvFragment.getDuration(), new int[]{videoWidth, videoHeight}, this);
        MediaStoreUtil.scanFile(savedPath, BaseApplication.getApplication());
        ArAnalyAgent.reportSave(getApplication(), arVideoInfo, !saveFailed, isMultiRecord);

        AppsFlyerTracker.trackEvent(this, "video_save");

        // Save-and-back path: an ad shown by BeautyMainHelper takes over, and ExitConfirmListener
        // handles what follows. Without an ad, the page closes unless cameraHelper has pending
        // work, in which case the saved file is passed on, but only if it exists.
        if (saveFailed) {
            BeautyMainHelper.getInstance().clearPending();
            BeautyMainHelper.getInstance().setCallback(new ExitConfirmListener(this));
            if (BeautyMainHelper.getInstance().showAdIfNeeded(this)) {
                return;
            }

            if (!cameraHelper.hasPending() && !cameraHelper.hasPending(arVideoInfo.getArMaterialId())) {
                finish();
            } else {
                if (!TextUtils.isEmpty(savedPath) && com.renvozo.library.log.FileUtils.isFileExist(savedPath)) {
                    cameraHelper.saveVideoFile(savedPath, false, new BeautyPanelListener(this));
                }
            }
        } else {
            showSharePage(true, savedPath, true);
        }
    }

    @Override
    public void onSaveFinished() {
        // Finishes only once; the flag is reset right after finish.
        if (closeWhenShareDone) {
            finish();
            closeWhenShareDone = false;
        }
    }

    @Override
    public void onBeforeSave() {
        // Skips the waiting dialog while the Activity is finishing.
        if (mtmvFragment != null && !isFinishing()) {
            mtmvFragment.showWaitingDialog();
        }
    }

    @Override
    public void onShareFragmentClosed() {
        super.onShareFragmentClosed();
        if (mtmvFragment != null) {
            // Playback resumes after the share page closes only in save mode; otherwise it stays
            // stopped. The mask that covered the preview is then hidden.
            if (mtmvFragment.isSaveMode()) {
                mtmvFragment.startPlayback();
            } else {
                mtmvFragment.stopPlayback();
            }
        }

        if (shareMaskView != null) {
            shareMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerDetached() {
        if (mtmvFragment != null) {
            mtmvFragment.dismissWaitingDialog();
        }
    }

    private boolean closeWhenShareDone = false;
    /**
     * true until the first successful export; controls both the save steps and the result code in
     * finish.
     */
    boolean isFirstSave = true;

    /**
     * Starts from CameraConstants.getSavedMode() and then tracks the root layout height in
     * onLayoutChange.
     */
    int rootHeight = CameraConstants.getSavedMode();

    /**
     * RESULT_OK tells the caller the video was saved; backing out before any save leaves the
     * default result.
     */
    @Override
    public void finish() {
        if (!isFirstSave) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 0 closes this page, unless the share page is showing.
        if (requestCode == 0 && !isShareFragmentShown) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps and taps while clickBlocked is set are dropped before any handler runs.
        if (ClickFilter.isFastClick()) {
            return;
        }
        if (clickBlocked) {
            return;
        }

        View tipView = storyShareTipView;
        // Any accepted tap first dismisses the story-share tip if it is visible.
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            storyShareTipView.setVisibility(View.GONE);
        }

        switch (v.getId()) {
            case R.id.btn_back:
                AnalyticsAgent.logEvent("video_savepage_back"); // 回到相机
                finish();
                break;
            case R.id.btn_save_and_back:
                onSaveAndBackClick();
                break;
            case R.id.btn_save_and_share:
                onSaveAndShareClick();
                break;
            case R.id.ll_paid_filter:
                // The paid-filter entry opens a dialog only when a paid filter was found;
                // PaidFilterCallback gets the group directly instead of a chain.
                if (paidFilter != null) {
                    FilterGroup filterGroup = EffectManager.getInstance(this).findGroup(paidFilter.getGroupNumber());
                    new FilterSelectDialog(this, filterGroup)
                            .setSource("selfiesave_paidicon")
                            .setSaveMode(true)
                            .setListener(new PaidFilterCallback(this, filterGroup))
                            .show();
                }
                break;
            case R.id.ps_gif:
                onGifClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initTimeLine();

        // Applies the status-bar style only on long screens.
        if (com.renvozo.library.device.DeviceUtils.isLongScreen()) {
            super.applyStatusBarStyle();
        }

        ActivityTracker.setState(this, 1);

        setContentView(R.layout.activity_camera_confirm);

        AnalyticsAgent.logEvent("video_savepage_imp");

        bottomBarHelper = new BottomBarHelper(cameraHelper);

        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        // Defaults of 480x640 apply when the caller passed no size. These values and arVideoInfo
        // must be set before initViews, which uses them.
        videoWidth = getIntent().getIntExtra(EXTRA_WIDTH, 480);
        videoHeight = getIntent().getIntExtra(EXTRA_HEIGHT, 640);
        arVideoInfo = (ArAnalyAgent.ArVideoInfo) getIntent().getSerializableExtra(EXTRA_AR_VIDEO_INFO);
        isMultiRecord = getIntent().getBooleanExtra(EXTRA_VIDEO_MULTI_RECORD, false);
        hasUsableFilter = findUsableFilter(arVideoInfo);


        initViews();

        // Reuses a fragment restored under the same tag after recreation rather than creating a
        // second player.
        mtmvFragment = (MTMVCoreFragment)
                getSupportFragmentManager().findFragmentByTag(MTMVCoreFragment.LOG_TAG);

        if (mtmvFragment == null) {
            mtmvFragment = MTMVCoreFragment.newInstance(videoPath, videoWidth, videoHeight, true, null);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, mtmvFragment, MTMVCoreFragment.LOG_TAG);
        ft.commitAllowingStateLoss();

        observeLayoutChanges();

        // Clears the GIF re-entry flag on every creation.
        resetGifSaving();
    }

    private void addShareCallback(ActionChain chain) {
        chain.add(actionChain -> {
            // First share tap exports with saveFailed = false, so onSaveSuccess opens the share
            // page. Later taps reuse savedPath and open the share page straight away if it is not
            // already showing.
            if (isFirstSave) {
                if (mtmvFragment != null) {
                    saveFailed = false;
                    savedPath = AppPaths.getVideoSavePath();
                    mtmvFragment.saveVideo(savedPath);
                }
                FacebookAgent.logEvent(this, "camera save");
                FacebookAgent.logEvent(this, "project save");
                if (ActivityTracker.isNewUser(this)) {
                    FirebaseAgent.logEvent(this, "new_user_take_video_save");
                }
            } else {
                if (!isShareFragmentShown) {
                    if (mtmvFragment != null) {
                        mtmvFragment.stopPlayback();
                    }
                    showSharePage(false, savedPath, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BeautyMainHelper.getInstance().release();
        // Drops pending tip fades so they cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only to root height changes, re-adding the layout listener for the player
        // container.
        if (rootHeight != rootLayout.getHeight()) {
            rootHeight = rootLayout.getHeight();
            observeLayoutChanges();
            Log.d("zby log", "onLayoutChange");
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Player callbacks required by the fragment interface; this page takes no action on them.
     */
    @Override
    public void onTimelineReady() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onPositionChanged(long previousPos, long currentPos) {

    }

    @Override
    public void onPlayerReady(MTMVPlayer player) {

    }

    @Override
    public void onProgress(int handleTimes) {

    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onPlayerReset() {

    }

    @Override
    public void onPlayerRelease() {

    }

    @Override
    public void onPlayerSeek() {

    }

    @Override
    public void onVideoStart() {

    }

    /**
     * Always reports false to the player fragment.
     */
    @Override
    public boolean canPlay() {
        return false;
    }

    @Override
    public void onVideoPause() {

    }

    View storyShareTipView = null;

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing is logged only while the share page is not shown; onResume and onPause are
        // paired on this same condition.
        if (!isShareFragmentShown) {
            AnalyticsAgent.logPageStop("confirmpage_video");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, so only a stop that follows a request to finish on stop closes the
        // page.
        finishOnStop = false;
        if (!isShareFragmentShown) {
            AnalyticsAgent.logPageStart("confirmpage_video");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Dismisses any waiting dialog before the stop reaches the fragment.
        if (mtmvFragment != null) {
            onPlayerDetached();
        }
        super.onStop();
        if (finishOnStop) {
            finish();
            finishOnStop = false;
        }
    }

    @Override
    public void onExit() {
        Log.e("zby log", "exit");
    }


}
