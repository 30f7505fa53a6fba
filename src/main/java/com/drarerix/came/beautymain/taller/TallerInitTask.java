package com.drarerix.came.beautymain.taller;

import android.content.Context;

/**
 * Started when the screen's processor is made: hands the processor's picture to the screen off the
 * main thread; the screen applies it once the preview has its size.
 */
class TallerInitTask extends Thread {
    final Context context;
    final CompoundEffectActivityBase activity;

    TallerInitTask(Context context, CompoundEffectActivityBase activity) {
        super("TallerInitTask");
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadProcessedBitmap();
    }
}
