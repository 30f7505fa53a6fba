/*
 * Holds one file waiting for upload, along with the settings FileUploadBody reads when it builds
 * the upload request: type, upload id, cache flag and request token. The uploaded flag and
 * timestamp are only stored and read back in this class.
 */
package com.renvozo.library.optimus.apm.File;

import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import java.io.File;

public class CacheFile {
    private File file;
    private String fileType;            //文件类型：photo 图片类型，video 视频类型
    /**
     * A non-null value becomes the MtUploadBean id, and it is the key used to re-enqueue the file
     * after a failed upload.
     */
    private String result;              //上传任务的id
    /**
     * When true, FileUploadBody first looks up CacheManager by the file's absolute path and skips
     * the upload on a non-empty hit.
     */
    private boolean cacheable = false;  //是否使用缓存
    private boolean uploaded;
    private long timestamp = 0;
    /**
     * Set on the MtUploadBean of each upload of this file.
     */
    private MtUploadRequestTokenBean tokenBean;
    /**
     * How many bytes of a log file's tail to keep when it is uploaded; 0 keeps all of it.
     */
    private long trimSize = 0;
    public static final String PHOTO_TYPE = "photo";
    public static final String VIDEO_TYPE = "video";
    public static final String LOG_TYPE = "logApm";

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Log files are zipped before upload; photos and videos go as they are.
     */
    public boolean needCompress() {
        // Compares against LOG_TYPE, so a null fileType counts as not compressed.
        return LOG_TYPE.equals(fileType);
    }

    public long getTrimSize() {
        return trimSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFileType() {
        return fileType;
    }

    public String getResult() {
        return result;
    }

    public boolean getCacheable() {
        return cacheable;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public File getFile(){
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public MtUploadRequestTokenBean getTokenBean() {
        return tokenBean;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setTokenBean(MtUploadRequestTokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    /**
     * Other fields keep their defaults: not cacheable, timestamp 0, and no result or token.
     */
    public CacheFile(String fileType, File file) {
        this.file = file;
        this.fileType = fileType;
    }
}
