package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.b_2;

/**
 * Forwards pen events to the activity as messages 4 and 0.
 */
class PenStateListener implements b_2 {
    final MosaicActivity activity;

    PenStateListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pa() {
    }

    @Override
    public void U() {
        // U is handled exactly like ia and sends message 4.
        ia();
    }

    @Override
    public void ia() {
        activity.sendMessage(4);
    }

    @Override
    public void a() {
    }

    @Override
    public void Z() {
        activity.sendMessage(0);
    }
}
