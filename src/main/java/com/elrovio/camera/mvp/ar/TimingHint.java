/*
 * Runs a once-per-second countdown on an ImageView using the main-looper handler. start sets the
 * count and posts this runnable. Each tick with a count above zero shows the view, optionally sets
 * a tip, shows the digit image for counts 1 to 6, replays the hint animation and reposts itself
 * after 1000 ms. At zero it hides the view and calls the finish callback. Example: start(3) shows
 * 3, 2 and 1 at 0, 1 and 2 s and finishes at 3 s.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.beauty.pref.CameraPreferences;
import com.drarerix.came.util.common.TipSetter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class TimingHint implements Runnable {
    private Context context;
    private Animation animation;
    private ImageView imageView;
    private int countdown = 3;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimingCallback finishListener;
    private TipSetter tipSetter;

    public TimingHint(Context context, ImageView imageView, TipSetter tipSetter) {
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.timing_hint);
        this.imageView = imageView;
        this.tipSetter = tipSetter;
    }

    public void start(int countdown, TimingCallback finishListener) {
        this.countdown = countdown;
        this.finishListener = finishListener;
        // Posted rather than run directly, so the first tick runs on the main looper. Call stop
        // before restarting, since the queued ticks of an earlier run stay in the handler.
        handler.post(this);
    }

    @Override
    public void run() {
        if (countdown > 0) {
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (CameraPreferences.isTipEnabled(context)) {
                tipSetter.setTip(com.google.android.material.R.string.abc_activity_chooser_view_see_all);
            }

            // Counts outside 1 to 6 keep the previous image.
            switch (countdown) {
                case 1:
                    imageView.setImageResource(R.drawable.icon_timing_text_1);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.icon_timing_text_2);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.icon_timing_text_3);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.icon_timing_text_4);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.icon_timing_text_5);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.icon_timing_text_6);
                    break;
            }
            imageView.clearAnimation();
            // Cleared first so the animation restarts on every tick.
            imageView.startAnimation(animation);
            handler.postDelayed(this, 1000);

        } else if (countdown == 0) {
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
        // Decremented after each tick; after the finish tick the count is -1.
        --countdown;
    }

    public void stop() {
        // Removes the pending tick, so finishListener is not called after stop.
        handler.removeCallbacksAndMessages(null);
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    public interface TimingCallback {
        void onFinish();
    }

}
