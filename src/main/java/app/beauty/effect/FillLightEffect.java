/*
 * Fill-light adjustment on the GL preview. The constructor creates a HalationTuneGroup, passes it
 * to the GlTuneController base and loads its lookup texture. applyIntensity then forwards one
 * value to setEffectValue and to the tuner's light setting, and asks the surface to redraw.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.HalationTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class FillLightEffect extends GlTuneController {
    private final HalationTuneGroup tuner;

    public FillLightEffect(Context context, MTGLSurfaceView surfaceView, UpShowView showView) {
        super(context, new HalationTuneGroup(context), surfaceView, showView);
        tuner = (HalationTuneGroup) tuneGroup;
        tuner.loadLookupTexture(context);
    }

    @Override
    protected void buildRecords(List<EffectItem> out) {
        // Clearing first leaves exactly one FILL_LIGHT entry, however often this runs.
        out.clear();
        out.add(new EffectItem("FILL_LIGHT", mStrength));
    }

    public void applyIntensity(float intensity) {
        setEffectValue(intensity);
        tuner.setHalationLight(intensity);
        surfaceView.requestRender();
    }
}
