/*
 * Click listener that dismisses a visible help tip: it hides and stops the tip view, drops the
 * fragment's reference to it and sends message 3 to the fragment's UI handler; clicks do nothing
 * when no tip is showing.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

class BeautyFilterClickListener implements View.OnClickListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterClickListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.helpTipView != null && this.fragment.helpTipView.getVisibility() == View.VISIBLE) {
            this.fragment.helpTipView.setVisibility(View.GONE);
            this.fragment.helpTipView.stop();
            this.fragment.helpTipView = null;
            this.fragment.uiHandler.obtainMessage(3).sendToTarget();
        }
    }
}
