/*
 * Runs the photo beauty editor for one image and routes each editing tool to a module fragment.
 * The image path comes from intent extras, or from a VIEW, SEND or EDIT intent resolved by
 * getImagePathFromIntent. initData then starts ImageLoadTask to load it, and the image is shown on
 * glSurfaceView through renderController. Tab-menu callbacks and face-area taps build an argument
 * Bundle with buildBaseArgs and open a module through openModule, openFragment or
 * showModuleFragment. Modules report back through FragmentCallback methods such as updateButtons
 * and onUndoState, which close the module, reload the bitmap and refresh undo/redo from
 * beautyController. Saving runs SaveEditedImageTask or goes straight to the share fragment, and
 * clicks are blocked while sharePageShowing is true.
 */
package com.drarerix.came.beautymain.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.drarerix.came.materialmanager.PaidMaterialManager;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.beauty.MovieFilterManager;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.file.UriUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.feedback.util.FeedbackTimeUtil;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.MaterialSelection;
import com.drarerix.came.beautymain.fragment.AIEnhanceFragment;
import com.drarerix.came.beautymain.fragment.AREffectFragment;
import com.drarerix.came.beautymain.fragment.AcneFragment;
import com.drarerix.came.beautymain.fragment.AdjustFragment;
import com.drarerix.came.beautymain.fragment.AiBeautyFragment;
import com.drarerix.came.beautymain.fragment.BaseBeautyModuleFragment;
import com.drarerix.came.beautymain.fragment.BaseOpenGLFragment;
import com.drarerix.came.beautymain.fragment.BeautyFilterEffectsFragment;
import com.drarerix.came.beautymain.fragment.FragmentCallback;
import com.drarerix.came.beautymain.fragment.BeautySubmoduleTabFragment;
import com.drarerix.came.beautymain.fragment.CompensationFragment;
import com.drarerix.came.beautymain.fragment.CountouringFragment;
import com.drarerix.came.beautymain.fragment.CropFragment;
import com.drarerix.came.beautymain.fragment.CropRotateFragment;
import com.drarerix.came.beautymain.fragment.DarkCirclesFragment;
import com.drarerix.came.beautymain.fragment.DefinitionFragment;
import com.drarerix.came.beautymain.fragment.DispersionFragment;
import com.drarerix.came.beautymain.fragment.EnhanceFragment;
import com.drarerix.came.beautymain.fragment.EyesBrightenFragment;
import com.drarerix.came.beautymain.fragment.EyesEnlargeFragment;
import com.drarerix.came.beautymain.fragment.FillLightFragment;
import com.drarerix.came.beautymain.fragment.HalationFragment;
import com.drarerix.came.beautymain.fragment.HighLightFragment;
import com.drarerix.came.beautymain.fragment.NarrowNoseFragment;
import com.drarerix.came.beautymain.fragment.NewTonesFragment;
import com.drarerix.came.beautymain.fragment.ParticleFragment;
import com.drarerix.came.beautymain.fragment.RelightFragment;
import com.drarerix.came.beautymain.fragment.RemoldFragment;
import com.drarerix.came.beautymain.fragment.RemoveWrinkleFragment;
import com.drarerix.came.beautymain.fragment.RotateFragment;
import com.drarerix.came.beautymain.fragment.SimpleBeautyFragment;
import com.drarerix.came.beautymain.fragment.SimpleBeautyGLFragment;
import com.drarerix.came.beautymain.fragment.SlimFragment;
import com.drarerix.came.beautymain.fragment.SmoothFragment;
import com.drarerix.came.beautymain.fragment.SoftFocusFragment;
import com.drarerix.came.beautymain.fragment.TeethWhitenFragment;
import com.drarerix.came.beautymain.fragment.TonesFragment;
import com.drarerix.came.beautymain.fragment.elimination.EliminationPenFragment;
import com.drarerix.came.beautymain.fragment.eye.BeautyEyeFragment;
import com.drarerix.came.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.drarerix.came.beautymain.fragment.skin.BeautySkinFragment;
import com.drarerix.came.beautymain.frame.FrameFragment;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.FilterImageProcessor;
import com.drarerix.came.beautymain.nativecontroller.ImageStack;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.AppManager;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.utils.MaterialDownloader;
import com.drarerix.came.beautymain.viewmodel.BeautyMainViewModel;
import com.drarerix.came.beautymain.widget.BeautyTipsAnimatorView;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.came.materialmanager.ArMaterialSelector;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.IntentUtils;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.IconFrontRadioButton;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.dialog.ScoreDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.stats.EditStats;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest.AbTestPrefs;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.ImageShareNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MainClass;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MoreApps;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebManager;

import foundation.core.prefs.AppPreferences;
import foundation.core.prefs.AppStateHelper;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.FilterConfig;
import foundation.core.prefs.MosaicPreferences;
import foundation.core.prefs.PopupPreferences;
import foundation.core.prefs.SubscribePreferences;
import app.beauty.effect.FaceHotAreaController;
import app.beauty.config.FeatureSwitch;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance receives every event on this screen: tab-menu choices from the two
 * BeautySubmoduleTabFragment instances, callbacks from the open module fragment, clicks on its own
 * buttons, and the close event from the share page.
 */
public class MainActivityBeauty extends BaseActivity
    implements BeautySubmoduleTabFragment.OnBeautyTabMenuClickListener, FragmentCallback, View.OnClickListener,
    BaseShareFragment.ShareListener {
    /**
     * Bundle key under which onSaveInstanceState stores the controller's image stack as a
     * Serializable.
     */
    private static final String IMAGE_STACK_KEY = "IMAGE_STACK";
    /**
     * Request code for the storage permission asked for in onCreate. onRequestPermissionsResult
     * runs initData on a grant and finishes the activity on a denial.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    /**
     * Request code that onRequestPermissionsResult passes on to the current moduleFragment instead
     * of handling it here.
     */
    public static final int REQUEST_FRAGMENT_PERMISSION = 2;
    public static final String SCRAWL_EXTRA = "EXTRA_TO_SCRAWL";
    public static final String RESHAPE_EXTRA = "EXTRA_TO_RESHAPE";
    public static final String RELIGHT_EXTRA = "EXTRA_TO_RELIGHT";
    public static final String ENHANCE_EXTRA = "EXTRA_TO_ENHANCE";
    public static final String EDIT_EXTRA = "EXTRA_TO_EDIT";
    public static final String FILTER_EXTRA = "EXTRA_TO_FILTER";
    public static final String EDIT_ACTION = "com.drarerix.cameraselfie.sweetface.beauty.plus.intent.action.EDIT";
    public static final String TAG = "MainActivityBeauty";

    public static final String SOFT_FOCUS_TAG = "SOFT_FOCUS_BEAUTY_MAIN";
    public static final String FROM_CAPTURE_EXTRA = "IS_FROM_CAPTURE";
    public static final String BASE_EDIT_TAG = "BEAUTY_BASE_EDIT_TAG";
    public static final String ADVANCE_EDIT_TAG = "BEAUTY_ADVANCE_EDIT_TAG";
    /**
     * One tag is shared by every module fragment that openModule, openFragment and
     * showModuleFragment add. initData, onNewIntent and openModule look the fragment up by this
     * tag, so they see only the one the FragmentManager returns for it.
     */
    private static final String SUBMODULE_PAGE_TAG = "BEAUTY_SUBMODULE_PAGE_TAG";
    public static final String FROM_EXTRA = "EXTRA_FROM";
    /**
     * Values of FROM_EXTRA. With FROM_SHARE_PAGE or FROM_CONFIRM_PAGE, the three-argument
     * openFragment passes false as its back-stack flag. Both values also choose the source label
     * in reportEntryStats and reportSaveEvent.
     */
    public static final int FROM_SHARE_PAGE = 1;
    public static final int FROM_CONFIRM_PAGE = 39;
    public static final int ENTRY_FROM_OTHER = 2;
    public static final int SEGMENT_SOFT_FOCUS_TYPE = 9;
    public static final String FROM_HOME_EXTRA = "EXTRA_FROM_HOME";
    public static final String FROM_SHARE_EXTRA = "EXTRA_FROM_SHARE";
    public static final String CLASS_TAG = "MainActivityBeauty";
    public static final String OPERATOR_MENU_HEIGHT_KEY = "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT";
    /**
     * Width and height passed to BeautyViewUtils.setupFaceMask in bindViews, together with a
     * maximum size of 50 dp.
     */
    private static final int MASK_WIDTH = 110;
    private static final int MASK_HEIGHT = 120;

    public static final String IMAGE_PATH_EXTRA = "EXTRA_IMAGE_PATH";

    public static final String CAMERA_MODE_EXTRA = "CAMERA_MODE";

    BeautyMainViewModel viewModel;

    private View tipsView;

    private AnimatorSet tipsAnimatorSet;

    /**
     * When true, it takes precedence over fromType in choosing the source label for the entry and
     * save reports.
     */
    private boolean fromCapture;

    /**
     * reportEntryStats returns early unless this is true and skipAnalytics is false.
     */
    boolean analyticsEnabled;
    /**
     * 布局界面中有选中状态的美颜选项卡
     */
    IconFrontRadioButton baseEditRadio;

    /**
     * Started at the end of onCreate. reportSaveEvent reports its elapsed time in whole seconds,
     * so 95 400 ms becomes "95".
     */
    private RequestCounter editTimer;

    IconFrontRadioButton advanceEditRadio;
    IconFrontRadioButton beautifyRadio;

    BeautySubmoduleTabFragment baseTabFragment;
    BeautySubmoduleTabFragment advanceTabFragment;
    /**
     * 分享美颜结果页面
     */
    BaseShareFragment shareFragment;
    /**
     * 美颜的主模块fragment
     */
    BaseBeautyModuleFragment moduleFragment;

    /**
     * Holds the working image, the edit step queue and the undo/redo state. Many methods return
     * early when it is null. reportSaveEvent, hasEditOfType, openArEffect and the error observer
     * in setupViewModel call it without a check, so they need it set.
     */
    BeautyImageManager beautyController;

    MTGLSurfaceView glSurfaceView;

    FaceHotAreaView faceHotArea;
    /**
     * 触摸屏幕出现的手指动画
     */
    LottieAnimationView fingerAnimation;
    /**
     * 触摸处出现的点击动画
     */
    LottieAnimationView clickAnimation;

    TextView clickTipsText;
    private TextView clickFunctionTip;

    /**
     * Created in onCreate after bindViews, because it needs glSurfaceView. It receives faceHotArea
     * only in the intuitive UI 2.0 group and null otherwise.
     */
    FaceHotAreaController renderController;
    /**
     * 撤销按钮
     */
    private ImageButton undoButton;
    /**
     * 重做按钮
     */
    private ImageButton redoButton;

    /**
     * Counts onResume calls. Every second one shows MoreApps and sets the count back to 0.
     */
    int count;
    /**
     * 退出按钮
     */
    private ImageButton exitButton;
    /**
     * 保存图片按钮
     */
    private ImageButton saveButton;
    /**
     * 对比图片按钮
     */
    private ImageButton contrastButton;

    TextView advanceEditText;
    TextView advanceBeautyText;
    TextView advanceEffectText;
    TextView beautifyText;

    private View catchClickView;

    private IconFrontView filterEffectView;

    ViewStub helpTipStub;
    BeautyTipsAnimatorView helpTipAnimator;

    private View shareMaskView;
    /**
     * 保存图片路径
     */
    String savePicPath;
    /**
     * 保存图片路径的Uri
     */
    Uri savePicUri;

    /**
     * Makes onStart call checkAdvert only the first time the activity starts, not on every return
     * from the background.
     */
    private boolean started;

    /**
     * Read from the intent in initData and registered with WebManager, then unregistered in
     * onDestroy. showShareFragment passes it on only while isHasPush() is false.
     */
    WebEntity webEntity;

    /**
     * Kept so that onRequestPermissionsResult can give initData the same restore state that
     * onCreate received when the permission was still pending.
     */
    private Bundle savedInstanceState;

    /**
     * onResume clears skipAnalytics only while this is false, and onPause returns early while it
     * is true.
     */
    private boolean sharePageShowing;
    /**
     * 原图路径
     */
    String imagePath = null;
    /**
     * Replaced by the intent extra in onCreate, which can be null when the extra is absent.
     * buildBaseArgs copies it into every module Bundle, and showShareFragment copies it into the
     * share page Bundle.
     */
    String statisticsUuid = "";

    /**
     * Set from FROM_EXTRA in onCreate, or 0 when the extra is missing. 0 matches neither page
     * constant, so it counts as the album source.
     */
    int fromType = 0;

    /**
     * False only while bindViews checks the starting tab radio button, so that programmatic check
     * happens with the flag cleared.
     */
    boolean listenTabChecks = true;

    /**
     * reportEntryStats returns early while this is true. onResume clears it once the share page is
     * not showing.
     */
    boolean skipAnalytics = false;

    /**
     * Read only by reportSaveEvent, together with fromType.
     */
    boolean savingFlag = false;

    protected LoadingDialog waitingDialog = null;

    /**
     * Daily popup threshold read from PopupPreferences in onCreate. It stays -1 until then, and
     * any negative value makes shouldShowPopup return before touching the stored count.
     */
    private int popupLimitValue = -1;

    private boolean popupEnabled = false;

    /**
     * Group numbers of paid, locked filters found in the analytics step queue when saving. Each
     * group is put once with the value true.
     */
    SparseBooleanArray analyticsGroups = new SparseBooleanArray();

    /**
     * Used only by showDelayedTip, which clears every pending callback on it before doing anything
     * else.
     */
    private Handler mHandler = new Handler();

    boolean hasEdited = false;

    /**
     * Schedules the 2000 ms hide of clickFunctionTip after a face-area tap. onFaceAreaClick clears
     * it before posting, so only the latest tap's hide is pending.
     */
    private Handler tipHandler = new Handler();

    /**
     * Set by onFaceAreaClick and openEyeArea. While it is true, updateButtons skips requestRender
     * after recreating the effect.
     */
    private boolean isSkinArea = false;

    /**
     * Becomes true once setTipVisible hides the tip. From then on refreshClickTips takes the
     * branch that replays the fade animation.
     */
    private boolean tipHidden = false;

    /**
     * showClickAnimation does nothing while this is false. Opening a module and both refresh
     * callbacks clear it, and closeModuleFragment sets it back to true.
     */
    private boolean touchTipsEnabled = true;
    /**
     * 撤销和重做操作的状态锁
     */
    boolean undoRedoLocked = false;

    /**
     * A single listener instance is shared by the three tab radio buttons that bindViews wires up.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new BeautyTabCheckedListener(this);

    /**
     * stopClickAnimation removes this runnable from faceHotArea's message queue before it pauses
     * the finger animation.
     */
    Runnable hideFaceAreaRunnable = new LottieOverlayPositioner(this);

    /**
     * 弹出调整功能的提示框
     */
    final void showAdjustRemind() {
        DialogUtils.createFullScreenLayoutDialog(this, R.layout.dialog_adjust_remind, false, false,
            new EmptyCallbackListener(this));
        BeautyPreferences.setAdjustDialogShown(this, false);
    }

    final void showBeautyTips() {
        // Inflated without a parent, so the XML layout attributes of the tips root are not
        // applied. addView then gives it the root container's default layout params.
        tipsView = LayoutInflater.from(this).inflate(R.layout.layout_beauty_v1_tips, null, false);
        ((ViewGroup) findViewById(R.id.rl_beauty_main_root)).addView(tipsView);
        // Tapping anywhere on the overlay hides it. The edit icon first clicks baseEditRadio,
        // switching to that tab, and then hides the overlay.
        tipsView.setOnClickListener(view -> tipsView.setVisibility(View.GONE));
        tipsView.findViewById(R.id.iv_tips_edit).setOnClickListener(view -> {
            baseEditRadio.performClick();
            tipsView.setVisibility(View.GONE);
        });
    }

    /**
     * Builds the dialog once and reuses it on later saves. isShowing keeps repeated calls from
     * showing it twice. finish dismisses it and drops the reference.
     */
    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this).setThemeResId(
                R.style.waitingDialog)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    final void refreshClickTips() {
        // Both branches need face data and do nothing without it. If the tip was hidden before, or
        // the preference says not to show it, the fade animation is replayed through
        // setTipVisible. Otherwise visibility is set straight from hasFaceData. runOnUiThread
        // makes either branch safe to call from a background thread.
        if (tipHidden || !BeautyPreferences.shouldShowClickTip(this)) {
            if (beautyController == null || !beautyController.hasFaceData()) {
                return;
            }
            runOnUiThread(() -> {
                setTipVisible(clickTipsText, true);
            });
        } else {
            if (beautyController == null || !beautyController.hasFaceData()) {
                return;
            }
            runOnUiThread(() -> {
                clickTipsText.setVisibility(beautyController.hasFaceData() ? View.VISIBLE : View.GONE);
            });
        }
    }

    /**
     * Inflates the help overlay once from its stub, starts the animation and gives it a close
     * listener. On back, onKeyDown hides it, stops it and sets helpTipAnimator to null.
     */
    final void inflateHelpTip() {
        if (helpTipStub != null) {
            helpTipStub.inflate();
            helpTipAnimator = findViewById(R.id.btav_beauty_help_tip_animator);
            helpTipAnimator.start();
            helpTipAnimator.setOnClickListener(new ViewCloseClickListener(this));
        }
    }

    /**
     * Cancels the pending hideFaceAreaRunnable, turns click animations on the hot-area view back
     * on and hides the finger hint. Every path that opens a tool from the main screen calls it
     * first.
     */
    final void stopClickAnimation() {
        faceHotArea.removeCallbacks(hideFaceAreaRunnable);
        faceHotArea.setClickAnimationEnable(true);
        fingerAnimation.pauseAnimation();
        fingerAnimation.setVisibility(View.GONE);
    }

    /**
     * Called when request 46 returns RESULT_OK. The non-cancelable dialog is passed to
     * LoadImageTask, and nothing in this method dismisses it.
     */
    private void startAddPicTask() {
        if (beautyController == null) {
            return;
        }

        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create();
        dialog.show();

        TaskRunner.execute(
            new LoadImageTask(this, "BeautifyAddPicTask", dialog));
    }

    /**
     * Counterpart of hideToolButtons. closeModuleFragment calls it once a module has been removed.
     */
    private void showToolButtons() {
        exitButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        contrastButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the soft-focus segmentation download only when the executor is not busy and the
     * device has both a network and a Wi-Fi connection. Type 9 and SOFT_FOCUS_TAG are passed
     * through to it.
     */
    private void preloadSegmentation() {
        if (!ImageSegmentExecutor.isBusy() && ContextChecker.isNetworkAvailable(getApplicationContext()) &&
            ContextChecker.isWifiAvailable(getApplicationContext())) {
            ImageSegmentExecutor.getInstance().startDownload(SEGMENT_SOFT_FOCUS_TYPE, SOFT_FOCUS_TAG);
        }
    }

    /**
     * openFragment and showModuleFragment call this before showing a module; openModule does not.
     */
    private void hideToolButtons() {
        exitButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        contrastButton.setVisibility(View.GONE);
    }

    final void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Leaves at once when there is no controller, no operation in progress, or the image is back
     * at its original state. Otherwise a confirmation dialog is shown and ExitAppListener handles
     * the answer.
     */
    private void onExitRequested() {
        if (beautyController == null || !beautyController.isOperating() || beautyController.isAtOrigin()) {
            exitApp();
        } else {
            DialogUtils.showExitDialog(this,
                getString(R.string.alert_dialog_edit_back_tips),
                new ExitAppListener(this));
        }
    }

    final void exitApp() {
        // Resets filter groups, paid materials, debug switches and the per-session unlock flags
        // before finishing. The finish override then clears beautyController and resets
        // BeautyImageManager.
        FilterGroupManager.getInstance().init(getApplicationContext());
        PaidMaterialManager.getInstance().clear();
        DebugSwitch.reset(getApplicationContext());
        BeautyPreferences.setRemoveWrinkleLookVideo(this, false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.relight", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover", false);
        finish();
    }

    final void showNewbieGuide() {
        // Downloads relight materials only over Wi-Fi and only while the soft-hair tag is unset.
        // It shows no UI of its own.
        if (!NetworkUtils.isWifiConnected(this) || BeautyPreferences.isSoftHairTagged(this)) {
            return;
        }
        AppManager.getInstance().downloadRelightMaterials(this);
    }

    /**
     * 关闭当前的美颜模块页面，恢复主界面按钮
     */
    final void closeModuleFragment() {
        // Passing true hides the catch-click view, because setCatchClickVisible works the inverted
        // way. When moduleFragment is null, this and re-enabling touch tips are the only effects.
        setCatchClickVisible(true);
        touchTipsEnabled = true;
        if (moduleFragment != null) {
            // Closing the makeup, AR or filter module while the adjust tab (baseEditRadio) is
            // checked passes an event key to showDelayedTip with delayed set to false.
            if ((moduleFragment instanceof BeautyMakeupFragment || moduleFragment instanceof AREffectFragment
                || moduleFragment instanceof BeautyFilterEffectsFragment) && baseEditRadio.isChecked()) {
                showDelayedTip("beauty_editclk", false);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(moduleFragment);
            // commitAllowingStateLoss lets the removal go ahead even after onSaveInstanceState. If
            // the state is later restored, this removal is not part of it.
            fragmentTransaction.commitAllowingStateLoss();
            moduleFragment = null;
            showToolButtons();
            // Clearing moduleFragment first matters: updateToolbar and the back-key path read it
            // to decide whether a module is still open.
            updateToolbar();
        }
    }

    /**
     * The URI comes from the intent data for VIEW, EDIT and EDIT_ACTION, and from EXTRA_STREAM for
     * SEND. The method prefers a real file path and falls back to copying the content into the
     * cache path. On any failure it shows the image_bad toast, finishes the activity and returns
     * null, so initData must stop when it gets null.
     */
    private String getImagePathFromIntent() {
        Intent startIntent = getIntent();
        String action = startIntent.getAction();
        Uri uri;
        String finalPath = null;

        if (Intent.ACTION_VIEW.equals(action) || "android.intent.action.EDIT".equals(action) || EDIT_ACTION.equals(
            action)) {
            uri = startIntent.getData();
        } else if (Intent.ACTION_SEND.equals(action)) {
            uri = (Uri) startIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else {
            uri = null;
        }
        // A permission state of 0 is required. Without it, or without a URI, control goes straight
        // to the failure branch at the end.
        if (uri != null && PermissionChecker.getPermissionState(getApplication(),
            Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            String filePath = UriUtils.getFilePath(this, uri);
            // For file URIs that UriUtils cannot map, the path part of the URI is used directly.
            if (filePath == null && uri != null && uri.getScheme() != null && "file".equals(uri.getScheme())) {
                filePath = uri.getPath();
            }

            boolean exists = false;
            if (filePath != null) {
                exists = FileUtils.isFileExists(filePath);
            }

            // When the resolved path does not exist, for example for a content URI from another
            // app, the stream is copied over the single cache file. finalPath is set even when the
            // copy fails, but that case then takes the failure branch below.
            if (!exists) {
                String cachePath = StorageUtil.getCachePath();
                if (cachePath != null) {
                    exists = copyUriToFile(this, uri, cachePath);
                    finalPath = cachePath;
                }
            } else {
                finalPath = filePath;
            }
            if (!exists) {
                ToastUtils.showShort(this,
                    R.string.image_bad);
                finish();
                return null;
            }

            // The image check runs on whichever path won, the original file or the cached copy.
            if (!FileUtils.isValidImage(finalPath)) {
                ToastUtils.showShort(this,
                    R.string.image_bad);
                finish();
                return null;
            }
        } else {
            ToastUtils.showShort(this,
                R.string.image_bad);
            finish();
            return null;
        }
        return finalPath;
    }

    /**
     * 重塑
     */
    final void openReshape() {
        // Opens reshape through openFragment with the hot-area flag false and with both the
        // seekbar tips and the contrast view enabled. onFaceReshapeClick calls this.
        openFragment(RemoldFragment.newInstance(glSurfaceView), buildBaseArgs(true, true), false);
        reportBeautyClick("reshape");
    }

    /**
     * This and hasEditType38 are thin wrappers over hasEditOfType, so they need a non-null
     * beautyController.
     */
    private boolean hasAiBeautyEdit() {
        return hasEditOfType(36);
    }

    private boolean hasEditType38() {
        return hasEditOfType(38);
    }

    private void initSubmoduleTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the FragmentManager has already restored the tab
        // fragments. They are found by tag and only missing ones are added, so no duplicates
        // appear in fl_beauty_tab_contaner.
        baseTabFragment = (BeautySubmoduleTabFragment) fragmentManager.findFragmentByTag(BASE_EDIT_TAG);
        ArrayList mainModules = new ArrayList<>(Arrays.asList(BeautyModuleConfig.getBeautyModules()));
        if (baseTabFragment == null) {
            // The base tab gets the beauty module list with true, and the advance tab gets the
            // full module list with false. Both adds go into one transaction committed below.
            baseTabFragment = BeautySubmoduleTabFragment.newInstance(mainModules, BASE_EDIT_TAG, true);
            fragmentTransaction.add(R.id.fl_beauty_tab_contaner, baseTabFragment, BASE_EDIT_TAG);
        }
        advanceTabFragment = (BeautySubmoduleTabFragment) fragmentManager.findFragmentByTag(ADVANCE_EDIT_TAG);
        if (advanceTabFragment == null) {
            advanceTabFragment = BeautySubmoduleTabFragment.newInstance(
                new ArrayList<>(Arrays.asList(BeautyModuleConfig.getAllModules())), ADVANCE_EDIT_TAG, false);
            fragmentTransaction.add(R.id.fl_beauty_tab_contaner, advanceTabFragment, ADVANCE_EDIT_TAG);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Order matters here. hideModuleButtons must run after undo, redo and contrast are found, and
     * it also sets undoRedoLocked. The starting tab depends on EDIT_EXTRA. imagePath must already
     * be set because setupFaceMask loads a bitmap from it.
     */
    private void bindViews() {
        glSurfaceView = (MTGLSurfaceView) findViewById(R.id.surface_view_beauty);
        faceHotArea = (FaceHotAreaView) findViewById(R.id.face_hot_area_view);
        fingerAnimation = (LottieAnimationView) findViewById(R.id.lav_finger);
        clickAnimation = (LottieAnimationView) findViewById(R.id.lav_click);
        clickTipsText = (TextView) findViewById(R.id.click_where_tips);
        clickFunctionTip = (TextView) findViewById(R.id.click_where_function_tip);
        catchClickView = findViewById(R.id.view_catch_click);
        exitButton = findViewById(R.id.ibtn_beauty_exit);
        exitButton.setOnClickListener(this);
        saveButton = findViewById(R.id.ibtn_beauty_save);
        saveButton.setOnClickListener(this);
        undoButton = findViewById(R.id.ibtn_beauty_main_undo);
        undoButton.setOnClickListener(this);
        // Undo and redo start disabled. refreshUndoRedoState later enables them from canUndo and
        // canRedo.
        undoButton.setEnabled(false);
        redoButton = findViewById(R.id.ibtn_beauty_main_redo);
        redoButton.setOnClickListener(this);
        redoButton.setEnabled(false);
        contrastButton = findViewById(R.id.ibtn_beauty_main_contrast);
        // Contrast uses a touch listener rather than a click listener, so the original image shows
        // only while the button is held down.
        contrastButton.setOnTouchListener(new TouchContrastListener());
        hideModuleButtons();
        advanceEditText = findViewById(R.id.tv_beauty_advance_edit);
        advanceBeautyText = findViewById(R.id.tv_beauty_advance_beauty);
        advanceEffectText = findViewById(R.id.tv_beauty_advance_effect);
        beautifyText = findViewById(R.id.tv_beauty_beautify);
        clickFunctionTip = (TextView) findViewById(R.id.click_where_function_tip);
        advanceEffectText.setOnClickListener(this);
        filterEffectView = findViewById(R.id.ibtn_beauty_filter_effect);
        filterEffectView.setOnClickListener(this);

        findViewById(R.id.rl_beauty_makeup).setOnClickListener(this);
        findViewById(R.id.rl_beauty_ar).setOnClickListener(this);
        baseEditRadio = findViewById(R.id.rbtn_beauty_base_edit);
        baseEditRadio.setOnCheckedChangeListener(checkedListener);
        advanceEditRadio = findViewById(R.id.rbtn_beauty_advance_edit);
        advanceEditRadio.setOnCheckedChangeListener(checkedListener);
        beautifyRadio = findViewById(R.id.rbtn_beauty_beautify);
        beautifyRadio.setOnCheckedChangeListener(checkedListener);
        // The listener sees the initial setChecked call with listenTabChecks false, and the flag
        // is restored right after.
        listenTabChecks = false;
        boolean fromEdit = getIntent().getBooleanExtra(EDIT_EXTRA, false);
        if (fromEdit) {
            baseEditRadio.setChecked(true);
        } else {
            advanceEditRadio.setChecked(true);
        }
        listenTabChecks = true;
        helpTipStub = findViewById(R.id.vs_beauty_help_tip);

        // 50 dp converted to pixels for the current screen density, for example 100 px at density
        // 2.
        int maxSize = DeviceUtils.dpToPxInt(50f);
        BeautyViewUtils.setupFaceMask(this, BitmapUtils.loadBitmap(imagePath), maxSize,
            (FrameLayout) findViewById(R.id.fl_beauty_tab_contaner), MASK_WIDTH, MASK_HEIGHT);

        shareMaskView = findViewById(R.id.share_mask);
        setupFaceAreaUi();

        findViewById(R.id.rl_beauty_makeup).setVisibility(View.VISIBLE);
        alignButtonWithText(findViewById(R.id.ib_beauty_ar), (TextView) findViewById(R.id.tv_beauty_ar), false);
        alignButtonWithText(findViewById(R.id.ib_beauty_makeup), (TextView) findViewById(R.id.tv_beauty_makeup), false);
        alignButtonWithText(findViewById(R.id.ibtn_beauty_filter_effect),
            (TextView) findViewById(R.id.tv_beauty_advance_effect), false);
        // The makeup "new" badge stays until openMakeupModule clears the preference and hides it.
        if (BeautyPreferences.showMakeupNewIcon()) {
            findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.VISIBLE);
        }
        faceHotArea.setOnFaceAreaClick((index, area, matrix) -> onFaceAreaClick(index, area, matrix));
        // In the intuitive UI 2.0 group only, the face-area container also gets TouchDownListener.
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            findViewById(R.id.fl_face_area).setOnTouchListener(new TouchDownListener(this));
        }
    }

    /**
     * Hides the beautify tab, shows the AR entry, gives the tab bar a white background and sets
     * the filter button and the two tab labels. It finds its views itself, so it can run before
     * the rest of bindViews uses them.
     */
    private void setupFaceAreaUi() {
        findViewById(R.id.rl_beauty_beautify).setVisibility(View.GONE);
        findViewById(R.id.rl_beauty_ar).setVisibility(View.VISIBLE);
        findViewById(R.id.rg_beauty_tab_menu).setBackgroundColor(Color.WHITE);

        IconFrontView tvFilter = (IconFrontView) findViewById(R.id.ibtn_beauty_filter_effect);
        tvFilter.setText(ResourceUtils.getString2(R.string.if_filter));

        BeautyPreferences.isBeautyAdjustTestEnabled(this);
        baseEditRadio.setText(R.string.if_adjust);
        advanceEditRadio.setText(R.string.if_beauty);
    }

    /**
     * Each observer is bound to this activity's lifecycle, so no callback arrives after
     * destruction. Material data starts a download, an int opens the AR effect at that position
     * with no material, a result opens an experiment dialog, error data opens the share page with
     * its reward and enabled flags, and a selected material goes to loadArMaterial. The view model
     * is also added as a lifecycle observer.
     */
    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(BeautyMainViewModel.class);
        viewModel.getMaterialData().observe(this, (bean) -> {
            downloadMaterial(bean);
        });

        viewModel.getIntData().observe(this, (result) -> {
            showArEffect(null, result.intValue());
        });
        viewModel.getResultData().observe(this, (result) -> {
            if (result == null) {
                return;
            }
            ExperimentManager.getInstance()
                .showDialog(this, result.getCode(), new ViewModelDialogListener(this, result), true);
        });
        viewModel.getErrorData().observe(this, (result) -> {
            if (result == null) {
                return;
            }
            showShareFragment(result.isReward(), savePicPath, result.isEnabled(),
                beautyController.getSkinMask());
        });

        viewModel.getSelectedMaterialData().observe(this, bean -> {
            loadArMaterial(bean);
        });

        getLifecycle().addObserver(viewModel);
    }

    private boolean isExternalIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Intent.ACTION_EDIT is "android.intent.action.EDIT", so these are the same actions that
        // getImagePathFromIntent handles. initData resolves the path from the intent only when
        // this returns true.
        return Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(
            action) || EDIT_ACTION.equals(action);
    }

    private boolean isRelightVisible() {
        // Used by onMaterialDownloadEvent to show the failure toast only while the relight module
        // is on screen.
        return moduleFragment instanceof RelightFragment && moduleFragment.isVisible();
    }

    final void reportEntryStats() {
        // The source label is chosen in this order: the capture flag, then the confirm page, then
        // the share page, and the album otherwise.
        if (skipAnalytics || !analyticsEnabled) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(8);
        if (fromCapture) {
            map.put("source", "自拍导图");
        } else if (fromType == FROM_CONFIRM_PAGE) {
            map.put("source", "自拍确认页");
        } else if (fromType == FROM_SHARE_PAGE) {
            map.put("source", "保存分享页");
        } else {
            map.put("source", "相册");
        }

        // For intuitive-UI groups, the face count comes from BeautyImageManager and is "0" when
        // there is no face data. The second key is "无" when the A/B flag is on and "有" when it is
        // off.
        if (BeautyPreferences.isIntuitiveUiAnyGroup()) {
            //人脸数,是否有点哪调哪
            map.put("识别人脸数", BeautyImageManager.getInstance().getFaceData() != null
                    ? String.valueOf(BeautyImageManager.getInstance().getFaceData().getFaceCount()) : "0");
            map.put("是否有点哪调哪",
                    AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_REF.getCode())
                            ? "无" : "有");
        }
    }

    /**
     * Called by onSaveClicked just before the save task starts. Null steps, steps without a filter
     * entity and groups that are not paid and locked are all skipped.
     */
    private void recordAnalyticsGroups() {
        ImageStack imageStack = beautyController.getImageStack();
        if (imageStack == null) {
            return;
        }
        List<ImageStackModel> stepQueue = imageStack.getAnalyticsStepQueue();
        if (stepQueue != null && !stepQueue.isEmpty()) {
            for (ImageStackModel step : stepQueue) {
                if (step == null || step.getFilterEntity() == null) {
                    continue;
                }
                int groupId = step.getFilterEntity().getGroupNumber();
                if (!FilterUtils.isPaidLockedById(this, groupId)) {
                    continue;
                }
                if (!analyticsGroups.get(groupId)) {
                    analyticsGroups.put(groupId, true);
                }
            }
        }
    }

    /**
     * Resets template and AR state and the debug switches.
     */
    final void resetMaterialsState() {
        AppPreferences.resetTemplateState(getApplicationContext());
        AppPreferences.resetArState(getApplicationContext());
        FilterGroupManager.getInstance();
        DebugSwitch.reset(getApplicationContext());
    }

    /**
     * 保存时统计本次编辑用到的功能和参数
     */
    final void reportSaveEvent() {
        Map<String, String> params = new HashMap<>(8);
        if (fromCapture) {
            params.put("source", "自拍导图");
        } else if (fromType == FROM_CONFIRM_PAGE) {
            params.put("source", "自拍确认页");
        } else if (fromType == FROM_SHARE_PAGE) {
            params.put("source", "保存分享页");
        } else {
            params.put("source", "相册");
        }

        // Walks the steps from newest to oldest. The containsKey guards let the newest step of
        // each type win. For type 36 a parameter of 0.5 gives "50" after the int cast. Type 41 is
        // formatted without a cast, so 0.5 gives "50.0".
        List<ImageStackModel> imageStackModels = beautyController.getStepQueue();
        if (imageStackModels != null && !imageStackModels.isEmpty()) {
            boolean isDone = false;
            for (int i = imageStackModels.size() - 1; i >= 0; i--) {
                ImageStackModel stackModel = imageStackModels.get(i);
                if (stackModel.getEditType() == 36) {
                    List<Float> params1 = stackModel.getParameters();
                    if (params1 != null && !params1.isEmpty() && !params.containsKey("AI美颜滑竿值")) {
                        params.put("AI美颜滑竿值", ((int) ((params1.get(0)) * 100)) + "");
                    }
                } else if (stackModel.getEditType() == 39) {
                    List<Float> params2 = stackModel.getParameters();
                    if (params2 != null && !params2.isEmpty() && !params.containsKey("色散")) {
                        params.put("色散", ((int) ((params2.get(0)) * 100)) + "");
                    }
                } else if (stackModel.getEditType() == 41) {
                    List<Float> params3 = stackModel.getParameters();
                    if (params3 != null && !params3.isEmpty() && !params.containsKey("颗粒度滑竿值")) {
                        params.put("颗粒度滑竿值", String.valueOf(params3.get(0) * 100));
                    }
                } else if (stackModel.getEditType() == 2) {
                    // Type 2 has no containsKey guard, so each older step overwrites the value and
                    // the oldest step's name and progress remain.
                    params.put("柔焦效果", stackModel.getItemName());
                    params.put("高级柔焦", stackModel.getProgress() + "");
                } else if (stackModel.getEditType() == 40 && !isDone) {
                    if (stackModel.getMakeupEffects() != null) {
                        params.putAll(stackModel.getMakeupEffects());
                        isDone = true;
                    }
                } else if (stackModel.getEditType() == 28) {
                    int operaMode = stackModel.getOperaMode();
                    // Type 28 counts only in operation modes 1 and 3, and its parameter is
                    // truncated by intValue, so 35.7 becomes "35".
                    if (operaMode == 1 || operaMode == 3) {
                        List<Float> params9 = stackModel.getParameters();
                        if (params9 != null && !params9.isEmpty() && !params.containsKey("黑眼圈")) {
                            params.put("黑眼圈", String.valueOf(params9.get(0).intValue()));
                        }
                    }
                } else if (stackModel.getEditType() == 44) {
                    if (!params.containsKey("马赛克素材id")) {
                        params.put("马赛克素材id", stackModel.getMosaicName());
                    }
                } else if (stackModel.getEditType() == 45) {
                    if (!params.containsKey("是否有应用消除笔")) {
                        params.put("是否有应用消除笔", "是");
                    }
                } else if (stackModel.getEditType() == 46) {
                    if (!params.containsKey("边框素材id")) {
                        params.put("边框素材id", stackModel.getFrameId());
                    }
                    if (!params.containsKey("边框素材颜色")) {
                        params.put("边框素材颜色", stackModel.getFrameColor());
                    }
                } else if (stackModel.getEditType() == 32) {
                    if (!params.containsKey("是否应用面部重塑")) {
                        params.put("是否应用面部重塑", "是");
                    }
                } else if (stackModel.getEditType() == 25) {
                    if (!params.containsKey("是否应用增高")) {
                        params.put("是否应用增高", "是");
                    }
                } else if (stackModel.getEditType() == 29) {
                    if (!params.containsKey("美牙模式")) {
                        params.put("美牙模式", "是");
                    }
                }
            }
        }

        // The face count falls back to 0 when the controller has no face data.
        params.put("人脸识别",
            (beautyController.getFaceData() != null ? beautyController.getFaceData().getFaceCount() : 0) + "");
        // These defaults fill every key that no step set, so each report carries the same key set
        // whatever was edited.
        if (!params.containsKey("AI美颜滑竿值")) {
            params.put("AI美颜滑竿值", "未使用");
        }
        if (!params.containsKey("色散")) {
            params.put("色散", "未使用");
        }
        if (!params.containsKey("颗粒度滑竿值")) {
            params.put("颗粒度滑竿值", "无");
        }
        if (!params.containsKey("柔焦效果")) {
            params.put("柔焦效果", "无");
            params.put("高级柔焦", "无");
        }
        if (BeautyPreferences.isFilterRecommendEnabled(this)) {
            putRecommendFilterStat(params);
        }
        if (!params.containsKey("黑眼圈")) {
            params.put("黑眼圈", "无");
        }
        if (!params.containsKey("马赛克素材id")) {
            params.put("马赛克素材id", "无");
        } else {
            // The mosaic recommendation flag is cleared as it is reported, so it is counted once.
            // The material-used flag is reported but left set.
            if (MosaicPreferences.isRecommendUsed()) {
                MosaicPreferences.setRecommendUsed(false);
                reportMosaicStats(false);
            }
            if (MosaicPreferences.isMaterialUsed()) {
                reportMosaicStats(true);
            }
        }
        if (!params.containsKey("是否有应用消除笔")) {
            params.put("是否有应用消除笔", "否");
        }
        if (!params.containsKey("边框素材id")) {
            params.put("边框素材id", "无");
        }
        if (!params.containsKey("边框素材颜色")) {
            params.put("边框素材颜色", "无");
        }
        // After the defaults, the feature summary, EditStats and the view model each add their own
        // keys into the same map.
        putBeautyFeatureStats(params, imageStackModels);
        EditStats.putStats(params, imageStackModels);

        if (viewModel != null && beautyController != null) {
            viewModel.fillAnalyticsParams(params, beautyController.getStepQueue());
        }

        // Integer division drops the remainder, so 59 999 ms reports "59".
        params.put("修图时间", editTimer.elapsedMillis() / 1000 + "");
        if (beautyController != null) {
            params.put("是否使用点哪调哪", beautyController.isSkipFaceDetect() ? "是" : "否");
        }
        if (fromType == FROM_SHARE_PAGE && savingFlag) {
        }
    }

    /**
     * 刷新撤销/重做按钮
     */
    private void updateToolbar() {
        // The only step is the undo/redo refresh, which does nothing while undoRedoLocked is true.
        refreshUndoRedoState();
    }

    /**
     * Face-area paths like this one pass hasFaceHot true, unlike the tab-menu entries. With the
     * new-skin switch, one combined skin module opens in the multi-submodule container through
     * showModuleFragment. Without it, the smoothing module opens.
     */
    private void openSkinArea() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        if (AbTestUtils.isNewSkinEnabled()) {
            showModuleFragment(BeautySkinFragment.createFragment(glSurfaceView), bundle, true);
            reportBeautyClick("磨皮");
            reportBeautyClick("肤色");
            reportBeautyClick("祛斑祛痘");
        } else {
            openFragment(SmoothFragment.createFragment(glSurfaceView), bundle, true);
            reportBeautyClick("磨皮");
        }
    }

    private void openContouringArea() {
        openModule(CountouringFragment.class, buildBaseArgs(true, true), true);
        reportBeautyClick("五官立体");
    }

    /**
     * Sets isSkinArea itself, because case 2 in onFaceAreaClick leaves that flag to this method.
     * The new-skin path opens the combined eye module, and the old path opens only the enlarge
     * module.
     */
    private void openEyeArea() {
        if (AbTestUtils.isNewSkinEnabled()) {
            isSkinArea = true;
            Bundle bundle = buildBaseArgs(true, true);
            bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
            showModuleFragment(BeautyEyeFragment.createFragment(glSurfaceView), bundle, true);
            reportBeautyClick("眼睛放大");
            reportBeautyClick("亮眼");
            reportBeautyClick("淡化黑眼圈");
        } else {
            isSkinArea = false;
            openModule(EyesEnlargeFragment.class, buildBaseArgs(true, true), true);
            reportBeautyClick("眼睛放大");
        }
    }

    private void openNoseArea() {
        openModule(NarrowNoseFragment.class, buildBaseArgs(true, true), true);
        reportBeautyClick("缩小鼻翼");
    }

    private void openSlimArea() {
        openModule(SlimFragment.class, buildBaseArgs(true, true), true);
        reportBeautyClick("瘦脸瘦身");
    }

    private void openTeethArea() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        openFragment(TeethWhitenFragment.newInstance(glSurfaceView), bundle, true);
        reportBeautyClick("美白牙齿");
    }

    /**
     * 更新撤销/重做按钮状态
     */
    final void refreshUndoRedoState() {
        // When there is nothing to undo or redo, all three buttons are hidden. Otherwise all three
        // are shown first, and the block below then decides the contrast button.
        if (beautyController == null || undoRedoLocked) {
            return;
        }
        undoButton.setEnabled(beautyController.canUndo());
        redoButton.setEnabled(beautyController.canRedo());
        if ((!undoButton.isEnabled()) && (!redoButton.isEnabled())) {
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            contrastButton.setVisibility(View.INVISIBLE);
        } else {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            contrastButton.setVisibility(View.VISIBLE);
        }
        // When undo is unavailable, the contrast button follows isAtOrigin and overrides the block
        // above. For example, with redo possible and the image at its origin, undo and redo are
        // visible and contrast is invisible.
        if (!undoButton.isEnabled()) {
            if (beautyController.isAtOrigin()) {
                contrastButton.setVisibility(View.INVISIBLE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
            }
        } else {
            contrastButton.setVisibility(View.VISIBLE);
        }
    }

    private void onSaveClicked() {
        // The value 50 is passed to StorageUtil.hasEnoughMemory. On failure a dialog is shown
        // whose clean button opens the system storage settings, and nothing is saved.
        if (!StorageUtil.hasEnoughMemory(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setCleanListener(view -> IntentUtils.openStorageSettings(this));
            return;
        }
        // In the intuitive UI 2.0 group, the tip, the hot area and the click animation are cleared
        // before anything else, even when the save then stops.
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            setTipVisible(clickTipsText, false);
            faceHotArea.hide();
            renderController.resetAnimation();
            stopClickAnimation();
        }
        // A nonzero permission state shows a hint and stops before any flag is reset.
        if (PermissionChecker.getPermissionState(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ToastUtils.showShort(this, R.string.storage_permission_tip);
            return;
        }
        if (beautyController == null) {
            return;
        }
        // The per-session unlock flags and the app state are reset before the save itself starts.
        BeautyPreferences.setRemoveWrinkleLookVideo(this, false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.relight", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover", false);
        AppStateHelper.setState(this, 0);
        // isOperating decides the path. When true, locked groups are recorded, a new save path is
        // taken from AppPaths and SaveEditedImageTask runs behind the waiting dialog. When false,
        // the share page reuses savePicPath, which onCreate set to the original path, with
        // needSave false.
        boolean needSave = beautyController.isOperating();
        if (needSave) {
            recordAnalyticsGroups();
            savePicPath = AppPaths.getSaveImagePath();
            showWaitingDialog();
            TaskRunner.execute(new SaveEditedImageTask(this, "BeautifySavePicTask", needSave));
        } else if (shouldShowPopup()) {
            showWaitingDialog();
            saveAndShare(needSave, true);
            PopupPreferences.setPopupShown(this, true);
            PopupPreferences.setPopupCount(this, 0);
        } else {
            showShareFragment(needSave, savePicPath, true, beautyController.getSkinMask());
        }
    }

    /**
     * 累计当天的弹窗计数
     */
    final boolean shouldShowPopup() {
        // Returns early when popups are disabled, the limit is negative or today's popup was
        // already shown. Otherwise the stored daily count is increased and saved whether or not it
        // reached the limit. With a limit of 3 and a stored count of 1, the count becomes 2.
        // onCreate resets the count when the date changes.
        if ((!popupEnabled)) {
            return false;
        }
        if (popupLimitValue < 0) {
            return false;
        }
        if (PopupPreferences.isPopupShown(this)) {
            return false;
        }
        int cnt = PopupPreferences.getPopupCount(this);
        cnt++;
        if (cnt >= popupLimitValue) {
            PopupPreferences.setPopupCount(this, cnt);
            return false;
        }
        PopupPreferences.setPopupCount(this, cnt);
        return false;
    }

    /* ---------------------------------------- OnBeautyTabMenuClickListener的实现------------------------------------- */

    @Override
    public void onSmoothClick() {
        // Same fragment and TONES_FLAG as the old skin face-area path, but opened with hasFaceHot
        // false. That makes openFragment clear the renderer's surface callback.
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        openFragment(SmoothFragment.createFragment(glSurfaceView), bundle, false);
        reportBeautyClick("磨皮");
    }

    @Override
    public void onBeautificationClick() {
        reportEditClick("魔幻笔");
        // Opens no fragment here. It hands the renderer GlViewReadyListener as its surface
        // callback.
        renderController.setSurfaceCallback(new GlViewReadyListener(this));
    }

    @Override
    public void onEyeEnlargeClick() {
        // openModule reuses an EyesEnlargeFragment already held under the shared tag. In that case
        // this new Bundle is not applied.
        openModule(EyesEnlargeFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("眼睛放大");
    }

    @Override
    public void onHighlightClick() {
        // The light and tone tools use seekbar tips without the contrast view and share one
        // TONES_FLAG list. The CompensationFragment index goes with the report label: 0 with
        // "colortemp", 1 with "shadows" and 2 with "fade".
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(HighLightFragment.newInstance(glSurfaceView), bundle, false);
        reportEditClick("高光减淡");
    }

    @Override
    public void onShadowClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(CompensationFragment.newInstance(glSurfaceView, 1), bundle, false);
        reportEditClick("shadows");
    }

    @Override
    public void onSlimClick() {
        openModule(SlimFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("瘦脸瘦身");
    }

    @Override
    public void onEnhanceClick() {
        openModule(AIEnhanceFragment.class, buildBaseArgs(true, true), false);
        reportEditClick("增强");
    }

    @Override
    public void onSkinColorClick() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "TONES");
        if (AbTestUtils.isNewSkinEnabled()) {
            openFragment(NewTonesFragment.create(glSurfaceView), bundle, false);
        } else {
            openFragment(TonesFragment.newInstance(glSurfaceView), bundle, false);
        }
        reportBeautyClick("肤色");
    }

    /**
     * Besides hiding the three buttons, this sets undoRedoLocked. While it is true,
     * refreshUndoRedoState returns without touching them.
     */
    protected final void hideModuleButtons() {
        redoButton.setVisibility(View.INVISIBLE);
        undoButton.setVisibility(View.INVISIBLE);
        contrastButton.setVisibility(View.INVISIBLE);
        undoRedoLocked = true;
    }

    @Override
    public void onShareFragmentClosed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The share fragment is removed only if it exists, but sharePageShowing is cleared in
        // every case, so onClick accepts taps again.
        if (shareFragment != null) {
            fragmentTransaction.remove(shareFragment);
            fragmentTransaction.commitAllowingStateLoss();
            shareFragment = null;
        }
        sharePageShowing = false;
        if (popupEnabled && popupLimitValue >= 0 && PopupPreferences.getPopupCount(this) >= (popupLimitValue - 1) &&
            !PopupPreferences.isPopupShown(this)) {
        }
        shareMaskView.setVisibility(View.GONE);
        initViewState();
    }

    /**
     * 撤销/重做后重新加载画面
     */
    public void applyUndoRedoResult() {
        if (beautyController == null) {
            return;
        }
        // If the controller has no real bitmap, a toast is shown and ActivityHome is started with
        // CLEAR_TOP and SINGLE_TOP. If ActivityHome is already in the task, that finishes the
        // activities above it, this one included. Otherwise the bitmap goes to the renderer. The
        // undo/redo state is refreshed on both paths.
        NativeBitmap realBitmap = beautyController.getRealBitmap();
        if (realBitmap == null) {
            ToastUtils.showShort(this,
                R.string.picture_read_fail);
            Intent cameraActivity = new Intent(this, ActivityHome.class);
            cameraActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(cameraActivity);
        } else {
            renderController.setBitmap(realBitmap);
        }
        refreshUndoRedoState();
    }

    @Override
    public void onBrightnessClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(EnhanceFragment.newInstance(glSurfaceView, 0), bundle, false);
        reportEditClick("brightness");
    }

    @Override
    public void onAcneClick() {
        openModule(AcneFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("祛斑祛痘");
    }

    @Override
    public void onLightShadowClick() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(AdjustFragment.newInstance(glSurfaceView), bundle, false);
        reportEditClick("调节");
    }

    @Override
    public void onWrinkleClick() {
        openModule(RemoveWrinkleFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("祛皱");
    }

    @Override
    public void onContrastClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(EnhanceFragment.newInstance(glSurfaceView, 1), bundle, false);
        reportEditClick("contrast");
    }

    @Override
    public void onDarkCircleClick() {
        openModule(DarkCirclesFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("淡化黑眼圈");
    }

    @Override
    public void onSmartFillClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(FillLightFragment.newInstance(glSurfaceView), bundle, false);
        reportEditClick("智能补光");
    }

    @Override
    public void onWebCropClick() {
        // Crop, rotate and the frame tools pass false for both seekbar tips and the contrast view.
        openModule(CropFragment.class, buildBaseArgs(false, false), false);
        reportEditClick("裁剪");
    }

    @Override
    public void onFadeClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(CompensationFragment.newInstance(glSurfaceView, 2), bundle, false);
        reportEditClick("fade");
    }

    @Override
    public void onClarityClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(DefinitionFragment.newInstance(glSurfaceView), bundle, false);
        reportEditClick("清晰度");
    }

    @Override
    public void onDisperseClick() {
        openFragment(DispersionFragment.newInstance(glSurfaceView), buildBaseArgs(true, true), false);
        reportEditClick("色散");
    }

    @Override
    public void onFilterClick() {
        Bundle bundle = buildBaseArgs(true, true);
        openFragment(SoftFocusFragment.newInstance(), bundle, false);
        reportEditClick("高级柔焦");
    }

    @Override
    public void onStereoClick() {
        openModule(CountouringFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("五官立体");
    }

    @Override
    public void onDefinitionClick() {
        openModule(CropRotateFragment.class, buildBaseArgs(false, false), false);
        reportEditClick("裁剪旋转");
    }

    @Override
    public void onColorTempClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(CompensationFragment.newInstance(glSurfaceView, 0), bundle, false);
        reportEditClick("colortemp");
    }

    @Override
    public void finish() {
        // super.finish runs first, then the cleanup. The BeautyImageManager singleton is reset
        // only when a controller exists.
        super.finish();
        if (waitingDialog != null) {
            dismissWaitingDialog();
            waitingDialog = null;
        }
        if (beautyController != null) {
            beautyController.clear();
            BeautyImageManager.reset();
        }
        AppStateHelper.setState(this, 0);
    }

    @Override
    public void onRefreshStart() {
        // Passing true hides the catch-click view. Both tab lists pause adapter updates until
        // onRefreshEnd resumes them.
        setCatchClickVisible(true);
        touchTipsEnabled = false;
        if (advanceTabFragment != null) {
            advanceTabFragment.pauseAdapterUpdates();
        }
        if (baseTabFragment != null) {
            baseTabFragment.pauseAdapterUpdates();
        }
    }

    @Override
    public void onBrightEyeClick() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        openFragment(EyesBrightenFragment.newInstance(glSurfaceView), bundle, false);
        reportBeautyClick("亮眼");
    }

    @Override
    public void onRefreshEnd() {
        // Passing false shows the catch-click view. In the intuitive UI 2.0 group, the hot area
        // and its animation are also reset.
        setCatchClickVisible(false);
        touchTipsEnabled = false;
        if (advanceTabFragment != null) {
            advanceTabFragment.resumeAdapterUpdates();
        }
        if (baseTabFragment != null) {
            baseTabFragment.resumeAdapterUpdates();
        }
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            faceHotArea.hide();
            renderController.resetAnimation();
        }
    }

    @Override
    public void onOneKeyBeautyClick() {
        // The GL version is used when the device supports it, and the reflective
        // SimpleBeautyFragment otherwise.
        if (SimpleBeautyGLFragment.isSupported()) {
            openFragment(SimpleBeautyGLFragment.newInstance(this.glSurfaceView),
                buildBaseArgs(true, true), false);
        } else {
            openModule(SimpleBeautyFragment.class, buildBaseArgs(true, true), false);
        }
        reportBeautyClick("一键美颜");
        AnalyticsAgent.logEvent("点击一键美颜");
    }

    @Override
    public void onHeightClick() {
        // A tap within 300 ms of the previous one is ignored. TallerReadyListener is given to the
        // renderer as its surface callback.
        if (ClickFilter.isFastClick(300L)) {
            return;
        }
        renderController.setSurfaceCallback(new TallerReadyListener(this));
    }

    @Override
    public void onVignetteClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(HalationFragment.newInstance(glSurfaceView), bundle, false);
        reportEditClick("晕影");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 25, 33 and 44 with RESULT_OK reload the image and return early, so neither
        // super nor moduleFragment sees them. Code 46 starts the add-picture task and then still
        // falls through to super and the module.
        if ((requestCode == 25 || requestCode == 33 || requestCode == 44) && resultCode == RESULT_OK) {
            applyUndoRedoResult();
            handleActivityResultCode(requestCode);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 46) {
            startAddPicTask();
            handleActivityResultCode(requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (moduleFragment != null) {
            moduleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // exitApp calls finish before the default back handling runs.
        exitApp();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Taps within 300 ms of the previous one are dropped, and so is every tap while the share
        // page is showing.
        if (ClickFilter.isFastClick(300L) || sharePageShowing) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_beauty_exit:
                resetDrawState();
                onExitRequested();
                break;
            case R.id.ibtn_beauty_filter_effect:
            case R.id.tv_beauty_advance_effect:
                if (BeautyPreferences.isIntuitiveUi20Group()) {
                    setTipVisible(clickTipsText, false);
                    faceHotArea.hide();
                    renderController.resetAnimation();
                    stopClickAnimation();
                }
                // The filter module opens only after the filter package has been processed.
                // Otherwise a toast is shown and the tool buttons stay visible.
                if (!FilterConfig.isProcessInternal(this)) {
                    ToastUtils.show(this, R.string.does_unzip);
                    return;
                }
                hideToolButtons();
                // Called with the four-argument form directly, so the back-stack flag is false
                // whatever fromType is.
                openFragment(BeautyFilterEffectsFragment.newInstance(glSurfaceView),
                    buildBaseArgs(true, false), false, false);
                onFilterCompleted();
                break;
            case R.id.ibtn_beauty_main_redo:
                // Undo and redo check the controller again instead of relying on the buttons being
                // disabled. applyUndoRedoResult reloads the bitmap and refreshes the buttons.
                if (beautyController != null && beautyController.canRedo()) {
                    beautyController.redo();
                    applyUndoRedoResult();
                }
                break;
            case R.id.ibtn_beauty_main_undo:
                if (beautyController != null && beautyController.canUndo()) {
                    beautyController.undo();
                    applyUndoRedoResult();
                }
                break;
            case R.id.ibtn_beauty_save:
                prepareSave();
                onSaveClicked();
                // Each save is counted until the save guide has been shown.
                if (!AppPreferences.isSaveGuideShown()) {
                    AppPreferences.setSaveCount(AppPreferences.getSaveCount() + 1);
                }
                break;
            case R.id.rl_beauty_ar:
                if (BeautyPreferences.isIntuitiveUi20Group()) {
                    setTipVisible(clickTipsText, false);
                    faceHotArea.hide();
                    renderController.resetAnimation();
                    stopClickAnimation();
                }
                openArEffect(null, 0);
                break;
            case R.id.rl_beauty_makeup:
                if (BeautyPreferences.isIntuitiveUi20Group()) {
                    setTipVisible(clickTipsText, false);
                    faceHotArea.hide();
                    renderController.resetAnimation();
                    stopClickAnimation();
                }
                openMakeupModule();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onMaterialDownloadEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        adjustSoftInput();
        setContentView(R.layout.beauty_main_new_activity);
        MainClass.showBannerWithNameView("banner_demo", this, "ll_bottom_container");
        this.savedInstanceState = savedInstanceState;
        // The extras are read before initSubmoduleTabs and bindViews, because bindViews loads a
        // bitmap from imagePath.
        fromType = getIntent().getIntExtra(FROM_EXTRA, 0);
        fromCapture = getIntent().getBooleanExtra(FROM_CAPTURE_EXTRA, false);
        imagePath = getIntent().getStringExtra(IMAGE_PATH_EXTRA);
        savePicUri = (Uri) getIntent().getParcelableExtra("EXTRA_SAVE_PIC_PATH_URI");
        statisticsUuid = getIntent().getStringExtra("IMAGE_STATISTICS_UUID");
        initViewState();
        initSubmoduleTabs();
        bindViews();
        setupViewModel();
        BeautyPreferences.initAbGroups();
        AppStateHelper.reportAbTest("beauty_appr", ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_REF,
            ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST);
        AppStateHelper.reportAbTest("beauty_appr", ABTestDataEnum.MOSAIC_NEW_REF,
            ABTestDataEnum.MOSAIC_NEW_TEST);
        // Created only after bindViews has found glSurfaceView and faceHotArea.
        renderController = new FaceHotAreaController(this, glSurfaceView,
            BeautyPreferences.isIntuitiveUi20Group() ? faceHotArea : null);
        // Without the permission, initData waits for onRequestPermissionsResult, which uses the
        // stored savedInstanceState.
        if (PermissionChecker.getPermissionState(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                REQUEST_STORAGE_PERMISSION);
        } else {
            initData(savedInstanceState);
        }
        // When initData already ran above, imagePath may have been replaced by the path resolved
        // from an external intent, and savePicPath starts from that value.
        savePicPath = imagePath;
        if (savedInstanceState == null) {
            AppPreferences.setFirstLaunch(BaseApplication.getApplication(), true);
        }
        AppStateHelper.setState(this, 2);
        popupLimitValue = PopupPreferences.getPopupLimit(this);
        boolean enabled;
        if (!SubscribePreferences.isVip()) {
            enabled = false;
        } else {
            enabled = false;
        }
        popupEnabled = enabled;

        // The comparison ignores case. On a new day, the shown flag, the saved date and the popup
        // count are all reset, for example the count goes back to 0.
        String strDate = FeedbackTimeUtil.format(new Date());
        String strSaveDate = PopupPreferences.getSavedDate(this);
        if (strSaveDate == null || !strSaveDate.equalsIgnoreCase(strDate)) {
            PopupPreferences.setPopupShown(this, false);
            PopupPreferences.setSavedDate(this, strDate);
            PopupPreferences.setPopupCount(this, 0);
        }

        if (popupEnabled && popupLimitValue >= 0 && PopupPreferences.getPopupCount(this) >= (popupLimitValue - 1) &&
            !PopupPreferences.isPopupShown(this)) {
        }
        preloadSegmentation();
        BeautyPreferences.setRemoveWrinkleLookVideo(this, false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.relight", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse", false);
        // The edit timer starts last, so reportSaveEvent measures from the end of setup.
        editTimer = RequestCounter.createStarted();
    }

    @Override
    protected void onDestroy() {
        // The web entity is unregistered before super.onDestroy. The GL surface is released after
        // it.
        if (webEntity != null) {
            WebManager.getInstance().unregister(webEntity);
        }
        BeautyPreferences.setBeautyMainShowing(getApplication(), false);
        super.onDestroy();
        if (glSurfaceView != null) {
            glSurfaceView.release();
        }
        MovieFilterManager.getSharedInstance().clearUnlocked();
        MosaicPreferences.setRecommendUsed(false);
        MosaicPreferences.clearUsedIds();
        MosaicPreferences.clearRecommend();
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait", false);
        AppPreferences.setUnlockFlag("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse", false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: the tips overlay, the help animation, the share page, the
        // open module, and otherwise the exit request. Back is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                tipsView.setVisibility(View.GONE);
            } else if (helpTipAnimator != null && helpTipAnimator.getVisibility() == View.VISIBLE) {
                helpTipStub.setVisibility(View.GONE);
                helpTipAnimator.setVisibility(View.GONE);
                helpTipAnimator.stop();
                helpTipAnimator = null;
            } else if (shareFragment != null) {
                shareFragment.dismiss();
            } else if (moduleFragment != null) {
                moduleFragment.onBackPressed();
            } else {
                Log.i(TAG, "doBack() Action");
                onExitRequested();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is forwarded only when the fragment under the shared tag is the filter
        // effects module.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SUBMODULE_PAGE_TAG);
        if (fragment instanceof BeautyFilterEffectsFragment) {
            ((BeautyFilterEffectsFragment) fragment).handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sharePageShowing || skipAnalytics) {
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty result array, as after a cancelled request, counts as a denial and finishes
            // the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData(savedInstanceState);
            } else {
                ToastUtils.showShort(this, R.string.storage_permission_tip);
                finish();
            }
        } else if (requestCode == REQUEST_FRAGMENT_PERMISSION) {
            if (moduleFragment != null) {
                moduleFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume makes the count 1. The second makes it 2, which shows MoreApps and
        // resets the count to 0.
        count++;
        Log.e("AdsUtils", "count show more app: " + count);
        if (count == 2) {
            MoreApps.showMoreApp(this, false);
            count = 0;
        }
        reportEntryStats();
        if (!sharePageShowing && skipAnalytics) {
            skipAnalytics = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The image stack is saved only when a controller exists. initData hands the same Bundle
        // to ImageLoadTask and restores module fragments by tag.
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_PATH_EXTRA, imagePath);
        outState.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
        if (beautyController != null) {
            outState.putSerializable(IMAGE_STACK_KEY,
                beautyController.getImageStack());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            checkAdvert();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onMenuSelected() {
        // In the intuitive UI 2.0 group, picking a menu item clears the hot area, its animation
        // and the click tip.
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            faceHotArea.hide();
            renderController.resetAnimation();
            stopClickAnimation();
            setTipVisible(clickTipsText, false);
        }
    }

    @Override
    public void onRotateClick() {
        openModule(RotateFragment.class, buildBaseArgs(false, false), false);
        reportEditClick("旋转");
    }

    @Override
    public void onRemoverClick() {
        // The remover runs without seekbar tips but with the contrast view.
        openModule(EliminationPenFragment.class, buildBaseArgs(false, true), false);
        reportEditClick("消除笔");
    }

    @Override
    public void onSaturationClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(EnhanceFragment.newInstance(glSurfaceView, 2), bundle, false);
        reportEditClick("saturation");
    }

    @Override
    public void onFineRetouchClick() {
        openFragment(ParticleFragment.newInstance(glSurfaceView), buildBaseArgs(true, true), false);
        reportEditClick("颗粒度");
    }

    @Override
    public void onUndoState() {
        // Closes the module and redraws the rebuilt effect. Unlike updateButtons, it does not
        // reload the bitmap or refresh undo/redo.
        closeModuleFragment();
        renderController.recreateEffect();
        renderController.requestRender();
        faceHotArea.show();
    }

    @Override
    public void onTeethClick() {
        Bundle bundle = buildBaseArgs(true, true);
        bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        openFragment(TeethWhitenFragment.newInstance(glSurfaceView), bundle, false);
        reportBeautyClick("美白牙齿");
    }

    @Override
    public void onFaceReshapeClick() {
        openReshape();
    }

    @Override
    public void onLightingClick() {
        Bundle bundle = buildBaseArgs(true, false);
        bundle.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        openFragment(RelightFragment.newInstance(glSurfaceView), bundle, false);
        reportBeautyClick("打光");
    }

    @Override
    public void onAiPortraitClick() {
        // The checks run in this order: the server switch, then face data, then the network. An
        // offline photo without a face therefore gets the need_face toast rather than the network
        // dialog.
        if (!FeatureSwitch.isEnabled()) {
            ToastUtils.showLong(this, getString(R.string.server_not_work));
            return;
        }
        if (beautyController != null && beautyController.hasFaceData()) {
            if (!ContextChecker.isNetworkAvailable(this)) {
                DialogUtils.showNetworkErrorDialog(this);
                return;
            }
            openModule(AiBeautyFragment.class, buildBaseArgs(true, true), false);
            reportBeautyClick("AI美颜");
        } else {
            ToastUtils.showLong(this, getString(R.string.need_face));
        }
    }

    @Override
    public void onNoseClick() {
        openModule(NarrowNoseFragment.class, buildBaseArgs(true, true), false);
        reportBeautyClick("缩小鼻翼");
    }

    @Override
    public void updateButtons() {
        // Skip-face-detect is turned on when the closing module used the hot area. requestRender
        // runs only for hot-area modules outside the skin area in intuitive-UI groups.
        // applyUndoRedoResult then reloads the bitmap and the buttons.
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            BeautyImageManager.getInstance().setSkipFaceDetect(true);
        }
        closeModuleFragment();
        renderController.recreateEffect();
        if (BeautyImageManager.getInstance().isHotAreaEnabled() && !isSkinArea && AbTestUtils.isAnyIntuitiveUi()) {
            renderController.requestRender();
        }
        applyUndoRedoResult();
        faceHotArea.show();
    }

    /**
     * The flag is inverted: true hides the catch-click view and false shows it.
     */
    private void setCatchClickVisible(boolean visible) {
        if (visible) {
            catchClickView.setVisibility(View.GONE);
        } else {
            catchClickView.setVisibility(View.VISIBLE);
        }
    }

    void goToXiuxiu(int functionNum) {
        // The non-cancelable dialog and the function number are passed to ShareMeihuaTask.
        LoadingDialog dialog =
            new LoadingDialog.LoadingDialogBuilder(MainActivityBeauty.this).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        TaskRunner.execute(
            new ShareMeihuaTask(MainActivityBeauty.this, "Go2XiuxiuTask", dialog, functionNum));
    }

    /**
     * A linear scan that returns on the first matching step. It needs a non-null beautyController.
     */
    private boolean hasEditOfType(int type) {
        List<ImageStackModel> list = beautyController.getStepQueue();
        if (list != null && !list.isEmpty()) {
            for (ImageStackModel model : list) {
                if (model.getEditType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    final void openMakeupModule() {
        BeautyPreferences.setMakeupNewIcon(false);
        findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.GONE);
        // A null Bundle is passed, so this module gets none of the buildBaseArgs keys, the
        // statistics UUID included.
        openFragment(BeautyMakeupFragment.newInstance(glSurfaceView), null, false);
    }

    private void showGoXiuxiuPopup(int pos) {
        PushDialog popupWindow =
            new PushDialog(this, R.layout.go_xiuxiu_popup_window, 1);
        // Shown through PushDialog with MtxxLaunchListener. The first-run flag is cleared as soon
        // as it is shown, so a later onSpecialAction calls goToXiuxiu directly when the app is
        // installed and new enough.
        popupWindow.setListener(new MtxxLaunchListener(this, pos, popupWindow));
        popupWindow.show();
        BeautyPreferences.setFirstRunMtxxPending(this, false);
    }

    @Override
    public void onPreviewClick(String action) {
        reportEditClick("马赛克");
        // Hands the renderer a callback that posts MosaicLaunchTask to the UI thread with the
        // given action.
        renderController.setSurfaceCallback(() -> runOnUiThread(new MosaicLaunchTask(this, action)));
    }

    /**
     * 点击边框按钮
     */
    @Override
    public void onPresetClick(String name) {
        Bundle bundle = buildBaseArgs(false, false);
        bundle.putString("FRAME_ID", name);
        openModule(FrameFragment.class, bundle, false);
        reportEditClick("边框");
    }

    @Override
    public void onProgressChange(int progress) {
        // The progress value is passed as the help type to BeautyHelpActivity, which opens with a
        // fade-in transition.
        Intent intent = new Intent(this, BeautyHelpActivity.class);
        intent.putExtra("EXTRA_KEY_HELP_TYPE", progress);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Every module's arguments start here: the statistics UUID plus the flags for seekbar tips and
     * the contrast view. Callers add tool-specific keys such as TONES_FLAG or FRAME_ID.
     */
    final Bundle buildBaseArgs(boolean seekBarTip, boolean supportContrast) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
        bundle.putBoolean("EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW", seekBarTip);
        bundle.putBoolean("EXTRA_SUPPORT_CONTRAST_VIEW", supportContrast);
        return bundle;
    }

    private void loadArMaterial(ArMaterial material) {
        // The group number is used only when regionHotSort is at most 0 and the number is not
        // 500016; otherwise 1 is passed. For example, hot sort 0, number 123 and group 7 give 7,
        // while hot sort 5 gives 1.
        ArMaterialSelector.selectMaterial(this, material,
            material.getRegionHotSort() <= 0 && material.getNumber() != 500016 ? material.getGroupNumber() : 1, TAG,
            new ArMaterialSelectListener(this));
    }

    @Override
    public void onSpecialAction(int type) {
        // Types 10018 to 10020 are only logged under their labels. Every type then goes through
        // the install check below.
        switch (type) {
            case 10018:
                reportEditClick("文字");
                break;
            case 10019:
                reportEditClick("贴纸");
                break;
            case 10020:
                reportEditClick("边框");
                break;
            default:
                break;
        }
        // If the package is installed with a version of at least 6902, the first-run popup or
        // goToXiuxiu follows. An older version gets an update dialog, and an app that is not
        // installed gets the popup.
        if (AppLauncherUtils.isAppInstalled(this, "com.mt.mtxx.mtxx")) {
            if (AppLauncherUtils.isAppVersionAtLeast(this, "com.mt.mtxx.mtxx", 6902)) {
                if (BeautyPreferences.isFirstRunMtxxPending(this)) {
                    showGoXiuxiuPopup(type);
                } else {
                    goToXiuxiu(type);
                }
            } else {
                DialogUtils.showTitledDialog(this,
                    getString(R.string.meitu_pic_low_version),
                    getString(R.string.meitu_pic_update),
                    getString(R.string.cancel), new MarketRedirectListener(this));
            }
        } else {
            showGoXiuxiuPopup(type);
        }
    }

    final void saveAndShare(boolean needSave, boolean saveSuccessful) {
        // Closes the waiting dialog and opens the share page with the current savePicPath.
        // onSaveClicked's popup branch calls it.
        dismissWaitingDialog();
        if (SubscribePreferences.isVip() || true) {
            showShareFragment(needSave, savePicPath, saveSuccessful, beautyController.getSkinMask());
        }
    }

    void reportBeautyClick(String pos) {
        Map<String, String> map = new HashMap<>(4);
        map.put("高级美颜内功能点击", pos);
    }

    public void showScoreDialog(boolean needSave, boolean saveSuccessful) {
        new ScoreDialog.ScoreDialogBuilder().withImageResId(R.drawable.score_diy_icon)
            .withTitle(getString(R.string.new_score_title))
            .withSubtitle(getString(R.string.new_score_content))
            .withCallback(new ScoreDialogListener(this, needSave, saveSuccessful))
            .build(this)
            .show();
        // Increments the stored AI counter in AbTestPrefs each time the dialog is shown.
        AbTestPrefs.setShowBeautyAi(MainActivityBeauty.this, AbTestPrefs.getShowBeautyAi(this) + 1);
    }

    private void downloadMaterial(ArMaterial material) {
        // ArMaterialFinishListener receives the same material, so it can act on it when the
        // download ends.
        ProtocolDownloadHelper.downloadMaterial(this, material, new ArMaterialFinishListener(this, material), false);
    }

    private void reportMosaicStats(boolean recommended) {
        // Joins the used IDs with commas and deletes the trailing one, so "12" and "34" become
        // "12,34". With no IDs the builder stays empty and no map is built.
        StringBuilder builder = new StringBuilder();
        for (String id : MosaicPreferences.getUsedIds()) {
            builder.append(id);
            builder.append(",");
        }
        if (builder.length() > 0) {
            Map<String, String> map = new HashMap<>(8);
            map.put("类型", "马赛克");
            map.put("ID", builder.delete(builder.length() - 1, builder.length()).toString());
            map.put("来源", "人像美颜");
        }
    }

    /**
     * Works like the four-argument openFragment, but adds into fl_beauty_multi_submodule and has
     * no back-stack flag. The new-skin face-area paths use it.
     */
    private void showModuleFragment(BaseBeautyModuleFragment classInstance, Bundle bundle, boolean hasFaceHot) {
        setCatchClickVisible(false);
        touchTipsEnabled = false;
        hideToolButtons();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        moduleFragment = classInstance;
        if (bundle != null) {
            moduleFragment.setArguments(bundle);
        }
        // The hot-area flag and the current transform matrix are set on BeautyImageManager before
        // onPrepareShow, so the fragment sees them while it prepares.
        BeautyImageManager.getInstance().setHotAreaEnabled(hasFaceHot);
        BeautyImageManager.getInstance().setProjectionMatrix(renderController.getTransformMatrix());
        moduleFragment.onPrepareShow();
        if (!moduleFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_beauty_multi_submodule, moduleFragment, SUBMODULE_PAGE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // With the hot area in an intuitive-UI group, the GL callback is cleared. Without the hot
        // area, the surface callback is cleared. With the hot area outside those groups, both
        // callbacks stay.
        if (hasFaceHot && AbTestUtils.isAnyIntuitiveUi()) {
            //选点哪调哪，动画要取消
            renderController.setGLCallback(null);
        } else if (!hasFaceHot) {
            renderController.setSurfaceCallback(null);
        }
    }

    private void reportEditClick(String pos) {
        Map<String, String> map = new HashMap<>(4);
        map.put("编辑内功能点击", pos);
    }

    private void initData(Bundle savedInstanceState) {
        // The shared filter processor is released before any new image is loaded.
        FilterImageProcessor.getInstance().release();
        // For external intents the path is resolved here. On failure, getImagePathFromIntent has
        // already finished the activity, so this returns before showing the dialog.
        if (isExternalIntent()) {
            imagePath = getImagePathFromIntent();
            if (imagePath == null) {
                return;
            }
        }
        Debug.d("image", "mImagePath = " + imagePath);
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
            .setThemeResId(R.style.waitingDialog)
            .setCanceledOnTouchOutside(false)
            .create();
        dialog.show();
        // The web entity registered here is unregistered in onDestroy.
        webEntity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        if (webEntity != null) {
            WebManager.getInstance().register(webEntity);
        }
        if (savedInstanceState != null) {
            // On restore, the FragmentManager has already brought back any module and share
            // fragments, so the fields are rebound by tag. Restored GL modules get the newly
            // inflated surface view, and the tool buttons are hidden while a module is open.
            moduleFragment = (BaseBeautyModuleFragment) getSupportFragmentManager().findFragmentByTag(SUBMODULE_PAGE_TAG);
            if (moduleFragment instanceof BaseOpenGLFragment) {
                ((BaseOpenGLFragment) moduleFragment).setSurfaceView(glSurfaceView);
            }
            if (moduleFragment != null) {
                hideToolButtons();
            }
            shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        }

        // The dialog and the restore Bundle are both passed to ImageLoadTask, which does the load
        // in the background.
        TaskRunner.execute(
            new ImageLoadTask(this, "BeautifyInitDataTask", savedInstanceState, dialog));
    }

    final void showArEffect(ArMaterial material, int position) {
        openArEffect(material, position);
    }

    private void onFaceAreaClick(int faceIndex, @FaceHotAreaView.FaceArea int faceArea, float[] projectMatrix) {
        Debug.d("yyj", "onFaceAreaClick: index = " + faceIndex + "      faceArea" + faceArea);
        if (BeautyPreferences.isIntuitiveUi21AGroup()) {
            // Only the intuitive UI 2.1A group passes the selected area to the renderer.
            renderController.onHotAreaSelected(faceIndex, faceArea, projectMatrix);
        }

        // Area 0 opens nothing and only refreshes the click tips in the else branch.
        if (faceArea != 0) {
            BeautyPreferences.setIntuitiveUseCount(MainActivityBeauty.this, 5);
            String tip;
            // originUi holds the new-skin switch and chooses the area-name strings over the
            // module-name strings for the tip.
            boolean originUi = AbTestUtils.isNewSkinEnabled();
            BeautyImageManager.getInstance().setMultiFaceIndex(faceIndex);
            BeautyImageManager.getInstance().setTempProjectionMatrix(projectMatrix);
            switch (faceArea) {
                case 1:
                    tip = getString(
                            originUi ? R.string.skin_area : R.string.beauty_main_smooth);
                    openSkinArea();
                    isSkinArea = true;
                    break;
                case 2:
                    tip = getString(originUi ? R.string.eye_area
                            : R.string.beauty_main_eyes_enlarge);
                    openEyeArea();
                    break;
                case 3:
                    tip = getString(originUi ? R.string.cheekbones_area
                            : R.string.beauty_main_countouring);
                    isSkinArea = false;
                    openContouringArea();
                    break;
                case 4:
                    tip = getString(originUi ? R.string.cheeks_area : R.string.slim);
                    isSkinArea = false;
                    openSlimArea();
                    break;
                case 5:
                    tip = getString(originUi ? R.string.nose_area
                            : R.string.beauty_main_narrow_nose);
                    isSkinArea = false;
                    openNoseArea();
                    break;
                case 6:
                    tip = getString(originUi ? R.string.mouth_area
                            : R.string.beauty_main_beauty_teeth);
                    isSkinArea = true;
                    openTeethArea();
                    break;
                default:
                    tip = null;
                    break;
            }
            // With an area outside 1 to 6, tip stays null and the tip view is shown with empty
            // text.
            clickFunctionTip.setVisibility(View.VISIBLE);
            clickFunctionTip.setText(tip);
            // Pending hides are cleared first, so a quick second tap keeps its tip for a full 2000
            // ms.
            tipHandler.removeCallbacksAndMessages(null);
            if (clickTipsText.getVisibility() == View.VISIBLE) {
                setTipVisible(clickTipsText, false);
            }
            tipHandler.postDelayed(() -> clickFunctionTip.setVisibility(View.GONE), 2000);
            stopClickAnimation();
        } else {
            refreshClickTips();
        }
    }

    void showDelayedTip(String details, boolean delayed) {
        // Pending callbacks are removed even when details is empty and the method returns early.
        mHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(details)) {
            return;
        }
        if (delayed) {
            mHandler.postDelayed(() -> {
            }, 1000);
        }
    }

    private <T extends BaseBeautyModuleFragment> void openModuleByClass(Class<T> moduleCls) {
        // Passes a null Bundle and hasFaceHot false.
        openModule(moduleCls, null, false);
    }

    /**
     * Builds the fragment by reflection, so the class needs an accessible no-argument constructor.
     * Any exception is logged and swallowed, and the callback handling after the try block still
     * runs.
     */
    private <T extends BaseBeautyModuleFragment> void openModule(Class<T> moduleCls, Bundle bundle,
                                                                 boolean hasFaceHot) {
        // The filter effects module skips the 300 ms fast-click filter. Every other class is
        // dropped on a fast repeat tap.
        if (moduleCls != BeautyFilterEffectsFragment.class &&
            ClickFilter.isFastClick(300L)) {
            return;
        }
        setCatchClickVisible(false);
        touchTipsEnabled = false;
        BeautyImageManager.getInstance().setHotAreaEnabled(hasFaceHot);
        BeautyImageManager.getInstance().setProjectionMatrix(renderController.getTransformMatrix());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        try {
            // A fragment of this class already under SUBMODULE_PAGE_TAG is reused. The bundle is
            // only applied to a newly created instance.
            moduleFragment = (BaseBeautyModuleFragment) supportFragmentManager.findFragmentByTag(SUBMODULE_PAGE_TAG);
            if (moduleFragment == null || moduleFragment.getClass() != moduleCls) {
                moduleFragment = moduleCls.newInstance();
                if (bundle != null) {
                    moduleFragment.setArguments(bundle);
                }
            }
            moduleFragment.onPrepareShow();
            if (!moduleFragment.isAdded()) {
                // replace removes whatever is in fl_beauty_submodule, a share fragment included,
                // before adding the module.
                fragmentTransaction.replace(R.id.fl_beauty_submodule, moduleFragment,
                    SUBMODULE_PAGE_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        if (hasFaceHot && AbTestUtils.isAnyIntuitiveUi()) {
            //选点哪调哪，动画要取消
            renderController.setGLCallback(null);
        } else if (!hasFaceHot) {
            renderController.setSurfaceCallback(null);
        }
    }

    void openFragment(BaseBeautyModuleFragment fragment, Bundle bundle, boolean hasFaceHot) {
        // The back-stack flag is false only when the editor was opened from the share or confirm
        // page.
        openFragment(fragment, bundle, fromType != FROM_SHARE_PAGE && fromType != FROM_CONFIRM_PAGE, hasFaceHot);
    }

    /**
     * Unlike openModule, the given instance always becomes moduleFragment and is added rather than
     * replaced, so other fragments already in fl_beauty_submodule remain.
     */
    private void openFragment(BaseBeautyModuleFragment classInstance, Bundle bundle, boolean addToBackStack,
                              boolean hasFaceHot) {
        setCatchClickVisible(false);
        touchTipsEnabled = false;
        hideToolButtons();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        moduleFragment = classInstance;
        if (bundle != null) {
            moduleFragment.setArguments(bundle);
        }
        BeautyImageManager.getInstance().setHotAreaEnabled(hasFaceHot);
        BeautyImageManager.getInstance().setProjectionMatrix(renderController.getTransformMatrix());
        moduleFragment.onPrepareShow();
        if (!moduleFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_beauty_submodule, moduleFragment, SUBMODULE_PAGE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (hasFaceHot && AbTestUtils.isAnyIntuitiveUi()) {
            //选点哪调哪，动画要取消
            renderController.setGLCallback(null);
        } else if (!hasFaceHot) {
            renderController.setSurfaceCallback(null);
        }
    }

    /**
     * 展示保存图片分享页
     */
    void showShareFragment(boolean needSave, String savePicPath, boolean saveSuccessful,
                                   BeautyParams beautyParams) {
        // Set first so onClick ignores taps while the share page is up. onShareFragmentClosed clears it.
        sharePageShowing = true;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // A share fragment already under its tag is reused with its original Bundle. Only
        // setParams refreshes it on each call.
        shareFragment = (BaseShareFragment) supportFragmentManager.findFragmentByTag("BaseShareFragment");
        if (shareFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_SHARE_PIC_FROM", 3);
            bundle.putInt("EXTRA_BEAUTY_MAIN_FROM", fromType);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSave);
            bundle.putString("EXTRA_SAVE_PIC_PATH", savePicPath);
            bundle.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
            bundle.putString("EXTRA_SAVE_PIC_ORG_PATH", imagePath);
            bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", saveSuccessful);
            // The web entity goes to the share page only while it has not been pushed.
            if (webEntity != null && !webEntity.isHasPush()) {
                bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
            }
            bundle.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
            shareFragment = ImageShareNewFragment.newInstance(bundle);
        }
        shareFragment.setParams(beautyParams);
        if (!shareFragment.isAdded()) {
            // replace clears fl_beauty_submodule, so a module fragment in that container is
            // removed from view.
            fragmentTransaction.replace(R.id.fl_beauty_submodule, shareFragment,
                "BaseShareFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
        // The mask is shown while the share page is up. onShareFragmentClosed hides it again.
        shareMaskView.setVisibility(View.VISIBLE);
    }

    void openArEffect(ArMaterial bean, int pos) {
        Bundle bundle = buildBaseArgs(true, false);
        // The material and position are wrapped in one MaterialSelection. The call below needs
        // beautyController for the real image size.
        MaterialSelection addPic = new MaterialSelection();
        addPic.setMaterial(bean);
        addPic.setPosition(pos);
        openFragment(AREffectFragment.newInstance(glSurfaceView, beautyController.getRealWidth(),
            beautyController.getRealHeight(), addPic), bundle, false);
        if (!SubscribePreferences.isSubscribeActive()) {
            getString(R.string.ad_slot_rewardedvideo_ad);
        }
        getString(R.string.mopub_reward_video_id);
    }

    /**
     * Returns false for a null URI. The target file is overwritten rather than appended to, and
     * the content is copied through an 8 KB buffer.
     */
    public static boolean copyUriToFile(Context context, Uri uri, String toFile) {
        if (uri == null) {
            return false;
        }
        InputStream is = null;
        // 输出文件
        File sourceFile = null;
        FileOutputStream fos = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean copied = false;
        try {
            sourceFile = new File(toFile);
            is = context.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[8192];

            fos = new FileOutputStream(sourceFile, false);
            bufferedOutputStream = new BufferedOutputStream(fos);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is);

            int count = 0;
            while ((count = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                bufferedOutputStream.write(buffer, 0, count);
            }
            bufferedOutputStream.flush();

            bufferedOutputStream.close();
            bufferedInputStream.close();
            is.close();
            is = null;
            fos.close();
            fos = null;
            // The result reports whether the destination file exists. After an exception it is
            // false, even if a partly written or earlier file is there.
            copied = sourceFile.exists();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        } finally {
            // The finally block closes the output streams again in case an exception skipped the
            // closes in the try block.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
        }

        return copied;
    }

    private void putRecommendFilterStat(Map<String, String> map) {
        // Nothing is added when there is no image stack or when the step queue is empty.
        ImageStack imageStack = beautyController.getImageStack();
        if (imageStack == null) {
            return;
        }
        List<ImageStackModel> stepQueue = imageStack.getAnalyticsStepQueue();
        if (stepQueue != null && !stepQueue.isEmpty()) {
            // 1：个人推荐，2：地区推荐，3：其他滤镜
            int recommendState = 0;
            // Type 1 ends the loop at once. Types 2 and 0 set the state and let later steps
            // overwrite it. So [2, 0] gives 3, [0, 2] gives 2, and any 1 gives 1. Steps with no
            // filter entity leave the state at 0.
            for (ImageStackModel step : stepQueue) {
                if (step == null || step.getFilterEntity() == null) {
                    continue;
                }
                if (step.getFilterEntity().getRecommendType() == 1) {
                    recommendState = 1;
                    break;
                }
                if (step.getFilterEntity().getRecommendType() == 2) {
                    recommendState = 2;
                    continue;
                }
                if (step.getFilterEntity().getRecommendType() == 0) {
                    recommendState = 3;
                }
            }
            if (recommendState == 1) {
                map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                return;
            }
            if (recommendState == 2) {
                map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                return;
            }
            if (recommendState == 3) {
                map.put("是否用推荐滤镜", "使用其他滤镜");
                return;
            }
            // Reached when no step had a filter entity with one of the three recommend types.
            map.put("是否用推荐滤镜", "不使用滤镜");
        }
    }

    private void putBeautyFeatureStats(Map<String, String> map, List<ImageStackModel> stepQueue) {
        // Only the last step of each edit type remains in the map, which is enough for the
        // presence checks below.
        Map<Integer, ImageStackModel> typeMap = new HashMap<>(16);
        if (stepQueue != null && !stepQueue.isEmpty()) {
            for (ImageStackModel model : stepQueue) {
                typeMap.put(model.getEditType(), model);
            }
        }
        // The ternaries mix the String "1" with the int 0, and both become text through
        // concatenation. With only types 19 and 20 present, the value starts "美颜:1,瘦脸:0,肤色:0" and
        // so on.
        String features = "美颜:" + (typeMap.containsKey(19) ? "1" : 0) + ","
            + "瘦脸:" + (typeMap.containsKey(23) ? "1" : 0) + ","
            + "肤色:" + (typeMap.containsKey(21) ? "1" : 0) + ","
            + "打光:" + (typeMap.containsKey(35) ? "1" : 0) + ","
            + "重塑:" + (typeMap.containsKey(32) ? "1" : 0) + ","
            + "磨皮:" + (typeMap.containsKey(20) ? "1" : 0) + ","
            + "去皱:" + (typeMap.containsKey(31) ? "1" : 0) + ","
            + "眼睛:" + (typeMap.containsKey(26) ? "1" : 0) + ","
            + "祛痘:" + (typeMap.containsKey(22) ? "1" : 0) + ","
            + "五官:" + (typeMap.containsKey(24) ? "1" : 0) + ","
            + "鼻翼:" + (typeMap.containsKey(30) ? "1" : 0) + ","
            + "亮眼:" + (typeMap.containsKey(27) ? "1" : 0) + ","
            + "黑眼:" + (typeMap.containsKey(28) ? "1" : 0) + ","
            + "增高:" + (typeMap.containsKey(25) ? "1" : 0) + ","
            + "美牙:" + (typeMap.containsKey(29) ? "1" : 0) + ","
            + "ai美颜:" + (typeMap.containsKey(36) ? "1" : 0) + ",";
        // Drops the trailing comma left by the last entry.
        map.put("是否使用美颜功能", features.substring(0, features.length() - 1));
        ImageStackModel filterModel;
        String filterId;
        // The filter ID comes from the last step of type 34. Without one, or without a filter
        // entity, "无" is used.
        if (typeMap.containsKey(34) && (filterModel = typeMap.get(34)) != null
            && filterModel.getFilterEntity() != null) {
            filterId = String.valueOf(filterModel.getFilterEntity().getFilterId());
        } else {
            filterId = "无";
        }
        map.put("滤镜ID", filterId);
    }

    /**
     * Returns true on the first step of the given type, and false for a null or empty queue.
     */
    private boolean containsEditType(List<ImageStackModel> stepQueue, int editType) {
        if (stepQueue != null && !stepQueue.isEmpty()) {
            for (int i = 0; i < stepQueue.size(); i++) {
                ImageStackModel stackModel = stepQueue.get(i);
                if (stackModel.getEditType() == editType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * EventBus delivers this on the main thread. Only the relight materials task, matched by name,
     * is handled. State 3 marks the materials downloaded, and state 2 shows the failure toast
     * while the relight module is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialDownloadEvent(MaterialDownloader.DownloadEvent event) {
        if (event.getTask().getName().equals(getString(R.string.relight_online_materials))) {
            if (event.getTask().getState() == 3) {
                BeautyPreferences.setRelightMaterialDownload(this, true);
            } else if (event.getTask().getState() == 2 && isRelightVisible()) {
                ToastUtils.showError(this, R.string.download_failed);
            }
        }
    }

    /**
     * A value of 0 removes the CENTER_IN_PARENT rule, and a nonzero value sets it. The text view
     * is made visible in both cases.
     */
    void alignButtonWithText(View buttonView, TextView textView, boolean align) {
        if (align) {
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
            btnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            buttonView.setLayoutParams(btnLayoutParams);
            textView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
            btnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            buttonView.setLayoutParams(btnLayoutParams);
            textView.setVisibility(View.VISIBLE);
        }
    }

    void setTipVisible(View view, boolean visible) {
        // The fade-in runs for 200 ms. The fade-out waits for both the fade-in and a 3800 ms
        // delay, so it starts at 3800 ms and ends at 4000 ms. A call while the set is still
        // running leaves it alone.
        if (visible) {
            clickTipsText.setVisibility(View.VISIBLE);
            if (tipsAnimatorSet != null && tipsAnimatorSet.isRunning()) {
                return;
            }
            tipsAnimatorSet = new AnimatorSet();
            ObjectAnimator inAnimation =
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(200);
            ObjectAnimator outAnimation =
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(200);
            tipsAnimatorSet.play(outAnimation).after(3800).after(inAnimation);
            tipsAnimatorSet.addListener(new HideViewAnimatorListener(this));
            tipsAnimatorSet.start();
        } else {
            if (tipsAnimatorSet != null) {
                tipsAnimatorSet.cancel();
            }
            // Alpha is restored to 1 after a cancelled fade, so later visibility changes are not
            // left transparent.
            clickTipsText.setAlpha(1);
            clickTipsText.setVisibility(View.GONE);
            tipHidden = true;
        }
    }

    void showClickAnimation(float x, float y) {
        if (!touchTipsEnabled) {
            return;
        }
        // The animation is centred on the touch point. With a half-size of 75 px at density 2, a
        // tap at x = 300 gives a left margin of 225.
        float halfLength = DeviceUtils.dpToPxInt(37.5F);
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) clickAnimation.getLayoutParams();
        layoutParams.leftMargin = (int) (x - halfLength);
        layoutParams.topMargin = (int) (y - halfLength);
        clickAnimation.setLayoutParams(layoutParams);
        clickAnimation.setVisibility(View.VISIBLE);
        // The Lottie composition is loaded from assets on first use, and it plays once loading
        // finishes. Later calls replay the composition already loaded.
        if (clickAnimation.getComposition() == null) {
            LottieTask<LottieComposition> task =
                LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/dntn_click_point.json");
            clickAnimation.addAnimatorListener(new ClickAnimationListener(this));
            task.addListener(composition -> {
                clickAnimation.setComposition(composition);
                clickAnimation.playAnimation();
                clickAnimation.setRepeatCount(0);
            });
        } else {
            clickAnimation.playAnimation();
        }
    }

    private void resetDrawState() {
    }

    private void initViewState() {
    }

    final void onSaveFinished() {
    }

    private void onFilterCompleted() {
    }

    private void resetTips() {
    }

    private void prepareSave() {
    }

    private void handleActivityResultCode(int requestCode) {
    }

    /**
     * Holding the contrast button shows the original image, and releasing it shows the edited
     * result.
     */
    private final class TouchContrastListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    renderController.showEffect();
                }
            } else {
                renderController.showOriginal();
            }
            // Returns false so the button's own touch handling still receives the event.
            return false;
        }
    }
}
