/*
 * Forwards touches on the AR view to the renderer, whose result decides whether the event is
 * consumed; before the renderer exists every event is consumed and dropped.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * AR渲染区触摸监听器。
 *
 */
class AREffectTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.arRenderer != null) {
            return fragment.arRenderer.handleTouch(event);
        }
        return true;
    }

    AREffectTouchListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    final AREffectFragment fragment;
}
