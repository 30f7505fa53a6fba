package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hides the help stub once its fade-out ends, unless the help was shown again meanwhile.
 */
class HelpFadeListener extends AnimatorListenerAdapter {

    final ArHelpPanel panel;

    HelpFadeListener(ArHelpPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!panel.isShown()) {
            ViewStubUtils.hide(panel.host);
        }
    }
}
