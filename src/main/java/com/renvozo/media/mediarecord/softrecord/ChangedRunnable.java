/*
 * Posted by MediaRecorder.postInfo for code 2, with that call's extra value as the progress. On
 * the main thread it passes the progress to onChanged if the weakly held listener still exists.
 */
package com.renvozo.media.mediarecord.softrecord;

import java.lang.ref.WeakReference;

class ChangedRunnable implements Runnable {
    final WeakReference mListenerRef;
    final MediaRecorder mRecorder;

    final int mProgress;

    ChangedRunnable(MediaRecorder recorder, WeakReference weakReference, int progress) {
        mRecorder = recorder;
        mListenerRef = weakReference;
        mProgress = progress;
    }

    public void run() {
        MediaRecorder.RecordListener recordListener = (MediaRecorder.RecordListener) mListenerRef.get();
        if (recordListener != null) {
            recordListener.onChanged(mRecorder, mProgress);
        }
    }

}
