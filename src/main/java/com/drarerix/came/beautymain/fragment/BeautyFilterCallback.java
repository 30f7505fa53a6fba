/*
 * Render callback for the filter pipeline that shows the fragment's waiting dialog when rendering
 * starts and dismisses it on completion, posting each step through ThreadUtils instead of touching
 * the views from the callback itself.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.tune.EffectRenderPipeline;
import com.drarerix.came.util.ThreadUtils;

class BeautyFilterCallback implements EffectRenderPipeline.RenderCallback {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterCallback(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onRenderComplete() {
        ThreadUtils.post(new BeautyFilterUpdateRunnable(this));
    }

    @Override
    public void onRenderStart() {
        ThreadUtils.post(new BeautyFilterRefreshRunnable(this));
    }
}
