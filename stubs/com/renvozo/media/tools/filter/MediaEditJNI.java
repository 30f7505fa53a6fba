// Stand-in for the video engine's native interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.media.tools.filter;

public class MediaEditJNI {

    public static int MediaFilter_process(long nativePtr, Object owner) { return 0; }

    public static float MediaFilter_progress(long nativePtr, Object owner) { return 0; }

    public static boolean MediaFilter_open(long nativePtr, Object owner, String sOutFileName, long nMediaCreationDate) { return false; }

    public static int MediaFilter_setOutResolution(long nativePtr, Object owner, int nOutWidth, int nOutHeight) { return 0; }

    public static void MediaFilter_close(long nativePtr, Object owner) { }

    public static void delete_MediaFilter(long nativePtr) { }

    public static int MediaFilter_getAudioStreamDuration(long nativePtr, Object owner) { return 0; }

    public static float MediaFilter_getAverFrameRate(long nativePtr, Object owner) { return 0; }

    public static float[] MediaFilter_getConcatSegmentDuration(long nativePtr, Object owner) { return null; }

    public static int MediaFilter_getFileInfo(long nativePtr, Object owner) { return 0; }

    public static long MediaFilter_listener_get(long nativePtr, Object owner) { return 0; }

    public static long MediaFilter_getMediaAudioRate(long nativePtr, Object owner) { return 0; }

    public static double MediaFilter_getMediaDuration(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getMediaRealHight(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getMediaRealWidth(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getMediaRotate(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getMediaShowWidth(long nativePtr, Object owner) { return 0; }

    public static long MediaFilter_getMediaVideoRate(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getMeidaShowHight(long nativePtr, Object owner) { return 0; }

    public static long MediaFilter_getProgressListener(long nativePtr, Object owner) { return 0; }

    public static float MediaFilter_getRealFrameRate(long nativePtr, Object owner) { return 0; }

    public static float MediaFilter_getReverseEnd(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getReverseMedia(long nativePtr, Object owner) { return 0; }

    public static float MediaFilter_getReverseStart(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getStreamNum(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_getVideoStreamDuration(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_init(long nativePtr, Object owner) { return 0; }

    public static boolean MediaFilter_abort(long nativePtr, Object owner) { return false; }

    public static int MediaFilter_setCropResolution(long nativePtr, Object owner, int x, int y) { return 0; }

    public static int MediaFilter_cancelReverseMedia(long nativePtr, Object owner) { return 0; }

    public static int MediaFilter_load(long nativePtr, Object owner, String sInFileName) { return 0; }

    public static int MediaFilter_setWatermark(long nativePtr, Object owner, String sInWatermarkFile, int x, int y, int nFilenameMaxLen, int nWatermarkWidth, float alpha, float angle) { return 0; }

    public static int MediaFilter_setCropTime(long nativePtr, Object owner, float t1, float t2) { return 0; }

    public static int MediaFilter_initOutFileWithoutEncode(long nativePtr, Object owner, String sInFileName) { return 0; }

    public static int MediaFilter_setMinEage(long nativePtr, Object owner, int x) { return 0; }

    public static long new_MediaFilter() { return 0; }

    public static int MediaFilter_setCropPos(long nativePtr, Object owner, int x, int y) { return 0; }

    public static void MediaFilter_setProgressListener(long nativePtr, Object owner, long listenerPtr, Object listener) { }

    public static int MediaFilter_setReverseInterval(long nativePtr, Object owner, float t1, float t2) { return 0; }

    public static int MediaFilter_setOutVideoFrameRate(long nativePtr, Object owner, float frameRate) { return 0; }

    public static int MediaFilter_initInFIle(long nativePtr, Object owner, String sInFileName) { return 0; }

    public static String MediaFilter_getcodecName(long nativePtr, Object owner, int nCodecId) { return null; }

    public static int MediaFilter_quickCropVideo(long nativePtr, Object owner, float t1, float t2) { return 0; }

    public static void MediaFilter_abortCombineMedia(long nativePtr, Object owner) { }

    public static int MediaFilter_setScaleModel(long nativePtr, Object owner, int x, int y, int nScaleWidthTo720, int nScaleHeightTo720) { return 0; }

    public static int MediaFilter_getNextResampleOutBufferSizeWithNextInputSize(long nativePtr, Object owner, int nInSize) { return 0; }

    public static int MediaFilter_setOutFileName(long nativePtr, Object owner, String sOutFileName) { return 0; }

    public static int MediaFilter_getFrameRGBASize(long nativePtr, Object owner, int[] nWidth, int[] nHeight) { return 0; }

    public static int MediaFilter_setReverseMedia(long nativePtr, Object owner, int x) { return 0; }

    public static int MediaFilter_getFrameRGBAData(long nativePtr, Object owner, float nTimePos, byte[] out) { return 0; }

    public static int MediaFilter_addConcatInVideo(long nativePtr, Object owner, String sInFileName) { return 0; }

    public static int MediaFilter_concatVideo(long nativePtr, Object owner, String sOutFileName, long nCreateDate) { return 0; }

    public static void MediaFilter_addCombineAudioSrcFile(long nativePtr, Object owner, String sInFilename, boolean bMuteSrcFile, float volume) { }

    public static int MediaFilter_combineMedia(long nativePtr, Object owner, String sInVideoFileName, String sInAudioFilName, String sOutFileName, long nCreateDate) { return 0; }

    public static void MediaFilter_initResample(long nativePtr, Object owner, int inSampleRate, int inChannels, int inFormat, int outSampleRate, int outChannels, int outFormat) { }

    public static int MediaFilter_getNextResampleOutBufferSizeWithNextInputSamples(long nativePtr, Object owner, int nInSamples) { return 0; }

    public static int MediaFilter_resample(long nativePtr, Object owner, byte[] in, int inSize, byte[] out, int[] outSize) { return 0; }

    public static int MediaFilter_convertAudio(long nativePtr, Object owner, String inputFile, String outputFile, int outSampleRate, int outChannels, int outFormat) { return 0; }

    public static int MediaFilter_cutVideo(long nativePtr, Object owner, String inputFile, String outputFile, float startTime, float lastTime) { return 0; }

    public static int MediaFilter_remuxStripMedia(long nativePtr, Object owner, String sOutFileName, String sInFileName, int stripVideo, long nCreateDate) { return 0; }

    public static int MediaFilter_setOutVideoBitrate(long nativePtr, Object owner, long bitrate) { return 0; }

    public static void MediaFilter_setNeedFillAudioTrack(long nativePtr, Object owner, boolean needFillAudioTrack) { }

    public static void MediaFilter_listener_set(long nativePtr, Object owner, long listenerPtr, Object listener) { }

    public static int MediaFilter_generateThumb(long nativePtr, Object owner, String sOutPicPath, String sInVideo, double[] timePos, long nVideoCreateTime, long nThumbWidth) { return 0; }

    public static void MediaFilterProgressListener_MediaFilterProgressCanceled(long nativePtr, Object owner, long mediaFilterPtr, Object mediaFilter) { }

    public static void MediaFilterProgressListener_MediaFilterProgressEnded(long nativePtr, Object owner, long mediaFilterPtr, Object mediaFilter) { }

    public static void delete_MediaFilterProgressListener(long nativePtr) { }

    public static void MediaFilterProgressListener_MediaFilterProgressBegan(long nativePtr, Object owner, long mediaFilterPtr, Object mediaFilter) { }

    public static void MediaFilterProgressListener_MediaFilterProgressChanged(long nativePtr, Object owner, long mediaFilterPtr, Object mediaFilter, double nCurPos, double nTargetPos) { }

    public static void delete_MTVideoTools(long nativePtr) { }

    public static long new_MTVideoTools() { return 0; }

    public static int MTVideoTools_qtFastStart(long nativePtr, Object owner, String path, String outPath) { return 0; }
}
