/*
 * Static helpers that forward to MtUploader. setRetryCount passes its count to setThreadCount,
 * resumeAll calls flushIfConnected, cancelAll closes the remote service and setDebug toggles
 * logging.
 */
package com.renvozo.library.optimus.apm.File;

import com.renvozo.mtuploader.MtUploader;

public class UploaderUtils {


    public static void setRetryCount(int count) {
        MtUploader.setThreadCount(count);
    }

    public static void resumeAll() {
        MtUploader.flushIfConnected();
    }

    public static void cancelAll() {
        MtUploader.closeRemoteService();
    }

    /**
     * 是否显示调试信息
     */
    public static void setDebug(boolean debug) {
        MtUploader.setLoggerEnabled(debug);
    }
}
