/*
 * Bridges to native code. It loads two native libraries once per process, builds the client-info
 * and file-list text from ApmParams, and passes that text, the body and the key settings to
 * nativeProcess, which returns the upload bytes. It also wraps a raw public key into PEM text for
 * ApmConfig. The native methods work only after loadLibrariesOnce has succeeded; the constructor
 * calls it without a context, which uses System.loadLibrary.
 */
package com.renvozo.library.optimus.apm;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.library.optimus.apm.device.ApmLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataProcessor {

    /**
     * Written only under the class lock; volatile lets isLibLoaded read it without taking the
     * lock.
     */
    private static volatile boolean sIsLibLoaded = false;

    public DataProcessor() {
        loadLibrariesOnce(null);
    }

    /**
     * Splits the key into 64-character lines between the PEM header and footer; the last line
     * holds the remainder. An empty key yields only the header and footer, and a null key throws
     * NullPointerException.
     */
    public static String formatRsaKey(String rsaKey) {
        StringBuilder formatKey = new StringBuilder();
        formatKey.append("-----BEGIN PUBLIC KEY-----\n");
        int start = 0;
        while (start < rsaKey.length()) {
            int end = start + 64;
            if (end > rsaKey.length()) {
                formatKey.append(rsaKey.substring(start)).append("\n");
            } else {
                formatKey.append(rsaKey.substring(start, end)).append("\n");
            }
            start = end;
        }
        formatKey.append("-----END PUBLIC KEY-----\n");
        return formatKey.toString();
    }

    public static boolean isLibLoaded() {
        return sIsLibLoaded;
    }

    public static void loadLibrariesOnce(Context context) {
        synchronized (DataProcessor.class) {
            if (!sIsLibLoaded) {
                try {
                    // A non-null context uses ReLinker; otherwise the plain System.loadLibrary is
                    // used.
                    if (context != null) {
                        ReLinker.loadLibrary(context, "opticomn");
                        ReLinker.loadLibrary(context, "apm");
                    } else {
                        System.loadLibrary("opticomn");
                        System.loadLibrary("apm");
                    }
                    sIsLibLoaded = true;
                } catch (Throwable th) {
                    // After a failure the flag stays false and the error is logged, so a later
                    // call tries to load both libraries again.
                    sIsLibLoaded = false;
                    ApmLog.error("loadLibrariesOnce errors.", th);
                }
            }
        }
    }

    public static byte[] process(ApmParams apmParams, String reportId, byte[] body, ArrayList<JSONObject> exceptions) {
        String buildClientInfoBody = ClientInfoBody.buildClientInfoBody(apmParams, reportId);
        String buildFileListBody = FileListBody.buildFileListBody(exceptions);
        // The type argument passed to the native side is always 1 here.
        return nativeProcess(apmParams.getAppKey(), apmParams.getPassword(), apmParams.getRsaKey(), apmParams.getVersion(), 1, buildClientInfoBody, body, buildFileListBody);
    }

    private static native byte[] nativeProcess(String appKey, String password, String rsaKey, int version, int type, String clientInfo, byte[] body, String fileList);

    public native static boolean compressFile(String sourcePath, String targetPath, String extra);


}
