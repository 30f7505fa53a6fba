/*
 * Maps the controller's listener methods one by one onto the host's callbacks. First frame,
 * progress, save start, save cancel and state changes have empty bodies here, so the host hears
 * nothing of them.
 */
package com.drarerix.came.mtmvcore;

import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.FragmentLifecycleHelper;

/**
 * Hands the fragment's player and save events on to a host that takes the engine's own callbacks
 * (FragmentLifecycleHelper.HostActivityCallback): a finished export is the host's onSaveSuccess.
 */
class HostPlayerListener implements PlayerController.PlayerListener {
    final FragmentLifecycleHelper.HostActivityCallback host;

    HostPlayerListener(FragmentLifecycleHelper.HostActivityCallback host) {
        this.host = host;
    }

    @Override
    public void onPlayerPrepared(MTMVPlayer player) {
        // The host hears onPrepared before it receives the player through onPlayerReady.
        host.onPrepared();
        host.onPlayerReady(player);
    }

    @Override
    public void onVideoStart() {
        host.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        host.onVideoPause();
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onPlaybackCompleted() {
        host.onPlayCompleted();
    }

    @Override
    public void onProgressUpdate(long current, long total) {
    }

    @Override
    public void onSaveStarted() {
    }

    @Override
    public void onSaveFinished() {
        // A finished export is reported to the host as onSaveSuccess. The controller has already
        // cleared save mode by the time this runs.
        host.onSaveSuccess();
    }

    @Override
    public void onSaveFailed() {
        host.onSaveFailed();
    }

    @Override
    public void onSaveCanceled() {
    }

    @Override
    public void onStateChanged(int state) {
    }
}
