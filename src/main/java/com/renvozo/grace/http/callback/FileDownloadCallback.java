/*
 * Saves a successful HTTP response body to a file at a fixed path, resuming from an offset
 * recorded per URL in DownloadDatabase. onResponse rejects non-2xx codes, works out the total file
 * size from the headers and checks it against any stored record. It then cuts the file to the
 * recorded byte count and appends the body in bufferSize chunks, updating the record and calling
 * onProgress after each chunk. Finally it closes the response and the file, deletes the record
 * once written equals filesize, and calls onComplete unless a failure was reported while writing
 * or closing.
 */
package com.renvozo.grace.http.callback;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.grace.http.download.DownloadDatabase;
import com.renvozo.grace.http.download.FileUtils;
import com.renvozo.grace.http.download.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class FileDownloadCallback extends AsyncCallback {

    private static final String TAG = "b";

    /**
     * If the length is unknown.
     */
    private static final long UNKNOWN_SIZE = -1L;

    /**
     * Default buffer size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 262144/*256K*/;

    private String filePath = "";

    private int bufferSize = DEFAULT_BUFFER_SIZE;

    /**
     * The file is not touched here; it is created in onResponse if missing.
     */
    public FileDownloadCallback(String filepath) {
        filePath = filepath;
        LogHelper.logger.log(TAG, "fileSavePath: " + filepath);
    }

    /**
     * 获取http响应中的文件长度
     */
    private long getContentLengthOf(Response response) {
        String contentLength;
        if (response.request().header("Range") == null) {
            if ((contentLength = response.header("Content-Length")) != null) {
                return Long.valueOf(contentLength);
            }
        } else {
            if ((contentLength = response.header("Content-Range")) != null && contentLength.contains("/")
                    && !contentLength.endsWith("/*")) {
                return Long.valueOf(contentLength.substring(contentLength.indexOf("/") + 1, contentLength.length()));
            }
        }
        return UNKNOWN_SIZE;
    }

    /**
     * The buffer is allocated at the start of each onResponse, so a new size applies only to later
     * responses.
     */
    public void setBufferSize(int size) {
        bufferSize = size;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public final void onFailure(HttpRequest task, Exception e) {
        // No HTTP response exists for a transport failure, so the status code is reported as -1.
        onFailure(getTask(), -1, e);
    }

    @Override
    public final void onResponse(HttpResponse response) {

        final Response httpResponse = response.getResponse();
        //状态码为 2xx
        if (httpResponse.isSuccessful() == false) {
            closeResponse(httpResponse);
            onFailure(getTask(), httpResponse.code(), new Exception("statusCode is : " + httpResponse.code()));
            return;
        }
        // httpFileSize is the whole file's length, while httpContentLength is only this body's
        // length, which is smaller when a range is resumed.
        final long httpFileSize = getContentLengthOf(httpResponse);
        final long httpContentLength = httpResponse.body().contentLength();

        LogHelper.logger.log(TAG, "[httpFileSize/httpContentLength][" + httpFileSize + "/" + httpContentLength + "]");

        final DownloadDatabase db = new DownloadDatabase(getTask().getContext());
        final JSONObject database = db.find(response.getUrl());
        long recordOfFileSize = 0;
        long recordOfWrite = 0;
        // The first download of a URL stores the total with zero written, so writing starts at
        // offset 0.
        if (database == null) {
            db.replace(response.getUrl(), httpFileSize, 0);
        } else {
            recordOfFileSize = database.optLong("filesize", 0);
            recordOfWrite = database.optLong("write", 0);
            LogHelper.logger.log(TAG, "[recordOfFileSize/recordOfWrite][" + recordOfFileSize + "/" + recordOfWrite + "]");
            String fileCallBackException = null;

            // The first failing check decides the message. Example: stored filesize 1000 and write
            // 400, but the server now reports 1200, so the record is dropped. Two unknown sizes
            // (-1 and -1) pass the equality check but fail the negative-size check.
            if (recordOfWrite > recordOfFileSize) {
                fileCallBackException = "recordOfWrite is Large than recordOfFileSize";
            } else if (recordOfFileSize != httpFileSize) {
                fileCallBackException = "recordOfWrite is not equal httpFileSize";
            } else if (recordOfFileSize < 0) {
                fileCallBackException = "recordOfFileSize is invalid";
            } else if (httpFileSize < 0) {
                fileCallBackException = "httpFileSize is invalid";
            }
            if (TextUtils.isEmpty(fileCallBackException) == false) {
                // Removing the record makes the next attempt start from zero.
                db.remove(response.getUrl());
                db.release();
                closeResponse(httpResponse);
                onFailure(getTask(), httpResponse.code(), new Exception("FileCallBackException[" +
                        fileCallBackException + "][httpFileSize/httpContentLength/recordOfFileSize/recordOfWrite][" +
                        httpFileSize + "/" + httpContentLength + "/" + recordOfFileSize + "/" + recordOfWrite + "]"));
                return;
            }
        }

        // Cleared by any I/O failure so that onComplete is not reported as well.
        boolean shouldOnComplete = true;

        int readLen = 0;
        long downloadFileSize = 0;
        byte[] buffer = new byte[getBufferSize()];

        RandomAccessFile ras = null;
        try {
            if (FileUtils.fileExists(getFilePath()) == false) {
                FileUtils.createFile(getFilePath());
            }
            ras = new RandomAccessFile(new File(getFilePath()), "rw");
            // Cuts the file back to the recorded byte count, then writes from there. Example: a
            // 500-byte file with write 400 is cut to 400 bytes. A new record (write 0) empties the
            // file.
            ras.setLength(recordOfWrite);

            ras.seek(recordOfWrite);
            LogHelper.logger.log(TAG, "RandomAccessFile Seek to :" + recordOfWrite);

            // Called once, after the file is open; if opening fails, only onFailure runs.
            onStart(httpFileSize, httpContentLength);
            while ((readLen = httpResponse.body().source().read(buffer)) > 0) {
                ras.write(buffer, 0, readLen);
                downloadFileSize += readLen;
                // Stores the absolute offset after every chunk, so an interruption leaves the
                // resume point equal to the bytes on disk. Example: from 400, two 300-byte reads
                // store 700 and then 1000, while onProgress gets 300 and 600.
                db.update(response.getUrl(), httpFileSize, downloadFileSize + recordOfWrite);
                onProgress(httpFileSize, httpContentLength, downloadFileSize);
            }
        } catch (FileNotFoundException fileNotFoundException) {
            onFailure(getTask(), httpResponse.code(), fileNotFoundException);
            shouldOnComplete = false;
        } catch (IOException ioException) {
            onFailure(getTask(), httpResponse.code(), ioException);
            shouldOnComplete = false;
        } finally {
            // The response is closed first, so the stream is released even if closing the file
            // fails.
            closeResponse(httpResponse);
            if (null != ras) {
                try {
                    ras.close();
                } catch (IOException ioException) {
                    onFailure(getTask(), httpResponse.code(), ioException);
                    shouldOnComplete = false;
                }
            }
            JSONObject jsonObject = db.find(response.getUrl());
            if (jsonObject != null) {
                // The defaults differ (-1 and -2), so missing keys never count as finished; an
                // unfinished record is kept for a later resume.
                if (jsonObject.optLong("filesize", -1) == jsonObject.optLong("write", -2)) {
                    LogHelper.logger.log(TAG, "File Download Finish : " + response.getUrl());
                    db.remove(response.getUrl());
                }
            }
            db.release();
            // This runs whenever no exception occurred, even if the stream ended before
            // httpFileSize bytes arrived.
            if (shouldOnComplete) {
                onComplete(httpFileSize, httpContentLength, downloadFileSize);
            }
        }
    }

    /**
     * close response which contains stream.
     *
     * @param response okhttp response.
     */
    private void closeResponse(Response response) {
        // Errors on close are ignored so that cleanup does not replace the result already
        // reported.
        if (null != response) {
            try {
                response.close();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * 开始下载时回调
     *
     * @param httpFileSize      总文件长度
     * @param httpContentLength 本次响应的内容长度
     */
    public abstract void onStart(long httpFileSize, long httpContentLength);

    /**
     * 下载进度
     *
     * @param httpFileSize      总文件长度
     * @param httpContentLength 本次响应的内容长度
     * @param downloadFileSize  本次已下载的长度
     */
    public abstract void onProgress(long httpFileSize, long httpContentLength, long downloadFileSize);

    public abstract void onFailure(HttpRequest task, int statusCode, Exception e);

    /**
     * downloadFileSize counts only this response's bytes, not the resumed offset.
     */
    public abstract void onComplete(long httpFileSize, long httpContentLength, long downloadFileSize);
}
