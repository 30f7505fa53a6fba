/*
 * Wraps one MTMVPlayer for preview and export and turns its listeners into PlayerListener calls.
 * Playback starts with setTimeLine and the player's asynchronous prepare, and notifyPrepared
 * reports the prepared player and starts it if asked. Export starts with saveTimeLine, which turns
 * save mode on; save mode is turned off again when the save ends, is cancelled or fails. Every
 * listener call is skipped while no listener is set, so setListener can be called at any time.
 */
package com.drarerix.came.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Drives the video engine's player for the video preview: plays a timeline (looping if asked),
 * exports it to a file, and tells its listener of playback and export events.
 */
public class PlayerController {

    public static final String TAG = "PlayerController";
    private static final int MEDIA_INFO_FIRST_FRAME_RENDERED = 3;

    public interface PlayerListener {
        void onPlayerPrepared(MTMVPlayer player);

        void onVideoStart();

        void onVideoPause();

        void onFirstFrameRendered();

        void onPlaybackCompleted();

        void onProgressUpdate(long current, long total);

        void onSaveStarted();

        void onSaveFinished();

        void onSaveFailed();

        void onSaveCanceled();

        void onStateChanged(int state);
    }

    private final MTMVPlayer player;
    private PlayerListener listener;
    private boolean playWhenPrepared;
    private ByteBuffer frameBuffer;

    public PlayerController(MTMVPlayer player) {
        this.player = player;
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        // Only info events whose code equals MEDIA_INFO_FIRST_FRAME_RENDERED reach the listener.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MEDIA_INFO_FIRST_FRAME_RENDERED && listener != null) {
                listener.onFirstFrameRendered();
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Debug.b(TAG, "MTMVPlayer.onError " + what + " " + extra);
            // An error during an export turns save mode off and reports onSaveFailed. An error
            // during plain playback is only logged.
            if (mp.getSaveMode()) {
                mp.setSaveMode(false);
                if (listener != null) {
                    listener.onSaveFailed();
                }
            }
            return true;
        });
        player.setOnSaveInfoListener(new MTMVPlayer.OnSaveInfoListener() {
            @Override
            public void onSaveBegan(MTMVPlayer mp) {
                if (listener != null) {
                    listener.onSaveStarted();
                }
            }

            @Override
            public void onSaveEnded(MTMVPlayer mp) {
                // Save mode is cleared before the listener is told, so the player is already out
                // of save mode when the listener hears of it.
                mp.setSaveMode(false);
                if (listener != null) {
                    listener.onSaveFinished();
                }
            }

            @Override
            public void onSaveCanceled(MTMVPlayer mp) {
                mp.setSaveMode(false);
                if (listener != null) {
                    listener.onSaveCanceled();
                }
            }
        });
        player.setOnPlayerActionListener(new MTMVPlayer.OnPlayerActionListener() {
            @Override
            public void onPaused() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onResumed() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }
        });
    }

    public MTMVPlayer getPlayer() {
        return player;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /** Hands the timeline to the player and prepares it; it starts once prepared if play is set. */
    public void setTimeLine(MTMVTimeLine timeLine, boolean play) {
        // Kept until the next setTimeLine; notifyPrepared reads it to decide whether to call
        // resume.
        playWhenPrepared = play;
        player.setTimeLine(timeLine);
        player.prepareAsync();
    }

    void notifyPrepared() {
        if (listener != null) {
            listener.onPlayerPrepared(player);
        }
        // The listener gets the player first, so it can set things up before playback begins.
        if (playWhenPrepared) {
            resume();
        }
    }

    /** Plays the timeline again from its start. */
    void restartAtBeginning(MTMVPlayer mp) {
        // The listener hears about the completed pass before the player seeks to 0 and starts
        // again.
        if (listener != null) {
            listener.onPlaybackCompleted();
        }
        mp.seekTo(0, false);
        mp.start();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.start();
        // Besides onVideoStart, the listener gets one progress update with the current position
        // and the duration right after start.
        if (listener != null) {
            listener.onVideoStart();
            listener.onProgressUpdate(player.getCurrentPosition(), player.getDuration());
        }
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // The cached frame is dropped before the player is released.
        recycleFrameBuffer();
        player.release();
    }

    /** Renders the timeline into a video file at the path; the export's end comes to the listener. */
    public void saveTimeLine(MTMVTimeLine timeLine, String path) {
        player.setVideSavePath(path);
        // Save mode is turned on before the timeline is set and prepared, so this prepare starts
        // an export to path instead of playback.
        player.setSaveMode(true);
        player.setTimeLine(timeLine);
        player.prepareAsync();
    }

    /** The frame on screen as RGBA pixels of the engine's output size, or null before playing. */
    public ByteBuffer getFrameBuffer() {
        // The frame is read only when the buffer is created. Later calls return the same bytes
        // until recycleFrameBuffer is called, so call that first to get a fresh frame.
        if (frameBuffer == null) {
            int width = MTMVConfig.getMVSizeWidth();
            int height = MTMVConfig.getMVSizeHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            // Four bytes per pixel: for example, 720 x 1280 needs 720*1280*4 = 3,686,400 bytes,
            // held in a direct buffer in little-endian order.
            frameBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
            player.getCurrentFrame(frameBuffer, width, height, 4);
        }
        return frameBuffer;
    }

    public void recycleFrameBuffer() {
        frameBuffer = null;
    }
}
