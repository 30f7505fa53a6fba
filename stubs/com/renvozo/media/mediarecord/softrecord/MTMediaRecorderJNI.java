// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.mediarecord.softrecord;

public class MTMediaRecorderJNI {

    public static long MediaRecorder_getProgressListener(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_init(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_prepare(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_release(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_setInAudioParam(long arg0, Object arg1, int arg2, int arg3, int arg4) { return 0; }

    public static int MediaRecorder_setInVideoParam(long arg0, Object arg1, int arg2, int arg3, int arg4) { return 0; }

    public static int MediaRecorder_setKeyFrameInterval(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaRecorder_setLogLevel(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaRecorder_setOutAudioParam(long arg0, Object arg1, int arg2, int arg3, int arg4) { return 0; }

    public static int MediaRecorder_setOutVideoParam(long arg0, Object arg1, int arg2, int arg3) { return 0; }

    public static int MediaRecorder_setRecordFile(long arg0, Object arg1, String arg2) { return 0; }

    public static int MediaRecorder_setRecordPitch(long arg0, Object arg1, float arg2) { return 0; }

    public static int MediaRecorder_setRecordRate(long arg0, Object arg1, float arg2) { return 0; }

    public static int MediaRecorder_setRecordQuality(long arg0, Object arg1, float arg2) { return 0; }

    public static int MediaRecorder_setVideoBitRate(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaRecorder_setVideoRotate(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaRecorder_start(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_stop(long arg0, Object arg1) { return 0; }

    public static int MediaRecorder_setCropRegion(long arg0, Object arg1, int arg2, int arg3, int arg4, int arg5) { return 0; }

    public static long new_MediaRecorder() { return 0; }

    public static void delete_MediaRecorder(long arg0) { }

    public static int MediaRecorder_writeData(long arg0, Object arg1, byte[] arg2, long arg3, int arg4, long arg5) { return 0; }

    public static void MediaRecorderStateListener_MediaRecordProgressBegan(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void MediaRecorderStateListener_MediaRecordProgressCanceled(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void MediaRecorderStateListener_MediaRecordProgressChanged(long arg0, Object arg1, long arg2, Object arg3, int arg4) { }

    public static void MediaRecorderStateListener_MediaRecordProgressEnded(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void delete_MediaRecorderStateListener(long arg0) { }
}
