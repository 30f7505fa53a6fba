package com.drarerix.came.beautymain.utils;

import android.app.Activity;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.elrovio.camera.widget.CheckImageView;

/**
 * The blur and dark-corner switches of the filter panel: each check button turns its effect on or
 * off, and the listener hears which one the user switched.
 */
public class BlurDarkController {

    public interface OnBlurDarkClickListener {
        /** The blur switch was tapped; on: its new state. */
        void onLeftChanged(boolean on);

        /** The dark-corner switch was tapped; on: its new state. */
        void onRightChanged(boolean on);
    }

    private final CheckImageView blurButton;
    private final CheckImageView darkButton;
    private OnBlurDarkClickListener listener;
    private boolean blurOn;
    private boolean darkOn;

    public BlurDarkController(Activity activity, View root) {
        blurButton = root == null ? null : (CheckImageView) root.findViewById(R.id.cb_blur);
        darkButton = root == null ? null : (CheckImageView) root.findViewById(R.id.cb_dark_corner);
        if (blurButton != null) {
            blurButton.setOnCheckImageViewCheckListener((view, checked) -> {
                if (blurOn != checked) {
                    blurOn = checked;
                    if (listener != null) {
                        listener.onLeftChanged(checked);
                    }
                }
            });
        }
        if (darkButton != null) {
            darkButton.setOnCheckImageViewCheckListener((view, checked) -> {
                if (darkOn != checked) {
                    darkOn = checked;
                    if (listener != null) {
                        listener.onRightChanged(checked);
                    }
                }
            });
        }
    }

    public void setOnBlurDarkClickListener(OnBlurDarkClickListener listener) {
        this.listener = listener;
    }

    public boolean isBlurOn() {
        return blurOn;
    }

    public boolean isDarkOn() {
        return darkOn;
    }

    /** Shows a stored state; the listener hears only the user's taps. */
    public void setBlurOn(boolean on) {
        blurOn = on;
        if (blurButton != null) {
            blurButton.setChecked(on);
        }
    }

    public void setDarkOn(boolean on) {
        darkOn = on;
        if (darkButton != null) {
            darkButton.setChecked(on);
        }
    }
}
