/*
 * Runs the camera capture screen. onCreate builds the layout binding, the CameraPresenter and the
 * helper objects, then registers the LiveData observers and the view listeners. From then on,
 * every click, touch, key, panel callback and EventBus event is routed into the presenter and into
 * ArFilterHelper, which lays out the bottom panels. State is shared through the presenter's
 * CameraParamsModel and FilterParamsModel, which almost every path reads, and through flag fields
 * that link separate callbacks, such as groupLoading between onNewIntent and onCameraReady, or
 * skipNextHide between hideTipIfShown and HideAnimationRunnable. Inner classes adapt the listener
 * interfaces of the AR group, AR search, Giphy, filter, movie effect, shutter, gesture and
 * face-rect parts back onto the activity's own methods. The EventBus registration made in onCreate
 * is matched by the unregister in onDestroy, which also resets static flags such as
 * CameraConstants.isFullRatioEnabled.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewStubProxy;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.SubscribePrefs;
import app.beauty.pref.WebUriHandler;
import app.imagecache.ArDiyMaterialStore;
import app.util2.FilterRecommender;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.materialmanager.ArMaterialSelector;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.materialmanager.PaidMaterialManager;
import com.drarerix.came.materialmanager.PurchaseManager;
import com.drarerix.came.materialmanager.download.DiyDownloadManager;
import com.drarerix.came.materialmanager.download.DownloadEvent;
import com.drarerix.came.mtmvcore.DeviceCompat;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.statistics.PageDurationManager;
import com.drarerix.came.statistics.StatisticsTracker;
import com.drarerix.came.statistics.SelfieAnalytics;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.MtGuideDialog;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.CommonHelper;
import com.drarerix.came.util.common.LoadingHelper;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.ArCoreUtils;
import com.drarerix.came.widget.ButtonDialog;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.came.widget.TaskQueue;
import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.FinishEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArPanelListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieGuideLayoutBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.location.LocationSearchActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.CameraSupport;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.BeautyRenderer;
import com.elrovio.camera.beauty.MovieFilterManager;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MaterialDialogFactory;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.effect.FilterGroupHelper;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.facerecognition.FaceRecognitionManager;
import com.elrovio.camera.facerecognition.FaceRecognitionSwitch;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.facerecognition.FrFaceInfo;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.montage.MontageController;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.MontageRequester;
import com.elrovio.camera.montage.MtCommonDialog;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraGlobals;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraStatus;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.BounceFadeAnimator;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.elrovio.camera.mvp.ar.SegmentModelConfig;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.helper.GiphyStateHelper;
import com.elrovio.camera.mvp.helper.ViewAnimUtils;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.mvp.widget.DeviceOrientationListener;
import com.elrovio.camera.param.ArDiyParamStore;
import com.elrovio.camera.param.DiyArConfig;
import com.elrovio.camera.param.MakeupManager;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.NetworkUtils;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera screen that wires the presenter, the view models and the panel fragments to the preview
 * UI. Most handlers reach through cameraPresenter and binding, so both must be set before
 * initViews and initViewModels run.
 *
 * Camera screen activity. Wires the preview presenter, the beauty/filter/movie panels and the AR
 * material, Giphy and search panels to the shutter button and the camera settings popup. All
 * handlers below run on the main thread.
 */
public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener,
        View.OnClickListener, DownloadListener {

    /**
     * Passed to the AR search fragment through setPanelListener. It turns the panel's cancel,
     * dismiss, tab and hide callbacks into calls on this activity, and keeps the search container
     * height in step with the height state stored in the camera params.
     */
    private class ArSearchListener implements ArPanelListener {

        @Override
        public void onSearchCancel() {
            // Cancelling a search drops the selected AR material; the true argument also makes
            // resetArState refresh the picture panel.
            resetArState(true);
        }

        @Override
        public void onSearchDismiss() {
            // Dismissing reuses updateArSearch with no pending search and an empty keyword.
            // Whether the search or the group panel is shown afterwards is decided there by the AR
            // search layout state, not by this call.
            updateArSearch(false, "");
        }


        @Override
        public void refresh() {

        }

        @Override
        public int getCurrentTab() {
            // The current tab is the height state last written by setArSearchHeight, so the panel
            // reads back the value the activity applied.
            return cameraPresenter.getCameraParams().getArSearchHeightState();
        }

        @Override
        public void clear() {
            // With this flag false, the next applyGiphySearch sizes the search container with
            // state 1 once the search fragment is added, instead of state 0, which would also
            // clear the search focus.
            arSearchBackDefault = false;
        }

        @Override
        public void selectTab(int state) {
            // The container is resized first and the panel mode set afterwards, so the fragment
            // lays itself out for the picture ratio inside the new height.
            setArSearchHeight(state);
            arSearchFragment.setPanelMode(cameraPresenter.getCameraParams().getPictureRatio());
        }

        @Override
        public void onHidden() {
            // When the search hides, the material group panel goes back to tab 3 and reselects the
            // material that is current in the filter params, so the list shows the same pick the
            // search made.
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.selectTab(3);
                arMaterialGroupFragment.selectMaterial(cameraPresenter.getFilterParams().getArMaterialId());
                arMaterialGroupFragment.refresh();
            }
        }
    }

    /**
     * 隐藏按钮的动画Runnable
     */
    class HideAnimationRunnable implements Runnable {
        final ActivityCamera camera = ActivityCamera.this;


        /**
         * Posted by showGifCameraTip 3000 ms after the GIF tip appears. If hideTipIfShown hid the
         * tip earlier, it set skipNextHide; this run consumes that flag and returns, so a tip that
         * is already gone is not animated a second time.
         */
        @Override
        public void run() {
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }

            // Shrinks and fades the tip root to zero over 200 ms. animatedLayout is the root
            // captured by showGifCameraTip, so that method must have run before this runnable is
            // posted.
            animatedLayout.animate().scaleX(0f).scaleY(0f).alpha(0f)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200).start();
        }
    }

    /**
     * 监听Ar搜索事件
     */
    class GiphySearchListener implements ArMaterialActionListener {
        final ActivityCamera camera = ActivityCamera.this;

        private GiphySearchListener() {
        }

        /**
         * A GIF picked from the Giphy list is loaded by a GiphyGifTask handed to TaskRunner, the
         * panel is switched as if progress 1 were reported, and the pick is reported. The extra
         * hot-list report is sent only while the hot list was last reported visible.
         */
        @Override
        public void onMediaSelected(Media media) {
            TaskRunner.execute(new GiphyGifTask(this, "ArGiphyLoader", media));
            onProgress(1);
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            if (giphyHotClick) {
                reportGiphyHotClick("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onProgress(int progress) {
            // Progress 1 shows the light hint and any other value hides it. The value is then
            // passed to toggleArGiphy as its priority rule; there, 1 also runs runPendingMontage
            // when the panel goes back from Giphy to the AR list.
            updateLightHint(progress == 1);
            toggleArGiphy(progress, false, null);
        }

        @Override
        public void onPositionChanged(int progress) {
            // A position change shows the search mask before the panels are switched.
            binding.searchMask.setVisibility(View.VISIBLE);
            toggleArGiphy(progress, false, null);
        }

        @Override
        public void onKeywordSelected(String keyWord) {
            // The keyword is kept in the camera params; reportGiphySearch reads it back and acts
            // only when it is non-empty.
            cameraPresenter.getCameraParams().setArGiphySearchKey(keyWord);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Tracks whether the hot list is visible; reportGiphyHotClick clears it again after
            // one report, so each appearance of the list reports at most one hot click.
            giphyHotClick = visible;
        }
    }

    public static final String TAG = "ActivityCamera";
    private static final int STATE_AR_PANEL = 1;
    public static final int STATE_AR_SEARCH = 2;
    public static final int STATE_AR_SEARCH_EXPANDED = 3;
    public static final String MONTAGE_LOADING_DIALOG = "MONTAGE_LOADING_DIALOG";
    /** 闪光灯和计时器文案索引对应 **/
    private static final int[] timerLabels = {R.string.if_timer_off, R.string.if_timer_3_sec,
            R.string.if_timer_6_sec};
    /**
     * Label for the ID-photo flash button, indexed by flashIndex: 0 for off, 1 for on. The timer
     * labels above are indexed the same way, by timerIndex, in updateTimerLabel.
     */
    private static final int[] flashLabels = {R.string.if_flash_close, R.string.if_flash_open};

    /**
     * Both AR group fragments are looked up by tag in removeArGroupFragments and created on demand
     * by their getters; arGroupFragment points at whichever of the two is current.
     */
    private ArDiyGroupFragment arDiyGroupFragment;
    RelativeLayout animatedLayout;
    /**
     * The AR group panel in use: the DIY one when isDiyMode is set, otherwise the material one.
     * createArGroupFragment and switchArGroupFragment reassign it.
     */
    private BaseArGroupFragment arGroupFragment;
    HideAnimationRunnable pendingHide;
    private MovieEffectFragment movieEffectFragment;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private ArSearchMaterialFragment arSearchFragment;
    /**
     * Wheel that offsets the makeup and beauty levels of adjustable AR materials. The AR clearing
     * and replacing paths call its reset, so the wheel starts from its default for the next
     * material.
     */
    WheelOffsetController arMaterialHelper;
    ArFilterHelper arFilterHelper;
    /**
     * The camera settings popup, built on the first settings tap in togglePopup. onClick dismisses
     * it for every view except the settings button, and onDestroy drops the reference.
     */
    private CameraSettingPopup filterPopup;
    private NewMovingAverageFragment movingAverageFragment;
    private TimingHint arBottomHelper;
    private String filterCategory;
    // The top panel to show the current filter selection.
    private FilterInfoPanel filterEffectController;
    private MontageDressUpViewModel dressUpViewModel;
    private CommonHelper commonHelper;
    private MontageMaterialViewModel materialViewModel;
    private BounceFadeAnimator beautyController;
    private MontageMaterialFragment montageMaterialFragment;
    private MontageAdjustFragment montageAdjustFragment;
    private BaseArInAppDialog materialDialog;
    private MontageController montageController;
    private ArIconController arStatusHelper;
    /**
     * Set in onPause when the montage dress-up tip is visible. onResumed then replays the
     * session's pending events into the presenter and clears it.
     */
    private boolean pausedWhileBusy;
    private GestureHelper gestureWidget;
    CameraArMaterialManager materialManager;
    private ArGroupListener arGroupListener;
    /**
     * True only after initMovingAverageView found the test group. While it is set, key events go
     * straight to the default dispatch and a back press goes to the moving-average fragment's skip
     * action.
     */
    boolean movingAverageVisible;
    /**
     * The material and index remembered across a permission request (code 2) or a purchase screen
     * (request 35), so the matching callback can apply the same item once it returns.
     */
    ArMaterial selectedArMaterial;
    int selectedMaterialIndex;
    private int selectedTab;
    int materialGroupIndex;
    /**
     * Guards observeViewModels so its LiveData observers are registered once, even if it is called
     * again.
     */
    private boolean isReady;
    private boolean hasPendingAction;
    private ArMaterial pendingArMaterial;
    private MontageDialog montageDialog;
    private GiphySearchListener giphySearchListener;
    private MtCommonDialog montageCommonDialog;
    private ArSearchListener arSearchListener;
    private View dialogAnchorView;

    /**
     * The filter select dialog built by showFilterGroup. Results that no explicit branch of
     * onActivityResult takes are forwarded to it, and onDestroy dismisses it if it is still
     * showing.
     */
    private FilterSelectDialog activityResultHandler;
    /**
     * Progress dialog for AR DIY downloads, built the first time selectArDiyMaterial has to
     * download; onDownloadEvent updates and dismisses it.
     */
    LoadingDialog comicWidget;
    CameraViewModel cameraViewModel;
    /**
     * The mode the switch tab left, as reported by onRatioChange. showFilterEffectDialog switches
     * back to it when the download offered in movie mode is declined.
     */
    private int currentMode;
    private BeautyFilterViewModel beautyFilterViewModel;
    ArTextEditFragment textEditFragment;
    private IndicatorBar indicatorBar;
    FadeTextTip tipView;
    FadeTextTip hintView;
    private BeautyFaceFragment beautyFaceFragment;
    FadeTextTip bubbleView;
    private MakeupFragment makeupFragment;
    /**
     * Task set once by showArGuide. onShrinkAnimationFinished appends it last to its queue, so it
     * runs after the permission dialog, the pending material dialog and the guide.
     */
    private TaskQueue.Task captureFinishedCallback;
    /**
     * True when the AR material came from a link (handleMaterialEntity), false when it came from
     * the panel. onRequestPermissionsResult uses it to choose between prepareArMaterial and a
     * panel toggle.
     */
    private boolean arMaterialSelected;
    private boolean filterApplied;
    private BeautyData beautyData;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    /** The phone's turn while the camera shows, for the next shot and the face overlay. */
    private DeviceOrientationListener orientationListener;
    /**
     * Set while the Giphy hot list is visible; onMediaSelected then sends the extra hot-click
     * report.
     */
    private boolean giphyHotClick;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArHelpPanel arStateHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    /**
     * Main-looper handler for delayed UI work such as tip hiding, DIY guides and search resizing.
     * onDestroy removes every callback and message on it, and setupArEntry's one-time DIY tip
     * clears it as well before showing.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onNewIntent. onCameraReady handles the intent's web entity only while it is set, and
     * handleFilterEntity clears it on each of its exits.
     */
    private boolean groupLoading = false;
    /**
     * When set, a back press or the experience button removes the guide stub and offers the filter
     * effect dialog again. It also lets canSwitchCamera allow a switch in camera states 1 and 5.
     */
    private boolean autoHideEnabled = false;
    private boolean arSearchDefaultLayout = true;
    private boolean arSearchVisible = false;
    /**
     * Distance of the current preview drag. onPreviewTouch lets a touch take a picture only while
     * this is below 5 dp; onResume and the end of the gallery slide reset it to 0.
     */
    private float scrollOffset = 0.0F;
    /**
     * True while the gallery slide runs. Touch-to-shoot stays off until SlideAnimatorListener
     * clears it.
     */
    private boolean slideActive = false;
    /**
     * Chooses which AR group fragment createArGroupFragment builds. initViews sets it from the
     * link's mode, and enterArDiyMode turns it on.
     */
    private boolean isDiyMode = false;
    private boolean isGiphyShown = false;
    private boolean arSearchSelected = false;
    private boolean filterPanelHidden = true;
    /**
     * Length limit for the AR text editor: 15 until setCountdownSeconds changes it. It is applied
     * only when showTextEditDialog creates a new editor.
     */
    private int countdownSeconds = 15;
    /**
     * Set only when initViews shows the operation image; updateLightHint shows the light hint only
     * while it is true.
     */
    private boolean arLayerShown = false;
    /**
     * Whether the album button may open the album in photo mode. It is false after permission is
     * granted until the camera title LiveData or playLockAnimation sets it again.
     */
    boolean albumOpenAllowed = false;
    //是否已初始化相册
    boolean imageBucketsLoaded = false;
    private int countdownCameraMode = -1;
    // 用于控制隐藏动画跳过监听
    // 为true时跳过下一次gif cam提示的隐藏动画
    private boolean skipNextHide = false;
    /**
     * While this is false, onShrinkAnimationFinished queues showGuide.
     */
    private boolean guideSkipped = false;
    /**
     * Read by applyGiphySearch to pick the search height state; ArSearchListener.clear sets it
     * false.
     */
    private boolean arSearchBackDefault = true;
    /**
     * Set by the link handlers for filters, materials, DIY and Giphy. runPendingMontage shows the
     * GIF tip only while it is set, and showGifCameraTip clears it only once the tip is actually
     * shown.
     */
    private boolean faceDetectEnabled = false;
    /**
     * ID-photo ratio. 1 shows the id_photo_43 cover and the applyScreenRatio(true) layout; any
     * other value (2, from the ratio button) shows the id_photo_11 cover and the other layout.
     */
    private int pictureRatio = 1;
    /**
     * In ID-photo mode this is the timer step: the delay button cycles it 0, 1, 2, 0, and the
     * shutter passes it to takePicture.
     */
    private int cameraOrientation = 0;
    /**
     * 0 or 1, set by the ID-photo flash and switch buttons and used to pick the flash label.
     */
    private int flashIndex = 0;
    private ArSearchListener arMaterialListener;
    HideAnimationRunnable hideAnimationRunnable;
    /**
     * True while the AR search panel is shown. It stops the GIF tip and the montage button update,
     * and it is cleared whenever the panels collapse.
     */
    private boolean arSearchShowing = false;



    /**
     * Listener for the DIY switch. initViews attaches it after setting the switch's initial state,
     * so that initial state is not reported to it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new DiyCheckListener(this);
    /**
     * Last distortion and makeup intensities from the moving-average view models, sent to the
     * presenter as effect params 12 and 4.
     */
    int filterIntensity;
    int makeupIntensity;
    /**
     * Cleared in onPause. The pip window and category-id observers act only while it is set.
     */
    private boolean dressUpReady;
    private ArFilterHelper arPanelHelper;
    private ArDeleteDialog arDeleteDialog;
    boolean beautifyFragmentIsRunning = false;
    private GiphySearchListener giphyListener;
    private boolean initialized;
    private int defaultLevel = 15;
    private String currentSource;
    private boolean activityResumed;
    private ArMaterial currentArMaterial;
    private boolean movieMode;
    private int timerIndex = 0;
    private GiphyStateHelper giphyStateHelper;

    /**
     * Both are cleared by discardIntentSaveState on resume; openMovieEntity also clears
     * webEntityPending on each early exit.
     */
    private boolean webEntityPending = false;
    private boolean arPanelPending = false;

    /**
     * Created together with the timing hint on the first startTiming call.
     */
    private LoadingHelper loadingHelper;


    /**
     * Reused across showDownloadProgress calls. Its cancel listener is set only when the dialog is
     * first created, so it refers to that first call's filter and result listener.
     */
    LoadingDialog downloadDialog;
    private ArHelpListener arHelpListener;
    private boolean pendingRefresh = false;

    /**
     * Runs a TaskQueue of dialogs one after another; each step calls next() only when it is done.
     * The permission dialog is queued for capture mode 0 when DeviceUtils.isMarshmallowOrAbove()
     * is true, permission is not granted and the dialog is still wanted. It must be answered or
     * dismissed before the pending material dialog, the guide and finally the AR guide callback
     * run.
     */
    private void onShrinkAnimationFinished() {
        Debug.d("\u76f8\u673a\u6536\u7f29\u52a8\u753b\u5b8c\u6210");
        TaskQueue taskQueue = new TaskQueue();
        updateCameraUi();
        if (binding.cameraSwitchTab.getCaptureMode() == 0 && DeviceUtils.isMarshmallowOrAbove()
                && !CameraPreferences.hasGrantedPermission(this) && CameraPreferences.needShowPermissionDialog(this)) {
            taskQueue.add(queue -> DebugSwitch.showDialog(this, null,
                    getString(R.string.permission_alert_subtitle),
                    getString(R.string.permission_btn_text),
                    (dialog, which) -> queue.next(), null, null, dialog -> queue.next()));
            // The wish to show the dialog is cleared as soon as the step is queued, so the dialog
            // appears only once even if the queue never reaches it.
            CameraPreferences.setNeedShowPermissionDialog(this, false);
        }
        taskQueue.add(queue -> {
            // checkPendingDialog shows a material dialog that waited for the camera; the queue
            // goes on at once without waiting for that dialog to close.
            checkPendingDialog();
            queue.next();
        });
        taskQueue.add(queue -> {
            if (!guideSkipped) {
                showGuide();
            }
            queue.next();
        });
        // The callback is read into a local so the queue gets whatever was set when the animation
        // ended.
        TaskQueue.Task callback = this.captureFinishedCallback;
        if (callback != null) {
            taskQueue.add(callback);
        }
        taskQueue.start();
    }

    /**
     * Runs the permission check only when the preferences ask for one.
     */
    private void checkPendingPermission() {
        if (CameraPreferences.needCheckPermission(this)) {
            CameraAnnotations.checkPermission(this);
        }
    }

    /**
     * Closes the AR group panel unless capture mode is 1, or capture mode is 3 with the
     * non-default search layout. For example, mode 3 with arSearchDefaultLayout true closes it,
     * while after openMovieEntity sets that flag false, mode 3 keeps the panel.
     */
    private void hideArGroupPanel() {
        if (binding.cameraSwitchTab.getCaptureMode() != 1
                && (binding.cameraSwitchTab.getCaptureMode() != 3 || arSearchDefaultLayout)) {
            if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                arGroupFragment.close(false);
            }
        }
    }

    /**
     * Stores the icon's AR group as the icon group only when the icon has a group id above 0 and
     * that group is the one selected in the panel.
     */
    private void showArCountHint() {
        if (arStatusHelper.getArId() > 0 && arGroupFragment.getSelectedGroupNumber() == arStatusHelper.getArId()) {
            ArMaterialConfig.setArIconGroupNumber(this, arStatusHelper.getArId());
        }
    }

    private void ensureCaptureMode() {
        if (binding.cameraSwitchTab.getCaptureMode() == 2 || binding.cameraSwitchTab.getCaptureMode() == 1
                || binding.cameraSwitchTab.getCaptureMode() == 3 || binding.cameraSwitchTab.getCaptureMode() == 0) {
        }
    }

    /**
     * onClick calls this for every view except the settings button, so the popup survives only the
     * tap that toggles it.
     */
    private void dismissPopupWindow() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    final void readCameraMode() {
        cameraPresenter.getCameraParams().getCameraMode();
    }

    /**
     * The search focus is cleared only on an added fragment.
     */
    private void hideArSearchFragment() {
        if (arSearchFragment != null && arSearchFragment.isAdded()) {
            arSearchFragment.clearSearchFocus();
        }
    }

    /**
     * Dress-up is available only in photo mode (0), or in video mode (2) while not recording, and
     * only when the dress-up view model reports that it is showing.
     */
    private boolean isMontageDressUpAvailable() {
        if (cameraPresenter.getCameraParams().getCameraMode() == 0
                || (cameraPresenter.getCameraParams().getCameraMode() == 2 && !binding.mCameraButton.isRecording())) {
            if (dressUpViewModel != null && dressUpViewModel.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The operation view is shown when AR is enabled, the capture mode is not 1 and the filter is
     * visible. When the AR panel is GONE, the view is left as it is.
     */
    private void updateAdjustViewVisibility() {
        boolean shouldShow = isArEnabled() && binding.cameraSwitchTab.getCaptureMode() != 1
                && arFilterHelper.getFilterVisibility() == View.VISIBLE;
        if (arFilterHelper.getPanelVisibility() != View.GONE) {
            binding.itemOperaView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Volume down with the music stream already at 0 turns BGM off by unchecking the music box;
     * the box's change listener set in initViews then passes false to setArBgmOpen.
     */
    private void muteBgmIfSilent() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                && cameraPresenter.getFilterParams().isArBgmOpen()) {
            binding.mCbArMusic.setChecked(false);
        }
    }

    /**
     * Re-syncs the level toggles with the current AR material. Adjustable materials reset the
     * wheel first; then updateFlashToggles gets the material's makeup and beauty levels, where -1
     * hides a toggle.
     */
    final void applyArMaterialBeauty() {
        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (arMaterial == null) {
            return;
        }
        if (CameraArMaterialManager.getInstance().isAdjustable(arMaterial)) {
            arMaterialHelper.reset();
        }
        updateFlashToggles(arMaterial.getMakeLevel(), arMaterial.getBeautyLevel());
    }

    /**
     * Enters the full-ratio face shot. It is ignored while recording. It sets the static
     * isFullRatioEnabled flag, shows the montage top bar, clears the material and AR state, passes
     * 1 to applyCameraMode, restores the default effect, and hides the pinned filter info and the
     * fill light. It runs on result 36 and from ArGroupListener.setLoading.
     */
    private void resetCameraState() {
        if (binding.mCameraButton.isRecording()) {
            return;
        }
        CameraConstants.isFullRatioEnabled = true;
        showMontageTopBar(true);
        cameraPresenter.resetMaterial();
        resetArState(false);
        cameraPresenter.setArEnabled(false);
        applyCameraMode(1);
        arFilterHelper.reset();
        updateLightHint(false);
        cameraPresenter.applyEffect(EffectManager.getInstance(this).getDefaultEffect(this));
        if (filterEffectController != null && filterEffectController.isPinned()) {
            filterEffectController.hideView();
        }
        ViewStubUtils.hide(binding.mVFillLight);
    }

    /**
     * The grid tip shows only while the bottom controls are visible and the grid preference is on.
     */
    private void updateGridVisibility() {
        if (binding.bottomControlLayout.getVisibility() == View.VISIBLE && CameraPreferences.isGridEnabled()) {
            binding.gridTipView.setVisibility(View.VISIBLE);
        } else {
            binding.gridTipView.setVisibility(View.GONE);
        }
    }

    /**
     * True in the full-ratio face shot or in ID-photo mode; the fling handlers then leave the
     * filter unchanged.
     */
    private boolean isCaptureInProgress() {
        cameraPresenter.getFilterParams();
        return CameraConstants.isFullRatioEnabled || ActivityTracker.isIdPhotoMode();
    }

    /**
     * Called on every onResume and does nothing outside ID-photo mode. In that mode it shows the
     * ID cover for pictureRatio, hides the normal top bar, tabs and bottom controls (again after
     * layout, and on each layout of the switch tab), and wires the certificate top bar buttons.
     */
    private void initCameraControls() {
        if (!ActivityTracker.isIdPhotoMode()) {
            return;
        }
        binding.idCardCover.setVisibility(View.VISIBLE);
        if (pictureRatio == 1) {
            binding.idCardCover.setBackgroundResource(R.drawable.id_photo_43);
        } else {
            binding.idCardCover.setBackgroundResource(R.drawable.id_photo_11);
        }
        // Whenever the switch tab lays out visible again, the normal controls are hidden and video
        // support is turned off, so ID-photo mode stays photo-only.
        binding.cameraSwitchTab.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (binding.cameraSwitchTab.getVisibility() == View.VISIBLE) {
                binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
                binding.cameraSwitchTab.setVisibility(View.GONE);
                binding.itemOperaView.setVisibility(View.GONE);
                binding.bottomControlLayout.setVisibility(View.GONE);
                binding.mCameraButton.setSupportVideo(false);
            }
        });
        // The presenter gets the ratio before applyScreenRatio lays the preview out for it.
        cameraPresenter.setPictureRatio(pictureRatio);
        applyScreenRatio(pictureRatio == 1);
        binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
        binding.cameraFragmentTop.certificateTopBar.setVisibility(View.VISIBLE);
        // Posted so it runs after the first layout pass, hiding controls that other setup may have
        // shown, together with the filter info panel and the GIF tip.
        binding.cameraSwitchTab.post(() -> {
            binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
            binding.cameraSwitchTab.setVisibility(View.GONE);
            binding.itemOperaView.setVisibility(View.GONE);
            binding.bottomControlLayout.setVisibility(View.GONE);
            binding.mCameraButton.setSupportVideo(false);
            filterEffectController.hideView();
            hideTipIfShown();
        });
        // Back leaves ID-photo mode before finishing, so the next camera screen opens in the
        // normal mode.
        binding.cameraFragmentTop.certificateBack.setOnClickListener(v -> {
            ActivityTracker.setIdPhotoMode(false);
            finish();
        });
        // The album opens with both params models and request code 200.
        binding.cameraFragmentTop.certificateAlbums.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyPageActivityAlbum.class);
            intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraPresenter.getCameraParams());
            intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", cameraPresenter.getFilterParams());
            startActivityForResult(intent, 200);
        });
        // Toggles the ID ratio between 1 and 2, swaps the cover to match, and stores the ratio
        // both in the presenter and in the camera params before relaying out. Example: 1 becomes
        // 2, with the id_photo_11 cover and applyScreenRatio(false).
        binding.cameraFragmentTop.certificateRatio.setOnClickListener(v -> {
            if (pictureRatio == 1) {
                pictureRatio = 2;
                binding.idCardCover.setBackgroundResource(R.drawable.id_photo_11);
            } else {
                pictureRatio = 1;
                binding.idCardCover.setBackgroundResource(R.drawable.id_photo_43);
            }
            cameraPresenter.setPictureRatio(pictureRatio);
            cameraPresenter.getCameraParams().setPictureRatio(pictureRatio);
            applyScreenRatio(pictureRatio == 1);
        });
        // On the front camera (id 1) the button toggles the screen fill light and flashIndex
        // follows isAddLighten. On other cameras it toggles the flash: an empty or "off" mode
        // counts as 0, anything else as 1. Each case shows a 1500 ms tip, and the label is updated
        // last.
        binding.cameraFragmentTop.certificateFlash.setOnClickListener(v -> {
            if (cameraPresenter.getCameraParams().getCameraId() == 1) {
                cameraPresenter.toggleScreenLight();
                if (cameraPresenter.getCameraParams().isAddLighten()) {
                    flashIndex = 1;
                    tipView.show(getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
                } else {
                    flashIndex = 0;
                    tipView.show(getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
                }
            } else {
                cameraPresenter.toggleFlash();
                String flashMode = cameraPresenter.getCameraParams().getFlashMode();
                if ("off".equals(flashMode) || TextUtils.isEmpty(flashMode)) {
                    flashIndex = 0;
                    tipView.show(getString(R.string.camera_flash_off), 0, 0, 1500);
                } else {
                    flashIndex = 1;
                    tipView.show(getString(R.string.camera_flash_on), 0, 0, 1500);
                }
            }
            updateFlashLabel(pictureRatio == 1);
        });
        //计时器:关-3s-6s
        binding.cameraFragmentTop.certificateDelay.setOnClickListener(v -> {
            // Cycles the ID-photo timer 0, 1, 2, 0 with a tip for each step. The shutter passes
            // this value to takePicture.
            if (cameraOrientation == 0) {
                cameraOrientation = 1;
                tipView.show(getString(R.string.camera_popup_setting_timming_3), 0, 0, 1500);
            } else if (cameraOrientation == 1) {
                cameraOrientation = 2;
                tipView.show(getString(R.string.camera_popup_setting_timming_6), 0, 0, 1500);
            } else {
                cameraOrientation = 0;
                tipView.show(getString(R.string.camera_popup_setting_timing_normal), 0, 0, 1500);
            }
            updateTimerLabel(pictureRatio == 1);
        });
        // After the switch, the new camera id is remembered and flashIndex is recomputed for that
        // camera the same way the flash button does, so the label shows the new camera's state.
        binding.cameraFragmentTop.certificateSwitch.setOnClickListener(v -> {
            cameraPresenter.switchCamera();
            CameraPreferences.setLastCameraId(cameraPresenter.getCameraParams().getCameraId());
            int cameraId = cameraPresenter.getCameraParams().getCameraId();
            if (cameraId == 1) {
                flashIndex = cameraPresenter.getCameraParams().isAddLighten() ? 1 : 0;
            } else {
                String flashMode = cameraPresenter.getCameraParams().getFlashMode();
                if (!"off".equals(flashMode) && !TextUtils.isEmpty(flashMode)) {
                    flashIndex = 1;
                } else {
                    flashIndex = 0;
                }
            }
            updateFlashLabel(pictureRatio == 1);
        });
    }

    /**
     * Returns true only when it dismissed the settings popup, showing the filter info panel again
     * when the paid-filter hint applies. Many callers ignore the result and call it just to close
     * the popup. Nothing happens while the activity is finishing.
     */
    private boolean handleBackPressed() {
        if (isFinishing()) {
            return false;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            if (shouldShowFilterHint()) {
                if (filterEffectController != null) {
                    filterEffectController.showView();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Face recognition is switched off first and back on only in the moving-average test group. In
     * that group the AR entrance and top bar are hidden and the moving-average fragment is shown.
     */
    private void initMovingAverageView() {
        FaceRecognitionSwitch.setEnabled(false);
        if (MovingAverageFeature.isInTestGroup()) {
            movingAverageVisible = true;
            FaceRecognitionSwitch.setEnabled(true);
            binding.arEntranceLayout.setVisibility(View.GONE);
            binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
            binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
            showMovingAverageFragment();
        }
    }

    /**
     * Only when the material download helper is supported. The result callback handles a declined
     * download in movie mode (3) by returning the tab and the button to currentMode (1, 0 or 2).
     * In every other case it goes on with the stored web entity, if there is one.
     */
    private void showFilterEffectDialog() {
        if (MaterialDownloadHelper.isSupported()) {
            showDownloadDialog(this, (filter, isDownloaded) -> {
                if (!isDownloaded) {
                    if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                        if (currentMode == 1) {
                            binding.cameraSwitchTab.setCameraMode(1);
                            binding.mCameraButton.switchMode(0, 1);
                        } else if (currentMode == 0) {
                            binding.cameraSwitchTab.setCameraMode(0);
                            binding.mCameraButton.switchMode(0, 0);
                        } else if (currentMode == 2) {
                            binding.cameraSwitchTab.setCameraMode(2);
                            binding.mCameraButton.switchMode(0, 2);
                        }
                    } else {
                        if (cameraPresenter.getCameraParams().getWebEntity() != null) {
                            handleWebEntity(cameraPresenter.getCameraParams().getWebEntity());
                        }
                    }
                } else {
                    if (cameraPresenter.getCameraParams().getWebEntity() != null) {
                        handleWebEntity(cameraPresenter.getCameraParams().getWebEntity());
                    }
                }
            }, TAG, cameraPresenter.getCameraParams().getCameraMode());
        }
    }

    /**
     * True when no AR material has been downloaded yet and there is no network; in that case
     * closeTipOnBack refuses the DIY switch.
     */
    private boolean isFirstLaunchDataMissing() {
        return ArDatabaseFactory.getInstance(this).getDownloadedCount() < 1
                && !ContextChecker.isNetworkAvailable((Context) this);
    }

    /**
     * Created once and reused, so every Giphy fragment gets the same listener.
     */
    private GiphySearchListener getGiphySearchListener() {
        if (giphySearchListener == null) {
            giphySearchListener = new GiphySearchListener();
        }
        return giphySearchListener;
    }

    /**
     * The paid-filter hint applies outside movie mode (3) and mode 1, when the last click was a
     * filter rather than AR, the filter group is paid, and SubscribePrefs.isNotExpired() is false.
     */
    private boolean shouldShowFilterHint() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();
        return cameraParams.getCameraMode() != 3 && cameraParams.getCameraMode() != 1 && !filterParams.isLastClickAr()
                && FilterUtils.isPaidById(this, filterParams.getFilterGroupNumber())
                && !SubscribePrefs.isNotExpired();
    }

    /**
     * Created once; the same listener serves the group panels and, through setMaterialPanel, the
     * search panel.
     */
    private ArGroupListener getArGroupListener() {
        if (arGroupListener == null) {
            arGroupListener = new ArGroupListener();
        }
        return arGroupListener;
    }

    private void showEffectBetterTip() {
        tipView.show(getString(R.string.effect_after_better), 0, 500, 600);
    }

    private ArSearchListener getArSearchListener() {
        if (arSearchListener == null) {
            arSearchListener = new ArSearchListener();
        }
        return arSearchListener;
    }

    /**
     * Reapplies the stored filter; it is the OK action of the dialog shown when a linked filter
     * group is not found.
     */
    private void applyCurrentFilter() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        if (filterParams.getFilter() != null) {
            applyFilter(filterParams.getFilter(), true);
        }
    }



    private void refreshCameraUi() {
        updateCameraUi();
    }

    private boolean checkPendingDialog() {
        return showPendingDialog();
    }

    /**
     * Posted so the bottom control layout has its size. Its screen rectangle is passed as the
     * anchor {left, top, right, bottom}: location (0, 1800) with size 1080 x 300 gives {0, 1800,
     * 1080, 2100}. A fragment restored under the tag is reused and added only if not yet added.
     */
    private void showMovingAverageFragment() {
        binding.bottomControlLayout.post(() -> {
            int[] location = new int[2];
            binding.bottomControlLayout.getLocationOnScreen(location);
            // 锚点区域：left, top, right, bottom
            int[] anchorRect = {location[0], location[1], location[0] + binding.bottomControlLayout.getWidth(),
                    location[1] + binding.bottomControlLayout.getHeight()};
            movingAverageFragment = (NewMovingAverageFragment) getSupportFragmentManager()
                    .findFragmentByTag(NewMovingAverageFragment.TAG);
            if (movingAverageFragment == null) {
                movingAverageFragment = NewMovingAverageFragment.newInstance(anchorRect);
            }
            if (!movingAverageFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.mv_fragment, movingAverageFragment, NewMovingAverageFragment.TAG)
                        .show(movingAverageFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    // 显示GIF提示
    private void showGifCameraTip() {
        // Returns without showing in movie mode; when photo (0) or video (2) mode has already
        // shown its tip; when launched from outside; in the moving-average test group; or while
        // the AR search is added or showing. A shown tip is marked per mode in the preferences,
        // placed above the capture bar and hidden 3000 ms later.
        if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
            return;
        }
        //Video模式下，已经显示过提示，则不需要显示
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            if (CameraPreferences.isVideoGifTipShown(BaseApplication.getApplication())) {
                return;
            }
        }
        //selfie的模式下已经显示过提示，则不需要显示
        else if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
            if (CameraPreferences.isSelfieGifTipShown(BaseApplication.getApplication())) {
                return;
            }
        }
        if (ActivityTracker.isLaunchedFromOutside()) {
            return;
        }

        if (MovingAverageFeature.isInTestGroup()) {
            return;
        }

        if (arSearchFragment != null && arSearchFragment.isAdded() || arSearchShowing) {
            return;
        }
        ViewStubUtils.show(binding.mVideo2GifTip);
        final TextView tv =  binding.mVideo2GifTip.getRoot().findViewById(R.id.arvideo_2_gif_tv);
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            CameraPreferences.setVideoGifTipShown(BaseApplication.getApplication(), true);
            tv.setText(com.renvozo.library.h.app.ResourceUtils.getString2(R.string.gif_camera_tip_video_content));
        } else {
            CameraPreferences.setSelfieGifTipShown(BaseApplication.getApplication(), true);
            tv.setText(com.renvozo.library.h.app.ResourceUtils.getString2(R.string.gif_camera_tip_selfie_content));
        }
        RelativeLayout.LayoutParams beautyLayoutParams = (RelativeLayout.LayoutParams) binding.beautyLayout.getLayoutParams();
        RelativeLayout.LayoutParams tabMenuLayoutParams = (RelativeLayout.LayoutParams) binding.mCameraButton.getLayoutParams();
        animatedLayout = (RelativeLayout)binding.mVideo2GifTip.getRoot();
        // The tip's bottom margin is the sum of three halves: half the beauty layout height, half
        // the capture bar height and half the navigation bar height. For example, heights of 200
        // and 300 with a navigation bar of 100 give 100 + 150 + 50 = 300 px. Integer division rounds each half
        // down on its own, so the total can be up to 2 px below the exact half-sum.
        int centerH = beautyLayoutParams.height / 2 + tabMenuLayoutParams.height / 2 + com.renvozo.library.device.DeviceUtils.getNavigationBarHeight(this) / 2;
        LayoutUtil.setBottomMargin(animatedLayout, centerH);
        // The same runnable instance is kept so onRatioChange can remove it and post it again,
        // restarting the 3000 ms wait.
        if (hideAnimationRunnable == null) {
            hideAnimationRunnable = new HideAnimationRunnable();
        }
        // Clearing the flag here makes runPendingMontage show the tip only once per link.
        faceDetectEnabled = false;
        // 3秒后隐藏提示
        mHandler.postDelayed(hideAnimationRunnable, 3000);
    }

    /**
     * Returns true, with a network toast and the DIY switch unchecked, when no AR material has
     * been downloaded and there is no network; otherwise returns false.
     */
    final boolean closeTipOnBack() {

        if (isFirstLaunchDataMissing()) {
            ToastUtils.show(this, R.string.check_network);
            binding.mCbArDiySwitch.setChecked(false);
            return true;
        }
        return false;
    }

    /**
     * Dispatches the stored web entity and returns true when one handler took it. Host "datoutie"
     * is taken without action. Mode "ar" needs AR enabled and goes to the keyword search for theme
     * "arsearch", else to the material handler. Then modes "filter", "arDIY" and "argiphy" are
     * tried, and a launch from outside counts as handled. Host "movie" opens the movie entity only
     * when the download helper is unsupported, and still returns false.
     */
    private boolean handleWebEntity() {
        CameraParamsModel curModel = cameraPresenter.getCameraParams();

        if (curModel.getWebEntity() != null) {
            if ("datoutie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                return true;
            }
            if ("ar".equalsIgnoreCase(curModel.getWebEntity().getMode()) && isArEnabled()) {
                if ("arsearch".equalsIgnoreCase(curModel.getWebEntity().getTheme())) {
                    // 模拟搜索
                    showKeywordEntity(curModel.getWebEntity());
                } else {
                    handleMaterialEntity(curModel.getWebEntity());
                }
                return true;
            } else if ("filter".equalsIgnoreCase(curModel.getWebEntity().getMode())) {

                handleFilterEntity(curModel.getWebEntity());
                return true;
            } else if ("movie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                if (!MaterialDownloadHelper.isSupported()) {
                    openMovieEntity(curModel.getWebEntity());
                }
            } else if ("arDIY".equalsIgnoreCase(curModel.getWebEntity().getMode())) {
                handleArDiyEntity(curModel.getWebEntity());
                return true;
            } else if ("argiphy".equalsIgnoreCase(curModel.getWebEntity().getMode())) {
                openGiphyEntity(curModel.getWebEntity());
                return true;
            } else if (ActivityTracker.isLaunchedFromOutside()) {
                return true;
            }

            // Entities that fell through, such as mode "ar" while AR is disabled, reapply the
            // stored filter unless the last click was AR; movie links skip this step.
            if (!"movie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                FilterParamsModel filterModel = cameraPresenter.getFilterParams();
                if (filterModel.getFilter() != null && !filterModel.isLastClickAr()) {
                    applyFilter(filterModel.getFilter(), true);
                }
            }
        } else {
            // Without an entity, the filter effect download dialog is offered instead.
            showFilterEffectDialog();
        }
        return false;

    }

    /**
     * 更新美拍相机按钮的显示
     */
    private void updateMontageButtonVisibility() {
        // Skipped while the AR search is showing. The dress-up button shows only for a montage AR
        // material while dress-up is available and no montage panel is visible. The tip beside it
        // is shown with it when MontageConfig allows, but this method never hides the tip.
        if (arSearchShowing) {
            return;
        }
        ArMaterial netMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        boolean visible = false;
        if (netMaterial != null && netMaterial.isMontageAr()
                && isMontageDressUpAvailable() && !isMontageFragmentVisible()) {
            visible = true;
        }
        binding.montageDressUpEnter.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (MontageConfig.isDressUpTipShown(this) && visible) {
            binding.llMontageDressTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the montage views and both montage fragments in one synchronous commit, so visibility
     * checks right after see them hidden. When the debug mode flag is set, it also leaves edit
     * mode and clears the flag.
     */
    private void hideMontageFragments() {
        binding.montageDressUpEnter.setVisibility(isMontageDressUpAvailable() ? View.VISIBLE : View.GONE);
        binding.montageAdjustLayout.setVisibility(View.GONE);
        binding.montageMaterialLayout.setVisibility(View.GONE);
        binding.montageTitleLayout.setVisibility(View.GONE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (montageAdjustFragment != null) {
            ft.hide(montageAdjustFragment);
        }
        if (montageMaterialFragment != null) {
            ft.hide(montageMaterialFragment);
        }
        ft.commitNowAllowingStateLoss();
        if (CameraConstants.isDebugModeEnabled) {
            updateMontageState(false, false);
            CameraConstants.isDebugModeEnabled = false;
        }
        binding.cameraFragmentTop.operationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses a dialog restored under the same tag and shows it only when it is not added and its
     * state is not saved. Confirming opens the subscribe screen with request 56; an OK result
     * there makes onActivityResult long-press the AR text view.
     */
    private void showSubscribePrompt() {
        if (isFinishing()) {
            return;
        }
        montageCommonDialog =
                (MtCommonDialog) getSupportFragmentManager().findFragmentByTag("SUBCRIBE-PROMPT");
        if (montageCommonDialog == null) {
            montageCommonDialog = new MtCommonDialog.Builder()
                    .setLayout(R.layout.dialog_to_subcribre)
                    .setStyle(1)
                    .build();
            montageCommonDialog.setOnConfirmListener(() -> {
                montageCommonDialog.dismissAllowingStateLoss();
                SubscribeActivity.startForResultWithCode(this, 56, "Montage");
            });
        }
        if (!montageCommonDialog.isAdded() && !montageCommonDialog.isStateSaved()) {
            montageCommonDialog.showNow(getSupportFragmentManager(), "SUBCRIBE-PROMPT");
        }
    }

    /**
     * Each fragment is found by tag and hidden with its own synchronous commit, only when added
     * and not hidden. The fields are refreshed to whatever the manager holds.
     */
    private void hideBeautyAndMakeupFragments() {
        beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.TAG);
        if (beautyFaceFragment != null && beautyFaceFragment.isAdded() && !beautyFaceFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(beautyFaceFragment).commitNowAllowingStateLoss();
        }

        makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
        if (makeupFragment != null && makeupFragment.isAdded() && !makeupFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(makeupFragment).commitNowAllowingStateLoss();
        }
    }

    // 动画
    private void startGradientAnimation() {
        // Animates from 0 to 1 over 4000 ms and passes value * 2000 to setLinearGradient, so 0.25
        // gives 500 and the end gives 2000. The movie guide stub is shown first so its binding
        // exists.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(4000);
        // 动画view
        ViewStubUtils.show(binding.vsMovieGuide);

        MovieGuideLayoutBinding layout = (MovieGuideLayoutBinding)binding.vsMovieGuide.getBinding();
        layout.gradientBackground.setBitmaps(BitmapFactory.decodeResource(getResources(), R.drawable.icon_color_plus, null), BitmapFactory.decodeResource(getResources(), R.drawable.icon_back, null));

        layout.gradientBackground.getWidth();
        layout.gradientBackground.getHeight();
        valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // 绘制渐变
            layout.gradientBackground.setLinearGradient((int) (value * 2000));
        });
        valueAnimator.addListener(new CameraLayoutAnimListener(this, layout));
        layout.guideTitle.setOnClickListener(this);
        valueAnimator.start();
    }

    /**
     * Shows the camera tip stub again, if it was ever inflated, outside movie mode and record
     * mode.
     */
    private void hideCameraTip() {
        if (cameraPresenter.getCameraParams().getCameraMode() != 3 && !binding.mCameraButton.isRecordMode()) {
            ViewStubUtils.showIfInflated(binding.cameraTipStub);
        }
    }

    /**
     * Scales the album icon in from 0 to 1 over 600 ms and allows the album. onCreate's save
     * observers call it 500 ms after a beauty or makeup save succeeds.
     */
    private void playLockAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.cameraFragmentTop.mIvAlbumNew, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.cameraFragmentTop.mIvAlbumNew, "scaleY", 0, 1);
        animatorSet.playTogether(animatorX.setDuration(600), animatorY.setDuration(600));
        animatorSet.start();
        albumOpenAllowed = true;
        binding.cameraFragmentTop.mIvAlbumNew.setSelected(false);
        binding.cameraFragmentTop.mIvAlbumNew.setAlpha(1.0f);
    }

    // 更新AR DIY按钮的显示
    private void updateArDiyButton() {
        // The DIY switch shows only when the DIY-removal test is off, the DIY switch config is on,
        // the AR state is 1 and the current material is not a montage one. The cancel tip is
        // hidden in every case.
        ViewStubUtils.hide(binding.mCancelArTip);
        boolean show = !AbTestUtils.isAbTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                && ArMaterialConfig.isArDiySwitch(this)
                && arFilterHelper.getArState() == 1;
        ArMaterial netMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        boolean isMontage = netMaterial != null && netMaterial.isMontageAr();

        binding.mCbArDiySwitch.setVisibility((show && !isMontage)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新摄像头镜头方向
     */
    private void switchCameraId() {
        // Refused with a tip while recording. After the switch, the lens hint shows only in record
        // mode on camera id 0, and the view model gets front = (camera id != 0).
        if (cameraPresenter.isRecording()) {
            tipView.show(getString(R.string.switching_camera_lenses_is_not_supported), 500, 1000, 300);
            return;
        }
        cameraPresenter.switchCamera();
        if (binding.mCameraButton.isRecordMode() && cameraPresenter.getCameraParams().getCameraId() == 0) {
            binding.cameraFragmentTop.cameraHintView.setVisibility(View.VISIBLE);
        } else {
            binding.cameraFragmentTop.cameraHintView.setVisibility(View.GONE);
        }
        if (cameraViewModel != null) {
            cameraViewModel.getIsFrontCamera().postValue(cameraPresenter.getCameraParams().getCameraId() != 0);
        }
    }

    /**
     * Returns true when either montage panel is visible, after confirmDiscardMontage has asked, or
     * closed the panels directly when nothing changed.
     */
    private boolean closeMontageFragments() {
        if (montageAdjustFragment != null && montageAdjustFragment.isVisible() || montageMaterialFragment != null && montageMaterialFragment.isVisible()) {
            confirmDiscardMontage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新闪光灯状态
     */
    private void updateFlashState() {
        // An empty mode from switchFlashMode means the flash could not be set; otherwise an
        // existing popup gets the new state.
        if (TextUtils.isEmpty(cameraPresenter.switchFlashMode())) {
            showTip(getString(R.string.set_flash_failed));
        } else if (filterPopup != null) {
            filterPopup.updateFlash(cameraPresenter.getCameraParams(), true);
        }
    }

    private void hideTipIfShown() {
        if (!ViewStubUtils.isShown(binding.mVideo2GifTip)) {
            return;
        }
        // Marking the skip before hiding stops the pending HideAnimationRunnable from animating a
        // tip that is already gone.
        skipNextHide = true;
        ViewStubUtils.hide(binding.mVideo2GifTip);
    }

    private void onPictureRatioChanged() {
        // Ignored in camera state 3 and refused while recording. The ratio switches first, so
        // every layout update below reads the new ratio; the GIF touch area is recomputed only
        // while a GIF is shown.
        if (cameraPresenter.getCameraParams().getCameraState() == 3) {
            return;
        }
        if (cameraPresenter.isRecording()) {
            tipView.show(getString(R.string.changing_ratios_is_not_supported), 500, 1000, 300);
            return;
        }
        // 切换比例，执行切换逻辑
        cameraPresenter.switchPictureRatio();
        arFilterHelper.updateLayout(cameraPresenter.getCameraParams());
        if (arStatusHelper != null) {
            arStatusHelper.show(this, cameraPresenter.getCameraParams());
        }
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            layoutPreviewRect(true);
            cameraPresenter.updateTouchArea(cameraPresenter.getCameraParams().getScreenSizePoint(), cameraPresenter.getCameraParams().getValidTouchRect());
        }
        arStateHelper.updateLayout(cameraPresenter.getCameraParams().getPictureRatio());

        filterEffectController.setMode(cameraPresenter.getCameraParams().getPictureRatio(), binding.mMTCameraLayout.getMarginTopOfDisplayArea());

        updateBeautyButtonPosition();
    }

    /**
     * 权限授予后更新相册按钮状态，并加载相册
     */
    private void onPermissionGranted() {
        // After permission state 1, the album button looks enabled in movie mode and dimmed (alpha
        // 0.5, selected) in other modes, and albumOpenAllowed is false until something allows it
        // again.
        if (cameraPresenter.getCameraParams() != null && cameraPresenter.getCameraParams().getPermissionState() == 1) {
            albumOpenAllowed = false;
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                binding.cameraFragmentTop.mIvAlbumNew.setSelected(false);
                binding.cameraFragmentTop.mIvAlbumNew.setAlpha(1.0f);
            } else {
                binding.cameraFragmentTop.mIvAlbumNew.setSelected(true);
                binding.cameraFragmentTop.mIvAlbumNew.setAlpha(0.5f);
            }
            // 只执行一次 获取相册
            if (!imageBucketsLoaded) {
                // The flag is set before the task starts, so a second grant does not start another
                // load.
                imageBucketsLoaded = true;
                TaskRunner.execute(new AlbumCheckTask(this, "GetImageBucketsTask"));
            }
        }
    }

    /**
     * 判断删除icon状态
     */
    private void updateDeleteIcon() {
        // While the camera button is idle, the effect, the montage button and the group list are
        // refreshed. During recording only the delete icon changes, using the full-ratio icon for
        // ratio 3.
        if (binding.mCameraButton.isIdle()) {
            arFilterHelper.updateEffect(cameraPresenter.getCurrentEffect());
            updateMontageButtonVisibility();
            if (arGroupFragment != null) {
                arGroupFragment.refresh();
            }
        } else {
            if (cameraPresenter.getCameraParams().getPictureRatio() == 3) {
                binding.ivDeleteVideo.setImageResource(R.drawable.camera_delete_video_full_highlight_normal_in_b);
            } else {
                binding.ivDeleteVideo.setImageResource(R.drawable.camera_delete_video_highlight_normal_in_b);
            }
        }
    }

    /**
     * 创建Giphy素材界面
     */
    private void showArGiphyFragment() {
        // Runs only with AR enabled and only while the field is null. A fragment restored under
        // the tag that is already added is removed and replaced by a new one. The fragment is not
        // added here; it is handed to the Giphy panel later.
        if (!isArEnabled()) {
            return;
        }
        if (giphyMaterialFragment != null) {
            // Giphy素材界面已存在, 不切换
            return;
        }
        giphyMaterialFragment = (ArGiphyMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArGiphyMaterialFragment");
        if (giphyMaterialFragment == null) {
            giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
        } else {
            if (giphyMaterialFragment.isAdded()) {
                // 首先从fragmentManager将旧的界面移除
                getSupportFragmentManager().beginTransaction().remove(giphyMaterialFragment).commitAllowingStateLoss();
                // 然后重新创建Giphy界面
                giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
            }
        }
        giphyMaterialFragment.setGiphyListener(getGiphySearchListener());

    }

    /**
     * 刷新ar素材layout设置及狀態
     */
    private void refreshArMaterialState() {
        // With AR enabled, the AR icon shows for the current params; otherwise an AR state of 1
        // reopens the group panel. Without a valid subscription, a current material that is paid
        // (paid info other than 2) and whose group is not unlocked makes the group list refresh.
        updateAdjustViewVisibility();
        if (isArEnabled()) {
            if (arStatusHelper == null ) {
                arStatusHelper = new ArIconController(binding.mIvAr);
            }
            arStatusHelper.show(this, cameraPresenter.getCameraParams());
        } else {
            if (arFilterHelper.getArState() == 1) {
                arFilterHelper.showArGroupPanel(cameraPresenter.getCameraParams().getPictureRatio(),  getSupportFragmentManager());
            }
            if (arGroupFragment != null) {
                arGroupFragment.refresh();
            }
        }
        // 未订阅时，当前素材为未解锁的收费素材则刷新素材列表
        if (!SubscribePrefs.isNotExpired() && cameraPresenter != null && cameraPresenter.getFilterParams() != null) {
            int materialId = cameraPresenter.getFilterParams().getArMaterialId();
            if (materialId != 0) {
                ArMaterial netMaterials = materialManager.getMaterialById(materialId);
                if (netMaterials != null) {
                    int groupId = materialManager.getGroupId(netMaterials.getNumber());
                    ArMaterialPaidInfo paidInfo = materialManager.getPaidInfo(groupId);
                    if (paidInfo != null && paidInfo.getIsPaid() != 2 && !PaidMaterialManager.getInstance().isUnlocked(groupId)) {
                        if (arGroupFragment != null) {
                            arGroupFragment.refresh();
                        }
                    }

                }
            }
        }
    }

    /**
     * 创建arFragment 用于后续尺寸变化
     */
    private void createArGroupFragment() {
        // Both tagged group fragments are removed first in one transaction; then the field is set
        // to the DIY or the material fragment. When the icon has a group id above 0, that group
        // becomes the selected tab.
        if (!isArEnabled()) {
            return;
        }
        removeArGroupFragments();
        arGroupFragment = isDiyMode ? getDiyGroupFragment() : getMaterialGroupFragment();
        if (arStatusHelper != null && arStatusHelper.getArId() > 0) {
            arGroupFragment.selectTab(arStatusHelper.getArId());
        }
        arGroupFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        arGroupFragment.setMaterialListener(getArGroupListener());
    }

    private void setupArTipLayout() {
        // Inflates the cancel tip on first use, moves it 50 dp from the left and sets its text.
        LinearLayout root = (LinearLayout) ViewStubUtils.getOrInflate(binding.mCancelArTip);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
        lp.leftMargin = com.renvozo.library.device.DeviceUtils.dpToPxInt(50);
        root.setLayoutParams(lp);
        ((TextView)root.findViewById(R.id.mTvCancelArTip)).setText(com.renvozo.library.h.app.ResourceUtils.getString2(R.string.cancel_ar_tip));

    }

    /**
     * 创建AR搜索页
     */
    private void showArSearchFragment() {
        // Same reuse rule as the Giphy fragment: only with AR enabled, only while the field is
        // null, and an already-added restored instance is replaced.
        if (!isArEnabled()) {
            return;
        }
        if (arSearchFragment != null) {
            // 搜索界面已存在, 不切换
            return;
        }
        arSearchFragment = (ArSearchMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment");
        if (arSearchFragment == null) {
            arSearchFragment = ArSearchMaterialFragment.newInstance();
        } else {
            if (arSearchFragment.isAdded()) {
                // 首先从fragmentManager将旧的界面移除
                getSupportFragmentManager().beginTransaction().remove(arSearchFragment).commitAllowingStateLoss();
                // 然后重新创建搜索界面
                arSearchFragment = ArSearchMaterialFragment.newInstance();
            }
        }
        //分辨率适配
        arSearchFragment.setPanelMode(cameraPresenter.getCameraParams().getPictureRatio());
        // The search fragment reports panel events to ArSearchListener, material events to the
        // shared ArGroupListener, and GIF actions to a new ArSearchActionListener.
        arSearchFragment.setPanelListener(getArSearchListener());
        arSearchFragment.setMaterialPanel(getArGroupListener());
        arSearchFragment.setActionListener(new ArSearchActionListener());
    }

    /**
     * Places the beauty button for the current ratio. Ratio 1 uses twice the halved beauty height
     * plus 10 dp: a 201 px height gives 100 * 2 = 200 px plus 10 dp, because the halving drops the
     * odd pixel.
     */
    private void updateBeautyButtonPosition() {

        RelativeLayout.LayoutParams beautyLayoutParams = (RelativeLayout.LayoutParams) binding.beautyLayout.getLayoutParams();
        RelativeLayout.LayoutParams tabMenuLayoutParams = (RelativeLayout.LayoutParams) binding.mCameraButton.getLayoutParams();
        int beautyH = beautyLayoutParams.height / 2;
        int bottomH = tabMenuLayoutParams.height / 2;

        // For ratio 1 the margin is the full beauty height plus 10 units in dp. Every
        // other ratio waits for layout so the capture button location is known.
        if (cameraPresenter.getCameraParams().getPictureRatio() == 1) {

            int centerHeight = beautyH * 2 + com.renvozo.library.device.DeviceUtils.dpToPxInt(10);
            LayoutUtil.setBottomMargin(binding.beautyButton, centerHeight);

            return;
        }else {
            // 等布局完成后再根据拍照按钮位置计算
            binding.mCameraButton.post(() -> {
                // Other ratios wait for layout and use 2 dp + screen short side + navigation bar
                // height - camera button y. Example at 3 px per dp: 6 + 1080 + 126 - 900 = 312 px.
                // initViews stores the camera button y after layout.
                int ivLeft = 0;

                ivLeft = com.renvozo.library.device.DeviceUtils.dpToPxInt(2) + com.renvozo.library.device.DeviceUtils.getScreenShortSide() + com.renvozo.library.device.DeviceUtils.getNavigationBarHeight(this) - cameraPresenter.getCameraParams().getCameraButtonLocation();
                // When Build.MODEL is contained in this fixed model string, 12 dp more are taken
                // off.
                if("SM-G960U1".contains(Build.MODEL)){
                    ivLeft -= com.renvozo.library.device.DeviceUtils.dpToPxInt(12);
                }
                LayoutUtil.setBottomMargin(binding.beautyButton, ivLeft);
            });
        }

    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled. The setProgress below reports fromUser false, so the
            // snap does not call back into this branch.
            if (fromUser) {
                // snap to the middle value when close to it
                if (Math.abs(progress - 50) <= 3) {
                    // Values within 3 of 50 snap to 50: anything from 47 to 53 becomes 50 before
                    // it reaches the presenter.
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The final value is logged once per drag, on release.
            AnalyticsAgent.logKeyValueEvent("selfie_brightness_clk", "亮度滑竿值",
                    seekBar.getProgress() + "");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Listener for the movie effect panel. A pick reaches the presenter only when the last click
     * was AR or the filter id or group differs, so tapping the current movie filter does nothing.
     */
    class MovieFilterListener implements MovieEffectFragment.MovieEffectListener {
        @Override
        public void onEffectSelected(Filter filter) {
            if (filter == null) {
                return;
            }

            FilterParamsModel model = cameraPresenter.getFilterParams();
            int newFilterId = filter.getFilterId();
            int oldFilterId = model.getMovieFilterId();
            int newFilterGroup = filter.getGroupNumber();
            int oldFilterGroup = model.getFilterGroupNumber();

            if (model.isLastClickAr() || oldFilterId != newFilterId || newFilterGroup != oldFilterGroup) {
                cameraPresenter.applyFilter(filter);
                applyFilterSelection(filter, true);
            }
        }

        @Override
        public void onEffectCleared() {
        }
    }

    /**
     * Registers the camera view model observers once, guarded by isReady. The effect observer
     * first snaps a progress within 2 of its default to that default, then shows a signed tip and
     * sends a value to the presenter.
     */
    private void observeViewModels() {
        if (isReady) {
            return;
        }
        cameraViewModel.getEffectLiveData().observe(this, state -> {
            if (state != null) {
                int defaultProgress = state.getDefaultValue();
                // align to the default value when the progress is close to it
                if (Math.abs(state.getProgress() - defaultProgress) <= 2) {
                    state.setProgress(defaultProgress);
                }
                int type = state.getTextColorStyle();
                int shownValue;
                int paramValue;
                // Types 1, 10 and 11 show progress - 50, so 0..100 reads as -50..+50. Type 12
                // shows the same and sends twice that value, after resetting a non-default filter.
                // Any other type shows the raw progress. Example: type 12 at 80 shows "+ 30" and
                // sends 60.
                if (type != 1 && type != 10 && type != 11) {
                    if (type == 12) {
                        if (cameraPresenter.getFilterParams().getFilter().getFilterId().intValue() != 0) {
                            cameraPresenter.resetFilter(EffectManager.getInstance(this).getDefaultFilter(this));
                        }
                        shownValue = state.getProgress() - 50;
                        paramValue = shownValue * 2;
                    } else {
                        shownValue = state.getProgress();
                        paramValue = 0;
                    }
                } else {
                    shownValue = state.getProgress() - 50;
                    paramValue = 0;
                }
                // The tip is the label, a newline, a sign ("+ ", "- ", or nothing for 0) and the
                // absolute value; for -20 the second line reads "- 20".
                String text = new StringBuilder()
                        .append(state.getText())
                        .append("\n")
                        .append(shownValue > 0 ? "+ " : shownValue < 0 ? "- " : "")
                        .append(Math.abs(shownValue))
                        .toString();
                tipView.show(text, 0, Integer.MAX_VALUE, 0);
                // Only type 12 sends the doubled offset; the other types send the raw progress.
                if (type == 12) {
                    cameraPresenter.setEffectParam(type, paramValue);
                } else {
                    cameraPresenter.setEffectParam(type, state.getProgress());
                }
            }
        });
        cameraViewModel.getCameraSubtitleLiveData().observe(this, title -> tipView.show(title, 500, 1000, 300));
        // the beauty bar reports a new level as action 3
        cameraViewModel.getEventLiveData().observe(this, event -> {
            if (event != null && event.getAction() == 3) {
                cameraPresenter.setBeautyLevel(event.getValue());
            }
        });
        // Filter events: 3 clears the tip by showing null text, 4 and 6 switch the skin function
        // and beauty on only for state 2, and 5 tells the presenter that a filter was applied.
        cameraViewModel.getFilterLiveData().observe(this, event -> {
            if (event == null) {
                return;
            }
            switch (event.getEventType()) {
                case 3:
                    tipView.show(null, 0, 0, 600);
                    break;
                case 4:
                    cameraPresenter.enableSkinFunction(event.getState() == 2);
                    break;
                case 5:
                    cameraPresenter.onFilterApplied();
                    break;
                case 6:
                    cameraPresenter.setBeautyEnabled(event.getState() == 2);
                    break;
                default:
                    break;
            }
        });
        // A type-12 effect while a non-default filter is set resets to the default filter and
        // updates the panel without changing category. The effect type is passed on for every
        // non-null state.
        cameraViewModel.getEffectListLiveData().observe(this, state -> {
            if (state != null && state.getTextColorStyle() == 12
                    && this.cameraPresenter.getFilterParams().getFilter().getFilterId().intValue() != 0) {
                Filter filter = EffectManager.getInstance(this).getDefaultFilter(this);
                this.cameraPresenter.resetFilter(filter);
                applyFilterSelection(filter, false);
            }

            CameraPresenter listener = this.cameraPresenter;
            if (listener != null && state != null) {
                listener.updateEffectType(state.getTextColorStyle());
            }
        });
        isReady = true;
    }

    private void refreshBeautyFilterFragment() {
        BeautyFilterEffectNewFragment fragment = this.beautyFilterFragment;
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Builds the beauty filter fragment only while the field is null. A restored instance that is
     * already added is removed synchronously and replaced. Category 1 is set on both the fragment
     * and the presenter.
     */
    private void showBeautyFilterFragment() {

        if (beautyFilterFragment != null) {
            return;
        }
        beautyFilterFragment = (BeautyFilterEffectNewFragment) getSupportFragmentManager()
                .findFragmentByTag("BeautyFilterEffectNewFragment");
        //未添加
        if (beautyFilterFragment == null) {
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        } else if (beautyFilterFragment.isAdded()) {
            //已添加
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(beautyFilterFragment)
                    .commitNowAllowingStateLoss();
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        }

        beautyFilterFragment.setListener(new BeautyFilterListener());
        beautyFilterFragment.setSeekBarListener(new EffectSeekListener());
        beautyFilterFragment.setCategory(1);
        cameraPresenter.setSelectedCategory(1);
    }

    /**
     * The first time, both fragments are added to the container in one synchronous commit, with
     * the material panel shown. Later, a hidden material panel is marked for refresh and shown.
     * The save and back buttons appear, the tools hide, CameraStatus records whether the filter
     * panel (type 1) was open, materials load, and the popup is dismissed.
     */
    private void showMontageFragments() {
        binding.llMontageDressTip.setVisibility(View.GONE);
        updateLightHint(false);
        montageMaterialFragment =
                (MontageMaterialFragment) getSupportFragmentManager()
                        .findFragmentByTag(MontageMaterialFragment.class.getName());
        montageAdjustFragment =
                (MontageAdjustFragment) getSupportFragmentManager()
                        .findFragmentByTag(MontageAdjustFragment.class.getName());

        if (montageMaterialFragment == null) {
            montageMaterialFragment = new MontageMaterialFragment();
        }
        if (montageAdjustFragment == null) {
            montageAdjustFragment = new MontageAdjustFragment();
        }

        binding.montageFragmentContainer.setVisibility(View.VISIBLE);
        if (!montageMaterialFragment.isAdded() && !montageAdjustFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.montageFragmentContainer,
                            montageMaterialFragment,
                            MontageMaterialFragment.class.getName())
                    .add(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.montageFragmentContainer,
                            montageAdjustFragment,
                            MontageAdjustFragment.class.getName())
                    .show(montageMaterialFragment)
                    .hide(montageAdjustFragment)
                    .commitNow();
        } else if (!montageMaterialFragment.isVisible()) {
            montageMaterialFragment.markNeedsRefresh();
            switchMontagePanel(true);
        }

        binding.tvMontageSave.setVisibility(View.VISIBLE);
        binding.montageBack.setVisibility(View.VISIBLE);
        binding.montageDressUpEnter.setVisibility(View.GONE);

        binding.cameraFragmentTop.toolsLayout.setVisibility(View.GONE);

        CameraStatus.filterPanelBeforeMontage = arFilterHelper.getPanelType() == 1;

        arFilterHelper.updatePanels(cameraPresenter.getCameraParams().getPictureRatio(),
                getSupportFragmentManager());
        materialViewModel.loadMaterials();

        handleBackPressed();
    }

    /**
     * Reuses a fragment restored under the tag, hiding it if it is added. It always gets the
     * current filter list and fresh listeners.
     */
    private void showMovieEffectFragment() {
        movieEffectFragment =
                (MovieEffectFragment) getSupportFragmentManager().
                        findFragmentByTag("MovieEffectFragment");
        if (movieEffectFragment == null) {
            movieEffectFragment = MovieEffectFragment.newInstance();
        } else if (movieEffectFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(movieEffectFragment)
                    .commitNowAllowingStateLoss();
        }

        movieEffectFragment.setFilters(cameraPresenter.getFilterModel().getFilters());
        movieEffectFragment.setListener(new MovieFilterListener());
        movieEffectFragment.setSeekBarListener(new EffectSeekListener());
    }

    /**
     * The grid tip follows the grid button's visibility, and the test groups are reported. In the
     * moving-average test group, the pip window, distortion (effect param 12), makeup (param 4),
     * save and readjust observers are registered.
     */
    private void observeMovingAverage() {
        binding.gridButton.setVisibilityChangedListener(
                visibility -> updateGridVisibility());
        if (MovingAverageFeature.isInTestGroup()) {
            ActivityTracker.trackAbTest("selfie_appr",
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_A,
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_B);
        } else if (!MovingAverageFeature.isSdkReady()) {
            ActivityTracker.trackAbTest("selfie_appr",
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF);
        }

        if (MovingAverageFeature.isInTestGroup()) {
            cameraViewModel.getPipWindowLiveData().observe(this,
                    ready -> {
                        // The pip window comes from the moving-average fragment, so that fragment
                        // must exist when the view model posts.
                        cameraPresenter.setPipWindow(movingAverageFragment.getPipWindow());
                        if (dressUpReady) {
                            movingAverageFragment.startOrResume();
                        }
                    });
            cameraViewModel.getDistortionIntensityLiveData().observe(this,
                    params -> {
                        if (params != null) {
                            filterIntensity = params;
                            cameraPresenter.setEffectParam(12, filterIntensity);
                        }
                    });
            cameraViewModel.getMakeupIntensityLiveData().observe(this,
                    params -> {
                        if (params != null) {
                            makeupIntensity = params;
                            cameraPresenter.setEffectParam(4, makeupIntensity);
                        }
                    });
            cameraViewModel.getBeautySavedLiveData().observe(this,
                    new BeautySavedObserver(this));
            cameraViewModel.getBeautyReadjustLiveData().observe(this,
                    new BeautyReadjustObserver(this));
        }
    }

    /**
     * Tab ids 1 (filter), 2 (beauty) and 4 (makeup) are the same ids that applyTabState and
     * syncTabWithSelection switch on.
     */
    private void setupIndicatorBar() {
        indicatorBar = new IndicatorBar(this);
        List<IndicatorBar.Tab> tabs = new ArrayList<>();
        tabs.add(new IndicatorBar.Tab(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.filter), 1));
        tabs.add(new IndicatorBar.Tab(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.selfie_ai_beauty),
                2));
        tabs.add(new IndicatorBar.Tab(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.make_up), 4));
        indicatorBar.setOnTabClickListener(new IndicatorListener(this));
        indicatorBar.setTabs(binding.cameraTableNew, tabs);
    }

    private void initViews() {
        // With the DIY switch config on, a link's mode picks the group panel: "ar" picks
        // materials, and "arDIY" picks DIY unless the DIY-removal test is on. Without a link,
        // isDiyMode keeps its default.
        if (cameraPresenter.getCameraParams().getWebEntity() != null && ArMaterialConfig.isArDiySwitch(this)) {
            if ("ar".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                isDiyMode = false;
            } else if ("arDIY".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                if (!AbTestUtils.isAbTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
                    isDiyMode = true;
                }
            }
        }

        // Layout changes of the camera layout reach onLayoutChange, which relays out the bottom
        // panels.
        binding.mMTCameraLayout.addOnLayoutChangeListener(this);

        binding.cameraFragmentTop.mIvSettingNew.setOnClickListener(this);
        binding.cameraFragmentTop.mIvSwitchCamera.setOnClickListener(this);
        binding.cameraFragmentTop.mIvSwitchRatio.setOnClickListener(this);
        binding.cameraFragmentTop.timerButton.setOnClickListener(this);
        binding.cameraFragmentTop.mIvAlbumNew.setOnClickListener(this);
        binding.cameraFragmentTop.mIvFlash.setOnClickListener(this);
        binding.cameraFragmentTop.shareButton.setOnClickListener(this);
        binding.cameraFragmentTop.mMontageBack.setOnClickListener(this);
        binding.cameraFragmentTop.mMontageSwitch.setOnClickListener(this);
        binding.mTvMontageAlbum.setOnClickListener(this);
        binding.deleteButton.setVisibility(View.GONE);
        binding.fullScreenButton.setOnClickListener(this);
        binding.gridButton.setOnClickListener(this);

        binding.mIvAr.setOnClickListener(this);
        binding.mIvFilter.setOnClickListener(this);
        // The DIY switch shows the chosen mode before its listener is attached, so setting it does
        // not fire the listener.
        binding.mCbArDiySwitch.setChecked(isDiyMode);
        binding.mCbArDiySwitch.setOnCheckedChangeListener(checkedListener);

        binding.arMakeupSeekBar.setOnSeekBarChangeListener(new MakeupSeekBarListener(this));

        binding.mCameraButton.setCallback(new ShutterListener());
        // Video is offered only on supported devices and not for a capture request. A capture
        // request also hides the mode tabs, and hides the switch tab entirely when its link is in
        // AR mode.
        binding.mCameraButton.setSupportVideo(
                DeviceCompat.isSupportedDevice() && !cameraPresenter.getCameraParams().isCapture());
        if (cameraPresenter.getCameraParams().isCapture()) {
            binding.cameraSwitchTab.hideTab();
            WebEntity entity = cameraPresenter.getCameraParams().getWebEntity();
            if (entity != null && "ar".equalsIgnoreCase(entity.getMode())) {
                LayoutUtil.hide(binding.cameraSwitchTab);
            }
        }
        // Panel fragments are built in this order: AR groups, beauty filter, movie effect, Giphy,
        // and the AR search only when its test is on.
        createArGroupFragment();
        showBeautyFilterFragment();
        showMovieEffectFragment();
        showArGiphyFragment();
        if (BeautyPreferences.isArSearchTestEnabled(this)) {
            showArSearchFragment();
        }

        // The saved filter is applied and the picture panel refreshed.
        applyFilterSelection(CameraPreferences.getSelectedFilter(), true);
        // The music box starts from the BGM flag before its listener is attached; later changes
        // write the flag.
        binding.mCbArMusic.setChecked(cameraPresenter.getFilterParams().isArBgmOpen());
        binding.mCbArMusic.setOnCheckedChangeListener(
                (buttonView, isChecked) -> cameraPresenter.setArBgmOpen(isChecked));
        arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        binding.cameraSwitchTab.setOnCameraModeSwitchListener(new CameraModeListener());
        // A protocol picks the starting mode: comic 1, movie 3 (with the params applied again for
        // it) or video 2. Otherwise the tab keeps its own mode.
        if (cameraPresenter.getCameraParams().isComicProtocol()) {
            binding.mCameraButton.switchMode(0, 1);
            binding.cameraSwitchTab.setCameraMode(1);
        } else if (cameraPresenter.getCameraParams().isMovieProtocol()) {
            binding.cameraSwitchTab.setCameraMode(3);
            arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        } else if (cameraPresenter.getCameraParams().isVideoProtocol()) {
            binding.mCameraButton.switchMode(0, 2);
            binding.cameraSwitchTab.setCameraMode(2);
        }
        binding.mFaceView.setShouldShowFaceRect(false);
        binding.mFaceView.setCallback(new FaceDetectListener());
        binding.deleteButton.setOnClickListener(view -> cameraPresenter.clearArMaterial());
        // Taps within 200 ms of the previous one are dropped.
        binding.toolButton.setOnClickListener(view -> {
            if (ClickFilter.isFastClick(200L)) {
                return;
            }
            onToolButtonClick();
        });
        // Gestures stay enabled unless the user turned them off in the settings.
        gestureWidget = new GestureHelper(this, new CameraGestureListener());
        gestureWidget.setEnabled(!CameraPreferences.isGestureDisabled(this));
        // Every touch on the preview's touch layer goes to onPreviewTouch (touch-to-shoot, then the
        // gestures); the layer keeps the rest of the gesture.
        binding.touchLayer.setOnTouchListener((view, event) -> {
            onPreviewTouch(event);
            return true;
        });
        // AR material groups load in a background task.
        TaskRunner.execute(new CameraTask(this, "LoadArMaterialGroupsTask"));

        binding.mFocusView.setOnFocusListener(manualFocused -> {
            // Focus taps are ignored while the camera view model is loading.
            if (cameraViewModel.isLoading()) {
                return;
            }
            cameraPresenter.onManualFocus();
            if (cameraPresenter.getCameraParams().getCameraMode() == 0 && manualFocused) {
            }
        });

        binding.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
        // Every touch in the shutter area also goes to the camera button. The area dims to 0.7
        // while pressed and returns to full on release; returning true keeps the rest of the
        // gesture here.
        binding.shutterTouchArea.setOnTouchListener((v, event) -> {
            binding.mCameraButton.handleTouch(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    binding.shutterTouchArea.setAlpha(0.7f);
                    binding.shutterIcon.setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    binding.shutterTouchArea.setAlpha(1.0f);
                    binding.shutterIcon.setPressed(false);
                    break;
                }
            }
            return true;
        });

        setupIndicatorBar();
        // The operation banner shows only with both an image URL and a link, a network, and no
        // pending scheme. Showing it sets arLayerShown, which updateLightHint needs.
        if (!TextUtils.isEmpty(CameraPreferences.getOperationImageUrl(this))
                && !TextUtils.isEmpty(CameraPreferences.getOperationLink(this))
                && ContextChecker.isNetworkAvailable((Context) this) && CameraPreferences.getPendingScheme() == null) {
            ImageLoader.getInstance().loadActivityImageSimple(this,
                    binding.operationImage, CameraPreferences.getOperationImageUrl(this));
            binding.operationImage.setVisibility(View.VISIBLE);
            binding.operationImage.setOnClickListener(this);
            arLayerShown = true;
        }

        // Tapping the light hint hides it, tells the filter helper, and asks updateLightHint to
        // show the hint again when its conditions hold.
        binding.lightHintView.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            arFilterHelper.onLightHintClicked();
            updateLightHint(true);
        });

        //相机按钮在屏幕上的位置
        binding.mCameraButton.post(() -> {
            // The camera button's screen y is stored after layout, because
            // updateBeautyButtonPosition uses it for every ratio other than 1.
            int[] location = new int[2];
            binding.mCameraButton.getLocationOnScreen(location);
            cameraPresenter.getCameraParams().setCameraButtonLocation(location[1]);
            updateBeautyButtonPosition();
        });
        // Ratio 3 starts with the full-screen icon selected.
        if (cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getPictureRatio() == 3) {
            binding.fullScreenButton.setImageResource(
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.camera_ar_full_iv_ic_in_b_sel);
        }
        // The two level buttons switch the AR slider to makeup or to beauty and show the value
        // tip.
        binding.maxLevelButton.setOnClickListener(v -> updateLevelSlider(true, true));
        binding.minLevelButton.setOnClickListener(v -> updateLevelSlider(false, true));
    }

    private void initViewModels() {
        // All view models come from the activity-scoped provider, so fragments using the static
        // obtain methods get these same instances. The camera view model also observes the
        // lifecycle.
        Lifecycle lifecycle = this.getLifecycle();
        cameraViewModel = ViewModelProviders.of(this)
                .get(CameraViewModel.class);
        lifecycle.addObserver(cameraViewModel);
        //创建滤镜的viewModel
        beautyFilterViewModel = ViewModelProviders.of(this)
                .get(BeautyFilterViewModel.class);

        // A new camera title allows the album again and restores the album button's look.
        cameraViewModel.getCameraTitleLiveData().observe(this, title -> {
            albumOpenAllowed = true;
            binding.cameraFragmentTop.mIvAlbumNew.setSelected(false);
            binding.cameraFragmentTop.mIvAlbumNew.setAlpha(1f);
        });
        beautyFilterViewModel.getRefreshLiveData().observe(this,
                new CameraRefreshObserver(this));

        dressUpViewModel = ViewModelProviders.of(this)
                .get(MontageDressUpViewModel.class);
        materialViewModel = ViewModelProviders.of(this)
                .get(MontageMaterialViewModel.class);
        // The dress-up button shows only in photo mode, or in video mode while not recording. Its
        // tip shows with it when MontageConfig allows, and both hide otherwise.
        dressUpViewModel.getVisibleLiveData()
                .observe(this, visible -> {
                    if (visible != null && visible && (
                            cameraPresenter.getCameraParams().getCameraMode() == 0
                                    || (cameraPresenter.getCameraParams().getCameraMode() == 2
                                    && !binding.mCameraButton.isRecording()))) {
                        binding.montageDressUpEnter.setVisibility(View.VISIBLE);
                        if (MontageConfig.isDressUpTipShown(this)) {
                            binding.llMontageDressTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.montageDressUpEnter.setVisibility(View.GONE);
                        binding.llMontageDressTip.setVisibility(View.GONE);
                    }
                });

        // A crop request opens the album with request code 3; onActivityResult posts the picked
        // path to the material view model.
        dressUpViewModel.getRequestLiveData()
                .observe(this, request -> {
                    if (request != null && request) {
                        Intent intent = new Intent(this, MyPageActivityAlbum.class);
                        intent.putExtra("IS_CROP_EVENT", true);
                        startActivityForResult(intent, 3);
                    }
                });

        // Entering dress-up hides the loading view, asks for materials if needed, collapses the
        // panels and stops showing the tip.
        binding.montageDressUpEnter.setOnClickListener(v -> {
            binding.dressUpLoadingView.setVisibility(View.GONE);
            dressUpViewModel.requestMaterialsIfNeeded();
            arFilterHelper.setExpanded(false);
            MontageConfig.setDressUpTipShown(this, false);
        });
        dressUpViewModel.getSuccessLiveData()
                .observe(this, success -> {
                    if (success != null && success) {
                        showMontageFragments();
                    }
                });
        dressUpViewModel.getLoadingLiveData()
                .observe(this, loading -> {
                    if (loading != null && loading) {
                        binding.dressUpLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        binding.dressUpLoadingView.setVisibility(View.GONE);
                    }
                });
        ActivityCamera camera = this;
        // The init event picks the montage panel: true shows the material panel, false the adjust
        // panel.
        dressUpViewModel.getInitLiveData()
                .observe(this, show -> camera.switchMontagePanel((boolean) show));
        // Category ids reach the presenter only while dressUpReady is set; the logs only print
        // them.
        dressUpViewModel.getCategoryIdsLiveData()
                .observe(this, ids -> {
                    Debug.d("xjm", "====================");
                    for (String id : ids) {
                        Debug.d("xjm", "-----直接处理event--->" + id);
                    }
                    Debug.d("xjm", "====================");
                    if (dressUpReady) {
                        cameraPresenter.applyMontageEvents(ids);
                    }
                });
        dressUpViewModel.getTitleLiveData()
                .observe(this, title -> tipView.show(title, 200, 3000, 300));
        // Saving asks for a subscription when one is active, SubscribePrefs.isNotExpired() is
        // false and the session needs VIP. Otherwise the chosen material is applied and the
        // montage session starts with it.
        binding.tvMontageSave.setOnClickListener(v -> {
            MontageSessionManager session = MontageSessionManager.getInstance();
            if (SubscribePrefs.isSubscribeActive()
                    && !SubscribePrefs.isNotExpired()
                    && session.requiresVip()) {
                showSubscribePrompt();
            } else {
                cameraPresenter.applyMontageMaterial(dressUpViewModel.getSelectedMaterial());
                session.startMontage(this, dressUpViewModel.getSelectedMaterial());
            }
        });
        binding.montageBack.setOnClickListener(v -> confirmDiscardMontage());
        // Moving-average observers are registered before the effect observers.
        observeMovingAverage();
        observeViewModels();
    }

    /**
     * Panel type 3 is reported as the expanded filter list.
     */
    private boolean isSpecialMode() {
        return arFilterHelper.getPanelType() == 3;
    }

    private boolean isMontageFragmentVisible() {
        Fragment adjustFragment = montageAdjustFragment;
        if (adjustFragment == null || !adjustFragment.isVisible()) {
            Fragment materialFragment = montageMaterialFragment;
            if (materialFragment == null || !materialFragment.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the flash should be used for the back camera; on other cameras the flash mode is
     * reset to "off" instead.
     */
    private boolean shouldUseFlash() {
        // Examples: mode 0 with AR id -1 skips the flash and returns false. Mode 2 with flash "on"
        // on camera 0 returns true. The same on camera 1 sets the mode to "off" and returns false.
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();
        boolean skipFlash = cameraParams.getCameraMode() != 2 && filterParams.getArMaterialId() == -1
                || "off".equals(cameraParams.getFlashMode())
                || "torch".equals(cameraParams.getFlashMode());
        if (!skipFlash) {
            if (cameraParams.getCameraId() == 0) {
                return true;
            }
            cameraParams.setFlashMode("off");
        }
        return false;
    }

    /**
     * True when the selected dress-up material is in group 6 and the save button is visible.
     */
    private boolean isMontageConfirmShowing() {
        MontageDressUpViewModel model = dressUpViewModel;
        if (model != null && model.getSelectedMaterial() != null
                && dressUpViewModel.getSelectedMaterial().getGroupNumber() == 6) {
            TextView confirmView = binding.tvMontageSave;
            if (confirmView != null && confirmView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * AR core use counts only outside movie mode.
     */
    private boolean isArCoreInUse() {
        return cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getFilterParams().isUseArCore();
    }

    private void enableArAnalytics() {
        // AR analytics turn on for any mode except video (2).
        if (cameraPresenter.getCameraParams().getCameraMode() != 2) {
            ArAnalyAgent.setEnabled(true);
        }
    }

    // Builds the statistics parameters for the current paid AR material.
    private void reportArMaterial() {
        if (cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialEntity() != null) {
            ArMaterial e = cameraPresenter.getFilterParams().getArMaterialEntity();
            int id = cameraPresenter.getFilterParams().getArMaterialId();
            boolean isCustom = ArMaterialUtils.isCustomMaterial(e);
            boolean isIp = ArMaterialHelper.isIpMaterial(e);

            if (ArMaterialUtils.isPaidMaterial(BaseApplication.getApplication(), e)) {
                if (isCustom ) {
                    if (PaidMaterialManager.getInstance().isUnlocked(materialManager.getMaterialEntity(id))) {
                        String.valueOf(id);
                        HashMap<String, String> map = new HashMap<>(4);
                        map.put("ID", "AR" + id);
                        map.put("来源", CameraPreferences.isOpenFromOtherEntry() ? "其他" : "自拍");
                        map.put("类型", isIp ? "IPAR" : "非IP付费AR");
                    }
                } else {
                    String.valueOf(id);
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + id);
                    map.put("来源", CameraPreferences.isOpenFromOtherEntry() ? "其他" : "自拍");
                    map.put("类型", isIp ? "IPAR" : "非IP付费AR");
                }

            }
        }
    }

    /**
     * With location permission, state 2 with a result opens the place search (request 1) at the
     * current longitude and latitude, and state 1 requests the location again. Without permission,
     * a dialog links to the app's settings page; a failure to open that page is only printed.
     */
    private void handleLocationSetting() {
        if (PermissionChecker.hasLocationPermission(this)) {
            int state = cameraPresenter.getLocationState();
            if (2 == state && cameraPresenter.hasLocationResult()) {
                Intent intent = new Intent(ActivityCamera.this, LocationSearchActivity.class);
                intent.putExtra("LONGITUDE", cameraPresenter.getLocation().getLongitude());
                intent.putExtra("LATITUDE", cameraPresenter.getLocation().getLatitude());
                startActivityForResult(intent, 1);
            }else {
                if (1 == state){
                    cameraPresenter.requestLocation(true,true);
                }
            }
        }else {
            String text = getString(R.string.ar_loc_to_allow_location);
            DebugSwitch.showDialog(this, null,
                text, getString(R.string.setting), (dialog, which) -> {
                    Intent localIntent1 = new Intent();
                    localIntent1.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent1.setData(Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(localIntent1);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
            }, getString(R.string.cancel), null, null,false);
        }
    }

    /**
     * In day-count mode a date wheel opens on the stored start date, or on today. Calendar months
     * are 0-based, so the wheel gets month + 1, and the pick is turned back with month - 1.
     */
    private void showDatePicker() {
        if (cameraPresenter.getArTextConfig().isDayCountMode()) {
            Calendar  calendar = cameraPresenter.getArTextConfig().getStartDate();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            WheelDatePicker.show(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                (year, month, day) -> {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(year, month - 1, day);

                    Calendar calendarNow = Calendar.getInstance();

                    // Whole days from the picked date to now, plus 1 when not negative, so the
                    // start day counts as day 1. Today gives 1 and three days ago gives 4; two
                    // days ahead truncates to -1 and stays negative. Outside day-count mode the
                    // text editor opens instead.
                    long diffDay = (calendarNow.getTimeInMillis() - calendar1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                    if (diffDay >= 0) {
                        diffDay = diffDay + 1;
                    }
                    cameraPresenter.setArText(diffDay + "");
                    cameraPresenter.getArTextConfig().setStartDate(calendar1);
                });
        } else {
            showTextEditDialog();
        }
    }

    /**
     * Shown when the montage loading dialog is cancelled: the face frame and mask return, and the
     * requester is reset.
     */
    private void showFaceRectArea() {
        binding.ivMontageFaceRect.setVisibility(View.VISIBLE);
        binding.ivMontageFaceRect.setImageResource(R.drawable.icon_face_rect_area);
        binding.vFaceRectMask.setVisibility(View.VISIBLE);
        MontageRequester.reset();
        cameraPresenter.onShowFaceRect();
    }

    /**
     * Hides the GIF tip, then opens filter tab 1.
     */
    private void showFilterPanel() {
        hideTipIfShown();
        switchFilterTab(1, false);
    }

    /**
     * With no changes in the montage session, the panels close at once and the material cache is
     * reset; otherwise a discard dialog asks first, and CameraReloadCallback handles the answer.
     */
    private void confirmDiscardMontage() {
        if (!MontageSessionManager.getInstance().isChanged()) {
            hideMontageFragments();
            dressUpViewModel.resetMaterialCache();
            return;
        }
        String title = "";
        String message = getString(R.string.montage_discard_change);
        DialogUtils.showTwoTextDialog(this, title, message, getString(R.string.ok), getString(R.string.cancel), new CameraReloadCallback(this));
    }

    /**
     * Leaves the face shot: the normal top bar returns, the filter helper restores its panels,
     * applyCameraMode receives the current picture ratio, and the light hint is checked again.
     */
    private void restoreAfterMontage() {
        showMontageTopBar(false);
        arFilterHelper.restore();
        applyCameraMode(cameraPresenter.getCameraParams().getPictureRatio());
        updateLightHint(true);
    }

    /**
     * The full-ratio face shot has its own top bar (back, switch) and, in the filter's place, an
     * album button for a face photo; leaving it brings the camera's own back.
     */
    private void showMontageTopBar(boolean show) {
        binding.cameraFragmentTop.mRlTopBar.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.cameraFragmentTop.mMontageTopBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.mTvMontageAlbum.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.mIvFilter.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Volume up with BGM off and a volume above 0 checks the music box, which turns BGM on through
     * its listener.
     */
    private void checkBgmVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (!cameraPresenter.getFilterParams().isArBgmOpen() && current > 0) {
            binding.mCbArMusic.setChecked(true);
        }
    }

    /**
     * Both tagged group fragments are removed in one transaction. The fields are set to whatever
     * the manager returns, which may be null.
     */
    private void removeArGroupFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        arDiyGroupFragment = (ArDiyGroupFragment) manager.findFragmentByTag("ArDiyGroupFragment");
        if (arDiyGroupFragment != null && arDiyGroupFragment.isAdded()) {
            transaction.remove(arDiyGroupFragment);
        }
        arMaterialGroupFragment = (ArMaterialGroupFragment) manager.findFragmentByTag("ArMaterialGroupFragment");
        if (arMaterialGroupFragment != null && arMaterialGroupFragment.isAdded()) {
            transaction.remove(arMaterialGroupFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void refreshDiyGroup() {
        // The DIY list is refreshed only when the DIY config reports a change.
        if (arDiyGroupFragment != null && DiyArConfig.getInstance().hasChanged()) {
            arDiyGroupFragment.refresh();
        }
    }

    private void refreshMaterialGroup() {
        // -1 means nothing is selected, so there is nothing to redraw.
        if (arMaterialGroupFragment != null && arMaterialGroupFragment.getSelectedMaterialNumber() != -1) {
            arMaterialGroupFragment.refresh();
        }
    }

    /**
     * The editor is built once, with the countdown at that moment as its length limit, and then
     * reused. onMaterialToggled drops it for text materials, so the next open builds a new one.
     */
    private void showTextEditDialog() {
        if (textEditFragment == null) {
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setMaxLength(countdownSeconds);
            textEditFragment.setListener(new ArTextEditListener(this));
            textEditFragment.show(getSupportFragmentManager(), "ArTextEditFragment");
        } else {
            textEditFragment.show(getSupportFragmentManager(), "ArTextEditFragment");
        }
    }

    private void refreshSearchMaterial() {
        if (null != arSearchFragment && arSearchFragment.isAdded()) {
            arSearchFragment.syncSelectedMaterial();
        }

    }

    /**
     * Posts the ratio to the view model, and tells an added beauty filter fragment whether the
     * ratio is 3, the full ratio.
     */
    public void updatePictureRatio() {
        boolean isFullRatio = cameraPresenter.getCameraParams().getPictureRatio() == 3;
        cameraViewModel.getRatioChangeLiveData().postValue(cameraPresenter.getCameraParams().getPictureRatio());
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            beautyFilterFragment.setFullRatio(isFullRatio);
        }
    }

    public ArDiyGroupFragment getDiyGroupFragment() {
        if (this.arDiyGroupFragment == null) {
            arDiyGroupFragment = new ArDiyGroupFragment();
        }
        return arDiyGroupFragment;
    }

    @ArFilterHelper.FlashState
    public int getFlashState() {
        return arFilterHelper.getFlashState();
    }

    /**
     * The material group fragment gets its tip listener only when it is created here.
     */
    public ArMaterialGroupFragment getMaterialGroupFragment() {
        if (this.arMaterialGroupFragment == null) {
            arMaterialGroupFragment = new ArMaterialGroupFragment();
            arMaterialGroupFragment.setTipListener(new ArTipController(this));
        }
        return arMaterialGroupFragment;
    }

    public HashMap<Integer, MakeupParam> getMakeupParamMap() {
        return cameraPresenter.getFilterParams().getMakeupParamMap();
    }

    public CameraPresenter getCameraPresenter() {
        return cameraPresenter;
    }

    /**
     * Shows the GIF tip only after a link handler has set faceDetectEnabled.
     */
    public void runPendingMontage() {
        if (!faceDetectEnabled) {
            return;
        }
        showGifCameraTip();

    }

    /**
     * Reports whether the AR search panel is showing.
     */
    public boolean isMontageOn() {
        return arSearchShowing;
    }

    /**
     * True in video mode (2); null params count as false.
     */
    public boolean isSpecialCameraMode() {
        return cameraPresenter != null
            && cameraPresenter.getCameraParams() != null
            && cameraPresenter.getCameraParams().getCameraMode() == 2;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the default dispatch while the Giphy dialog, the moving-average view or
        // a bottom panel is open. Otherwise volume keys first sync the BGM box with the volume and
        // then go to dispatchCameraKey, and the camera key goes to the shutter button.
        if (cameraPresenter.getCameraParams().isShowArGiphyDialog() || movingAverageVisible || isPanelShowing()) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                checkBgmVolume();
                return dispatchCameraKey(event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                muteBgmIfSilent();
                return dispatchCameraKey(event);
            case KeyEvent.KEYCODE_CAMERA:
                binding.mCameraButton.handleCameraKey(event);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The montage material fragment sees every result first, whatever its code.
        if (montageMaterialFragment != null) {
            montageMaterialFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Request 1 is matched for any result code and acts only on RESULT_OK. Every other
        // explicit code needs RESULT_OK, so a cancelled 35, 36, 56, 2 or 3 goes to the generic
        // handlers at the end.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (cameraPresenter != null) {
                    // The picked place name replaces the location text.
                    cameraPresenter.setLocationName(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);
                    cameraPresenter.onLocationChanged();
                }
            }
        } else if (resultCode == RESULT_OK
            && requestCode == 35
            && arGroupListener != null && selectedArMaterial != null && arMaterialGroupFragment != null) {
            if (materialDialog != null && materialDialog.isShowing()) {
                materialDialog.dismiss();
            }

            // The purchase screen returned OK: the dialog closes and the remembered material is
            // applied at its remembered index.
            arMaterialGroupFragment.applyMaterial(selectedArMaterial, selectedMaterialIndex);
        } else if ((resultCode == RESULT_OK) && (requestCode == 36)) {
            resetCameraState();
        } else if ((resultCode == RESULT_OK) && (requestCode == 56)) {
            binding.vArText.performLongClick();
        } else if ((resultCode == RESULT_OK) && (requestCode == 2)) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                int faceIndex = data.getIntExtra("RETURN_FACE_INDEX", 0);
                // A face photo picked from the album shows the loading dialog and is uploaded with
                // its face index, 0 when absent.
                showMontageLoading(path, null);
                TaskRunner.execute(new MontageTask(this, "UploadMontageImage", path, faceIndex));
            }
            // a face photo picked from the guide's album ends the guide
            if (montageController != null) {
                montageController.onActivityResult(requestCode, resultCode, data);
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 3)) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                // The cropped image path goes to the material view model.
                materialViewModel.getSelectedImagePath().postValue(path);
            }
        } else {
            handleResult(requestCode, data);
            handleActivityResult(requestCode, resultCode);
            forwardDialogResult(requestCode, resultCode, data);
            forwardActivityResult(requestCode, resultCode, data);
            // Result 8667 also reloads the AR material.
            if (requestCode == 8667) {
                cameraPresenter.refreshArMaterial();
            }
            if (montageController != null) {
                montageController.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back goes through the whole chain with withCapture true.
        handleBackPressed(true);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped.
        if (ClickFilter.isFastClick()) {
            return;
        }
        if (v.getId() != R.id.mIvSettingNew) {
            dismissPopupWindow();
        }

        switch (v.getId()) {
            case R.id.pv_location:
                handleLocationSetting();
                break;
            case R.id.pv_edit_text:
                showDatePicker();
                break;
            case R.id.mIvSwitchCamera:
                switchCameraId();
                break;
            case R.id.mIvSettingNew:
                onSettingClick(v);
                break;
            case R.id.mIvSwitchRatio:
                onPictureRatioChanged();
                updatePictureRatio();
                break;
            case R.id.mIvBack:
                handleBackPressed(false);
                break;
            case R.id.mIvFlash:
                updateFlashState();
                arFilterHelper.updateFlashMode(cameraPresenter.getCameraParams(), true);
                break;
            case R.id.tv_experience:
                ViewStubUtils.remove(binding.vsPaidFilter);
                autoHideEnabled = false;
                resetTransientState();
                showFilterEffectDialog();
                break;
            case R.id.mIvMovieFilter:
                toggleMovieEffect();
                break;
            case R.id.ll_ar_core_paint:
                cameraPresenter.onArCorePaint();
                break;
            case R.id.vs_filter_explain:
                if (shouldShowFilterHint()) {
                    cameraPresenter.onFilterExplainClick();
                }
                break;
            case R.id.mIvAlbumNew:
                // The album entry is ignored in video mode, and in photo mode until
                // albumOpenAllowed is set; otherwise the entry is reported and its source passed
                // to the presenter.
                if (cameraPresenter.getCameraParams().getCameraMode() == 2 ||
                    (cameraPresenter.getCameraParams().getCameraMode() == 0 && !albumOpenAllowed)) {
                    break;
                }

                reportAlbumEntry(1);
                break;
            case R.id.mMontageBack:
                // The static flag is cleared before exitMontage, so the restored layout is not the
                // face shot's.
                CameraConstants.isFullRatioEnabled = false;
                cameraPresenter.exitMontage();
                restoreAfterMontage();
                break;
            case R.id.piv_h5:
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("url", CameraPreferences.getH5Url(this));
                startActivity(webIntent);
                break;
            case R.id.mIvAr:
                enableArAnalytics();
                Debug.h("dev", "ActivityCamera onClick ar");
                toggleArMode(true, binding.mCameraButton.isRecording());
                break;
            case R.id.mIvFilter:
                // While the "new" badge shows, the tap clears the badge preference, opens the
                // filter panel, and switches both the tab bar and the panel to tab 2.
                if (binding.ivFilterNew.getVisibility() == View.VISIBLE) {
                    CameraPreferences.setShowFilterNew(false);
                    showFilterPanel();
                    binding.ivFilterNew.setVisibility(View.GONE);
                    indicatorBar.setTabSelected(2);
                    selectTab(2);
                } else {
                    showFilterPanel();
                }
                break;

            case R.id.mTvMontageAlbum:
                openAlbum();
                break;
            case R.id.mMontageSwitch:
                switchCameraId();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before the base onCreate. The open count rises with each launch, and
        // the second launch turns the beauty and filter tips on: a stored 1 becomes 2 and both
        // tips are set.
        super.setupWindow();
        if (com.renvozo.library.device.DeviceUtils.isLongScreen()) {
            super.applyStatusBarStyle();
        }
        ActivityTracker.registerAbTest("selfie_appr", ABTestDataEnum.REMOVE_FR_REF
                , ABTestDataEnum.REMOVE_FR_TEST, ABTestDataEnum.DIY_REMOVE_TEST);

        ActivityTracker.registerAbTest("selfie_appr", ABTestDataEnum.BG_ENHANCE_REF
                , ABTestDataEnum.BG_ENHANCE_REF_TEST_A, ABTestDataEnum.BG_ENHANCE_REF_TEST_B
                , ABTestDataEnum.BG_ENHANCE_REF_TEST_C);
        int newOpenTimes = CameraPreferences.getOpenTimes() + 1;
        if (newOpenTimes == 2) {
            CameraPreferences.setShowBeautyTip(this, true);
            CameraPreferences.setShowFilterTip(this, true);
        }
        CameraPreferences.setOpenTimes(newOpenTimes);
        // Launch state 1 is set only on a fresh start, not on recreation.
        if (savedInstanceState == null) {
            CameraPreferences.setLaunchState(1);
        }
        checkPendingPermission();
        // The AR material manager loads local data before this activity listens for downloads;
        // onDestroy removes the listener.
        materialManager = CameraArMaterialManager.getInstance(getApplication());
        materialManager.loadLocal();
        materialManager.addDownloadListener(this);

        MakeupManager.getInstance().clearAll();

        DeviceCompat.initAnalytics();

        materialManager.startUpdate(this);
        ActivityTracker.setEnterType(0);
        // Helpers are built in dependency order: the tip views need arStateHelper; the presenter
        // needs the tip view, the help panel and the DIY listener; ArFilterHelper needs the
        // presenter's params.
        binding = (CameraFragmentBaseBinding) DataBindingUtil.setContentView(this, R.layout.camera_mvp_activity);
        arMaterialHelper = new WheelOffsetController(binding.offsetWheel);
        arStateHelper = new ArHelpPanel(binding.vsArHelp);
        tipView = new FadeTextTip(binding.tvCameraTips, arStateHelper);
        bubbleView = new FadeTextTip(binding.bubbleText, arStateHelper);
        hintView = new FadeTextTip(binding.hintText, arStateHelper);
        filterEffectController = new FilterInfoPanel(this, binding.vsFilterExplain);
        binding.vsFilterExplain.setOnClickListener(this);
        binding.bottomBar.primaryButton.setOnClickListener(this);
        binding.bottomBar.secondaryButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        FrameLayout surfaceContainer = (FrameLayout) binding.mMTCameraLayout.findViewById(R.id.surfaceContainer);
        cameraPresenter = new CameraPresenter(this, this,
                R.id.mMTCameraLayout, R.id.mFocusView, R.id.mFaceView, binding.mMTCameraLayout,
                surfaceContainer, this.getDiyListener(), arStateHelper, tipView);
        arFilterHelper = new ArFilterHelper(this, binding, cameraPresenter.getCameraParams(),
                cameraPresenter.getFilterParams(), tipView);
        arStatusHelper = new ArIconController(binding.mIvAr);
        orientationListener = new DeviceOrientationListener(this);
        // Orientation changes go to the presenter; onResume enables the listener and onPause
        // disables it.
        orientationListener.setOrientationCallback(cameraPresenter::setDeviceOrientation);
        // The presenter is set before the base onCreate, and the view models are set up before the
        // views, because initViews and its listeners read both.
        super.setPresenter(cameraPresenter);
        super.onCreate(savedInstanceState);
        initViewModels();
        initViews();

        // Registered once the views exist, since the subscribers touch the binding; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Each save result is acted on only while its saving flag is set, and the flag is cleared
        // first, so one result is handled once. Success plays the album lock animation 500 ms
        // later; failure shows a toast.
        BeautyRenderer.getInstance().getMakeupSaveResult().observe(this, isSuccess -> {
            if (BeautyRenderer.getInstance().isMakeupSaving() && isSuccess != null) {
                BeautyRenderer.getInstance().setMakeupSaving(false);
                if (isSuccess) {
                    binding.bottomBar.lockView.postDelayed(() -> ActivityCamera.this.playLockAnimation(), 500L);
                } else {
                    Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

        BeautyRenderer.getInstance().getBeautySaveResult().observe(this, isSuccess -> {
            if (BeautyRenderer.getInstance().isBeautySaving() && isSuccess != null) {
                BeautyRenderer.getInstance().setBeautySaving(false);
                if (isSuccess) {
                    binding.bottomBar.lockView.postDelayed(() -> ActivityCamera.this.playLockAnimation(), 500L);
                } else {
                    Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

        FaceRecognitionManager.preload();

    }


    @Override
    protected void onDestroy() {
        // Cleanup after the base call: the download listener, tracker state and static flags are
        // reset, every handler callback is dropped, dialogs are released, downloads cancelled, the
        // popup dismissed and EventBus unregistered.
        super.onDestroy();
        materialManager.removeDownloadListener(this);
        if (arStatusHelper != null) {
            arStatusHelper.cancelPending();
        }
        FilterParamsModel.setIsUseArOrArDiy(false);
        ActivityTracker.setArUsed(false);
        ActivityTracker.setFilterUsed(false);
        ActivityTracker.setEnterType(0);
        ActivityTracker.setEnterSource((String) null);
        mHandler.removeCallbacksAndMessages(null);
        if (arDeleteDialog != null) {
            arDeleteDialog.unregisterListener();

        }
        if (materialDialog != null) {
            materialDialog.release();

        }
        if (activityResultHandler != null && activityResultHandler.isShowing()) {
            activityResultHandler.dismiss();

        }
        materialManager.cancelAll();
        dismissPopupWindow();
        filterPopup = null;
        EventBus.getDefault().unregister(this);

        // Counters 8 and 9 start from 0 for the next screen.
        CameraPreferences.setCount(8, 0);
        CameraPreferences.setCount(9, 0);

        BeautyRenderer.getInstance().removeObservers(this);
        // A showing GIF is released. The static full-ratio flag is cleared because it outlives the
        // activity.
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            cameraPresenter.releaseGiphy(true);
        }
        CameraConstants.isFullRatioEnabled = false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only mMTCameraLayout is registered, so the old bounds are that layout's while the
        // current size is read from the viewport. Any difference relays out the bottom fragment
        // container for the viewport height.
        View previewFrame = binding.mRlViewPort;
        int height = previewFrame.getHeight();
        if (oldBottom - oldTop != height ||
                oldRight - oldLeft != previewFrame.getWidth()) {
            arFilterHelper.onPreviewSizeChanged(binding.bottomFragmentContainer, previewFrame.getHeight());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent in onCameraReady return this intent, and groupLoading tells
        // onCameraReady to handle its entity. A continue-video intent clears the helper's recorded
        // parts and resumes capture.
        super.onNewIntent(intent);
        setIntent(intent);
        groupLoading = true;
        if (intent.getBooleanExtra("CONTINUE_TAKE_VIDEO", false)) {
            arFilterHelper.setVideoParts((List) null);
            cameraPresenter.resumeVideoCapture();

        }
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
        if (paramsModel != null) {
            paramsModel.setOtherPageJump(intent.getStringExtra("OTHER_PAGE_JUMP"));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The orientation listener stops, and dressUpReady clears so montage events wait. A
        // visible dress-up tip marks pausedWhileBusy for onResumed.
        orientationListener.disable();
        dressUpReady = false;
        if (isDressUpTipVisible()) {
            pausedWhileBusy = true;
        }
        if (arBottomHelper != null) {
            arBottomHelper.stop();
        }
        binding.mCameraButton.stopAnimation();
        if (arDeleteDialog == null || !arDeleteDialog.isShowing()) {
            if (materialDialog == null || !materialDialog.isShowing()) {
                if (activityResultHandler != null && activityResultHandler.isShowing()
                        || binding.cameraSwitchTab.getCaptureMode() == 2
                        || binding.cameraSwitchTab.getCaptureMode() == 1
                        || binding.cameraSwitchTab.getCaptureMode() == 0
                        || binding.cameraSwitchTab.getCaptureMode() == 3) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 2 goes on whatever the grant result: a link material is prepared, and a panel
        // material is toggled again at its remembered index. Other codes go to the base class.
        if (requestCode == 2) {
            if (arMaterialSelected) {
                prepareArMaterial(selectedArMaterial);
            } else if (arGroupListener != null && selectedArMaterial != null) {
                arGroupListener.onMaterialToggled(false, selectedArMaterial, selectedMaterialIndex);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back with the beauty face panel open tells the view model to switch makeup on
        // again.
        if (beautyFaceFragment != null && !beautyFaceFragment.isHidden()) {
            cameraViewModel.getMakeupSwitchLiveData().postValue(true);
        }
        showCameraView();
    }

    @Override
    protected void onResume() {

        Debug.b("MTCameraImpl", "onResume");
        super.onResume();
        orientationListener.enable();
        // The AR entry is refreshed only outside the face shot.
        if (!CameraConstants.isFullRatioEnabled) {
            refreshArMaterialState();
        }

        // settings changed on the settings screen reach the running camera
        cameraPresenter.setFastCapture(CameraPreferences.isFastCapture(this));
        if (filterPopup != null) {
            filterPopup.syncFastCaptureSwitch();
        }

        // The flash icon is refreshed unless a montage panel is visible.
        if (!isMontageFragmentVisible())
            arFilterHelper.refreshFlashIcon();

        if (arDeleteDialog == null || !arDeleteDialog.isShowing()) {

            if (ActivityTracker.isArFeatureNew(this)) {
            }

            ensureCaptureMode();
            hideArGroupPanel();
        }
        dismissBeautyFilter();
        arSearchVisible = false;
        scrollOffset = 0.0F;
        discardIntentSaveState();
        boolean highExposure = cameraPresenter.getCameraParams().getCameraMode() == 0 && getDisplayState() == 0;
        updateLightHint(highExposure);
        Debug.b("MTCameraImpl", "onResume end");
        initCameraControls();

        initMovingAverageView();

        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.onResumeReport();
        }
        updateMontageButtonVisibility();
        if (binding.movingAverageIcon != null && binding.movingAverageIcon.getVisibility() == View.VISIBLE
                && !MovingAverageFeature.isInTestGroup()) {
        }

        if (arSearchFragment != null) {
            arSearchFragment.syncSelectedMaterial();
        }

        updateGridVisibility();

    }

    @Override
    protected void onStart() {
        Debug.b("MTCameraImpl", "onStart");
        super.onStart();
        arSearchSelected = true;
        showCameraView();
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            cameraPresenter.restoreNativeGif(cameraPresenter.getNativeGifInstance());
        }
        Debug.b("MTCameraImpl", "onStart end");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            cameraPresenter.getCameraParams().setNativeGifInstance(cameraPresenter.getNativeGifInstance());
        }
        if (binding.bpvRecordingProgress != null) {
            binding.bpvRecordingProgress.stopBreathing();
        }

    }

    @Override
    public void onCameraReady() {
        runOnUiThread(() -> {
            ViewStubUtils.hide(binding.loadingStub);
            binding.loadingCover.setVisibility(View.GONE);
            Debug.b("dev log", "needHandProtocol:" + groupLoading);
            if (groupLoading) {
                WebEntity webEntity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
                if (webEntity != null && "movie".equalsIgnoreCase(webEntity.getHost())) {
                    openMovieEntity(webEntity);
                } else if (!ActivityTracker.isProtocolHandled()) {
                    handleFilterEntity(webEntity);
                }
            }

            refreshPicturePanel();
        });
    }

    @Override
    public boolean isCameraSupported() {
        return CameraSupport.isAvailable();
    }

    public void startRecord() {
        if (cameraPresenter.isBusy()) {
            binding.mCameraButton.resetState();
            return;
        }
        reportArMaterial();
        ViewStubUtils.hide(binding.guideStub);
        ViewStubUtils.hide(binding.tipStub);
        updateLightHint(false);
        if (cameraPresenter.startRecording(parts -> {
            binding.mCameraButton.updateProgress(parts);
            Debug.b("dev", "update time=" + RecordTimeUtils.getRecordTime(parts, cameraPresenter.getCameraParams().getCameraMode()));
            binding.bpvRecordingProgress.setSeconds(RecordTimeUtils.getRecordTime(parts, cameraPresenter.getCameraParams().getCameraMode()) / 1000f);
        })) {
            handleBackPressed();
            hideTipIfShown();
            arFilterHelper.onRecordStarted();
            ViewStubUtils.hide(binding.effectStub);
            binding.topPanel.setVisibility(View.GONE);
            binding.sidePanel.setVisibility(View.GONE);
        } else {
            binding.mCameraButton.resetState();
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
        }
    }

    public void finishMontage() {
        hideMontageFragments();
        dressUpViewModel.resetMaterialCache();
        ArMaterial m = dressUpViewModel.getSelectedMaterial();
        if (m != null) {
            cameraPresenter.applyArMaterial(m, m.getGroupNumber());
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(this, MyPageActivityAlbum.class);
        intent.putExtra("EXTRA_FROM", 3);
        startActivityForResult(intent, 2);
    }

    void checkArMaterialLevels() {
        ArMaterial am = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (am != null && arFilterHelper.getCurrentMode() == 9) {
            if (am.isBgm()) {
                binding.musicIcon.setVisibility(View.VISIBLE);
            }
            if (CameraArMaterialManager.getDefault().isInstalled(am)) {
                arMaterialHelper.reset();
                updateFlashToggles(am.getMakeLevel(), am.getBeautyLevel());
            }
        }
    }

    public void toggleMovieEffect() {
        CameraParamsModel model = cameraPresenter.getCameraParams();
        if (arFilterHelper.getCurrentMode() != 4) {
            if (movieEffectFragment == null) {
                showMovieEffectFragment();
            }

            FilterMakeupMapper filterMakeupMapper = cameraPresenter.getFilterMapper();
            if (filterMakeupMapper.getFilters() == null) {
                filterMakeupMapper.loadFilters(this);
                if (filterMakeupMapper.getFilters() == null) {
                    ToastUtils.show(this, R.string.does_unzip);
                    return;
                }
                if (FilterConfig.isProcessInternal(this)) {
                    cameraPresenter.getFilterMapper().loadFilters(this);
                    movieEffectFragment.setFilters(filterMakeupMapper.getFilters());
                }
                return;
            }
            FilterParamsModel filterParamsModel = cameraPresenter.getFilterParams();
            movieEffectFragment.setFilters(filterMakeupMapper.getFilters());
            ViewStubUtils.hide(binding.effectStub);

            arFilterHelper.showMovieEffect(model.getPictureRatio(), filterParamsModel, movieEffectFragment, getSupportFragmentManager());
            movieEffectFragment.selectFilter(filterParamsModel.getMovieFilter());

            cameraPresenter.setMovieEffectShowing(true);

        } else {
            ViewStubUtils.hide(binding.effectStub);
            arFilterHelper.hideMovieEffect(getSupportFragmentManager());
            cameraPresenter.setMovieEffectShowing(false);
        }
    }

    public void showCameraView() {
        binding.cameraView.setVisibility(View.VISIBLE);
    }

    public void removeMovingAverageFragment() {
        if (movingAverageFragment != null && movingAverageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(movingAverageFragment).commitAllowingStateLoss();
            binding.movingFragmentContainer.setVisibility(View.GONE);
        }
    }

    // Shows the DIY or the material AR group panel, only when it is not already the current one.
    final void switchArGroupFragment(boolean arDiy) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(androidx.appcompat.R.anim.btn_radio_to_off_mtrl_ring_outer_animation,
                androidx.appcompat.R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation);
        if (arDiy && arGroupFragment instanceof ArMaterialGroupFragment
                || !arDiy && arGroupFragment instanceof ArDiyGroupFragment) {
            addArGroupFragments(transaction);
            arGroupFragment = arDiy ? getDiyGroupFragment() : getMaterialGroupFragment();
            arGroupFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
            arGroupFragment.setMaterialListener(getArGroupListener());
            if (arDiy) {
                transaction.show(getDiyGroupFragment());
                transaction.hide(getMaterialGroupFragment());
            } else {
                runPendingMontage();
                transaction.show(getMaterialGroupFragment());
                transaction.hide(getDiyGroupFragment());
            }
            arFilterHelper.setArGroupFragment(arGroupFragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void switchMontagePanel(boolean middle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (middle) {
            transaction.show(montageMaterialFragment).hide(montageAdjustFragment).commitNow();
        } else {
            transaction.show(montageAdjustFragment).hide(montageMaterialFragment).commitNow();
        }
    }

    /**
     * Recomputes the touchable preview area for the current picture ratio.
     *
     * @param animate 是否需要以动画形式切换
     */
    final void updateTouchRect(boolean animate) {
        Point screenSize = cameraPresenter.getCameraParams().getScreenSizePoint();
        Rect previewRect = cameraPresenter.getCameraParams().getValidTouchRect();
        if (screenSize == null) {
            screenSize = new Point(0, CameraConstants.getSavedMode());
            cameraPresenter.getCameraParams().setScreenSizePoint(screenSize);
            cameraPresenter.getCameraParams().setScreenWidth(screenSize.x);
            cameraPresenter.getCameraParams().setScreenHeight(screenSize.y);
        }
        int newHeight = CameraConstants.getSavedMode();
        if (previewRect == null) {
            previewRect = new Rect(0, 0, 0, 0);
            cameraPresenter.getCameraParams().setValidTouchRect(previewRect);
        }
        switch (cameraPresenter.getCameraParams().getPictureRatio()) {
            case 1: {
                previewRect.left = previewRect.right = previewRect.top = 0;
                previewRect.bottom = newHeight - (screenSize.x / 3) * 4;
                screenSize.y = (screenSize.x / 3) * 4;
                updateGifDeleteRect(animate, 1);
                break;
            }
            case 2: {
                previewRect.top = CameraConstants.getPictureRatio();
                previewRect.bottom = newHeight - previewRect.top - screenSize.x;
                previewRect.left = previewRect.right = 0;
                screenSize.y = screenSize.x;
                updateGifDeleteRect(animate, 2);
                break;
            }
            case 3: {
                previewRect.set(0, 0, 0, 0);
                screenSize.y = newHeight;
                updateGifDeleteRect(animate, 3);
                break;
            }
        }
    }


    private void onSettingClick(View view) {
        CameraParamsModel cameraParamsModel = cameraPresenter.getCameraParams();
        if (cameraParamsModel.getCameraMode() != 1) {
            togglePopup(view, cameraParamsModel);
        }
    }

    private void reportAlbumEntry(int source) {
        Map<String, String> eventMap = new HashMap<>(4);
        switch (source) {
            case 1:
                eventMap.put("进入形式", "上方icon");
                break;
            case 2:
                eventMap.put("进入形式", "下方album点击");
                break;
            case 3:
                eventMap.put("进入形式", "右上相册点击");
                break;
            case 4:
                eventMap.put("进入形式", "上划");
                break;
            default:
                break;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        if (binding.cameraSwitchTab.getCaptureMode() == 3) {
        }
        AnalyticsAgent.logEvent("取景页点击相册");
        cameraPresenter.setAlbumEntry(source);
    }

    void selectTab(int index) {
        applyTabState(index);
    }

    private void applyCaptureMode(boolean animate) {
        if (binding.cameraSwitchTab.getCaptureMode() == 0 && animate) {
        }
    }

    private void applyCameraMode(int mode) {
        cameraPresenter.setCameraMode(mode);
        arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        if (arStatusHelper != null) {
            arStatusHelper.show(this, cameraPresenter.getCameraParams());
        }
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            layoutPreviewRect(true);
            cameraPresenter.setTouchArea(
                    cameraPresenter.getCameraParams().getScreenSizePoint(),
                    cameraPresenter.getCameraParams().getValidTouchRect());
        }
        arStateHelper.updateLayout(cameraPresenter.getCameraParams().getPictureRatio());
        filterEffectController.setMode(cameraPresenter.getCameraParams().getPictureRatio(), binding.mMTCameraLayout.getMarginTopOfDisplayArea());
        updateBeautyButtonPosition();
    }

    private void setArSearchHeight(int newState) {
        View container = findViewById(R.id.rl_ar_search_fragment_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

        ArMaterial data = cameraPresenter.getFilterParams().getArMaterialEntity();

        switch (newState) {
            case 2:
                checkArMaterialLevels();
                if (data != null && data.getGroupNumber() == 6) {
                    arFilterHelper.setMontageVisible(true);
                    binding.montageEntry.setVisibility(View.VISIBLE);
                    if (MontageConfig.isDressUpTipShown(this)) {
                        binding.montageTip.setVisibility(View.VISIBLE);
                    }
                }

                arSearchFragment.clearSearchFocus();
                params.height = cameraPresenter.getCameraParams().getArContainerHeight();
                break;
            case 0:
                arSearchFragment.clearSearchFocus();
                // fall through
            case 1:
                params.height = DeviceUtils.dpToPxInt(490f);
                arMaterialHelper.reset();
                binding.arGuideLayout.setVisibility(View.GONE);

                if (data != null && data.getGroupNumber() == 6) {
                    arFilterHelper.setMontageVisible(false);
                    binding.montageEntry.setVisibility(View.GONE);
                    binding.montageTip.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        container.setLayoutParams(params);
        cameraPresenter.getCameraParams().setArSearchHeightState(newState);
    }

    // Clears the AR material and resets the related panels.
    private void resetArState(boolean refreshPanel) {
        refreshDiyGroup();
        updateArDiyButton();
        binding.arGuideLayout.setVisibility(View.GONE);
        arMaterialHelper.reset();
        ViewStubUtils.hide(binding.arMaterialStub);
        ViewStubUtils.hide(binding.arGroupStub);

        MakeupManager.getInstance().clearAll();
        cameraPresenter.resetFilterState();
        cameraPresenter.resetMakeupState();

        dressUpViewModel.selectMaterial(null);
        cameraPresenter.setArMaterial(null, -1);
        if (refreshPanel) {
            refreshPicturePanel();
        }

        refreshMaterialGroup();
        refreshSearchMaterial();
        if (cameraViewModel.isLoading()) {
            cameraViewModel.setLoadingFlag(false);
            cameraPresenter.setMakeupVisible(true);
        }
        getDiyListener().setMaterial(null);
    }

    @Override
    public void dismissMontageDialog() {
        if (montageDialog != null) {
            montageDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showProgress() {
        runOnUiThread(() -> binding.previewMask.setVisibility(View.GONE));
    }

    @Override
    public void hideMenu() {
        runOnUiThread(() -> ViewStubUtils.hide(binding.menuStub));
    }

    @Override
    public void hideBottomBar() {
        // Clears the current AR material when it is still locked.
        if (cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialEntity() != null) {
            ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
            int index = materialManager.findMaterialIndex(arMaterial.getNumber());
            ArMaterialPaidInfo paidInfo = materialManager.findPaidInfo(index);
            boolean lockState = (ArMaterialHelper.isIpGroup(arMaterial.getGroupNumber()) && paidInfo != null
                    && paidInfo.getIsPaid() != 2 && !PaidMaterialManager.getInstance().isUnlocked(index))
                    || (ArMaterialUtils.isPaidMaterial(BaseApplication.getApplication(), arMaterial)
                    && !SubscribePrefs.isNotExpired()
                    && ArMaterialUtils.isEligible(arMaterial)
                    && !PaidMaterialManager.getInstance().isUnlocked(arMaterial.getArMaterialPaidInfoNumber()));
            // Only a material that passed the lock check is recorded through PaidMaterialManager,
            // either by material number for IP groups or by paid-info number for the rest, so the
            // record can never unlock the material it is checking (a record counts only while the subscription is live).
            if (!lockState) {
                if (ArMaterialHelper.isIpGroup(arMaterial.getGroupNumber())) {
                    PaidMaterialManager.getInstance().unlock(arMaterial.getNumber());
                } else {
                    PaidMaterialManager.getInstance().unlock(arMaterial.getArMaterialPaidInfoNumber());
                }
            }
            if (lockState) {
                resetArState(false);
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.setArGiphyVisible(false);
                }
                arMaterialHelper.reset();
            }
        }
    }

    @Override
    public void refreshPicturePanel() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();

        if (shouldShowFilterHint()) {
            if (cameraParams.getCameraMode() == 2) {
                ViewStubUtils.hide(binding.filterHintStub);
            }
            if (filterEffectController != null && !filterEffectController.isShowing()) {
                if (filterPopup == null || !filterPopup.isShowing()) {
                    filterEffectController.setMode(cameraPresenter.getCameraParams().getPictureRatio(), binding.mMTCameraLayout.getMarginTopOfDisplayArea());
                    FilterGroup group = ArDatabaseFactory.create(
                            ActivityCamera.this,
                            FilterGroup.class,
                            cameraPresenter.getFilterParams().getFilterGroupNumber());

                    // Shows the info panel for the selected filter.
                    if (filterParams.getFilter() != null && filterParams.getFilter().getFilterId() != 0) {
                        filterEffectController.showFilter(
                                cameraPresenter.getFilterParams().getFilter(),
                                group,
                                shouldShowFilterHint(),
                                true);
                    }
                }
            }
        } else {
            if (filterEffectController != null && filterEffectController.isPinned()) {
                filterEffectController.hideView();
            }

            ViewStubUtils.hide(binding.filterHintStub);
        }
    }

    @Override
    public void updateFilterList() {
        if (binding.splashMask.getVisibility() == View.VISIBLE) {
            ThreadUtils.getMainHandler().post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.splashMask, "alpha", 1f, 0f);
                animator.setDuration(250);
                animator.addListener(new FadeOutListener(this));
                animator.start();
            });
        }
    }

    @Override
    public void hideLoadingIndicator() {
        binding.cameraFragmentTop.mFpbProgress.setVisibility(View.GONE);
        binding.cameraFragmentTop.mFpbProgress.stopAnimation();
    }

    @Override
    public void syncTabWithSelection() {
        int previousTab =
                CameraPreferences.getCurrentTab();
        Fragment fragment;
        if (previousTab == 2) {
            fragment = beautyFaceFragment;
        } else if (previousTab == 4) {
            fragment = makeupFragment;
        } else if (previousTab == 1) {
            fragment = beautyFilterFragment;
        } else {
            fragment = null;
        }
        if (!filterPanelHidden && fragment != null && !fragment.isHidden()) {
            indicatorBar.setTabSelected(previousTab);
            applyTabState(previousTab);
        }
    }

    @Override
    public void showLoadingIndicator() {
        binding.cameraFragmentTop.mFpbProgress.setVisibility(View.VISIBLE);
        binding.cameraFragmentTop.mFpbProgress.startAnimation();
    }

    @Override
    public void resetBeauty() {
        if (!CameraConstants.isFullRatioEnabled) {
            runOnUiThread(new PreviewStartRunnable(this));
        }
    }

    @Override
    public void showGuide() {
        runOnUiThread(() -> binding.mVWhiteCover.setVisibility(View.GONE));
    }

    @Override
    public void updateCameraViewModel() {
        if (beautyData == null) {
            beautyData = new BeautyData();
        }

        beautyData.setPendingAction(hasPendingAction);
        beautyData.setUserAr(cameraPresenter.getFilterParams().isUserAr());
        beautyData.setUserDiyAr(cameraPresenter.getFilterParams().isUserDiyAr());
        beautyData.setBeautyMode(cameraPresenter.isBeautyMode());
        beautyData.setHasFilter(cameraPresenter.getFilterParams().getFilter() != null && cameraPresenter.getFilterParams().getFilter().getFilterId() != 0);

        if (beautyData.hasFilter()) {
            beautyData.setMakeupFilter(cameraPresenter.getFilterParams().getFilter().isMakeupFilter());
        } else {
            beautyData.setMakeupFilter(false);
        }

        beautyData.setSpecialFilter(FilterUtils.isSpecialFilter(cameraPresenter.getFilterParams().getFilter()));
        beautyData.setHasMakeup(MakeupManager.getInstance().hasAnyMakeup());
        cameraViewModel.getFilterListLiveData().setValue(beautyData);
    }

    @Override
    public void onCaptureStart() {
        runOnUiThread(() -> binding.mCameraButton.playCaptureAnimation());
    }

    @Override
    public void hideGuide() {
        runOnUiThread(() -> arFilterHelper.refreshFilterPanel());
    }

    @Override
    public void publishFilterId() {
        if (cameraPresenter.getFilterParams().getFilter() != null) {
            cameraViewModel.getIntStateLiveData().setValue(cameraPresenter.getFilterParams().getFilter().getFilterId());
        }
    }

    @Override
    public void showFastBackTips() {
        DialogUtils.showViewDialog(
                this,
                DialogUtils.createMessageView(
                        this, getString(R.string.selfie_fast_picture_back_tips), Color.BLACK, 15),
                getString(R.string.dialog_i_konw),
                null,
                new ActivityMenuCallback(this), true, true);
    }

    @Override
    public void resumeCamera() {
        runOnUiThread(() -> ViewStubUtils.show(binding.menuStub));
    }

    @Override
    public int getDisplayState() {
        return arFilterHelper.getLayoutState();
    }

    @Override
    public void clearCameraViewModel() {
        cameraViewModel.loadLastAlbum();
    }

    @Override
    public void isSelfieMode() {
        // The first frame of a new camera screen: the link it was opened with is followed now.
        runOnUiThread(() -> {
            binding.mVWhiteCover.setVisibility(View.GONE);
            finishCaptureAnimation();
            handleWebEntity();
        });
    }

    public void updateLightHint(boolean animate) {
        if (animate && arLayerShown && cameraPresenter.getCameraParams().getCameraMode() == 0 &&
                getDisplayState() == 0 && CameraPreferences.getPendingUri() == null &&
                !CameraConstants.isFullRatioEnabled && !cameraPresenter.captureLocked) {
            binding.lightHint.setVisibility(View.VISIBLE);
        } else {
            binding.lightHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearView() {
        binding.brightnessSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void releaseCamera() {
        runOnUiThread(() -> binding.mVWhiteCover.setVisibility(View.VISIBLE));
    }

    private void applyScreenRatio(boolean isRatio34) {
        layoutPreviewRect(!isRatio34);
        updateTouchRect(false);

        boolean isFourToThree = isRatio34 && !DeviceUtils.isVeryLongScreen();
        binding.cameraFragmentTop.flashText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);

        if (isRatio34) {
            binding.cameraFragmentTop.ratioText.setText(R.string.if_screen_3_4);
            binding.cameraFragmentTop.ratioText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        } else {
            binding.cameraFragmentTop.ratioText.setText(R.string.if_screen_1_1);
            binding.cameraFragmentTop.ratioText.setTextColor(Color.BLACK);
        }
        binding.cameraFragmentTop.timerText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        binding.cameraFragmentTop.settingText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        if (isRatio34) {
            int height = (int) Math.max(binding.rootLayout.getHeight() - DeviceUtils.getScreenShortSide() * 4 / 3.0F,
                    DeviceUtils.dpToPxInt(110f));
            LayoutUtil.setHeight(binding.bottomLayout, height);
            int layoutMarginTop = DeviceUtils.isVeryLongScreen() ? CameraConstants.getPreviewRatio() : 0;
            LayoutUtil.setMarginTop(binding.bottomLayout, layoutMarginTop);
        } else {
            int layoutHeight = CameraConstants.getPictureRatio();
            int height = binding.rootLayout.getHeight() - DeviceUtils.getScreenShortSide() - layoutHeight;
            LayoutUtil.setHeight(binding.bottomLayout, height);
            LayoutUtil.setMarginTop(binding.bottomLayout, layoutHeight);
        }
    }

    final void exitToHome(boolean animated) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        if (!cameraPresenter.getCameraParams().isCapture()) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            FilterGroupManager.getInstance().release(this);
            MovieFilterManager.getSharedInstance().clearUnlocked();
        }
        finish();
        ActivityTransitions.slideDownIn(this);
    }

    @Override
    public void setFilterType(int filterType) {
        binding.rlArCoreTips.setAlpha(0);
        ViewPropertyAnimator dismissAnimator = binding.rlArCoreTips.animate();
        dismissAnimator.cancel();
        dismissAnimator.alpha(1).setDuration(200).start();
        tipView.setHidden(filterType != 0);
        if (filterType == 0) {
            binding.rlArCoreTips.setVisibility(View.GONE);
        } else if (filterType == 1) {
            binding.lavArCore.clearAnimation();
            binding.lavArCore.setAnimation("lottie/ar_core_looking_space.json");
            binding.lavArCore.playAnimation();
            binding.lavArCore.setVisibility(View.VISIBLE);
            binding.tvArCoreTips.setText(R.string.move_your_phone_left_and_right_to_enter_facial_recognition_mode);
            binding.rlArCoreTips.setVisibility(View.VISIBLE);
        } else if (filterType == 4) {
            binding.lavArCore.clearAnimation();
            binding.lavArCore.setAnimation("lottie/ar_core_tap_screen.json");
            binding.lavArCore.playAnimation();
            binding.lavArCore.setVisibility(View.VISIBLE);
            binding.tvArCoreTips.setText(R.string.press_and_hold_your_finger_on_the_screen_to_freeze);
            binding.rlArCoreTips.setVisibility(View.VISIBLE);
        } else if (filterType == 6) {
            binding.lavArCore.clearAnimation();
            binding.lavArCore.setAnimation("lottie/ar_core_display_model.json");
            binding.lavArCore.playAnimation();
            binding.lavArCore.setVisibility(View.VISIBLE);
            binding.tvArCoreTips.setText(R.string.press_and_hold_the_device);
            binding.rlArCoreTips.setVisibility(View.VISIBLE);
        } else if (filterType == 3) {
            binding.lavArCore.clearAnimation();
            binding.lavArCore.setAnimation("lottie/ar_core_tap_screen_and_move.json");
            binding.lavArCore.playAnimation();
            binding.lavArCore.setVisibility(View.VISIBLE);
            binding.tvArCoreTips.setText(R.string.hold_the_screen_while_moving_the_phone);
            binding.rlArCoreTips.setVisibility(View.VISIBLE);
        } else if (filterType == 5) {
            binding.lavArCore.clearAnimation();
            binding.lavArCore.setVisibility(View.GONE);
            binding.tvArCoreTips.setText(R.string.move_your_phone_around_to_view_your_surroundings);
            binding.rlArCoreTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreviewStart() {
        runOnUiThread(() -> binding.previewMask.setVisibility(View.VISIBLE));
    }

    private void applyTabState(int index) {
        CameraPreferences.setCurrentTab(index);
        if (index == 2) {
            beautyFaceFragment = (BeautyFaceFragment) getPanelFragment(2, false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    beautyFaceFragment);
            arFilterHelper.dismissArPanel();
        } else if (index == 4) {
            makeupFragment = (MakeupFragment) getPanelFragment(4, false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    makeupFragment);
            CameraPreferences.applyTabState(this, false);
            arFilterHelper.dismissArPanel();
        } else if (index == 1) {
            beautyFilterViewModel.setShareOptionsAndFilter(
                    cameraPresenter.getFilterParams().isFilterBlur(), cameraPresenter.getFilterParams().isFilterDark(), cameraPresenter.getFilterParams().getFilter(), false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    beautyFilterFragment);
        }

        layoutPreviewRect(false);
        updatePictureRatio();
        updateCameraViewModel();
    }

    @Override
    public void setZoomLevel(int fps) {
        if (DebugSwitch.isEnabled()) {
            if (binding.mTvInputFps.getVisibility() != View.VISIBLE) {
                binding.mTvInputFps.setVisibility(View.VISIBLE);
            }
            binding.mTvInputFps.setText("Input FPS: " + fps + " CPU: " + DeviceUtils.getCpuMaxFreq());
        }
    }

    @Override
    public void refreshLighten() {
        runOnUiThread(() -> {
            if (beautyController == null) {
                beautyController = new BounceFadeAnimator(this, binding.lightenTip, binding.cameraFragmentTop.lightenIcon);
            }
            beautyController.play(!cameraPresenter.getCameraParams().isAddLighten());
        });
    }

    public void setCaptureCoverHidden(boolean hidden) {
        if (hidden) {
            binding.mVWhiteCover.setVisibility(View.GONE);
        } else {
            binding.mVWhiteCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFilterPanelVisibility(boolean show) {
        BeautyFilterViewModel model = beautyFilterViewModel;
        if (model != null) {
            model.setFromUser(show);
        }
        if (!show && cameraPresenter.getCameraParams().getCameraState() != 4
                && cameraPresenter.getCameraParams().getCameraMode() != 3) {
            FilterInfoPanel panel = filterEffectController;
            if (panel != null && panel.isPinned() && !com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled) {
                filterEffectController.showView();
            }
        }
    }

    private void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            arFilterHelper.setMaterials((List) null);
            cameraPresenter.refreshMaterials();
        }
    }

    private void buildStatMap(String type) {
        Map<String, String> statMap = new HashMap<>(8);
        statMap.put("手动点击更换素材", "giphy");
        statMap.put("AR素材位置", "Hot_5");
        statMap.put("ar_group", "ARThot");
        statMap.put("HOT推荐类型", CameraArMaterialManager.getInstance().isPersonalRecommend() ? "个人推荐" : "地区推荐");
    }

    private void setPressTipVisible(int mode) {
        if (mode == 1) {
            ViewStubUtils.show(binding.vsLocation);
            binding.vsLocation.getRoot().setOnClickListener(this);
            PressTextView pressTextView = (PressTextView) binding.vsLocation.getRoot();
            pressTextView.setText(getString(R.string.ar_loc_refresh));
        } else ViewStubUtils.hide(binding.vsLocation);
    }

    @Override
    public void updateBottomTabVisibility(boolean visible) {
        if (visible && arFilterHelper.getCurrentTab() != 0) {
            binding.filterTabBar.setVisibility(View.VISIBLE);
        } else {
            binding.filterTabBar.setVisibility(View.GONE);
        }
    }

    private void openGiphyEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (canOpenGiphy()) {
            faceDetectEnabled = true;
            cameraPresenter.getCameraParams().setGiphyProtocol(true);
            cameraPresenter.getCameraParams().setLastIsGiphy(true);
            updateLightHint(false);
            String keyWord = webEntity.getKeyWord();
            toggleArGiphy(2, true, keyWord);
            enableArAnalytics();
        }
    }

    private void showKeywordEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (binding.rlArContainer.isShown()) {
            String keyWord = webEntity.getKeyWord();
            binding.rlArSearchFragmentContainer.setVisibility(View.VISIBLE);
            resetArState(true);
            cameraPresenter.getCameraParams().setCurrentArMode(1);
            updateArSearch(true, keyWord);
            enableArAnalytics();
        }
    }

    @Override
    public void showDebugInfo(int fps) {
        if (!DebugSwitch.isEnabled()) {
            return;
        }

        if (binding.mTvOutputFps.getVisibility() != View.VISIBLE) {
            binding.mTvOutputFps.setVisibility(View.VISIBLE);
        }
        binding.mTvOutputFps.setText("Output FPS: " + fps);

        int arId = (cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialId() > 0) ? cameraPresenter.getFilterParams().getArMaterialId() : 0;
        if (binding.mTvArId.getVisibility() != View.VISIBLE) {
            binding.mTvArId.setVisibility(View.VISIBLE);
        }
        binding.mTvArId.setText("AR ID: " + arId);
    }

    @Override
    public void showExperimentDialog(int type) {
        ExperimentManager.getInstance().showDialog(this, type, new EmptyDialogListener(this), false);
    }

    private void logCameraMode(String modeType) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
        }
    }

    public void updateLevelSlider(boolean isMakeup, boolean showTip) {
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (entity == null) return;

        String makeCH;
        int defVal, realVal;
        if (isMakeup) {
            binding.cbArMarkup.setChecked(true);
            binding.cbArBeauty.setChecked(false);
            defVal = entity.getMakeLevel();
            realVal = CameraArMaterialManager.getInstance().getMakeupValue(entity);
            makeCH = getString(R.string.makeup_value);
        } else {
            binding.cbArMarkup.setChecked(false);
            binding.cbArBeauty.setChecked(true);
            defVal = entity.getBeautyLevel();
            realVal = CameraArMaterialManager.getInstance().getBeautyValue(entity);
            makeCH = getString(R.string.beauty_value);
        }
        binding.arMakeupSeekBar.setDefaultPosition(defVal);
        binding.arMakeupSeekBar.setProgress(realVal);
        if (showTip) {
            hintView.show(makeCH + " +" + Math.abs(realVal), 0, 500, 600);
        }
    }

    @Override
    public void showCapturedBitmap(final Bitmap bitmap) {
        ThreadUtils.getMainHandler().post(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.lastFrameImage, "alpha", 1f, 0f);
            animator.setDuration(1000);
            animator.addListener(new BitmapFadeListener(this, bitmap));
            animator.start();
        });
    }

    private void handleMaterialEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (binding.rlArContainer.isShown()) {

            currentSource = "\u5176\u4ed6";
            faceDetectEnabled = true;

            int category = MathUtils.parseInt(webEntity.getCategory(), 0);

            if ("cartoon".equalsIgnoreCase(webEntity.getTheme())) {
                if (ArMaterialConfig.isCartoonEnabled()) {
                    category = 6;
                }
            }

            if (category != 0) {
                if (MaterialUtils.containsCategory(CameraArMaterialManager.getInstance().getCategories(), category)
                        || category == 6) {
                    applyCategory(category, true);
                    enableArAnalytics();
                }
                return;
            }

            int item = MathUtils.parseInt(webEntity.getItem());
            currentArMaterial = materialManager.getMaterial(item);
            // Expiry is checked before the null check that follows; when no material was found
            // for the parsed item id, the expiry and local lookups are skipped and the null check
            // below handles it.
            boolean expired = currentArMaterial != null && ArExpiryTable.isExpired(currentArMaterial.getNumber()) && !ArExpiryTable.isRefreshed(currentArMaterial) && MaterialUtils.isLocal(currentArMaterial);
            if (expired) {
                MaterialUtils.showUpdateDialog(this, currentArMaterial);
                return;
            }

            if (currentArMaterial == null) {
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model.getFilter() != null)
                    applyFilter(model.getFilter(), true);
                return;
            }

            if (!TextUtils.isEmpty(currentArMaterial.getRedirectTo())) {
                if (currentArMaterial.isVersionSupport())
                    GoFunctionUtils.open((Context) this, currentArMaterial.getRedirectTo());
                else
                    DialogUtils.showUpdateDialog(this);
                return;
            }

            if (currentArMaterial.getDbgEnable() == 1 && !SegmentModelConfig.isSupported()) {
                tipView.show(getString(R.string.device_no_support_function),
                        500,
                        1000,
                        300);
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model.getFilter() != null)
                    applyFilter(model.getFilter(), true);
                return;
            }


            arMaterialSelected = true;
            CameraPreferences.setArMaterialSelected(arMaterialSelected);
            //需要付费的素材，弹出付费对话框
            if (MaterialUtils.needsPurchase(getApplication(), currentArMaterial) && !PurchaseManager.getInstance().isPurchased(currentArMaterial.getArMaterialPaidInfoNumber())) {
                if (currentArMaterial.getArMaterialPaidInfoNumber() != -1 && currentArMaterial.getNumber() != -1) {
                    if (!isFinishing()) {
                        currentSource = "\u5176\u4ed6";
                        materialDialog = MaterialDialogFactory.create(this, currentArMaterial, null, webEntity.isFromBanner(), currentSource);
                        materialDialog.setOnDismissListener(dialog -> {
                            materialDialog.release();
                            if (arMaterialGroupFragment != null && arMaterialGroupFragment.isVisible()) {
                                if (!arSearchShowing) {
                                    arMaterialGroupFragment.refresh();
                                    if (cameraPresenter.getCameraParams().getCameraMode() == 2) {

                                    }
                                }
                            }
                        });
                        materialDialog.show();
                    }
                }
                enableArAnalytics();
                return;
            }


            if (currentArMaterial.getIsTouch() == 1) {
                cameraViewModel.setLoadingFlag(true);
                cameraPresenter.setTipsEnabled(false);
                isGiphyShown = true;
            }
            if (currentArMaterial.getArTipType() != 0 && currentArMaterial.getIsDownload() == 1) {
                getDiyListener().setMaterial(currentArMaterial);
                arStateHelper.show(currentArMaterial, cameraPresenter.getCameraParams().getPictureRatio());
            }

            int localGroupNumber = (currentArMaterial.getRegionHotSort() > 0 || currentArMaterial.getNumber() == 500016) ? 1 : currentArMaterial.getGroupNumber();

            if (currentArMaterial.needDownLoad()) {
                if (cameraPresenter != null && cameraPresenter.getCameraParams() != null && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    String from = "AR" + currentArMaterial.getNumber();
                } else {
                    String e_id = "AR" + currentArMaterial.getNumber();
                }
                ProtocolDownloadHelper.downloadMaterial(this, currentArMaterial, () -> {
                    if (checkLocationPermission(currentArMaterial, localGroupNumber)) {
                        prepareArMaterial(currentArMaterial);
                    }

                    applyArMaterial(currentArMaterial);
                    arStateHelper.show(currentArMaterial, cameraPresenter.getCameraParams().getPictureRatio());


                }, cameraPresenter.getCameraParams().getCameraMode() == 2);
            } else {
                loadMaterial(currentArMaterial, localGroupNumber);
            }
        }
    }

    public void loadMaterial(ArMaterial material, int groupNumber) {
        MaterialSelectListener listener = new MaterialSelectListener(this);
        ArMaterialSelector.selectMaterial(this, material, groupNumber, "ActivityCamera", listener);
    }


    public void handleBackPressed(boolean withCapture) {

        //返回时，如果移动平均处于显示状态，则执行跳过操作。
        if (this.movingAverageVisible && movingAverageFragment != null && movingAverageFragment.isVisible()) {
            movingAverageFragment.performSkipClick();
            return;
        }
        if (com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled) {
            com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled = false;
            cameraPresenter.restorePreview();
            restoreAfterMontage();
            return;
        } else {
            if (closeMontageFragments()) {
                return;
            }
        }
        if (arFilterHelper.isPanelShown()) {
            arFilterHelper.collapse();
            arSearchShowing = false;
            updateLightHint(true);
            hideCameraTip();
            return;
        }
        if (autoHideEnabled) {
            ViewStubUtils.remove(binding.guideStub);
            autoHideEnabled = false;
            showFilterEffectDialog();
            resetTransientState();
            return;
        } else {
            // A recording in progress keeps the back press.
            applyCaptureMode(withCapture);
            if (cameraPresenter.isRecording()) {
                return;
            }
            // Recorded parts not yet exported need confirmation through the reset dialog (which
            // discards them) before back can go on.
            if (cameraPresenter.hasRecordParts()) {
                DialogUtils.showResetDialog(this, new ActivityResetListener(this));
                return;
            }
        }

        if (cameraPresenter.consumeBack()) {
            return;
        }
        exitToHome(withCapture);
    }

    private void updateTimerLabel(boolean align) {
        boolean adjust = align && !com.renvozo.library.device.DeviceUtils.isVeryLongScreen();
        binding.cameraFragmentTop.timerText.setTextColor(adjust ? Color.WHITE : Color.BLACK);
        binding.cameraFragmentTop.timerText.setText(timerLabels[timerIndex]);
    }

    @Override
    /**
     * Hides the "Aa" text button of the AR material while the face-recognition info dialog is up,
     * and brings it back afterwards if it was shown.
     */
    public void setAaVisible(boolean visible) {
        if (visible) {
            ViewStubUtils.showIfInflated(binding.vsEditText);
        } else {
            ViewStubUtils.hide(binding.vsEditText);
        }
    }

    public void setEntryButtonVisible(boolean visible) {
        runOnUiThread(() -> {
            if (visible) {
                ViewStubUtils.show(binding.entryButtonStub);
                binding.entryButtonStub.getRoot().setOnClickListener(this);
            } else {
                ViewStubUtils.hide(binding.entryButtonStub);
            }
        });
    }

    private void handleFilterEntity(WebEntity webEntity) {
        if (webEntity == null) {
            groupLoading = false;
            return;
        }
        faceDetectEnabled = true;
        if (arFilterHelper.getCurrentTab() == 2) {
            if (arFilterHelper.isPanelShown()) {
                updateLightHint(true);
            }
        }
        FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
        List<FilterGroup> filterGroups = mapper.getFilterGroups(this);
        if (filterGroups == null) {
            groupLoading = false;
            ToastUtils.show(this, R.string.does_unzip);
            return;
        }
        String filterID = webEntity.getTheme();
        if (filterID != null) {
            Context context = getApplication();
            EffectManager manager = EffectManager.getInstance(context);
            int groupNumber = MathUtils.parseInt(filterID);

            FilterGroup filterGroup = manager.getFilterGroup(groupNumber);
            List<FilterGroup> allGroup = new ArrayList<>();
            List<FilterGroup> localGroup = manager.getLocalGroups();
            if (localGroup != null && !localGroup.isEmpty()) {
                allGroup.addAll(localGroup);
            }
            List<FilterGroup> localBeautyGroup = manager.getLocalBeautyGroups();
            if (localBeautyGroup != null && !localBeautyGroup.isEmpty()) {
                allGroup.addAll(localBeautyGroup);
            }
            boolean filterGroupContained = false;
            if (filterGroup != null) {
                for (FilterGroup currentGroup : allGroup) {
                    if (filterGroup.getNumber() == currentGroup.getNumber()) {
                        filterGroupContained = true;
                        break;
                    }
                }
            }

            if (filterGroup == null || !filterGroupContained) {
                ButtonDialog.ButtonDialogBuilder builder = new ButtonDialog.ButtonDialogBuilder(this);
                builder.setTitle(null)
                        .setMessage(getString(R.string.does_not_exist))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> applyCurrentFilter())
                        .setOnDismissListener((DialogInterface.OnDismissListener) null)
                        .setCancelable(true)
                        .setIconResId(R.drawable.flash_rabbit_ic)
                        .setCanceledOnTouchOutside(true);
                builder.create().show();
                groupLoading = false;
            } else {
                String themeId = webEntity.getItem();
                if (manager.isDownloaded(filterGroup)) {
                    groupLoading = false;
                    protocolSelectFilter(filterGroup, MathUtils.parseInt(themeId));
                    return;
                }
                ProtocolDownloadHelper.downloadFilterGroup(this, filterGroup, () -> {
                    FilterGroup localGroup1 = FilterUtils.findGroupByNumber(filterGroups, filterGroup.getNumber());
                    if (filterGroup != null) {
                        FilterRecommender.applyRecommendTypes(this, filterGroup.getFilterlists());
                    }
                    if (localGroup1 == null) {
                        int position = manager.getInsertPosition(filterGroups, filterGroup);
                        filterGroups.add(position, filterGroup);
                    } else {
                        mapper.refresh(this);
                    }
                    protocolSelectFilter(filterGroup, MathUtils.parseInt(themeId));
                    groupLoading = false;
                });
            }
        } else {
            switchFilterTab(1, false);
        }
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() ->
                tipView.show(message, 500, 1000, 300));
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    void updateDiyVisibility(ArMaterial arst) {
        boolean ar = false;
        if (arst != null && arst.isMontageAr()) {
            ar = true;
        }
        boolean filterTab = arFilterHelper.getCurrentTab() == 1;
        boolean diyAbtest = !AbTestUtils.isAbTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode());
        binding.mCbArDiySwitch.setVisibility((diyAbtest && ArMaterialConfig.isArDiyEnabled(this) && !ar && filterTab) ? View.VISIBLE : View.GONE);
        arFilterHelper.setDiyEnabled(ar && filterTab);
    }

    @Override
    public void onMaterialChanged(Object material, int localGroupNumber) {
        onArMaterialChanged((ArMaterial) material, localGroupNumber);
    }

    @Override
    public void onMaterialDialogResult(Object material, int result, String action) {
        onArDialogResult((ArMaterial) material, result, action);
    }

    private void forwardDialogResult(int requestCode, int resultCode, Intent data) {
        if (materialDialog != null) {
            materialDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }


    private void updateFlashLabel(boolean align) {
        boolean adjust = align && !com.renvozo.library.device.DeviceUtils.isVeryLongScreen();
        binding.cameraFragmentTop.flashText.setTextColor(adjust ? Color.WHITE : Color.BLACK);
        binding.cameraFragmentTop.flashText.setText(flashLabels[flashIndex]);
    }

    @Override
    public void updateSeekBar(boolean show, int progress, int max, boolean grayMode) {
        binding.mExportSb.setMax(max);
        binding.mExportSb.setProgress(progress);
        if (!grayMode) {
            setSeekBarDrawables(R.drawable.thumb_export_seekbar_yellow_icon, R.drawable.camera_export_seekbar_progress_yellow_bg);
        } else {
            setSeekBarDrawables(R.drawable.thumb_export_seekbar_white_icon, R.drawable.camera_export_seekbar_progress_white_bg);
        }
    }


    @Override
    public void onResumed() {
        activityResumed = true;
        if (isDressUpTipVisible()) {
            updateLightHint(false);
        }
        if (isDressUpTipVisible() && pausedWhileBusy) {
            List<String> tasks = MontageSessionManager.getInstance().getPendingEvents();
            Debug.b("yyp", "====================");
            for (String task : tasks) {
                Debug.b("yyp", "-----页面Restore event--->" + task);
            }
            Debug.b("yyp", "====================");

            cameraPresenter.restoreEvents(tasks);
            pausedWhileBusy = false;
        }

        if (com.elrovio.camera.movingaverage.MovingAverageFeature.isInTestGroup()) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.startOrResume();
            }
        }

        if (!SubscribePrefs.isSynced()) {
            SubscribePrefs.sync(this);
        }
    }

    private void handleArDiyEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (ArMaterialConfig.isArDiyEnabled(this) && !AbTestUtils.isAbTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            faceDetectEnabled = true;
            int item = MathUtils.parseInt(webEntity.getItem());
            ArDiyMaterial material = new ArDiyMaterialStore(this).getDiyMaterial(item);

            if (CameraPreferences.shouldShowArDiyGuide(this)) {
                new MtGuideDialog.MtGuideDialogBuilder()
                        .setVideoPath("beauty_ardiy_guide.mp4")
                        .setFirstFrame(R.drawable.ardiy_guide_first_frame)
                        .setPositiveListener((MtGuideDialog.PositiveClickListener) () -> enterArDiyMode(material))
                        .setNegativeListener((MtGuideDialog.NegativeClickListener) () -> {
                            isDiyMode = false;
                            createArGroupFragment();
                            binding.mCbArDiySwitch.setChecked(false);
                        })
                        .setSubtitle(getString(R.string.define_my_ar))
                        .setPositiveText(getString(R.string.enter_ar_diy_mode))
                        .setNegativeText(getString(R.string.next_time))
                        .build()
                        .show(getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
                CameraPreferences.setShowArDiyGuide(this, false);
            } else {
                enterArDiyMode(material);
            }
        }
    }


    /**
     * 设置拖动条图标与背景图片
     */
    @Override
    public void setSeekBarDrawables(final int thBgIconId, final int prBgIconId) {
        binding.mExportSb.post(() -> {
            binding.mExportSb.setThumb(com.renvozo.library.h.app.ResourceUtils.getDrawable2(thBgIconId));
            Drawable progressDrawable = com.renvozo.library.h.app.ResourceUtils.getDrawable2(prBgIconId);
            Rect oldProgressRect = binding.mExportSb.getProgressDrawable().getBounds();
            binding.mExportSb.setProgressDrawable(progressDrawable);
            binding.mExportSb.getProgressDrawable().setBounds(oldProgressRect);
        });
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        ThreadUtils.getMainHandler().post(() ->
                binding.lastFrameImage.setImageBitmap(bitmap));
    }

    public boolean handleWebEntity(WebEntity webEntity) {
        if (webEntity == null || cameraPresenter.getCameraParams() == null) return false;

        cameraPresenter.getCameraParams().setWebEntity(webEntity);
        return handleWebEntity();
    }

    public void applyArDiyMaterial(ArDiyMaterial material) {
        if (cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getCameraParams().getCameraMode() != 1) {
            arGroupFragment.selectTab(material.getGroupNumber());
            arGroupFragment.selectMaterial((int) material.getId());
            boolean isVideo = cameraPresenter.getCameraParams().getCameraMode() == 2;
            ArDiyMaterialUtils.indexOfMaterial(this, material.getGroupNumber(), material);
            reportArDiyClick(material, (int) material.getId(), isVideo ? "ardiy_validclick_video" : "ardiy_validclick");
            ArDiyParamStore.getInstance().setPartMaterial(material.getPart(), (int) material.getId());
            binding.diyHintView.setVisibility(View.GONE);
            ViewStubUtils.hide(binding.vsEditText);
            ViewStubUtils.hide(binding.vsLocation);
            cameraPresenter.hideArText();
            cameraPresenter.hideArLocation();
            dressUpViewModel.selectMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(material);
            refreshDiyGroup();
            toggleArMaterialFragment(1, false);
            updateArDiyButton();
        }
    }

    @Override
    public void onFlagChanged(boolean flag) {
        if (cameraViewModel != null) {
            cameraViewModel.getFlagData().postValue(flag);
        }
    }

    private void protocolSelectFilter(@NonNull FilterGroup filterGroup, int index) {
        Debug.b("cam log", "protocolSelectFilter-----");
        if (isFinishing() || filterGroup.getFilterList() == null || filterGroup.getFilterList().size() < 2) {
            return;
        }
        Filter defaultSelect = FilterUtils.findFilterInGroup(filterGroup, index);
        if (defaultSelect == null) {
            defaultSelect = filterGroup.getFilterlists().get(0);
        }
        if (defaultSelect == null) {
            return;
        }
        cameraPresenter.setFilter(defaultSelect);
        applyFilterSelection(defaultSelect, true);
        updateFilterTip(null);
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()) {
            beautyFilterViewModel.selectFilter(defaultSelect, true);
            beautyFilterFragment.selectTab(1, false);
        } else {
            switchArMaterialTab(1, true);
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
            Map<String, String> map = new HashMap<>(4);
            map.put("特效ID", String.valueOf(defaultSelect.getFilterId()));
            if(BeautyPreferences.isFilterRecommendEnabled(this)) {
                if (defaultSelect.getRecommendType() == 1) {
                    map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if (defaultSelect.getRecommendType() == 2) {
                    map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                } else {
                    map.put("是否用推荐滤镜", "否");
                }
            }
            map.put("type", "点击");
            map.put("滤镜列表是否展开", isSpecialMode() ? "是" : "否");

        }
    }

    private void selectArDiyMaterial(ArDiyMaterial material) {
        if (material == null) {
            toggleArMaterialFragment(1, false);
            updateArDiyButton();
            return;
        }
        if (ArDiyMaterialUtils.needsUpdate(material)) {
            DialogUtils.showUpdateDialog(this);
            return;
        }
        if (ArDiyMaterialUtils.isAvailable(material)) {
            applyArDiyMaterial(material);
        } else {
            if (comicWidget == null) {
                comicWidget = new LoadingDialog(this, R.style.updateDialog);
                comicWidget.setMessage(getString(R.string.dialog_down_mode));
                comicWidget.setCancelListener(di -> DiyDownloadManager.getInstance(this).cancel(material));
            }
            comicWidget.show();
            DiyDownloadManager.getInstance(this).download(this, material, true);
        }
    }

    @Override
    public void setPendingAction(boolean pending) {
        this.hasPendingAction = pending;
    }

    private void updateFlashToggles(int openFlash, int closeFlash) {
        if (closeFlash == -1) {
            binding.cbArBeauty.setVisibility(View.GONE);
            binding.cbArBeauty.setChecked(false);
        } else {
            binding.cbArBeauty.setVisibility(View.VISIBLE);
            updateLevelSlider(false, false);
        }

        if (openFlash == -1) {
            binding.cbArMarkup.setVisibility(View.GONE);
            binding.cbArMarkup.setChecked(false);
        } else {
            binding.cbArMarkup.setVisibility(View.VISIBLE);
            if (!binding.cbArBeauty.isChecked()) {
                updateLevelSlider(true, false);
            }
        }
    }

    private void reportArMaterialClick(ArMaterial material) {
        if (material == null) {
            return;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            ArAnalyAgent.logVideoArSelect(material.getNumber(), "Hot_0", material.getGroupNumber());
        } else {
            int downIndex = 1;
            if (arMaterialGroupFragment != null) {
                int selectedIndex = arMaterialGroupFragment.getSelectedIndex();
                if (material.getNumber() != 500016) {
                    downIndex = selectedIndex;
                }
            }
            ArAnalyAgent.logArSelect(material.getNumber(), downIndex, "Hot_0", currentSource);
        }
    }


    void prepareArMaterial(@NonNull ArMaterial material) {
        if (isFinishing()) {
            return;
        }
        arGroupFragment.selectMaterial(material.getNumber());
        material.setIsHideRed(1);
        if (material.getEnableText() == 1) {
            ViewStubUtils.show(binding.vsEditText);
            binding.vsEditText.getRoot().setOnClickListener(this);
        } else {
            ViewStubUtils.hide(binding.vsEditText);
            cameraPresenter.hideArText();
        }
        if (material.getLocations() == 0) {
            ViewStubUtils.hide(binding.vsLocation);
            cameraPresenter.hideArLocation();
        } else {
            setPressTipVisible(material.getLocations());
        }

        materialManager.markUsed(material);
        boolean isDefaultMaterial = material.getNumber() == 500016;
        dressUpViewModel.selectMaterial(material);
        selectedArMaterial = material;
        cameraPresenter.applyArMaterial(material, isDefaultMaterial ? 1 : -1);
        // A location material shows where the device is (and a weather material its weather).
        if (material.getLocations() != 0) {
            cameraPresenter.requestLocation(false, false);
        }
        showArTip(material);

        ViewStubUtils.hide(binding.arHintStub);
        ViewStubUtils.hide(binding.arGuideStub);
        if (filterEffectController != null) {
            filterEffectController.hideView();
        }
    }

    @Override
    public void onPanelTabSelected(int type) {
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()
                && cameraPresenter.getCameraParams().getCurrentSelectEffect() != 2) {
        }
    }

    public void openMovieEntity(WebEntity entity) {
        if (entity == null) {
            webEntityPending = false;
            return;
        }
        if(arFilterHelper.getPanelState() == 2
                && arFilterHelper.isStateFinished()) {
            setBottomControlsVisible(true);
        }
        arSearchDefaultLayout = false;
        FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
        if (mapper.getFilters() == null) {
            ToastUtils.showShort(this, R.string.does_unzip);
            if(ContextChecker.isNetworkAvailable(this)) {
                cameraPresenter.getFilterMapper().loadFilters(this);
                movieEffectFragment.setFilters(mapper.getFilters());
            }
            webEntityPending = false;
            return;
        }
        int filterId = MathUtils.parseInt(entity.getFilter());
        int faculaId = MathUtils.parseInt(entity.getFacula());
        Filter filter = mapper.getFilter(filterId);
        if (filter == null) {
            webEntityPending = false;
            return;
        }
        filter.setFaculaId(faculaId);
        cameraPresenter.applyMovieFilter(filter);
        if(movieEffectFragment.isAdded() && !movieEffectFragment.isHidden()) {
            movieEffectFragment.selectFilter(filter);
        } else {
            showMovieEffectFragment();
        }
    }

    private void setupArEntry(int index, boolean showDelayedTips) {
        boolean arGroupFragmentShown = ArMaterialConfig.isArDiyEnabled(ActivityCamera.this);
        boolean diyGuideShown;
        if (!isDiyMode && WebUriHandler.needAutoSelectAr(this) && !cameraPresenter.getCameraParams().isArProtocol()) {
            long arId = WebUriHandler.getDefaultArId(this);
            ArMaterial arMaterial;
            if (arId == 0) {
                arMaterial = CameraArMaterialManager.from(this).getMaterial(500016);
            } else {
                arMaterial = CameraArMaterialManager.getInstance().getMaterial((int) arId);
                // 找不到或未下载时回退到默认素材
                if (arMaterial == null || arMaterial.getIsDownload() != 1) {
                    arMaterial = CameraArMaterialManager.from(this).getMaterial(500016);
                }
            }
            if (arMaterial != null) {
                prepareArMaterial(arMaterial);
                reportArMaterialClick(arMaterial);
                arGroupFragment.selectTab(index);
            }
            if (CameraPreferences.isArDiyGuideNeeded(this)) {
                mHandler.postDelayed(() -> {
                    ViewStubUtils.show(binding.diyGuideStub);
                    CameraPreferences.setArDiyGuideNeeded(this, false);
                    mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
                }, 300L);
                diyGuideShown = true;
                arGroupFragmentShown = false;
            } else {
                diyGuideShown = false;
            }
            if(CameraArMaterialManager.getInstance().isAdjustable(arMaterial)) {
                arMaterialHelper.resetOffset();
                updateFlashToggles(arMaterial.getMakeLevel(), arMaterial.getBeautyLevel());
            }
            WebUriHandler.setNeedAutoSelectAr(this, false);
        } else if (showDelayedTips) {
            arGroupFragment.selectTab(index);
            diyGuideShown = false;
        } else if (CameraPreferences.isArDiyGuideNeeded(this)) {
            mHandler.postDelayed(() -> {
                ViewStubUtils.show(binding.diyGuideStub);
                CameraPreferences.setArDiyGuideNeeded(this, false);
                mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
            }, 300L);
            diyGuideShown = true;
            arGroupFragmentShown = false;
        } else {
            diyGuideShown = false;
        }
        if (ArMaterialConfig.isArDiyEnabled(this) && !WebUriHandler.isDiyTipShown(this) && !diyGuideShown) {
            mHandler.postDelayed(() -> {
                mHandler.removeCallbacksAndMessages(null);
                ViewStubUtils.show(binding.diyGuideStub);
                setupArTipLayout();
                WebUriHandler.setDiyTipShown(this, true);
                mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
            }, 300L);
        }
        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        boolean montageAr = arMaterial != null && arMaterial.isMontageAr();
        binding.mCbArDiySwitch.setVisibility(AbTestUtils.isAbTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) ||
                !arGroupFragmentShown || montageAr ? View.GONE : View.VISIBLE);

        if(binding.mCbArDiySwitch.getBackground() == null) {
            binding.mCbArDiySwitch.setBackgroundResource(R.drawable.ar_diy_switch_selector);
        }

        showArCountHint();
    }

    public void showArMaterial(ArMaterial arMaterial, int tab) {
        selectArMaterial(arMaterial, tab);
        reportArMaterialClick(arMaterial);
    }

    private void exitArMode(boolean needClearSelectedArData, boolean isLast) {
        if (cameraPresenter.getCameraParams().getCurrentArMode() == 1) {
            resetArState(false);
        } else {
            toggleArMaterialFragment(1, false);
            Application context = getApplication();
            if (cameraPresenter.getCameraParams().isLastIsGiphy() && giphyStateHelper.isGiphyShown()) {
                giphyStateHelper.setGiphyShown(false);
            }
            if (materialManager.getGroups() == null && needClearSelectedArData) {
                if (!ArMaterialConfig.isDownloaded(this) || !ArMaterialConfig.isUpdated(this)) {
                    materialManager.loadFromDb(context);
                    new ArDataPreloader(context).execute();

                }
            }
        }
        if (isLast) {
            arGroupFragment.clearSelection();
        }
    }

    private void applyFilterSelection(Filter filter, boolean changeCategory) {
        if (filter != null) {
            applyFilter(filter, null, changeCategory);
            refreshPicturePanel();
        }
    }

    private Fragment getPanelFragment(int mode, boolean performHide) {
        BaseFragment fragment;

        if (performHide) {
            hideBeautyAndMakeupFragments();
        }
        if (mode == 2) {
            if (beautyFaceFragment == null) {
                beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.FRAGMENT_TAG);
                if (beautyFaceFragment == null) {
                    beautyFaceFragment = BeautyFaceFragment.newInstance(true);
                }
            }
            fragment = beautyFaceFragment;
        } else {
            if (makeupFragment == null) {
                makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
                if (makeupFragment == null) {
                    makeupFragment = new MakeupFragment();
                }
            }
            fragment = makeupFragment;
        }
        return fragment;
    }

    /** The AR group panel's fragment closed: an open AR panel closes as the AR button closes it. */
    public void closeArPanel() {
        if (arFilterHelper.getPanelState() == 1) {
            toggleArMaterialFragment(1, false);
        }
    }

    private void toggleArMaterialFragment(int index, boolean closeWhenEmpty) {
        Debug.h("cam", "ActivityCamera showOrHideArMaterialFragment start");
        if (!hasArMaterialBlock()) {
            return;
        }
        if (arGroupFragment == null) {
            createArGroupFragment();
        }
        if(closeWhenEmpty && index == 6) {
            arGroupFragment.setEnterSource("协议跳转");
        }
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();

        if (arFilterHelper.getPanelState() != 1) {
            if (cameraPresenter.getCameraParams().isLastIsGiphy()) {
                arFilterHelper.showGiphyPanel(cameraParams.getPictureRatio(),
                        giphyMaterialFragment, getSupportFragmentManager(), false, null);
                cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            } else {
                arFilterHelper.showArPanel(cameraParams.getPictureRatio(),
                        filterParams, arGroupFragment, getSupportFragmentManager());
                hideTipIfShown();
                if (!cameraPresenter.getCameraParams().isShowArGiphy()) {
                    setupArEntry(index, closeWhenEmpty);
                }
            }
            binding.arTopBar.setVisibility(!cameraViewModel.isCapturing()
                    && (!cameraPresenter.getCameraParams().isShowArGiphy()
                    && !cameraPresenter.getCameraParams().isLastIsGiphy()
                    || getDisplayState() == 1) ? View.VISIBLE : View.GONE);
            cameraPresenter.setArPanelShown(true);
            ViewStubUtils.hide(binding.modeSwitchStub);
            setBottomControlsVisible(false);
        } else {
            cameraPresenter.setArPanelShown(false);
            arFilterHelper.hideArPanel(cameraParams.getPictureRatio(), getSupportFragmentManager());
            runPendingMontage();
            ViewStubUtils.showIfInflated(binding.modeSwitchStub);
            setBottomControlsVisible(true);
        }
        if (!SubscribePrefs.isSubscribed()) {
            getString(R.string.ad_slot_rewardedvideo_ad);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }

        Debug.h("cam", "ActivityCamera showOrHideArMaterialFragment end");
    }

    @Override
    public void onFilterPositionChanged(int panelMode, int position) {
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()
                && !cameraPresenter.getFilterParams().isLastClickAr()) {
            beautyFilterViewModel.scrollToPosition(position, 0, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent.State event) {
        if (!event.isArDiy()) {
            return;
        }
        ArDiyMaterial material = (ArDiyMaterial) event.getMaterial();
        switch (event.getState()) {
            case 0:
                comicWidget.dismiss();
                applyArDiyMaterial(material);
                break;
            case 1:
                DialogUtils.showDownloadFailedDialog(this);
                comicWidget.dismiss();
                break;
            case 2:
                comicWidget.setProgress(material.getTotalProgress());
                break;
            case 3:
                comicWidget.dismiss();
                break;
            default:
                break;
        }
    }

    private void reportGifClick(String tab, String name) {
        Map<String, String> map = new HashMap<>(4);
        map.put("gif_id", name);
        map.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
    }

    @Override
    public void onPanelDismissed(int tab) {
        indicatorBar.reset();
    }

    public void selectArMaterial(ArMaterial m, int tab) {
        if (m == null || cameraPresenter.getCameraParams().getCameraMode() == 3) {
            return;
        }
        if(cameraPresenter.getCameraParams().getCameraMode() == 1) {
            return;
        }
        if (!materialManager.isInitialized()) {
            materialManager.initialize(this);
        }
        arGroupFragment.selectTab(tab);
        arGroupFragment.selectMaterial(m.getNumber());
        if (ArExpiryTable.isTimeLimitedMaterial(m) && !m.isTravelArUsed()) {
            m.setTravelArUsed(true);
            ArMaterialConfig.setTravelArUsed(this, m.getId().longValue(), true);
        }
        prepareArMaterial(m);
        if (WebUriHandler.needAutoSelectAr(this)) {
            WebUriHandler.setNeedAutoSelectAr(this, false);
        }
        getDiyListener().setMaterial(m);
        if (m.getLocations() != 0) {
            boolean upLocation = m.getLocations() == 1;
            if (upLocation) {
                cameraPresenter.moveArUp();
            } else {
                cameraPresenter.moveArDown();
            }
            cameraPresenter.setArLocation(upLocation, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMontageResult(MontageRequester.MontageEvent event) {
        cameraPresenter.finishMontageRequest();
        if (isFinishing()) {
            return;
        }
        hideLoadingIndicator();
        dismissLoading();
        binding.dressUpLoadingView.setVisibility(View.GONE);
        int result = event.getResult();
        if (result == 2) {
            if (event.getSource() == 0) {
                ToastUtils.show(this, getString(R.string.montage_upload_take_failed_tip));
            } else {
                ToastUtils.show(this, getString(R.string.montage_upload_photo_failed_tip));
            }
        } else if (result == 1) {
            ToastUtils.show(this, getString(R.string.montage_internet_error));
        }
        if (result != 0) {
            dismissMontageDialog();
            return;
        }
        CameraGlobals.montageRequesting = false;
        cameraPresenter.finishMontageRequest();
        ArMaterial material = event.getMaterial();
        dressUpViewModel.selectMaterial(material);
        cameraPresenter.setMontageMaterial(material);
        exitArMode(false, false);
        getArGroupListener().onMaterialToggled(false, material, 0);
        cameraPresenter.setMontageEditMode(false);
        CameraConstants.isFullRatioEnabled = false; // the face shot is over: the restored layout follows the picture ratio
        restoreAfterMontage();
        materialManager.addMontageMaterial(material);
        List<ArMaterial> originList = CameraArMaterialManager.getInstance().getMaterialsByGroup(6);
        Map<String, String> map = new HashMap<>(8);
        map.put("来源", event.getSource() == 0 ? "拍照" : "导图");
        map.put("创建个数", new StringBuilder().append("").append(originList != null ? originList.size() - 1 : 0).toString());
        map.put("创建时间", "" + event.getCostTime());
        map.put("性别", event.isMale() ? "男" : "女");
        CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_animeme", false);

    }

    public static CameraViewModel obtainCameraViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    @Override
    public void updateDeleteState(boolean hover, boolean ready) {
        binding.ivArgiphyDelete.setImageDrawable(hover && ready
                ? com.renvozo.library.h.app.ResourceUtils.getDrawable2(R.drawable.ar_giphy_delete_press_icon)
                : com.renvozo.library.h.app.ResourceUtils.getDrawable2(R.drawable.ar_giphy_delete_icon));

        if (hover && binding.ivArgiphyDelete.getVisibility() != View.VISIBLE) {
            binding.ivArgiphyDelete.setVisibility(View.VISIBLE);
            binding.bottomBar.getRoot().setVisibility(View.GONE);
            binding.filterBarBinding.getRoot().setVisibility(View.GONE);
            setBottomControlsVisible(false);
        } else if (!hover && binding.ivArgiphyDelete.getVisibility() != View.GONE) {
            binding.ivArgiphyDelete.setVisibility(View.GONE);
            binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
            binding.filterBarBinding.getRoot().setVisibility(cameraPresenter.filterBarHidden ? View.GONE : View.VISIBLE);
            setBottomControlsVisible(true);
        }
    }

    @Override
    public void onCameraStateChanged(boolean needHideFaceChange) {
        if (needHideFaceChange)
        {
            updateBeautyButtonPosition();
            arFilterHelper.updateLayout(cameraPresenter.getCameraParams());
            updatePictureRatio();
        }
        handleBackPressed();


        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (isArCoreInUse()&&arMaterial!=null&&arMaterial.getArCoreType()!=4)
        {
            binding.mCameraButton.setEnabled(false);
            binding.bottomBar.secondaryButton.setEnabled(false);
        }else {
            binding.mCameraButton.setEnabled(true);
            binding.bottomBar.secondaryButton.setEnabled(true);
        }
    }


    private void showArTip(@NonNull ArMaterial arMaterial) {
        String countdownString = arMaterial.getArOnlineText();
        if (!TextUtils.isEmpty(countdownString) && cameraPresenter.getCameraParams().getArTipType() == 1) {
            tipView.show(countdownString, 0, 1000, 2000);
        }
    }

    @Override
    public void setCountdownSeconds(int countDown) {
        countdownSeconds = countDown;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        this.finish();
    }


    public static MontageMaterialViewModel obtainMontageMaterialViewModel(FragmentActivity fragmentActivity) {
        return ViewModelProviders.of(fragmentActivity).get(MontageMaterialViewModel.class);
    }


    private void togglePopup(View topbar, CameraParamsModel model) {
        if (filterPopup == null) {
            filterPopup = new CameraSettingPopup(this, cameraPresenter.getCameraParams(), tipView, topbar);
            filterPopup.setCallback(new CameraUiListener());
        }
        if (filterPopup.isShowing()) {
            handleBackPressed();
        } else {
            boolean openFace = cameraPresenter.getCameraParams().getCameraMode() == 3;
            filterPopup.setFastCaptureVisible(openFace);
            if (shouldShowFilterHint()) {
                if (filterEffectController != null) {
                    filterEffectController.hideView();
                }
            }


            filterPopup.showAtAnchor(topbar, 0, DeviceUtils.dpToPxInt(8.0F), 17, cameraPresenter.getCameraParams(), cameraPresenter.getFilterParams());
            ViewStubUtils.hide(binding.popupStub);
        }
    }


    private class CameraUiListener implements CameraSettingPopup.SettingPopupCallback {

        @Override
        public void onFlashClicked() {
            updateFlashState();
        }

        @Override
        public void onFastCaptureToggled(boolean needFastCapture) {
            cameraPresenter.setFastCapture(needFastCapture);
        }

        @Override
        public void onLightenClicked() {
            cameraPresenter.switchLighten();
            filterPopup.updateLighten(cameraPresenter.getCameraParams(),true);
        }
    }


    @Override
    public void onBeautyTabChanged(@CameraAnnotations.BeautyTab int tabType, int[] tabIds, boolean retouchMode) {
        final Fragment beautyFaceFragment = this.beautyFaceFragment;
        if (beautyFaceFragment != null && beautyFaceFragment.isAdded() &&
                !beautyFaceFragment.isHidden() && cameraViewModel != null) {
            if (tabType == 4
                    || !cameraPresenter.getFilterParams().isLastClickAr()) {

                cameraViewModel.getIntEventLiveData().postValue(tabIds[tabType]);

            }
        }
    }


    @SuppressLint("RestrictedApi")
    private boolean dispatchCameraKey(KeyEvent keyEvent) {
        CameraParamsModel params = cameraPresenter.getCameraParams();
        FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
        if (params.getCameraMode() != 1) {
            if (paramsModel.getArMaterialEntity() != null
                    && paramsModel.getArMaterialEntity().getBgmFlag() == 1) {
                return super.dispatchKeyEvent(keyEvent);
            }
        }
        gestureWidget.handleKeyEvent(keyEvent);
        return true;
    }

    @Override
    public void setCaptureEnabled(boolean isShow, boolean isUsable) {
        if (isShow) {
            binding.mCameraButton.setClickable(true);
            ThreadUtils.getMainHandler().postDelayed(() -> {
                binding.mCameraButton.setAlpha(1f);
            }, 100);
        } else {
            binding.mCameraButton.setClickable(false);
            ThreadUtils.getMainHandler().postDelayed(() -> {
                binding.mCameraButton.setAlpha(0.5f);
            }, 100);
        }
        if (isUsable) {
            arFilterHelper.updateLayout(cameraPresenter.getCameraParams());
            if (arStatusHelper != null)
                arStatusHelper.show(this, cameraPresenter.getCameraParams());
        }
    }

    @Override
    public void onFilterOptionsChanged(Filter filter, boolean isBlur, boolean isDark) {
        final Fragment filterFragment = this.beautyFilterFragment;
        if (filterFragment != null && filterFragment.isAdded()) {
            BeautyFilterViewModel viewModel = this.beautyFilterViewModel;
            if (viewModel != null) {
                viewModel.selectFilter(filter, false);
                this.beautyFilterViewModel.setShareOptions(isBlur, isDark);
            }
        }
    }

    @Override
    public void onMovieFilterChanged(Filter filter) {
        Fragment fragment = movieEffectFragment;
        if (fragment != null && fragment.isAdded()) {
            movieEffectFragment.selectFilter(filter);
        }
    }

    @Override
    public void onFilterAlphaChanged(int filterId, int alpha) {
        MovieEffectFragment fragment = movieEffectFragment;
        if (fragment != null) {
            fragment.setSeekProgress(alpha);
        }
    }

    @Override
    public void onFilterSelected(Filter filter, boolean exists) {
        if (filter == null) {
            return;
        }
        applyFilter(filter, exists);
        cameraPresenter.getFilterParams();
    }

    @Override
    public void startTiming(int timeSeconds, TimingHint.TimingCallback listener) {
        if (loadingHelper == null) {
            loadingHelper = new LoadingHelper(this, 1);
            loadingHelper.setText(com.google.android.material.R.string.abc_activity_chooser_view_see_all);

            ViewStubUtils.getOrInflate(binding.mTimingIV);
            arBottomHelper = new TimingHint(this, (ImageView) binding.mTimingIV.getRoot(), loadingHelper);
        }
        arBottomHelper.start(timeSeconds, listener);
    }

    private void showFilterTip(Filter filterEntity, Runnable pendingTask, boolean isChange) {
        if (TextUtils.isEmpty(filterEntity.getName())) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            return;
        }

        if((cameraPresenter.getCameraParams().getCameraMode() == 3))
        {
            String tip = filterEntity.getName();
            tipView.show(tip, 0, 0, 1000);
        }else {
            filterEffectController.setMode(cameraPresenter.getCameraParams().getPictureRatio(),binding.mMTCameraLayout.getMarginTopOfDisplayArea());
            int groupNum = filterEntity.getGroupNumber();
            FilterGroup filterGroup = ArDatabaseFactory.queryById(this, FilterGroup.class, groupNum);

            filterEffectController.showFilter(filterEntity, filterGroup, shouldShowFilterHint(), isChange);
        }
    }

    public void switchFilterTab(int filter, boolean fromSelect) {
        if (filter == 2) {
            ViewStubProxy guideStub = binding.filterGuideStub;
            if (guideStub != null && guideStub.isInflated()) {
                ActivityTracker.setFilterTabNew(this, false);
            }
            ViewStubUtils.remove(binding.filterGuideStub);
        }
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();

        int count = CameraPreferences.getFilterGuideCount(this);
        if (arFilterHelper.getBottomPanelType() != 3){
            showBeautyFilterFragment();
            List<FilterGroup> ob =  cameraPresenter.getFilterRepository().loadFilterGroups(this);
            Debug.d("filtergroup",ob==null?"":ob.size()+"");
            if (ob != null && !ob.isEmpty() && FilterConfig.isProcessInternal(this)) {
                int type = CameraPreferences.getFilterTabType();
                boolean pro       = type == 1;
                if(count<=2&&pro){
                    CameraPreferences.setFilterGuideCount(this, count+1);
                }
                FilterParamsModel paramsModel1 = cameraPresenter.getFilterParams();
                beautyFilterViewModel.setFilterGroups(ob);
                beautyFilterViewModel.setShareOptionsAndFilter(paramsModel1.isFilterBlur(), paramsModel1.isFilterDark(), paramsModel1.getFilter(), fromSelect);
                beautyFilterFragment.selectTab(filter);

                cameraPresenter.setFilterTab(filter);
                cameraPresenter.setFilterPanelShowing(true);

                ViewStubUtils.hide(binding.filterGuideStub);
                if (!SubscribePrefs.isSubscribeActive()) {
                    getString(R.string.ad_slot_rewardedvideo_ad);
                }
                filterPanelHidden = false;

                binding.filterMask.setVisibility(cameraViewModel.isFullScreenMode() ?View.GONE: View.VISIBLE);
                arFilterHelper.showFilterPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                        getSupportFragmentManager(), pro ? beautyFilterFragment : getPanelFragment(type,false));
                updateFilterTab(type);

                indicatorBar.setTabSelected(type);

                if(count+1==2&&pro)
                {
                    ViewStubUtils.show(binding.filterGuideStub);

                }
            } else {
                ToastUtils.show(this, R.string.does_unzip);
                return;
            }
            onFilterPanelVisibility(false);
        } else {
            arFilterHelper.hideFilterPanel(paramsModel.getPictureRatio(),
                    getSupportFragmentManager()
            );

            ViewStubUtils.showIfInflated(binding.filterGuideStub);

            cameraPresenter.setFilterPanelShowing(false);
            runPendingMontage();
            onFilterPanelVisibility(true);
        }
    }

    private void addArGroupFragments(FragmentTransaction transaction) {
        if (getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment") == null) {
            transaction.add(R.id.bottom_fragment_container, getDiyGroupFragment(), "ArDiyGroupFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment") == null) {
            transaction.add(R.id.bottom_fragment_container, getMaterialGroupFragment(), "ArMaterialGroupFragment");
        }
    }


    public void onArDialogResult(ArMaterial arEntity, int priorityRule, String tag) {
        if ("BaseArInAppDialog".equals(tag)) {
            if (priorityRule == 1) {
                if (currentArMaterial != null && arEntity != null) {
                    if (currentArMaterial.getId().equals(arEntity.getId())) {
                        int gnm = arEntity.getIsHot() != 1 ? arEntity.getGroupNumber() : 1;
                        selectArMaterial( arEntity, gnm);
                        currentArMaterial = null;
                    }
                }
            }
        }
    }

    private void toggleArGiphy(int priorityRule, boolean needTransparent, String searchKey) {
        if (!canShowArPanel()) {
            return;
        }
        if(giphyMaterialFragment==null) {
            showArGiphyFragment();
        }
        if (arFilterHelper.getArPanelType() != 8) {
            cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            if (arStateHelper.isShown()) {
                arStateHelper.setShown(false);
            }
            arFilterHelper.showGiphyPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    giphyMaterialFragment,
                    getSupportFragmentManager(), needTransparent,searchKey
            );
        } else {
            binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
            cameraPresenter.getCameraParams().setShowArGiphyDialog(false);
            if (arStateHelper.isShown()) {
                arStateHelper.setShown(true);
            }
            if (priorityRule == 1) {
                runPendingMontage();
            }
            arFilterHelper.showArPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    cameraPresenter.getFilterParams(),
                    arGroupFragment,
                    getSupportFragmentManager(), priorityRule);
        }
    }


    private void reportFilterUsage(Filter filter,int priorityRule,boolean click) {
        if (filter == null) {
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("", String.valueOf(priorityRule));
        String noValue = "";
        if(BeautyPreferences.isFilterRecommendEnabled(this))
        {
            if(filter.getRecommendType()==1)
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4f7f\u7528\u4e2a\u4eba\u63a8\u8350\u6ee4\u955c");
            else if(filter.getRecommendType()==2)
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4f7f\u7528\u5730\u533a\u63a8\u8350\u6ee4\u955c");
            else
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "");
        }
        map.put("type", click ? "" : "");
        map.put("\u6ee4\u955c\u5217\u8868\u662f\u5426\u5c55\u5f00", isSpecialMode() ? "" : noValue);
    }

    private void reportGiphySearch(String query, String faceTemplateId, String type) {
        String previous = cameraPresenter.getCameraParams().getArGiphySearchKey();
        if(previous!=null&&!TextUtils.isEmpty(previous))
        {
            Map<String, String> map = new HashMap<>(4);
            map.put("", previous);
            map.put("", query);
            map.put("", cameraPresenter.getCameraParams().isGiphyProtocol() ?"deeplink": "");
            map.put("gif_id", type);
        }
    }

    private void reportArDiyMaterial(ArDiyMaterial diyMaterial, String eventId)
    {
        Map<String, String> map = new HashMap<>(4);
        map.put("", diyMaterial.getId()+"");
        map.put("", "ARDIY" + diyMaterial.getGroupNumber());
    }

    private void reportArDiyClick(ArDiyMaterial diyMaterial, int id, String eventId)
    {
        Map<String, String> map = new HashMap<>(4);
        map.put("\u624b\u52a8\u70b9\u51fb\u66f4\u6362\u7d20\u6750", diyMaterial.getId()+"");
        map.put("", "ARDIY" + diyMaterial.getGroupNumber()+"_"+id);
    }

    @Override
    public void showArGuide(int id, int priorityRule, String arGuideDetailUrl) {
        if (CameraPreferences.isArGuideEnabled(this)) {
            if (!TextUtils.isEmpty(arGuideDetailUrl)  && captureFinishedCallback == null) {
                captureFinishedCallback = new CaptureFinishedHandler(this, arGuideDetailUrl, id, priorityRule);
            }
        }
    }

    @Override
    public void showFilterGroup(FilterGroup data, final CameraStateHelper.CameraStateListener innerHandler, String arguments, boolean isNetworkValid) {
        if(this.isFinishing())
        {
            return;
        }

        if(activityResultHandler !=null)
        {
            activityResultHandler =null;
        }

        activityResultHandler = new FilterSelectDialog(this,data).setSource("selfie_select");
        activityResultHandler.setSource(arguments).setNetworkValid(isNetworkValid).setListener(new CameraListenerProxy(this,innerHandler));
        activityResultHandler.show();
    }

    @Override
    public void onPreviewTouch(MotionEvent event) {
        if (gestureWidget == null) {
            gestureWidget = new GestureHelper(this, new CameraGestureListener());
        }
        if (arFilterHelper.getBottomPanelType() == 0
                && CameraPreferences.isTouchCaptureEnabled(this)
                && scrollOffset < DeviceUtils.dpToPxInt(5f)
                && !slideActive
                &&
                !cameraViewModel.isFullScreenMode()) {
            if (!CameraConstants.isFullRatioEnabled) {
                binding.mCameraButton.handleTouch(event);
            }
        }
        getDiyListener().onTouchEvent(event);
        gestureWidget.onTouchEvent(event);
    }


    public boolean checkLocationPermission(final ArMaterial arEntity, final int selectedId) {
        if (arEntity == null) {
            return false;
        }
        if (arEntity.getLocations() == 0) {
            return true;
        }

        final List toggles = PermissionChecker.getMissingPermissions(getApplicationContext());
        if (toggles == null || toggles.isEmpty()) {
            return true;
        } else {
            DebugSwitch.showDialog(this,
                    getString(R.string.ar_loc_ask_for_location),
                    this.getString(R.string.ar_loc_to_allow_location),
                    this.getString(R.string.ok),
                    (dialog, which) -> {
                        selectedArMaterial = arEntity;
                        selectedMaterialIndex = selectedId;
                        cameraPresenter.requestPermissions(toggles, 2);
                    },
                    this.getString(R.string.no_thanks),
                    (dialog, which) -> {
                        prepareArMaterial(arEntity);
                    },
                    null,
                    false);
            return false;
        }
    }


    public void showDownloadDialog(Activity activity,
                                   MaterialDownloadHelper.OnResultListener downloadListener,
                                   String entity,
                                   int type) {

        if(activity ==null)
        {return;}

        String FILE_SIZE = activity.getString(R.string.file_size);
        String fileAcceptNew = FILE_SIZE + "";

        if (NetworkUtils.isNetworkConnected(activity)) {

            if (!ImageSegmentExecutor.getInstance().isDownloading(1)) {
                if (!NetworkUtils.isWifi(activity)) {
                    if (!activity.isFinishing() && type == 3) {
                        if (dialogAnchorView == null || (dialogAnchorView != null && !dialogAnchorView.isShown())) {
                            dialogAnchorView = DialogUtils.createMessageView(activity, activity.getString(R.string.dialog_down_mode_3g), -16777216, 15);
                            DialogUtils.showViewDialog(activity, dialogAnchorView,
                                    activity.getString(R.string.update_now),
                                    activity.getString(R.string.dialog_down_mode_3g_later),
                                    new MaterialDownloadCallback(this, activity, downloadListener, entity, fileAcceptNew, FILE_SIZE),
                                    false,
                                    false);
                        }
                    }
                    return;
                }
                if (type == 3) {
                    showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE, true);
                } else {
                    showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,false);
                }
            } else if (type == 3) {
                showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,true);
            } else {
                showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,false);
            }

        } else if (type == 3) {
            if (dialogAnchorView == null || (dialogAnchorView != null && !dialogAnchorView.isShown())) {
                dialogAnchorView =  DialogUtils.createMessageView(activity, activity.getString(R.string.dialog_down_mode_no_wifi), -16777216, 15);
                DialogUtils.showViewDialog(activity, dialogAnchorView,
                        activity.getString(R.string.dialog_i_konw),
                        null,
                        new ResultCallback(this,downloadListener),
                        false,
                        false);
            }
        }
    }

    final void showDownloadProgress(Activity activity,
                                    Filter filter,
                                    MaterialDownloadHelper.OnResultListener downloadListener,
                                    String entity,
                                    String acceptNew,
                                    String fileSize,
                                    boolean canSkip) {

        if(downloadDialog==null) {
            downloadDialog =new LoadingDialog(activity, R.style.updateDialog);
         downloadDialog.setMessage(activity.getString(R.string.dialog_down_mode));
         downloadDialog.setCancelListener(dialog -> {
             ImageSegmentExecutor.getInstance().cancelDownload();
             if (downloadListener != null) {
                downloadListener.onResult(filter, false);
        }
        });
        }

        downloadDialog.setMessage(activity.getString(R.string.dialog_down_mode));
        if (!activity.isFinishing()&&canSkip) {
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
        }

        ImageSegmentExecutor.getInstance().addListener(
                new MaterialProgressCallback(this,acceptNew,fileSize,activity,downloadListener,filter,entity,canSkip));
        if(acceptNew.equals(fileSize+"")
                &&!ImageSegmentExecutor.getInstance().isDownloading(1)
                ) {
            ImageSegmentExecutor.getInstance().startDownload(1, entity);
        }
    }



    @Override
    public void showIntensityTip(String changeName, int priorityRule, boolean isButtonTip) {
        int filterIntensity = priorityRule;
        boolean hasIntensityChanged = filterIntensity > 0;
        changeName = changeName + "\n" + (hasIntensityChanged ? "+ " : filterIntensity < 0 ? "- " : "") + Math.abs(filterIntensity);
        if (isButtonTip) {
            tipView.show(changeName, 0, 0, 600);
        } else {
            tipView.show(changeName, 0, Integer.MAX_VALUE, 0);
        }
    }

    /**
     * 根据布局状态设置 GIF 删除按钮的位置及其点击区域（按屏幕宽高比例计算）。
     *
     * @param isInit      为 false 时，按钮边距的更新投递到主线程执行
     * @param layoutState 当前布局状态
     */
    private void updateGifDeleteRect(boolean isInit, int layoutState) {
        int screenHeight = cameraPresenter.getCameraParams().getScreenHeight();
        int screenWidth = cameraPresenter.getCameraParams().getScreenWidth();
        Rect deleteRect = cameraPresenter.getCameraParams().getGifDeleteRect();
        if (deleteRect == null) {
            deleteRect = new Rect();
            cameraPresenter.setGifDeleteRect(deleteRect);
        }
        switch (layoutState) {
            case 2:
                setViewMargins(isInit, binding.ivArgiphyDelete, (int) (screenHeight * 0.52), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.52),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.6));
                break;
            case 1:
                setViewMargins(isInit, binding.ivArgiphyDelete, (int) (screenHeight * 0.58), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.58),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.66));
                break;
            case 3:
                setViewMargins(isInit, binding.ivArgiphyDelete, (int) (screenHeight * 0.8), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.8),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.88));
                break;
        }
    }

    private void setViewMargins(boolean isInit, View v, int top, int left) {
        if (!isInit) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) v.getLayoutParams();
                    params.setMargins(left, top, 0, 0);
                    v.setLayoutParams(params);
                }
            });
            return;
        }
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) v.getLayoutParams();
        params.setMargins(left, top, 0, 0);
        v.setLayoutParams(params);
    }

    @Override
    public void showToast(String text) {
        tipView.show(text, 500, 2000, 300);
    }

    public void applyFragmentState(boolean phone, FrEntity filterId) {
        cameraPresenter.applyFrEntity(phone, filterId);
    }

    /**
     * 开关Ar搜索面板，第一次调用时懒加载搜索页
     */
    private void updateArSearch(boolean search, String keyword) {
        if (!canShowArSearch()) {
            return;
        }
        if (arSearchFragment == null) {
            showArSearchFragment();
        }
        arSearchFragment.setPendingSearch(search, keyword);
        if (cameraPresenter.getCameraParams().getArSearchLayoutState() != 9) {
            setArSearchHeight(1);
            updateLightHint(false);
            showGifCameraTip();
            hideTipIfShown();
            updateArDiyButton();
            com.elrovio.camera.mvp.ar.ViewStubUtils.hide(binding.arTipStub);
            tipView.clear();
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setScrollEnabled(true);
            }
            arSearchShowing = true;
            arFilterHelper.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setPanelShown(false);
            }
        } else {
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setPanelShown(true);
            }
            binding.searchMask.setVisibility(View.GONE);
            arSearchShowing = false;
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setScrollEnabled(false);
            }
            arFilterHelper.showGroupFragment(cameraPresenter.getCameraParams().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), true);
            updateLightHint(true);
        }
        arSearchFragment.setPanelMode(cameraPresenter.getCameraParams().getPictureRatio());
    }

    @Override
    public void showMontageLoading(String filterName, Bitmap orgMaterial) {
        binding.shotLayout.setVisibility(View.GONE);
        binding.cameraFragmentTop.mRlTopBar.setVisibility(View.GONE);
        if (montageDialog == null) {
            montageDialog = (MontageDialog) getSupportFragmentManager().findFragmentByTag("MONTAGE_LOADING_DIALOG");
        }
        if (montageDialog == null) {
            montageDialog = new MontageDialog();
            montageDialog.setCancelListener(dialog -> showFaceRectArea());
        }
        montageDialog.setImageSource(filterName, orgMaterial);
        if (!montageDialog.isAdded() &&
                !montageDialog.isVisible() &&
                !getSupportFragmentManager().isStateSaved()) {
            montageDialog.show(getSupportFragmentManager(), "MONTAGE_LOADING_DIALOG");
        }
    }

    @Override
    public void applyArMaterial(ArMaterial arMaterial) {
        hideMontageFragments();
        if (arGroupFragment != null) {
            arGroupFragment.selectMaterial(arMaterial.getNumber());
            arGroupFragment.refresh();
        }
    }

    public void onArMaterialChanged(ArMaterial material, int arClickPosi) {
    }

    @Override
    public boolean consumeBack(boolean consume) {
        return false;
    }

    @Override
    public boolean canHandle(boolean consume) {
        return false;
    }

    @Override
    public void setEffectEnabled(boolean consume) {

    }

    @Override
    public void onStateChanged() {

    }

    public void onPanelVisibility(boolean visibility) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    private void handleResult(int requestCode, Intent data) {
    }

    public static MontageDressUpViewModel obtainMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageDressUpViewModel.class);
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule value) {
        if (cameraPresenter != null) {
            cameraPresenter.applyBeautyConfig(value);
        }
    }

    public void applyBitmap(Bitmap bitmap, int mode) {
        if (cameraPresenter != null) {
            cameraPresenter.applyBitmap(bitmap, mode);
        }
    }

    public void clearPendingUpdates() {
    }

    class CameraGestureListener extends GestureHelper.GestureListener {
        private float shownY = DeviceUtils.getScreenLongSide(ActivityCamera.this) / 2 - binding.galleryPanel.getHeight() / 2;
        private float hiddenY = DeviceUtils.getScreenLongSide(ActivityCamera.this) + DeviceUtils.dpToPxInt(100.0F);
        private float offscreenY = -DeviceUtils.dpToPxInt(100.0F);
        private ValueAnimator slideAnimator;
        private SlideAnimatorListener slideListener = new SlideAnimatorListener();
        private float dragStartX = 0;
        private float dragStartY = 0;
        private float dragX = 0;
        private float dragY = 0;
        private boolean gestureEnabled = true;
        private float targetY = 0;
        private static final float SWIPE_THRESHOLD = 196F;

        private void showPreviousFilter() {
            if (isCaptureInProgress()) return;
            if (filterPopup != null && filterPopup.isShowing()) filterPopup.dismiss();
            if (beautyFilterFragment != null && arFilterHelper.getState() == 3) {
                beautyFilterFragment.showPrevious();
            } else {
                Filter filter = cameraPresenter.getPreviousFilter();
                if (filter != null) {
                    reportFilterUsage(filter, filter.getFilterId(), true);
                }
                if (FilterUtils.isSpecialFilter(filter) && arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.scrollToSelected();
                }
            }
        }

        private void showNextMovieFilter() {
            FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
            if (mapper.getCallback() == null) {
                mapper.setCallback(ActivityCamera.this);
            }
            Filter filter = mapper.findFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            if (filter != null) {
                cameraPresenter.selectFilter(filter);
                applyMovieFilter(filter, true);
                if (movieEffectFragment != null) {
                    movieEffectFragment.selectFilter(filter);
                }
            }
        }

        private void showNextFilter() {
            if (isCaptureInProgress()) return;
            if (beautyFilterFragment != null && arFilterHelper.getState() == 3) {
                beautyFilterFragment.showNext();
            } else {
                Filter filter = cameraPresenter.getNextFilter();
                if (filter != null) {
                    reportFilterUsage(filter, filter.getFilterId(), true);
                }
                if (FilterUtils.isSpecialFilter(filter) && arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.scrollToSelected();
                }
            }
        }

        private void showPreviousMovieFilter() {
            FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
            Filter filter = mapper.findFilterBefore(cameraPresenter.getFilterParams().getMovieFilterId());
            if (mapper.getCallback() == null) {
                mapper.setCallback(ActivityCamera.this);
            }
            if (filter != null) {
                cameraPresenter.selectFilter(filter);
                applyMovieFilter(filter, false);
                if (movieEffectFragment != null) {
                    movieEffectFragment.selectFilter(filter);
                }
            }
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (cameraViewModel.isLoading() || ClickFilter.isRapidClick(300L)) {
                return true;
            }
            if (arFilterHelper.getState() == 0 &&
                    CameraPreferences.isUnlocked(ActivityCamera.this)) {
                return true;
            }
            if (ViewStubUtils.isShown(binding.overlayStub)) return true;
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showNextMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                showPreviousFilter();
            }
            return true;
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (cameraViewModel.isLoading() || ClickFilter.isRapidClick(300L)) {
                return true;
            }
            if (arFilterHelper.getState() == 0 &&
                    CameraPreferences.isUnlocked(ActivityCamera.this)) {
                return true;
            }
            if (ViewStubUtils.isShown(binding.overlayStub)) return true;
            if (filterPopup != null && filterPopup.isShowing()) filterPopup.dismiss();
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showPreviousMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                showNextFilter();
            }
            return true;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent e) {
            return super.onMinorFingerDown(e);
        }

        /**
         * AR 相关面板展开且正在加载时，滑动收起面板
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if ((arFilterHelper.getState() == 1 || arFilterHelper.getState() == 3 || arFilterHelper.getState() == 5
                    || arFilterHelper.getState() == 7) && cameraViewModel.isLoading()) {
                arFilterHelper.collapse();
            }
            return true;
        }

        @Override
        public void onSingleTap(MotionEvent e1, MotionEvent e2) {
            handleBackPressed();
            runPendingMontage();
            if (arSearchFragment != null && cameraPresenter.getCameraParams().getArSearchHeightState() != 2) {
                arSearchFragment.clearSearchFocus();
                mHandler.postDelayed(() -> {
                    setArSearchHeight(2);
                    arSearchFragment.setPanelMode(cameraPresenter.getCameraParams().getPictureRatio());
                }, 200L);
                return;
            }
            if (arFilterHelper.collapse()) {
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setScrollEnabled(false);
                }
                arSearchShowing = false;
                binding.searchMask.setVisibility(View.GONE);
                if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                    ViewStubUtils.hide(binding.filterEditStub);
                } else if (!ViewStubUtils.isShown(binding.modeSwitchStub)) {
                    ViewStubUtils.showIfInflated(binding.filterEditStub);
                }
                updateLightHint(true);
                updateArDiyButton();
            }
            if (!CameraPreferences.isUnlocked(ActivityCamera.this) && !cameraViewModel.isLoading()) {
                ViewStubUtils.hide(binding.guideStub);
            }
            updateMontageButtonVisibility();
        }

        @Override
        public boolean onMajorScroll(MotionEvent start, MotionEvent current, float eventX, float eventY) {
            return false;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        class SlideAnimatorListener implements Animator.AnimatorListener {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.galleryMask.setVisibility(View.GONE);
                binding.galleryBackground.setVisibility(View.GONE);
                binding.galleryPanel.setY(hiddenY);
                //向上拉开相册
                if (arSearchVisible && (cameraPresenter.getCameraParams().getCameraMode() != 2)) {
                    AnalyticsAgent.logEvent("selfie_up_gallery");
                    reportAlbumEntry(4);
                }
                slideActive = false;
                scrollOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }
    }

    class ResetArStateTask implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    private class ArHelpListener implements TouchEventListener {
        private static final int STATE_1 = 1;
        private static final int STATE_2 = 2;
        private static final int STATE_3 = 3;
        private static final int RULE_1 = 1;
        private static final int RULE_2 = 2;
        private static final int RULE_3 = 3;
        private static final int RULE_4 = 4;
        private static final int RULE_5 = 5;
        private static final int RULE_6 = 6;
        private static final int RULE_7 = 7;
        private static final int RULE_8 = 8;
        private static final int RULE_9 = 9;
        private static final int RULE_0 = 0;
        private ArMaterial material;

        @Override
        public void onTouchEvent(MotionEvent event) {
            postHelpRule(RULE_2);
        }

        private void postHelpRule(int action) {
            if (getMaterial() == null) return;
            if (action == getMaterial().getArHelpRule()) {
                mHandler.post(() -> arStateHelper.hideHelp(2));
            }
        }

        @Override
        public void onSelected(int state) {
            if (state == STATE_1 || state == STATE_3) {
                postHelpRule(RULE_4);
            } else if (state == STATE_2 || state == STATE_3) {
                postHelpRule(RULE_3);
            }
        }

        @Override
        public void onScrollChanged(int scrollX) {
            switch (scrollX) {
                case RULE_0:
                    postHelpRule(RULE_5);
                    break;
                case RULE_1:
                    postHelpRule(RULE_6);
                    break;
                case RULE_2:
                    postHelpRule(RULE_7);
                    break;
                case RULE_3:
                    postHelpRule(RULE_8);
                    break;
                case RULE_4:
                    postHelpRule(RULE_9);
                    break;
                case RULE_5:
                    postHelpRule(10);
                    break;
                case RULE_6:
                    postHelpRule(11);
                    break;
                case RULE_7:
                    postHelpRule(12);
                    break;
                case RULE_8:
                    postHelpRule(13);
                    break;
                case RULE_9:
                    postHelpRule(14);
                    break;
            }
        }

        public ArMaterial getMaterial() {
            return material;
        }

        public void setMaterial(ArMaterial material) {
            this.material = material;
        }
    }

    /**
     * 拍照监听
     */
    class ShutterListener implements CameraButton.ShutterCallback {
        final ActivityCamera camera = ActivityCamera.this;


        @Override
        public void onTakePicture(@SelfieAnalytics.ShutterType int shutterType) {
            if (CameraConstants.isFullRatioEnabled) {
                int faceCount = cameraPresenter.getCameraParams().getFaceCount();
                if (faceCount < 1) {
                    ToastUtils.show(ActivityCamera.this, getString(R.string.montage_take_face_failed_tip));
                    return;
                }
                if (faceCount > 1) {
                    AnalyticsAgent.logKeyValueEvent("montage_moreface", "人脸数", "" + faceCount);
                    ToastUtils.show(ActivityCamera.this, getString(R.string.montage_multi_face_try_again));
                    return;
                }
            }

            if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
                beautyFilterFragment.closePanel(false);
            }
            if (arDiyGroupFragment != null && arDiyGroupFragment.isAdded()) {
                arDiyGroupFragment.close(false);
            }
            if (arSearchFragment != null && arSearchFragment.isVisible()) {
                arSearchFragment.close(false);
            }
            if (arMaterialGroupFragment != null && arMaterialGroupFragment.isAdded()) {
                arMaterialGroupFragment.close(false);
            }

            PageDurationManager.getInstance().setPaused(true);//暂停页面计时
            reportArMaterial();

            startShutterFlash();
            handleBackPressed();

            final TaskQueue asyncCall = new TaskQueue();

            SelfieAnalytics.getInstance().setShutterType(shutterType);
            if (shutterType == 2 && arFilterHelper.getArType() != 0) {
                asyncCall.add(done -> {
                    if (arFilterHelper.hasBottomPanel()) {
                        updateLightHint(true);
                    }

                    ViewStubUtils.hide(binding.quizLayout);
                    mHandler.postDelayed(() -> done.next(), 250);
                });
            }
            asyncCall.add(done -> {
                // The timer of the mode the camera is in: the ID-photo bar's own in ID-photo mode,
                // else the settings' (0 off, 1 three seconds, 2 six seconds).
                if (cameraPresenter.takePicture(ActivityTracker.isIdPhotoMode() ? cameraOrientation
                        : CameraPreferences.getTimingMode(ActivityCamera.this))) {
                    Debug.d("点击拍照");
                } else {
                    binding.mCameraButton.resetState();
                }
            });
            asyncCall.start();
        }

        public void startShutterFlash() {
            final ValueAnimator flashAnimator = ValueAnimator.ofFloat(0, 1);
            flashAnimator.setDuration(100);
            flashAnimator.addListener(new OverlayVisibilityListener(this));

            flashAnimator.start();
        }

        @Override
        public boolean isLongPressEnabled() {
            return cameraPresenter.supportsLongPress();
        }

        @Override
        public void onLongPressStart() {
            startRecord();
        }

        @Override
        public void onLongPressEnd() {
            cameraPresenter.stopRecording();
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.sidePanel.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onSwitchCamera(boolean front, boolean init) {
            if (cameraPresenter.getCameraParams().getCameraState() == 2) {
                return false;
            }

            if (cameraPresenter.isFrontCamera()) {
                ViewStubUtils.show(binding.cameraSwitchTip);
            } else {
                ViewStubUtils.hide(binding.cameraSwitchTip);
            }

            int state = cameraPresenter.getPressTipState();
            if (state == 0) {
                ViewStubUtils.hide(binding.pressTipLayout);
            } else {
                setPressTipVisible(state);
            }

            if (init) {
                cameraPresenter.switchCamera((width, height, size, tag) -> {
                    // Camera mode 0 hides the recording progress and resets it to 0. The AR
                    // panel is restored only for the rear camera in other modes.
                    if (front || cameraPresenter.getCameraParams().getCameraMode() == 0) {
                        cameraPresenter.resetPreview();
                        binding.bpvRecordingProgress.setVisibility(cameraPresenter.getCameraParams().getCameraMode() == 0 ? View.INVISIBLE : View.VISIBLE);
                        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
                            binding.bpvRecordingProgress.setSeconds(0f);

                        }
                        updateLightHint(false);

                    } else {
                        arFilterHelper.restorePanel();
                        updateLightHint(true);
                    }
                    hideBottomBar();
                });
            } else {
                cameraPresenter.resetPreview();
                updateLightHint(true);
                hideBottomBar();
            }

            return true;
        }

        @Override
        public boolean canSwitchCamera() {
            final int cameraState = cameraPresenter.getCameraParams().getCameraState();
            return !(cameraState == 1 || cameraState == 5) || autoHideEnabled;
        }
    }

    class ResetArStateRunnable implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    /**
     * Giphy搜索素材的监听
     */
    class ArSearchActionListener implements ArMaterialActionListener {
        final ActivityCamera camera = ActivityCamera.this;

        private String keyword;//搜索内容

        private ArSearchActionListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskRunner.execute(new GiphyLastGifTask(this, "ArGiphyLoader", media));

            applyGiphySearch(arSearchFragment.isFromDeeplink(), "");

            Map<String, String> args = new HashMap<>(4);
            args.put("搜索内容", keyword);
            args.put("进入", "ar_search");
            args.put("来源", arSearchFragment.isFromDeeplink() ? "deeplink" : "正常进入");
            args.put("gif_id", media.getId());
            AnalyticsAgent.logEventWithParams("giphy_search", args);
        }

        @Override
        public void onProgress(int state) {
            // 是否显示quiz图标
            updateLightHint(state == 1);
            updateArSearch(false, "");
        }

        private void applyGiphySearch(boolean start, String keyword) {
            cameraPresenter.getCameraParams().setArGiphySearchKey(keyword);
            if (!canShowArSearch()) {
                return;
            }
            if (arSearchFragment == null) {
                showArSearchFragment();
            }
            arSearchFragment.setPendingSearch(start, keyword);
            if (cameraPresenter.getCameraParams().getArSearchLayoutState() != 9) {
                setArSearchHeight(arSearchFragment.isAdded() && !arSearchBackDefault ? 1 : 0);
                updateLightHint(false);
                arSearchShowing = true;

                arFilterHelper.showSearchPanel(cameraPresenter.getCameraParams().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setSearchEntryEnabled(false);
                }
            } else {
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setSearchEntryEnabled(true);
                }
                // 关闭ar search面板
                binding.rlArSearchFragmentContainer.setVisibility(View.GONE);
                arSearchShowing = false;
                arFilterHelper.showGroupPanel(cameraPresenter.getCameraParams().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), false);
                updateLightHint(true);
            }

            arSearchFragment.setPanelMode(cameraPresenter.getCameraParams().getPictureRatio());
            cameraPresenter.getCameraParams().setSelectArSearchMaterial(getDisplayState() == 9);
        }

        @Override
        public void onPositionChanged(int position) {
            binding.rlArSearchFragmentContainer.setVisibility(View.VISIBLE);
            updateArSearch(false, "");
        }

        @Override
        public void onKeywordSelected(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }
    }

    /**
     * AR素材面板的回调
     *
     * Adapter between the AR material panel and this screen: it receives selection, removal,
     * permission and DIY events from the panel and applies them to the presenter, the view model
     * and the overlay stubs.
     */
    private class ArGroupListener implements ArMaterialPanel {

        private void updateDiyButtonState(boolean selected) {
            if (!selected) {
                binding.mCbArDiySwitch.setVisibility(!AbTestUtils.isAbTestEnabled(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                        && ArMaterialConfig.isArDiySwitch(ActivityCamera.this) ? View.VISIBLE : View.GONE);
            }
            arFilterHelper.setDiyPanelVisible(false);
        }

        private void trackSelfiePageImpression() {
            FirebaseAgent.logEvent(ActivityCamera.this, "selfie_page_impression");
            if (ActivityTracker.isNewUser(ActivityCamera.this)) {
                FirebaseAgent.logEvent(ActivityCamera.this, "new_user_selfie_page_impression");
            }
        }

        /**
         * 已使用过的旅行AR素材id，拼成url参数
         */
        private String buildUsedArIds() {
            boolean hasUsedArId = false;
            for (int i = 800001; i < 800007; i++) {
                if (ArMaterialConfig.isTravelArUsed(ActivityCamera.this, i)) {
                    hasUsedArId = true;
                    break;
                }
            }
            if (!hasUsedArId) {
                return "";
            }
            StringBuilder usedBuilder = new StringBuilder();
            usedBuilder.append("&used=[");
            for (int j = 800001; j < 800007; j++) {
                if (ArMaterialConfig.isTravelArUsed(ActivityCamera.this, j)) {
                    usedBuilder.append(j + ",");
                }
            }
            usedBuilder.deleteCharAt(usedBuilder.length() - 1);
            return usedBuilder.append("]").toString();
        }

        private void initMaterialDialog() {
            if (arDeleteDialog == null) {
                arDeleteDialog = new ArDeleteDialog(ActivityCamera.this);
                arDeleteDialog.setOnDismissListener(dialogInterface -> {
                    trackSelfiePageImpression();

                    ArMaterial newMaterial = materialManager.findMaterial(arGroupFragment.getSelectedMaterialNumber());
                    if (newMaterial == null || newMaterial.getIsDownload() != 1) { // 未下载数据
                        hideKeyboard();
                    } else {
                        if (!isArCoreInUse()) {
                            cameraPresenter.applyArMaterial(newMaterial);
                            cameraPresenter.refreshArEffect();
                            cameraPresenter.refreshArFilter();
                            if (!cameraPresenter.getFilterParams().isLastClickAr()) {
                                cameraPresenter.applyFilter(cameraPresenter.getFilterParams().getFilter());
                            }
                        }
                    }
                    refreshPicturePanel();
                    if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                        arGroupFragment.refresh();
                    }
                });
            }
        }

        @Override
        public boolean isSelected(ArMaterial material) {
            if (!cameraPresenter.isCameraReady()) {
                return false;
            }
            if (binding.mCameraButton.isRecording()) {
                ArMaterial currentMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
                if (ArMaterialUtils.isArCoreMaterial(material) != ArMaterialUtils.isArCoreMaterial(currentMaterial)) {
                    tipView.show(getString(R.string.no_support_swicth_ar), 500, 1000, 300);
                    return false;
                }

                if (!cameraPresenter.isRatioSupported(material)) {
                    String msg = getResources().getString(R.string.ar_ratio_not_supported);
                    int ratio = CameraPreferences.getPictureRatio(BaseApplication.getApplication());
                    msg = (ratio == 1 ?
                            String.format(msg, "3:4") :
                            (ratio == 2 ? String.format(msg, "1:1") : String.format(msg, "16:9")));
                    tipView.show(msg, 500, 1000, 300);
                    return false;
                }
            }

            if (ArMaterialUtils.isArCoreMaterial(material)) {
                if (ArCoreUtils.isDeviceWhitelisted()) {
                    if (ArCoreUtils.checkAvailability(ActivityCamera.this, true) != 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public void scrollToTop() {
            cameraPresenter.setShowArGiphy(false);
        }

        @Override
        public void reload() {
            AnalyticsAgent.logEvent("ARlist_clk_activity");

            Intent intent = new Intent();
            intent.setClass(ActivityCamera.this, WebActivity.class);
            String url = getString(R.string.travel_ar_h5_introduction);
            if (DebugSwitch.isTestEnvironment()) {
                // 测试环境使用测试地址
                url = getString(R.string.travel_ar_h5_introduction_test);
            }
            url = url + "?lang=" + LanguageUtil.resolveLanguageCode(ActivityCamera.this);

            url += buildUsedArIds();
            // 是否已经分享过
            url += "&shared=" + (ArMaterialConfig.isTravelArShare(ActivityCamera.this) ? "1" : "0");
            intent.putExtra("url", url);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            startActivity(intent);
            ActivityTransitions.slideUpIn(ActivityCamera.this);
        }

        @Override
        public void showEmpty() {
            binding.rlArSearchFragmentContainer.setVisibility(View.VISIBLE);
            updateArSearch(false, "");
            AnalyticsAgent.logEvent("ar_search_clk");
        }

        @Override
        public void showError() {
            if (arGroupFragment != null) {
                arGroupFragment.clearSelection();
            }
            cameraPresenter.applyArMaterial(null);
            if (arMaterialHelper != null) {
                arMaterialHelper.reset();
            }
            if (binding.arMaterialTip != null && binding.arMaterialTip.getVisibility() == View.VISIBLE) {
                binding.arMaterialTip.setVisibility(View.GONE);
            }
        }

        @Override
        public void hideKeyboard() {
            arFilterHelper.setDiyPanelVisible(false);
            binding.arOffsetPanel.setVisibility(View.GONE);
            binding.arBottomMask.setVisibility(View.GONE);

            if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }
            if (!cameraPresenter.getFilterParams().isUserAr() && !cameraPresenter.getFilterParams().isUserDiyAr()) {
                return;
            }
            resetArState(true);

            arMaterialHelper.reset();
            arFilterHelper.setDiyPanelVisible(false);
            binding.mCbArDiySwitch.setVisibility((AbTestUtils.isAbTestEnabled(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                    || !ArMaterialConfig.isArDiySwitch(ActivityCamera.this)
                    || arFilterHelper.getArType() != 1) ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isDownloading() {
            return arDiyGroupFragment == null || !arDiyGroupFragment.isAdded() || arDiyGroupFragment.isHidden();
        }

        @Override
        public void clearSelection() {
            if (!isFinishing()) {
                if (cameraPresenter.getCameraParams() != null && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    ToastUtils.show(ActivityCamera.this, getString(R.string.error_network));
                } else {
                    DialogUtils.showNetworkErrorDialog(ActivityCamera.this);
                }
            }
        }

        @Override
        public void setEnabled(boolean enable) {
            if (!enable) {
                if (!isFinishing()) {
                    DialogUtils.showUpdateDialog(ActivityCamera.this);
                }
            }
        }

        @Override
        public boolean isVisible() {
            return arFilterHelper.getPanelState() != 1 && arFilterHelper.getPanelState() != 9;
        }

        @Override
        public void dismiss() {
            if (giphyMaterialFragment != null) {
                toggleArGiphy(0,false,null);
                if (isLoading()) {
                    buildStatMap("video_archangematerial");
                } else {
                    buildStatMap("archangematerial");
                }
                cameraPresenter.getCameraParams().setLastIsGiphy(true);
                if (isArCoreInUse()) {
                    cameraPresenter.setArCoreMaterial(null);
                }
            }
        }

        @Override
        public void onMaterialChecked(boolean checked, ArMaterial arItem) {
            selectedArMaterial = null;
            binding.mCbArMusic.setVisibility(View.GONE);
            arMaterialHelper.hide();
            ViewStubUtils.hide(binding.vsEditText);
            ViewStubUtils.hide(binding.vsLocation);
            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            ArAnalyAgent.logMaterial(arItem.getNumber());
            dressUpViewModel.selectMaterial((ArMaterial) null);
            cameraPresenter.applyArMaterial((ArMaterial) null, -1);

            if (arGroupFragment != null) {
                arGroupFragment.selectMaterial(0);
            }
            if (arItem.getIsTouch() == 1) {
                cameraPresenter.setGestureEnabled(true);
                cameraViewModel.setArTouchEnabled(false);
            }
            getDiyListener().setMaterial(null);
            refreshCameraUi();
            refreshDiyGroup();
            onArMaterialRemoved(checked);
        }

        @Override
        public void onMaterialsChanged(boolean checked, List<String> permissions, ArMaterial arItem, int position) {
            Activity activity = ActivityCamera.this;
            DebugSwitch.showDialog(activity,
                    activity.getString(R.string.ar_loc_ask_for_location),
                    getString(R.string.ar_loc_to_allow_location),
                    getString(R.string.ok),
                    (dialog, which) -> {
                        arMaterialSelected = false;
                        CameraPreferences.setArLocationEnabled(arMaterialSelected);
                        selectedArMaterial = arItem;
                        selectedMaterialIndex = position;
                        cameraPresenter.requestPermissions(permissions, 2);
                    }, getString(R.string.no_thanks),
                    (dialog, which) -> onMaterialToggled(checked, arItem, position), null, false);
        }

        @Override
        public void notifyChanged() {
            if (binding.vsArCorePaint.isInflated() && cameraPresenter.getFilterParams().isUseArCore()) {
                return;
            }
            initMaterialDialog();
            arDeleteDialog.show();
            AnalyticsAgent.logEventWithParams("arstickermanage", null);
            Map<String, String> eMap = new HashMap<>(4);
            eMap.put("手动点击更换素材", "kARMaterialNumberDelete");
            eMap.put("AR素材位置", "My_0");
            eMap.put("ar_group", "my");
            if (!isLoading()) {
                eMap.put("HOT推荐类型", "其他");
                AnalyticsAgent.logEventWithParams("archangematerial", eMap);
            } else {
                eMap.put("HOT推荐类型", "其他");
                AnalyticsAgent.logEventWithParams("video_archangematerial", eMap);
            }
            if (!isArCoreInUse()) {
                cameraPresenter.reloadArMaterials();
            }
        }

        @Override
        public boolean isEmpty() {
            return !binding.vsArCorePaint.isInflated();
        }

        @Override
        public void bindMaterial(ArMaterial entity, int position, RecyclerView.Adapter adapter) {
            if (entity != null && entity.getArMaterialPaidInfoNumber() != -1 && entity.getNumber() != -1) {
                // A material that needs no purchase is downloaded and applied; a paid one opens
                // the purchase dialog, as a material from a link does.
                if (!MaterialUtils.needsPurchase(getApplication(), entity)
                        || PurchaseManager.getInstance().isPurchased(entity.getArMaterialPaidInfoNumber())) {
                    loadMaterial(entity, entity.getGroupNumber());
                    return;
                }
                selectedArMaterial = entity;
                selectedMaterialIndex = position;
                currentSource = "自拍";
                materialDialog = MaterialDialogFactory.create(ActivityCamera.this, entity, adapter, false, currentSource);
                materialDialog.setOnDismissListener(dialog -> {
                    materialDialog.release();
                    if (arMaterialGroupFragment != null && arMaterialGroupFragment.isVisible() && !arSearchShowing && arMaterialGroupFragment.getSelectedGroupNumber() == 6) {
                        ArAnalyAgent.logMaterial(arMaterialGroupFragment.getSelectedMaterialNumber());
                    }
                });
                materialDialog.setOnShowListener(dialog -> AnalyticsAgent.logArGroupShow(arSearchShowing || arMaterialGroupFragment == null ? 0 : arMaterialGroupFragment.getSelectedGroupNumber(), false, cameraPresenter.getCameraParams().getCameraMode() == 2));
                materialDialog.show();
            }
        }

        @Override
        public void onMaterialToggled(boolean checked, ArMaterial arItem, int position) {
            arMaterialSelected = false;
            if (arGroupFragment != null) {
                arGroupFragment.selectMaterial(arItem == null ? 0 : arItem.getNumber());
            }

            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            if (arItem != null) {
                cameraPresenter.getCameraParams().setArTipType(arItem.getArTipType());
            }
            selectedArMaterial = arItem;
            selectedMaterialIndex = position;
            ArMaterial diy = getDiyListener().getMaterial();
            if (arItem != null
                    && arItem.getArTipType() == 2
                    && arItem.getArHelpRule() != 0) {
                tipView.hide();
                if (diy != null && arItem.getNumber() == diy.getNumber()) {
                    arStateHelper.hideHelp(2);
                } else {
                    getDiyListener().setMaterial(arItem);
                    arStateHelper.setShown(false);
                    arStateHelper.show(arItem, cameraPresenter.getCameraParams().getPictureRatio());
                }
            } else if (arItem != null
                    && arItem.getArTipType() == 1) {
                arStateHelper.hideHelp(2);
            } else {
                getDiyListener().setMaterial(null);
                tipView.hide();
                arStateHelper.hideHelp(2);
            }
            if (getDisplayState() == 9) {
                hideArSearchFragment();
            } else {
                refreshSearchMaterial();
            }
            dressUpViewModel.selectMaterial(arItem);
            cameraPresenter.applyArMaterial(arItem, arGroupFragment == null ? -1: arGroupFragment.getSelectedGroupNumber());
            if (arItem != null) {
                CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
                if (paramsModel.getCameraId() == 0 &&
                        !"off".equals(paramsModel.getFlashMode()) &&
                        !"torch".equals(paramsModel.getFlashMode()))
                    cameraPresenter.closeFlash();
                cameraPresenter.getCameraParams().setSelectArSearchMaterial(getDisplayState() == 9);
                cameraViewModel.setArTouchEnabled(arItem.getIsTouch() == 1);
                cameraPresenter.setGestureEnabled(arItem.getIsTouch() == 0);
                if (cameraViewModel.isArTouchEnabled()) {
                    binding.arGestureLayer.setVisibility(View.GONE);
                }
                else {
                    binding.arGestureLayer.setVisibility(View.VISIBLE);
                }
                showArTip(arItem);
            } else {
                ViewStubUtils.hide(binding.arTipStub);
            }
            if (arItem != null && arItem.getBgmFlag() == 1) {
                if (!arSearchShowing || cameraPresenter.getCameraParams().getArSearchHeightState() == 2) {
                    binding.mCbArMusic.setVisibility(View.VISIBLE);
                }
                if (binding.mCbArMusic != null) {
                    binding.mCbArMusic.setBackgroundResource(R.drawable.camera_ar_bgm_sel);
                }

            } else {
                binding.mCbArMusic.setVisibility(View.GONE);
            }
            if (arItem != null && arItem.getEnableText() == 1) {
                ViewStubUtils.show(binding.vsEditText);
                binding.vsEditText.getRoot().setOnClickListener(ActivityCamera.this);
                if (textEditFragment != null) {
                    textEditFragment = null;
                }
                TextView label = (TextView) binding.vsEditText.getRoot().findViewById(R.id.pv_edit_text);
                if (cameraPresenter.getArTextConfig().isDateMode()) {
                    label.setText(R.string.date_enter);
                } else {
                    label.setText("Aa");
                }


            } else {
                ViewStubUtils.hide(binding.vsEditText);
            }
            if (arItem != null && arItem.getLocations() != 0) {
                setPressTipVisible(arItem.getLocations());
            } else {
                ViewStubUtils.hide(binding.vsLocation);
            }
            CameraArMaterialManager materialManager = CameraArMaterialManager.getInstance();
            boolean animate = !(arSearchShowing && cameraPresenter.getCameraParams().getArSearchHeightState() == 1);
            if (materialManager.hasMakeupEffect(arItem) && animate) {
                arMaterialHelper.show();
                updateFlashToggles(arItem.getMakeLevel(), arItem.getBeautyLevel());
            } else {
                arMaterialHelper.hide();
            }
            refreshCameraUi();
            refreshDiyGroup();

            if (arItem != null
                    && arItem.getLocations() != 0) {
                boolean front = arItem.getLocations() == 1;
                if (front) {
                    cameraPresenter.switchToFrontCamera();
                } else {
                    cameraPresenter.switchToBackCamera();
                }
                cameraPresenter.setCameraFacing(front,false);
            }
            updateDiyVisibility(arItem);
        }

        @Override
        public void onDiyMaterialUpdate(ArDiyMaterial validDiy, int number, boolean checked) {
            reportArDiyMaterial(validDiy, isLoading() ? "ardiy_validclick_video" : "ardiy_validclick");
            if (arStateHelper.isShown()) {
                tipView.clear();
                arStateHelper.hideHelp(2);
            }
            cameraPresenter.getCameraParams().setArTipType(1);
            cameraPresenter.getCameraParams().setSelectArSearchMaterial(false);
            binding.mCbArMusic.setVisibility(View.GONE);
            ViewStubUtils.hide(binding.vsEditText);
            ViewStubUtils.hide(binding.vsLocation);
            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            dressUpViewModel.selectMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(validDiy);
            refreshCameraUi();
            refreshMaterialGroup();
            cameraViewModel.setArTouchEnabled(false);
            cameraPresenter.setGestureEnabled(true);
            if (cameraPresenter.getCameraParams().isShowArGiphy()){
                cameraPresenter.showArGiphy(false);
            }
        }

        @Override
        public boolean isLoading() {
            return isSpecialCameraMode();
        }

        @Override
        public void setLoading(boolean loading) {
            if (montageController == null) {
                montageController = new MontageController();
            }
            if (MontageController.needsGuide()) {
                if (SubscribePrefs.isSubscribed(ActivityCamera.this)) {
                    GoFunctionUtils.openSubscribeWithCode(ActivityCamera.this, 36, "Montage");
                } else {
                    montageController.showGuide(ActivityCamera.this, mainInterrupt -> {
                        if (mainInterrupt) {
                            resetCameraState();
                        }
                    });
                }
            } else {
                resetCameraState();
            }
        }

        @Override
        public void setTab(int tab) {
            if (arGroupFragment != null) {
                arGroupFragment.setEnterSource(tab == 1 ? "ARHOT分类" : "ARNEW分类");
                arGroupFragment.selectTab(6);
            }
        }

        @Override
        public void onDiyMaterialClick(ArDiyMaterial diy, int position) {

        }
    }

    class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                    showEffectValueTip(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showEffectValueTipStart(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tipView.show(null, 0, 0, 600);
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                onSeekEnd(seekBar);
            }
        }

        // Stores the chosen strength for the active movie or normal filter.
        private void onSeekEnd(SeekBar seekBar) {
            Filter movieFilter;
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                movieFilter = cameraPresenter.getFilterParams().getMovieFilter();
            } else {
                movieFilter = cameraPresenter.getFilterParams().getFilter();
            }
            if (movieFilter != null) {
                CameraPreferences.saveFilterAlpha(movieFilter.getFilterId().intValue(), seekBar.getProgress());
            }
        }

        private void onSeekStart(SeekBar seekBar) {
        }

        private void showEffectValueTip(int value) {
            String tipStr = value > 0 ? getString(R.string.filter_level) + "\n" + "+ " + value : getString(R.string.filter_level) + "\n" + value;
            tipView.show(tipStr, 0, Integer.MAX_VALUE, 0);
            cameraPresenter.setFilterAlpha(value, cameraPresenter.getCameraParams().getCameraMode());
        }

        private void showEffectValueTipStart(int value) {
            String tipStr = value > 0 ? getString(R.string.filter_level) + "\n" + "+ " + value : getString(R.string.filter_level) + "\n" + value;
            tipView.show(tipStr, 0, Integer.MAX_VALUE, 0);
        }
    }

    class FaceDetectListener implements SimpleFaceView.FaceRectListener {
        final ActivityCamera camera = ActivityCamera.this;

        private Runnable faceDetectedRunnable = new UnfaceTipRunnable(this);
        private Runnable faceLostRunnable = new TipHideRunnable(this);

        @Override
        public void onFaceRectsChanged(List<RectF> beans) {
            CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
            cameraPresenter.updateFaceRects(beans, arFilterHelper.getPreviewRect(paramsModel.getPictureRatio()));
            // the faces found go to the face overlay, which rings them and places their bubbles (five at most)
            List<FrFaceInfo.FaceLabel> labels = new ArrayList<>();
            for (int i = 0; beans != null && i < Math.min(beans.size(), 5); i++) {
                FrFaceInfo.FaceLabel label = new FrFaceInfo.FaceLabel();
                label.faceId = label.trackId = label.position = i;
                label.faceRect.set(beans.get(i));
                labels.add(label);
            }
            binding.faceDetectView.setFaces(labels, orientationListener.getOrientation());
            if (shouldShowFaceTips(beans)) {
                runOnUiThread(faceDetectedRunnable);
            } else {
                runOnUiThread(faceLostRunnable);
            }
        }

        private boolean hasPetMaterial() {
            ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
            return arMaterial != null && arMaterial.getIsPet() == 1;
        }

        private boolean hasArMaterialId() {
            return cameraPresenter.getFilterParams().getArMaterialId() != -1;
        }

        private boolean shouldShowFaceTips(List<RectF> beans) {
            return (hasArMaterialId() || MakeupManager.getInstance().hasAnyMakeup()) && (beans == null || beans.size() < 1)
                && (hasPetMaterial() && !cameraPresenter.isPetDetected() || !hasPetMaterial())
                && (cameraPresenter.getCameraParams().getCameraMode() == 0 || cameraPresenter.getCameraParams().getCameraMode() == 2)
                && !cameraPresenter.getFilterParams().isUseArCore();
        }
    }

    class ResumeCameraTask implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    private class CameraModeListener implements CameraPreviewContract {

        @Override
        public boolean isRatioChangeEnabled() {
            return !cameraPresenter.isPreviewBusy();
        }

        @Override
        public void onRatioChange(@CameraConstants.RatioModeDef int lastMode, @CameraConstants.RatioModeDef int mode, boolean onEnd) {
            binding.modeAnimationIcon.setImageResource(mode == 2 ? R.drawable.video_animation_icon : R.drawable.camera_animation_icon);
            currentMode = lastMode;
            if (mode == 0 && cameraPresenter.getFilterParams() != null) {
                FilterGroupHelper.onFilterGroupSelected(ActivityCamera.this, cameraPresenter.getFilterParams().getFilterGroupNumber());
            }
            if (mode == 2) {
                ViewAnimUtils.hide(binding.videoTipView);
                binding.mIvFilter.setSelected(true);
                binding.mIvFilter.setAlpha(0.5f);
                binding.mIvFilter.setEnabled(false);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(true);
                }
            } else if (mode == 0 && !albumOpenAllowed) {
                binding.mIvFilter.setSelected(true);
                binding.mIvFilter.setAlpha(0.5f);
                binding.mIvFilter.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(false);
                }
            } else {
                binding.mIvFilter.setSelected(false);
                binding.mIvFilter.setAlpha(1f);
                binding.mIvFilter.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(false);
                }
            }
            arFilterHelper.onModeChanged(lastMode, mode, isPanelShowing());
            if (beautyFilterFragment != null) {
                beautyFilterFragment.setCameraMode(mode);
            }
            cameraViewModel.getVideoModeLiveData().postValue(mode);

            cameraPresenter.onCameraModeSwitch(lastMode, mode);
            if (shouldSyncFlash()) {
                cameraPresenter.syncFlashState();
            }

            if (mode == 3) {
                arFilterHelper.setVisible(false);
                hideTipIfShown();
            }
            if (mode != 0) {
                updateLightHint(false);
            } else {
                updateLightHint(true);
            }

            if (lastMode == 2) {
                AnalyticsAgent.logPageStop("selfiepage_video");
            } else if (lastMode == 0) {
                AnalyticsAgent.logPageStop("selfiepage_normal");
            } else if (lastMode == 3) {
                AnalyticsAgent.logPageStop("selfiepage_movie");
            } else if (lastMode == 1) {
                AnalyticsAgent.logPageStop("selfiepage_anime");
            }

            if (mode == 2) {
                AnalyticsAgent.logPageStart("selfiepage_video");
            } else if (mode == 0) {
                AnalyticsAgent.logPageStart("selfiepage_normal");
            } else if (mode == 3) {
                AnalyticsAgent.logPageStart("selfiepage_movie");
            } else if (mode == 1) {
                AnalyticsAgent.logPageStart("selfiepage_anime");
            }

            if (mode == 2) {
                AnalyticsAgent.logEvent("selfie_video");
            }

            if (mode == 3 || mode == 1) {
                ViewAnimUtils.hide(binding.fastCaptureTip);
                ViewAnimUtils.hide(binding.timerTip);
            } else {
                boolean fastCapture = cameraPresenter.isFastCapture();
                if (fastCapture) {
                    ViewAnimUtils.showAnimated(binding.fastCaptureTip);
                } else {
                    ViewAnimUtils.hide(binding.fastCaptureTip);
                }

                //倒计时tip处理
                int mState = cameraPresenter.getTimerMode();
                if (mState == 0) {
                    ViewAnimUtils.hide(binding.timerTip);
                } else {
                    setPressTipVisible(mState);
                }
            }

            if (mode == 2) {
                showGifCameraTip();
                if (lastMode == 0 && hideAnimationRunnable != null) {
                    mHandler.removeCallbacks(hideAnimationRunnable);
                    mHandler.postDelayed(hideAnimationRunnable, 3000);
                }
            }
            if (cameraPresenter.getFilterParams().getArMaterialEntity() != null
                    && cameraPresenter.getFilterParams().getArMaterialEntity().isMontageAr()) {
                if (isMontageDressUpAvailable() && ArMaterialConfig.isNotRestricted()) {
                    Boolean visible = dressUpViewModel.getVisibleLiveData().getValue();
                    boolean isVisible = visible != null && visible;
                    binding.montageDressUpEnter.setVisibility(isVisible && isMontageDressUpAvailable() ? View.VISIBLE : View.GONE);
                    if (isVisible && MontageConfig.hasNewMark(MontageSessionManager.getInstance().getGender())) {
                        binding.montageEnterRedDot.setVisibility(View.VISIBLE);
                    } else {
                        binding.montageEnterRedDot.setVisibility(View.GONE);
                    }
                } else {
                    binding.montageDressUpEnter.setVisibility(View.GONE);
                    binding.montageEnterRedDot.setVisibility(View.GONE);
                }
            } else {
                binding.montageDressUpEnter.setVisibility(View.GONE);
                binding.montageEnterRedDot.setVisibility(View.GONE);
            }
            // Switching between picture and video mode stops here.
            if ((lastMode == 2 && mode == 0) || (lastMode == 0 && mode == 2)) {
                return;
            }
            if (mode == 0 || mode == 2) {
                FilterParamsModel af = cameraPresenter.getFilterParams();
                if (af != null) {
                    Filter filter = af.getFilter();
                    if (!af.isLastClickAr()) {
                        if (filter != null) {
                            applyFilter(filter, true);
                            logCameraMode(FilterStatistics.buildFilterId(filter));
                        }
                    }
                }

                if (ActivityTracker.isJustUpgraded(ActivityCamera.this) && !CameraPreferences.isFirstLaunch(ActivityCamera.this)
                        && CameraPreferences.shouldShowPermissionTip(ActivityCamera.this)) {
                    DebugSwitch.showDialog(
                        ActivityCamera.this,
                        null,
                        getString(R.string.permission_alert_subtitle),
                        getString(R.string.permission_btn_text),
                        null,
                        null,
                        null,
                        null
                    );
                    CameraPreferences.setShowPermissionTip(ActivityCamera.this, false);
                }
                if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                    arGroupFragment.refresh();
                }
            } else {
                if (binding.mCameraButton.getCaptureMode() == 3 && !arSearchDefaultLayout) {
                    AnalyticsAgent.logEvent("movie_appr");
                }
            }
            handleBackPressed();
            if (mode == 1 || mode == 3) {
                ViewAnimUtils.hide(binding.arEntryLayout);
            } else {
                ViewAnimUtils.show(binding.arEntryLayout);
            }
            if (lastMode == 3) {
                onCameraReady();
                int storedRatio = CameraPreferences.getPictureRatio(ActivityCamera.this);
                if (storedRatio != cameraPresenter.getCameraParams().getPictureRatio()) {
                    CameraPreferences.setPictureRatio(ActivityCamera.this, cameraPresenter.getCameraParams().getPictureRatio(), 1);
                }

                if (cameraPresenter.getCameraParams().isShowGiphyBeforeSwitchMode()) {
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(true);

                    cameraPresenter.setGiphyVisible(true);
                    if (cameraPresenter.getCameraParams().getCameraId() == 0) {
                        cameraPresenter.setFaceDetection(false);
                    }
                }
                if (getDiyListener().getMaterial() != null) {
                    arStateHelper.show(getDiyListener().getMaterial(), cameraPresenter.getCameraParams().getPictureRatio());
                }

                arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
                updateBeautyButtonPosition();
                cameraViewModel.setLoadingFlag(isGiphyShown);
                cameraPresenter.setFaceDetection(!isGiphyShown && !cameraPresenter.getCameraParams().isShowArGiphy());
                if (arStatusHelper != null) {
                    arStatusHelper.show(ActivityCamera.this, cameraPresenter.getCameraParams());
                }
                if (mode == 2) {
                    binding.arGiphyButton.setVisibility(View.GONE);
                }
            }
            if (mode == 3) {
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.setGiphyVisible(false);

                    cameraPresenter.getCameraParams().setShowArGiphy(false);
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(true);
                }
                isGiphyShown = cameraViewModel.isLoading();
                cameraViewModel.setLoadingFlag(false);
                cameraPresenter.setFaceDetection(true);
                resetTransientState();
                applyFilter(cameraPresenter.getFilterParams().getMovieFilter(), true);
                showFilterEffectDialog();
            }
        }

    }

    private class BeautyFilterListener implements BeautyFilterEffectNewFragment.FilterEffectListener {
        @Override
        public void onPanelShown() {
        }

        @Override
        public void onFilterClick(Filter filter, boolean fromSavedTemplateData, boolean fromSameTemplate, boolean fromSameOnlineFilterTemplate, boolean like) {
            if (filter == null) {
                return;
            }
            if (fromSameOnlineFilterTemplate) {
                Filter mCurrentFilter = cameraPresenter.getFilterParams().getFilter();
                if (filter.equals(mCurrentFilter)) {
                    boolean mLastClickAr = cameraPresenter.getFilterParams().isUserAr();
                    boolean mLastClickAr2 = cameraPresenter.getFilterParams().isLastClickAr();
                    if (mLastClickAr && mLastClickAr2) {
                        return;
                    }
                }
            }
            StatisticsTracker.getInstance().logEvent("8" + filter.getFilterId());
            FilterParamsModel mModel = cameraPresenter.getFilterParams();
            int mCurrentFilterId = filter.getFilterId();
            int init_mCurrentFilterId = mModel.getmFilterId();
            int filterGroupNumber = filter.getGroupNumber();
            int init_mFilterGroupNumber = mModel.getFilterGroupNumber();
            boolean mLastClickAr = mModel.isLastClickAr();
            if (mLastClickAr || init_mCurrentFilterId != mCurrentFilterId || filterGroupNumber != init_mFilterGroupNumber) {
                cameraPresenter.setCurrentFilter(filter);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                applyFilter(filter, like);
                if (fromSavedTemplateData && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    AnalyticsAgent.logKeyValueEvent("selfievideo_filter_click", "\u7279\u6548ID", String.valueOf(mCurrentFilterId));
                }
                if (fromSavedTemplateData && cameraPresenter.getCameraParams().getCameraMode() == 0) {
                    reportFilterUsage(filter, mCurrentFilterId, fromSameOnlineFilterTemplate);
                }
            } else if (fromSameTemplate) {
                applyFilter(filter, like);
            }
            boolean cFilter = FilterUtils.isSpecialFilter(filter);
            if (cFilter && arMaterialGroupFragment != null) {
                arMaterialGroupFragment.clearSelection();
            }
        }

        @Override
        public void onDarkModeChanged(boolean mode) {
            cameraPresenter.setDarkMode(mode);
            int mPadding = com.renvozo.library.device.DeviceUtils.getScreenShortSide() / 2;
            com.renvozo.library.device.DeviceUtils.dpToPxInt(80f);
            if (mode) {
                tipView.show(getString(R.string.beauty_submodule_dark_open), 500, 1000, 300);
            } else {
                tipView.show(getString(R.string.beauty_submodule_dark_close), 500, 1000, 300);
            }
        }

        @Override
        public void onLightModeChanged(boolean mode) {
            cameraPresenter.setLightMode(mode);
            int mPadding = com.renvozo.library.device.DeviceUtils.getScreenShortSide() / 2;
            com.renvozo.library.device.DeviceUtils.dpToPxInt(80f);
            if (mode) {
                tipView.show(getString(R.string.beauty_submodule_dark_open), 500, 1000, 300);
            } else {
                tipView.show(getString(R.string.beauty_submodule_blur_close), 500, 1000, 300);
            }
        }

        @Override
        public void onPanelHidden() {
        }

        @Override
        public void onArEntryClick() {
            arFilterHelper.showArPanel(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager());
            ViewAnimUtils.show(binding.arEntryLayout);
            cameraPresenter.setPanelVisible(false);
        }

        @Override
        public void onEffectReset() {
        }

        @Override
        public void onEffectConfirmed() {
        }

        @Override
        public void onBeautyLevelChanged(int level) {
            cameraPresenter.setBeautyLevel(level);
        }

        @Override
        public void onMakingTypeChanged(int mkingType) {
            if (cameraPresenter.getFilterParams().getMkingType() != mkingType) {
                cameraPresenter.setMakingType(mkingType);
            }
        }
    }

    // ---- the screen's own helpers that its parts call ----

    /** The listener that hides the AR help once the user does what the help asks. */
    ArHelpListener getDiyListener() {
        if (arHelpListener == null) {
            arHelpListener = new ArHelpListener();
        }
        return arHelpListener;
    }

    /** Whether the AR group pages may be swiped. */
    public void setPagingEnabled(boolean enabled) {
        if (arMaterialGroupFragment != null) {
            arMaterialGroupFragment.setScrollEnabled(enabled);
        }
    }

    private boolean isArEnabled() {
        return cameraPresenter.getFilterParams().isArFilter();
    }

    private void setBottomControlsVisible(boolean visible) {
        binding.mFlBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Drops the tips and hints that belong to what the user did last. */
    private void resetTransientState() {
        hideTipIfShown();
        hideCameraTip();
        skipNextHide = false;
    }

    /** Shows the name of the filter that was applied; without a filter the tip goes away. */
    private void updateFilterTip(Filter filter) {
        if (filter == null) {
            filterEffectController.hideView();
        } else {
            showFilterTip(filter, null, false);
        }
    }

    private void updateFilterTab(int type) {
        selectedTab = type;
        cameraPresenter.setFilterTab(type);
    }

    private void switchArMaterialTab(int tab, boolean smooth) {
        if (arGroupFragment != null) {
            arGroupFragment.selectTab(tab);
        }
    }

    private void applyCategory(int category, boolean smooth) {
        switchArMaterialTab(category, smooth);
    }

    private void showTip(String text) {
        tipView.show(text, 500, 1000, 300);
    }

    /** Lays the panels out again for the preview of the current picture ratio, on the main thread (the GIF tasks call it from theirs). */
    void layoutPreviewRect(boolean full) {
        runOnUiThread(() -> arFilterHelper.updateLayout(cameraPresenter.getCameraParams()));
    }

    private void updateCameraUi() {
        updateAdjustViewVisibility();
        updateArDiyButton();
        updateMontageButtonVisibility();
    }

    private boolean isPanelShowing() {
        return arFilterHelper.isPanelShown();
    }

    private boolean hasArMaterialBlock() {
        return binding.rlArContainer != null;
    }

    private void finishCaptureAnimation() {
        binding.mFastPictureAnimView.setVisibility(View.GONE);
    }

    private boolean canShowArPanel() {
        return !isFinishing() && !cameraPresenter.isRecording();
    }

    private boolean canShowArSearch() {
        return canShowArPanel() && !isMontageFragmentVisible();
    }

    /** The tool button opens the settings of the current camera mode. */
    private void onToolButtonClick() {
        onSettingClick(binding.cameraFragmentTop.mIvSettingNew);
    }

    private void dismissLoading() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    private void hideSettingPopup() {
        dismissPopupWindow();
    }

    private void applyFilter(Filter filter, boolean changeCategory) {
        applyFilter(filter, null, changeCategory);
    }

    /** Applies the filter to the camera and shows its name; the task runs once the tip is up. */
    private void applyFilter(Filter filter, Runnable pendingTask, boolean changeCategory) {
        if (filter == null) {
            return;
        }
        cameraPresenter.applyFilter(filter);
        showFilterTip(filter, pendingTask, changeCategory);
    }

    /** Shows the material dialog that waited for the camera; false when none waited. */
    private boolean showPendingDialog() {
        if (materialDialog != null && !materialDialog.isShowing()) {
            materialDialog.show();
            return true;
        }
        return false;
    }

    /** An AR material download has ended or stopped: the material lists show its new state. */
    @Override
    public void onDownloadStateChanged(Object data, int state, String message) {
        if (state == EffectManager.STATE_PROGRESS) {
            return;
        }
        runOnUiThread(() -> {
            if (arGroupFragment != null) {
                arGroupFragment.refresh();
            }
            refreshSearchMaterial();
        });
    }

    /** The material lists draw the progress of their own items. */
    @Override
    public void onProgress(Object data, int progress) {
    }

    /** The AR button opens or closes the AR panel; a running recording keeps the panel as it is. */

    private void toggleArMode(boolean fromUser, boolean recording) {
        if (!recording) {
            toggleArMaterialFragment(1, false);
        }
    }

    private boolean isDressUpTipVisible() {
        return binding.llMontageDressTip.getVisibility() == View.VISIBLE;
    }

    /** Closes the filter panel when the screen comes back. */
    private void dismissBeautyFilter() {
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()) {
            arFilterHelper.hideFilterPanel(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager());
        }
    }

    /** What the last intent asked for is dropped once the screen is back. */
    private void discardIntentSaveState() {
        webEntityPending = false;
        arPanelPending = false;
    }

    private boolean canOpenGiphy() {
        return ArMaterialConfig.isArGiphySwitch(this) && canShowArPanel();
    }

    /** Switches the AR panel to the user's own (DIY) materials and picks the given one. */
    private void enterArDiyMode(ArDiyMaterial material) {
        isDiyMode = true;
        binding.mCbArDiySwitch.setChecked(true);
        switchArGroupFragment(true);
        selectArDiyMaterial(material);
    }

    /** A movie filter chosen by a fling: the camera gets it and its name slides in from that side. */
    private void applyMovieFilter(Filter filter, boolean next) {
        cameraPresenter.applyMovieFilter(filter);
        showFilterTip(filter, null, next);
    }

    /** The flash follows the mode outside the avatar screens, which keep their own top bar. */
    private boolean shouldSyncFlash() {
        return !isMontageFragmentVisible();
    }

    /** Avatar edit mode on or off; leaving it lays the camera screen out again. */
    private void updateMontageState(boolean editMode, boolean keepLayout) {
        cameraPresenter.setMontageEditMode(editMode);
        if (!editMode && !keepLayout) {
            restoreAfterMontage();
        }
    }

    /** A removed material takes its tip with it. */
    private void onArMaterialRemoved(boolean checked) {
        ViewStubUtils.hide(binding.arTipStub);
    }

    /** Shows the GIF the user picked, as a return to the GIF mode does. */
    class GiphyShowRunnable implements Runnable {
        @Override
        public void run() {
            cameraPresenter.getCameraParams().setShowArGiphy(true);
            cameraPresenter.setGiphyVisible(true);
            if (cameraPresenter.getCameraParams().getCameraId() == 0) {
                cameraPresenter.setFaceDetection(false);
            }
        }
    }

    private void reportGiphyHotClick(String event, String gifId) {
        Map<String, String> args = new HashMap<>(2);
        args.put("gif_id", gifId);
        AnalyticsAgent.logEventWithParams(event, args);
        giphyHotClick = false;
    }
}
