// Stand-in for the video engine's fragment host: it follows the hosting fragment's life cycle and gives it a plain surface view; without the engine no GL thread runs, so the main thread stands for it: the application is created there once the fragment first resumes and disposed when it is destroyed, and posted work runs there. Nothing is rendered.
package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import engine.framework.graphics.core.AndroidGraphics;
import engine.framework.graphics.core.ApplicationInterface;

public class FragmentLifecycleHelper<T extends HostFragment> {

    /** Callbacks the activity that holds the fragment may implement: the player's and the save's events. */
    public interface HostActivityCallback {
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
    private ApplicationInterface application;
    private View view;
    private boolean created;

    /** The view the application renders into. */
    public View createView(ApplicationInterface application, AndroidApplicationConfiguration config) {
        this.application = application;
        view = new TextureView(activity);
        return view;
    }

    /** The surface is there: the application is created on the render thread, with the view's size. */
    private void create() {
        AndroidGraphics.graphics = new AndroidBackend(view.getWidth(), view.getHeight());
        AndroidGraphics.application = application;
        application.create();
    }

    /** Runs work meant for the render thread. */
    public void post(Runnable runnable) {
        if (!paused) {
            handler.post(runnable);
        }
    }

    /** The fragment is attached to the activity. */
    public void onAttach(T fragment, Activity activity) {
        this.activity = activity;
    }

    public void afterAttach(T fragment) {
    }

    public void onResume(T fragment) {
        paused = false;
        if (!created && application != null) {
            created = true;
            handler.post(this::create);
        }
    }

    public void onPause(T fragment) {
        paused = true;
    }

    public void onDetach(T fragment) {
        activity = null;
    }

    public void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy(T fragment) {
        handler.removeCallbacksAndMessages(null);
        if (created) {
            created = false;
            application.dispose();
        }
    }
}
