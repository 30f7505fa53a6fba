/*
 * Drives the dispersion effect on a GL preview: each mode change goes to the dispersion tune group
 * and asks for a redraw, and the last mode sets whether the effect is active.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.DispersionTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;

public class DispersionController extends GlTuneController {
    private DispersionTuneGroup dispersionTuneGroup;
    private int mode;

    public DispersionController(Context context, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, new DispersionTuneGroup(context), surfaceView, upView);
        dispersionTuneGroup = (DispersionTuneGroup) tuneGroup;
    }

    public void setModeWithParams(int modePosition, float[] params) {
        mode = modePosition;
        dispersionTuneGroup.applyDispersion(modePosition, params);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        // Refreshed from the last mode on each call, so mode 0 counts as no effect.
        isActive = mode != 0.0f;
        return super.hasActiveEffect();
    }
}
