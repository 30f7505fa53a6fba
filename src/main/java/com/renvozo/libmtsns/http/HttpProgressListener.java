/*
 * Converts the byte progress of one request in a batch into an overall batch percentage and
 * reports it to the callback only when that whole-number value changes.
 */
package com.renvozo.libmtsns.http;

import com.renvozo.grace.http.callback.progress.ProgressRequestBody;
import com.renvozo.libmtsns.model.Payload;
import com.renvozo.libmtsns.net.params.SnsHttpCallback;

class HttpProgressListener implements ProgressRequestBody.ProgressListener {
    final HttpManager manager;
    int lastPercent;
    final int total;
    final int index;
    final long startTime;
    final SnsHttpCallback callback;
    final Payload params;

    HttpProgressListener(HttpManager manager, int total, int index, SnsHttpCallback callback, Payload params, long startTime) {
        this.manager = manager;
        this.total = total;
        this.index = index;
        this.callback = callback;
        this.params = params;
        this.startTime = startTime;
        // Starting at -1 makes the first call always report, even at 0 percent.
        this.lastPercent = -1;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        // For total 3, index 1 and 50 of 100 bytes, ratio is 50.0, giving 33.3 for finished
        // requests plus 16.7 for this one, so 50 is reported.
        double ratio = currentBytes * 100d / totalBytes;
        // overall percent across all requests: finished requests plus the share of the current one
        int percent = (int) (1 / (double) total * index * 100 + 1 / (double) total * (int) ratio);
        if (percent != lastPercent) {
            if (callback != null) {
                callback.onProgress(params.name, startTime, percent);
            }
            lastPercent = percent;
        }
    }

}
