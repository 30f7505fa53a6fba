/*
 * Controls one beauty effect through an integer intensity. On creation it gives the face data and
 * image to the BeautyEffectGroup if the bitmap is usable, and each later change is applied and
 * redrawn.
 */
package app.beauty.effect;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.BeautyEffectGroup;
import com.drarerix.came.beautymain.widget.UpShowView;

public class IntensityController extends GlTuneController {
    private int intensity;
    /**
     * Field initializers run after super(), so tuneGroup already holds the BeautyEffectGroup
     * passed up.
     */
    private BeautyEffectGroup beautyEffectGroup = (BeautyEffectGroup) tuneGroup;

    public IntensityController(
            Context context, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, new BeautyEffectGroup(context), surfaceView, upShowView);
        FaceData data = nativeController.getFaceData();
        if (hasImage()) {
            beautyEffectGroup.processFrame(data, bitmap.getImage());
        }
    }

    private boolean hasImage() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setIntensity(int value, boolean force) {
        // Repeating the stored value does nothing, and since intensity starts at 0, a first call
        // with 0 is ignored. A busy group skips updates unless force is set, which lets a final
        // value be pushed through.
        if ((!beautyEffectGroup.isRendering() || force) && value != intensity) {
            intensity = value;
            beautyEffectGroup.applyEffect(value);
            surfaceView.requestRender();
        }
    }

    @Override
    public boolean hasActiveEffect() {
        isActive = intensity != 0;
        return super.hasActiveEffect();
    }
}
