/*
 * Wraps VideoView for the home banner. It keeps the MediaPlayer it gets when the video is
 * prepared, so muting can be applied to it. Starting posts a runnable that reports the current
 * position and the time remaining once a second, and it reposts itself only while playing. Pause
 * and completion remove that runnable, and each change of playback state is passed on to the
 * listener.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.Locale;

/**
 * The home banner's video: plays a downloaded clip, can be muted, and tells its listener when it
 * is prepared, starts, pauses and completes, and once a second the time left as "mm:ss".
 */
public class HomeBannerVideoView extends VideoView {

    public interface PlayStateListener {
        void onPrepared();

        void onStart();

        void onPause();

        void onCompletion();

        void onTimeUpdate(int current, String timeText);
    }

    private PlayStateListener listener;
    private MediaPlayer player;
    /**
     * Remembered so that a mute requested before preparation still takes effect once the player
     * exists.
     */
    private boolean muted;

    private final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            if (listener != null && isPlaying()) {
                int current = getCurrentPosition();
                listener.onTimeUpdate(current, formatTime(getDuration() - current));
            }
            if (isPlaying()) {
                // Stops the reporting chain by itself once playback stops, without needing
                // removeCallbacks.
                postDelayed(this, 1000);
            }
        }
    };

    public HomeBannerVideoView(Context context) {
        this(context, null);
    }

    public HomeBannerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            // Stores the player and applies the saved mute state before telling the listener the
            // video is ready.
            player = mp;
            applyVolume();
            if (listener != null) {
                listener.onPrepared();
            }
        });
        setOnCompletionListener(mp -> {
            removeCallbacks(timeUpdater);
            if (listener != null) {
                listener.onCompletion();
            }
        });
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        setVideoPath(path);
    }

    public void play() {
        start();
    }

    @Override
    public void start() {
        super.start();
        // Removes any pending report first, so that repeated starts keep only one chain of reports
        // running.
        removeCallbacks(timeUpdater);
        post(timeUpdater);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        removeCallbacks(timeUpdater);
        if (listener != null) {
            listener.onPause();
        }
    }

    public int getTotalTime() {
        return getDuration();
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unmute() {
        muted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
                // The player was released with the view.
            }
        }
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        // Uses whole seconds: 83500 ms gives 83 s, shown as "01:23". Negative input shows "00:00",
        // and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
