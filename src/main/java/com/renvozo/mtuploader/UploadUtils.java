/*
 * Static helpers for the upload flow: a shared list of beans that QnUploadManager's cancel check
 * polls, lazy creation of the Qiniu file recorder that stores resume records, deletion of a bean's
 * records, and sorting of failure codes. The pending list is guarded by lock and recorder creation
 * by recorderLock, which are separate monitors.
 */
package com.renvozo.mtuploader;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传相关工具
 */

public class UploadUtils {

    private static final String TAG = "MtUploadUtils";

    private static volatile com.qiniu.android.storage.Recorder recorder;
    private static final Object lock = new Object();

    private static final int TOKEN_INVALID_CODE = 401;
    private static final List<MtUploadBean> pendingBeans = new ArrayList<>();
    private static final Object recorderLock = new Object();

    public static void addPendingBean(MtUploadBean bean) {
        synchronized (lock) {
            // Duplicates are skipped by equals, so adding the same bean twice leaves one entry,
            // and one removal clears it.
            if (!pendingBeans.contains(bean)) {
                pendingBeans.add(bean);
            }
        }
    }

    public static boolean removePendingBean(MtUploadBean bean) {
        synchronized (lock) {
            if (!pendingBeans.isEmpty()) {
                // Returns true only if the bean was present; an empty list skips the remove and
                // returns false.
                return pendingBeans.remove(bean);
            }
        }
        return false;
    }

    public static void discardPendingBean(MtUploadBean bean) {
        synchronized (lock) {
            if (!pendingBeans.isEmpty()) {
                pendingBeans.remove(bean);
            }
        }
    }

    public static void addPendingBeans(List<MtUploadBean> beans) {
        synchronized (lock) {
            for (MtUploadBean bean : beans) {
                if (!pendingBeans.contains(bean)) {
                    pendingBeans.add(bean);
                }
            }
        }
    }

    /**
     * 清除这些 bean 的上传记录
     */
    static void recordBeans(List<MtUploadBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (MtUploadBean bean : beans) {
            recordBean(bean);
        }
    }

    /**
     * 清除该 bean 在 qiniu 和 meitu 通道下的上传记录
     */
    static void recordBean(MtUploadBean bean) {
        // getRecorder fills the static field; if creation failed it stays null and nothing is
        // deleted.
        if (recorder == null) {
            getRecorder();
        }
        if (recorder != null) {
            // Deletes the keys for both provider names, so records from either channel are
            // removed.
            recorder.del(UploadOptions.generateKey("qiniu", bean));
            recorder.del(UploadOptions.generateKey("meitu", bean));
        }
    }

    public static com.qiniu.android.storage.Recorder getRecorder() {
        if (recorder == null) {
            synchronized (recorderLock) {
                // The second null check inside the lock stops two threads from both creating a
                // recorder, and because the field is volatile, the unlocked first check sees a
                // finished object.
                if (recorder == null) {
                    try {
                        String recorderDir = BaseApplication.getBaseApplication()
                                .getFilesDir() +
                                "/QiniuAndroid";
                        UploadLogger.debug(TAG, "recorderDir:" + recorderDir);
                        recorder = new com.qiniu.android.storage.persistent.FileRecorder(recorderDir);
                    } catch (IOException e) {
                        // On IOException the recorder stays null, and the next call tries again.
                        UploadLogger.error(TAG, e);
                    }
                }
            }
        }
        return recorder;
    }

    public static boolean isNetworkError(int errorCode) {
        boolean condition = false;
        // Only these five codes count as network errors; every other code, including 0, returns
        // false.
        switch (errorCode) {
            case -1:
            case -1001:
            case -1003:
            case -1004:
            case -1005:
                condition = true;
                break;
            default:
                break;
        }
        return condition;
    }

    public static boolean isTokenInvalid(int failCode) {
        return failCode == TOKEN_INVALID_CODE;
    }
}
