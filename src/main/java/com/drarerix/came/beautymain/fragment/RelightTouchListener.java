/*
 * Forwards each touch from the 3D light effect to the light-source view and returns false, so the
 * event is not reported as consumed.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;

import app.beauty.effect.Light3DEffect;

class RelightTouchListener implements Light3DEffect.TouchCallback {
    final RelightFragment fragment;

    RelightTouchListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.fragment.lightSourceView.onTouchEvent(event);
        return false;
    }
}
