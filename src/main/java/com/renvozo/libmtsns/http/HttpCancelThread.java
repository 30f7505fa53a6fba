/*
 * Removes matching entries from the static HttpManager.tasks list on its own thread and cancels
 * their requests. An entry matches when its code equals the given timestamp, or when url is
 * non-empty and either equals the entry's message or the entry's message is "ALL".
 */
package com.renvozo.libmtsns.http;

import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.model.ErrorInfo;

import java.util.Iterator;

class HttpCancelThread extends Thread {

    final HttpManager manager;
    final String url;
    final long timestamp;

    HttpCancelThread(HttpManager manager, long timstamp, String url) {
        this.manager = manager;
        this.timestamp = timstamp;
        this.url = url;
    }

    @Override
    public void run() {
        if (HttpManager.tasks != null) {
            synchronized (HttpManager.tasks) {
                Iterator<ErrorInfo> iterator = HttpManager.tasks.iterator();
                for (; iterator.hasNext(); ) {
                    ErrorInfo task = iterator.next();
                    if (task.code == timestamp || (!TextUtils.isEmpty(url) && (url.equals(task.message) || "ALL".equals(task.message)))) {
                        // Removal happens under the list lock before cancelling, so
                        // executeRequests later finds the task gone and skips onError for it.
                        iterator.remove();
                        if (task.httpError != null) {
                            task.httpError.cancel();
                        } else {
                            SNSLog.warn("shutdown " + task.message + " not exist");
                        }
                    }
                }
            }
        }
    }

}
