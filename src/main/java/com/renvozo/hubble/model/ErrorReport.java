/*
 * Builds error records from throwables and passes them to HubbleCore.submit. reportOnce sends only
 * the first error for the whole process, as type 1 with no stack trace, guarded by a static flag.
 * report sends a type 2 record with a full stack trace on every call.
 */
package com.renvozo.hubble.model;

import org.json.JSONObject;

import com.renvozo.hubble.HubbleCore;
import com.renvozo.hubble.util.HubbleUtils;

public class ErrorReport {
    public static boolean reported;
    public int errorType;
    public String errorClass;
    public String errorMessage;
    public String stackTrace;

    /**
     * A null throwable still sets the flag and submits a record whose class and message stay null.
     */
    public static void reportOnce(Throwable throwable) {
        if (reported) {
            return;
        }
        reported = true;
        ErrorReport errorReport = new ErrorReport();
        errorReport.errorType = 1;
        if (throwable != null) {
            errorReport.errorClass = throwable.getClass().getSimpleName();
            errorReport.errorMessage = throwable.getMessage();
        }
        HubbleCore.submit(errorReport);
    }

    /**
     * Unlike reportOnce, the throwable must be non-null, or getClass throws a
     * NullPointerException.
     */
    public static void report(Throwable throwable) {
        ErrorReport errorReport = new ErrorReport();
        errorReport.errorType = 2;
        errorReport.errorClass = throwable.getClass().getSimpleName();
        errorReport.errorMessage = throwable.getMessage();
        errorReport.stackTrace = HubbleUtils.getStackTraceString(throwable);
        HubbleCore.submit(errorReport);
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
