/*
 * Every onFailure of a file download becomes onDownloadError with the same arguments; onFailure is
 * final, so subclasses receive failures only through onDownloadError.
 */
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;

/**
 * A file download whose failures arrive as onDownloadError.
 */
public abstract class FileCallback extends FileDownloadCallback {

    public FileCallback(String filePath) {
        super(filePath);
    }

    @Override
    public final void onFailure(HttpRequest task, int statusCode, Exception e) {
        onDownloadError(task, statusCode, e);
    }

    public abstract void onDownloadError(HttpRequest task, int statusCode, Exception e);
}
