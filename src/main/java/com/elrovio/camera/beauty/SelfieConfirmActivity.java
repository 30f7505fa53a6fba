/*
 * Shows a captured or album selfie for confirmation and routes the save, edit and share buttons,
 * plus the volume keys, through handleActionClick into SelfieConfirmViewModel actions. The
 * activity observes many LiveData events from the view model to drive the GestureImageView, the
 * save/loading view and dialogs, and to open the editor, the share sheet, ads or the referral
 * dialog before finishing. lastClickType, pendingAction and canProceed link the click path to the
 * observers: a click records its type and blocks input through setProcessing, then either
 * continues at once or waits until the waiting event turns false. Background colour enhancement is
 * toggled by a switch and applied through animated transitions that block touches and back until
 * they end.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrovio.camera.ArBeautyPanel;
import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.ReportClickListener;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.utils.InterstitialManager;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureCallbacks;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.referral.ReferralDialog;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.dialog.ShareDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdScreenshotter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelfieConfirmBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

/**
 * Acts as the click listener for the bottom buttons, the press listener for the image, and the
 * callback target for the feedback dialog and report flow.
 */
public class SelfieConfirmActivity extends BaseCameraConfirmActivity implements
        View.OnClickListener, GestureImageView.PressListener, StartupCallback, ReportClickListener {

    /**
     * 图像的路径
     */
    public static final String IMAGE_PATH_KEY = "IMAGE_PATH";
    /**
     * Created in onCreate; every observer and click handler reaches the views through it.
     */
    SelfieConfirmBinding binding;
    private static final int INVALID_INDEX = -1;
    /**
     * Dismissed when an ad is reported, when the feedback callback finishes, and on destroy.
     */
    private Dialog pendingDialog;
    /**
     * Captures the tapped view in clickReportCenter; its image URL is cleared in onReportAd.
     */
    private AdScreenshotter reportTracker = new AdScreenshotter();
    /**
     * Built on the first report click and reused afterwards.
     */
    private Dialog reportDialog;
    private FadeTextTip mainPresenter;
    /**
     * Action type of the click being processed. It is reset to INVALID_INDEX once the view model
     * reports the action done, and replayed by onActivityResult for request code 35.
     */
    int lastClickType;
    /**
     * Consulted before key and back handling so the edit panel can consume those events first.
     */
    private ArBeautyPanel editController;
    private FilterInfoPanel filterController;
    /**
     * Null until the first photo data event arrives, which is why most users of it check for null.
     */
    private SelfiePhotoData photoData;

    /**
     * 记录点击了拍照页面的哪一个按钮导致了ar dialog弹出或者进入了确认后页面
     */
    private int pendingSource = 0;
    /**
     * Kept so onActivityResult can dismiss it before running the pending action.
     */
    private ShareDialog arDialog;
    SelfieConfirmViewModel viewModel;
    /**
     * Mirrors the view model's waiting event. While true, a click only starts the loading view and
     * the continuation runs later; while false, it continues immediately.
     */
    private boolean canProceed = true;
    private WaterMarkHelper waterMarkHelper;
    /**
     * True between setProcessing(true) and setProcessing(false); the waiting observer uses it to
     * resume a click deferred while canProceed was true.
     */
    boolean pendingAction;
    private boolean saveInProgress;


    public FadeTextTip getMainPresenter() {
        return mainPresenter;
    }

    /**
     * Captures the tapped view first, then creates the dialog lazily; the second null check covers
     * a factory that returns no dialog.
     */
    @Override
    public void clickReportCenter(View view) {
        reportTracker.captureAd(view);
        if (reportDialog == null) {
            reportDialog = DialogUtils.showHomeBannerFeedbackDialog(this, this);
        }
        if (reportDialog != null) {
            reportDialog.show();
        }
    }


    /**
     * Volume up or down act as the save button (type 0) only while neither the edit panel nor its
     * helper is active. Returning true on key-down consumes the key, so the system volume does not
     * change; key-up and all other keys go to super.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (editController.isPanelShown() || editController.isHelperActive()) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                handleActionClick(0);
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The jump extra is added only for a non-empty value; launching is left to BeautyController
     * with the prepared intent.
     */
    public static void start(Activity activity, boolean cameraFront, String jump, WebEntity webEntity) {
        Intent intent = new Intent(activity, SelfieConfirmActivity.class);
        if (!TextUtils.isEmpty(jump)) {
            intent.putExtra("OTHER_PAGE_JUMP", jump);
        }
        BeautyController.start(activity, cameraFront, webEntity, intent);
    }

    /**
     * Matches the DialogInterface callback shape so it can be passed as a dismiss listener.
     */
    public void finishOnDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * Runs on every resume; outside the web flow the edit and share buttons are left as they are.
     */
    private void hideCaptureButtons() {
        if(!ActivityTracker.isFromWeb()) {
            return;
        }
        binding.editContainer.setVisibility(View.GONE);
        binding.shareContainer.setVisibility(View.GONE);
    }

    /**
     * The switch is wired only when BgEnhancer.canEnhance(). Turning it on stores the preference,
     * then picks a source: if the current or last image mode is 4, the edit panel's mixed bitmap
     * is replayed in mode 4; if the mode is 1 and an enhanced bitmap is cached, it is reused in
     * mode 3 without recomputing; otherwise enhancement starts and its result comes back through
     * the enhanced bitmap event. Turning it off runs the restore transition.
     */
    private void setupColorPlusSwitch() {
        if(BgEnhancer.canEnhance()) {
            binding.setTipsShown(true);
            binding.switchAiFilter.setOn(CameraPreferences.isColorPlusOn());
            binding.switchAiFilter.setSwitchStateChangeListener(on -> {
                AnalyticsAgent.logKeyValueEvent("selfie_colorplus_clk", "背景增强开关",on?"开":"关");
                if(on) {
                    CameraPreferences.setColorPlusOn(true);
                    if(binding.sourceImageView.getLastImageMode() == 4
                            || binding.sourceImageView.getImageMode() == 4) {
                        applyFilterBitmap(true, editController.getMixedBitmap(), 4);
                    }else if(binding.sourceImageView.getImageMode() == 1
                            && viewModel.getEnhancedBitmap() != null) {
                        applyFilterBitmap(true, viewModel.getEnhancedBitmap(), 3);
                    }else {
                        viewModel.startEnhance();
                    }
                }else{
                    CameraPreferences.setColorPlusOn(false);
                    // With animate false, applyFilterBitmap uses this bitmap only for the
                    // transition and null check; the committed state is the GL effect bitmap in
                    // mode 1.
                    applyFilterBitmap(false, binding.sourceImageView.getFilterBitmap(), 1);
                }
            });
        }
    }

    /**
     * super.finish() runs first, then the view model and loading view release their resources,
     * transitions are suppressed and the tracker state is set to 0.
     */
    @Override
    public void finish() {
        super.finish();
        if (viewModel != null) {
            viewModel.release();
        }
        if (binding.saveLoadingView != null) {
            binding.saveLoadingView.release();
        }
        markActivityCalled();
        ActivityTransitions.disableTransitionForDevice(this);
        ActivityTransitions.noTransition(this);
        ActivityTracker.setState(this, 0);
    }

    /**
     * For request code 8667 the AR dialog is dismissed, input is blocked and the stored source is
     * run, with a source of 2 (what share clicks pass) mapped to 0 (what save clicks pass). For
     * request code 35 the last click is replayed only on RESULT_OK, going back through all of
     * handleActionClick's checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 8667) {
            dismissArDialog();
            setProcessing(true);
            if(pendingSource == 2) {
                lastClickType = 0;
                viewModel.performAction(0);
            }else{
                lastClickType = pendingSource;
                viewModel.performAction(pendingSource);
            }
        } else if(requestCode == 35) {
            if(resultCode == Activity.RESULT_OK) {
                handleActionClick(lastClickType);
            }
        }
    }

    private void dismissArDialog() {
        if(arDialog != null) {
            arDialog.dismiss();
        }
    }

    /**
     * Back does nothing while a transition or action blocks input; the edit panel gets the next
     * chance, and the view model is told only after super has handled it.
     */
    @Override
    public void onBackPressed() {
        if(backBlocked) {
            return;
        }
        if(editController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        viewModel.onBackClicked();
    }

    /**
     * Set together with the click barrier by setSaveClickable and setProcessing.
     */
    private boolean backBlocked = false;
    /**
     * Share passes action type 2, edit passes 5 and the save/loading view passes 0. The filter
     * explanation opens subscription with source "filter" plus the filter id, once photo data has
     * loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_container:
                handleActionClick(2);
                break;
            case R.id.vs_filter_explain:
                if(photoData != null) {
                    SubscribeActivity.startForResultWithSource(this, "filter" + photoData.getFilterId());
                }
                break;
            case R.id.edit_container:
                handleActionClick(5);
                break;
            case R.id.back_container:
                viewModel.onBackClicked();
                finish();
                break;
            case R.id.saveLoadingView:
                handleActionClick(0);
                break;
        }
    }

    /**
     * Window setup runs before the content view; the status bar style is applied only on long
     * screens. The panels are created after the binding and view model exist, because both take
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        if (DeviceUtils.isLongScreen()) {
            super.applyStatusBarStyle();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selfieconfirm);
        viewModel = ViewModelProviders.of(this).get(SelfieConfirmViewModel.class);
        initViews();
        observeViewModel();
        editController = new ArBeautyPanel(this, binding, viewModel);
        filterController = new FilterInfoPanel(this, binding.vsFilterExplain);
        binding.vsFilterExplain.setOnClickListener(this);
    }

    /**
     * A watermark change is pushed to the view model, redrawn on the image and re-enables saving.
     * Image mode changes are forwarded to the view model. The colour switch is set up last, after
     * the other listeners are in place.
     */
    private void initViews() {
        mainPresenter = new FadeTextTip(binding.aiTips);
        binding.shareContainer.setOnClickListener(this);
        binding.backContainer.setOnClickListener(this);
        binding.editContainer.setOnClickListener(this);
        binding.saveBtn.setOnClickListener(this);
        binding.saveLoadingView.setOnClickListener(this);
        waterMarkHelper = new WaterMarkHelper(this, binding.sourceImageView,
                (ViewStub) findViewById(R.id.vs_water_tips));
        waterMarkHelper.setOnWaterMarkChangeListener(entity -> {
            viewModel.setWaterEntity(entity);
            binding.sourceImageView.setWaterMarkBitmap(WaterMarkFactory.createBitmap(entity));
            binding.saveLoadingView.enableSave();
        });
        binding.sourceImageView.setOnModeChangeListener(mode -> viewModel.onImageModeChanged(mode));
        binding.saveLoadingView.setOnLoadingListener(new SaveLoadingListener(this));
        setupColorPlusSwitch();
    }

    /**
     * waitingDialog comes from the base class; it is dismissed and dropped here so a showing
     * dialog is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitingDialog != null) {
            dismissWaitingDialog();
            waitingDialog = null;
        }
        if (waterMarkHelper != null) {
            waterMarkHelper.release();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        binding.sourceImageView.release();
    }

    /**
     * The view model is told whether the share fragment is open so it can treat the pause
     * accordingly.
     */
    @Override
    protected void onPause() {
        super.onPause();
        binding.sourceImageView.pause();
        viewModel.onPause(isShareFragmentShown);
    }

    /**
     * The filter lock is rechecked on each resume, so a subscription bought elsewhere hides the
     * locked filter panel.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFilterIfNeeded();
        binding.sourceImageView.resume();
        viewModel.onResume(isShareFragmentShown);
        if(editController.isPanelShown()) {
            AnalyticsAgent.logEvent("aibeauty_selfie_imp");
        }
        AnalyticsAgent.logEvent("selfieconfirm_appr");
        hideCaptureButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onActivityStop();
    }

    private boolean filterLocked = false;

    /**
     * The filter info panel stays visible only while the filter is locked, no subscription is
     * active and the filter is a local one; otherwise it is hidden. It is shown at most once while
     * it stays visible.
     */
    private void loadFilterIfNeeded() {
        if (!filterLocked || SubscribePrefs.isNotExpired()
                || !FilterUtils.isLocalFilterById(this, photoData.getFilterId()) || photoData == null) {
            filterController.hideView();
            return;
        }
        if(!filterController.isShowing()) {
            filterController.showFilter(photoData.getFilter(),
                    ArDatabaseFactory.query(this, FilterGroup.class, photoData.getFilterGroup()), true, true);
        }
    }

    /**
     * Clears the captured ad image and closes the pending dialog if it is showing.
     */
    @Override
    public void onReportAd() {
        reportTracker.clearImageUrl();
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    private void observeViewModel() {

        // Null values are ignored. When a click is pending and waiting ends (false), the deferred
        // continuation runs with the stored click type.
        viewModel.getWaitingEvent().observe(SelfieConfirmActivity.this, e -> {
            if(e != null) {
                canProceed = e;
                if(pendingAction && e == false) continueWithMaterial(lastClickType);
            }
        });

        // Null is ignored and true starts the loading animation. On false, a running animation is
        // stopped first; if the action is not yet handled the completion animation plays;
        // otherwise the action is closed out by notifying the view model, resetting lastClickType
        // to -1, unblocking input and releasing the pressed state of the buttons.
        viewModel.getProcessingEvent().observe(this, processing -> {
            if(processing == null) {
                return;
            }
            if(processing) {
                binding.saveLoadingView.startLoading();
            }else{
                if(binding.saveLoadingView.isLoading()) {
                    binding.saveLoadingView.stopLoading();
                } else if(!viewModel.isActionHandled() ){
                    binding.saveLoadingView.playComplete();
                } else {
                    viewModel.onActionDone(lastClickType);
                    lastClickType = INVALID_INDEX;
                    setProcessing(false);
                    setButtonsPressed(false);
                }
            }
        });

        // Any non-null message shows the same fixed save-failure text, then the activity finishes.
        viewModel.getSaveFailedEvent().observe(this, message -> {
            if(message != null) {
                Toast.makeText(this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        binding.setSwitchEnabled(true);
        viewModel.getHideTipsEvent().observe(this, e -> {
            binding.setTipsShown(false);
        });

        // Applies a newly loaded photo: save is disabled for album photos in the web flow, and the
        // lock state is evaluated only for a non-AR filter.
        viewModel.getPhotoDataEvent().observe(this, photoData -> {
            if(photoData == null) {
                return;
            }
            this.photoData = photoData;
            if(ActivityTracker.isFromWeb() && photoData.ismFromAlbum()) {
                binding.saveLoadingView.disableSave();
            }
            Filter filter = this.photoData.getFilter();
            if(filter != null && !this.photoData.isLastClickAr()) {
                filterLocked = !FilterGroupManager.getInstance().isUnlocked(filter.getGroupNumber());
                loadFilterIfNeeded();
            }
            layoutBottomPanel(CameraConstants.getSavedMode(), photoData.ismIsFullScreen());
            binding.sourceImageView.setWaterMarkBitmap(WaterMarkFactory.createBitmap(photoData.getWaterEntity()));
            waterMarkHelper.setFullScreen(photoData.ismIsFullScreen());
            if (viewModel.isOrientationAdjustable()) {
                // An orientation of 0 stays 0; any other value is mirrored, so 90 becomes 270 and
                // 270 becomes 90.
                float orientation = photoData.getScreenOrientation() == 0 ? 0 : 360 - photoData.getScreenOrientation();
                binding.sourceImageView.setOrientation(this, orientation);
                // Later full-screen toggles relayout the bottom panel with the value the view
                // model stores.
                binding.sourceImageView.setOnChangeListener(isFullScreen ->
                        layoutBottomPanel(CameraConstants.getSavedMode(), viewModel.updateFullScreen(isFullScreen)));
            }
            // For this capture mode the edit and share buttons are hidden, leaving save and back.
            if(photoData.ismCapture()) {
                binding.editContainer.setVisibility(View.GONE);
                binding.shareContainer.setVisibility(View.GONE);
            }
            if (!this.photoData.ismFromAlbum()) {
                // Ratio 2 places the image at the picture-ratio top margin with a height of the
                // screen's short side; ratio 1 shifts it only on very long screens.
                int takePictureRatio = this.photoData.mTakePictureRatio;
                if (takePictureRatio == 2) {
                    LayoutUtil.setTopMargin(binding.sourceImageView, CameraConstants.getPictureRatio());
                    LayoutUtil.setHeight(binding.sourceImageView, DeviceUtils.getScreenShortSide());
                } else if (takePictureRatio == 1) {
                    if (DeviceUtils.isVeryLongScreen()) {
                        LayoutUtil.setTopMargin(binding.sourceImageView, CameraConstants.getPreviewRatio());
                    }
                }
            }

            // 对于全面屏，底部就会更长
            if (DeviceUtils.isLongScreen()) {
                binding.bottomOptContainer.setPadding(0, 0, 0, DeviceUtils.dpToPxInt(40));
            }

            // Style-code filters are drawn on a software layer.
            if(filter != null &&
                    FilterUtils.isStyleCode(filter.getFilterId())) {
                binding.sourceImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // The montage guide needs AR group 6 and a network connection; posting it delays it
            // until the share button has been laid out.
            if(this.photoData.getArEntityGroupNumber() == 6 && ContextChecker.isNetworkAvailable((Context) this)) {
                if (MontageConfig.shouldShowGuide(this)) {
                    binding.shareContainer.post(new MontageGuideRunnable(this));
                }
            }
        });

        // If the edit helper is loaded, the enhanced bitmap is shown at once in mode 3 and AI
        // beauty is rerun on it. Otherwise the animated switch to mode 3 is delayed by 100 ms.
        viewModel.getEnhancedBitmapEvent().observe(this, bitmap -> {
            if(bitmap != null) {
                if(editController != null && editController.isHelperLoaded()) {
                    binding.sourceImageView.setShowOriginalBitmap(false);
                    binding.sourceImageView.setImageMode(3);
                    binding.sourceImageView.setEffectBitmap(bitmap, false);
                    binding.sourceImageView.setDisplayBitmap(bitmap, false);
                    viewModel.processAiBeauty(editController.getHelper(), false, true, true);
                }else{
                    new Handler().postDelayed(() -> applyFilterBitmap(true, bitmap, 3), 100);
                }
            }
        });

        // The original is shown first; the watermark helper is resized to the bitmap's dimensions
        // once photo data exists.
        viewModel.getOriginalBitmapEvent().observe(this, bitmap -> {
            binding.sourceImageView.setImageBitmap(bitmap);
            binding.sourceImageView.setShowOriginalBitmap(true);
            if(waterMarkHelper != null && photoData != null && bitmap != null) {
                if (viewModel.isOrientationAdjustable()) {
                    waterMarkHelper.updateImageSize(bitmap.getWidth(), bitmap.getHeight(), false);
                } else {
                    waterMarkHelper.updateImageSize(bitmap.getWidth(), bitmap.getHeight(), false);
                }
            }
        });

        // The mask bitmap goes to the edit panel and is shown directly in mode 1.
        viewModel.getMaskBitmapEvent().observe(this, bitmap -> {
            editController.setMaskBitmap(bitmap);
            binding.sourceImageView.setShowOriginalBitmap(false);
            binding.sourceImageView.setEffectBitmap(bitmap, false);
            binding.sourceImageView.setImageMode(1);
            binding.sourceImageView.setDisplayBitmap(bitmap, false);
        });

        // True shows loading and raises the click barrier, blocking back; null or false clears
        // both.
        viewModel.getLoadingEvent().observe(this, e -> {
            if(e != null && e) {
                setSaveClickable(true);
                binding.setLoading(true);
            }else{
                setSaveClickable(false);
                binding.setLoading(false);
            }
        });

        viewModel.getFinishEvent().observe(this, e -> {
            if(e != null && e) {
                finish();
            }
        });

        viewModel.getResultEvent().observe(this, new SelfieConfirmObserver(this));

        // Hint and notice events are both shown through the same base-class helper.
        viewModel.getHintEvent().observe(this, e -> cameraHelper.show(this, e));

        viewModel.getShowAdEvent().observe(this, e -> {
            if(e != null && e) {
                showAdThenFinish();
            }
        });

        // Opens the editor on the given path with source 39 and finishes this screen. The
        // feature-flag start runs only for users whose subscription is not active but who have a
        // subscription marked active and are in the predict-spend test.
        viewModel.getOpenEditorEvent().observe(this, path -> {
            if (!SubscribePrefs.isNotExpired() && SubscribePrefs.isSubscribeActive() && BeautyPreferences.isPredictSpendTest()) {
                getApplication();
                FeatureFlags.getInstance().onStart();
            }
            Intent intent = new Intent(SelfieConfirmActivity.this, MainActivityBeauty.class);
            intent.putExtra("EXTRA_IMAGE_PATH", path);
            intent.putExtra("EXTRA_FROM", 39);
            startActivity(intent);
            finish();
        });

        // The share mask stays until onShareFragmentClosed hides it.
        viewModel.getShareEvent().observe(this, ss ->{
            viewModel.showShare(this, ss);
            binding.shareMask.setVisibility(View.VISIBLE);
        });

        viewModel.getPopupEvent().observe(this, popup ->
                saveThenFinish(popup));

        viewModel.getNoticeEvent().observe(this, e -> cameraHelper.show(this, e));
        // A referral dialog, when shown, replaces finishing; otherwise the activity closes after
        // saving.
        viewModel.getSaveDoneEvent().observe(this, e -> {
            if(!showReferralIfEligible()) {
                finish();
            }
        });
        viewModel.getSaveStateEvent().observe(this, e -> {
            if (e != null) {
                if (e.booleanValue()) {
                    binding.saveLoadingView.enableSave();
                } else {
                    binding.saveLoadingView.disableSave();
                }
            }
        });
        viewModel.getExperimentEvent().observe(this, e ->
                ExperimentManager.getInstance().showDialog(this, e, new ExperimentDialogCallback(this), false));
        // Unlike the processing event, false cancels a running animation instead of stopping it,
        // so no completion is played.
        viewModel.getSavingEvent().observe(this, e -> {
            if(e) {
                binding.saveLoadingView.startLoading();
            } else {
                if (binding.saveLoadingView.isLoading()) {
                    binding.saveLoadingView.cancelLoading();
                }
            }
        });
        // Input is unblocked before the dialog appears; its clean button opens internal storage
        // settings, and both impression and click are logged with a source value.
        viewModel.getMemoryNotEnoughEvent().observe(this, e -> {
            setProcessing(false);
            MemoryNotEnoughDialog memoryNotEnoughDialog = new MemoryNotEnoughDialog();
            memoryNotEnoughDialog.show(getSupportFragmentManager(), "");
            memoryNotEnoughDialog.setCleanListener(v -> {
                GoFunctionUtils.openInternalStorageSettings(SelfieConfirmActivity.this);
                AnalyticsAgent.logKeyValueEvent("save_storage_alert_clean", "来源", "自拍");
            });
            AnalyticsAgent.logKeyValueEvent("save_storage_alert_imp", "来源", "自拍");
        });
        // Press-to-compare is registered only when the view model allows long clicks.
        binding.sourceImageView.setOnPressListener(viewModel.isLongClickDisabled() ? null : this);
    }


    /**
     * The image animation pauses while the interstitial is up and resumes when it closes. The
     * activity finishes when the close listener reports the ad was shown, or at once if show()
     * returns false.
     */
    private void showAdThenFinish() {
        binding.sourceImageView.pause();
        InterstitialManager.getInstance().setOnCloseListener(adShown -> {
            binding.sourceImageView.resume();
            if(adShown) {
                finish();
            }
        });
        if(!InterstitialManager.getInstance().show(this)) {
            finish();
        }
    }

    /**
     * 检测是否需要弹出好友助力界面
     * @return true为弹出true， false为不弹出
     */
    private boolean showReferralIfEligible() {
        // Returns false unless at least one of the three referral tests is enabled, and after the
        // dialog has been shown once. In test C it shows only for AR group 6 with at least 2 AR
        // shots; otherwise at least 5 shots are needed, so a count of 4 returns false and the
        // caller finishes.
        if (!AbTestUtils.isIntuitiveUiEnabled(this,
                ABTestDataEnum.REFERRAL_TEST_A.getCode()) && !AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_B.getCode())
                && !AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
            return false;
        }
        if (CameraPreferences.isReferralShown()) {
            return false;
        }
        if(AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
            if (photoData.getArEntityGroupNumber() == 6) {
                if (CameraPreferences.getArShotCount() >= 2) {
                    new ReferralDialog().show(getSupportFragmentManager(), "referral");
                    CameraPreferences.setReferralShown(true);
                    return true;
                }
            }
            return false;
        } else {
            if (CameraPreferences.getShotCount() >= 5) {
                new ReferralDialog().show(getSupportFragmentManager(), "referral");
                CameraPreferences.setReferralShown(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the DialogInterface callback shape so it can be passed as a cancel listener.
     */
    public void finishOnCancel(DialogInterface dialog) {
        finish();
    }

    private void dismissWaitingDialogNow() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused; it can be cancelled with back but not by touching
     * outside, and show() is skipped while it is already showing.
     */
    protected void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this).setThemeResId(R.style.waitingDialog).setCancelable(true)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * In full screen the buttons sit over the photo, so text turns white with a stroke; otherwise
     * it is black on the white bar.
     */
    private void setButtonTheme(boolean fullScreen) {
        binding.backBtn.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.backText.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.backText.setStroke(fullScreen);
        binding.editBtn.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.editText.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.editText.setStroke(fullScreen);
        binding.shareBtn.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.shareText.setTextColor(fullScreen ? Color.WHITE : Color.BLACK);
        binding.shareText.setStroke(fullScreen);
    }


    /**
     * Releasing the press returns from the original to the processed image.
     */
    @Override
    public void onRelease(GestureImageView view) {
        binding.sourceImageView.setShowOriginalBitmap(false);
    }

    /**
     * The original is shown while pressing only when canProceed is false and the AI adjustment
     * panel is hidden.
     */
    @Override
    public void onPress(GestureImageView view) {
        if(!canProceed && binding.aiAdjustmentContainer.getVisibility() != View.VISIBLE) {
            binding.sourceImageView.setShowOriginalBitmap(true);
        }
    }

    /**
     * Does nothing without photo data or with a null or recycled bitmap. Both branches animate
     * from the GL effect bitmap and hold the click barrier for the length of the transition. The
     * enhance branch commits the given bitmap in the given mode and passes the stored enhanced
     * bitmap to the edit panel as mode 3; the restore branch ignores imageMode and commits the GL
     * effect bitmap in mode 1 with the enhanced bitmap cleared.
     */
    private void applyFilterBitmap(boolean animate, Bitmap bitmap, int imageMode) {
        if(photoData == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        binding.sourceImageView.setTransitionBitmaps(photoData.getGlEffectBitmap(), bitmap);
        if(animate) {
            setSaveClickable(true);
            binding.sourceImageView.playEnhanceTransition(() -> {
                        setSaveClickable(false);
                        binding.sourceImageView.setImageMode(imageMode);
                        binding.sourceImageView.setEffectBitmap(bitmap, false);
                        binding.sourceImageView.setDisplayBitmap(bitmap, false);
                        viewModel.setEnhancedBitmap(bitmap);
                        editController.setSourceBitmap(viewModel.getEnhancedBitmap(), 3);
                    }
            );
        }else{
            setSaveClickable(true);
            binding.sourceImageView.playRestoreTransition((GestureCallbacks.AnimationListener) () -> {
                setSaveClickable(false);
                binding.sourceImageView.setImageMode(1);
                binding.sourceImageView.setEffectBitmap(photoData.getGlEffectBitmap(), false);
                binding.sourceImageView.setDisplayBitmap(photoData.getGlEffectBitmap(), false);
                viewModel.setEnhancedBitmap((Bitmap) null);
                viewModel.clearEnhancedBitmap();
                editController.setSourceBitmap(photoData.getGlEffectBitmap(), 1);
            });
        }
    }

    /**
     * Hides the mask that the share event showed.
     */
    @Override
    public void onShareFragmentClosed() {
        super.onShareFragmentClosed();
        binding.shareMask.setVisibility(View.GONE);
    }

    /**
     * backBlocked always follows clickable. While the barrier is clickable it swallows touches
     * during a transition, and back is blocked.
     */
    private void setSaveClickable(boolean clickable) {
        backBlocked = clickable;
        binding.clickBarrier.setClickable(clickable);
    }

    /**
     * Used after an action completes to release the pressed look of the three bottom buttons.
     */
    final void setButtonsPressed(boolean pressed) {
        binding.shareContainer.setPressed(pressed);
        binding.editContainer.setPressed(pressed);
        binding.backContainer.setPressed(pressed);
    }

    /**
     * The image animation is paused while the popup is up; without a popup or a save path the
     * animation resumes and the activity finishes.
     */
    private void saveThenFinish(ArPopupManager popup) {
        binding.sourceImageView.pause();
        if(popup != null && photoData != null && !TextUtils.isEmpty(photoData.getmSavePath())) {
            popup.showPopupInActivity(this, photoData.getmSavePath(), true, new ConfirmActivityCallback(this));
        }else{
            binding.sourceImageView.resume();
            finish();
        }
    }

    /**
     * Differs from setSaveClickable in also setting pendingAction, which the waiting observer uses
     * to resume a deferred click.
     */
    public void setProcessing(boolean processing) {
        if(processing) {
            binding.clickBarrier.setClickable(true);
            backBlocked = true;
            pendingAction = true;
        }else{
            binding.clickBarrier.setClickable(false);
            backBlocked = false;
            pendingAction = false;
        }
    }

    /**
     * 处理保存、编辑、分享按钮的点击
     */
    private void handleActionClick(@SelfieConfirmViewModel.ActionType int type) {
        // Checks run in order: the web face check, the web album shortcut, the fast-click filter,
        // and the paid-filter lock; only then is input blocked.
        if(ActivityTracker.isFromWeb() && !viewModel.hasValidFace()) {
            DialogUtils.showStringResDialog(this,
                    R.string.more_than_one_face,
                    R.string.to_detect_again,
                    new ActivityFinishCallback(this));
            return;
        }
        // Web album photos return their album path to the caller with RESULT_OK and source 4 and
        // finish, without any processing or debounce.
        if(ActivityTracker.isFromWeb() && photoData.ismFromAlbum()) {
            if(AbTestUtils.isNeverEnabled() && !SubscribePrefs.isNotExpired()) {
                getString(R.string.ad_slot_selfiesave);
            }
            setResult(Activity.RESULT_OK, new Intent(this, WebActivity.class)
                    .putExtra("EXTRA_IMAGE_PATH", photoData.getmAlbumPhotoPath())
                    .putExtra("EXTRA_FROM", 4));
            finish();
            return;
        }
        if(ClickFilter.isFastClick()) {
            return;
        }
        // Recorded before the lock check so onActivityResult can replay the same action.
        lastClickType = type;
        Filter filter = photoData != null ? photoData.getFilter() : null;
        // A locked paid non-AR filter without an active subscription sends the user to
        // subscription instead of processing.
        if(filterLocked && (photoData != null && !photoData.isLastClickAr()) && filter != null
                && FilterUtils.isPaidById(this, filter.getGroupNumber()) && !SubscribePrefs.isNotExpired()) {
            SubscribeActivity.startForResultWithSource(this, "filter" + filter.getFilterId());
            return;
        }
        setProcessing(true);
        // When canProceed is false the action continues now; otherwise only the loading view
        // starts, and the waiting observer continues once waiting turns false.
        if(!canProceed) {
            continueWithMaterial(type);
        }else{
            binding.saveLoadingView.startLoading();
        }
    }

    /**
     * The type is kept in pendingSource so onActivityResult can run it after the dialog; sharing
     * from the dialog marks the material as used.
     */
    private void showArDialog(ArMaterial material, @SelfieConfirmViewModel.ActionType int type) {
        pendingSource = type;
        arDialog = new ShareDialog(this);
        arDialog.setShareListener(platformType -> CameraArMaterialManager.getInstance().onMaterialUsed(material));
        arDialog.trackMaterialImpression(material);
        arDialog.setBitmap(photoData.getScreenShotBitmap());
        arDialog.show();
    }

    /**
     * Materials that need the share dialog get it unless the intent marks a user DIY AR; input is
     * unblocked because the dialog takes over, and the action runs later from onActivityResult.
     */
    private void continueWithMaterial(@SelfieConfirmViewModel.ActionType int type) {
        ArMaterial material = photoData != null ? CameraArMaterialManager.getInstance().getMaterial(photoData.getmArMaterialId()) : null;
        if(MaterialUtils.needsShareDialog(material) && !getIntent().getBooleanExtra("IS_USER_AR_DIY", false)) {
            showArDialog(material, type);
            setProcessing(false);
        }else{
            viewModel.performAction(type);
        }
    }

    /**
     * Lets the image's bottom margin be set only by the first layout.
     */
    private boolean firstLayout = true;
    /**
     * A ratio of 0 falls back to the screen's long side. The bar height is the space left below a
     * 4:3 area, but at least the minimum dimension: a ratio of 2340 with a short side of 1080
     * leaves 2340 - 1440 = 900. The AI drawer uses the same space with a floor of 170 dp, and very
     * long screens take the preview ratio off the bar.
     */
    private void layoutBottomPanel(int ratio, boolean isFullScreen) {
        if (ratio == 0) {
            ratio = DeviceUtils.getScreenLongSide();
        }
        int defaultHeight = (int) ResourceUtils.getDimension2(R.dimen.camera_bottom_min_height);
        int selfieBarHeight = Math.max(ratio - DeviceUtils.getScreenShortSide() * 4 / 3, defaultHeight);
        int aiHeight = DeviceUtils.dpToPxInt(this, 170);
        int editDrawerHeight = Math.max(ratio - DeviceUtils.getScreenShortSide() * 4 / 3, aiHeight);
        if (DeviceUtils.isVeryLongScreen()) {
            selfieBarHeight = selfieBarHeight - CameraConstants.getPreviewRatio();
        }
        // Full screen uses a transparent 200 dp bar and pulls the AI button 30 dp down.
        if (isFullScreen) {
            ((RelativeLayout.LayoutParams) binding.startAiBeauty.getLayoutParams()).bottomMargin = -DeviceUtils.dpToPxInt(30);
            ((RelativeLayout.LayoutParams) binding.bottomOptContainer.getLayoutParams()).height = DeviceUtils.dpToPxInt(200);
            binding.bottomOptContainer.setLayoutParams(binding.bottomOptContainer.getLayoutParams());
            binding.bottomOptContainer.setBackgroundColor(Color.TRANSPARENT);
            if (firstLayout) {
                // 只是用于第一次的位置，后面要动移
                ((RelativeLayout.LayoutParams) binding.sourceImageView.getLayoutParams()).bottomMargin = 0;
            }
            setButtonTheme(true);
        } else {
            int bottomMargin = DeviceUtils.dpToPxInt(20);
            // Bottom style 2 turns the 20 dp margin above the AI button into a 20 dp overlap.
            if (CameraPreferences.getBottomStyle(getApplicationContext()) == 2) {
                bottomMargin = -DeviceUtils.dpToPxInt(20);
            }
            ((RelativeLayout.LayoutParams) binding.startAiBeauty.getLayoutParams()).bottomMargin = bottomMargin;
            ((RelativeLayout.LayoutParams) binding.bottomOptContainer.getLayoutParams()).height = selfieBarHeight;
            binding.aiAdjustmentContainer.getLayoutParams().height = editDrawerHeight;
            binding.bottomOptContainer.setLayoutParams(binding.bottomOptContainer.getLayoutParams());
            if (firstLayout) {
                ((RelativeLayout.LayoutParams) binding.sourceImageView.getLayoutParams()).bottomMargin = selfieBarHeight;
            }
            binding.bottomOptContainer.setBackgroundColor(Color.WHITE);
            setButtonTheme(false);
        }
        firstLayout = false;
        // The edit panel's theme follows full screen, matching the button colours.
        editController.setDarkTheme(isFullScreen);
    }

    /**
     * A failure reason is passed on as the subscription screen's source.
     */
    @Override
    public void onFailure(String reason) {
        SubscribeActivity.startWithSource(this, reason);
    }
}
