package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class BeautyFilterGestureListener implements GestureImageView.GestureListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterGestureListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressDown(GestureImageView imageView) {
        // Skips the press when MSG_INIT reports another call within the last 300 ms, so a bouncing
        // press cannot start or stop tuning twice.
        if (BaseBeautyModuleFragment.isWithinClickInterval(300L)) {
            return;
        }
        // Set before tuning starts so the fragment sees the gesture as held while the tune group
        // runs.
        this.fragment.gestureHeld = true;
        if (this.fragment.filterEffect != null) {
            this.fragment.filterEffect.startRefreshTimer();
        }
    }

    @Override
    public void onPressUp(GestureImageView imageView) {
        // Uses the same 300 ms gate as press-down, but a release always ends a held gesture so
        // gestureHeld and the refresh timer cannot be left running.
        if (BaseBeautyModuleFragment.isWithinClickInterval(300L) && !this.fragment.gestureHeld) {
            return;
        }
        this.fragment.gestureHeld = false;
        if (this.fragment.filterEffect != null) {
            this.fragment.filterEffect.stopRefreshTimer();
        }
    }

    @Override
    public void onMove(GestureImageView imageView) {
    }

    @Override
    public void onTap(GestureImageView imageView) {
    }
}
