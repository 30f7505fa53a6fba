/*
 * Drives a PatchedWorldView by holding the selected patch index, the effect, the zoom strength and
 * an ImageWarehouse renderer whose bitmaps fill the world's photo patches. applyPuzzle hands a
 * material to ApplyPuzzleTask on TaskRunner. applyStyle asks the renderer to replace one image,
 * after which RenderCallbackForwarder calls refreshPatch to push the new bitmaps into the patch
 * views. saveBitmap runs SaveBitmapTask, which captures the view through captureBitmap. The helper
 * tasks in this package read and write the package-private fields directly, so these fields are
 * shared between the UI thread and worker tasks.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.puzzle.patchedworld.OnAlbumClickListener;
import com.drarerix.came.puzzle.patchedworld.PatchView;
import com.drarerix.came.puzzle.patchedworld.PatchViewListener;
import com.drarerix.came.puzzle.patchedworld.PatchedWorld;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.puzzle.patchedworld.PosterPhotoPatch;
import com.drarerix.came.puzzle.patchedworld.VisualPatch;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;
import com.drarerix.came.puzzle.patchedworld.model.EffectTypes;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;
import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Controls a PatchedWorldView: applies puzzle materials, renders the patch images and saves the result.
 *
 */
@DigestedDimensions(dimensions = {"image_hue", "content"})
public class PatchedWorldController implements PatchViewListener {

    /**
     * 坑位块的基准大小
     */
    private static final int BASE_SIZE = 150;
    /**
     * 坑位块控件的宽度
     */
    private static final int VIEW_WIDTH = DeviceUtils.getScreenShortSide() - 2 * DeviceUtils.dpToPxInt(15f);
    /**
     * 坑位块控件的高度
     */
    private static final int VIEW_HEIGHT = DeviceUtils.getScreenLongSide() - DeviceUtils.dpToPxInt(63f) - DeviceUtils.dpToPxInt(14f);
    /**
     * 保存图片的路径
     */
    String savedPath;
    // Written by ApplyPuzzleTask from its worker thread; the methods below read the world from the
    // view instead, so this field may hold a world the view has not taken yet.
    @DimensionMark(dimensions = {"content", "image_hue"})
    PatchedWorld patchedWorld;
    // Created in the constructor and not reassigned in this class.
    @DimensionMark(dimensions = "content")
    private ImageWarehouse renderer;
    // Passed to the view once in setupView; nothing here changes it.
    private int expressionAmount = 3;
    // When it is 1, style changes and refreshes target Integer.MAX_VALUE, meaning every patch,
    // instead of the selected index.
    int photoAmount = 3;
    /**
     * 当前所选坑位的索引
     */
    volatile int selectedIndex = -1;
    /**
     * 照片模板来源
     */
    PatchMaterial photoSource;
    /**
     * 当前的拼图patch效果
     */
    PuzzleEffect currentEffect = EffectTypes.DEFAULT;

    /**
     * the one and only PatchedWorldView surface
     */
    PatchedWorldView worldView;
    /**
     * label shown or hidden on request of the world view
     */
    TextView label;

    private float initialStrength = 0.02f;
    // Holds the last value given to setStrength, so setEffect and PostApplyTask can reapply it
    // after resetting the zoom.
    float strength = initialStrength;

    /**
     * Main constructor
     * @param worldView   the view showing the patched world
     * @param label       the label toggled by the world view
     * @param photoAmount the number of photos
     */
    public PatchedWorldController(PatchedWorldView worldView, TextView label, int photoAmount) {
        this.renderer = new ImageWarehouse();
        this.worldView = worldView;
        this.label = label;
        this.photoAmount = photoAmount;

        // setupView runs last because it reads photoAmount and hands the view a listener that
        // holds this controller.
        setupView();
    }

    /**
     * Initializes Views
     */
    private void setupView() {
        worldView.setPhotoAmount(photoAmount);
        worldView.setExpressionAmount(expressionAmount);
        worldView.setUseWorldMaskView(true);

        // WorldViewListener writes the selected index into selectedIndex and shows or hides the
        // label.
        worldView.setOnCheckedChangeListener(new WorldViewListener(this));
    }

    /**
     * Returns the hue index of the currently selected patch, or -1 if there is none
     */
    public int getCurrentPatchIndex() {
        // The result is the patch's hue index, not its position; it is -1 when there is no view,
        // no world or no patch at selectedIndex.
        PosterPhotoPatch activatedPatch = getCurrentPatch();
        if (activatedPatch != null) {
            return activatedPatch.getHueIndex();
        }
        return -1;
    }

    // The renderer field keeps the same instance afterwards, so later render calls still go to it.
    public void clearCache() {
        if (renderer != null) {
            renderer.release(true);
        }
    }

    /**
     * An alternative of obtaining a screen-shot
     *
     * @return a screen-shot of the whole view
     */
    @Nullable
    public Bitmap captureBitmap() {
        if (worldView != null) {
            // The view is drawn on the UI thread; a worker thread waits for the result.
            FutureTask<Bitmap> snapshot = new FutureTask<>(() -> worldView.snapshot(1.0f));
            // get() blocks the calling thread until the UI thread has run the snapshot at scale
            // 1.0.
            ThreadUtils.runOnUiThread(snapshot);
            try {
                return snapshot.get();
            } catch (InterruptedException | ExecutionException e) {
                // An interrupt or a failure inside snapshot yields null rather than an exception.
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the currently selected photo patch
     */
    PosterPhotoPatch getCurrentPatch() {
        PosterPhotoPatch patch = null;
        if (worldView != null) {
            PatchedWorld world = worldView.getPatchedWorld();
            if (world != null) {
                // Searches the view's world, so a world stored in patchedWorld but not yet swapped
                // in is not searched.
                patch = world.findPosterPhoto(selectedIndex);
            }
        }
        return patch;
    }

    /** Sets the listener notified on album clicks **/
    public void setAlbumClickListener(OnAlbumClickListener listener) {
        if (worldView != null) {
            worldView.setOnClickAlbumListener(listener);
        }
    }

    // The callback is passed on as given, without the patch refresh that applyStyle adds.
    public void renderWith(ImageWarehouse.LoadConfig config, ImageWarehouse.LoadCallback callback) {
        renderer.loadImages(config, callback);
    }

    /**
     * 替换各坑位子图的样式
     *
     * @param index    当前所选样式的索引
     * @param style    当前所选样式
     * @param callback 渲染成功通知回调
     */
    public void applyStyle(int index, String style, ImageWarehouse.LoadCallback callback) {
        if (renderer != null) {
            // With one photo the index becomes Integer.MAX_VALUE, which refreshPatch treats as a
            // full refresh. Example: photoAmount 3 and index 2 send 2; photoAmount 1 and index 2
            // send Integer.MAX_VALUE. The forwarder refreshes patches before calling the caller's
            // callback.
            renderer.replaceImage(photoAmount == 1 ? Integer.MAX_VALUE : index, style, new RenderCallbackForwarder(this, callback));
        }
    }

    /**
     * 指定特定素材的图片作为坑的填图
     *
     * @param source  a photo pattern
     * @param autoFit not used
     * @param callbak not used
     */
    public void applyPuzzle(@NonNull PatchMaterial source, boolean autoFit, @Nullable PhotoPickListener callbak) {
        // If any of the three is missing, nothing changes, photoSource included.
        if (source == null || renderer == null || worldView == null) {
            return;
        }
        // Kept for SaveBitmapTask, which logs the material's name when saving.
        photoSource = source;

        // Applied at once; PostApplyTask applies the same two settings again after the world swap.
        worldView.setWorldScrollableOnYAxis(false);
        worldView.setPhotoPatchConfined(true);

        // autoFit and callbak are not passed on; the task gets this controller and the material.
        TaskRunner.execute(new ApplyPuzzleTask(this, "applyPuzzleEffect", source));
    }

    /**
     * 填充各坑位子图
     */
    boolean renderPatches(@NonNull PatchedWorld world, boolean useCache) {
        // Locking the patch list keeps this loop from running alongside other code that
        // synchronizes on the same list.
        synchronized (world.getPatches()) {
            boolean allPatchReady = true;
            for (VisualPatch patch : world.getPatches()) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch photoPatch = (PosterPhotoPatch) patch;

                    int hue = photoPatch.getHueIndex();
                    // A patch without a hue index falls back to bitmap 0. Example: hues {-1, 2}
                    // fetch bitmaps 0 and 2.
                    if (hue == -1) {
                        hue = 0;
                    }
                    // The second argument is the inverse of useCache: ApplyPuzzleTask passes true
                    // here, so false reaches the renderer, while refreshPatch passes false, so
                    // true reaches it.
                    Bitmap patchBitmap = renderer.getBitmap(hue, !useCache);
                    if (BitmapUtils.isValid(patchBitmap)) {
                        photoPatch.setBitmap(patchBitmap);
                    } else {
                        // A missing bitmap does not stop the loop; later patches still get theirs,
                        // but the method then returns false.
                        allPatchReady = false;
                    }
                }
            }
            return allPatchReady;
        }
    }

    public void saveBitmap(SaveCallback callback, boolean property) {
        TaskRunner.execute(new SaveBitmapTask(this, "saveBitmap", property, callback));
    }

    /**
     * 设置观察区域的缩放大小
     */
    @MainThread
    public void setStrength(float strength) {
        if (worldView != null) {
            // strength is stored only when there is a view.
            this.strength = strength;
            worldView.setZoom(strength, null);
            worldView.invalidate();
        }
    }

    public void setEffect(PuzzleEffect effect) {
        if (worldView == null || effect == null) {
            return;
        }

        currentEffect = effect;

        // Zoom is set to 0 before the effect and root bounds change, and setStrength at the end
        // restores the stored strength.
        worldView.setZoom(0f, null);

        worldView.setEffect(effect);
        PatchedWorld world = worldView.getPatchedWorld();
        if (world != null) {
            world.resetRootBounds();
        }

        worldView.setPatchesInteractive(true);
        setStrength(strength);
    }

    public void refreshPatch(int index) {
        // worldView must be non-null here; unlike the other methods, this one does not check it.
        PatchedWorld world = worldView.getPatchedWorld();
        if (world == null) {
            return;
        }

        // Mode 3 switches to the async path: no postInvalidate calls, and at the end the patches
        // are arranged and RefreshDoneTask is posted to the UI thread.
        boolean async = world.getMode() == 3;
        // all patches are re-rendered after a full refresh or when the refreshed patch uses hue index 0
        boolean changed = true;
        // Integer.MAX_VALUE visits slots 0 to 8; for a slot without a patch view, the renderer is
        // asked to load bitmap i instead.
        if (index == Integer.MAX_VALUE) {
            for (int i = 0; i < 9; i++) {
                PatchView pv = worldView.getPatchView(i);
                if (pv != null) {
                    // The cast requires each patch view here to hold a PosterPhotoPatch.
                    PosterPhotoPatch patch = (PosterPhotoPatch) pv.getPatch();

                    int flag = patch.getHueIndex();
                    Bitmap bitmap = renderer.getBitmap(flag, true);
                    if (BitmapUtils.isValid(bitmap)) {
                        // The old bitmap is released before the new one is set; an invalid bitmap
                        // leaves the patch as it was.
                        patch.releaseBitmap();

                        patch.setBitmap(bitmap);

                        // Patches not bound horizontally are refit to the new content.
                        if (!patch.isHorizontalBound()) {
                            pv.refitContent();
                        }

                        if (!async) {
                            pv.postInvalidate();
                        }
                    }
                } else {
                    renderer.loadBitmap(i);
                }
            }

        } else {
            PatchView pv = worldView.getPatchView(index);
            if (pv != null) {
                PosterPhotoPatch patch = (PosterPhotoPatch) pv.getPatch();

                int flag = patch.getHueIndex();
                Bitmap bitmap = renderer.getBitmap(flag, true);
                // Only a patch with hue index 0 leads to the full renderPatches pass below.
                // Example: selected patch hue 0 gives changed true; hue 2 gives false.
                changed = flag == 0;
                if (BitmapUtils.isValid(bitmap)) {
                    patch.releaseBitmap();

                    patch.setBitmap(bitmap);

                    if (!patch.isHorizontalBound()) {
                        pv.refitContent();
                    }

                    if (!async) {
                        pv.postInvalidate();
                    }
                }
            } else {
                // With no patch view at that index nothing is re-rendered, though the async path
                // below still runs.
                changed = false;
            }
        }

        if (changed) {
            // useCache false makes renderPatches pass true to renderer.getBitmap for every photo
            // patch.
            renderPatches(world, false);

            if (!async) {
                worldView.postInvalidate();
            }
        }

        if (async) {
            world.arrangePatches();
            ThreadUtils.runOnUiThread(new RefreshDoneTask(this));
        }
    }

    @Override
    public void onPatchTouched(@Nullable PatchView view, @NonNull MotionEvent event) {
        if (view != null) {
            // Only a non-null touched view is marked.
            view.setTouchInteractingIntentionAware(true);
        }
    }

    // Attaching and detaching need no work in this controller.
    @Override
    public void onWorldAttached(@NonNull PatchedWorldView worldView) {

    }

    @Override
    public void onWorldDetached(@NonNull PatchedWorldView worldView) {

    }

    /**
     * Interfaces
     */
    public interface SaveCallback {
        /**
         * imagePath is savedPath when the callback runs, so it can be null or a path from an
         * earlier save when nothing new was written.
         */
        void onSaved(boolean status, String imagePath);
    }

    public interface PhotoPickListener {
        void onPickAlbumClick();

        void onCameraClick();
    }
}
