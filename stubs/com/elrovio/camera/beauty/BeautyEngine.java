// Stand-in for the GL beauty engine (a host): keeps the render settings, draws nothing.
package com.elrovio.camera.beauty;

import com.elrovio.camera.param.MakeupParam;

import java.util.HashMap;

/**
 * The beauty, makeup and filter passes of a photo render and their settings.
 */
public class BeautyEngine {

    public final RenderPass primaryRender = new RenderPass();
    public final RenderPass secondaryRender = new RenderPass();
    public final FilterPass filterRender = new FilterPass();
    private final RtEffectRender rtEffectRender = new RtEffectRender();
    private final FilterPass filterHelper = filterRender;
    private final MakeupPass makeupHelper = new MakeupPass();
    private final RenderPass faceHelper = new RenderPass();
    private final RenderPass skinHelper = new RenderPass();

    private HashMap<Integer, MakeupParam> makeupParams = new HashMap<>();
    private final HashMap<Integer, Float> makeupItemAlpha = new HashMap<>();
    private float beautyAlpha;
    private float makeupAlpha;
    private float clarityAlpha;
    private boolean frontCamera;

    public RtEffectRender getRtEffectRender() {
        return rtEffectRender;
    }

    public FilterPass getFilterHelper() {
        return filterHelper;
    }

    public MakeupPass getMakeupHelper() {
        return makeupHelper;
    }

    public RenderPass getFaceHelper() {
        return faceHelper;
    }

    public RenderPass getSkinHelper() {
        return skinHelper;
    }

    public void setMakeupParams(HashMap<Integer, MakeupParam> makeupParams) {
        this.makeupParams = makeupParams != null ? makeupParams : new HashMap<>();
    }

    public void setBeautyAlpha(float alpha) {
        beautyAlpha = alpha;
    }

    public void setMakeupAlpha(float alpha) {
        makeupAlpha = alpha;
    }

    public void setMakeupItemAlpha(int item, float alpha) {
        makeupItemAlpha.put(item, alpha);
    }

    public void setClarityAlpha(float alpha) {
        clarityAlpha = alpha;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /** One pass of the render, which may be switched off. */
    public static class RenderPass {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** The filter pass: the filter's data and strength. */
    public static class FilterPass extends RenderPass {
        private Object filterData;
        private float alpha = 1f;
        private float intensity = 1f;
        private Object bodyTexture;
        private Object hairTexture;

        public void setFilterData(Object filterData) {
            this.filterData = filterData;
        }

        public void setFilterAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        public void setBodyTexture(Object texture) {
            bodyTexture = texture;
        }

        public void setHairTexture(Object texture) {
            hairTexture = texture;
        }
    }

    /** The makeup pass. */
    public static class MakeupPass extends RenderPass {
        private Object params;

        public void applyMakeup(Object source, Object params) {
            this.params = params;
        }
    }

    /** The real-time beauty effect and its configuration file. */
    public static class RtEffectRender {
        private String config;

        public void init() {
            config = null;
        }

        public void loadBeautyConfig(String path) {
            config = path;
        }

        public void flushRtEffectConfig() {
        }
    }
}
