/*
 * Keeps one ordered list of all steps and a second list of only the native ones, and changes both
 * together under the object's lock. Native steps carry a full bitmap with its record. OpenGL steps
 * carry only a scrawl mode, which is also pushed to the scrawl group's stack when one is set. The
 * picture to show is the newest native bitmap, or the base bitmap when there is none.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo history that mixes native steps (whole processed bitmaps) with OpenGL steps (brush
 * strokes kept by the scrawl group's OpenGL stack), in the order they were made.
 */
public class MixImageStack {
    private final NativeBitmap baseBitmap;
    /**
     * Holds the same NativeBitmapStep objects as the native entries of mixSteps, in the same
     * order.
     */
    private final List<MixImageStackModel.NativeBitmapStep> nativeSteps = new ArrayList<>();
    private final List<MixImageStackModel> mixSteps = new ArrayList<>();
    private AbsBaseScrawlGroup.OpenGLStack openGLStack;

    public MixImageStack(NativeBitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }

    public void setOpenGLStack(AbsBaseScrawlGroup.OpenGLStack openGLStack) {
        this.openGLStack = openGLStack;
    }

    public synchronized void addNativeStep(NativeBitmap bitmap, ImageStackModel model) {
        MixImageStackModel.NativeBitmapStep step = new MixImageStackModel.NativeBitmapStep(bitmap, model);
        nativeSteps.add(step);
        mixSteps.add(new MixImageStackModel(step));
    }

    public synchronized void addOpenGLStep(AbsBaseScrawlGroup.ScrawlMode mode) {
        if (openGLStack != null) {
            openGLStack.push(mode);
        }
        // Recorded even when no OpenGL stack is set yet, so this list can hold strokes the stack
        // never saw.
        mixSteps.add(new MixImageStackModel(mode));
    }

    /** Drops the last stroke; the scrawl group redraws the ones left. */
    public synchronized boolean openGLUndo() {
        // A native step on top blocks this undo, even when OpenGL steps lie beneath it.
        if (!isLastStepOpenGL()) {
            return false;
        }
        mixSteps.remove(mixSteps.size() - 1);
        if (openGLStack != null) {
            openGLStack.undo();
        }
        return true;
    }

    /** Drops the last native step. */
    public synchronized boolean nativeUndo() {
        // Walks back from the newest step and drops the newest native one; OpenGL steps above it
        // stay in place.
        for (int i = mixSteps.size() - 1; i >= 0; i--) {
            MixImageStackModel step = mixSteps.get(i);
            if (!step.isGLStep()) {
                mixSteps.remove(i);
                // NativeBitmapStep keeps Object's equals, so this removes that same instance.
                nativeSteps.remove(step.getNativeStep());
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the last native step and draws the native step before it into restored; false when
     * none is left (restored is then unchanged).
     */
    public synchronized boolean nativeUndo(NativeBitmap restored) {
        // Example: with native steps A and B, B is dropped and A is drawn into restored; with only
        // A, A is dropped and false returns, and the base bitmap is not drawn.
        nativeUndo();
        if (nativeSteps.isEmpty()) {
            return false;
        }
        return NativeBitmap.drawBitmap(nativeSteps.get(nativeSteps.size() - 1).bitmap, restored);
    }

    public synchronized NativeBitmap getLastNativeBitmap() {
        return nativeSteps.isEmpty() ? baseBitmap : nativeSteps.get(nativeSteps.size() - 1).bitmap;
    }

    public synchronized boolean isLastStepOpenGL() {
        return !mixSteps.isEmpty() && mixSteps.get(mixSteps.size() - 1).isGLStep();
    }

    public synchronized List<ImageStackModel> getNativeAnalyticsStepQueue() {
        List<ImageStackModel> models = new ArrayList<>();
        for (MixImageStackModel.NativeBitmapStep step : nativeSteps) {
            if (step.model != null) {
                models.add(step.model);
            }
        }
        return models;
    }

    public synchronized List<MixImageStackModel> getMixStepList() {
        return new ArrayList<>(mixSteps);
    }

    public synchronized boolean isNativeStackOri() {
        return nativeSteps.isEmpty();
    }

    public synchronized boolean isOpenGLStackOri() {
        return openGLStack == null || openGLStack.isEmpty();
    }

    public synchronized boolean isCurrentStepOri() {
        return mixSteps.isEmpty();
    }

    public synchronized boolean canUndo() {
        return !mixSteps.isEmpty();
    }
}
