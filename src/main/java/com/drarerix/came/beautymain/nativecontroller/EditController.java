package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor's tools: works on the image manager's picture (the full-size current bitmap
 * and its screen-size preview), keeps its own undo stack while the tool is open, and hands the
 * result back to the manager as one step on commit, with the records the tool fills in.
 */
public abstract class EditController {

    protected BeautyImageManager imageManager;
    protected NativeBitmap currentBitmap;
    protected NativeBitmap showBitmap;
    protected NativeBitmap originalCopy;
    protected ImageStack imageStack;
    protected String stackTag;
    protected int stackSize = 10;
    protected int stackMode = 10;
    protected String stackDir;
    protected boolean stacked;
    protected boolean applied;
    protected boolean multiFaceMode;
    protected List<EffectItem> mypageRecords = new ArrayList<>();

    /** Fills the "my page" records of the tool's result; tools override it. */
    protected void fillParamList(List<EffectItem> records) {
    }

    public BeautyImageManager getImageManager() {
        return imageManager;
    }

    public BeautyImageManager getNativeController() {
        return imageManager;
    }

    public ImageStack getImageStack() {
        return imageStack;
    }

    public FaceData getFaceData() {
        return imageManager == null ? null : imageManager.getFaceData();
    }

    public InterPoint getInterPoint() {
        return imageManager == null ? null : imageManager.getInterPoint();
    }

    public boolean hasFace() {
        return imageManager != null && imageManager.isFaceDetected();
    }

    public boolean hasMultipleFaces() {
        return imageManager != null && imageManager.isMultiFace();
    }

    public NativeBitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public NativeBitmap getShowBitmap() {
        return showBitmap;
    }

    public NativeBitmap getOriginalBitmap() {
        return originalCopy;
    }

    public boolean isApplied() {
        return applied;
    }

    public boolean canUndo() {
        return imageStack != null && imageStack.canUndo();
    }

    public boolean canRedo() {
        return imageStack != null && imageStack.canRedo();
    }

    /** Steps back on the tool's stack; the working images become that step's. */
    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        boolean done = imageStack.undo(currentBitmap, showBitmap);
        stacked = false;
        applied = imageStack.canUndo();
        return done;
    }

    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        boolean done = imageStack.redo(currentBitmap, showBitmap);
        applied = true;
        return done;
    }

    /**
     * Hands the working picture to the image manager as a new step, with the tool's records;
     * detect runs the face detection again. Nothing happens when the tool changed nothing.
     */
    public boolean commit(boolean detect, ImageStackModel model) {
        if (!applied || currentBitmap == null || currentBitmap.isRecycled() || imageManager == null) {
            return false;
        }
        fillParamList(mypageRecords);
        if (model != null) {
            model.setRecordEntities(new ArrayList<>(mypageRecords));
        }
        NativeBitmap result = currentBitmap == imageManager.getRealBitmap() ? currentBitmap : currentBitmap.copy();
        imageManager.addImageDetect(result, detect, model);
        applied = false;
        return true;
    }

    /** Takes the tool back to the picture it started with: every step on its stack is undone. */
    public boolean reset() {
        if (!canUndo()) {
            return false;
        }
        while (imageStack.getCurrentStatePosition() > 2) {
            imageStack.undo(null, null);
        }
        return undo();
    }

    /** Forgets the records of the undone steps, so the next step starts a new record. */
    public void clearCache() {
        mypageRecords.clear();
        stacked = false;
    }

    /**
     * Closes the current step: the next change starts a new step on the tool's stack instead of
     * replacing this one. Nothing is handed to the image manager (that is commit(detect, model)).
     */
    public void commit() {
        stacked = false;
    }

    /** Frees the working images; the image manager's own ones stay. */
    public void release() {
        NativeBitmap real = imageManager == null ? null : imageManager.getRealBitmap();
        NativeBitmap show = imageManager == null ? null : imageManager.getShowBitmap();
        for (NativeBitmap bitmap : new NativeBitmap[]{currentBitmap, showBitmap, originalCopy}) {
            if (bitmap != null && bitmap != real && bitmap != show && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
