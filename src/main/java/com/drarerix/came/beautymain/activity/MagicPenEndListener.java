/*
 * Forwards the pen view's redo callback to the activity as UI message 4, the code the clear
 * listener also posts.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;

class MagicPenEndListener implements MtPenGLSurfaceView.RedoCallback {
    final MagicActivity activity;

    MagicPenEndListener(MagicActivity act) {
        activity = act;
    }

    @Override
    public void onRedo() {
        activity.postUiMessage(4);
    }
}
