/*
 * Saves a captured Bitmap under the BPSnapshot folder of external storage, named by the current
 * time in milliseconds, and reports the saved path through onSuccess. SnapshotInput holds the
 * bitmap only weakly. execute recycles the bitmap after writing or when the folder cannot be
 * created, so the caller must not draw it afterwards. When the write fails, no callback is made.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskParam;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SnapshotTask extends BaseTask<SnapshotTask.SnapshotInput,
        SnapshotTask.SnapshotResult> {

    /**
     * 保存路径.
     */
    private static final String SNAPSHOT_DIR = "/BPSnapshot/";

    /**
     * 保存的图片后缀.
     */
    private static final String IMAGE_SUFFIX = ".png";

    /**
     * 开始处理任务.
     *
     * @param input 任务入参
     */
    @Override
    protected void execute(SnapshotInput input) {
        File sDirFile = new File(Environment.getExternalStorageDirectory().getPath()
                + SNAPSHOT_DIR);
        if (!sDirFile.exists()) {
            // mkdir creates only the last folder level; on failure the bitmap is still recycled so
            // its pixels are freed.
            if (!sDirFile.mkdir()) {
                if (input.getBitmapRef().get() != null) {
                    input.getBitmapRef().get().recycle();
                }
                return;
            }
        }
        Bitmap bitmap = input.getBitmapRef().get();
        // The weak reference may already be cleared, in which case nothing is written.
        if (bitmap == null) {
            return;
        }
        File file = new File(sDirFile, System.currentTimeMillis() + IMAGE_SUFFIX);
        FileOutputStream out = null;
        String path = null;
        try {
            out = new FileOutputStream(file);
            // Compressed as JPEG at quality 20 of 100, which gives a small file with reduced
            // detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG,
                    20, out);
            out.flush();
            out.close();
            // path is set only after the stream is flushed and closed, so it stays null when any
            // of those steps throws.
            path = file.getPath();
        } catch (FileNotFoundException e) {
            Debug.printException(e);
        } catch (IOException e) {
            Debug.printException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Debug.printException(e);
            }
            // The bitmap is recycled on every path that reaches this block, after success or
            // failure.
            bitmap.recycle();
        }

        // onSuccess fires only when a path was set.
        if (!TextUtils.isEmpty(path)) {
            getCallback().onSuccess(new SnapshotResult(path));
        }
    }

    /**
     * 任务入参.
     */
    public static class SnapshotInput implements TaskParam {

        /**
         * 照片Bitmap.
         */
        private WeakReference<Bitmap> bitmapRef;

        /**
         * 构造函数.
         *
         * @param bitmap 照片bitmap
         */
        public SnapshotInput(Bitmap bitmap) {
            // A weak reference, so the input does not keep the bitmap alive; it may be cleared
            // before execute runs.
            bitmapRef = new WeakReference<>(bitmap);
        }

        /**
         * 获取Bitmap弱引用.
         *
         * @return 弱引用
         */
        public WeakReference<Bitmap> getBitmapRef() {
            return bitmapRef;
        }
    }

    /**
     * 任务执行成功后的返回数据结构.
     */
    public static class SnapshotResult implements TaskResult {

        /**
         * 照片被保存的路径.
         */
        private String path;

        /**
         * 构造函数.
         *
         * @param path 照片被保存的路径.
         */
        public SnapshotResult(String path) {
            this.path = path;
        }

        /**
         * 照片被保存的路径.
         *
         * @return path 照片被保存的路径.
         */
        public String getPath() {
            return path;
        }
    }
}
