/*
 * Base for beauty tools whose effect is previewed live on a GL surface. Apply and cancel first end
 * the caller's refresh. Apply then either bakes the effect in a background ImageStackTask or, like
 * cancel, hands a runnable to runOnGl. runOnGl wraps the runnable for the GL controller's
 * listeners or, with no usable controller, posts it to the UI thread. Arguments can switch on a
 * hold-to-compare button that flips the surface between the original and the edited image.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.effect.BaseController;

import java.util.ArrayList;

/** 使用surfaceView实时预览的美化功能基类 */
public abstract class BaseOpenGLFragment extends BaseBeautyModuleFragment{

    /**
     * Argument keys; only TONES_FLAG_KEY is read here, and its value must equal DEFAULT_TONES as a
     * whole string to enable the compare button.
     */
    public static final String TONES_KEY = "TONES";
    public static final String TONES_FLAG_KEY = "TONES_FLAG";
    public static final String DEFAULT_TONES = "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT";
    public static final String SMOOTH_TONES = "SMOOTH,EYE_LIGHT,TEETH";
    public static final String NONE_VALUE = "NONE";
    /**
     * Stays NONE_VALUE when there are no arguments or the flag key is absent.
     */
    private String tonesFlag = NONE_VALUE;

    // surfaceView为实时预览的SurfaceView
    public MTGLSurfaceView surfaceView;
    protected BaseController glController;
    public UpShowView upShowView;
    protected int glIndex;
    protected float glValue;

    /**
     * Ends the caller's refresh first. With an active effect, the result is baked in a background
     * ImageStackTask behind a waiting dialog; otherwise the refresh runnable goes through runOnGl.
     */
    @Override
    public void applyEdit() {
        if(callback != null) {
            callback.onRefreshEnd();
        }
        if(glController != null && glController.hasActiveEffect()) {
            showWaitingDialog();
            TaskRunner.execute(new ImageStackTask(this, "Apply GL"));
        } else {
            runOnGl(new FragmentRefreshRunnable(this));
        }
    }

    /**
     * Cancel always goes through runOnGl, whether or not an effect is active.
     */
    @Override
    protected void cancelEdit(){
        if(callback != null) {
            callback.onRefreshEnd();
        }
        runOnGl(new FragmentUpdateRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        upShowView = (UpShowView) view.findViewById(R.id.up_show_view);
        Bundle bundle = getArguments();
        if(bundle != null) {
            tonesFlag = bundle.getString(TONES_FLAG_KEY, NONE_VALUE);
            // Only the default tone set wires the compare button; it is enabled and given its
            // touch listener but left GONE here.
            if(DEFAULT_TONES.equals(tonesFlag)) {
                contrastButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_contrast);
                contrastButton.setEnabled(true);
                contrastButton.setOnTouchListener(new ContrastTouchListener());
                contrastButton.setVisibility(View.GONE);
            }

        }
    }

    public void setSurfaceView(MTGLSurfaceView surfaceView){
        this.surfaceView = surfaceView;
    }

    public void setGlController(BaseController controller) {
        glController = controller;
    }

    // 交给控制器在GL上执行，否则在UI线程执行
    static void runOnGl(BaseOpenGLFragment fragment, Runnable runnable) {
        fragment.runOnGl(runnable);
    }

    private void runOnGl(Runnable runnable) {
        // There are three cases, by multi-face dirty flag D and feature flag F. D false wraps the
        // runnable and sets it as the render listener. D and F both true pass it to attachListener
        // instead. D true with F false, or no controller at all, falls back to the UI thread.
        if(glController != null && (!glController.getNativeController().isMultiFaceDirty() || AbTestUtils.isFeatureEnabled())) {
            SurfaceReadyRunner readyRunner = new SurfaceReadyRunner(this, runnable);
            if(glController.getNativeController().isMultiFaceDirty() && AbTestUtils.isFeatureEnabled()) {
                glController.attachListener(readyRunner);
            } else {
                glController.setRenderListener(readyRunner);
            }
        } else {
            // On the fallback path the runnable is dropped when there is no activity or the
            // activity is finishing.
            if(activity != null && !activity.isFinishing()){
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Writes getModuleId() and the fragment's current parameter list into the model.
     */
    public void applyTo(ImageStackModel model) {
        model.setEditType(getModuleId());
        model.setParameters(getParameters());
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onPrepare() {
    }

    // The base-class apply and cancel, for the runnables that finish them on the GL or UI thread.
    void finishApply() {
        super.applyEdit();
    }

    void finishCancel() {
        super.cancelEdit();
    }

    protected abstract String getEditType();

    protected abstract ArrayList<Float> getParameters();

    protected boolean isAutoApply() {
        return false;
    }

    /**
     * Holding the button shows the original image and releasing it redraws the edit; moves keep
     * the pressed background.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    //show original
                    if (surfaceView != null) {
                        surfaceView.getMTGLBaseListener().showOriginal();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                    //redraw
                    if(surfaceView != null) {
                        surfaceView.getMTGLBaseListener().showRedraw();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, lets the view keep receiving the MOVE
            // and UP events of the same gesture.
            return true;
        }
    }
}
