/*
 * Runs a relighting edit on the shared GL surface. On each resume it builds a Light3DEffect and
 * applies the light at the slider strength and the stored coordinates, or shows a no-face hint and
 * a one-time guide when face data is not ready. If the relight materials are not recorded as
 * downloaded, it starts a download on Wi-Fi with a progress dialog, asks first on mobile data, or
 * reports no network. EventBus download events then finish the setup. Applying runs a tracking
 * call and then handlePurchase, which either commits through super.applyEdit or sends the user to
 * a subscription page or purchase dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.AppManager;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.utils.MaterialDownloader;
import com.drarerix.came.beautymain.widget.LightSourceView;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.widget.dialog.PurchaseDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import app.beauty.effect.Light3DEffect;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打光功能
 */
public class RelightFragment extends BaseOpenGLFragment {
    private static final String RELIGHT_VIDEO_URL = "https://cdn.example/media/relight.mp4";
    /**
     * Product id checked for purchase and unlock, and given to the purchase dialog.
     */
    public static final String RELIGHT_PACKAGE = "com.drarerix.cameraselfie.sweetface.beauty.plus.relight";

    /**
     * SeekBar标题
     */
    String strengthLabel = "";

    /**
     * Its progress is the light strength; updateRelight divides it by 100, so the default 65
     * reaches the effect as 0.65.
     */
    SeekBar strengthSeekBar;

    LightSourceView lightSourceView = null;

    private PurchaseDialog purchaseDialog;

    private Light3DEffect relightController = null;
    /**
     * Seeded in onCreate from the download preference. setupEffect re-reads the preference only
     * while this is false, then uses it to choose between rendering and downloading.
     */
    private boolean relightEnabled = false;
    LoadingDialog downloadDialog = null;

    /**
     * 光源坐标
     */
    float lightX = 0.0f;
    /**
     * Both start at 0 and are never changed in this class; setupEffect and the download-complete
     * handler pass them unchanged to updateRelight.
     */
    float lightY = 0.0f;
    private ToastAnimationView noFaceToast;
    View userGuideView;
    View lightGuideView;


    private SeekBar.OnSeekBarChangeListener seekBarListener = new RelightSeekListener(this);

    private Light3DEffect.TouchCallback effectListener = new RelightTouchListener(this);

    /**
     * 光源圆圈的监听事件
     */
    private LightSourceView.LightSourceListener lightSourceListener = new RelightLightSourceListener(this);

    /**
     * 初始化Effect
     */
    private void setupEffect() {
        // A new effect is created on every resume and replaces the field, so all later isFaceReady
        // and updateLight calls go to the latest instance.
        relightController = new Light3DEffect(activity, surfaceView, upShowView, effectListener);
        setGlController(relightController);
        // With materials present, render at once if the face is ready. Otherwise show the hint;
        // the guide plays only once because its preference is cleared before it starts.
        if (relightEnabled) {
            if (relightController != null && relightController.isFaceReady()) {
                updateRelight(strengthSeekBar.getProgress(), lightX, lightY, true);
            } else {
                showNoFaceHint();
                if (BeautyPreferences.isRelightGuideEnabled(activity)) {
                    BeautyPreferences.setRelightGuide(activity, false);
                    playGuideAnimation();
                }
            }
        } else {
            // The preference is read again because a download may have finished since onCreate. If
            // it is now true, nothing is rendered in this call. If still false, Wi-Fi starts the
            // download, a non-Wi-Fi connection asks the user, and no connection shows an error.
            relightEnabled = BeautyPreferences.isRelightMaterialDownloaded(activity);
            if (!relightEnabled) {
                if (NetworkUtils.isWifiConnected(activity)) {
                    showDownloadDialog();
                    AppManager.getInstance().downloadRelightMaterials(activity);
                } else {
                    if (ContextChecker.isNetworkAvailable(activity)) {
                        showRetryDialog();
                    } else {
                        showNoNetworkDialog();
                    }
                }
            }
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return new ArrayList<>();
    }

    /**
     * 处理购买
     */
    private void handlePurchase() {
        // The user is stopped only when no subscription is unexpired, the package is neither
        // purchased nor unlocked, and the module flag is not set. Any one of these passing goes to
        // the commit branch.
        if (!SubscribePrefs.isNotExpired()
                && !CameraPreferences.hasPurchased(RELIGHT_PACKAGE)
                && !CameraPreferences.hasUnlocked(RELIGHT_PACKAGE)
                && !FeatureFlags.getInstance().isFlagSet(getModuleId())) {
            // With the subscribe switch on, the purchase dialog is reached only under the
            // predict-spend test with the unlock flag set. Every other case opens the subscribe
            // page with source "打光".
            if (SubscribePrefs.isSubscribeSwitchOn(activity)) {
                if (BeautyPreferences.isPredictSpendTest()) {
                    if (FeatureFlags.getInstance().isUnlocked()) {
                        showPurchaseDialog();
                    } else {
                        GoFunctionUtils.openSubscribeWithSource(activity, "打光");
                    }
                } else {
                    GoFunctionUtils.openSubscribeWithSource(activity, "打光");
                }
            } else {
                // Built lazily once and reused. A confirmed result commits through
                // super.applyEdit, bypassing this class's applyEdit, so tracking and the gate are
                // not run again.
                if (purchaseDialog == null) {
                    purchaseDialog = new PurchaseDialog.Builder()
                            .setProductId(RELIGHT_PACKAGE)
                            .setTitle(R.string.relight_purchase_title)
                            .setVideoName("relight.mp4")
                            .setImageRes(R.drawable.beauty_relight_model)
                            .setButtonText(getString(R.string.purchase_for))
                            .setOnResultListener(confirmed -> {
                                if (confirmed) {
                                    super.applyEdit();
                                }
                            })
                            .build();
                }

                // The isAdded check stops the same dialog fragment from being shown twice when
                // apply is tapped repeatedly.
                if (!purchaseDialog.isAdded()) {
                    purchaseDialog.show(getActivity().getSupportFragmentManager(), "relight");
                }
            }
        } else {
            // The module flag is cleared before committing, so a pass granted by the flag covers
            // only this apply.
            FeatureFlags.getInstance().setFlag(getModuleId(), false);
            super.applyEdit();
        }
    }

    @Override
    protected void onRewardVideoRequested() {
        // A reward-video request, like a cancel below, sends the user to the subscribe page with
        // the same source.
        super.onRewardVideoRequested();
        GoFunctionUtils.openSubscribeWithSource(activity, "打光");
    }

    @Override
    protected void onRewardCancelled() {
        super.onRewardCancelled();
        GoFunctionUtils.openSubscribeWithSource(activity, "打光");
    }

    @Override
    protected void onRewardCompleted() {
        super.onRewardCompleted();

        // A finished reward runs the purchase gate again, which commits only if one of its
        // conditions now holds.
        handlePurchase();
    }

    final void showDownloadDialog() {
        // Created once; the cancel listener and message are set only at creation.
        if (downloadDialog == null) {
            downloadDialog = new LoadingDialog(activity, R.style.updateDialog);
            downloadDialog.setCancelListener(new RelightCancelListener(this));
            downloadDialog.setMessage(activity.getString(R.string.material_downloading));
        }
        // Guards against calling show on a dialog that is already up when setupEffect runs on a
        // later resume.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Returns true when a hint was shown. No detected face shows the toast with its current text;
     * a detected face that is not ready switches the text to the wait string. Returns false if the
     * toast view is not bound yet or the face is ready, and the download handler renders only on
     * false.
     */
    private boolean showNoFaceHint() {
        if (noFaceToast != null) {
            if (relightController != null && !relightController.isFaceDetected()) {
                noFaceToast.setVisibility(View.VISIBLE);
                return true;
            } else if (relightController != null && !relightController.isFaceReady()) {
                noFaceToast.setText(R.string.wait);
                noFaceToast.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;

    }

    final void showNoNetworkDialog() {
        // Returns early when DialogUtils reports the activity as invalid, so no dialog is shown
        // for it.
        if (DialogUtils.isContextInvalid(activity)) {
            return;
        }
        DebugSwitch.showDialog(activity, null, activity.getString(R.string.no_net_meassage),
                activity.getString(R.string.ok),
                new RelightClickListener(this), null, null, null, false)
                .setOnCancelListener(new RelightNoNetworkCancelListener(this));
    }

    private void showRetryDialog() {
        if (DialogUtils.isContextInvalid(activity)) {
            return;
        }
        // Asked when connected but not on Wi-Fi: one button listener proceeds with the mobile-data
        // option, another handles "later", and cancel has its own listener.
        DebugSwitch.showDialog(activity, null, activity.getString(R.string.dialog_down_mode_no_wifi),
                getString(R.string.dialog_down_mode_3g),
                new RelightDownloadClickListener(this), getString(R.string.dialog_down_mode_3g_later),
                new RelightDialogClickListener(this), null, false).setOnCancelListener(new RelightDialogCancelListener(this));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Runs after the base resume, so effect creation happens on every return to this screen.
        setupEffect();
    }

    @Override
    public void applyEdit() {
        //埋点！！
        if (SubscribePrefs.isNotExpired() || CameraPreferences.hasPurchased(RELIGHT_PACKAGE)) {
            //已购买功能
            trackRelightEvent(0, strengthSeekBar.getProgress());
        } else if (SubscribePrefs.isSubscribeSwitchOn(activity)
                && BeautyPreferences.isPredictSpendTest()
                && FeatureFlags.getInstance().isUnlocked()) {
            //未购买可试用功能
            trackRelightEvent(1, strengthSeekBar.getProgress());
        } else {
            //未购买不可试用功能
            trackRelightEvent(2, strengthSeekBar.getProgress());
        }
        // The tracking category is chosen first, then the purchase gate decides whether the edit
        // is committed.
        handlePurchase();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseDialog != null) {
            // Forwards results to the purchase dialog once it has been built.
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化的时候获取
        relightEnabled = BeautyPreferences.isRelightMaterialDownloaded(activity);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_relight_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed so the loading dialog does not stay up after the view is gone.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView, so a recreated view gets
        // the download events again.
        EventBus.getDefault().register(this);
        //标题显示
        titleView.setText(R.string.beauty_main_relight);
        strengthLabel = getString(R.string.beauty_relight_strength);
        strengthSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // Default strength 65.
        strengthSeekBar.setProgress(60 + 5);
        strengthSeekBar.setOnSeekBarChangeListener(seekBarListener);

        noFaceToast = (ToastAnimationView) view.findViewById(R.id.tav_no_face_relight);
        userGuideView = view.findViewById(R.id.rl_user_guide);
        lightGuideView = view.findViewById(R.id.tv_light_guide);
        //光源控制按钮
        lightSourceView = (LightSourceView) view.findViewById(R.id.lsv_light);
        // This screen has no help video, so the help button is hidden.
        setHelpVisible(false);

        View containerView = view.findViewById(R.id.ll_beauty_operator_container);
        // The operator container is adjusted for the activity before any effect is applied.
        BeautyViewUtils.adjustOperatorContainer(activity, containerView);

        if (!SubscribePrefs.isSubscribeActive() && !CameraPreferences.hasPurchased(RELIGHT_PACKAGE)
                && !CameraPreferences.hasUnlocked(RELIGHT_PACKAGE)) {
            getString(R.string.relight_purchase_title);
        }
    }


    /**
     * Category 0 maps to the purchased label, 1 to trial-available, and any other value to
     * not-trial-available; the slider value is stored as a string.
     */
    private void trackRelightEvent(@BeautyModuleConfig.BeautyModeType int purchased, int progress) {
        HashMap<String, String> m = new HashMap<>(4);
        m.put("是否购买", purchased == 0
                ? "已购买"
                : purchased == 1
                    ? "未购买可试用"
                    : "未购买不可试用");
        m.put("打光滑竿值", String.valueOf(progress));
    }

    /**
     * @param surfaceView 渲染视图
     */
    public static RelightFragment newInstance(MTGLSurfaceView surfaceView) {
        // The surface view is set before the lifecycle starts, because setupEffect builds the
        // effect with it.
        RelightFragment fragment = new RelightFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    /**
     * Does nothing until the face is ready. The contrast button hides at strength 0 and shows
     * otherwise. The first call with the guide preference set plays the guide. Later calls show
     * the light-source circle with animation only when showGuide is true and the guide overlay is
     * not visible.
     */
    final void updateRelight(int strength, float x, float y, boolean showGuide) {
        if (relightController != null && relightController.isFaceReady()) {
            relightController.updateLight(x, y, strength / 100f);
            int visibility = strength == 0 ? View.GONE : View.VISIBLE;
            if (!relightController.isFaceReady()) {
                visibility = View.GONE;
            }
            contrastButton.setVisibility(visibility);
            contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            if (BeautyPreferences.isRelightGuideEnabled(activity)) {
                BeautyPreferences.setRelightGuide(activity, false);
                playGuideAnimation();
            } else {
                if (showGuide && userGuideView.getVisibility() != View.VISIBLE) {
                    updateLightSource(true, false);
                }
            }
        }
    }

    void updateLightSource(boolean animate, boolean resetAlpha) {
        if (relightController != null && relightController.isFaceReady()) {
            // The face center comes normalized against the display rect. With left 0, right 1000
            // and center x 0.4, the circle sits at x 400.
            RectF rect = surfaceView.getMTGLRenderer().getDisplayRect();
            float[] center = relightController.getFaceCenter();
            float x = rect.left + (rect.right - rect.left) * center[0];
            float y = rect.top + (rect.bottom - rect.top) * center[1];
            // The radius is the face width ratio times the display width. A ratio of 0.3 on width
            // 1000 gives 300, and the circle gets 300 / 2 * 1.5 = 225.
            float radius = relightController.getFaceWidthRatio()
                    * (rect.right - rect.left);
            if (resetAlpha) {
                lightSourceView.setPaintAlpha(1.0f);
            }
            lightSourceView.setCenter(x, y);
            lightSourceView.setRadius(radius / 2 * 1.5f);
            // The listener is attached again on every call, so drags always reach the same
            // lightSourceListener.
            lightSourceView.setOnLightSourceChangedListener(lightSourceListener);
            lightSourceView.setVisibility(View.VISIBLE);
            if (animate) {
                lightSourceView.playShowAnimation();
            }
        }
    }

    private void playGuideAnimation() {
        // Four 400 ms animators are chained into 1600 ms: hint in, hint out, light source in,
        // light source out. The set is passed to the overlay click listener.
        final AnimatorSet animatorSet = new AnimatorSet();
        userGuideView.setVisibility(View.VISIBLE);
        userGuideView.setOnClickListener(new RelightHideClickListener(this, animatorSet));
        ValueAnimator showHintValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        showHintValueAnimator.setDuration(400);
        showHintValueAnimator.addUpdateListener(new RelightFadeAnimatorListener(this));

        ValueAnimator hideHintValueAnimator = ValueAnimator.ofFloat(1f, 0);
        hideHintValueAnimator.setDuration(400);
        hideHintValueAnimator.addUpdateListener(new RelightAlphaAnimatorListener(this));

        ValueAnimator showLightSourceValueAnim = ValueAnimator.ofFloat(0f, 1f);
        showLightSourceValueAnim.setDuration(400);
        showLightSourceValueAnim.addUpdateListener(new RelightAlphaUpdater(this));

        ValueAnimator hideLightSourceValueAnim = ValueAnimator.ofFloat(1f, 0f);
        hideLightSourceValueAnim.setDuration(400);
        hideLightSourceValueAnim.addUpdateListener(new AlphaUpdateListener(this));

        animatorSet.play(showHintValueAnimator);
        animatorSet.play(hideHintValueAnimator).after(showHintValueAnimator);
        animatorSet.play(showLightSourceValueAnim).after(hideHintValueAnimator);
        animatorSet.play(hideLightSourceValueAnim).after(showLightSourceValueAnim);
        animatorSet.addListener(new RelightAlphaListener(this));

        animatorSet.start();
        // After 3000 ms, whether or not the overlay was tapped, the set is cancelled, the overlay
        // is hidden, and the circle is shown without animation. Its alpha is reset to 1 whatever
        // value the animators left.
        new Handler().postDelayed(() -> {
            animatorSet.cancel();
            userGuideView.setVisibility(View.GONE);
            updateLightSource(false, true);
        }, 3000);
    }

    @Override
    public void applyTo(ImageStackModel stackModel) {
        super.applyTo(stackModel);
        // The saved step records only the slider progress.
        stackModel.setProgress(strengthSeekBar.getProgress());
    }


    /**
     * 素材下载事件回调
     *
     * @param animEvent 下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialEvent(MaterialDownloader.DownloadEvent animEvent) {
        //下载回调
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only AppManager download tasks whose name matches the relight materials string are
        // handled; other downloads on the bus are ignored.
        if (!(animEvent.getTask() instanceof AppManager.DownloadTask)) {
            return;
        }
        //下载素材
        if (!animEvent.getTask().getName().equals(activity.getString(R.string.relight_online_materials))) {
            return;
        }

        // On completion the preference is set so later setups skip the download. The dialog is
        // dismissed, then showNoFaceHint's result chooses between the guide and rendering.
        if (animEvent.getTask().getState() == 3) {
            BeautyPreferences.setRelightMaterialDownload(activity, true);
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            //下载完成
            if (relightController != null) {
                if (showNoFaceHint()) {
                    if (BeautyPreferences.isRelightGuideEnabled(activity)) {
                        BeautyPreferences.setRelightGuide(activity, false);
                        playGuideAnimation();
                    }
                } else {
                    updateRelight(strengthSeekBar.getProgress(), lightX, lightY, true);
                }
            }
        } else if (animEvent.getTask().getState() == 1) {
            //下载中
            if (downloadDialog != null && downloadDialog.isShowing()) {
                // Progress is copied to the dialog only while it is showing.
                downloadDialog.setProgress(animEvent.getTask().getProgress());
            }
        } else if (animEvent.getTask().getState() == 2) {
            //下载失败
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // On failure the dialog is closed and the edit is abandoned through cancelEdit.
            cancelEdit();
        }
    }

    @Override
    protected String getEditType() {
        return null;
    }
}
