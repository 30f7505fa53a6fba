/*
 * Holds brightness, contrast and saturation values. Each setter stores its value, forwards it to a
 * ToneTuneGroup and requests a render. hasActiveEffect recomputes the inherited isActive flag from
 * the three values, and buildRecords reports at most one of them.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.ToneTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class ToneController extends GlTuneController {
    private float brightness = 0;
    private float saturation = 0;
    private ToneTuneGroup toneTuneGroup;

    private float contrast = 0;

    public ToneController(Context context, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, new ToneTuneGroup(context), surfaceView, upView);
        toneTuneGroup = (ToneTuneGroup) tuneGroup;
        // The context is passed to the group again after construction.
        toneTuneGroup.setContext(context);
    }

    @Override
    protected void buildRecords(List<EffectItem> items) {
        // Only the first non-zero value in the order brightness, contrast, saturation is recorded.
        // For example, brightness 0, contrast 0.2 and saturation 0.5 give a single CONTRAST 0.2
        // item, and all zeros leave the list empty.
        items.clear();

        if (brightness != 0) {
            EffectItem item = new EffectItem("BRIGHT", brightness);
            items.add(item);
        } else if (contrast != 0) {
            EffectItem item = new EffectItem("CONTRAST", contrast);
            items.add(item);
        } else if (saturation != 0) {
            EffectItem item = new EffectItem("SATURATE", saturation);
            items.add(item);
        }
    }

    public void setBrightness(float value) {
        brightness = value;
        // Unlike ColorTempController, there is no separate group refresh, only the render request.
        toneTuneGroup.setBrightness(brightness);
        surfaceView.requestRender();
    }

    public void setContrast(float value) {
        contrast = value;
        toneTuneGroup.setContrast(contrast);
        surfaceView.requestRender();
    }

    public void setSaturation(float value) {
        saturation = value;
        toneTuneGroup.setSaturation(saturation);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        // Recomputed on every query, so any single non-zero value makes the effect active.
        isActive = brightness != 0 || contrast != 0 || saturation != 0;
        return super.hasActiveEffect();
    }
}
