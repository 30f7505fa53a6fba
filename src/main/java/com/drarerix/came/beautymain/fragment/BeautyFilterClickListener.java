package com.drarerix.came.beautymain.fragment;

import android.view.View;

class BeautyFilterClickListener implements View.OnClickListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterClickListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onClick(View view) {
        // Acts only while the filter view is visible. The view is released and set to null before
        // message 3 goes out, so the handler never sees it.
        if (this.fragment.activeFilterView != null && this.fragment.activeFilterView.getVisibility() == View.VISIBLE) {
            this.fragment.activeFilterView.setVisibility(View.GONE);
            this.fragment.activeFilterView.release();
            this.fragment.activeFilterView = null;
            this.fragment.handler.obtainMessage(3).sendToTarget();
        }
    }
}
