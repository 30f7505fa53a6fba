/*
 * Posted by MediaRecorder.postInfo for code 4. On the main thread it calls onCanceled only if the
 * weakly held listener has not been collected, and otherwise does nothing.
 */
package com.renvozo.media.mediarecord.softrecord;

import java.lang.ref.WeakReference;

class CanceledRunnable implements Runnable {
    final WeakReference mListenerRef;
    final MediaRecorder mRecorder;

    CanceledRunnable(MediaRecorder recorder, WeakReference weakReference) {
        mRecorder = recorder;
        mListenerRef = weakReference;
    }

    public void run() {
        MediaRecorder.RecordListener recordListener = (MediaRecorder.RecordListener) mListenerRef.get();
        if (recordListener != null) {
            recordListener.onCanceled(mRecorder);
        }
    }
}
