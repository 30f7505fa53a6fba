/*
 * Builds and shows framed images in a PatchedWorldView. setBitmap stores the photo and shows it
 * alone. applyMaterial builds a frame material's world, places the stored photo into its poster
 * patches and can tint the frame's image patches. applyColor retints the current material later.
 * In applyMaterial and applyColor, patch work runs on the calling thread, while view swaps and
 * invalidations are posted to the UI thread. The photo must be set before a material is applied,
 * and a material before a color.
 */
package com.drarerix.came.beautymain.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.uxkit.widget.color.AbsColorBean;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.puzzle.patchedworld.ImagePatch;
import com.drarerix.came.puzzle.patchedworld.PatchView;
import com.drarerix.came.puzzle.patchedworld.PatchedWorld;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.puzzle.patchedworld.PosterPhotoPatch;
import com.drarerix.came.puzzle.patchedworld.VisualPatch;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;

@DigestedDimensions(dimensions = {"image_hue", "content"})
public class PuzzlePresenter {

    private PatchedWorldView patchedWorldView;
    // The last material passed to applyMaterial; applyColor needs it to find the world to retint.
    private PatchMaterial currentMaterial;
    // The photo set by setBitmap, copied into every poster patch of the materials applied later.
    private Bitmap currentBitmap;
    // Half-size decode of a frame asset, reused for every tint until applyMaterial recycles it.
    private Bitmap scaledBitmap;

    public PuzzlePresenter(PatchedWorldView worldView) {
        this.patchedWorldView = worldView;
        setupView();
    }

    private void setupView() {
        // Starts the view with one photo, no swapping and no mask; applyMaterial turns swapping on
        // once a frame is shown.
        patchedWorldView.setSupportSwapPatchPhoto(false);
        patchedWorldView.setExpressionAmount(1);
        patchedWorldView.setUseWorldMaskView(false);
        patchedWorldView.setPhotoAmount(1);
        patchedWorldView.setOnCheckedChangeListener(new EmptyPatchedWorldListener(this));
    }

    public void setBitmap(Bitmap bitmap) {
        // An invalid bitmap is ignored, leaving the previous photo and world in place.
        if (BitmapUtils.isValid(bitmap)) {
            currentBitmap = bitmap;
            // The photo alone fills a new world the size of the image, which replaces whatever the
            // view showed.
            PatchedWorld world = new PatchedWorld(bitmap.getWidth(), bitmap.getHeight());
            (world.getRootPatch()).setSplit(2).setBitmap(bitmap);
            world.getRootPatch().setSourceBitmap(bitmap);
            patchedWorldView.replaceWorld(world);
        }
    }

    @Nullable
    public Bitmap getBitmap() {
        if (patchedWorldView != null) {
            // Renders whatever world the view holds, frame and tint included, at scale 1.0.
            return patchedWorldView.renderToBitmap(1.0f);
        }
        return null;
    }

    public void applyColor(AbsColorBean bean) {
        // Nothing happens until applyMaterial has run, nor when the material has no world or the
        // color is null.
        if (currentMaterial == null) {
            return;
        }
        PatchedWorld world = currentMaterial.getWorld();
        if (world == null || bean == null) {
            return;
        }
        // Patches are retinted with a redraw requested for each patch, then the root tint is set
        // and the whole view is redrawn on the UI thread.
        applyImagePatches(world, bean.getColor(), true);
        world.getRootPatch().setTint(bean.getColor());
        ThreadUtils.runOnUiThread(() -> patchedWorldView.invalidate());
    }

    public void applyMaterial(@NonNull PatchMaterial material, AbsColorBean absColorBean, boolean flag) {
        if (material == null ||patchedWorldView==null) {
            return;
        }
        // Recorded before the poster check, so a later applyColor targets this material even if it
        // never got shown.
        currentMaterial = material;
        patchedWorldView.setWorldScrollableOnYAxis(false);
        patchedWorldView.setPhotoPatchConfined(true);
        material.prepare();
        PatchedWorld world = material.getWorld();
        // A material whose world is null after prepare leaves the view unchanged.
        if (world != null) {
            // Without a valid photo, the frame is not shown at all.
            if (!fillPosterPhotos(world)) {
                return;
            }
            world.resetRootBounds();
            world.arrangePatches();
            // Drops the cached asset so that the next tint decodes this material's art instead of
            // the previous one's.
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
            // With a null color, as from ApplyDefaultPuzzleTask, the frame keeps its untinted art.
            if (absColorBean != null) {
                world.getRootPatch().setTint(absColorBean.getColor());
                applyImagePatches(world, absColorBean.getColor(), false);
            }
            // The view takes the new world's patch views on the UI thread.
            ThreadUtils.runOnUiThread(() -> {
                // The replaced world's resources are released only after the view has switched to
                // the new one.
                PatchedWorld oldWorld = patchedWorldView.replaceWorld(world);
                if (oldWorld != null) {
                    oldWorld.releaseResources();
                }
                patchedWorldView.refresh();
                patchedWorldView.setInteractive(true);
                patchedWorldView.setSupportSwapPatchPhoto(true);
                patchedWorldView.setWorldScrollableOnYAxis(false);
                patchedWorldView.setPhotoPatchConfined(true);
            });
        }

    }

    private boolean fillPosterPhotos(@NonNull PatchedWorld world) {
        // Locks the patch list while iterating, the same lock that applyImagePatches uses.
        synchronized (world.getPatches()) {
            boolean success = true;
            for (VisualPatch patch : world.getPatches()) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch posterPhotoPatch = (PosterPhotoPatch) patch;
                    // The result is false if any poster patch exists while the photo is invalid; a
                    // world with no poster patches returns true.
                    if (BitmapUtils.isValid(currentBitmap)) {
                        posterPhotoPatch.setBitmap(currentBitmap);
                    } else {
                        success = false;
                    }
                }
            }
            return success;
        }
    }

    private boolean applyImagePatches(@NonNull PatchedWorld world, int color, boolean invalidate) {
        boolean success;
        synchronized (world.getPatches()) {
            success = true;
            for (VisualPatch patch : world.getPatches()) {
                // Poster patches hold the photo and are left untinted.
                if (patch instanceof ImagePatch && !(patch instanceof PosterPhotoPatch)) {
                    ImagePatch imagePatch = (ImagePatch) patch;
                    String assetPath = patch.getAssetPath();
                    // The asset is decoded once at half size and reused until recycled
                    if (!TextUtils.isEmpty(assetPath) &&
                            (this.scaledBitmap == null || (this.scaledBitmap != null && this.scaledBitmap.isRecycled()))) {
                        InputStream bitmapInputStream = null;
                        try {
                            bitmapInputStream = BaseApplication.getApplication().getAssets().open(assetPath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Each side is halved, so a 1000 x 800 asset decodes to 500 x 400, a
                            // quarter of the pixels.
                            options.inSampleSize = 2;
                            options.inJustDecodeBounds = false;
                            scaledBitmap = BitmapFactory.decodeStream(bitmapInputStream, null, options);
                        } catch (IOException e) {
                            e.printStackTrace();
                            success = false;
                        } finally {
                            if (bitmapInputStream != null) {
                                try {
                                    bitmapInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // A new tinted copy is made for each patch, so the cached bitmap itself is
                    // never recolored.
                    Bitmap tintedBitmap = tintBitmap(this.scaledBitmap, color);
                    if (BitmapUtils.isValid(tintedBitmap)) {
                        imagePatch.setDrawable(new BitmapDrawable(BaseApplication.getApplication().getResources(),
                                tintedBitmap));
                        PatchView patchView = this.patchedWorldView.findPatchView(imagePatch.getPatchId());
                        // A redraw is requested only when invalidate is true; applyMaterial passes
                        // false because it refreshes the whole view after the world swap.
                        if (patchView != null && invalidate) {
                            ThreadUtils.runOnUiThread(() -> patchView.invalidate());
                        }
                    } else {
                        // An invalid tinted result leaves the patch's drawable unchanged.
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    // Returns the input unchanged if it is invalid or if allocating the copy runs out of memory.
    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        if (!BitmapUtils.isValid(inBitmap)) {
            return inBitmap;
        }
        try {
            Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(),
                    inBitmap.getConfig());

            Canvas canvas = new Canvas(outBitmap);

            Paint paint = new Paint();
            // SRC_IN keeps the source's alpha and replaces its color, so any shape with
            // transparent surroundings comes out as the same outline filled with tintColor.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(
                    tintColor,
                    PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(filter);
            canvas.drawBitmap(inBitmap, 0, 0, paint);
            return outBitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return inBitmap;
    }

    public void saveBitmap(BitmapCallback callback, boolean save) {
        // Rendering and the callback both happen inside the queued SaveBitmapTask.
        TaskRunner.execute(new SaveBitmapTask(this, "saveBitmap",
                save,
                callback));
    }

    public interface BitmapCallback {
        void onBitmapReady(boolean success, Bitmap bitmap);
    }
}
