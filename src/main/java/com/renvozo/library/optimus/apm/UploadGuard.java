/*
 * Keeps one static upload switch, uploadEnabled, and a locked list of file uploads started through
 * handleUpload. init seeds the switch from GDPR and permission checks, and canUpload reads it.
 * setUploadEnabled changes the switch and, when it becomes true, re-enqueues every listed record
 * with MtUploader. Records leave the list only through removeRecord.
 */
package com.renvozo.library.optimus.apm;

import android.content.Context;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.mtuploader.MtUploader;
import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Tracks uploads to retry once uploading is enabled.
 */
public class UploadGuard {
    private static volatile boolean uploadEnabled;
    /**
     * A LinkedList guarded by synchronizing on itself in every method that touches it.
     */
    private static final List<PendingRecord> pendingRecords = new LinkedList<>();

    public static void init(Context context) {
        boolean disabledByGDPR = ContextChecker.isDisabledByGdpr(context);
        boolean disabledByPermissions = ContextChecker.isDisabledByPermissions(context);
        // GDPR forces the flag false. Otherwise it takes the negated value of
        // isDisabledByPermissions.
        uploadEnabled = disabledByGDPR ? false : !disabledByPermissions;
    }

    /**
     * 设置上传开关
     */
    public static void setUploadEnabled(boolean enable) {
        uploadEnabled = enable;
        retryPending();
    }

    /**
     * 处理上传请求
     * @param enable 上传开关
     * @param bean 上传信息
     */
    public static void handleUpload(boolean enable, MtUploadBean bean) {
        // A null file path starts nothing. With enable false the upload starts untracked; with
        // true it is recorded first, so a later retryPending can enqueue it again.
        String filePath = bean.getFile();
        if (filePath == null) {
            return;
        }

        if (!enable) {
            MtUploader.startUpload(bean);
            return;
        }

        //需要重试的记录放入队列
        synchronized (pendingRecords) {
            pendingRecords.add(new PendingRecord(filePath, bean.getUploadKey()));
        }

        MtUploader.startUpload(bean);
    }

    /**
     * 移除上传记录
     */
    public static void removeRecord(boolean enable, String filePath, String uploadKey) {
        // Removes only the first record matching both path and key, so two identical records need
        // two calls. With enable false removal is skipped, matching handleUpload not recording
        // those uploads.
        if (filePath == null || uploadKey == null) {
            return;
        }

        if (!enable) {
            return;
        }

        synchronized (pendingRecords) {
            for (int i = 0; i < pendingRecords.size(); i++) {
                PendingRecord item = pendingRecords.get(i);
                if (item != null && filePath.equals(item.filePath) && uploadKey.equals(item.uploadKey)) {
                    pendingRecords.remove(i);
                    break;
                }
            }
        }

    }

    public static boolean canUpload(boolean autoLimitation) {
        if (!autoLimitation) {
            return true;
        }
        // With autoLimitation set, upload is allowed only while uploadEnabled is true.
        return uploadEnabled;
    }

    /**
     * Records are enqueued but kept, so each setUploadEnabled(true) enqueues the same records
     * again until removeRecord drops them. Iteration holds the list lock, so handleUpload and
     * removeRecord wait meanwhile.
     */
    private static void retryPending() {
        if (!uploadEnabled) {
            return;
        }

        synchronized (pendingRecords) {
            for (int i = 0; i < pendingRecords.size(); i++) {
                PendingRecord item = pendingRecords.get(i);
                if (item != null) {
                    MtUploader.enqueueUpload(item.uploadKey, item.filePath);
                }
            }
        }
    }

    private static class PendingRecord {
        String filePath;
        String uploadKey;

        PendingRecord(String filePath, String uploadKey) {
            this.filePath = filePath;
            this.uploadKey = uploadKey;
        }
    }
}
