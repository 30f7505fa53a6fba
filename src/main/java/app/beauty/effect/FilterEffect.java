/*
 * Filter stage on top of MakeupController, with two render paths. setFilter sends filters whose
 * group number is 5025 to the image path, which hands the real bitmap and a style type to the tune
 * group. Every other filter goes to the makeup path, which maps it to makeup parameters. The
 * current filter and four switches are held here. The mask switches redo the image path for
 * filters FilterUtils puts in group 5025, and the other switches only refresh. hasActiveEffect
 * adds a nonzero filter id, or any switch that is on, to the base check.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.BeautyTuneGroup;
import com.drarerix.came.beautymain.tune.EffectRenderPipeline;
import com.drarerix.came.util.MakeupParamConverter;

import java.util.HashMap;

public class FilterEffect extends MakeupController {
    private Filter filter;
    private boolean hairMaskEnabled;
    private boolean bodyMaskEnabled;
    private boolean blurEnabled;
    private boolean darkEnabled;

    public FilterEffect(Context context, MTGLSurfaceView surfaceView, Rect screenSize) {
        super(context, surfaceView, screenSize, null);
    }


    @Override
    public boolean hasActiveEffect() {
        if (super.hasActiveEffect()) {
            return true;
        }
        // A filter id of 0 does not count as an active filter, so a null or zero-id filter with
        // all switches off means nothing to apply.
        return (filter != null && filter.getFilterId().intValue() != 0) || bodyMaskEnabled || hairMaskEnabled
                || blurEnabled || darkEnabled;
    }

    public void setOutputListener(final EffectRenderPipeline.RenderCallback listener) {
        if (makeupTuneGroup != null) {
            makeupTuneGroup.setCallback(listener);
        }
    }

    public void setFilterStrength(float strength) {
        // Returns early while the tune group is busy, so a slider value that arrives mid-render is
        // dropped, not queued.
        if (makeupTuneGroup == null || makeupTuneGroup.isBusy()) {
            return;
        }
        makeupTuneGroup.setIntensity(strength);
        makeupTuneGroup.requestRender();
        surfaceView.requestRender();
    }

    public void setFilter(@NonNull Filter filter) {
        this.filter = filter;
        if (filter.getGroupNumber() == 5025) {
            applyFilterImage(filter);
        } else {
            applyMakeupFilter(filter);
        }
    }

    public void setBodyMask(boolean enabled) {
        bodyMaskEnabled = enabled;
        makeupTuneGroup.setBodyMask(enabled);
        if (FilterUtils.isGroup5025Filter(filter)) {
            applyFilterImage(filter);
        } else {
            refreshRender();
        }
    }

    public void setHairMask(boolean enabled) {
        hairMaskEnabled = enabled;
        makeupTuneGroup.setHairMask(enabled);
        if (FilterUtils.isGroup5025Filter(filter)) {
            applyFilterImage(filter);
        } else {
            refreshRender();
        }
    }

    /** The filter page's blur switch; it counts as an effect to apply. */
    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        refreshRender();
    }

    /** The filter page's dark-corner switch; it counts as an effect to apply. */
    public void setDarkEnabled(boolean enabled) {
        darkEnabled = enabled;
        refreshRender();
    }

    public void setFilterIntensity(float intensity) {
        if (filter != null) {
            // The mode flag is true only when the filter's need-new-mode value equals YES,
            // ignoring case. Without a filter, only the refresh happens.
            makeupTuneGroup.setIntensityWithMode(intensity, "YES".equalsIgnoreCase(filter.getNeedNewMode()));
        }
        refreshRender();
    }

    private void applyFilterImage(@NonNull Filter filter) {
        BeautyTuneGroup tuner = this.makeupTuneGroup;
        // Returns without drawing when the tune group is missing or busy, or when no real bitmap
        // is loaded yet.
        if (tuner == null || tuner.isBusy() || nativeController.getRealBitmap() == null) {
            return;
        }
        tuner.setInputBitmap(nativeController.getRealBitmap().getImage(),
                FilterUtils.getStyleTypeForCode(filter.getFilterId().intValue()));
        surfaceView.requestRender();
    }

    private void applyMakeupFilter(@NonNull Filter filter) {
        FilterMakeupMapper.MakeupConfig config = FilterMakeupMapper.getMakeupConfig(filter);
        // Slot 2 is the only key filled. When there is no config or no conversion result, the map
        // stays empty but applyMakeup still runs.
        HashMap<Integer, MakeupParam> makeupMap = new HashMap<>(4);
        if (config != null) {
            MakeupParam param = MakeupParamConverter.convert(config.getParams());
            if (param != null) {
                makeupMap.put(2, param);
            }
        }
        // Body and hair masks are applied on this path only for filters flagged YES.
        if ("YES".equalsIgnoreCase(filter.getNeedBodyMask())) {
            makeupTuneGroup.setBodyMask(bitmap);
        }
        if ("YES".equalsIgnoreCase(filter.getNeedHairMask())) {
            makeupTuneGroup.setHairMask(bitmap);
        }
        makeupTuneGroup.applyMakeup(makeupMap, config, 5, null, false, -1f, -1f, null);
        refreshRender();
    }

    /**
     * applyFilter, setFilterAlpha and setFilterAlphaDirect pass straight through to setFilter,
     * setFilterIntensity and setFilterStrength.
     */
    public void applyFilter(@NonNull Filter filter) {
        setFilter(filter);
    }

    public void setFilterAlpha(float alpha) {
        setFilterIntensity(alpha);
    }

    public void setFilterAlphaDirect(float alpha) {
        setFilterStrength(alpha);
    }

    /** Hands the photo's faces to the pipeline once the effect is added. */
    public void prepare() {
        applyFaceData();
    }

    /**
     * Sets the filter's alpha from a 0..1 slider value; false when the filter already has it.
     */
    public boolean updateAlpha(float alpha) {
        if (filter == null) {
            return false;
        }
        // The 0..1 slider value becomes a whole percentage: 0.456 rounds to 46 and 0.454 to 45. A
        // move of under half a percent can therefore leave the alpha unchanged and return false.
        int value = Math.round(alpha * 100);
        if (filter.getAlpha() == value) {
            return false;
        }
        filter.setAlpha(value);
        // The renderer gets the unrounded slider value, not the stored percentage.
        setFilterIntensity(alpha);
        return true;
    }

    /** Keeps redrawing while the slider is dragged. */
    public void setAdjusting(boolean adjusting) {
        // Start and stop calls pair up, so a drag should end with false.
        if (adjusting) {
            startRefreshTimer();
        } else {
            stopRefreshTimer();
        }
    }

    /** The data the filter renders: this effect and its source image. */
    public FilterEffect getRenderData() {
        return this;
    }

    public NativeBitmap getImageModel() {
        return bitmap;
    }
}
