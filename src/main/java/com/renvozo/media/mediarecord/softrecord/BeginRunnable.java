/*
 * Runs on the main thread after MediaRecorder.postInfo receives code 1. If the weakly held
 * listener is still reachable, it logs the start and calls onBegan with the recorder.
 */
package com.renvozo.media.mediarecord.softrecord;

import android.util.Log;

import java.lang.ref.WeakReference;

class BeginRunnable implements Runnable {
    final WeakReference mListenerRef;
    final MediaRecorder mRecorder;

    BeginRunnable(MediaRecorder recorder, WeakReference weakReference) {
        mRecorder = recorder;
        mListenerRef = weakReference;
    }

    public void run() {
        MediaRecorder.RecordListener recordListener = (MediaRecorder.RecordListener) mListenerRef.get();
        if (recordListener != null) {
            Log.i("MediaRecorder", "Media record begin");
            recordListener.onBegan(mRecorder);
        }
    }
}
