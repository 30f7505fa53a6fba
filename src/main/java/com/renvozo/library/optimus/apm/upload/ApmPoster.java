/*
 * Sends one upload batch: the payload bytes go into the request as the "Apm" part, the Uploader
 * performs the HTTP call, and the reply is parsed into an ApmResponse that also carries the
 * batch's exception and file-upload records. Failures never propagate: any exception becomes an
 * ApmResponse holding the exception message, and the listener, if given, is told false.
 */
package com.renvozo.library.optimus.apm.upload;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.optimus.apm.ApmResponse;
import com.renvozo.library.optimus.apm.ApmUploader;
import com.renvozo.library.optimus.apm.ExceptionRecord;
import com.renvozo.library.optimus.apm.device.ApmLog;

import java.util.List;

import org.json.JSONObject;

public class ApmPoster {

    public static ApmResponse post(Uploader uploader, HttpRequest request, byte[] data, List<JSONObject> records,
                                   List<ExceptionRecord> exceptions, ApmUploader.UploadListener listener) {
        request.addBytes("Apm", data);
        if (ApmLog.isEnabled()) {
            ApmLog.debug("apm post byte.len=" + (data == null ? 0 : data.length));
        }
        ApmResponse result;
        try {
            HttpResponse response = uploader.send(request);
            // A missing HTTP response is passed to parse as null rather than skipped.
            result = ApmResponse.parse(response == null ? null : response.getString());
            result.setExceptions(exceptions);
            result.setFileUploadResult(records);
            boolean success = result.isSuccess();
            // The listener receives the parsed success flag before the result is logged and
            // returned.
            if (listener != null) {
                listener.onComplete(success, result);
            }
            String errInfo = result.getErrorMessage();
            String respinfo = result.getResponse();
            if (ApmLog.isEnabled()) {
                ApmLog.debug("apm post response:" + respinfo + ", error: " + errInfo);
            }
        } catch (Exception e) {
            // 截获所有的异常
            if (ApmLog.isEnabled()) {
                ApmLog.error("apm post error.", e);
            }
            // Built fresh because the exception may have struck before result was assigned.
            result = new ApmResponse();
            result.setErrorInfo(e.getMessage());
            result.setExceptions(exceptions);
            result.setFileUploadResult(records);
            if (listener != null) {
                listener.onComplete(false, result);
            }
        }
        return result;
    }
}
