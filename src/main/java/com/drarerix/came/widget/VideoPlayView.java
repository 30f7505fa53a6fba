package com.drarerix.came.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays a short clip from a path or url in a dialog: the start callback runs once the clip plays,
 * and the play listener hears when it stops. In mode 1 the clip plays over and over.
 */
public class VideoPlayView extends VideoView {

    public static final int MODE_ONCE = 0;
    public static final int MODE_LOOP = 1;

    public interface PlayListener {
        void onPlayStopped();
    }

    private int mode = MODE_ONCE;
    private PlayListener playListener;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(mp -> {
            if (playListener != null) {
                playListener.onPlayStopped();
            }
        });
        setOnErrorListener((mp, what, extra) -> {
            if (playListener != null) {
                playListener.onPlayStopped();
            }
            return true;
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /** Plays the clip; onStarted runs once it plays. */
    public void playVideo(String path, final Runnable onStarted) {
        setOnPreparedListener(mp -> {
            mp.setLooping(mode == MODE_LOOP);
            start();
            if (onStarted != null) {
                onStarted.run();
            }
        });
        setVideoPath(path);
    }
}
