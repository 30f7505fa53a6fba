// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.utils;

public class MediaRecorderModuleJNI {

    public static int AudioTempoUtils_setRecordRate(long arg0, Object arg1, float arg2) { return 0; }

    public static int AudioTempoUtils_init(long arg0, Object arg1) { return 0; }

    public static int AudioTempoUtils_release(long arg0, Object arg1) { return 0; }

    public static void delete_AudioTempoUtils(long arg0) { }

    public static byte[] AudioTempoUtils_flush(long arg0, Object arg1) { return null; }

    public static long new_AudioTempoUtils() { return 0; }

    public static int AudioTempoUtils_setInAudioParam(long arg0, Object arg1, int arg2, int arg3, int arg4) { return 0; }

    public static int AudioTempoUtils_setRecordPitch(long arg0, Object arg1, float arg2) { return 0; }

    public static int AudioTempoUtils_setDropFrame(long arg0, Object arg1, float[] arg2, int arg3) { return 0; }

    public static byte[] AudioTempoUtils_transfer(long arg0, Object arg1, byte[] arg2, int arg3) { return null; }

    public static int AudioTempoUtils_setOutDataLimitDuration(long arg0, Object arg1, long arg2) { return 0; }

    public static int AudioTempoUtils_setNolinearBezierParam(long arg0, Object arg1, float arg2, float arg3, float arg4, float arg5, float arg6) { return 0; }

    public static int AudioTempoUtils_setLogLevel(long arg0, Object arg1, int arg2) { return 0; }
}
