/*
 * Skin tone screen drawn on an OpenGL surface: glValue is the single parameter getParameters hands
 * out under the edit type Tone. create binds the surface view to a new instance. Each resume calls
 * initToneGL, which cancels the pending task and queues a NewTonesLoadTask. Showing and hiding
 * start and stop the SkinToneController. The seek thumb is a GradientDrawable whose fill color
 * comes from getColorForProgress, a blend across the skinColors stops.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.SkinToneController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewTonesFragment extends BaseOpenGLFragment {

    @Override
    protected String getEditType() {
        return "Tone";
    }

    /**
     * Starting glValue; onCreateView colors the thumb for fraction 0.5 to match this midpoint.
     */
    private static final int DEFAULT_PROGRESS = 50;

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> params = new ArrayList<>();
        params.add(glValue);
        return params;
    }

    /**
     * Does nothing without an activity; otherwise cancels the pending task before queuing
     * NewTonesLoadTask, and runs on every onResumed.
     */
    public void initToneGL() {
        if (activity == null) {
            return;
        }
        cancelPendingTask();
        TaskRunner.execute(new NewTonesLoadTask(this, "ToneInitGL"));
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        reportToneStat();
    }

    private void reportToneStat() {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("肤色滑竿值", String.valueOf((int) glValue));
        map.put("来源", "常规");
    }

    @Override
    public void onResumed() {
        super.onResumed();
        initToneGL();
    }

    public void onSkinChanged(int index) {
        // Compare is enabled for every index other than 0.
        if (index != 0) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new NewTonesSeekListener(this);

    /**
     * Shifts progress down by 100 with no clamping; for example, 150 becomes 50 and 40 becomes
     * -60.
     */
    final int offsetProgress(int progress) {
        return progress - 100;
    }

    @Override
    protected void onHelpClick() {
        View higherLayer = tipView;
        if (higherLayer != null && higherLayer.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);

            hideSeekbarTips();
        }
        notifyProgress(3);
    }

    /**
     * Gradient stops are fair, medium, then dark twice; because the last two are equal, the top
     * band of getColorForProgress stays a constant dark.
     */
    private int[] skinColors =
            new int[]{ResourceUtils.getColor(R.color.skin_tone_fair), ResourceUtils.getColor(R.color.skin_tone_medium), ResourceUtils.getColor(R.color.skin_tone_dark), ResourceUtils.getColor(R.color.skin_tone_dark)};
    /**
     * Started in onShown and stopped in onHidden, so it must be non-null by the time the fragment
     * is shown.
     */
    SkinToneController toneController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.beauty_tones_fragment_new, container, false);
        noFaceToast = root.findViewById(R.id.tav_no_face_tones);
        skinSeekBar = root.findViewById(R.id.new_skin_seekbar);
        // With state saving off, a recreated view does not restore the old bar position; glValue
        // and the thumb color start from the defaults again.
        skinSeekBar.setSaveEnabled(false);
        skinSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The cast means the thumb resource must inflate to a GradientDrawable, or a
        // ClassCastException is thrown here.
        GradientDrawable shape = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.new_seekbar_thumb_bg);
        int seekProgress = DEFAULT_PROGRESS;
        glValue = seekProgress;
        shape.setColor(getColorForProgress(0.5f));
        skinSeekBar.setThumb(shape);
        View bottomMenuBar = root.findViewById(R.id.rl_bottom_menu_bar);
        View skinContainer = root.findViewById(R.id.new_skin_container);
        View bottomMenu = root.findViewById(R.id.beauty_bottom_menu);
        skinContainer.setVisibility(View.VISIBLE);
        bottomMenuBar.setVisibility(View.GONE);
        BeautyViewUtils.bindBottomMenu(activity, bottomMenu);
        return root;
    }

    public static BaseOpenGLFragment create(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new NewTonesFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    // Bridge used by the seek bar listener
    static int callGetColorForProgress(NewTonesFragment fragment, float progress) {
        return fragment.getColorForProgress(progress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_tones);
        setContrastEnabled(false);
        setHelpVisible(true);

        // With no real bitmap, or one already recycled, the screen calls prepareCancel right away.
        if (BeautyImageManager.getInstance().getRealBitmap() == null || BeautyImageManager.getInstance().getRealBitmap().isRecycled()) {
            prepareCancel();
        }
    }

    @Override
    protected void onShown() {
        toneController.start();
    }

    @Override
    protected void onHidden() {
        toneController.stop();
    }

    private ToastAnimationView noFaceToast;
    SeekBar skinSeekBar;
    /**
     * volatile, so a write from one thread is seen by reads on another.
     */
    volatile boolean isProcessing = false;

    /**
     * Blends linearly in three bands of width 0.33: each channel is start + (end - start) * scale,
     * rounded by adding 0.5 before truncation, with alpha fixed at 255. Local a holds red, r holds
     * blue and g holds green, and argb receives them as red, green, blue. Example: 0.5 lies in the
     * middle band, and scale = (0.5 - 0.33) / 0.33 ≈ 0.515, about halfway from medium to dark.
     * Values at or below 0 give fair, and 0.99, anything above it or NaN give the last stop.
     */
    int getColorForProgress(float progress) {
        // 根据进度在相邻色值之间插值
        if (progress <= 0f) {
            return skinColors[0];
        } else if (progress > 0f && progress < 0.33f) {
            int startColor = skinColors[0];
            int endColor = skinColors[1];
            float scale = progress / 0.33f;
            int a = Color.red(startColor);
            int r = Color.blue(startColor);
            int g = Color.green(startColor);

            int a1 = Color.red(endColor);
            int r1 = Color.blue(endColor);
            int g1 = Color.green(endColor);
            int a2 = (int) (a + ((a1 - a) * scale + 0.5));
            int r2 = (int) (r + ((r1 - r) * scale + 0.5));
            int g2 = (int) (g + ((g1 - g) * scale + 0.5));
            return Color.argb(255, a2, g2, r2);
        } else if (progress >= 0.33f && progress < 0.66f) {
            int startColor = skinColors[1];
            int endColor = skinColors[2];
            float scale = (progress - 0.33f) / 0.33f;
            int a = Color.red(startColor);
            int r = Color.blue(startColor);
            int g = Color.green(startColor);

            int a1 = Color.red(endColor);
            int r1 = Color.blue(endColor);
            int g1 = Color.green(endColor);
            int a2 = (int) (a + ((a1 - a) * scale + 0.5));
            int r2 = (int) (r + ((r1 - r) * scale + 0.5));
            int g2 = (int) (g + ((g1 - g) * scale + 0.5));
            return Color.argb(255, a2, g2, r2);
        } else if (progress >= 0.66f && progress < 0.99f) {
            int startColor = skinColors[2];
            int endColor = skinColors[3];
            float scale = (progress - 0.66f) / 0.33f;
            int a = Color.red(startColor);
            int r = Color.blue(startColor);
            int g = Color.green(startColor);

            int a1 = Color.red(endColor);
            int r1 = Color.blue(endColor);
            int g1 = Color.green(endColor);
            int a2 = (int) (a + ((a1 - a) * scale + 0.5));
            int r2 = (int) (r + ((r1 - r) * scale + 0.5));
            int g2 = (int) (g + ((g1 - g) * scale + 0.5));
            return Color.argb(255, a2, g2, r2);
        }
        return skinColors[3];
    }
}
