package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The undo stack of an editor: each step's full-size (real) and screen-size (show) images are
 * kept as files under the beauty cache folder, with the step's record. Position 1 is the first
 * image pushed; undo and redo move through the steps. Beyond the size the oldest step after the
 * base one is dropped. A temporary image of the multi-face mode is kept beside the steps.
 */
public class ImageStack implements java.io.Serializable {

    private static final String REAL = "_real.png";
    private static final String SHOW = "_show.png";

    private String dir;
    private int maxSize = 10;
    /** Step n (1-based) is files[n - 1]; the position is the current step. */
    private final List<String> files = new ArrayList<>();
    private final List<ImageStackModel> models = new ArrayList<>();
    private int position;
    private int counter;

    public void initStackData(String tag, int maxSize) {
        this.dir = AppPaths.getBeautyDirPath() + tag + File.separator;
        this.maxSize = Math.max(2, maxSize);
        new File(dir).mkdirs();
        files.clear();
        models.clear();
        position = 0;
    }

    private boolean write(NativeBitmap bitmap, String path) {
        File file = new File(path);
        if (bitmap == null || bitmap.isRecycled()) {
            file.delete();
            return true;
        }
        Bitmap image = bitmap.getImage();
        if (image == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    private NativeBitmap read(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        Bitmap image = BitmapFactory.decodeFile(path);
        return image == null ? null : NativeBitmap.createBitmap(image);
    }

    private boolean load(String path, NativeBitmap target) {
        if (target == null) {
            return true;
        }
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            return false;
        }
        target.setImage(image);
        return true;
    }

    private String step(int position) {
        return position >= 1 && position <= files.size() ? files.get(position - 1) : null;
    }

    public boolean pushCacheImage(NativeBitmap real, NativeBitmap show) {
        return pushCacheImage(real, show, null);
    }

    /** Adds a step after the current one; the steps that undo left behind are dropped. */
    public synchronized boolean pushCacheImage(NativeBitmap real, NativeBitmap show, ImageStackModel model) {
        if (dir == null) {
            return false;
        }
        while (files.size() > position) {
            delete(files.remove(files.size() - 1));
            models.remove(models.size() - 1);
        }
        String base = dir + (counter++);
        if (!write(real, base + REAL) || !write(show, base + SHOW)) {
            return false;
        }
        files.add(base);
        models.add(model);
        if (files.size() > maxSize) {
            // The base image stays; the oldest edit goes.
            delete(files.remove(1));
            models.remove(1);
        }
        position = files.size();
        return true;
    }

    /** Replaces the current step's images and record. */
    public synchronized boolean replaceCacheImage(NativeBitmap real, NativeBitmap show, ImageStackModel model) {
        String base = step(position);
        if (base == null) {
            return pushCacheImage(real, show, model);
        }
        models.set(position - 1, model);
        return write(real, base + REAL) && write(show, base + SHOW);
    }

    private void delete(String base) {
        new File(base + REAL).delete();
        new File(base + SHOW).delete();
    }

    public synchronized boolean canUndo() {
        return position > 1;
    }

    public synchronized boolean canRedo() {
        return position < files.size();
    }

    /** Steps back and loads that step's images into the given bitmaps. */
    public synchronized boolean undo(NativeBitmap real, NativeBitmap show) {
        if (!canUndo()) {
            return false;
        }
        position--;
        String base = step(position);
        return load(base + REAL, real) && load(base + SHOW, show);
    }

    /** Drops the current step. */
    public synchronized boolean undo() {
        if (!canUndo()) {
            return false;
        }
        delete(files.remove(position - 1));
        models.remove(position - 1);
        position--;
        return true;
    }

    public synchronized boolean redo(NativeBitmap real, NativeBitmap show) {
        if (!canRedo()) {
            return false;
        }
        position++;
        String base = step(position);
        return load(base + REAL, real) && load(base + SHOW, show);
    }

    public synchronized int getCurrentStatePosition() {
        return position;
    }

    public NativeBitmap getCurrentRealCacheImage() {
        String base = step(position);
        return base == null ? null : read(base + REAL);
    }

    public NativeBitmap getCurrentShowCacheImage() {
        String base = step(position);
        return base == null ? null : read(base + SHOW);
    }

    /** The step before the current one, or the current one when it is the base. */
    public NativeBitmap getPrevRealCacheImage() {
        String base = step(Math.max(1, position - 1));
        return base == null ? null : read(base + REAL);
    }

    public NativeBitmap getPrevShowCacheImage() {
        String base = step(Math.max(1, position - 1));
        return base == null ? null : read(base + SHOW);
    }

    public NativeBitmap getOrignalRealCacheImage() {
        String base = step(1);
        return base == null ? null : read(base + REAL);
    }

    public NativeBitmap getOrignalShowCacheImage() {
        String base = step(1);
        return base == null ? null : read(base + SHOW);
    }

    public boolean pushMultiFaceTempImage2Cache(NativeBitmap bitmap) {
        return dir != null && write(bitmap, dir + "multi_face" + REAL);
    }

    public NativeBitmap getMultiFaceTempCacheImage() {
        return dir == null ? null : read(dir + "multi_face" + REAL);
    }

    /** The records of the steps up to the current one, without the base image. */
    public synchronized List<ImageStackModel> getAnalyticsStepQueue() {
        List<ImageStackModel> steps = new ArrayList<>();
        for (int i = 1; i < position; i++) {
            if (models.get(i) != null) {
                steps.add(models.get(i));
            }
        }
        return steps;
    }
}
