/*
 * Wraps a native recorder held as a long pointer; most methods forward that pointer and this
 * object to MTMediaRecorderJNI and return its int result. The public constructor creates and owns
 * the native object, and destroy, also run from finalize, frees it at most once. State events come
 * in through postInfo, which turns codes 1 to 4 into runnables posted on one main-thread handler,
 * so the listener set by setListener is called on the main thread. The static block loads the
 * recorder libraries when the class is first used.
 */
package com.renvozo.media.mediarecord.softrecord;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;

import java.lang.ref.WeakReference;

import media.library.loader.RecorderLibraryLoader;

public class MediaRecorder {

    static {
        RecorderLibraryLoader.loadLibraries();
    }

    private static final String TAG = "MediaRecorder";
    /**
     * Shared by every recorder, so all listener callbacks run on the main thread in the order they
     * were posted.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, postInfo returns at once and drops the event.
     */
    private static boolean sDisabled = false;
    /**
     * Becomes 0 once destroyed; getNativePointer also yields 0 for a null recorder.
     */
    private transient long mNativeRecorder;
    /**
     * Cleared by destroy before the delete, so the native object is freed at most once.
     */
    protected transient boolean mOwnsNative;
    private RecordListener mListener;

    /**
     * With ownsNative false, destroy only zeroes the pointer and leaves the native object alive.
     */
    protected MediaRecorder(long nativePointer, boolean ownsNative) {
        mOwnsNative = ownsNative;
        mNativeRecorder = nativePointer;
    }

    protected static long getNativePointer(MediaRecorder obj) {
        return obj == null ? 0 : obj.mNativeRecorder;
    }

    public RecordListener getListener() {
        return mListener;
    }

    public MediaRecorderStateListener getProgressListener() {
        // A 0 pointer gives null. Otherwise the wrapper does not own the listener, so destroying
        // it never deletes the native object.
        long ptr = MTMediaRecorderJNI.MediaRecorder_getProgressListener(mNativeRecorder, this);
        return ptr == 0 ? null : new MediaRecorderStateListener(ptr, false);
    }

    public int init() {
        Log.d(TAG, "Init MediaRecord");
        return MTMediaRecorderJNI.MediaRecorder_init(mNativeRecorder, this);
    }

    public int prepare() {
        Log.d(TAG, "MediaRecord prepare");
        return MTMediaRecorderJNI.MediaRecorder_prepare(mNativeRecorder, this);
    }

    public int release() {
        return MTMediaRecorderJNI.MediaRecorder_release(mNativeRecorder,
                this);
    }

    public int setInputAudioParam(int sampleRate, int channels, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setInAudioParam(mNativeRecorder, this, sampleRate, channels, format);
    }

    public int setInputVideoParam(int width, int height, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setInVideoParam(mNativeRecorder, this, width, height, format);
    }

    public int setKeyFrameInterval(int interval) {
        return MTMediaRecorderJNI.MediaRecorder_setKeyFrameInterval(mNativeRecorder,
                this, interval);
    }

    public int setLogLevel(int level) {
        return MTMediaRecorderJNI.MediaRecorder_setLogLevel(mNativeRecorder, this, level);
    }

    public void setListener(RecordListener recordListener) {
        mListener = recordListener;
    }

    public int setOutputAudioParam(int sampleRate, int channels, int format) {
        return MTMediaRecorderJNI.MediaRecorder_setOutAudioParam(mNativeRecorder, this, sampleRate, channels, format);
    }

    public int setOutputVideoParam(int width, int height) {
        return MTMediaRecorderJNI.MediaRecorder_setOutVideoParam(mNativeRecorder, this, width, height);
    }

    public int setRecordFile(String path) {
        return MTMediaRecorderJNI.MediaRecorder_setRecordFile(mNativeRecorder, this, path);
    }

    public int setRecordPitch(float pitch) {
        Log.d(TAG, "set pitch " + pitch);
        return MTMediaRecorderJNI.MediaRecorder_setRecordPitch(mNativeRecorder, this, pitch);
    }
    public int setRecordRate(float rate) {
        return MTMediaRecorderJNI.MediaRecorder_setRecordRate(mNativeRecorder, this, rate);
    }

    public int setRecordQuality(float quality) {
        return MTMediaRecorderJNI.MediaRecorder_setRecordQuality(mNativeRecorder, this, quality);
    }

    public int setVideoBitRate(int bitRate) {
        return MTMediaRecorderJNI.MediaRecorder_setVideoBitRate(mNativeRecorder, this, bitRate);
    }

    public int setVideoRotate(int rotation) {
        return MTMediaRecorderJNI.MediaRecorder_setVideoRotate(mNativeRecorder, this, rotation);
    }

    public int start() {
        Log.d(TAG, "Start record");
        return MTMediaRecorderJNI.MediaRecorder_start(mNativeRecorder, this);
    }

    public int stop() {
        return MTMediaRecorderJNI.MediaRecorder_stop(mNativeRecorder, this);
    }

    public int setCropRegion(int x, int y, int w, int h) {
        return MTMediaRecorderJNI.MediaRecorder_setCropRegion(mNativeRecorder, this, x, y, w, h);
    }

    @Keep
    public void postInfo(int what, int extra) {
        if (sDisabled)
            return;
        WeakReference<RecordListener> weakReference;
        // The listener is read under the class lock and wrapped weakly, so queued runnables do not
        // keep it reachable.
        synchronized (MediaRecorder.class) {
            if (getListener() == null) {
                Log.e(TAG, "_postInfo getListener() == null return");
                return;
            }
            weakReference = new WeakReference<>(getListener());
        }
        Log.e(TAG, "what " + what);
        // Code 1 means begin, 2 progress carrying extra, 4 canceled and 3 ended; any other code is
        // only logged. Each branch checks the weak reference again before posting.
        if (what == 1) {
            if (weakReference.get() != null) {
                sMainHandler.post(new BeginRunnable(this, weakReference));
            }
        } else if (what == 2) {
            if (weakReference.get() != null) {
                sMainHandler.post(new ChangedRunnable(this, weakReference, extra));
            }
        } else if (what == 4) {
            if (weakReference.get() != null) {
                sMainHandler.post(new CanceledRunnable(this, weakReference));
            }
        } else if (what == 3 && weakReference.get() != null) {
            sMainHandler.post(new EndedRunnable(this, weakReference));
        }
    }

    /**
     * Takes ownership of the object returned by new_MediaRecorder, so destroy deletes it.
     */
    public MediaRecorder() {
        this(MTMediaRecorderJNI.new_MediaRecorder(), true);
    }

    @Override
    protected void finalize() {
        destroy();
    }

    /**
     * Synchronized so two callers cannot both delete. Once the pointer is 0, later calls,
     * including the one from finalize, do nothing.
     */
    public synchronized void destroy() {
        if (this.mNativeRecorder != 0) {
            if (this.mOwnsNative) {
                this.mOwnsNative = false;
                MTMediaRecorderJNI.delete_MediaRecorder(this.mNativeRecorder);
            }
            this.mNativeRecorder = 0;
        }
    }

    /**
     * Forwards data, size, index and timestamp unchanged; nothing in Java checks size against
     * data.length.
     */
    public int setWriteData(byte[] data, long size, int index, long timestamp) {
        Log.d(TAG, "Write data  size "+size+ " index "+index);
        return MTMediaRecorderJNI.MediaRecorder_writeData(mNativeRecorder, this, data, size, index, timestamp);
    }

    /**
     * Called on the main thread by the posted runnables, each of which skips the call if the
     * listener was collected.
     */
    public interface RecordListener {
        void onBegan(MediaRecorder mediaRecorder);

        void onChanged(MediaRecorder mediaRecorder, int progress);

        void onCanceled(MediaRecorder mediaRecorder);

        void onEnded(MediaRecorder mediaRecorder);

    }
}
