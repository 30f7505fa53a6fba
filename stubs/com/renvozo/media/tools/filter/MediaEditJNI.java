// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.tools.filter;

public class MediaEditJNI {

    public static int MediaFilter_process(long arg0, Object arg1) { return 0; }

    public static float MediaFilter_progress(long arg0, Object arg1) { return 0; }

    public static boolean MediaFilter_open(long arg0, Object arg1, String arg2, long arg3) { return false; }

    public static int MediaFilter_setOutResolution(long arg0, Object arg1, int arg2, int arg3) { return 0; }

    public static void MediaFilter_close(long arg0, Object arg1) { }

    public static void delete_MediaFilter(long arg0) { }

    public static int MediaFilter_getAudioStreamDuration(long arg0, Object arg1) { return 0; }

    public static float MediaFilter_getAverFrameRate(long arg0, Object arg1) { return 0; }

    public static float[] MediaFilter_getConcatSegmentDuration(long arg0, Object arg1) { return null; }

    public static int MediaFilter_getFileInfo(long arg0, Object arg1) { return 0; }

    public static long MediaFilter_listener_get(long arg0, Object arg1) { return 0; }

    public static long MediaFilter_getMediaAudioRate(long arg0, Object arg1) { return 0; }

    public static double MediaFilter_getMediaDuration(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getMediaRealHight(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getMediaRealWidth(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getMediaRotate(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getMediaShowWidth(long arg0, Object arg1) { return 0; }

    public static long MediaFilter_getMediaVideoRate(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getMeidaShowHight(long arg0, Object arg1) { return 0; }

    public static long MediaFilter_getProgressListener(long arg0, Object arg1) { return 0; }

    public static float MediaFilter_getRealFrameRate(long arg0, Object arg1) { return 0; }

    public static float MediaFilter_getReverseEnd(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getReverseMedia(long arg0, Object arg1) { return 0; }

    public static float MediaFilter_getReverseStart(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getStreamNum(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_getVideoStreamDuration(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_init(long arg0, Object arg1) { return 0; }

    public static boolean MediaFilter_abort(long arg0, Object arg1) { return false; }

    public static int MediaFilter_setCropResolution(long arg0, Object arg1, int arg2, int arg3) { return 0; }

    public static int MediaFilter_cancelReverseMedia(long arg0, Object arg1) { return 0; }

    public static int MediaFilter_load(long arg0, Object arg1, String arg2) { return 0; }

    public static int MediaFilter_setWatermark(long arg0, Object arg1, String arg2, int arg3, int arg4, int arg5, int arg6, float arg7, float arg8) { return 0; }

    public static int MediaFilter_setCropTime(long arg0, Object arg1, float arg2, float arg3) { return 0; }

    public static int MediaFilter_initOutFileWithoutEncode(long arg0, Object arg1, String arg2) { return 0; }

    public static int MediaFilter_setMinEage(long arg0, Object arg1, int arg2) { return 0; }

    public static long new_MediaFilter() { return 0; }

    public static int MediaFilter_setCropPos(long arg0, Object arg1, int arg2, int arg3) { return 0; }

    public static void MediaFilter_setProgressListener(long arg0, Object arg1, long arg2, Object arg3) { }

    public static int MediaFilter_setReverseInterval(long arg0, Object arg1, float arg2, float arg3) { return 0; }

    public static int MediaFilter_setOutVideoFrameRate(long arg0, Object arg1, float arg2) { return 0; }

    public static int MediaFilter_initInFIle(long arg0, Object arg1, String arg2) { return 0; }

    public static String MediaFilter_getcodecName(long arg0, Object arg1, int arg2) { return null; }

    public static int MediaFilter_quickCropVideo(long arg0, Object arg1, float arg2, float arg3) { return 0; }

    public static void MediaFilter_abortCombineMedia(long arg0, Object arg1) { }

    public static int MediaFilter_setScaleModel(long arg0, Object arg1, int arg2, int arg3, int arg4, int arg5) { return 0; }

    public static int MediaFilter_getNextResampleOutBufferSizeWithNextInputSize(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaFilter_setOutFileName(long arg0, Object arg1, String arg2) { return 0; }

    public static int MediaFilter_getFrameRGBASize(long arg0, Object arg1, int[] arg2, int[] arg3) { return 0; }

    public static int MediaFilter_setReverseMedia(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaFilter_getFrameRGBAData(long arg0, Object arg1, float arg2, byte[] arg3) { return 0; }

    public static int MediaFilter_addConcatInVideo(long arg0, Object arg1, String arg2) { return 0; }

    public static int MediaFilter_concatVideo(long arg0, Object arg1, String arg2, long arg3) { return 0; }

    public static void MediaFilter_addCombineAudioSrcFile(long arg0, Object arg1, String arg2, boolean arg3, float arg4) { }

    public static int MediaFilter_combineMedia(long arg0, Object arg1, String arg2, String arg3, String arg4, long arg5) { return 0; }

    public static void MediaFilter_initResample(long arg0, Object arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) { }

    public static int MediaFilter_getNextResampleOutBufferSizeWithNextInputSamples(long arg0, Object arg1, int arg2) { return 0; }

    public static int MediaFilter_resample(long arg0, Object arg1, byte[] arg2, int arg3, byte[] arg4, int[] arg5) { return 0; }

    public static int MediaFilter_convertAudio(long arg0, Object arg1, String arg2, String arg3, int arg4, int arg5, int arg6) { return 0; }

    public static int MediaFilter_cutVideo(long arg0, Object arg1, String arg2, String arg3, float arg4, float arg5) { return 0; }

    public static int MediaFilter_remuxStripMedia(long arg0, Object arg1, String arg2, String arg3, int arg4, long arg5) { return 0; }

    public static int MediaFilter_setOutVideoBitrate(long arg0, Object arg1, long arg2) { return 0; }

    public static void MediaFilter_setNeedFillAudioTrack(long arg0, Object arg1, boolean arg2) { }

    public static void MediaFilter_listener_set(long arg0, Object arg1, long arg2, Object arg3) { }

    public static int MediaFilter_generateThumb(long arg0, Object arg1, String arg2, String arg3, double[] arg4, long arg5, long arg6) { return 0; }

    public static void MediaFilterProgressListener_MediaFilterProgressCanceled(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void MediaFilterProgressListener_MediaFilterProgressEnded(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void delete_MediaFilterProgressListener(long arg0) { }

    public static void MediaFilterProgressListener_MediaFilterProgressBegan(long arg0, Object arg1, long arg2, Object arg3) { }

    public static void MediaFilterProgressListener_MediaFilterProgressChanged(long arg0, Object arg1, long arg2, Object arg3, double arg4, double arg5) { }

    public static void delete_MTVideoTools(long arg0) { }

    public static long new_MTVideoTools() { return 0; }

    public static int MTVideoTools_qtFastStart(long arg0, Object arg1, String arg2, String arg3) { return 0; }
}
