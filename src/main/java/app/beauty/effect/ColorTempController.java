/*
 * Holds three slider values (color temperature, shadow and fade) and pushes each as an "alpha"
 * float uniform into a ColorTempTuneGroup under its own key, then refreshes the group and requests
 * a render. The constructor sets preset level 0 and seeds every uniform with its zero start value
 * before any setter can run. A shadow/highlight mask reaches the group as a texture through
 * BitmapUploadTask, which runs on the GL thread. hasActiveEffect derives the inherited isActive
 * flag from the three values, and buildRecords reports at most one of them.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.ColorTempTuneGroup;
import com.drarerix.came.beautymain.tune.UniformParamGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class ColorTempController extends GlTuneController {
    private float colorTemp = 0;
    private float shadow = 0;
    private float fade = 0;
    /**
     * Package-private so BitmapUploadTask can add the mask texture. It is the same object as the
     * inherited tuneGroup and is cast once in the constructor.
     */
    ColorTempTuneGroup colorTempTuneGroup;

    public ColorTempController(Context context, MteDict setting, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, new ColorTempTuneGroup(context, setting), surfaceView, upView);
        // The cast holds because the group handed to super was created as a ColorTempTuneGroup
        // just above.
        colorTempTuneGroup = (ColorTempTuneGroup) tuneGroup;
        // The preset and all four uniforms are written once with zero values, so the group has an
        // entry under each key before the first render. The highlight uniform has no field and
        // stays at 0.
        setPresetLevel(0);
        applyShadow(this.shadow);
        applyColorTemp(this.colorTemp);
        applyHighlight(0);
        applyFade(this.fade);
    }

    private void applyColorTemp(float strength) {
        UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(strength, "alpha");
        colorTempTuneGroup.addUniform(floatUniform, "色温", 0);
    }

    private void applyFade(float strength) {
        UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(strength, "alpha");
        colorTempTuneGroup.addUniform(floatUniform, "褪色", 0);
    }

    private void applyShadow(float strength) {
        UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(strength, "alpha");
        colorTempTuneGroup.addUniform(floatUniform, "暗部改善", 0);
    }

    private void applyHighlight(float strength) {
        UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(strength, "alpha");
        colorTempTuneGroup.addUniform(floatUniform, "", 0);
    }

    /**
     * Each setter stores the value, overwrites the uniform and calls refreshRender. The stored
     * value is what hasActiveEffect and buildRecords read later.
     */
    public void setColorTemp(float value) {
        colorTemp = value;
        applyColorTemp(colorTemp);
        refreshRender();
    }

    public void setFade(float value) {
        fade = value;
        applyFade(fade);
        refreshRender();
    }

    public void setShadow(float value) {
        shadow = value;
        applyShadow(shadow);
        refreshRender();
    }

    @Override
    public boolean hasActiveEffect() {
        // isActive is recomputed on every query so the base-class getter returns the current
        // state. For example, colorTemp 0, shadow 0.3 and fade 0 give true.
        isActive = colorTemp != 0 || shadow != 0 || fade != 0;
        return super.hasActiveEffect();
    }

    public NativeBitmap getResultBitmap() {
        return nativeController.getRealBitmap();
    }

    public void refreshRender() {
        // The group is refreshed before the render request, so the request follows the updated
        // uniforms.
        colorTempTuneGroup.refreshColorTemp();
        surfaceView.requestRender();
    }

    /**
     * The preset is clamped to 0..3, so 5 becomes 3 and -1 becomes 0. Level 0 writes alpha 0.
     * Levels 1, 2 and 3 all write alpha 1, and the order of the two addUniform calls differs
     * between the branches.
     */
    public void setPresetLevel(int preset) {
        int level = Math.min(preset, 3);
        level = Math.max(0, level);

        if (level == 0) {
            colorTempTuneGroup.addUniform(new int[]{}, "", 0);
            UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(0f, "alpha");
            colorTempTuneGroup.addUniform(floatUniform, "", 0);
        } else {
            UniformParamGroup.FloatUniform floatUniform = new UniformParamGroup.FloatUniform(1f, "alpha");
            colorTempTuneGroup.addUniform(floatUniform, "", 0);
            colorTempTuneGroup.addUniform(new int[]{}, "", 0);
        }
    }

    public NativeBitmap getSourceImage() {
        return getResultBitmap();
    }

    /** The shadow/highlight mask the tune group reads as its third texture. */
    public void setShadowHighLightMask(Bitmap mask) {
        // Nothing is uploaded immediately. The texture exists only once the GL thread has run the
        // queued task.
        uploadBitmap(mask);
    }

    public void uploadBitmap(Bitmap map) {
        // Texture creation needs the GL context, so the work is queued onto the renderer rather
        // than run on the caller's thread.
        surfaceView.getMTGLRenderer().queueEvent(new BitmapUploadTask(this, map));
    }

    @Override
    protected void buildRecords(List<EffectItem> items) {
        // Only the first non-zero value in the order shadow, colorTemp, fade is recorded. For
        // example, shadow 0, colorTemp 0.5 and fade 0.2 give a single COLOR_TEMP 0.5 item, and all
        // zeros leave the list empty.
        items.clear();
        if (shadow != 0) {
            EffectItem item = new EffectItem("SHADOW", shadow);
            items.add(item);
        } else if (colorTemp != 0) {
            EffectItem item = new EffectItem("COLOR_TEMP", colorTemp);
            items.add(item);
        } else if (fade != 0) {
            EffectItem item = new EffectItem("FADE", fade);
            items.add(item);
        }
    }
}
