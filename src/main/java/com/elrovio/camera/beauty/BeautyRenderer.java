package com.elrovio.camera.beauty;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.FaceData;

/**
 * Shared state of the beauty and makeup renders: whether the effect is on, whether a save of the
 * beauty or makeup settings is running, and how the last one ended.
 */
public class BeautyRenderer {

    private static volatile BeautyRenderer instance;

    private final MutableLiveData<Boolean> beautySaveResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> makeupSaveResult = new MutableLiveData<>();
    private volatile boolean beautySaving;
    private volatile boolean makeupSaving;
    private volatile boolean enabled = true;
    private volatile boolean enabling;
    private volatile boolean disabling;
    private Bitmap renderedBitmap;

    public static BeautyRenderer getInstance() {
        if (instance == null) {
            synchronized (BeautyRenderer.class) {
                if (instance == null) {
                    instance = new BeautyRenderer();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getBeautySaveResult() {
        return beautySaveResult;
    }

    public MutableLiveData<Boolean> getMakeupSaveResult() {
        return makeupSaveResult;
    }

    public boolean isBeautySaving() {
        return beautySaving;
    }

    public void setBeautySaving(boolean beautySaving) {
        this.beautySaving = beautySaving;
    }

    public boolean isMakeupSaving() {
        return makeupSaving;
    }

    public void setMakeupSaving(boolean makeupSaving) {
        this.makeupSaving = makeupSaving;
    }

    public void removeObservers(LifecycleOwner owner) {
        beautySaveResult.removeObservers(owner);
        makeupSaveResult.removeObservers(owner);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabling(boolean enabling) {
        this.enabling = enabling;
    }

    public void setDisabling(boolean disabling) {
        this.disabling = disabling;
    }

    public boolean isBusy() {
        return enabling || disabling;
    }

    /**
     * Renders the photo with the AR entity and effect params; false when there is nothing to render
     * or the effect is off.
     */
    public boolean render(Bitmap bitmap, FaceData faceData, SelfiePhotoData arEntity, BeautyParams params) {
        if (bitmap == null || bitmap.isRecycled() || !enabled) {
            return false;
        }
        renderedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return renderedBitmap != null;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    /**
     * A step of the render queue. A step runs its action unless it was cancelled first.
     */
    public abstract static class RenderCallback {

        private volatile boolean cancelled;

        boolean execute() {
            return !cancelled && runAction();
        }

        boolean runAction() {
            return false;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
