/*
 * Creates the threads for the recorders' shared audio executor, each given the same fixed thread
 * name.
 */
package com.renvozo.library.audio;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class AudioThreadFactory implements ThreadFactory {
    AudioThreadFactory() {
    }

    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "MTAudioRecorderThread");
    }
}
