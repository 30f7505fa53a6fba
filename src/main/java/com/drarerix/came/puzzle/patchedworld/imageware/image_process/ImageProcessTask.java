/*
 * Pairs an ImageProcessPipeline with a set of ImageStateFlags and a temp cache directory, and can
 * reset all three. The constructor prepares the temp directory and reads two bits of
 * creationFlags. reset clears some flags, recycles the pipeline's bitmaps and, when asked, prunes
 * the cache directory on CoreExecutor. The pruning is asynchronous, so files may still exist after
 * reset returns.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import android.text.TextUtils;

import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;
import com.drarerix.came.puzzle.patchedworld.warehouse.CoreExecutor;
import com.drarerix.came.puzzle.patchedworld.f.device.FileUtil;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.types.CacheIndex;

import java.io.File;

@DigestedDimensions(
        dimensions = {"content"}
)
public class ImageProcessTask {
    private static final String TAG = "ImageProcessProcedure";
    @DimensionMark(
            dimensions = {"content"}
    )
    public ImageProcessPipeline pipeline;
    private ImageStateFlags flags;
    private final boolean keepFiles;
    private final boolean keepTemp;
    private String cacheDir;

    public ImageProcessTask(String photoPath, String tempPath, int creationFlags, int operationFlags, boolean hasResource) {
        this(photoPath, tempPath, creationFlags, operationFlags, hasResource, false);
    }

    public ImageProcessTask(String photoPath, String tempPath, int creationFlags, int operationFlags, boolean hasResource, boolean isTracking) {
        FileUtil.ensureDirectory(tempPath);
        // Bit values 4 and 8 of creationFlags set keepFiles and keepTemp. For example, 12 sets
        // both and 4 sets only keepFiles.
        this.keepFiles = (creationFlags & 4) != 0;
        this.keepTemp = (creationFlags & 8) != 0;
        this.cacheDir = tempPath;
        this.flags = new ImageStateFlags();
        this.pipeline = new ImageProcessPipeline();
    }

    // Deletes, in the background, every file under the directory that is not in the cache index.
    private void deleteDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            CoreExecutor.getInstance().execute(() -> {
                File dir = new File(path);
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // listFiles returns null on an I/O error or an unreadable directory, and then
                    // nothing is deleted.
                    if (files != null) {
                        int count = files.length;

                        // Each subdirectory gets a recursive call that queues its own background
                        // job. Directories themselves are never deleted; only files that
                        // CacheIndex does not keep are removed.
                        for(int index = 0; index < count; ++index) {
                            File f = files[index];
                            if (f.isDirectory()) {
                                deleteDirectory(f.getAbsolutePath());
                            } else if (!CacheIndex.isKept(f.getAbsolutePath())) {
                                f.delete();
                            }
                        }
                    }

                }
            });
        }
    }

    public void reset(boolean deleteCache) {
        // Only ready, keepBitmap, loaded and path are reset. keepBitmap ends up false although a
        // fresh ImageStateFlags starts with true, and path becomes null, not the empty string.
        if (this.flags != null) {
            this.flags.ready = false;
            this.flags.keepBitmap = false;
            this.flags.loaded = false;
            this.flags.path = null;
        }

        // Recycles the pipeline's bitmaps through its clear, so any NativeBitmap taken from it
        // earlier must not be used after this.
        if (this.pipeline != null) {
            this.pipeline.clear();
        }

        if (deleteCache) {
            this.deleteDirectory(this.cacheDir);
        }

    }
}
