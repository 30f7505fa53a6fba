// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.mediarecord.softrecord;

public class MTMediaRecorderJNI {

    public static long MediaRecorder_getProgressListener(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_init(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_prepare(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_release(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_setInAudioParam(long nativeRecorder, Object owner, int sampleRate, int channels, int format) { return 0; }

    public static int MediaRecorder_setInVideoParam(long nativeRecorder, Object owner, int width, int height, int format) { return 0; }

    public static int MediaRecorder_setKeyFrameInterval(long nativeRecorder, Object owner, int interval) { return 0; }

    public static int MediaRecorder_setLogLevel(long nativeRecorder, Object owner, int level) { return 0; }

    public static int MediaRecorder_setOutAudioParam(long nativeRecorder, Object owner, int sampleRate, int channels, int format) { return 0; }

    public static int MediaRecorder_setOutVideoParam(long nativeRecorder, Object owner, int width, int height) { return 0; }

    public static int MediaRecorder_setRecordFile(long nativeRecorder, Object owner, String path) { return 0; }

    public static int MediaRecorder_setRecordPitch(long nativeRecorder, Object owner, float pitch) { return 0; }

    public static int MediaRecorder_setRecordRate(long nativeRecorder, Object owner, float rate) { return 0; }

    public static int MediaRecorder_setRecordQuality(long nativeRecorder, Object owner, float quality) { return 0; }

    public static int MediaRecorder_setVideoBitRate(long nativeRecorder, Object owner, int bitRate) { return 0; }

    public static int MediaRecorder_setVideoRotate(long nativeRecorder, Object owner, int rotation) { return 0; }

    public static int MediaRecorder_start(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_stop(long nativeRecorder, Object owner) { return 0; }

    public static int MediaRecorder_setCropRegion(long nativeRecorder, Object owner, int x, int y, int w, int h) { return 0; }

    public static long new_MediaRecorder() { return 0; }

    public static void delete_MediaRecorder(long nativeRecorder) { }

    public static int MediaRecorder_writeData(long nativeRecorder, Object owner, byte[] data, long size, int index, long timestamp) { return 0; }

    public static void MediaRecorderStateListener_MediaRecordProgressBegan(long nativeListener, Object owner, long mediaRecorderPtr, Object mediaRecorder) { }

    public static void MediaRecorderStateListener_MediaRecordProgressCanceled(long nativeListener, Object owner, long mediaRecorderPtr, Object mediaRecorder) { }

    public static void MediaRecorderStateListener_MediaRecordProgressChanged(long nativeListener, Object owner, long mediaRecorderPtr, Object mediaRecorder, int progress) { }

    public static void MediaRecorderStateListener_MediaRecordProgressEnded(long nativeListener, Object owner, long mediaRecorderPtr, Object mediaRecorder) { }

    public static void delete_MediaRecorderStateListener(long nativeListener) { }
}
