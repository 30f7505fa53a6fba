/*
 * Base class for GL-backed tune controllers. It tracks a strength and an isActive flag. When an
 * overlay view is given, it wires one MTGLBaseListener to both the overlay and the surface so
 * touches, redraw and original callbacks reach this controller. Hot-area projection matrices come
 * from the image manager, using the temporary matrix when AbTestUtils.isUnsupported() is true.
 * onRenderDone is passed to an optional outer listener, and the show callbacks map to the base
 * showRedraw and showOriginal.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLBaseListener;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.BaseTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

public class GlTuneController extends BaseController implements MTGLBaseListener.GlSurfaceListener {
    protected float mStrength;
    protected boolean isActive;
    private MTGLBaseListener touchListener;
    /**
     * Optional receiver of render-done events. It stays null until setOutputListener is called,
     * and events are then dropped.
     */
    private MTGLBaseListener.GlSurfaceListener outerListener = null;

    public GlTuneController(Context context, BaseTuneGroup tuneGroup, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, tuneGroup, surfaceView);
        // Without an overlay view no touch listener is created, so setTouchListening has no
        // effect.
        if (upView != null) {
            touchListener = new MTGLBaseListener(context, this.surfaceView);
            if (nativeController.isHotAreaEnabled()) {
                float[] trMatrix;
                if (AbTestUtils.isUnsupported()) {
                    trMatrix = nativeController.getTempProjectionMatrix();
                } else {
                    trMatrix = nativeController.getProjectionMatrix();
                }
                // The hot-area view and projection matrix are given to the listener only when hot
                // areas are enabled.
                touchListener.setHotArea(nativeController.getHotAreaView(), false);
                touchListener.setProjectionMatrix(trMatrix);
            }
            touchListener.setListener(this);
            upView.setOnTouchListener(touchListener);
            this.surfaceView.setGLViewListener(touchListener);
        }
    }

    @Override
    protected void onTuneGroupAttached(BaseTuneGroup group) {
        // A newly attached group gets the same matrix choice as the constructor's listener.
        // Nothing is set when hot areas are disabled.
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            float[] trMatrix;
            if (AbTestUtils.isUnsupported()) {
                trMatrix = BeautyImageManager.getInstance().getTempProjectionMatrix();
            } else {
                trMatrix = BeautyImageManager.getInstance().getProjectionMatrix();
            }
            group.setProjectionMatrix(trMatrix);
        }
    }

    public void setTouchListening(boolean enabled) {
        if (touchListener == null) {
            return;
        }
        if (enabled) {
            touchListener.setListener(this);
        } else {
            // Detaching passes null. The cast selects the GlSurfaceListener overload of
            // setListener.
            touchListener.setListener((MTGLBaseListener.GlSurfaceListener) null);
        }
    }

    @Override
    public void onShowRedraw() {
        showRedraw();
    }

    @Override
    public boolean hasActiveEffect() {
        return isActive;
    }

    @Override
    public void onRenderDone() {
        if (outerListener != null) {
            outerListener.onRenderDone();
        }
    }

    /**
     * Setting 0 marks the effect inactive, and setting 0.4 makes it active with strength 0.4.
     * Subclasses that override hasActiveEffect recompute isActive themselves.
     */
    protected void setEffectValue(float value) {
        isActive = value != 0.0f;
        mStrength = value;
    }

    @Override
    public void onShowOriginal() {
        showOriginal();
    }

    public void setOutputListener(MTGLBaseListener.GlSurfaceListener outerListener) {
        this.outerListener = outerListener;
    }
}
