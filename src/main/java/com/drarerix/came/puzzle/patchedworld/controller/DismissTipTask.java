package com.drarerix.came.puzzle.patchedworld.controller;

import android.content.Context;

/**
 * A task called to hide away the tip view
 *
 */
class DismissTipTask implements Runnable {

    final TipView tipView;
    final Context context;

    DismissTipTask(TipView tipView, Context context) {
        this.tipView = tipView;
        this.context = context;
    }

    @Override
    public void run() {
        // Posted with a delay by showTipDelayed; hideTip returns early when views or context are
        // null.
        tipView.hideTip(context);
    }
}
