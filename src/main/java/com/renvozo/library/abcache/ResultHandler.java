/*
 * Handles the outcome of one request attempt. An error triggers another attempt with one fewer
 * retry, until none remain and failure is reported. A 200 response hands its payload to
 * CodesUpdater on the main thread, and any other status reports failure at once.
 */
package com.renvozo.library.abcache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ResultHandler implements ResultCallback {
    /**
     * Retries left for this attempt; each retry builds a new handler with one less.
     */
    final int retryCount;
    final RequestSender sender;
    final Context context;
    /**
     * Passed back to requestWithRetry as its forceUpdate argument on retry.
     */
    final boolean sessional;

    ResultHandler(int count, RequestSender requestSender, Context context, boolean sessional) {
        this.retryCount = count;
        this.sender = requestSender;
        this.context = context;
        this.sessional = sessional;
    }

    @Override
    public void onError(Exception e) {
        String exceptionMessage = e.toString();
        // With retryCount 2, an error sends again with 1, then with 0, and an error at 0 reports
        // false: three attempts in all.
        if (retryCount > 0) {
            int retry = retryCount;
            AbTestingManager.requestWithRetry(sender, context, sessional, --retry);
            String debugMessage = "handleException: retry : " + retryCount;
        } else {
            notifyResult(false);
        }
    }

    @Override
    public void onResponse(ServerResult result) {
        int code = result.getStatusCode();
        if (code == ServerResponse.STATUS_OK) {
            String payload = sender.createResponse(result.getBody()).getPayload();
            // Posted to the main looper, so storing and the listener calls run on the main thread
            // whichever thread delivered the response.
            new Handler(Looper.getMainLooper()).post(new CodesUpdater(this, payload));
        } else {
            notifyResult(false);
            String debugMessage = "" + code;
        }
    }

    /**
     * Clears requesting so the next requestCodes can start, then hands the listener the stored
     * JSON of all entries.
     */
    void notifyResult(boolean success) {
        AbTestingManager.requesting = false;
        String codes = AbTestingManager.getCodesFor(context, false);
        if (AbTestingManager.listener != null) {
            AbTestingManager.listener.onResult(success, codes);
        }
    }
}
