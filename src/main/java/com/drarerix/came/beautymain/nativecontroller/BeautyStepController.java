/*
 * Base for strength-driven beauty tools that edit a private copy of the manager's image and keep
 * their own step stack. The constructor copies the manager's real and preview images, and
 * initStack must then be called to set up the stack and push that starting state. Each
 * runWithParams call restores the pre-effect image, lets the subclass apply the effect, and pushes
 * or replaces one step, so repeated slider moves share one undo entry. runSecondary runs a
 * subclass result pass and pushes a reset step that ends that sharing.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BeautyStepController<A, M> extends EditController {
    /**
     * Set by subclasses as a fraction; steps store it times 100.
     */
    protected float strength;
    /**
     * Set once runSecondary has run, whatever its result.
     */
    private boolean executed = false;

    public BeautyStepController(String stackTag, int stackSize) {
        imageManager = BeautyImageManager.getInstance();
        NativeBitmap cur = imageManager.getRealBitmap();
        NativeBitmap show = imageManager.getShowBitmap();
        // Without both images the copies stay unset and no stack is created, so pushStep returns
        // false.
        if (cur == null || show == null) {
            Debug.d(BeautyStepController.class.getName(), ">>>real or show is null ? ");
            return;
        }
        currentBitmap = cur.copy();
        showBitmap = show.copy();
        originalCopy = showBitmap.copy();
        this.stackTag = stackTag;
        this.stackSize = stackSize;
        this.imageStack = new ImageStack();
        // No step has been pushed yet, so the first run adds a step instead of replacing one.
        this.stacked = false;
    }

    protected boolean pushStep(A... params) {
        if (currentBitmap == null || currentBitmap.isRecycled() || imageManager == null || imageStack == null)
            return false;
        if (showBitmap != null)
            showBitmap.recycle();
        int scaledWidth = imageManager.getScaledWidth();
        int scaledHeight = imageManager.getScaledHeight();
        // A zero size means the manager has no image to scale from.
        if (scaledWidth == 0 || scaledHeight == 0)
            return false;
        showBitmap = currentBitmap.scale(scaledWidth, scaledHeight);
        ArrayList parameters = new ArrayList();
        // Stored as a percentage, so strength 0.35 gives 35.0, while records keep the raw 0.35.
        parameters.add(strength * 100);
        // After the first push, later runs overwrite the top step and the last record instead of
        // adding new ones.
        if (stacked) {
            // 如果记录已保存，用新的参数覆盖原有参数
            if (mypageRecords != null && !mypageRecords.isEmpty()) {
                EffectItem record = mypageRecords.get(mypageRecords.size() - 1);
                record.setValue(strength);
            }
            ImageStackModel imageStackModel = new ImageStackModel(parameters);
            imageStackModel.setOperaMode(1);
            imageStack.replaceCacheImage(currentBitmap, showBitmap, imageStackModel);
        } else {
            // 记录参数
            if (strength != 0 && mypageRecords != null) {
                EffectItem record = new EffectItem();
                record.setValue(strength);
                mypageRecords.add(record);
            }
            ImageStackModel imageStackModel = new ImageStackModel(parameters);
            imageStackModel.setOperaMode(1);
            imageStack.pushCacheImage(currentBitmap, showBitmap, imageStackModel);
        }
        // From now on restoreBitmap starts the next run from the image before this step.
        stacked = true;
        applied = true;
        return true;
    }

    protected boolean pushResetStep(M... params) {
        if (imageManager.getRealBitmap() == null)
            return false;
        if (showBitmap != null)
            showBitmap.recycle();
        int scaledWidth = imageManager.getScaledWidth();
        int scaledHeight = imageManager.getScaledHeight();
        if (scaledWidth == 0 || scaledHeight == 0)
            return false;
        showBitmap = currentBitmap.scale(scaledWidth, scaledHeight);
        // Ends the shared step: the next runWithParams pushes a new entry, and multi-face mode is
        // switched off.
        stacked = false;
        multiFaceMode = false;
        // 记录参数
        if (strength != 0 && mypageRecords != null) {
            EffectItem record = new EffectItem();
            record.setValue(0.0f);
            mypageRecords.add(record);
        }
        ImageStackModel imageStackModel = new ImageStackModel();
        imageStackModel.setOperaMode(2);
        imageStack.pushCacheImage(currentBitmap, showBitmap, imageStackModel);
        applied = true;
        return true;
    }

    protected boolean restoreBitmap(A... params) {
        // 切换特效之前先恢复到上次保存类型，若未保存过，则保持原样
        if (stacked) {
            if (currentBitmap != null)
                currentBitmap.recycle();
            if (multiFaceMode)
                currentBitmap = imageStack.getMultiFaceTempCacheImage();
            else currentBitmap = imageStack.getPrevRealCacheImage();
        }
        return true;
    }

    public boolean runWithParams(A... params) {
        // Each stage runs only if the previous one returned true.
        boolean res = restoreBitmap(params);
        if (res)
            res = applyEffect(params);
        if (res)
            res = pushStep(params);
        return res;
    }

    public boolean runSecondary(M... params) {
        boolean res = prepare(params);
        if (res)
            res = applyResultEffect(params);
        if (res)
            res = pushResetStep(params);
        executed = true;
        return res;
    }

    public List<ImageStackModel> getSteps() {
        ImageStack stack = this.imageStack;
        if (stack == null) {
            // With no stack, a new empty one supplies the queue.
            stack = new ImageStack();
        }
        return stack.getAnalyticsStepQueue();
    }

    public void initStack() {
        // Must run before the first step: it sets the tag and size, then pushes the unedited
        // copies as the base state.
        if (this.imageStack != null) {
            this.imageStack.initStackData(this.stackTag, this.stackSize);
            this.imageStack.pushCacheImage(this.currentBitmap, this.showBitmap);
        }
    }

    /** The strength last applied, as slider progress (0 to 100). */
    public int getProgressValue() {
        return Math.round(strength * 100);
    }

    public boolean isExecuted() {
        return executed;
    }

    protected boolean prepare(M... params) {
        return true;
    }

    protected abstract boolean applyEffect(A... params);

    protected abstract boolean applyResultEffect(M... params);
}
