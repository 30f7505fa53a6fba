// Stand-in for the video engine's fragment host: it follows the hosting fragment's life cycle and gives it a plain surface view; without the engine no GL thread runs, so the application is never created on it and posted work runs on the main thread.
package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import engine.framework.graphics.core.ApplicationInterface;

public class d_2<T extends k> {

    /** Callbacks the activity that holds the fragment may implement: the player's and the save's events. */
    public interface a_2 {
        void onPrepared();

        void onPlayCompleted();

        void onPositionChanged(long previousPos, long currentPos);

        void onPlayerReady(com.renvozo.mtmvcore.application.MTMVPlayer player);

        void onProgress(int handleTimes);

        void onPlayerStopped();

        void onPlayerReset();

        void onPlayerRelease();

        void onPlayerSeek();

        void onVideoStart();

        boolean canPlay();

        void onVideoPause();

        void onSaveSuccess();

        void onSaveFailed();

        void onSaveFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean paused = true;

    /** The view the application renders into. */
    public View a(ApplicationInterface application, AndroidApplicationConfiguration config) {
        return new TextureView(activity);
    }

    /** Runs work meant for the render thread. */
    public void b(Runnable runnable) {
        if (!paused) {
            handler.post(runnable);
        }
    }

    /** The fragment is attached to the activity. */
    public void a(T fragment, Activity activity) {
        this.activity = activity;
    }

    public void b_4(T fragment) {
    }

    public void b(T fragment) {
        paused = false;
    }

    public void c(T fragment) {
        paused = true;
    }

    public void a(T fragment) {
        activity = null;
    }

    public void j() {
        handler.removeCallbacksAndMessages(null);
    }

    public void c_5(T fragment) {
        handler.removeCallbacksAndMessages(null);
    }
}
