/*
 * Static helpers that switch a view between visible and gone, each doing nothing for a null view;
 * show and hide cancel a running fade so it cannot later override the new state.
 */
package com.elrovio.camera.mvp.helper;

import android.view.View;

/**
 * Shows and hides the tips of the camera screen; showAnimated fades the view in.
 */
public class ViewAnimUtils {

    private static final long FADE_DURATION = 300L;

    public static void show(View view) {
        if (view != null) {
            view.animate().cancel();
            // A cancelled fade may leave partial alpha, so full opacity is restored.
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void showAnimated(View view) {
        // Only a hidden view fades in, so repeat calls never restart from zero alpha.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(FADE_DURATION).start();
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.animate().cancel();
            view.setVisibility(View.GONE);
        }
    }
}
