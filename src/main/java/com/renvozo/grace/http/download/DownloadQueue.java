/*
 * Limits how many downloads run at once. Tasks added with enqueue wait in the pending list;
 * dispatch moves them into the running list, at most maxRunning at a time, and hands each to
 * HttpClientManager together with a DownloadTaskListener. When a task finishes or fails, the
 * listener calls back into the queue, which frees the slot and dispatches again; progress goes to
 * the abstract hooks. Nothing runs until start, a cancel, or a finished task calls dispatch, and
 * every method that changes the lists is synchronized on the queue.
 */
package com.renvozo.grace.http.download;

import android.content.Context;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Download Queue
 */

public abstract class DownloadQueue {

    private static final String TAG = "e";

    private Context context;
    /**
     * Set by the constructor; if it is 0 or less, dispatch returns at once and no task ever runs.
     */
    private int maxRunning = 1;

    private LinkedList<HttpRequest> pendingTasks = new LinkedList<>();
    private LinkedList<HttpRequest> runningTasks = new LinkedList<>();

    /**
     * The value that enqueue receives as url is the local file name that dispatch and
     * DownloadTaskListener use.
     */
    private LinkedHashMap<HttpRequest, String> taskUrls = new LinkedHashMap<>();

    public DownloadQueue(Context context, int maxRunning) {
        this.context = context;
        this.maxRunning = maxRunning;
    }

    // Moves pending tasks into the running list while there is room; tasks without a file name are dropped
    private synchronized void dispatch() {
        // The comparisons keep the running list at no more than maxRunning tasks.
        if (runningTasks.size() >= maxRunning) {
            LogHelper.logger.debug(TAG, "strike running list : " + runningTasks.size());
            return;
        }

        if (pendingTasks.isEmpty()) {
            LogHelper.logger.debug(TAG, "ready list is empty.");
            return;
        }

        Iterator<HttpRequest> i = pendingTasks.iterator();
        HttpRequest task;
        String localFileName;
        // The loop keeps going after the running list is full, so tasks further back that have no
        // name are still dropped. Example: maxRunning 2, one task running, pending [A, B], both
        // named: A starts and B stays pending.
        while (i.hasNext()) {
            task = i.next();
            localFileName = taskUrls.get(task);

            if (localFileName == null || "".equals(localFileName)) {
                i.remove();
                continue;
            }

            if (runningTasks.size() < maxRunning) {
                runningTasks.add(task);
                executeTask(task, localFileName);
                i.remove();
            }
        }
    }

    public synchronized void start() {
        dispatch();
    }

    /**
     * Each running task is cancelled and put at the end of the pending list, and its name stays in
     * taskUrls. Nothing is dispatched here, so the tasks start again only when start is called.
     */
    public synchronized void pauseAll() {
        HttpRequest task;
        Iterator<HttpRequest> iterator = runningTasks.iterator();
        while (iterator.hasNext()) {
            task = iterator.next();
            task.cancel();
            pendingTasks.add(task);
            iterator.remove();
        }
    }

    /**
     * Does not dispatch. If a task is added twice, it appears twice in pending and taskUrls keeps
     * the later name.
     */
    public synchronized void enqueue(HttpRequest task, String url) {
        pendingTasks.add(task);
        taskUrls.put(task, url);
    }

    public synchronized void cancelTask(HttpRequest task) {
        if (pendingTasks.contains(task)) {
            // LinkedList.remove drops only the first copy of the task.
            pendingTasks.remove(task);
        }

        // A running task is cancelled and dropped, so the dispatch below starts other pending tasks.
        if (runningTasks.contains(task)) {
            task.cancel();
            runningTasks.remove(task);
        }

        dispatch();
    }

    /**
     * Cancels the task and makes sure it is no longer pending.
     */
    public synchronized void remove(HttpRequest task) {
        cancelTask(task);
        pendingTasks.remove(task);
    }

    /**
     * Called by DownloadTaskListener: removing the task frees its slot, and dispatch can then
     * start the next pending task.
     */
    final synchronized void onTaskFinished(HttpRequest task) {
        runningTasks.remove(task);
        dispatch();
    }

    final synchronized void onTaskError(HttpRequest task, int from, Exception e) {
        runningTasks.remove(task);
        LogHelper.logger.warn(TAG, e);
        dispatch();
    }

    private void executeTask(HttpRequest task, String localFileName) {
        DownloadTaskListener throttle = new DownloadTaskListener(this, localFileName, task);
        HttpClientManager manager = HttpClientManager.getInstance();
        manager.enqueue(task, throttle);
    }

    public synchronized void reset() {
        // pauseAll cancels the running tasks before both lists are emptied, so after reset nothing
        // starts until new tasks are enqueued.
        pauseAll();
        pendingTasks.clear();
        runningTasks.clear();
    }

    /**
     * DownloadTaskListener calls these hooks: onStart calls onTaskProgress, onProgress calls
     * onTaskResumed, and onComplete calls onTaskConnected.
     */
    public abstract void onTaskProgress(HttpRequest task, long current, long total);

    public abstract void onTaskResumed(HttpRequest task, long current, long total, long speed);

    public abstract void onTaskConnected(HttpRequest task, long current, long total, long speed);

    public abstract void onTaskFailed(HttpRequest task, int from, Exception e);
}
