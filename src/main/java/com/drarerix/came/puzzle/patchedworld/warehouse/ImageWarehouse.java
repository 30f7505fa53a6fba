/*
 * Holds one ImageProcessTask per slot index, each holding the preview bitmap decoded for an image
 * path, plus a cache of Android Bitmaps read from those tasks. loadImages fills slots from 0
 * upward using a LoadConfig, either in parallel through ImageLoadTask or on the calling thread. It
 * also stores the config that createImage and replaceImage later read. When copyMemory is set, an
 * image whose path is already loaded in some slot copies that slot's FIT_PREVIEW bitmap instead of
 * decoding the file again. release resets every task and drops the config.
 */
package com.drarerix.came.puzzle.patchedworld.warehouse;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;
import com.drarerix.came.puzzle.patchedworld.f.device.MemoryUtil;
import com.drarerix.came.puzzle.patchedworld.f.parallel.ParallelRunner;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.ImageBitmapUtils;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.ImageProcessTask;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.types.ImageState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DigestedDimensions(dimensions = "content")
public class ImageWarehouse {
    public static final int MAX_IMAGES = 9;

    public static final int SCREEN_WIDTH = 1080;
    public static final int SCREEN_HEIGHT = 720;
    public static final float SCALE_FULL = 1.f;
    public static final float SCALE_MEDIUM = 0.8f;
    public static final float SCALE_LOW = 0.4f;
    public static final int PREVIEW_SIZE = 640;
    public static final int MAX_DIMENSION = 1600;
    public static final int THUMB_SIZE = 360;

    /**
     * These are the values getSampleLevel returns, chosen from total device memory.
     */
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_HIGH = 2;

    /**
     * Passing this index to replaceImage replaces every loaded slot from 0 through MAX_IMAGES - 1.
     */
    public static final int ALL_INDICES = 0x7fffffff;
    private static final String TAG = "ImagePipelineWarehouse";
    /**
     * Set by loadImages and cleared by release; createImage and replaceImage read copyMemory and
     * maxSize from it, so they need loadImages to have run first.
     */
    private LoadConfig config;

    public static class LoadConfig {
        public String dirPath;
        public List<String> imagePaths;
        public String tag;
        public String summary = "default_summary";
        /**
         * Read from the device each time a LoadConfig is created, so every config starts capped at
         * the screen's short side.
         */
        public int maxSize = com.renvozo.library.device.DeviceUtils.getScreenShortSide();
        public boolean forceReload;
        public boolean multiThread = true;
        public boolean copyMemory = true;
    }
    public interface LoadCallback {
        void onLoaded(ImageWarehouse warehouse);
    }

    /**
     * Maps each slot index to its task; every read and write of this map synchronizes on the map
     * itself.
     */
    @DimensionMark(dimensions = "content")
    private final Map<Integer, ImageProcessTask> images = new HashMap<>(4);
    /**
     * Holds the last Bitmap that loadBitmap took from each slot; getBitmap uses it unless an
     * update is requested.
     */
    private final Map<Integer, Bitmap> bitmaps = new HashMap<>(4);

    @Nullable
    private Bitmap getCachedBitmap(int index) {
        return bitmaps.get(index);
    }

    @Nullable
    public Bitmap loadBitmap(int index) {
        Bitmap bitmap = null;
        synchronized (images) {
            // Expects a task at index, prefers its PREVIEW_PROCESSED bitmap, and falls back to
            // FIT_PREVIEW when that one is not valid.
            NativeBitmap tmp = images.get(index).pipeline.getBitmap(ImageState.PREVIEW_PROCESSED);
            if (!ImageBitmapUtils.isValid(tmp)) {
                tmp = images.get(index).pipeline.getBitmap(ImageState.FIT_PREVIEW);
            }
            // When neither state holds a valid bitmap, null is returned and the cache is left
            // unchanged.
            if (ImageBitmapUtils.isValid(tmp)) {
                bitmap = tmp.getImage();
                cacheBitmap(index, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 加载所有选中的拼图素材
     * @param config
     * @param callback
     */
    public void loadImages(@NonNull LoadConfig config, @Nullable LoadCallback callback) {
        final long start = System.currentTimeMillis();
        // The config must be stored before any createImage call, because createImage reads
        // copyMemory from this field.
        this.config = config;
        int size = config.imagePaths.size();
        if (config.multiThread) {//加载所有拼图
            ParallelRunner<ImageProcessTask> parallelRunner = new ParallelRunner<>();
            for (int i = 0; i < size; ++i) {
                parallelRunner.addTask(new ImageLoadTask(this, config.imagePaths.get(i), config));
            }
            // Results enter the map only after runAll returns, and each is keyed by its position
            // in the list. Tasks in this run can therefore copy bitmaps only from slots stored
            // before the call, not from one another.
            List<ImageProcessTask> resultList = parallelRunner.runAll();
            synchronized (images) {
                for (int i = 0; i < resultList.size(); ++i) {
                    images.put(i, resultList.get(i));
                }
            }
        } else {//单线程直接加载
            synchronized (images) {
                // Each task is stored before the next one is created, so with copyMemory set a
                // repeated path in the list copies the earlier slot's bitmap. createImage
                // re-enters this same lock, which Java monitors allow.
                for (int i = 0; i < size; ++i) {
                    final String imagePath = config.imagePaths.get(i);
                    final ImageProcessTask task = createImage(config.summary, config.dirPath, imagePath,
                            false, config.maxSize);
                    images.put(i, task);
                }
            }
        }
        // In both branches the callback runs on the calling thread after all slots are stored.
        if (callback != null) {
            callback.onLoaded(this);
        }
        final long end = System.currentTimeMillis();
        Debug.b(TAG,"是否使用多线程加载："+config.multiThread+" ；使用内存拷贝:  "+config.copyMemory+" ; 耗时： "+(end-start));
    }

    @NonNull
    final ImageProcessTask createImage(@NonNull String summary, @NonNull String dirPath, @NonNull String imagePath, boolean force,
                                       int maxSize) {
        final ImageProcessTask task = new ImageProcessTask(summary, dirPath, 160, 0, force);
        if (config.copyMemory) {
            synchronized (images) {
                for (Map.Entry<Integer, ImageProcessTask> entry : images.entrySet()) {
                    ImageProcessTask value = entry.getValue();
                    // Matching is by exact path string. When several slots match, the HashMap's
                    // iteration order decides which one is used, and only a slot with a valid
                    // FIT_PREVIEW bitmap is accepted.
                    if (imagePath.equals(value.pipeline.getImagePath())) {
                        NativeBitmap nativeBitmap = value.pipeline.getBitmap(ImageState.FIT_PREVIEW);
                        if (ImageBitmapUtils.isValid(nativeBitmap)) {
                            task.pipeline.setBitmap(nativeBitmap.copy(), value.pipeline.getPath(ImageState.FIT_PREVIEW),
                                    ImageState.FIT_PREVIEW);
                            task.pipeline.setImagePath(imagePath);
                            return task;
                        }
                    }
                }
            }
        }
        // Only resize bitmap when size larger than maxSize
        int[] sourceSize = com.renvozo.library.utils.bitmap.BitmapUtils.getImageSize(imagePath);

        int[] dimen = ImageBitmapUtils.fitDimensions(sourceSize[0], sourceSize[1], com.renvozo.library.device.DeviceUtils.getScreenShortSide(), com.renvozo.library.device.DeviceUtils.getScreenLongSide());
        // fitDimensions is given the screen's short and long sides, its larger result becomes the
        // target, and maxSize caps it. If the fit gives 1080 by 1440 and maxSize is 1080, the
        // image loads at 1080.
        int targetSize = Math.max(dimen[0], dimen[1]);
        if (targetSize > maxSize) {
            targetSize = maxSize;
        }

        // With no usable copy, the image is decoded from its file into the FIT_PREVIEW state.
        task.pipeline.loadImageForState(imagePath, targetSize, ImageState.FIT_PREVIEW);
        return task;
    }

    private void replaceImage(int index, @NonNull String imagePath) {
        Debug.b(TAG,"replaceImage: index: " + index + " ; imagePath: " + imagePath);
        // The slot's existing task object is reset and reused rather than replaced, so anyone
        // holding that object sees the new image.
        ImageProcessTask task = getImage(index);
        if (task != null) {
            task.reset(true);
        }
        if (config.copyMemory) {
            synchronized (images) {
                for (Map.Entry<Integer, ImageProcessTask> entry : images.entrySet()) {
                    ImageProcessTask value = entry.getValue();
                    Debug.b(TAG,"遍历到的图像例程图片地址： "+value.pipeline.getImagePath());
                    if (imagePath.equals(value.pipeline.getImagePath())) {
                        Debug.b(TAG,"启用内存拷贝替换图片");
                        NativeBitmap nativeBitmap = value.pipeline.getBitmap(ImageState.FIT_PREVIEW);
                        if (ImageBitmapUtils.isValid(nativeBitmap)) {
                            task.pipeline.setBitmap(nativeBitmap.copy(), value.pipeline.getPath(ImageState.FIT_PREVIEW), ImageState.FIT_PREVIEW);
                            task.pipeline.setImagePath(imagePath);
                            return;
                        }
                    }
                }
            }
        }
        // Only resize bitmap when size larger than maxSize
        int[] sourceSize = com.renvozo.library.utils.bitmap.BitmapUtils.getImageSize(imagePath);
        int[] dimen = ImageBitmapUtils.fitDimensions(sourceSize[0], sourceSize[1], com.renvozo.library.device.DeviceUtils.getScreenShortSide(), com.renvozo.library.device.DeviceUtils.getScreenLongSide());
        int targetSize = Math.max(dimen[0], dimen[1]);
        // Sizing works as in createImage, except that the cap comes from the stored config's
        // maxSize rather than from a parameter.
        if (targetSize > config.maxSize) {
            targetSize = config.maxSize;
        }
        task.pipeline.loadImageForState(imagePath, targetSize, ImageState.FIT_PREVIEW);
    }

    //单张或者所有同时替换
    public void replaceImage(int index, @NonNull String imagePath, @Nullable LoadCallback callback) {
        // With ALL_INDICES, every existing slot gets the same path; with copyMemory set, a slot
        // can copy from a slot replaced earlier in this loop once that slot holds a valid preview.
        if (index == ALL_INDICES) {
            for (int i = 0; i < ImageWarehouse.MAX_IMAGES; ++i) {
                if (getImage(i) != null) {
                    replaceImage(i, imagePath);
                }
            }
        } else {
            replaceImage(index, imagePath);
        }

        // The callback is called once, after all replacements, whether one slot changed or many.
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    private void cacheBitmap(int index, @NonNull Bitmap bitmap) {
        bitmaps.put(index, bitmap);
    }

    @Nullable
    public Bitmap getBitmap(int index, boolean update) {
        Bitmap bitmap = null;
        // With update false, a valid cached bitmap is returned as is; otherwise, or if none is
        // valid, loadBitmap reads the task again and refreshes the cache.
        if (!update) {
            bitmap = getCachedBitmap(index);
            if (com.renvozo.library.utils.bitmap.BitmapUtils.isValid(bitmap)) return bitmap;
        }
        bitmap = loadBitmap(index);
        return bitmap;
    }

    @Nullable
    public ImageProcessTask getImage(int index) {
        synchronized (images) {
            return images.get(index);
        }
    }

    private static void releaseAll(@NonNull Map<Integer, ImageProcessTask> images, boolean shouldRetainEglTexture) {
        // release calls this with the map's lock held; each task is reset before the map is
        // emptied.
        for (Integer i : images.keySet()) {
            images.get(i).reset(shouldRetainEglTexture);
        }
        images.clear();
    }

    public void release(boolean shouldRetainEglTexture) {
        Debug.b(TAG,"clean up warehouse");
        synchronized (images) {
            releaseAll(images, shouldRetainEglTexture);
        }
        config = null;
    }

    public static int getSampleLevel() {
        int size = MemoryUtil.getTotalMemoryMb();
        // Less memory gives a higher level: 512 MB or less is LEVEL_HIGH, up to 1024 MB is
        // LEVEL_MID, and anything above is LEVEL_LOW, so 768 MB yields LEVEL_MID.
        if (size <= 512) {
            return LEVEL_HIGH;
        } else if (size <= 1024) {
            return LEVEL_MID;
        }
        return LEVEL_LOW;
    }
}
