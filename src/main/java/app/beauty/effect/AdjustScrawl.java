/*
 * Maps ten photo adjustment sliders onto a TuneEffectController and redraws the GL surface after
 * each change. applyAdjust scales the slider value and routes it by adjustment type to a setter.
 * Each setter stores the value in a field and forwards it to one controller level. The stored
 * fields feed hasActiveEffect, and refreshTune pushes the working bitmap through clarity and
 * shadow-mask processing.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.data.AdjustItemBean;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.TuneEffectController;
import com.drarerix.came.beautymain.widget.UpShowView;

public class AdjustScrawl extends GlTuneController {
    /**
     * Each field keeps the last scaled value given to its setter; zero means that adjustment is
     * off, which hasActiveEffect relies on.
     */
    private float light = 0.0F;
    private float contrast = 0.0F;
    private float saturation = 0.0F;
    private float temperature = 0.0F;
    private float shadow = 0.0F;
    private float fade = 0.0F;
    private float highlight = 0.0F;
    private float dark = 0.0F;
    private float fillLight = 0.0F;
    private float sharpen = 0.0F;
    /**
     * Kept with its concrete type so the setters can call the controller's level methods.
     */
    private TuneEffectController tuneEffectController;

    public AdjustScrawl(Context context, MTGLSurfaceView view, UpShowView upShowView) {
        super(context, new TuneEffectController(context), view, upShowView);
        // Read back from tuneGroup and cast; resetDefaults runs before any setter can change a
        // level.
        this.tuneEffectController = (TuneEffectController) this.tuneGroup;
        this.tuneEffectController.resetDefaults();
    }

    public void applyAdjust(AdjustItemBean.AdjustTypeEnum type, float value, boolean refresh) {
        // Incoming values are stored as hundredths: a slider value of 50 becomes 0.5, and -30
        // becomes -0.3.
        value /= 100.0F;
        // There is no default branch, so an unlisted type changes no level but still reaches the
        // refresh and render below.
        switch (type) {
            case Type_Contrast:
                this.setContrast(value);
                break;
            case Type_Dark:
                this.setDark(value);
                break;
            case Type_Fade:
                this.setFade(value);
                break;
            case Type_FillLight:
                this.setFillLight(value);
                break;
            case Type_Light:
                this.setLight(value);
                break;
            case Type_Saturation:
                this.setSaturation(value);
                break;
            case Type_Shadow:
                this.setShadow(value);
                break;
            case Type_Sharpen:
                this.setSharpen(value);
                break;
            case Type_Temperature:
                this.setTemperature(value);
                break;
            case Type_HightLight:
                this.setHighlight(value);
        }

        // refresh is passed straight to the controller; the render request is made either way.
        this.tuneEffectController.requestRefresh(refresh);
        this.surfaceView.requestRender();
    }

    public void setLight(float value) {
        this.light = value;
        this.tuneEffectController.setGlobalLevel(value);
    }

    public void setTemperature(float value) {
        this.temperature = value;
        this.tuneEffectController.setWarmthLevel(value);
    }

    public void setContrast(float value) {
        this.contrast = value;
        this.tuneEffectController.setMainLevel(value);
    }

    public void setSharpen(float value) {
        this.sharpen = value;
        this.tuneEffectController.setClarityLevel(value);
    }

    public void setFade(float value) {
        this.fade = value;
        this.tuneEffectController.setBlushLevel(value);
    }

    public void setHighlight(float value) {
        this.highlight = value;
        this.tuneEffectController.setHighlightLevel(value);
    }

    public void setFillLight(float value) {
        // Fill light and dark also pass the value to setEffectValue; the other setters only store
        // it and forward it.
        this.setEffectValue(value);
        this.fillLight = value;
        this.tuneEffectController.setLightLevel(value);
    }

    public void setDark(float value) {
        this.setEffectValue(value);
        this.dark = value;
        this.tuneEffectController.setHalationLevel(value);
    }

    public void setSaturation(float value) {
        this.saturation = value;
        this.tuneEffectController.setDetailLevel(value);
    }

    public void setShadow(float value) {
        this.shadow = value;
        this.tuneEffectController.setDarkenLevel(value);
    }

    public void refreshTune() {
        // Clarity runs on the working bitmap at its own width and height first, then the shadow
        // mask is built from the surface and the real bitmap.
        this.tuneEffectController.applyClarity(this.bitmap, this.getBitmapWidth(), this.getBitmapHeight());
        this.tuneEffectController.applyShadowMask(this.surfaceView, this.nativeController.getRealBitmap());
    }

    @Override
    public boolean hasActiveEffect() {
        // Recomputed on each call so isActive is true as long as any one adjustment is
        // non-zero.
        this.isActive = this.light != 0.0F || this.contrast != 0.0F || this.saturation != 0.0F || this.temperature != 0.0F || this.shadow != 0.0F || this.fade != 0.0F || this.highlight != 0.0F || this.dark != 0.0F || this.fillLight != 0.0F || this.sharpen != 0.0F;
        return super.hasActiveEffect();
    }
}
