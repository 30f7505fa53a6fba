/*
 * Shows timed tips in one TextView: fade in, hold, fade out, then reset. show uses priority 1 and
 * showUrgent uses 5. A tip replaces the current one only when its level is at least as high and
 * the tip is not hidden. pendingText is standing text that appears whenever no timed tip is
 * running and comes back after each tip. A linked ArHelpPanel container is hidden while a tip
 * shows and shown again when a tip ends with no pending text. All timers run on one main-looper
 * handler.
 */
package com.elrovio.camera.mvp.ar;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public class FadeTextTip {
    private TextView textView;
    /**
     * True while no timed tip is on screen; setText and clear check it before touching the view.
     */
    private boolean idle = true;
    private boolean hidden;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ArHelpPanel listener;
    /**
     * Priority of the tip on screen, 0 when none. It resets only after a tip's fade-out delay.
     */
    private int priority = 0;
    private String pendingText;

    public FadeTextTip(TextView textView) {
        this.textView = textView;
    }

    public FadeTextTip(TextView textView, ArHelpPanel listener) {
        this.textView = textView;
        this.listener = listener;
    }

    @UiThread
    public void show(String text, int fadeInDuration, int delayDuration, int fadeOutDuration) {
        display(text, fadeInDuration, delayDuration, fadeOutDuration, 1);
    }

    @UiThread
    public void showUrgent(String text, int fadeInDuration, int delayDuration, int fadeOutDuration) {
        display(text, fadeInDuration, delayDuration, fadeOutDuration, 5);
    }

    public void reveal() {
        if (textView.getVisibility() == View.VISIBLE) { return; }
        textView.setVisibility(View.VISIBLE);
    }

    private void display(String text, final int fadeInDuration, int delayDuration, final int fadeOutDuration, int priorityLevel) {
        // Example: while an urgent tip (5) is up, a normal show (1) is dropped; another urgent tip
        // replaces it.
        if (priorityLevel >= priority && !hidden) {
            if (listener != null && listener.isShown()) {
                listener.setContainerVisible(false);
            }
            priority = priorityLevel;
            idle = false;
            textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            textView.setVisibility(View.VISIBLE);
            textView.setAlpha(0f);
            // Drops the previous tip's pending hide and reset so they cannot cut short this tip.
            handler.removeCallbacksAndMessages(null);
            // An empty text keeps whatever text the view already holds.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }

            final ViewPropertyAnimator animator = textView.animate();
            animator.cancel();
            animator.alpha(1.0f).setDuration(fadeInDuration).start();

            // keep the text on screen until it is replaced
            if (delayDuration == Integer.MAX_VALUE) {
                // idle and priority stay set, so only a tip of equal or higher priority can
                // replace this one.
                return;
            }

            Runnable hide = () -> {
                animator.cancel();
                animator.alpha(0).setDuration(fadeOutDuration).start();

                // The reset waits fadeOutDuration + 500 ms after the fade-out starts; for example,
                // a 300 ms fade-out resets at 800 ms.
                handler.postDelayed(() -> {
                    priority = 0;
                    idle = true;
                    if (TextUtils.isEmpty(pendingText)) {
                        textView.setVisibility(View.GONE);
                        if (listener != null && listener.isShown()) {
                            listener.setContainerVisible(true);
                        }
                    } else {
                        textView.setText(pendingText);
                        textView.setAlpha(1f);
                        textView.setVisibility(View.VISIBLE);
                    }
                }, fadeOutDuration + 500);
            };
            // With zero delay the fade-out starts at once and cancels the fade-in that just began.
            if (delayDuration == 0) {
                hide.run();
            } else {
                handler.postDelayed(hide, delayDuration);
            }
        }
    }

    public void clear() {
        // A running tip is left alone; its own reset later finds pendingText null and hides the
        // view.
        if (idle) {
            textView.setVisibility(View.GONE);
        }
        pendingText = null;
    }

    public void setText(String text) {
        pendingText = text;
        // While a tip runs, the text is only stored and is shown when that tip's reset runs.
        if (idle && !hidden) {
            textView.setAlpha(1f);
            textView.setText(pendingText);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setHidden(boolean hidden) {
        if (this.hidden == hidden) { return; }
        this.hidden = hidden;
        // Hiding cancels the running fade. Unhiding brings back pendingText at full opacity, or
        // nothing if it is empty.
        if (this.hidden) {
            textView.animate().cancel();
            textView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(pendingText)) {
            textView.setText(pendingText);
            textView.setAlpha(1f);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        // Uses INVISIBLE, which keeps the view's layout space, unlike the GONE used elsewhere.
        if (textView.getVisibility() == View.INVISIBLE){ return; }
        textView.setVisibility(View.INVISIBLE);
    }
}
