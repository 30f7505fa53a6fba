/*
 * Wraps a native progress listener pointer. Each notify method forwards the listener pointer, this
 * object, the recorder's native pointer and the recorder itself to MTMediaRecorderJNI;
 * notifyChanged also passes the progress. Ownership follows the same rule as MediaRecorder:
 * destroy, also run from finalize, deletes the native object only when owned, and only once.
 */
package com.renvozo.media.mediarecord.softrecord;

public class MediaRecorderStateListener {
    private transient long mNativeListener;
    protected transient boolean mOwnsNative;

    protected MediaRecorderStateListener(long nativePointer, boolean ownsNative) {
        mOwnsNative = ownsNative;
        mNativeListener = nativePointer;
    }

    protected static long getNativePointer(MediaRecorderStateListener obj) {
        return obj == null ? 0 : obj.mNativeListener;
    }

    public void notifyBegan(MediaRecorder mediaRecorder) {
        // A null recorder is sent as pointer 0 through MediaRecorder.getNativePointer instead of
        // failing here.
        MTMediaRecorderJNI.MediaRecorderStateListener_MediaRecordProgressBegan(mNativeListener, this, MediaRecorder.getNativePointer(mediaRecorder), mediaRecorder);
    }

    public void notifyCanceled(MediaRecorder mediaRecorder) {
        MTMediaRecorderJNI.MediaRecorderStateListener_MediaRecordProgressCanceled(mNativeListener, this, MediaRecorder.getNativePointer(mediaRecorder), mediaRecorder);
    }

    public void notifyChanged(MediaRecorder mediaRecorder, int progress) {
        MTMediaRecorderJNI.MediaRecorderStateListener_MediaRecordProgressChanged(mNativeListener, this, MediaRecorder.getNativePointer(mediaRecorder), mediaRecorder, progress);
    }

    public void notifyEnded(MediaRecorder mediaRecorder) {
        MTMediaRecorderJNI.MediaRecorderStateListener_MediaRecordProgressEnded(mNativeListener, this, MediaRecorder.getNativePointer(mediaRecorder), mediaRecorder);
    }

    @Override
    protected void finalize() {
        destroy();
    }

    /**
     * Clears mOwnsNative before the delete and zeroes the pointer after it, so repeated calls are
     * no-ops.
     */
    public synchronized void destroy() {
        if (mNativeListener != 0) {
            if (mOwnsNative) {
                mOwnsNative = false;
                MTMediaRecorderJNI.delete_MediaRecorderStateListener(mNativeListener);
            }
            mNativeListener = 0;
        }
    }

}
