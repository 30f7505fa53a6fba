/*
 * Holds the NativeBitmaps for one image, keyed by ImageState, with a file path recorded per state.
 * Loading or setting a bitmap first clears and recycles whatever the pipeline held, so each load
 * replaces the previous contents. clear recycles state bitmaps that are not in keptBitmaps,
 * recycles every valid path-keyed bitmap, then empties all four maps. Loaders and clear are
 * synchronized on the instance; getPath and getBitmap read the maps directly.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import android.support.annotation.NonNull;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.types.ImageState;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@DigestedDimensions(
        dimensions = {"content"}
)
public class ImageProcessPipeline {
    private static final String TAG = "ImageProcessPipeline";
    // hasBitmaps looks only at this map, so it alone decides whether a load clears first.
    private EnumMap<ImageState, NativeBitmap> stateBitmaps;
    private EnumMap<ImageState, String> statePaths;
    private HashMap<String, NativeBitmap> pathBitmaps;
    private HashMap<String, String> pathStrings;
    @DimensionMark(
            dimensions = {"content"}
    )
    private String imagePath;
    // Wrapped in a synchronized map, and checked by clear through containsBitmap to spare bitmaps
    // from recycling.
    private final Map<ImageState, NativeBitmap> keptBitmaps;
    // The last bitmap and path loaded or set; they are also written into the state maps under the
    // chosen state.
    private NativeBitmap bitmap;
    private String path;

    public ImageProcessPipeline() {
        this.stateBitmaps = new EnumMap(ImageState.class);
        this.statePaths = new EnumMap(ImageState.class);
        this.pathBitmaps = new HashMap(4);
        this.pathStrings = new HashMap(4);
        this.keptBitmaps = Collections.synchronizedMap(new EnumMap(ImageState.class));
        this.bitmap = null;
        this.path = null;
    }

    public void setImagePath(@NonNull String sourcePath) {
        this.imagePath = sourcePath;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public synchronized boolean hasBitmaps() {
        return this.stateBitmaps.size() > 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    // Recycles held bitmaps, except those still referenced by keptBitmaps.
    public synchronized void clear() {
        NativeBitmap bitmap;
        if (this.stateBitmaps != null && this.stateBitmaps.size() > 0) {
            Iterator stateIterator = this.stateBitmaps.values().iterator();

            while(stateIterator.hasNext()) {
                bitmap = (NativeBitmap)stateIterator.next();
                // Invalid bitmaps are skipped, so recycling a bitmap twice is avoided even if two
                // states share one instance.
                if (ImageBitmapUtils.isValid(bitmap) && !this.containsBitmap(bitmap)) {
                    ImageBitmapUtils.recycleIfValid(bitmap);
                }
            }

            this.stateBitmaps.clear();
        }

        if (this.pathBitmaps != null && this.pathBitmaps.size() > 0) {
            Iterator pathIterator = this.pathBitmaps.values().iterator();

            while(pathIterator.hasNext()) {
                bitmap = (NativeBitmap)pathIterator.next();
                // Bitmaps in this map are recycled without the keptBitmaps check.
                if (ImageBitmapUtils.isValid(bitmap)) {
                    ImageBitmapUtils.recycleIfValid(bitmap);
                }
            }

            this.pathBitmaps.clear();
        }

        // The path maps are emptied whether or not any bitmaps were present.
        this.statePaths.clear();
        this.pathStrings.clear();
    }

    public String getPath(ImageState state) {
        return this.statePaths.get(state);
    }

    public NativeBitmap getBitmap(ImageState state) {
        return this.stateBitmaps.get(state);
    }

    public synchronized ImageProcessPipeline loadImage(String filePath, int sampleSize, boolean clack) {
        return this.loadImageWithState(filePath, sampleSize, clack, ImageState.ORIGINAL);
    }

    public synchronized ImageProcessPipeline loadImageWithState(String filePath, int sampleSize, boolean clack, ImageState state) {
        // Example: loading file A and then file B leaves only B's bitmap. A's bitmap is recycled
        // here, unless it is kept.
        if (this.hasBitmaps()) {
            this.clear();
        }

        // The loader's result is stored as it is, without an isValid check; readers should test it
        // with ImageBitmapUtils.isValid.
        this.bitmap = MteImageLoader.loadImageFromFileToNativeBitmap(filePath, sampleSize, true, false);
        this.imagePath = filePath;
        this.stateBitmaps.put(state, this.bitmap);
        // Records the loaded file's path as the current path for this state.
        this.path = filePath;
        this.statePaths.put(state, this.path);
        return this;
    }

    // The given bitmap becomes owned by the pipeline and is recycled on the next clear or load,
    // unless it is in keptBitmaps.
    public synchronized ImageProcessPipeline setBitmap(NativeBitmap nativeBitmap, String bitmapPath, ImageState state) {
        if (this.hasBitmaps()) {
            this.clear();
        }

        this.bitmap = nativeBitmap;
        this.path = bitmapPath;
        this.stateBitmaps.put(state, this.bitmap);
        this.statePaths.put(state, this.path);
        return this;
    }

    public synchronized ImageProcessPipeline loadImageForState(String filePath, int sampleSize, ImageState state) {
        // Same as loadImageWithState, with clack fixed to true.
        return this.loadImageWithState(filePath, sampleSize, true, state);
    }

    // Uses the map's containsValue, so a bitmap is matched by equals against the kept values.
    private boolean containsBitmap(NativeBitmap nativeBitmap) {
        return this.keptBitmaps.containsValue(nativeBitmap);
    }
}
