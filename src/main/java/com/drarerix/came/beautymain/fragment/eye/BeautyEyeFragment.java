/*
 * Runs the eye-retouch panel: three mirror seek bars edit enlarge, brighten and dark-circle
 * strengths, held in one EyeParams as fractions of 1, and a Lottie finger hint points at the
 * hot-area spot. onCreate builds eyeParams before the view reads them. Each onShown starts
 * EyeInitTask through TaskRunner; that task creates eyeController and hands it this same eyeParams
 * object. Through EyeReadyListener, the finger hint appears once the first processing pass
 * completes. Slider releases in EyeSeekBarListener write into eyeParams and push them to
 * eyeController when it exists, and pause or resume toggles the controller's touch listening.
 */
package com.drarerix.came.beautymain.fragment.eye;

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

import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeautyEyeFragment extends BaseOpenGLFragment {

    /**
     * All three bars share seekBarListener, which tells them apart by view id.
     */
    private MirrorSeekBar enlargeSeekBar;
    private MirrorSeekBar brightSeekBar;
    private MirrorSeekBar darkSeekBar;
    TextView enlargeProgressText;
    TextView brightProgressText;
    TextView darkProgressText;
    LottieAnimationView fingerAnimation; // 引导动画控件
    EyeParams eyeParams; // 配置参数
    EyeRenderController eyeController; // GL 控制器（在后台任务中创建）
    /**
     * EyeInitTask sets this to true and EyeReadyListener clears it on the UI thread, so each init
     * shows the finger hint at most once, even though the processor reports completion after every
     * pass.
     */
    boolean initPending = false; // 首次处理完成后显示引导动画的标记
    /**
     * A field initializer, so it exists before onCreateView wires the bars to it.
     */
    private MirrorSeekBar.OnMirrorSeekBarTouchListener seekBarListener = new EyeSeekBarListener(this);

    /**
     * Places the finger view's top-left corner 20dp left of and above the hot-area point. For
     * example, with the point at (300, 500) and 20dp = 60px, the margins become 240 and 440. With
     * no point, the view keeps its previous position. The cast requires the view's parent to be a
     * RelativeLayout.
     */
    private void positionFinger() {
        // 引导手指的目标点
        PointF p = BeautyImageManager.getInstance().getHotAreaView().getBillingPointF();
        if (p == null) {
            return;
        }

        // 手指偏移量 20dp
        int fingerWidth = DeviceUtils.dpToPxInt(20.0F);
        int targetX = (int) (p.x - fingerWidth);
        int targetY = (int) (p.y - fingerWidth);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        params.leftMargin = targetX;
        params.topMargin = targetY;
        fingerAnimation.setLayoutParams(params);
    }

    /**
     * Skipped entirely when the intuitive-UI test is enabled. Otherwise the hint is shown and
     * re-positioned on every matrix change of the hot-area view, so it follows the image; that
     * listener is removed in onDestroyView. The composition loads asynchronously, so playback
     * starts only in onResult, not here.
     */
    final void showFingerHint() {
        if (AbTestUtils.isIntuitiveUiEnabled(activity,
                ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        positionFinger();
        fingerAnimation.setVisibility(View.VISIBLE);
        BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(() -> {
            positionFinger();
        });

        LottieTask<LottieComposition> result = LottieCompositionFactory.fromAsset(
                BaseApplication.getApplication(),
                "lottie/dntn_biling/data.json");

        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));

        result.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                fingerAnimation.setComposition(composition);
                fingerAnimation.playAnimation();
                fingerAnimation.setRepeatCount(0);
            }
        });

    }

    /**
     * Does nothing when the fragment is detached. The waiting dialog shown here is dismissed by
     * EyeReadyListener when the processor finishes a pass.
     */
    public void initGlAsync() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new EyeInitTask(this, "Smooth InitGL"));
    }

    /**
     * The contrast toggle is enabled only while at least one of the three strengths is nonzero.
     */
    public void refreshBeautyState() {
        if (eyeParams.hasEffect()) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        initGlAsync();
    }

    @Override
    public void applyEdit() {
        // The hint animation is stopped before the base class applies the edit.
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        super.applyEdit();
        // Fractions are reported as truncated percents, e.g. 0.5 becomes 50.
        reportBeautyValue((int) (eyeParams.getEnlarge() * 100.0F), "眼睛放大", "beauenlargeyes");
        reportBeautyValue((int) (eyeParams.getBright() * 100.0F), "亮眼", "beaubrightenyes");
        reportBeautyValue((int) (eyeParams.getDark() * 100.0F), "淡化黑眼圈", "beaudarkcircleyes");

        Map<String, String> params = new HashMap<>(8);
        params.put("大眼", "" + (int) (eyeParams.getEnlarge() * 100.0F));
        params.put("亮眼", "" + (int) (eyeParams.getBright() * 100.0F));
        params.put("黑眼圈", "" + (int) (eyeParams.getDark() * 100.0F));
    }

    @Override
    protected String getEditType() {
        return null;
    }

    @Override
    protected void cancelEdit() {
        // Records the close event first; the base cancel then closes the page.
        reportEvent("点打叉");
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        super.cancelEdit();
    }

    // 直接关闭，不上报“点打叉”
    void dismissWithoutReport() {
        // Calls the base cancelEdit directly, bypassing this class's override and its event.
        super.cancelEdit();
    }

    /**
     * Nothing is built until the background init has created eyeController and its native
     * controller reports the hot area enabled.
     */
    void reportEvent(String methodParam) {
        if (eyeController != null) {
            if (eyeController.getNativeController().isHotAreaEnabled()) {
                Map<String, String> params = new HashMap<>(4);
                params.put("方式", methodParam);
                params.put("位置", "眼睛");
            }
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial strengths come from BeautyModuleConfig; this must precede onViewCreated and the
        // init task, which both read eyeParams.
        eyeParams = new EyeParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_eye_fragment, container, false);
        enlargeSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_eye_enlarge);
        brightSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_eye_bright);
        darkSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_eye_dark);
        fingerAnimation = (LottieAnimationView) view.findViewById(R.id.lav_finger);

        enlargeSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        brightSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);
        darkSeekBar.setOnMirrorSeekBarTouchListener(seekBarListener);

        enlargeProgressText = (TextView) view.findViewById(R.id.tv_enlarge_progress);
        brightProgressText = (TextView) view.findViewById(R.id.tv_bright_progress);
        darkProgressText = (TextView) view.findViewById(R.id.tv_dark_progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a usable bitmap (null or recycled) the page closes at once, without the close
        // event, and the rest of the setup is skipped.
        if (BeautyImageManager.getInstance().getRealBitmap() == null || BeautyImageManager.getInstance().getRealBitmap().isRecycled()) {
            dismissWithoutReport();
            return;
        }
        titleView = (TextView) view.findViewById(R.id.tv_beauty_title_new);
        titleView.setText(R.string.eye_area);

        setApplyEnabled(false);
        // 设置参数进度
        enlargeSeekBar.setProgress((int) (eyeParams.getEnlarge() * 100));
        brightSeekBar.setProgress((int) (eyeParams.getBright() * 100));
        darkSeekBar.setProgress((int) (eyeParams.getDark() * 100));

        // 设置显示数字
        setProgressText(enlargeProgressText, enlargeSeekBar.getProgress());
        setProgressText(brightProgressText, brightSeekBar.getProgress());
        setProgressText(darkProgressText, darkSeekBar.getProgress());
        refreshBeautyState();
    }

    /**
     * Prefixes the value with "+", so 30 shows as "+30" and 0 as "+0".
     */
    void setProgressText(TextView textView, int value) {
        String msg = "+";
        textView.setText(msg + value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks positionFinger so matrix changes no longer move a view that is being destroyed.
        if (BeautyImageManager.getInstance().getHotAreaView() != null) {
            BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    /**
     * eyeController is only set by the background init (started when the page is shown, after its
     * first resume); until then there is no touch listening to switch.
     */
    @Override
    protected void onPaused() {
        if (eyeController != null) {
            eyeController.setTouchListening(false);
        }
    }

    @Override
    protected void onResumed() {
        // Mirrors onPaused: touch listening comes back only once the controller exists.
        if (eyeController != null) {
            eyeController.setTouchListening(true);
        }
    }

    /**
     * The surface view is attached before the fragment is returned; EyeInitTask later reads it to
     * build the controller.
     */
    public static BaseOpenGLFragment createFragment(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment f = new BeautyEyeFragment();
        f.setSurfaceView(surfaceView);
        return f;
    }

    /**
     * Keys are prefixed with the given label. A source entry is added only for the intuitive UI
     * 2.0 group, and is "deeplink" when the hot area is enabled, otherwise the regular-source
     * label.
     */
    public void reportBeautyValue(int value, String ps, String type) {
        Map<String, String> param = new HashMap<>(8);
        param.put(ps + "模式", "自动");
        param.put(ps + "滑杆值", "" + value);

        if (BeautyPreferences.isIntuitiveUi20Group()) {
            param.put("来源", BeautyImageManager.getInstance().isHotAreaEnabled() ? "deeplink" : "常规");
        }
    }
}
