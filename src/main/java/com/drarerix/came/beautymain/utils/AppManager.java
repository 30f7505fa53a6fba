package com.drarerix.came.beautymain.utils;

import android.content.Context;

import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.beauty.effect.Light3DEffect;

/**
 * Downloads the relight materials into the light data folder and reports each change of the
 * download on the EventBus as a MaterialDownloader.DownloadEvent.
 */
public class AppManager {

    /** Where the relight materials are served; the code names no host for them but cdn.example. */
    static final String RELIGHT_MATERIAL_URL = "https://cdn.example/material/relight.zip";

    private static final AppManager INSTANCE = new AppManager();

    private DownloadTask currentTask;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download unless one is running; its name is the relight material group's. */
    public synchronized void downloadRelightMaterials(Context context) {
        if (currentTask != null && currentTask.getState() == DownloadTask.STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(context.getString(R.string.relight_online_materials));
        currentTask = task;
        task.update(DownloadTask.STATE_DOWNLOADING, 0);
        MaterialDownloadTask.create(DebugSwitch.serverUrl(RELIGHT_MATERIAL_URL), Light3DEffect.getLightDataPath() + File.separator + "relight.zip")
                .setOnProgressListener((t, done, total) -> task.update(DownloadTask.STATE_DOWNLOADING,
                        total > 0 ? (int) (done * 100 / total) : 0))
                .setOnSuccessListener((t, path) -> task.update(DownloadTask.STATE_FINISHED, 100))
                .setOnFailureListener(t -> task.update(DownloadTask.STATE_FAILED, task.getProgress()))
                .start();
    }

    /** The running download reports nothing more; a later call starts a new one. */
    public synchronized void cancelDownload(Context context) {
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask = null;
        }
    }

    /** One download: 1 while it runs (with progress 0..100), 2 when it failed, 3 when finished. */
    public static class DownloadTask {
        public static final int STATE_DOWNLOADING = 1;
        public static final int STATE_FAILED = 2;
        public static final int STATE_FINISHED = 3;

        private final String name;
        private volatile int state;
        private volatile int progress = -1;
        volatile boolean cancelled;

        DownloadTask(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }

        /** Posts an event for each new state or progress value, none once cancelled. */
        void update(int newState, int newProgress) {
            if (cancelled || (newState == state && newProgress == progress)) {
                return;
            }
            state = newState;
            progress = newProgress;
            EventBus.getDefault().post(new MaterialDownloader.DownloadEvent(this));
        }
    }
}
