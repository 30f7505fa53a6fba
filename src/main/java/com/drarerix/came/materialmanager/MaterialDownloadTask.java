/*
 * Fetches one file over HTTP into a local path on a worker thread. A caller builds a task with
 * create, sets the optional callbacks, then calls start once. start runs download and then reports
 * first through onEnd and then through the success or failure callback. Progress is reported on
 * the same worker thread after every buffer is written. status goes from waiting to downloading in
 * start, then to success or failed when download returns.
 */
package com.drarerix.came.materialmanager;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one material file from a url to a path on a worker thread, reporting progress, then
 * success with the path or failure (a partial file is deleted).
 */
public class MaterialDownloadTask {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;

    public interface SuccessCallback {
        void success(MaterialDownloadTask task, String path);
    }

    public interface ProgressCallback {
        void progress(MaterialDownloadTask task, long doneBytes, long totalBytes);
    }

    public interface FailureCallback {
        void failure(MaterialDownloadTask task);
    }

    public interface ZipFinishedListener {
        void onZipFinished(MaterialDownloadTask task, String unzipRoot);
    }

    public interface ZipFailedListener {
        void onZipFailed(MaterialDownloadTask task);
    }

    private final String url;
    private final String filePath;
    /**
     * Volatile because the worker thread from start writes it while getStatus may be read on any
     * other thread.
     */
    private volatile int status = STATUS_WAITING;
    private SuccessCallback successCallback;
    private ProgressCallback progressCallback;
    private FailureCallback failureCallback;
    /** Set by the manager that queues this task; runs before the callbacks when the task ends. */
    Runnable onEnd;

    private MaterialDownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public static MaterialDownloadTask create(String url, String filePath) {
        return new MaterialDownloadTask(url, filePath);
    }

    public MaterialDownloadTask setOnSuccessListener(SuccessCallback callback) {
        this.successCallback = callback;
        return this;
    }

    public MaterialDownloadTask setOnProgressListener(ProgressCallback callback) {
        this.progressCallback = callback;
        return this;
    }

    public MaterialDownloadTask setOnFailureListener(FailureCallback callback) {
        this.failureCallback = callback;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets the task to downloading on the caller's thread before the work is handed off, so a
     * status read right after start already sees it. The callbacks then run on whatever thread
     * executes the NamedTask, not on the caller's.
     */
    public void start() {
        status = STATUS_DOWNLOADING;
        TaskRunner.execute(new NamedTask("MaterialDownloadTask") {
            @Override
            public void execute() {
                boolean ok = download();
                status = ok ? STATUS_SUCCESS : STATUS_FAILED;
                // onEnd runs before the callbacks, so a queueing manager removes this task and may
                // start the next one before the caller hears the result.
                if (onEnd != null) {
                    onEnd.run();
                }
                if (ok && successCallback != null) {
                    successCallback.success(MaterialDownloadTask.this, filePath);
                } else if (!ok && failureCallback != null) {
                    failureCallback.failure(MaterialDownloadTask.this);
                }
            }
        });
    }

    private boolean download() {
        File target = new File(filePath);
        File dir = target.getParentFile();
        // Creates any missing parent folders. If mkdirs fails, FileOutputStream throws later and
        // the catch handles it.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any response code other than 200 counts as failure. No file has been opened at this
            // point, so nothing is left to delete.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length, and that -1 reaches the
            // progress callback unchanged as the total.
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressCallback != null) {
                        progressCallback.progress(this, done, total);
                    }
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            // Deletes the partly written file so a failed download leaves no truncated file at the
            // path. RuntimeException is caught too, so a runtime exception, including one thrown
            // by the progress callback, also ends as failure.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
