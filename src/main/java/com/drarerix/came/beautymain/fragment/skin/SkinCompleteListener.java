/*
 * Completion callback handed to applyBeautyState. It dismisses the waiting dialog, then on the UI
 * thread shows the finger hint once, guarded and cleared by pendingInit.
 */
package com.drarerix.came.beautymain.fragment.skin;

import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.util.ThreadUtils;

class SkinCompleteListener implements EffectCallback {
    final SmoothInitTask owner;

    SkinCompleteListener(SmoothInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.fragment.dismissWaitingDialog();
        ThreadUtils.runOnUiThread(() -> {
            if (owner.fragment.pendingInit) {
                owner.fragment.pendingInit = false;
                owner.fragment.showFingerHint();
            }
        });
    }
}
