/*
 * Hosts the skin editor, which has three sliders (smoothing, tone and spot/acne removal) bound to
 * one shared SkinValues. onCreate makes the values, and onCreateView binds the three bars to a
 * single SkinSeekBarListener. onViewCreated loads the bars from the values, or closes the editor
 * at once when the source bitmap is missing or recycled. Each resume shows a waiting dialog and
 * runs SmoothInitTask, which builds skinRenderer; until that task assigns it, skinRenderer is null
 * and releasing a slider only updates the values and labels. Holding the compare button shows the
 * original image, and letting go redraws the edited one.
 */
package com.drarerix.came.beautymain.fragment.skin;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.fragment.BaseOpenGLFragment;
import com.drarerix.came.beautymain.fragment.FingerAnimationListener;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.effect.BaseController;
import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 磨皮调节界面
 */
public class BeautySkinFragment extends BaseOpenGLFragment {
    public static final String POSITIVE_SIGN = "+";
    public static final String NEGATIVE_SIGN = "-";
    /**
     * Set by SmoothInitTask and cleared by SkinCompleteListener on the UI thread, so the finger
     * hint appears once per init, after the first render completes.
     */
    boolean pendingInit = false;
    TextView skinText;
    TextView smoothText;
    TextView acneText;
    /**
     * Null until SmoothInitTask assigns it; the seek bar listener and reportBeautyClick check for
     * that case.
     */
    SkinEffectController skinRenderer;
    /**
     * Shared by reference with the seek bar listener and the renderer, so applyEdit reports
     * exactly what the sliders last wrote.
     */
    SkinValues beautyParams;
    LottieAnimationView fingerAnimation;
    private MirrorSeekBar smoothSeekBar;
    private MirrorSeekBar skinSeekBar;
    private MirrorSeekBar acneSeekBar;
    private MirrorSeekBar.OnMirrorSeekBarTouchListener seekBarListener = new SkinSeekBarListener(this);

    /**
     * The tone bar holds tone*100 + 100, so its midpoint means zero: progress 150 gives +50 and
     * progress 30 gives -70.
     */
    final int toSkinValue(int progress) {
        return progress - 100;
    }

    /**
     * Puts the finger animation's top-left corner 20 dp to the left of and above the hot-area
     * point; when there is no point, the view keeps its old place.
     */
    private void positionFingerHint() {
        PointF pointF = BeautyImageManager.getInstance().getHotAreaView().getBillingPointF();
        if (pointF == null) {
            return;
        }

        int offset = DeviceUtils.dpToPxInt(20.0F);
        // Example: point (300, 500) on a 3x screen, where 20 dp is 60 px, gives margins 240 and
        // 440.
        int leftMargin = (int) (pointF.x - offset);
        int topMargin = (int) (pointF.y - offset);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        fingerAnimation.setLayoutParams(params);
    }

    final void showFingerHint() {
        // When the intuitive-UI test is enabled, no hint is shown at all and no matrix listener is
        // attached.
        boolean hide = AbTestUtils.isAbTestEnabled(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode());
        if (hide) {
            return;
        }

        positionFingerHint();
        fingerAnimation.setVisibility(View.VISIBLE);
        // Moves the hint again whenever the image matrix changes; onDestroyView removes this
        // listener.
        BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(this::positionFingerHint);
        // The animation loads asynchronously and starts only once the composition arrives; a
        // repeat count of 0 makes it play a single time.
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(),
                "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
        task.addListener((LottieListener<LottieComposition>) composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    /**
     * Runs on every resume, so each resume builds a fresh controller; SkinCompleteListener
     * dismisses the waiting dialog once rendering completes.
     */
    public void initSmoothGl() {
        if (activity == null) {
            return;
        }

        showWaitingDialog();
        TaskRunner.execute(new SmoothInitTask(this, "Smooth InitGL"));
    }

    /**
     * The compare button is usable only while the values report a change.
     */
    public void refreshFaceState() {
        boolean modified = beautyParams.isModified();
        setContrastButtonEnabled(modified);
    }

    @Override
    protected String getEditType() {
        return null;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    public void onResumed() {
        super.onResumed();
        initSmoothGl();
    }

    @Override
    public void applyEdit() {
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }

        super.applyEdit();
        // Values are scaled by 100 and truncated toward zero: smoothing 0.456 gives 45, and tone
        // -0.305 gives -30.
        reportSliderValue((int) (beautyParams.getSmooth() * 100), "磨皮", "beausmoothyes");
        reportSliderValue((int) (beautyParams.getTone() * 100), "肤色", "beautonesyes");
        reportSliderValue((int) (beautyParams.getRuddy() * 100), "祛斑祛痘", "beaudetailsyes");
        Map<String, String> map = new HashMap<>(8);
        map.put("磨皮", "" + (int) (beautyParams.getSmooth() * 100));
        map.put("肤色", "" + (int) (beautyParams.getTone() * 100));
        map.put("祛痘", "" + (int) (beautyParams.getRuddy() * 100));
    }

    @Override
    protected void cancelEdit() {
        // Reports the close click before the base cancel runs; cancelDirectly closes without this
        // report.
        reportBeautyClick("点打叉");
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }

        super.cancelEdit();
    }

    // Closes through the base implementation without reporting the close button click
    final void cancelDirectly() {
        super.cancelEdit();
    }

    @Override
    protected void onCompareDown() {
        // Pressing compare shows the unedited image; onCompareUp brings back the edited one.
        skinRenderer.showOriginal();
    }

    @Override
    protected void onCompareUp() {
        skinRenderer.showRedraw();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are created once per fragment instance, before any view exists, so
        // onViewCreated and the slider listener can read them.
        beautyParams = new SkinValues();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_skin_fragment, container, false);
        smoothSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_smooth);
        skinSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_skin);
        acneSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_acne);
        fingerAnimation = (LottieAnimationView) view.findViewById(R.id.lav_finger);
        // All three bars share one listener, which tells them apart by view id.
        smoothSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        skinSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        acneSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        smoothText = (TextView) view.findViewById(R.id.tv_smooth_progress);
        skinText = (TextView) view.findViewById(R.id.tv_skin_progress);
        acneText = (TextView) view.findViewById(R.id.tv_acne_progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the matrix listener stops the hot-area view from calling positionFingerHint
        // against this fragment's destroyed views.
        if (BeautyImageManager.getInstance().getHotAreaView() != null) {
            BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean valid = BeautyImageManager.getInstance().getRealBitmap() != null
                && !BeautyImageManager.getInstance().getRealBitmap().isRecycled();
        // Without a usable source bitmap nothing can be edited, so the else branch closes the
        // editor through cancelEdit.
        if (valid) {
            titleView = (TextView) view.findViewById(R.id.tv_beauty_title_new);
            titleView.setText(R.string.skin_area);
            setHelpVisible(false);
            smoothSeekBar.setProgress((int) (beautyParams.getSmooth() * 100));
            // Tone is stored in the bar with a +100 offset: tone 0 puts the bar at 100, and tone
            // -0.3 puts it at 70.
            skinSeekBar.setProgress((int) (beautyParams.getTone() * 100 + 100));
            acneSeekBar.setProgress((int) (beautyParams.getRuddy() * 100));
            setProgressText(smoothText, POSITIVE_SIGN + smoothSeekBar.getProgress());
            setProgressText(skinText, (POSITIVE_SIGN + toSkinValue(skinSeekBar.getProgress())));
            setProgressText(acneText, POSITIVE_SIGN + acneSeekBar.getProgress());
            refreshFaceState();
        } else {
            cancelEdit();
        }
    }

    public static BaseOpenGLFragment createFragment(MTGLSurfaceView surfaceView) {
        BeautySkinFragment fragment = new BeautySkinFragment();
        // The surface view is set here, before any resume, because SmoothInitTask passes
        // fragment.surfaceView to the controller.
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    final void reportBeautyClick(String action) {
        BaseController controller = skinRenderer;
        // Goes on only when the controller exists and its native controller has the hot area
        // enabled; before SmoothInitTask has run, this returns at once.
        boolean fromDeeplink = controller != null && controller.getNativeController().isHotAreaEnabled();
        if (!fromDeeplink) {
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("方式", action);
        map.put("位置", "皮肤");

    }

    void setProgressText(TextView textView, String text) {
        textView.setText(text);
    }

    public void reportSliderValue(int progress, String keyType, String action) {
        Map<String, String> map = new HashMap<>(8);
        map.put(keyType + "模式", "自动");
        map.put(keyType + "滑杆值", "" + progress);
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            String source = BeautyImageManager.getInstance().isHotAreaEnabled() ? "deeplink" : "常规";
            map.put("来源", source);
        }
    }

}
