/*
 * A text view with an alpha fade from 1 to 0 over 300 ms. show makes it visible and posts a
 * BreathTextStarter. fadeOutDelayed starts the fade only when none is running, and hide sets GONE
 * only in that case too, so a running fade is not cut short.
 */
package com.elrovio.camera.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BreathTextView extends AppCompatTextView {


    private ObjectAnimator mAlphaAnimator;

    public BreathTextView(Context context) {
        this(context, null);
    }

    public void show() {
        setVisibility(VISIBLE);
        postDelayed(new BreathTextStarter(this), 0L);
    }

    public BreathTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void hide() {
        if (mAlphaAnimator == null || !mAlphaAnimator.isRunning()) {
            setVisibility(GONE);
        }
    }

    public BreathTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void startFadeOut(int delay) {
        if (mAlphaAnimator == null) {
            mAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            mAlphaAnimator.setDuration(300L);
            // The start delay is fixed when the animator is first built: after
            // fadeOutDelayed(200), a later fadeOutDelayed(500) still waits 200 ms.
            mAlphaAnimator.setStartDelay(delay);
        }
        mAlphaAnimator.start();
        mAlphaAnimator.addListener(new BreathFadeEndListener(this));
    }

    public void fadeOutDelayed(int delay) {
        if (mAlphaAnimator == null || !mAlphaAnimator.isRunning()) {
            startFadeOut(delay);
        }
    }
}
