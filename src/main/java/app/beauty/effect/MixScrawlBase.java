/*
 * Runs a strength-controlled image effect on top of brush scrawling, with one undo stack that
 * mixes native bitmap steps and OpenGL scrawl steps. To preview, applyStrength or applyNativeStep
 * captures the current image as a base bitmap and builds an edit bitmap with the effect at full
 * alpha through the subclass's applyToBitmap. setStrength then sends the blend amount to the
 * structure group. commitStep either bakes the blended result into a new native step or falls back
 * to the last real step. undo, applyChanges and startScrawl release the preview bitmaps and reset
 * the preview flags through clearBitmaps.
 */
package app.beauty.effect;

import android.content.Context;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.nativecontroller.MixImageStack;
import com.drarerix.came.beautymain.nativecontroller.MixImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.opengl.TouchPoint;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup.ScrawlMode;
import com.drarerix.came.beautymain.tune.BaseTuneGroup.ShowMode;
import com.drarerix.came.beautymain.tune.StructureTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

import app.beauty.pref.BeautyPreferences;

public abstract class MixScrawlBase extends ScrawlBase {
    /**
     * Image the effect is previewed over: a copy of the last native step, or the current OpenGL
     * result rendered to a bitmap.
     */
    private NativeBitmap baseBitmap;
    /**
     * Copy of baseBitmap with the effect applied at alpha 1; the group blends between the two by
     * strength.
     */
    private NativeBitmap editBitmap;
    /**
     * True when the current strength is non-zero, or when keepModified forces it.
     */
    private boolean modified = false;
    private boolean flagged = false;
    /**
     * Set by applyNativeStep when an earlier preview was modified, so later strengths of zero
     * still count as modified.
     */
    private boolean keepModified = false;
    /**
     * Marks that a merged step was rendered; restoreOriginal uploads the original even when the
     * stack sits on its original step.
     */
    private boolean stepMerged = false;
    /**
     * True when the renderer's source was replaced by a GL-rendered base. Reverting must then
     * re-upload the last native bitmap, and showOriginal and showRedraw must swap sources.
     */
    private boolean glPending = false;
    protected StructureTuneGroup structureTuneGroup;
    protected MixImageStack mixStack;
    protected float strength;

    public MixScrawlBase(Context context, AbsBaseScrawlGroup group, MTGLSurfaceView view, UpShowView upShowView) {
        super(context, group, view, upShowView);
        // The group must be a StructureTuneGroup because structureTuneGroup drives the effect image and
        // the step switching; any other group fails here instead of on first use.
        if (group instanceof StructureTuneGroup) {
            this.structureTuneGroup = (StructureTuneGroup) group;
            // The stack starts from this controller's original bitmap and shares the group's
            // OpenGL stack, so both step kinds are ordered in one list.
            this.mixStack = new MixImageStack(this.bitmap);
            this.mixStack.setOpenGLStack(group.getOpenGLStack());
        } else {
            throw new ClassCastException("baseScrawlGroup must be a AbsAutoProgressMixGroup");
        }
    }

    /**
     * Recycles both preview bitmaps and clears every preview flag, ending any pending preview;
     * strength itself is left as it was.
     */
    private void clearBitmaps() {
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if (this.editBitmap != null) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }

        this.modified = false;
        this.keepModified = false;
        this.stepMerged = false;
        this.glPending = false;
    }

    private void undoToOpenGlStep() {
        // Reverts the display to the newest native bitmap without touching the renderer source,
        // then points the group at whichever step kind is now on top.
        NativeBitmap lastBitmap = this.mixStack.getLastNativeBitmap();
        this.applyBitmap(lastBitmap);
        this.structureTuneGroup.setEffectMode(false);
        this.structureTuneGroup.setEffectImage(lastBitmap.getImage(), true);
        if (this.mixStack.isLastStepOpenGL()) {
            this.structureTuneGroup.useOpenGlStep();
        } else {
            this.structureTuneGroup.useNativeStep();
        }

        this.surfaceView.requestRender();
    }

    private void undoToNativeStep() {
        NativeBitmap lastBitmap = this.mixStack.getLastNativeBitmap();
        // Unlike undoToOpenGlStep, this first replaces the renderer source. That is required after
        // a GL-rendered base was uploaded, or the preview base would stay on screen.
        this.renderer.uploadBitmap(lastBitmap.getImage(), true);
        this.structureTuneGroup.refreshSource();
        this.applyBitmap(lastBitmap);
        this.structureTuneGroup.setEffectMode(false);
        this.structureTuneGroup.setEffectImage(lastBitmap.getImage(), true);
        if (this.mixStack.isLastStepOpenGL()) {
            this.structureTuneGroup.useOpenGlStep();
        } else {
            this.structureTuneGroup.useNativeStep();
        }

        this.surfaceView.requestRender();
    }

    public List<ImageStackModel> getAnalyticsSteps() {
        return this.mixStack.getNativeAnalyticsStepQueue();
    }

    // 3 = manual and automatic steps, 1 = automatic steps only, 2 = otherwise
    public int getStepMode() {
        boolean hasGlStep = false;
        boolean hasNativeStep = false;
        List<MixImageStackModel> steps = this.mixStack.getMixStepList();
        // A non-GL step only counts as native when the native stack has changed or the preview is
        // modified. For example, one GL step over an untouched native stack with strength 0 yields
        // 2.
        if (steps != null && !steps.isEmpty()) {
            for (MixImageStackModel step : steps) {
                if (step.isGLStep()) {
                    hasGlStep = true;
                } else if (!this.mixStack.isNativeStackOri() || this.modified) {
                    hasNativeStep = true;
                }
            }
        }

        return hasNativeStep && hasGlStep ? 3 : (hasNativeStep ? 1 : 2);
    }

    public void restoreOriginal() {
        // Skips the upload when the stack is already at its original step and no merge happened,
        // since the renderer then already holds the original.
        if (!this.mixStack.isCurrentStepOri() || this.stepMerged) {
            if (this.renderer != null && this.bitmap != null) {
                this.renderer.uploadBitmap(this.bitmap.getImage(), true);
            }

            if (this.structureTuneGroup != null) {
                this.structureTuneGroup.refreshSource();
            }
        }

    }

    public boolean isModified() {
        return this.modified;
    }

    public boolean isLastStepGl() {
        return this.mixStack.isLastStepOpenGL();
    }

    public boolean isNativeStackOriginal() {
        return this.mixStack.isNativeStackOri();
    }

    public boolean hasBitmaps() {
        return this.baseBitmap != null && this.editBitmap != null;
    }

    public boolean isOpenGlStackChanged() {
        return !this.mixStack.isOpenGLStackOri();
    }

    public void applyStrength(float value) {
        this.disableInput();
        // When the last step is a scrawl, the current GL output is rendered to a bitmap and
        // uploaded as the new source, so the effect is previewed over the strokes. glPending
        // records that swap.
        if (this.mixStack.isLastStepOpenGL()) {
            this.baseBitmap = NativeBitmap.createBitmap();
            this.processOnRenderThread(this.baseBitmap);
            this.renderer.uploadBitmap(this.baseBitmap.getImage(), true);
            this.structureTuneGroup.refreshSource();
            this.glPending = true;
        } else {
            this.baseBitmap = this.mixStack.getLastNativeBitmap().copy();
        }

        this.editBitmap = this.baseBitmap.copy();
        // The effect is always built at alpha 1; setStrength below sets the visible amount.
        this.applyToBitmap(this.editBitmap, 1.0F);
        this.scrawlGroup.setEffectMode(true);
        this.structureTuneGroup.setEffectImage(this.editBitmap.getImage(), false);
        this.setStrength(value);
    }

    protected abstract void applyToBitmap(NativeBitmap bitmap, float alpha);

    public void setAutoEnabled(boolean comparing) {
        // true previews the full effect over the newest native bitmap; false shows the unedited
        // real bitmap. Both paths leave hasEdits set, so drawing becomes possible.
        if (comparing) {
            this.disableInput();
            this.scrawlGroup.prepareScrawl(this.context);
            this.baseBitmap = this.mixStack.getLastNativeBitmap().copy();
            this.editBitmap = this.baseBitmap.copy();
            this.applyToBitmap(this.editBitmap, 1.0F);
            this.scrawlGroup.setEffectMode(true);
            this.scrawlGroup.setEffectImage(this.editBitmap.getImage(), true);
            this.surfaceView.requestRender();
            this.hasEdits = true;
        } else {
            this.showRealBitmap();
        }

    }

    public void restoreBase(float value) {
        this.disableInput();
        // Needs a preview still in memory; commitStep does not clear it, so this can reopen a
        // committed preview.
        if (this.baseBitmap != null && this.editBitmap != null) {
            if (!this.mixStack.isLastStepOpenGL()) {
                // Drops the newest native step, which after commitStep is the committed result, so
                // the preview restarts from the same base.
                this.mixStack.nativeUndo();
            }

            this.renderer.uploadBitmap(this.baseBitmap.getImage(), true);
            this.structureTuneGroup.refreshSource();
            this.structureTuneGroup.setEffectMode(true);
            this.structureTuneGroup.setEffectImage(this.editBitmap.getImage(), true);
            this.setStrength(value);
        }

    }

    private void addScrawlStep(AbsBaseScrawlGroup.ScrawlMode mode) {
        // Adds an OpenGL step tagged with the brush mode, so undo can later pop it with
        // openGLUndo.
        this.mixStack.addOpenGLStep(mode);
    }

    private void refreshBitmap(NativeBitmap bitmap) {
        // Full display reset to one bitmap: the renderer source, the group source and the effect
        // image all take it, with effect mode off.
        this.renderer.uploadBitmap(bitmap.getImage(), true);
        this.structureTuneGroup.refreshSource();
        this.applyBitmap(bitmap);
        this.structureTuneGroup.setEffectMode(false);
        this.structureTuneGroup.setEffectImage(bitmap.getImage(), true);
    }

    protected void applyNativeStep(float value) {
        this.disableInput();
        // Always renders the current GL result as the base, whatever the last step is. It marks
        // the step as merged and carries any earlier modification into keepModified before
        // previewing.
        this.baseBitmap = NativeBitmap.createBitmap();
        this.processOnRenderThread(this.baseBitmap);
        this.renderer.uploadBitmap(this.baseBitmap.getImage(), true);
        this.structureTuneGroup.refreshSource();
        this.glPending = true;
        this.stepMerged = true;
        this.keepModified |= this.modified;
        this.editBitmap = this.baseBitmap.copy();
        this.applyToBitmap(this.editBitmap, 1.0F);
        this.structureTuneGroup.setEffectMode(true);
        this.structureTuneGroup.setEffectImage(this.editBitmap.getImage(), false);
        this.setStrength(value);
    }

    public void setStrength(float value) {
        this.strength = value;
        this.structureTuneGroup.setDetail(value);
        this.surfaceView.requestRender();
        // Worked case: 0.4 sets modified true; 0 sets it false unless keepModified is set, and
        // then commitStep reverts instead of adding a step.
        this.modified = value != 0.0F;
        this.flagged = this.modified;
        if (this.keepModified) {
            this.modified = true;
        }

    }

    @Override
    public boolean hasActiveEffect() {
        // Active while the stack is off its original step or a non-zero preview is pending.
        return !this.mixStack.isCurrentStepOri() || this.modified;
    }

    @Override
    public void showOriginal() {
        // The original must be uploaded when the renderer holds something else: a changed native
        // stack or a GL-rendered preview base.
        if (!this.mixStack.isNativeStackOri() || this.glPending) {
            if (this.bitmap != null) {
                this.renderer.uploadBitmap(this.bitmap.getImage(), true);
            }
        }

        super.showOriginal();
    }

    @Override
    public void showRedraw() {
        // Puts back the source that showOriginal replaced: the newest native bitmap when the
        // native stack changed, otherwise the pending GL base.
        if (!this.mixStack.isNativeStackOri()) {
            NativeBitmap lastBitmap = this.mixStack.getLastNativeBitmap();
            this.renderer.uploadBitmap(lastBitmap.getImage(), true);
        } else if (this.glPending) {
            this.renderer.uploadBitmap(this.baseBitmap.getImage(), true);
        }

        super.showRedraw();
    }

    @Override
    public boolean canUndo() {
        return this.mixStack.canUndo();
    }

    @Override
    protected boolean canDraw() {
        // hasEdits is required for any stroke; the eraser is accepted only while the last step is
        // an OpenGL step.
        return this.hasEdits && (this.mixStack.isLastStepOpenGL() || this.scrawlMode != ScrawlMode.ERASER);
    }

    @Override
    public void undo() {
        if (this.mixStack.isLastStepOpenGL()) {
            this.mixStack.openGLUndo();
            // After popping a GL step, the group switches to the step kind now on top.
            if (this.mixStack.isLastStepOpenGL()) {
                this.structureTuneGroup.useOpenGlStep();
            } else {
                this.structureTuneGroup.useNativeStep();
            }
        } else {
            NativeBitmap restored = NativeBitmap.createBitmap();
            // If no native step could be restored, a copy of the original bitmap is used instead,
            // provided one exists.
            if (!this.mixStack.nativeUndo(restored) && this.bitmap != null) {
                restored = this.bitmap.copy();
            }

            if (this.records != null && !this.records.isEmpty()) {
                // Drops the newest effect record when any exist, alongside the native step.
                this.records.remove(this.records.size() - 1);
            }

            this.refreshBitmap(restored);
            if (this.mixStack.isLastStepOpenGL()) {
                this.structureTuneGroup.useOpenGlStep();
            }

            restored.recycle();
        }

        this.clearBitmaps();
        this.surfaceView.requestRender();
    }

    public void applyChanges() {
        this.enableInput();
        if (this.glPending) {
            this.undoToNativeStep();
        } else {
            this.undoToOpenGlStep();
        }

        this.clearBitmaps();
    }

    /**
     * With a modified preview, the blended result is rendered and pushed as a native step whose
     * recorded value is strength times 100 (0.35 becomes 35.0). An effect record is added only for
     * a non-zero strength. Without a modified preview, the display falls back as in applyChanges.
     */
    public void commitStep() {
        this.enableInput();
        if (this.modified) {
            NativeBitmap result = NativeBitmap.createBitmap();
            this.processOnRenderThread(result);
            ArrayList<Float> values = new ArrayList<>();
            values.add(this.strength * 100.0F);
            this.mixStack.addNativeStep(result, new ImageStackModel(null, values));
            this.refreshBitmap(result);
            this.surfaceView.requestRender();
            if (this.strength != 0.0F) {
                EffectItem item = new EffectItem();
                item.setValue(this.strength);
                this.records.add(item);
            }
        } else if (this.glPending) {
            this.undoToNativeStep();
        } else {
            this.undoToOpenGlStep();
        }

    }

    @Override
    protected void startScrawl(TouchPoint point) {
        // The show mode is set before onTouchDown so that call forwards the point instead of
        // calling startScrawl again.
        this.structureTuneGroup.setShowMode(ShowMode.SHOW_SCRAWL);
        this.clearBitmaps();
        if (this.mixStack.isLastStepOpenGL()) {
            // Tells the group whether strokes draw over a native bitmap base or over the existing
            // GL result.
            this.structureTuneGroup.setUseNativeBase(false);
        } else {
            this.structureTuneGroup.setUseNativeBase(true);
        }

        this.addScrawlStep(this.scrawlMode);
        this.onTouchDown(point);
    }

    public void fillAnalytics(Map<String, String> params, int sliderValue, String prefix) {
        boolean hasNativeStep = false;
        boolean hasGlStep = false;
        List<MixImageStackModel> steps = this.mixStack.getMixStepList();
        // Same step classification as getStepMode.
        if (steps != null && !steps.isEmpty()) {
            for (MixImageStackModel step : steps) {
                if (step.isGLStep()) {
                    hasGlStep = true;
                } else if (!this.mixStack.isNativeStackOri() || this.modified) {
                    hasNativeStep = true;
                }
            }
        }

        String mode = "";
        String value;
        // The slider value is reported only when a native step counts; otherwise a fixed
        // placeholder is written.
        if (hasGlStep && hasNativeStep) {
            value = sliderValue + "";
            mode = "手动加自动";
        } else if (hasNativeStep) {
            value = sliderValue + "";
            mode = "自动";
        } else if (hasGlStep) {
            value = "否";
            mode = "手动";
        } else {
            value = "否";
        }

        // mode stays empty only when no step counted, and then fixed fallback values are written
        // under both keys.
        if (!TextUtils.isEmpty(mode)) {
            params.put(prefix + "模式", mode);
            params.put(prefix + "滑杆值", value);
        } else {
            params.put(prefix + "模式", "未使用");
            params.put(prefix + "滑杆值", "否");
        }

        // The source entry is written only for this preference group; its value depends on whether
        // the hot area is enabled.
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            String source = "常规";
            if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
                source = "deeplink";
            }

            params.put("来源", source);
        }

    }
}
