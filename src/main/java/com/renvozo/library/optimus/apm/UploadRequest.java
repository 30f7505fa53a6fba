/*
 * Describes one upload: a scene, an optional body, optional cache files and a sync flag, built
 * directly or through Builder. Each request creates its own CancelSignal, and cancel and
 * isCanceled go straight to it. ApmUploaderImpl passes that signal to its upload tasks, so a
 * cancel reaches a running upload. Once canceled, a request stays canceled, including for retries.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.File.CacheFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadRequest implements Cancelable {

    private String scene;
    private byte[] body;
    private List<CacheFile> files;
    /**
     * The field is package-private so ApmUploaderImpl can hand the same signal to upload tasks.
     */
    CancelSignal signal = null;
    private boolean sync;

    public UploadRequest(String scene) {
        this.scene = scene;
        this.signal = new CancelSignal();
    }

    public byte[] getBody() {
        return body;
    }

    public List<CacheFile> getFiles() {
        return files;
    }

    public String getScene() {
        return scene;
    }

    @Override
    public void cancel() {
        signal.cancel();
    }

    public boolean isSync() {
        return sync;
    }

    @Override
    public boolean isCanceled() {
        return signal.isCanceled();
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setFiles(List<CacheFile> files) {
        this.files = files;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public static class Builder {
        private byte[] body;
        private List<CacheFile> files;
        private String scene;
        private boolean sync;

        public Builder(String scene) {
            this.scene = scene;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setFiles(List<CacheFile> files) {
            this.files = files;
            return this;
        }

        /**
         * Starts a list when none was set. After setFiles it appends to the caller's own list,
         * since the builder keeps the reference.
         */
        public Builder addFile(CacheFile file) {
            if (files == null) {
                files = new ArrayList<>();
            }
            files.add(file);
            return this;
        }

        /**
         * A null json leaves any earlier body in place; otherwise the text is encoded with the
         * platform default charset.
         */
        public Builder setJsonBody(JSONObject json) {
            if (json == null) {
                return this;
            }
            setBody(json.toString().getBytes());
            return this;
        }

        public Builder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }

        /**
         * Each build makes a new request with its own signal. The files list is passed by
         * reference, so later addFile calls on this builder also change requests already built.
         */
        public UploadRequest build() {
            UploadRequest request = new UploadRequest(scene);
            request.setBody(body);
            request.setFiles(files);
            request.setSync(sync);
            return request;
        }
    }
}
