/*
 * Completion callback that the processor calls at the end of each pass. It dismisses the waiting
 * dialog, then on the UI thread shows the finger hint only on the first completion after an init,
 * because it clears initPending.
 */
package com.drarerix.came.beautymain.fragment.eye;

import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.util.ThreadUtils;

class EyeReadyListener implements EffectCallback {

    final EyeInitTask owner;

    EyeReadyListener(EyeInitTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onDone() {
        owner.fragment.dismissWaitingDialog();

        ThreadUtils.runOnUiThread(() -> {
            if (owner.fragment.initPending) {
                owner.fragment.initPending = false;
                owner.fragment.showFingerHint();
            }
        });
    }
}
