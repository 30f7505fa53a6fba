/*
 * Forwards the pen view's clear callback to the activity as UI message 4, the same code the redo
 * listener posts.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;

class MagicPenStartListener implements MtPenGLSurfaceView.ClearCallback {
    final MagicActivity activity;

    MagicPenStartListener(MagicActivity act) {
        activity = act;
    }

    @Override
    public void onClear() {
        activity.postUiMessage(4);
    }
}
