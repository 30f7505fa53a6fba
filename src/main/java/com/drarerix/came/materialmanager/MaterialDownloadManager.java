package com.drarerix.came.materialmanager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues material downloads and runs a few at a time; a task leaves the queue before its own
 * success or failure callback runs, so getTaskCount() is 0 in the last task's callback.
 */
public class MaterialDownloadManager {

    private static final int MAX_RUNNING = 3;

    private final List<MaterialDownloadTask> running = new ArrayList<>();
    private final LinkedList<MaterialDownloadTask> waiting = new LinkedList<>();

    public synchronized void addTask(MaterialDownloadTask task) {
        task.onEnd = () -> onTaskEnd(task);
        waiting.add(task);
        startNext();
    }

    public synchronized int getTaskCount() {
        return running.size() + waiting.size();
    }

    public synchronized boolean isDownloading(String url) {
        return contains(running, url);
    }

    public synchronized boolean isWaiting(String url) {
        return contains(waiting, url);
    }

    private synchronized void onTaskEnd(MaterialDownloadTask task) {
        running.remove(task);
        startNext();
    }

    private void startNext() {
        while (running.size() < MAX_RUNNING && !waiting.isEmpty()) {
            MaterialDownloadTask task = waiting.removeFirst();
            running.add(task);
            task.start();
        }
    }

    private static boolean contains(List<MaterialDownloadTask> tasks, String url) {
        for (MaterialDownloadTask task : tasks) {
            if (task.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }
}
