/*
 * Integer intensity adjustment on the GL preview. setIntensity stores the value, forwards it to an
 * IntensityTuner and redraws. hasActiveEffect derives the base class's isActive flag from the
 * stored value before deferring to the base check.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.IntensityTuner;
import com.drarerix.came.beautymain.widget.UpShowView;

public class IntensityEffect extends GlTuneController {
    private final IntensityTuner tuner;
    private int intensity;

    public IntensityEffect(Context context, MTGLSurfaceView surfaceView, UpShowView showView) {
        super(context, new IntensityTuner(context), surfaceView, showView);
        tuner = (IntensityTuner) tuneGroup;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
        tuner.setIntensity(intensity);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        // Any nonzero value, negative ones included, marks the effect active.
        isActive = intensity != 0;
        return super.hasActiveEffect();
    }
}
