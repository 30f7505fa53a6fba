/*
 * Keeps the relight fragment in step with the light-source widget: each move stores the new x and
 * y ratios on the fragment and re-renders with the current strength slider value.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.LightSourceView;

class RelightLightSourceListener implements LightSourceView.LightSourceListener {
    final RelightFragment fragment;

    RelightLightSourceListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLightSourceMoved(float xRatio, float yRatio) {
        fragment.lightX = xRatio;
        fragment.lightY = yRatio;
        fragment.updateRelight(fragment.strengthSeekBar.getProgress(), this.fragment.lightX, this.fragment.lightY, false);
    }
}
