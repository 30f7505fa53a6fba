// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.utils;

public class MediaRecorderModuleJNI {

    public static int AudioTempoUtils_setRecordRate(long nativeHandle, Object owner, float rate) { return 0; }

    public static int AudioTempoUtils_init(long nativeHandle, Object owner) { return 0; }

    public static int AudioTempoUtils_release(long nativeHandle, Object owner) { return 0; }

    public static void delete_AudioTempoUtils(long nativeHandle) { }

    public static byte[] AudioTempoUtils_flush(long nativeHandle, Object owner) { return null; }

    public static long new_AudioTempoUtils() { return 0; }

    public static int AudioTempoUtils_setInAudioParam(long nativeHandle, Object owner, int nChannel, int sampleRate, int bitsPerSample) { return 0; }

    public static int AudioTempoUtils_setRecordPitch(long nativeHandle, Object owner, float pitch) { return 0; }

    public static int AudioTempoUtils_setDropFrame(long nativeHandle, Object owner, float[] drop, int dropsize) { return 0; }

    public static byte[] AudioTempoUtils_transfer(long nativeHandle, Object owner, byte[] data, int size) { return null; }

    public static int AudioTempoUtils_setOutDataLimitDuration(long nativeHandle, Object owner, long duration) { return 0; }

    public static int AudioTempoUtils_setNolinearBezierParam(long nativeHandle, Object owner, float knot1, float handle2, float handle3, float knot4, float totalDuration) { return 0; }

    public static int AudioTempoUtils_setLogLevel(long nativeHandle, Object owner, int level) { return 0; }
}
