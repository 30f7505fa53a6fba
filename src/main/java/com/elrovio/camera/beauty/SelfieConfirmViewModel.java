/*
 * Runs the confirm screen of a taken selfie and takes its photo from one of two sources: the
 * BeautyPhotoManager when one is handed over, or otherwise the SelfieEffectProcessor, whose
 * listener fills in the effect bitmap once the render ends. The screen watches the LiveData fields
 * and calls in with its actions. Each edit (image mode, watermark, enhanced background, AI beauty)
 * goes through markUnsaved, which clears the saved flag. performAction then either skips the write
 * or runs SaveTask on TaskRunner, and onSaved reports back through processingEvent, after which
 * the screen calls onActionDone to go on. EffectRenderer builds the bitmaps that a save writes
 * from the same fields the edits change.
 */
package com.elrovio.camera.beauty;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.drarerix.came.comic.entity.WaterEntity;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.ImageShareNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ImageFileUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import app.beauty.processor.AiBeautyProcessor;

/**
 * The confirm screen of a taken selfie: takes over the photo that the camera handed on, shows its
 * original and effect bitmaps, enhances the background, applies AI beauty, and saves the photo
 * before the chosen action (save, share, edit) goes on.
 */
public class SelfieConfirmViewModel extends AndroidViewModel {

    /** 0 saves, 2 shares, 5 opens the editor. */
    public @interface ActionType {
    }

    /**
     * ACTION_SAVE is the only type that runs the AR popup count in SaveTask and reaches the popup,
     * ad or done branch of onActionDone; any other value writes the photo through
     * ConfirmSaveAction.
     */
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_EDIT = 5;

    /** Free space, in megabytes, that a save needs. */
    private static final int SAVE_SPACE_MB = 20;

    /**
     * Null whenever a photo manager was found, since the processor is only asked when there is
     * none.
     */
    final SelfieEffectProcessor processor;
    final BeautyPhotoManager photoManager;
    /**
     * Chooses, here and below, which of the two sources gets the result listener, the watermark,
     * the cancel and the save result.
     */
    final boolean usePhotoManager;
    final SelfiePhotoData captureEntity;
    final PhotoSaver photoSaver = new PhotoSaver();
    final EffectRenderer effectRenderer = new EffectRenderer();

    /**
     * True from construction until onProcessed posts false; isProcessing reads it together with
     * processingEvent.
     */
    private final MutableLiveData<Boolean> waitingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> processingEvent = new MutableLiveData<>();
    /**
     * Set to true by SaveTask when ConfirmSaveAction fails.
     */
    final MutableLiveData<Boolean> saveFailedState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hideTipsEvent = new MutableLiveData<>();
    private final MutableLiveData<SelfiePhotoData> photoDataEvent = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> enhancedBitmapEvent = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> originalBitmapEvent = new MutableLiveData<>();
    /**
     * Served by both getMaskBitmapEvent and getEffectBitmapData, so both names observe the same
     * effect bitmap.
     */
    private final MutableLiveData<Bitmap> effectBitmapEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    private final MutableLiveData<Object> resultEvent = new MutableLiveData<>();
    private final MutableLiveData<String> hintEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showAdEvent = new MutableLiveData<>();
    private final MutableLiveData<String> openEditorEvent = new MutableLiveData<>();
    private final MutableLiveData<SelfiePhotoData> shareEvent = new MutableLiveData<>();
    private final MutableLiveData<ArPopupManager> popupEvent = new MutableLiveData<>();
    private final MutableLiveData<String> noticeEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveDoneEvent = new MutableLiveData<>();
    /**
     * True after any change that markUnsaved records, false once a save succeeds or the camera's
     * auto-save already wrote the photo.
     */
    private final MutableLiveData<Boolean> saveStateEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> experimentEvent = new MutableLiveData<>();
    /**
     * Drives the save button's ring: set true when a save starts, and cleared on a failed save or
     * on resume with nothing left running.
     */
    private final MutableLiveData<Boolean> savingEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> memoryNotEnoughEvent = new MutableLiveData<>();

    private final BgEnhancer enhancer = new BgEnhancer();
    private Bitmap enhancedBitmap;
    private Bitmap aiMask;
    /**
     * When non-null, getEffectBitmap blends it over the effect at aiAlpha; restoreOriginal clears
     * it.
     */
    private Bitmap aiResult;
    private float aiAlpha;
    /**
     * Values of 3 and up select the enhanced bitmap, when one exists, in both processAiBeauty and
     * getEffectBitmap.
     */
    private int imageMode = 1;
    private boolean fullScreen;
    /**
     * True while the written photo matches what shows; performAction skips the write while it
     * holds.
     */
    private boolean saved;
    /**
     * True once the chosen action's save has succeeded or was not needed; performAction resets it
     * first.
     */
    private boolean actionHandled;
    /**
     * Makes release run once, whether it is called by the screen or by onCleared.
     */
    private boolean released;

    public SelfieConfirmViewModel(@NonNull Application application) {
        super(application);
        photoManager = BeautyPhotoManager.takeInstance();
        usePhotoManager = photoManager != null;
        processor = usePhotoManager ? null : SelfieEffectProcessor.takeInstance();
        captureEntity = usePhotoManager ? photoManager.getPhotoData()
                : processor != null ? processor.getPhotoData() : null;
        // Without a photo the screen is told to finish, and the methods below that check
        // captureEntity for null then do nothing.
        if (captureEntity == null) {
            finishEvent.setValue(true);
            return;
        }
        fullScreen = captureEntity.ismIsFullScreen();
        photoDataEvent.setValue(captureEntity);
        originalBitmapEvent.setValue(captureEntity.getScreenShotBitmap());
        // The photo's beauty pass counts as running until onProcessed posts false.
        waitingEvent.setValue(true);
        if (usePhotoManager) {
            photoManager.setResultListener(new ProcessResultHandler(this));
        } else {
            // The listener is set before the state is read, so a render that ends later reaches
            // onProcessed through onComplete, while one that had already reached READY or DONE is
            // delivered right here.
            processor.setListener(new ProcessListener());
            if (processor.state == SelfieEffectProcessor.ProcessListener.STATE_READY
                    || processor.state == SelfieEffectProcessor.ProcessListener.STATE_DONE) {
                onProcessed(processor.getOutputBitmap());
            }
        }
    }

    /** Told by the processor that the camera started on the photo. */
    private class ProcessListener implements SelfieEffectProcessor.ProcessListener {
        @Override
        public void onStart() {
            // postValue is used so that these callbacks may come from a thread other than the main
            // one.
            waitingEvent.postValue(true);
        }

        @Override
        public void onPreview(Bitmap bitmap) {
            if (bitmap != null) {
                effectBitmapEvent.postValue(bitmap);
            }
        }

        @Override
        public void onComplete(Bitmap bitmap, Bitmap result, SelfieEffectProcessor.ProcessParams params) {
            // A render that produced no result still shows the bitmap it was given first, for
            // example the processor's preview source.
            onProcessed(result != null ? result : bitmap);
        }
    }

    /**
     * A null result keeps whatever effect bitmap the photo already holds, and only a non-null
     * effect is posted to the screen.
     */
    private void onProcessed(Bitmap result) {
        if (result != null) {
            captureEntity.setGlEffectBitmap(result);
        }
        waitingEvent.postValue(false);
        if (captureEntity.getGlEffectBitmap() != null) {
            effectBitmapEvent.postValue(captureEntity.getGlEffectBitmap());
        }
        if (captureEntity.getmSavePath() != null) {
            // the camera's auto-save wrote it: Save has nothing more to write, and no chosen save ends with the tick
            saved = actionHandled = true;
            saveStateEvent.postValue(false);
        }
    }

    // ---- the events the screen observes ----

    public MutableLiveData<Boolean> getWaitingEvent() {
        return waitingEvent;
    }

    public MutableLiveData<Boolean> getProcessingEvent() {
        return processingEvent;
    }

    /**
     * The same LiveData as getProcessingEvent, at package access; SaveLoadingListener sets it to
     * false to let a pending action go on.
     */
    MutableLiveData<Boolean> getProcessingState() {
        return processingEvent;
    }

    public MutableLiveData<Boolean> getSaveFailedEvent() {
        return saveFailedState;
    }

    public MutableLiveData<Boolean> getHideTipsEvent() {
        return hideTipsEvent;
    }

    public MutableLiveData<SelfiePhotoData> getPhotoDataEvent() {
        return photoDataEvent;
    }

    public MutableLiveData<Bitmap> getEnhancedBitmapEvent() {
        return enhancedBitmapEvent;
    }

    public MutableLiveData<Bitmap> getOriginalBitmapEvent() {
        return originalBitmapEvent;
    }

    /** The effect bitmap of the photo, shown in image mode 1. */
    public MutableLiveData<Bitmap> getMaskBitmapEvent() {
        return effectBitmapEvent;
    }

    MutableLiveData<Bitmap> getEffectBitmapData() {
        return effectBitmapEvent;
    }

    public MutableLiveData<Boolean> getLoadingEvent() {
        return loadingEvent;
    }

    MutableLiveData<Boolean> getLoadingState() {
        return loadingEvent;
    }

    /**
     * A value never set (null) counts as hidden.
     */
    boolean isLoadingVisible() {
        return Boolean.TRUE.equals(loadingEvent.getValue());
    }

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    public MutableLiveData<Object> getResultEvent() {
        return resultEvent;
    }

    public MutableLiveData<String> getHintEvent() {
        return hintEvent;
    }

    public MutableLiveData<Boolean> getShowAdEvent() {
        return showAdEvent;
    }

    public MutableLiveData<String> getOpenEditorEvent() {
        return openEditorEvent;
    }

    public MutableLiveData<SelfiePhotoData> getShareEvent() {
        return shareEvent;
    }

    public MutableLiveData<ArPopupManager> getPopupEvent() {
        return popupEvent;
    }

    public MutableLiveData<String> getNoticeEvent() {
        return noticeEvent;
    }

    public MutableLiveData<Boolean> getSaveDoneEvent() {
        return saveDoneEvent;
    }

    public MutableLiveData<Boolean> getSaveStateEvent() {
        return saveStateEvent;
    }

    public MutableLiveData<Integer> getExperimentEvent() {
        return experimentEvent;
    }

    public MutableLiveData<Boolean> getSavingEvent() {
        return savingEvent;
    }

    MutableLiveData<Boolean> getSavingState() {
        return savingEvent;
    }

    public MutableLiveData<Boolean> getMemoryNotEnoughEvent() {
        return memoryNotEnoughEvent;
    }

    // ---- the photo ----

    /** A chosen action's processing, or the photo's own beauty pass still running. */
    public boolean isProcessing() {
        // Both values count as false while null.
        return Boolean.TRUE.equals(processingEvent.getValue()) || Boolean.TRUE.equals(waitingEvent.getValue());
    }

    public boolean hasFace() {
        return captureEntity != null && captureEntity.getFaceCount() > 0;
    }

    /** A photo for the web flow must hold exactly one face. */
    public boolean hasValidFace() {
        // No face or two or more faces give false.
        return captureEntity != null && captureEntity.getFaceCount() == 1;
    }

    /** A camera photo turns with the orientation it was taken in; an album photo does not. */
    public boolean isOrientationAdjustable() {
        return captureEntity != null && !captureEntity.ismFromAlbum();
    }

    public boolean updateFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return fullScreen;
    }

    /** The original shows on a long press only when there is an effect to compare it with. */
    public boolean isLongClickDisabled() {
        return captureEntity == null || captureEntity.getGlEffectBitmap() == null;
    }

    public boolean isAiBeautyDisabled() {
        return captureEntity == null;
    }

    /** The screen's first showing of the effect (mode 1) changes nothing that a save writes. */
    public void onImageModeChanged(int mode) {
        // Repeating the current mode returns early, so the saved flag stays as it is.
        if (mode == imageMode) {
            return;
        }
        imageMode = mode;
        markUnsaved();
    }

    public void setWaterEntity(WaterEntity entity) {
        if (captureEntity == null) {
            return;
        }
        captureEntity.setWaterEntity(entity);
        if (usePhotoManager) {
            // The photo manager gets the watermark too, because it answers the save itself.
            photoManager.applyWaterEntity(entity);
        }
        markUnsaved();
    }

    /**
     * Uses setValue, so LiveData requires this to run on the main thread; every caller of
     * markUnsaved is bound by that.
     */
    private void markUnsaved() {
        saved = false;
        saveStateEvent.setValue(true);
    }

    // ---- background enhancement ----

    public Bitmap getEnhancedBitmap() {
        return enhancedBitmap;
    }

    /**
     * Marks the photo unsaved but does not post enhancedBitmapEvent, unlike clearEnhancedBitmap,
     * which posts null and leaves the saved flag alone.
     */
    public void setEnhancedBitmap(Bitmap bitmap) {
        enhancedBitmap = bitmap;
        markUnsaved();
    }

    public void clearEnhancedBitmap() {
        enhancedBitmap = null;
        enhancedBitmapEvent.setValue(null);
    }

    public void startEnhance() {
        if (captureEntity == null) {
            return;
        }
        hideTipsEvent.setValue(true);
        loadingEvent.setValue(true);
        // The callback only posts values, so it may run off the main thread; a null bitmap means
        // the enhancement failed and a notice is shown.
        enhancer.enhanceAsync(captureEntity, null, captureEntity.getFaceData(), bitmap -> {
            loadingEvent.postValue(false);
            if (bitmap != null) {
                enhancedBitmapEvent.postValue(bitmap);
            } else {
                noticeEvent.postValue(getApplication().getString(R.string.save_fail_on_exception));
            }
        });
    }

    // ---- AI beauty ----

    /**
     * Runs AI beauty on the photo shown (the enhanced one in image mode 3 and up); with autoApply
     * the result is kept without the adjustment panel.
     */
    public void processAiBeauty(AiBeautyProcessor helper, boolean load, boolean bgEnhance, boolean autoApply) {
        if (captureEntity == null || helper == null) {
            return;
        }
        helper.setAutoApply(autoApply);
        // Mode 3 with an enhanced bitmap uses that bitmap; mode 3 without one, or mode 1, falls
        // back to getEffectBitmap, which already has any earlier AI result blended in.
        Bitmap source = imageMode >= 3 && enhancedBitmap != null ? enhancedBitmap : effectRenderer.getEffectBitmap();
        // Background enhancement runs only when the caller asks for it and the preference allows
        // it.
        helper.process(source, captureEntity.getFaceData(), bgEnhance && CameraPreferences.isBgEnhanceEnabled());
    }

    /**
     * The alpha is stored as given; getEffectBitmap clamps it to 0..1 when it blends.
     */
    public void applyAiBeauty(Bitmap mask, Bitmap result, float alpha) {
        aiMask = mask;
        aiResult = result;
        aiAlpha = alpha;
        markUnsaved();
    }

    public void restoreOriginal() {
        aiMask = null;
        aiResult = null;
        markUnsaved();
    }

    // ---- actions ----

    /**
     * Saves the photo unless it is saved as it shows now, then goes on with the action once the
     * screen reports the save animation done (onActionDone).
     */
    public void performAction(@ActionType int type) {
        if (captureEntity == null) {
            return;
        }
        // Cleared first, so a low-storage return leaves the action unhandled.
        actionHandled = false;
        // Nothing changed since the last save: no write, and processingEvent false lets the screen
        // go straight on.
        if (saved) {
            actionHandled = true;
            processingEvent.setValue(false);
            return;
        }
        // Too little free space: the memory event is raised, and processing and saving are never
        // set.
        if (!StorageUtil.hasEnoughStorage(SAVE_SPACE_MB)) {
            memoryNotEnoughEvent.setValue(true);
            return;
        }
        // Both flags are raised before the task starts; onSaved clears processing, and a failed
        // write also clears saving.
        processingEvent.setValue(true);
        savingEvent.setValue(true);
        TaskRunner.execute(new SaveTask(type));
    }

    /**
     * A save asked for by the save button counts towards the AR popups; one before sharing or
     * editing only writes the photo.
     */
    private class SaveTask extends NamedTask {
        final int type;

        SaveTask(int type) {
            super("SelfieConfirmSave");
            this.type = type;
        }

        @Override
        public void execute() {
            if (type == ACTION_SAVE) {
                new ArPopupCountTask(SelfieConfirmViewModel.this, getName()).run();
                // With the photo manager, its hasSelectedWater answer stands as the result of the
                // save.
                if (usePhotoManager) {
                    onSaved(photoManager.hasSelectedWater());
                }
            } else {
                // Share and edit write the photo here, so their page opens on a saved file.
                boolean success = new ConfirmSaveAction(SelfieConfirmViewModel.this).execute();
                if (!success) {
                    savingEvent.postValue(false); // the save button's ring ends with the cross
                    saveFailedState.postValue(true);
                }
                onSaved(success);
            }
        }
    }

    /** Told by the save task: the save ended, well or not. */
    void onSaved(boolean success) {
        // saveStateEvent goes false only on success, so a failed save keeps the unsaved mark and a
        // later performAction writes again.
        saved = success;
        actionHandled = success;
        processingEvent.postValue(false);
        if (success) {
            saveStateEvent.postValue(false);
        }
    }

    public boolean isActionHandled() {
        return actionHandled;
    }

    public void onActionDone(@ActionType int type) {
        // ACTION_SAVE and any unknown type fall to the default branch.
        switch (type) {
            case ACTION_SHARE:
                shareEvent.setValue(captureEntity);
                break;
            case ACTION_EDIT:
                // Passes the path set by the last save; the value is null if nothing has been
                // saved.
                openEditorEvent.setValue(captureEntity.getmSavePath());
                break;
            default:
                // Priority order: the AR material's popup first, then the ad for users without an
                // active subscription who did not come from the web, otherwise the plain done
                // event.
                ArPopupManager popup = new ArPopupManager();
                popup.init(getApplication());
                if (popup.checkPopup(captureEntity.getmArMaterialId())) {
                    popupEvent.setValue(popup);
                } else if (!SubscribePrefs.isNotExpired() && !ActivityTracker.isFromWeb()) {
                    showAdEvent.setValue(true);
                } else {
                    saveDoneEvent.setValue(true);
                }
                break;
        }
    }

    /** Opens the share page of the saved photo over the confirm screen. */
    public void showShare(SelfieConfirmActivity activity, SelfiePhotoData photoData) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // A share page already added under this tag stops a second one, for example on a double
        // tap.
        if (manager.findFragmentByTag("BaseShareFragment") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SHARE_PIC_FROM", 1);
        bundle.putBoolean("EXTRA_NEED_SAVE_PIC", false);
        bundle.putString("EXTRA_SAVE_PIC_PATH", photoData.getmSavePath());
        bundle.putString("EXTRA_SAVE_PIC_ORG_PATH", photoData.getmSaveOriginalPath());
        bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
        if (photoData.getmWebEntity() != null) {
            bundle.putSerializable("KEY_WEB_ENTITY", photoData.getmWebEntity());
        }
        BaseShareFragment fragment = ImageShareNewFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the page open even after the activity saved its state, at
        // the cost of losing it if that state is restored.
        manager.beginTransaction().add(R.id.fragment_save_share, fragment, "BaseShareFragment")
                .commitAllowingStateLoss();
    }

    public void onBackClicked() {
        if (usePhotoManager) {
            photoManager.onCancel();
        }
    }

    public void onPause(boolean shareShown) {
    }

    public void onResume(boolean shareShown) {
        // Back from somewhere other than the share page, a ring still marked as saving is cleared
        // once nothing is running.
        if (!shareShown && Boolean.TRUE.equals(savingEvent.getValue()) && !isProcessing()) {
            savingEvent.setValue(false);
        }
    }

    public void onActivityStop() {
        // A loading indicator left on by an unsaved screen is turned off when the activity stops.
        if (!saved && Boolean.TRUE.equals(loadingEvent.getValue())) {
            loadingEvent.setValue(false);
        }
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        enhancer.release();
        if (processor != null) {
            // The listener is removed before the release, so the processor has no path back into
            // this view model while it shuts down.
            processor.setListener(null);
            processor.release();
        }
    }

    @Override
    protected void onCleared() {
        release();
    }

    /**
     * The bitmaps a save writes: the original photo, and the effect as it shows now (enhanced
     * background, AI beauty at its strength).
     */
    class EffectRenderer {

        Bitmap getOriginalBitmap() {
            // The camera's GL original when present, else the screenshot.
            return captureEntity.getGlOriBitmap() != null ? captureEntity.getGlOriBitmap() : captureEntity.getScreenShotBitmap();
        }

        Bitmap getEffectBitmap() {
            // Chosen in order: the enhanced bitmap in mode 3 or higher, then the GL effect, then
            // the screenshot.
            Bitmap effect = imageMode >= 3 && enhancedBitmap != null ? enhancedBitmap
                    : captureEntity.getGlEffectBitmap() != null ? captureEntity.getGlEffectBitmap()
                    : captureEntity.getScreenShotBitmap();
            if (aiResult == null || effect == null) {
                return effect;
            }
            // A mutable ARGB_8888 copy is drawn on, so the source bitmap stays unchanged.
            Bitmap mixed = effect.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // The alpha is clamped to 0..1 and scaled to 0..255: 0.6 gives 153, 1.4 gives 255 and
            // -0.2 gives 0.
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, aiAlpha)) * 255));
            // The AI result is scaled to the copy's size before drawing, so the two need not
            // match.
            new Canvas(mixed).drawBitmap(Bitmap.createScaledBitmap(aiResult, mixed.getWidth(), mixed.getHeight(), true),
                    0f, 0f, paint);
            return mixed;
        }

        SavePhotoCallback getSaveListener() {
            // Only the success flag is passed on; the path is dropped.
            return (success, path) -> onSaved(success);
        }
    }

    /**
     * Writes the effect bitmap, with the photo's watermark, as the saved picture, and the original
     * next to it when the photo asks for that.
     */
    static class PhotoSaver {

        /**
         * The listener is told on failure too, with a null path when the effect or the entity is
         * missing.
         */
        boolean save(Bitmap original, Bitmap effect, SelfiePhotoData entity, SavePhotoCallback listener) {
            boolean success = false;
            String path = null;
            if (effect != null && entity != null) {
                Bitmap marked = WaterMarkUtils.createWaterMarkBitmap(effect, entity.getWaterEntity());
                // Named by the current millisecond time; the original gets the same pattern with
                // an "_ori" suffix.
                path = AppPaths.DCIM_CAMERA_DIR + "IMG_" + System.currentTimeMillis() + ".jpg";
                // When no watermarked bitmap comes back, the plain effect is written instead.
                success = ImageFileUtils.saveBitmap(marked != null ? marked : effect, path, false);
                if (success) {
                    entity.setmSavePath(path);
                    // The original is written only after the main picture succeeded, and a failure
                    // here leaves the overall result true.
                    if (entity.ismNeedSaveOriginal() && original != null) {
                        String originalPath = AppPaths.DCIM_CAMERA_DIR + "IMG_" + System.currentTimeMillis() + "_ori.jpg";
                        if (ImageFileUtils.saveBitmap(original, originalPath, false)) {
                            entity.setmSaveOriginalPath(originalPath);
                        }
                    }
                }
            }
            if (listener != null) {
                listener.onSaved(success, path);
            }
            return success;
        }
    }
}
