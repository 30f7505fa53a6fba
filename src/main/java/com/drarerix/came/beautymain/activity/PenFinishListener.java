/*
 * Pen surface finish callback that sets the finish flag on MagicActivity's pen view to true.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;

class PenFinishListener implements MtPenGLSurfaceView.FinishCallback {
    final MagicActivity activity;

    PenFinishListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.penView.setFinishSetPen(true);
    }
}
