/*
 * Highlight adjustment on the GL preview. The constructor creates a HighlightTuneGroup, passes it
 * to the GlTuneController base and loads its lookup texture. setHighLightIntensity then forwards
 * one value to setEffectValue and to the tuner's highlight degree, and asks the surface to redraw.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.HighlightTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class HighLightEffect extends GlTuneController {
    private final HighlightTuneGroup tuner;

    public HighLightEffect(Context context, MTGLSurfaceView surfaceView, UpShowView showView) {
        super(context, new HighlightTuneGroup(context), surfaceView, showView);
        tuner = (HighlightTuneGroup) tuneGroup;
        tuner.loadLookupTexture(context);
    }

    @Override
    protected void buildRecords(List<EffectItem> out) {
        // Clearing first leaves exactly one HIGH_LIGHT entry, however often this runs.
        out.clear();
        out.add(new EffectItem("HIGH_LIGHT", mStrength));
    }

    public void setHighLightIntensity(float intensity) {
        setEffectValue(intensity);
        tuner.setHighDegree(intensity);
        surfaceView.requestRender();
    }
}
