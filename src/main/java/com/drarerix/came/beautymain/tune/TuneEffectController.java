/*
 * Builds the tone chain in a fixed order: a ToneAdjustGroup, a DefinitionFilter, one
 * EffectTextureTuneGroup per entry under "增强" in the asset glEffectParams.plist, then halation and
 * highlight filters. Level setters store the value and push it either to the matching filter or,
 * for plist-defined effects, to every group whose effect name matches. Redraw steps are queued as
 * small tasks that read this controller's package-private fields: GroupTextureUpdateTask chains
 * the groups into resultTexture, HalationApplyTask draws resultTexture into buffer 1, and
 * HighlightApplyTask draws texture 1 into buffer 0. The rendering flag lets requestRefresh skip
 * queuing while drawTexture is running.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.core.processor.ClarityProcessor;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class TuneEffectController extends BaseArGroup {
    /**
     * Filled from the plist in the constructor, in plist order. The apply*Param methods search it
     * by effect name.
     */
    ArrayList<EffectTextureTuneGroup> groups = new ArrayList<>();
    /**
     * Last values given to the matching setters. The filters receive the values directly, and
     * resetDefaults does not reset these fields.
     */
    float globalLevel = 0.0f;
    float mainLevel = 0.0f;
    float detailLevel = 0.0f;
    float warmthLevel = 0.0f;
    float darkenLevel = 0.0f;
    float blushLevel = 0.0f;
    float highlightLevel = 0.0f;
    float halationLevel = 0.0f;
    float lightLevel = 0.0f;
    float clarityLevel = 0.0f;
    ToneAdjustGroup mainGroup;
    DefinitionFilter clarityGroup;
    HalationFilter halationGroup;
    HighlightFilter highlightGroup;
    /**
     * Starts at 0. swapPingPong moves it to 1, then alternates between 1 and 2.
     */
    int pingPongIndex;
    int resultTexture;
    /**
     * True only while drawTexture is running.
     */
    private boolean rendering = false;

    public TuneEffectController(Context context) {
        super(context, 3);
        this.mainGroup = new ToneAdjustGroup(context);
        addFilter(this.mainGroup);
        this.clarityGroup = new DefinitionFilter(context);
        addFilter(this.clarityGroup);
        String filePath = "glEffectParams.plist";
        // Parses the plist, takes its first entry as a dictionary, and reads the "增强" key from it.
        // Each non-null entry under that key becomes one group.
        loadEffectGroups(context, (MteDict) ((MteDict) new MtePlistParser().parse(filePath, context.getAssets()).objectForIndex(0)).objectForKey("增强"));
        // The groups are added after the DefinitionFilter and before the halation and highlight
        // filters, which fixes their place in the chain.
        Iterator<EffectTextureTuneGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            addFilter(it.next());
        }
        this.halationGroup = new HalationFilter(context);
        addFilter(this.halationGroup);
        this.highlightGroup = new HighlightFilter(context);
        addFilter(this.highlightGroup);
    }

    private void scheduleGroupUpdate() {
        runOnDraw(new GroupTextureUpdateTask(this));
    }

    // Alternates between the two offscreen textures
    final void swapPingPong() {
        // Worked from the initial index 0: the first call yields textures[0] and sets the index to
        // 1, the next yields textures[1] and sets 2, and the one after yields textures[2] and sets
        // 1 again.
        if (this.pingPongIndex == 1) {
            this.resultTexture = this.textures[this.pingPongIndex];
            this.pingPongIndex = 2;
            return;
        }
        this.resultTexture = this.textures[this.pingPongIndex];
        this.pingPongIndex = 1;
    }

    public void resetDefaults() {
        // Turns smart fill off and zeroes darken, warmth, sharpen and blush on the plist groups.
        // It then re-sends the current showMode to the main group, every plist group and the
        // highlight filter.
        this.mainGroup.setShowMode(this.showMode);
        setSmartFill(0);
        applyDarkenValue(0.0f);
        applyWarmthValue(0.0f);
        applySharpenValue(0.0f);
        applyBlushValue(0.0f);
        setShowMode(this.showMode);
        this.highlightGroup.setShowMode(this.showMode);
    }

    protected void scheduleSecondaryRefresh() {
        runOnDraw(new SecondaryRefreshTask(this));
    }

    protected void scheduleTertiaryRefresh() {
        runOnDraw(new TertiaryRefreshTask(this));
    }

    protected void scheduleHalationRefresh() {
        runOnDraw(new HalationApplyTask(this));
    }

    private void applyWarmthValue(float val) {
        // Sets "alpha" on groups named "色温". If no group has that name, nothing changes; the three
        // helpers below follow the same rule for their own names.
        applyFloatParam(new UniformParamGroup.FloatUniform(val, "alpha"), "色温", 0);
    }

    private void applyBlushValue(float val) {
        applyFloatParam(new UniformParamGroup.FloatUniform(val, "alpha"), "褪色", 0);
    }

    private void applyDarkenValue(float val) {
        applyFloatParam(new UniformParamGroup.FloatUniform(val, "alpha"), "暗部改善", 0);
    }

    private void applySharpenValue(float val) {
        applyFloatParam(new UniformParamGroup.FloatUniform(val, "alpha"), "锐化", 0);
    }

    public void setMainLevel(float level) {
        this.mainLevel = level;
        this.mainGroup.setMainLevel(level);
    }

    public void setClarityLevel(float level) {
        this.clarityLevel = level;
        // The same level drives both sharpening and structure.
        this.clarityGroup.setSharpenStrength(level);
        this.clarityGroup.setStructureStrength(level);
    }

    public void setBlushLevel(float level) {
        this.blushLevel = level;
        applyBlushValue(level);
    }

    protected void scheduleHighlightRefresh() {
        runOnDraw(new HighlightApplyTask(this));
    }

    public void setHighlightLevel(float level) {
        this.highlightLevel = level;
        this.highlightGroup.setHighDegree(level);
    }

    public void setLightLevel(float level) {
        this.lightLevel = level;
        this.halationGroup.setLightLevel(level);
    }

    public void setHalationLevel(float level) {
        this.halationLevel = level;
        this.halationGroup.setHalationDegree(level);
    }

    public void setDetailLevel(float detailLevel) {
        this.detailLevel = detailLevel;
        this.mainGroup.setDetailLevel(detailLevel);
    }

    public void setDarkenLevel(float level) {
        this.darkenLevel = level;
        applyDarkenValue(level);
    }

    @Override
    public void drawTexture(int srcTexture, FloatBuffer posBuffer, FloatBuffer coordBuffer) {
        // The flag brackets the base draw so that requestRefresh calls made during it are skipped
        // unless notify is set.
        this.rendering = true;
        super.drawTexture(srcTexture, posBuffer, coordBuffer);
        this.rendering = false;
    }

    public void setWarmthLevel(float level) {
        this.warmthLevel = level;
        applyWarmthValue(level);
    }

    public byte[] computeGrayBlurData(NativeBitmap bitmap) {
        return ClarityProcessor.getGrayBlurData(bitmap, 3);
    }

    public void requestRefresh(boolean notify) {
        // Queues a redraw of the input when notify is true, or when no draw is running. For
        // example, a call with notify false from inside drawTexture queues nothing.
        if (notify || !this.rendering) {
            runOnDraw(new InputRedrawTask(this));
        }
    }

    // Level 0 turns the fill light off; other levels select preset (level - 1)
    public void setSmartFill(int light) {
        // Clamped to 0..3. For example, 5 becomes 3, which sets alpha 1 and preset index 2. Level
        // 0 sends int 0 and alpha 0. The two cases also send the int and alpha uniforms in
        // opposite order.
        light = Math.max(0, Math.min(light, 3));
        if (light == 0) {
            applyIntParam(new int[]{light}, "智能补光", 0);
            applyFloatParam(new UniformParamGroup.FloatUniform(0.0f, "alpha"), "智能补光", 0);
        } else {
            applyFloatParam(new UniformParamGroup.FloatUniform(1.0f, "alpha"), "智能补光", 0);
            applyIntParam(new int[]{light - 1}, "智能补光", 0);
        }
    }

    public void setGlobalLevel(float level) {
        this.globalLevel = level;
        this.mainGroup.setGlobalLevel(level);
    }

    /**
     * computeHistogram writes the tile counts into optimal[0] and optimal[1]. The histogram upload
     * and setTiles must therefore come after that call, which is why the order here matters.
     */
    public void applyClarity(NativeBitmap bitmap, int shader, int overlap) {
        this.clarityGroup.uploadGrayBlur(computeGrayBlurData(bitmap), shader, overlap);
        int[] optimal = new int[2];
        byte[] data = computeHistogram(optimal, bitmap);
        this.clarityGroup.uploadStructHistogram(data, optimal[0], optimal[1]);
        this.clarityGroup.setTiles(optimal[0], optimal[1]);
    }

    public byte[] computeHistogram(int[] optimal, NativeBitmap bitmap) {
        return ClarityProcessor.getHistongramData(bitmap, optimal, 25);
    }

    public void applyShadowMask(MTGLSurfaceView view, NativeBitmap bitmap) {
        // The mask's image is handed to the GL thread for upload and the mask is recycled right
        // after. The group chain is then queued for redraw through GroupTextureUpdateTask.
        NativeBitmap mask = EnhanceProcessor.getShadowHighLightMask(bitmap, 30);
        uploadTempBitmap(view, mask.getImage());
        mask.recycle();
        scheduleGroupUpdate();
    }

    private void loadEffectGroups(Context context, MteDict effectItem) {
        // Null entries are skipped, so the group count can be smaller than the dictionary's size.
        for (int i = 0; i < effectItem.size(); i++) {
            MteDict dict = (MteDict) effectItem.objectForIndex(i);
            if (dict != null) {
                this.groups.add(new EffectTextureTuneGroup(context, dict));
            }
        }
    }

    @Override
    public void setShowMode(ShowMode mode) {
        // Besides the base group, each plist group gets the mode.
        super.setShowMode(mode);
        Iterator<EffectTextureTuneGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            it.next().setShowMode(mode);
        }
    }

    public void uploadTempBitmap(MTGLSurfaceView view, Bitmap bitmap) {
        view.getMTGLRenderer().runOnGLThread(new TempDataUploadTask(this, bitmap));
    }

    /**
     * Matches by exact effect name and updates every matching group. With no match the call does
     * nothing. applyTextureParam and applyIntParam below work the same way.
     */
    public void applyFloatParam(UniformParamGroup.FloatUniform uniform, String paramType, int mode) {
        Iterator<EffectTextureTuneGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            EffectTextureTuneGroup group = it.next();
            if (group.getEffectName().equals(paramType)) {
                group.setFloatUniform(uniform, mode);
            }
        }
    }

    public void applyTextureParam(UniformParamGroup.TextureEntry entry, String paramType, int mode) {
        Iterator<EffectTextureTuneGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            EffectTextureTuneGroup group = it.next();
            if (group.getEffectName().equals(paramType)) {
                group.setTextureUniform(entry, mode);
            }
        }
    }

    public void applyIntParam(int[] param, String paramType, int mode) {
        Iterator<EffectTextureTuneGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            EffectTextureTuneGroup group = it.next();
            if (group.getEffectName().equals(paramType)) {
                group.setIntUniform(param, mode);
            }
        }
    }

    /**
     * Only the halation filter's curve lookup is loaded here; the highlight filter's dodge texture
     * is not loaded by this class.
     */
    public void loadHalationLookup(Context context) {
        this.halationGroup.loadLookupTexture(context);
    }
}
