/*
 * Runs the movie-effect editing screen: it shows the photo in a gesture image view, wires a bottom
 * bar of back, save-and-share, blur and filter buttons, and serves as the view that a
 * MoviePresenter calls back into. Button and volume-key presses go through beginAction, which
 * stores the request in pendingAction. While the screen is interactive, beginAction only starts
 * the loading view and blocks clicks, and setSaveEnabled(false) later replays the stored request.
 * A save runs through an ActionChain that can first route a locked mode 7 to the subscribe page or
 * a filter dialog, then passes the action to the presenter. Once the presenter is done,
 * dismissPanel shares, shows an interstitial or referral dialog, or closes the screen.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.CameraConstants;
import com.drarerix.came.beautymain.utils.InterstitialManager;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.referral.ReferralDialog;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.widget.IconFrontLayout;
import com.drarerix.came.widget.SaveLoadingView;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.ActionChain;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.FinishEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraMovieActivityBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieBlurListFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the presenter's save view, the click listener for every bottom-bar button, and
 * the press listener of the image view, so holding the image can show the original bitmap.
 */
public class MovieActivity extends BaseCameraConfirmActivity implements BeautyContracts.SaveView, View.OnClickListener, View.OnTouchListener, GestureImageView.PressListener {
    private static final String TAG = "MovieActivity";

    /**
     * Codes stored in pendingAction. NONE means nothing is waiting, and setSaveEnabled switches on
     * the others to replay a deferred press.
     */
    @interface ActionType{
        int NONE = -1;
        int CANCEL = 0;
        int VOLUME_KEY = 1;
        int SHARE = 2;
        int BLUR = 3;
        int FILTERS = 4;
    }

    IconFrontLayout btnSaveAndShare;
    private IconFrontLayout btnBack;
    private ImageView btnSaveAndBack;
    private IconFrontLayout btnBlur;
    private IconFrontLayout btnFilters;
    private SaveLoadingView saveLoadingView;
    private ViewStub blurRedStub;
    View blurRedView;

    /**
     * True from the moment savePhoto shows the share fragment until onShareFragmentClosed. While
     * it is set, a volume key press that beginAction did not defer is ignored.
     */
    private boolean saving = false;
    /**
     * Set once an interstitial has been shown, so a later dismissPanel in the same run skips the
     * referral dialog.
     */
    private boolean referralShown;

    /**
     * Blur mode handed to the blur list fragment only when that fragment is first created.
     * applyWebEntity can replace the default 2 with 3, 4 or 7.
     */
    int filterMode = 2;
    /**
     * Stays null unless inflated; onClick hides it on the first click while it is visible.
     */
    View tipView = null;

    private BeautyPanelAnimator viewController;
    /**
     * Built in onCreate from the presenter's photo data, so it is null until then;
     * showBlurFragment checks it before use.
     */
    private LayoutAdjuster layoutAdjuster;
    /**
     * Created lazily the first time the mode 7 gate is hit, then reused with a fresh preview
     * bitmap on each later save.
     */
    private FilterDialog filterDialog;
    private Observer observer;

    /**
     * Inflates the bar with attachToRoot false and then adds it explicitly. It needs binding to be
     * set already. Every bar button and the loading view report to onClick.
     */
    private void initBottomBar() {
        View container = LayoutInflater.from(this).inflate(R.layout.layout_movie_bottom_bar_new, binding.cameraBeautyBottom, false);
        binding.cameraBeautyBottom.addView(container);

        btnBack = container.findViewById(R.id.btn_back);
        btnSaveAndShare = container.findViewById(R.id.btn_save_and_share);
        btnSaveAndBack = container.findViewById(R.id.btn_save_and_back);
        saveLoadingView = container.findViewById(R.id.save_loading_view);
        btnBlur = container.findViewById(R.id.iv_blur);
        btnFilters = container.findViewById(R.id.iv_filters);
        // The stub can be absent, and initViews checks it for null before inflating the red dot.
        blurRedStub = container.findViewById(R.id.iv_blur_red);

        btnBack.setOnClickListener(this);
        btnSaveAndShare.setOnClickListener(this);
        btnSaveAndBack.setOnClickListener(this);
        btnBlur.setOnClickListener(this);
        btnFilters.setOnClickListener(this);
        saveLoadingView.setOnClickListener(this);
        saveLoadingView.setOnLoadingListener(new SaveLoadingListener(this));
    }

    /**
     * The bottom bar has to be built first, because the red-dot check below reads blurRedStub,
     * which initBottomBar looks up.
     */
    private void initViews() {
        initBottomBar();

        // Tapping the area behind the blur panel closes the blur list fragment.
        binding.clickBackground.setOnClickListener(view -> viewController.hideBlurFragment(blurListFragment));

        // Pressing and releasing the image call onPress and onRelease below.
        binding.cameraBeautyShowImage.setOnPressListener(this);

        // Top margin of the filter degree slider: half the status bar height, plus 17 dp
        // and a dimension offset.
        int adjustedWidth = com.renvozo.library.device.DeviceUtils.getStatusBarHeight(this) / 2 +
                com.renvozo.library.device.DeviceUtils.dpToPxInt(this, 17.0F) +
                getResources().getDimensionPixelOffset(R.dimen.movie_filter_degree_margin_top);
        LayoutUtil.setTopMargin(binding.filterDegreeContainer, adjustedWidth);
        binding.filterDegreeContainer.setVisibility(View.GONE);

        // 首次使用的提示气泡
        if (ActivityTracker.shouldShowBlurRedDot(this) && blurRedStub != null) {
            // Inflating the stub replaces it with the red dot view. When the dot is not due,
            // blurRedView stays null, and showBlurFragment checks for that.
            blurRedView = blurRedStub.inflate();
        }

        if (false) {
            tipView = binding.cameraBeautyTipStub.getViewStub().inflate();
            btnSaveAndShare.post(new ShowTipRunnable(this));
        }

        // Photos from the album keep the default image position. Camera shots are placed by the
        // ratio they were taken at: 2 sets a top margin and a height, while 1 sets only a margin
        // and only when the screen is very long.
        if (presenter.getPhotoData() != null && !presenter.getPhotoData().ismFromAlbum()) {
            if (presenter.getPhotoData().mTakePictureRatio == 2) {
                LayoutUtil.setTopMargin(binding.cameraBeautyShowImage, CameraConstants.getPictureRatio());
                LayoutUtil.setHeight(binding.cameraBeautyShowImage, com.renvozo.library.device.DeviceUtils.getScreenLongSide());
            } else if (presenter.getPhotoData().mTakePictureRatio == 1
                    && com.renvozo.library.device.DeviceUtils.isVeryLongScreen()) {
                LayoutUtil.setTopMargin(binding.cameraBeautyShowImage, CameraConstants.getPreviewRatio());
            }
        }
    }

    /**
     * Returns true only for photo data taken at 90 or 270 degrees. It returns false when there is
     * no photo data, so callers fall back to the unrotated layout.
     */
    private boolean isRotatedScreen() {
        return presenter.getPhotoData() != null &&
                (presenter.getPhotoData().getScreenOrientation() == 90 || presenter.getPhotoData().getScreenOrientation() == 270);
    }

    /**
     * Closes the screen from the bottom-bar back button. The overridden finish also plays the
     * slide transition, dismisses presenter dialogs and unregisters from EventBus.
     */
    private void exitByBackButton() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("back_type", "左侧返回键");
        finish();
    }


    /**
     * The action waiting to be replayed. beginAction sets it, startSaveAndShare and runAction set
     * it again just before calling the presenter, and resetAfterSave, showPurchaseDialog and the
     * no-face path of setEditable(false) clear it to NONE. onActivityResult replays it for request
     * 35.
     */
    @ActionType
    int pendingAction = ActionType.NONE;
    private boolean processing = false;

    /**
     * If the presenter is not ready, the method only calls notifyChanged and returns, so the press
     * is dropped rather than queued. Otherwise it builds a chain that ends by recording SHARE and
     * passing it to presenter.setSelectedIndex.
     */
    final void startSaveAndShare() {
        if (!presenter.isReady()) {
            presenter.notifyChanged();
            return;
        }

        ActionChain chain = new ActionChain();
        // Non-premium, unexpired-subscription-free users in mode 7 are stopped here, unless a
        // reward video unlocked the mode in this run. If the subscribe switch is on they go to
        // the subscribe page. Otherwise a loading save is cancelled, or the filter dialog has to
        // be closed before the chain goes on.
        if (!CameraPreferences.isPremiumUser(this) && !SubscribePrefs.isNotExpired()
                && presenter.getMode() == 7 && !MovieFilterManager.getSharedInstance().isUnlocked(7)) {
            if (SubscribePrefs.isSubscribeSwitchOn(MovieActivity.this)) {
                SubscribeActivity.startForResultWithSource(MovieActivity.this, "电影光斑");
                return;
            }
            if (saveLoadingView.isLoading()) {
                saveLoadingView.cancelLoading();
                return;
            }
            // The dialog pauses the image view while it is shown and resumes it on dismiss. It is
            // built only once; later calls just swap in the current preview bitmap.
            if (filterDialog == null) {
                filterDialog = new FilterDialog(this, presenter.getPreviewBitmap(), isRotatedScreen());
                filterDialog.setOnShowListener(di -> binding.cameraBeautyShowImage.pause());
                filterDialog.setOnDismissListener(di -> binding.cameraBeautyShowImage.resume());
            } else {
                filterDialog.setBitmap(presenter.getPreviewBitmap());
            }
            // The dialog step calls step.next() only when the result is closed, after refreshing
            // the blur list if one exists. Any other result leaves the share step below unreached.
            chain.add(step -> filterDialog.setOnResultListener(closed -> {
                if (closed) {
                    if (blurListFragment != null) {
                        blurListFragment.refreshList();
                    }
                    step.next();
                }
            }).show());
        }

        chain.add(step -> {
            pendingAction = ActionType.SHARE;
            presenter.setSelectedIndex(pendingAction);
        });

        chain.start();
    }

    /**
     * Puts the screen back to idle after a save: calls switchState(true) on the presenter, clears
     * the pending action and resets the loading view.
     */
    final void resetAfterSave() {
        presenter.switchState(true);
        pendingAction = ActionType.NONE;
        saveLoadingView.resetLoading();
    }

    /**
     * Always stores the action. When interactive, it starts loading, makes the click barrier catch
     * clicks, disables back and returns true, so the caller waits. When not interactive, it
     * returns false and the caller runs the action now. Example: a share tap while interactive
     * sets pendingAction to SHARE and only starts loading; when the presenter later calls
     * setSaveEnabled(false), startSaveAndShare runs.
     */
    private boolean beginAction(@ActionType int actionType) {
        pendingAction = actionType;
        if (interactive) {
            saveLoadingView.startLoading();
            binding.clickBarrier.setClickable(true);
            backEnabled = false;
            return true;
        }
        return false;
    }

    /**
     * Sets the pressed state of the back, blur, save-and-share and filters buttons together;
     * btnSaveAndBack is left as it is.
     */
    private void setButtonsPressed(boolean pressed) {
        btnBack.setPressed(pressed);
        btnBlur.setPressed(pressed);
        btnSaveAndShare.setPressed(pressed);
        btnFilters.setPressed(pressed);
    }

    /**
     * Created on the first showBlurFragment and kept for later calls. It is null until then, which
     * the filter-dialog result handler and the refresh step account for.
     */
    private MovieBlurListFragment blurListFragment;
    MovieBlurListFragment.BlurListener blurListListener = new BlurListCallback(this);

    /**
     * The filters button passes 1 and the blur button passes 2. The method does nothing without
     * photo data. The selected filter, the listener and filterMode are applied only when the
     * fragment is created; every call sets the tab, reloads the movie effects, shows the fragment
     * and opens the panel.
     */
    final void showBlurFragment(int selectedTab) {
        if (presenter.getPhotoData() == null) return;

        if (blurListFragment == null) {
            blurListFragment = MovieBlurListFragment.newInstance();
            blurListFragment.setBlurListener(blurListListener);
            blurListFragment.setSelectedFilter(presenter.getPhotoData().getMovieFilter());
            blurListFragment.setup(this, filterMode);
        }

        blurListFragment.setSelectedTab(selectedTab);
        blurListFragment.setEffects(EffectManager.getInstance(this).getMovieEffects(this));

        LayoutUtil.showFragment(blurListFragment, R.id.fl_movie_container, "MovieBlurListFragment", getSupportFragmentManager());

        viewController.showBlurPanel();

        if (layoutAdjuster != null && presenter.getPhotoData() != null) {
            // layoutAdjuster converts the photo's screen orientation into the fragment's angle,
            // and the float result is truncated to int.
            blurListFragment.applyOrientation((int) layoutAdjuster.calculateOrientation((float) presenter.getPhotoData().getScreenOrientation()));
        }

        // Opening tab 2 hides the first-use red dot for good by clearing its preference as well as
        // hiding the view; tab 1 leaves the dot alone.
        if (selectedTab == 2 && blurRedView != null && blurRedView.getVisibility() != View.GONE) {
            ActivityTracker.setShowBlurRedDot(this, false);
            blurRedView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the failure with a short toast and closes the screen.
     */
    @Override
    public void onSaveFailed() {
        Toast.makeText(this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Undoes what savePhoto set up for the share fragment: clears saving, hides the share mask,
     * sets fromCamera and runs handleAlbumPhoto again on the current photo data.
     */
    @Override
    public void onShareFragmentClosed() {
        super.onShareFragmentClosed();
        saving = false;
        fromCamera = true;
        handleAlbumPhoto(presenter.getPhotoData());
        binding.shareMask.setVisibility(View.GONE);
    }

    @Override
    protected void showWaitingDialog() {
        // A no-argument Handler posts to the calling thread's looper, so the dialog appears on a
        // later pass of that loop. It is built once, cannot be cancelled, and is skipped if it is
        // already showing or the activity is finishing.
        new Handler().post(() -> {
            if (waitingDialog == null) {
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                        .setThemeResId(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!waitingDialog.isShowing() && !isFinishing()) {
                waitingDialog.show();
            }
        });
    }

    @Override
    public void showMessage(String text) {
        toaster.show(getString(R.string.skin_is_reset), 500, 1000, 300);
    }

    /**
     * Created in onCreate over the tips text view.
     */
    private FadeTextTip toaster;

    /**
     * Applies only to photos at 90 or 270 degrees. The image is counter-rotated by 360 minus the
     * orientation, so 90 gives 270 and 270 gives 90, and a listener is installed to track later
     * rotation changes.
     */
    public void setupRotation() {
        if (isRotatedScreen() && presenter.getPhotoData() != null) {
            float rotation = (presenter.getPhotoData().getScreenOrientation() == 0) ? 0 : 360 - presenter.getPhotoData().getScreenOrientation();
            binding.cameraBeautyShowImage.setOrientation(this, rotation);
            binding.cameraBeautyShowImage.setOnChangeListener(new RotationChangeListener(this));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events of the two volume keys are consumed here; their key-up events and
        // all other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // The press is deferred while interactive. Otherwise it runs at once, unless
                    // the share fragment is open.
                    if (!beginAction(ActionType.VOLUME_KEY) && !saving) {
                        runAction(ActionType.VOLUME_KEY);
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A MoviePresenter set in onCreate. Almost every method below uses it without a null check, so
     * they all rely on onCreate having run.
     */
    BeautyContracts.BeautyView presenter;
    CameraMovieActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window setup and the optional status bar style run before the content view is set.
        setupWindow();

        if (com.renvozo.library.device.DeviceUtils.isLongScreen()) {
            applyStatusBarStyle();
        }

        binding = (CameraMovieActivityBinding) DataBindingUtil.setContentView
                (this, R.layout.camera_movie_activity);

        // The tip, the panel animator and the presenter all need the binding, so they are created
        // after it.
        toaster = new FadeTextTip(binding.tipsText);

        viewController = new BeautyPanelAnimator(this, binding);

        presenter = new MoviePresenter(this, this);
        // If the presenter cannot start, the screen closes at once and nothing else is set up.
        if (!presenter.onCreate()) {
            finish();
            return;
        }
        // Restores the movie mode saved in preferences.
        presenter.setMode(CameraPreferences.getMovieMode(this));

        if (presenter.getPhotoData().getMovieFilter() != null) {
            // Reapplies a movie filter already stored on the photo data, passing false to
            // applyFilter.
            presenter.applyFilter(presenter.getPhotoData().getMovieFilter(), false);
        }

        // Needs the photo data, and must exist before initViews and adjustLayout use it.
        layoutAdjuster = new LayoutAdjuster(this, presenter.getPhotoData());

        // initViews creates the bar buttons, which adjustLayout then positions for the photo's
        // orientation.
        initViews();
        setupRotation();
        if (presenter.getPhotoData() != null) {
            adjustLayout(presenter.getPhotoData().getScreenOrientation());
        }

        if (presenter.getPhotoData().getmWebEntity() != null) {
            // A web entity can set filterMode here. That still takes effect, because the blur
            // fragment that reads filterMode is only created on the first blur or filters tap.
            applyWebEntity(presenter.getPhotoData().getmWebEntity());
        }

        // The thumbnail is shown first, and refresh then lets the presenter replace it.
        setPreview(presenter.getThumbnail());
        presenter.refresh();
        // Registers for FinishEvent; the overridden finish unregisters.
        EventBus.getDefault().register(this);

        handleAlbumPhoto(presenter.getPhotoData());
    }

    @Override
    protected void onDestroy() {
        // Frees the image view, dismisses presenter dialogs and tears down the shared interstitial
        // manager.
        super.onDestroy();
        binding.cameraBeautyShowImage.release();
        presenter.dismissDialog();
        InterstitialManager.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the image view while the screen is hidden; onResume resumes it.
        binding.cameraBeautyShowImage.pause();
        if (!saving) {
            // do nothing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.cameraBeautyShowImage.resume();
        if (!saving) {
        }
        BaseShareFragment fragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (fragment != null && !fragment.isVisible()) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every close path on this screen ends here. After the base finish, it plays the slide-down
     * transition, dismisses the presenter's dialog and unregisters from EventBus.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.slideDownIn(this);
        presenter.dismissDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed2() {
        showWaitingDialog();
    }

    /**
     * Set by setSaveEnabled. When true, beginAction defers presses; when false, presses run at
     * once and holding the image shows the original bitmap.
     */
    private boolean interactive = true;
    /**
     * Cleared while a save is loading; onBackPressed ignores back until it is true again.
     */
    boolean backEnabled = true;

    /**
     * With true, the screen is locked: loading starts, the click barrier catches clicks, the bar
     * buttons look pressed and back is disabled. With false, a running load is completed; with no
     * load but a face, loading is stopped; with neither, dismissPanel runs and the screen is
     * unlocked with the pending action cleared.
     */
    @Override
    public void setEditable(boolean enabled) {
        if (enabled) {
            saveLoadingView.startLoading();
            binding.clickBarrier.setClickable(true);
            setButtonsPressed(true);
            backEnabled = false;
        } else {
            if (saveLoadingView.isLoading()) {
                saveLoadingView.completeLoading();
            } else if (presenter.hasFace()) {
                saveLoadingView.stopLoading();
            } else {
                dismissPanel();
                binding.clickBarrier.setClickable(false);
                backEnabled = true;
                setButtonsPressed(false);
                pendingAction = ActionType.NONE;
            }
        }
    }

    /**
     * Stores the flag first, so anything replayed below sees the screen as not interactive. On
     * false it replays the stored request: CANCEL and VOLUME_KEY go to runAction, and SHARE goes
     * to startSaveAndShare. NONE, BLUR and FILTERS only cancel a running load. pendingAction
     * itself is not cleared here.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {

        interactive = enabled;

        if (!interactive) {
            switch (pendingAction) {
                case ActionType.NONE:
                    if (saveLoadingView.isLoading()) saveLoadingView.cancelLoading();
                    break;
                case ActionType.CANCEL:
                    runAction(ActionType.CANCEL);
                    break;
                case ActionType.VOLUME_KEY:
                    runAction(ActionType.VOLUME_KEY);
                    break;
                case ActionType.SHARE:
                    startSaveAndShare();
                    break;
                case ActionType.BLUR:
                case ActionType.FILTERS:
                    if (saveLoadingView.isLoading()) saveLoadingView.cancelLoading();
                    break;
            }
        }
    }

    /**
     * Closes the screen.
     */
    @Override
    public void refreshPanel() {
        finish();
    }

    /**
     * Unlocks the screen: clears the pending action, cancels loading, frees the click barrier and
     * enables back.
     */
    @Override
    public void showPurchaseDialog() {
        pendingAction = ActionType.NONE;
        saveLoadingView.cancelLoading();
        binding.clickBarrier.setClickable(false);
        backEnabled = true;
    }

    /**
     * Sets the same bitmap as the displayed image and the filter bitmap; a null bitmap is ignored.
     */
    @Override
    public void setPreview(Bitmap bitmap) {
        if (bitmap != null) {
            binding.cameraBeautyShowImage.setImageBitmap(bitmap);
            binding.cameraBeautyShowImage.setFilterBitmap(bitmap);
        }
    }

    @Override
    public void setFilterBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            binding.cameraBeautyShowImage.setFilterBitmap(bitmap);
        }
    }

    /**
     * Resets the stored edit count to 0 and then takes one of three paths. With no photo data, the
     * screen closes. A captured photo, or a web entity that needs sharing, shares the saved file.
     * Any other photo opens the share fragment and covers the screen with the share mask until
     * onShareFragmentClosed.
     */
    @Override
    public void savePhoto(SelfiePhotoData photoData, boolean showNewToolsTip,
                          boolean startStatistics, BeautyParams beautyParam) {
        ActivityTracker.setEditCount(this, 0);
        if (presenter.getPhotoData() == null) {
            finish();
        } else if (presenter.getPhotoData().ismCapture() || WebEntity.needShare(presenter.getPhotoData().getmWebEntity())) {
            cameraHelper.shareImage(this, presenter.getPhotoData().getmSavePath());
        } else {
            saving = true;
            BeautyController.showShareFragment(this,
                    photoData, showNewToolsTip, beautyParam, startStatistics);
            binding.shareMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showImage(Bitmap bitmap) {
        // Posted to the UI thread, so the presenter can call it from a worker thread; a null
        // bitmap is ignored.
        runOnUiThread(() -> {
            if (bitmap != null) {
                binding.cameraBeautyShowImage.setImageBitmap(bitmap);
            }
        });
    }

    /** The referral dialog can still be shown: the screen is not closing and its state is not saved. */
    private boolean canShowReferral() {
        return !isFinishing() && !getSupportFragmentManager().isStateSaved();
    }

    /**
     * The first two branches match savePhoto. Otherwise the interstitial close listener is set
     * first, so closing the ad always finishes the screen. If no ad is shown, the referral dialog
     * opens instead of finishing only when it was never shown, the save count is at least 5, the
     * screen can show it, one of three test groups is on and no ad was shown this run. Example:
     * count 5, group B on, no ad shown, so the dialog opens and the flag is stored; with a count
     * of 4 the screen finishes.
     */
    @Override
    public void dismissPanel() {
        if (presenter.getPhotoData() == null) {
            finish();
        } else if (presenter.getPhotoData().ismCapture() || WebEntity.needShare(presenter.getPhotoData().getmWebEntity())) {
            cameraHelper.shareImage(this, presenter.getPhotoData().getmSavePath());
        } else {
            InterstitialManager.getInstance().setOnCloseListener(closed -> {
                finish();
                if (closed) {
                    binding.cameraBeautyShowImage.resume();
                } else {
                    binding.cameraBeautyShowImage.pause();
                }
            });
            // show returns true when the ad is displayed. The image view pauses behind it, and
            // referralShown blocks the referral dialog for the rest of this run.
            if (InterstitialManager.getInstance().show(this)) {
                referralShown = true;
                binding.cameraBeautyShowImage.pause();
            } else if (!CameraPreferences.isReferralShown() && CameraPreferences.getSaveCount() >= 5 && canShowReferral()) {
                // AB测试分流
                if (AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_A.getCode())
                        || AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_B.getCode())
                        || AbTestUtils.isIntuitiveUiEnabled(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
                    if (!referralShown) {
                        new ReferralDialog().show(getSupportFragmentManager(), "referral");
                        CameraPreferences.setReferralShown(true);
                        return;
                    }
                }
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Fast double clicks are dropped, and any click hides a visible tip. Every bar button except
     * back goes through beginAction and runs directly only when the screen is not interactive; a
     * tap on the loading view counts as a CANCEL request.
     */
    @Override
    public void onClick(View v) {

        if (ClickFilter.isFastDoubleClick()) return;

        if (null != tipView && tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.GONE);
        }

        switch (v.getId()) {

            case R.id.save_loading_view:
                if (!beginAction(ActionType.CANCEL)) runAction(ActionType.CANCEL);
                break;

            case R.id.btn_back:
                exitByBackButton();
                break;

            case R.id.btn_save_and_share:
                if (!beginAction(ActionType.SHARE)) startSaveAndShare();
                break;

            case R.id.iv_blur:
                if (!beginAction(ActionType.BLUR)) showBlurFragment(2);
                break;

            case R.id.iv_filters:
                if (!beginAction(ActionType.FILTERS)) showBlurFragment(1);
                break;
                
            default:
                break;
        }
    }

    /**
     * When the caller's intent carries FROM_EVENT_SUBMISSION, that same intent is retargeted to
     * this activity so its extras come along. Otherwise a fresh intent is used. In both cases the
     * captured flag and the web entity come from the photo data.
     */
    public static void launch(Activity activity, SelfiePhotoData photoData) {
        Intent intent = activity.getIntent();
        boolean fromCapture = photoData.ismCapture();
        WebEntity entity = photoData.getmWebEntity();
        if (intent != null && intent.getBooleanExtra("FROM_EVENT_SUBMISSION", false)) {
            intent.setClass(activity, MovieActivity.class);
            BeautyController.startBeautyActivity(activity, fromCapture, entity, intent);
        } else {
            BeautyController.startBeautyActivity(activity, fromCapture, entity, new Intent(activity, MovieActivity.class));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are never consumed here.
        return false;
    }


    /**
     * If the presenter is not ready or reports a face, dismissPanel runs instead of the action.
     * Otherwise the steps match startSaveAndShare, but the final step also preloads filter groups
     * and the movie config before passing the given action to setSelectedIndex.
     */
    private void runAction(int actionType) {
        processing = true;
        if (!presenter.isReady() || presenter.hasFace()) {
            dismissPanel();
            return;
        }

        ActionChain chain = new ActionChain();
        // Same locked mode 7 gate as in startSaveAndShare: the subscribe page, a cancelled load,
        // or the filter dialog before the final step.
        if (!CameraPreferences.isPremiumUser(this) && !SubscribePrefs.isNotExpired()
                && presenter.getMode() == 7 && !MovieFilterManager.getSharedInstance().isUnlocked(7)) {
            if (SubscribePrefs.isSubscribeSwitchOn(MovieActivity.this)) {
                SubscribeActivity.startForResultWithSource(MovieActivity.this, "电影光斑");
                return;
            }
            if (saveLoadingView.isLoading()) {
                saveLoadingView.cancelLoading();
                return;
            }
            if (filterDialog == null) {
                filterDialog = new FilterDialog(this, presenter.getPreviewBitmap(), isRotatedScreen());
                filterDialog.setOnShowListener(di -> binding.cameraBeautyShowImage.pause());
                filterDialog.setOnDismissListener(di -> binding.cameraBeautyShowImage.resume());
            } else {
                filterDialog.setBitmap(presenter.getPreviewBitmap());
            }
            chain.add(step -> filterDialog.setOnResultListener(closed -> {
                if (closed) {
                    if (blurListFragment != null) {
                        blurListFragment.refreshList();
                    }
                    step.next();
                }
            }).show());
        }

        chain.add(step -> {
            FilterGroupManager.getInstance().preload(getApplicationContext());
            MovieFilterManager.loadConfig(false);
            pendingAction = actionType;
            presenter.setSelectedIndex(pendingAction);
        });

        chain.start();
    }

    @Override
    public void onPress(GestureImageView view) {
        // While the screen is not interactive, holding the image shows the original bitmap;
        // release always switches back.
        if (!interactive) {
            binding.cameraBeautyShowImage.setShowOriginalBitmap(true);
        }
    }

    @Override
    public void onRelease(GestureImageView view) {
        binding.cameraBeautyShowImage.setShowOriginalBitmap(false);
    }

    /**
     * Any FinishEvent posted on EventBus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (filterDialog != null) {
            // Every result is forwarded to the filter dialog once it exists, whatever the request
            // code.
            filterDialog.handleActivityResult(requestCode, resultCode, data);
        }

        // An OK result for request 35 replays the stored action into setSelectedIndex.
        if (resultCode == RESULT_OK && requestCode == 35) {
            presenter.setSelectedIndex(pendingAction);
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: back is ignored while a save is locked, then it closes the blur panel
        // if one was hidden, then it dismisses an open share fragment, and only then does the
        // default back run.
        if (!backEnabled) return;

        if (viewController.hideBlurFragment(blurListFragment)) {
            return;
        }
        BaseShareFragment fragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (fragment != null) {
            fragment.dismiss();
            return;
        }

        HashMap<String, String> map = new HashMap<>(4);
        map.put("back_type", "物理返回键");
        super.onBackPressed();
    }

    /**
     * Accepts only a parsed facula of 2, 3, 4 or 7; any other value leaves the mode unchanged.
     * Example: "3" sets filterMode to 3 and calls presenter.setProgress(3).
     */
    public void applyWebEntity(WebEntity entity) {
        if (entity == null) return;
        int filterMode = MathUtils.parseInt(entity.getFacula());
        if (filterMode != 2 && filterMode != 3
                && filterMode != 4 && filterMode != 7) {
            return;
        }
        this.filterMode = filterMode;
        presenter.setProgress(filterMode);
    }

    /**
     * Repositions the image, the bottom containers and the five bar buttons for the given
     * orientation. It needs layoutAdjuster and the buttons from initBottomBar.
     */
    private void adjustLayout(float screenOrientation) {
        if (presenter.getPhotoData() != null) {
            layoutAdjuster.adjustContentViews(binding.cameraBeautyShowImage, binding.cameraBeautyBottomContainer, binding.cameraBeautyBottom, screenOrientation);
            layoutAdjuster.adjustButtons(btnBack, btnSaveAndShare, btnSaveAndBack, btnFilters, btnBlur, screenOrientation);
        }
    }

    @Override
    public void hideLoading() {
        dismissWaitingDialog();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }
}
