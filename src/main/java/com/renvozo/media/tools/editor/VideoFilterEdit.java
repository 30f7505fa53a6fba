/*
 * Implements the native-backed editing operations of VideoEditor by sending each one to a single
 * MediaFilter instance: opening a source, cutting or reversing it with parameters, concatenating
 * inputs, mixing audio, stripping streams, grabbing frames and resampling buffers. nativeOpen must
 * succeed before cut, reverse-file and release do any work, and it caches stream values that the
 * plain getters later return. Cut and reverse route a VideoSetParm through applyParams before
 * calling process on the filter. Watermark images and the temporary directory for combining are
 * written under the external cache directory. postProgressEvent turns integer event codes into
 * calls on the current VideoStateListener.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.renvozo.media.tools.filter.MediaFilter;
import com.renvozo.media.tools.utils.debug.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import media.loader.MediaToolsLoader;

class VideoFilterEdit extends VideoEditor {

    private static final String TAG = "VideoFilterEdit";

    static
    {
        // Runs once when the class is initialized, so the native libraries are loaded before any
        // instance can call CreateJniCallBack or the filter.
        MediaToolsLoader.loadLibraries();
    }

    // filter fields
    private boolean mFileOpened = false;
    /**
     * This one filter is used by every operation and is not reassigned in this class, so the null
     * checks further down never see null.
     */
    private MediaFilter mFilter = new MediaFilter();

    // counter used to name the watermark image files
    private int mWatermarkCount = 0;

    // media info read when the file is opened
    private int videoWidth;
    private int videoHeight;
    private long videoBitrate;
    private long videoDuration;
    private int videoRotation;

    /**
     * audioChannelCount and audioSampleRate are filled from getMediaShowWidth and
     * getMediaShowHeight, and nativeShowWidth and nativeShowHeight return them.
     */
    private int audioChannelCount;
    private int audioSampleRate;
    private long audioBitrate;
    private long audioDuration;

    /**
     * Shared by all instances; while true, postProgressEvent returns before notifying any
     * listener.
     */
    private static boolean sInfoSuppressed = false;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * getExternalCacheDir can return null when external storage is unavailable; nativeCombine and
     * addWatermark then throw IllegalStateException.
     */
    private final File mCacheDir;

    public VideoFilterEdit(Context context) {
        mCacheDir = context.getExternalCacheDir();
    }

    @Override
    protected boolean nativeCutVideo(VideoSetParm parm) {

        if (!mFileOpened) {
            Logger.b("[VideoFilterEdit]Cut video err, open file first!");
            return false;
        }
        final String outputPath = parm.outputPath;

        Logger.b("[VideoFilterEdit]Set out file name: " + outputPath);

        final long bitrate = parm.cutLength;
        mFilter.setOutVideoBitrate(bitrate);

        if(mFilter.setOutFileName(outputPath) < 0)
        {
            Logger.b("[VideoFilterEdit]Open out file err!");
            return false;
        }

        applyParams(parm);

        int ret = mFilter.process();

        // Only a return of exactly 0 counts as success, so positive codes from process are
        // reported as failure too.
        return ret == 0 ? true : false;
    }

    @Override
    protected int nativeReverseVideo(VideoSetParm parm) {
        applyParams(parm);
        int ret = mFilter.process();
        if (ret < 0) {
            Logger.b("[VideoFilterEdit]Reverse err!");
        }
        return ret;
    }

    @Override
    protected int nativeProcessVideo(VideoSetParm parm) {
        // Each non-null path is added as a concat input and null entries are skipped; nativeProbe
        // adds to the same filter inputs, and concatVideo then writes to parm.outputPath with a
        // fresh callback handle.
        java.util.List<String> waterMarkFiles = parm.watermarkPaths;
        for (String f : waterMarkFiles) {
            if (f != null) {
                Logger.b("[VideoFilterEdit]concatFile " + f);
                mFilter.addConcatInVideo(f);
            }
        }
        long hCallBack = CreateJniCallBack();
        return mFilter.concatVideo(parm.outputPath, hCallBack);
    }

    @Override
    protected void nativeAbort() {
        if (!mFileOpened) {
            Logger.b("[VideoFilterEdit]video not opened, abort");
        }
        mFilter.abort();
    }

    @Override
    protected void nativeRelease() {

        if (!mFileOpened) {
            Logger.b("[VideoFilterEdit]Cut video err, open file first!");
            return;
        }
        mFilter.close();
        Logger.c("[VideoFilterEdit]video close");
        mFileOpened = false;
    }

    /**
     * creat callback object
     */
    public native long CreateJniCallBack();

    @Override
    protected boolean nativeOpen(String path) {

        if (mFileOpened) {
            mFilter.close();
            mFileOpened = false;
        }
        Logger.a("[VideoFilterEdit]init");
        // create Callback
        long hCallBack = CreateJniCallBack();
        mFilter.init();

        File f = new File(path);
        if(!f.exists())
        {
            return mFileOpened;
        }
        try {
            mFileOpened = mFilter.open(path, hCallBack);

            if (mFileOpened) {
                // read stream info
                videoWidth = mFilter.getMediaRealWidth();
                videoHeight = mFilter.getMediaRealHeight();
                audioChannelCount = mFilter.getMediaShowWidth();
                audioSampleRate = mFilter.getMediaShowHeight();
                videoRotation = mFilter.getMediaRotate();
                videoBitrate = mFilter.getMediaVideoRate();
                audioBitrate = mFilter.getMediaAudioRate();

                videoDuration = mFilter.getVideoStreamDuration();
                audioDuration = mFilter.getAudioStreamDuration();

                Logger.a("[VideoFilterEdit]mVideoWidth " + videoWidth + " mVideoHeight " + videoHeight + "mRotation" + videoRotation
                        + "mVideoBitrate" + videoBitrate + "mAudioBitrate" + audioBitrate + "mediaduration " + mFilter.getMediaDuration());
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    protected int nativeVideoWidth() {
        return videoWidth;
    }

    @Override
    protected int nativeVideoHeight() {
        return videoHeight;
    }

    /**
     * nativeShowWidth and nativeShowHeight return the show width and height read at open, held in
     * the audio-named fields.
     */
    @Override
    protected int nativeShowWidth() {
        return audioChannelCount;
    }

    @Override
    protected int nativeShowHeight() {
        return audioSampleRate;
    }

    /**
     * nativeFrameCount returns the cached video stream duration, and nativeBitrate returns the
     * cached audio stream duration.
     */
    @Override
    protected long nativeFrameCount() {
        return videoDuration;
    }

    @Override
    protected long nativeBitrate() {
        return audioDuration;
    }

    /**
     * Unlike the cached getters, frame rate and duration are queried from the filter on every
     * call.
     */
    @Override
    protected float nativeFrameRate() {
        return mFilter.getAverFrameRate();
    }

    @Override
    protected double nativeDuration() {
        return mFilter.getMediaDuration();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        mFilter.setNeedFillAudioTrack(isPlaying);
    }

    @Override
    protected int nativeReverseFile(String name, int mediatype) {
        if (!mFileOpened) {
            Logger.b("[VideoFilterEdit]video not opened");
            return -1;
        }

        mFilter.setOutFileName(name);
        mFilter.setReverseMedia(mediatype);

        return mFilter.process();
    }

    @Override
    protected int nativeStrip(String source, String dest, int type) {
        // create Callback
        long hCallBack = CreateJniCallBack();
        return mFilter.remuxStripMedia(source, dest, type, hCallBack);
    }

    @Override
    protected int nativeStreamCount() {
        return mFilter.getStreamNum();
    }

    @Override
    protected String nativeCodecName(int decode) {
        return mFilter.getCodecName(decode);
    }

    @Override
    protected float[] nativeWaveform() {
        return mFilter.getConcatSegmentDuration();
    }

    @Override
    public void nativeSetFrameRegion(int streamer, int width, int height, int left, int top, int right) {
        if (mFilter != null) {
            mFilter.initResample(streamer, width, height, left, top, right);
        }
    }

    @Override
    public int nativeConvertFrame(byte[] in, int inputSize, byte[] out, int[] outputSize) {
        if (mFilter != null) {
            return mFilter.resample(in, inputSize, out, outputSize);
        } else {
            return -1;
        }
    }

    @Override
    public byte[] nativeExtractFrame(byte[] input, int inputSize, int[] outputSize) {
        if (mFilter == null) {
            return null;
        }
        int outSize = mFilter.getNextResampleOutBufferSizeWithNextInputSize(inputSize);
        if (outSize <= 0) {
            Logger.b("[VideoFilterEdit]getNextResampleOutBufferSizeWithNextInputSize failed");
            return null;
        }
        byte [] outBuffer = new byte[outSize];
        int sz = mFilter.resample(input, inputSize, outBuffer, outputSize);
        if (sz < 0 || outputSize[0] <= 0 || outputSize[0] > outSize) {
            Logger.b("[VideoFilterEdit]resample failed");
            return null;
        }
        return outBuffer;
    }

    @Override
    public int nativeCropVideo(String src, String dest, int option1, int option2, int option3) {
        if (mFilter != null) {
            return mFilter.convertAudio(src, dest, option1, option2, option3);
        } else {
            return -99;
        }
    }

    @Override
    public int nativeScaleVideo(String src, String dest, float start, float end) {
        if (mFilter != null) {
            return mFilter.cutVideo(src, dest, start, end);
        } else {
            return -99;
        }
    }

    @Override
    public int nativeGetTrackType(int trackIndex) {
        if (mFilter != null) {
            return mFilter.getNextResampleOutBufferSizeWithNextInputSize(trackIndex);
        } else {
            return -1;
        }

    }

    @Override
    public int nativeGetTrackFormat(int trackIndex) {
        if (mFilter != null) {
            return mFilter.getNextResampleOutBufferSizeWithNextInputSamples(trackIndex);
        } else {
            return -1;
        }
    }

    @Override
    protected int nativeProbe(String file) {
        if (file != null) {
            mFilter.addConcatInVideo(file);
            return 0;
        } else {
            Logger.b("[VideoFilterEdit]file name  null");
            return -1;
        }
    }

    @Override
    public void onRelease() {
        mFilter.abortCombineMedia();
    }

    @Override
    public void nativeFlush() {
    }

    @Override
    protected Bitmap nativeGetFrame(float timeSecond) {
        int[] arrW = new int[1];
        int[] arrH = new int[1];

        int size;

        size = mFilter.getFrameRGBASize(arrW, arrH);

        if(size <= 0)
        {
            Logger.b("[VideoFilterEdit]size is < 0");
            return null;
        }

        byte[] frameData = new byte[size];
        Logger.b("[VideoFilterEdit]size " + size);

        int ret = mFilter.getFrameRGBAData(timeSecond, frameData);
        if (ret < 0) {
            Logger.b("[VideoFilterEdit]Get frame data 2 Bimap null");
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(arrW[0], arrH[0],
                Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frameData));

        return bitmap;
    }

    @Override
    protected void nativeAddMusic(String path, boolean isLoop, float volume) {

        if (path == null) {
            Logger.b("[VideoFilterEdit]audio source file name is null");
            return;
        }
        mFilter.addCombineAudioSrcFile(path, isLoop, volume);
    }

    @Override
    protected int nativeCombine(String src, String dest) {
        // create Callback
        long hCallBack = CreateJniCallBack();

        File cacheDir = this.mCacheDir;
        if (cacheDir == null || !cacheDir.isDirectory()) {
            throw new IllegalStateException("doCombineMedia try to use cache dir but it can use for now.");
        } else {
            // make cache dir
            File dir = new File(cacheDir, "mmts" + System.currentTimeMillis());
            deleteRecursively(dir);

            if (!dir.exists() && !dir.mkdirs()) {
                Logger.b("[VideoFilterEdit]make temp file dir failed");
                return -1;
            } else {
                // The path passed to the filter ends with a separator.
                String tempDirPath = dir.getAbsolutePath() + File.separator;
                int result = mFilter.combineMedia(src, dest, tempDirPath, hCallBack);
                // delete the cache dir
                deleteRecursively(dir);
                return result;
            }
        }
    }

    @Override
    protected int nativeSplitVideo(String src, String dest, double[] timestamp, int num) {
        // create Callback
        long hCallBack = CreateJniCallBack();

        return mFilter.generateThumb(src, dest, timestamp, num, hCallBack);
    }

    @Override
    protected int nativeVideoRotation() {
        return videoRotation;
    }

    @Override
    protected boolean nativeHasAudioTrack() {
        return false;
    }

    @Override
    protected long nativeVideoStartTime() {
        return videoBitrate;
    }

    @Override
    protected long nativeFirstFrameTime() {
        return audioBitrate;
    }

    /* Pushes the crop, output size, time range, scale mode, reverse, edge size,
     * frame rate and watermark settings of the parameters into the filter. */
    private void applyParams(VideoSetParm parm) {

        // 视频裁剪
        {
            // Crop position is set only when both coordinates are non-negative, and crop size only
            // when both are positive, so negative or zero values leave those filter settings
            // untouched.
            if (parm.clipX >= 0 && parm.clipY >= 0) {
                mFilter.setCropPos(parm.clipX, parm.clipY);
            }
            if (parm.clipWidth > 0 && parm.clipHeight > 0) {
                mFilter.setCropResolution(parm.clipWidth, parm.clipHeight);
            }
            // A positive scaleY alone enables reverse mode 2 with the interval here; the later
            // reverse block sets them again only when scaleX is also non-negative.
            if (parm.scaleY > 0.0F) {
                mFilter.setReverseMedia(2);
                mFilter.setReverseInterval(parm.scaleX, parm.scaleY);
            }
        }
        // 输出视频尺寸
        {

            if (parm.outWidth > 0 && parm.outHeight > 0) {
                mFilter.setOutResolution(parm.outWidth, parm.outHeight);
            }
        }
        // 视频裁剪时间
        {
            // A non-positive clipEnd or Double.MAX_VALUE means up to the end, so it is replaced
            // with the media duration and written back into parm. For example, clipStart 2 and
            // clipEnd 0 with a duration of 10.5 gives setCropTime(2, 10.5).
            if (parm.clipEnd <= 0.f || parm.clipEnd == Double.MAX_VALUE) {
                parm.clipEnd = mFilter.getMediaDuration();
            }
            if (parm.clipStart >= 0.f && parm.clipEnd > 0.f) {
                mFilter.setCropTime((float) parm.clipStart, (float) parm.clipEnd);
            }
        }
        // 拉伸模式
        {
            // When any fill component is positive, setScaleModel is called with getCropType() and
            // then again below with the cropType field, so the filter receives two calls.
            if (parm.fillR > 0 || parm.fillG > 0 || parm.fillB > 0) {
                mFilter.setScaleModel(parm.getCropType(), parm.fillR, parm.fillG, parm.fillB);
            }
            mFilter.setScaleModel(parm.cropType, parm.fillR, parm.fillG, parm.fillB);
        }
        // 按比例倒放
        {
            if (parm.scaleX >= 0.0F && parm.scaleY > 0.0F) {
                mFilter.setReverseMedia(2);
                mFilter.setReverseInterval(parm.scaleX, parm.scaleY);
            }
        }
        // 最大尺寸
        {
            // This block must stay after the output-size block: a positive max size sets the
            // minimum edge and resets the output resolution to 0x0, replacing any outWidth and
            // outHeight set above.
            if (parm.getMaxSize() > 0) {
                mFilter.setMinEdge(parm.getMaxSize());
                mFilter.setOutResolution(0, 0);
            }
        }
        {
            // A positive playback speed is passed as the output video frame rate.
            if (parm.getPlaybackSpeed() > 0.) {
                mFilter.setOutVideoFrameRate(parm.getPlaybackSpeed());
            }
        }

        // Watermarks are written in list order, each taking the next file index from
        // mWatermarkCount.
        for (VideoSetParm.WatermarkItem watermark : parm.watermarks) {
            addWatermark(watermark.bitmap,
                    watermark.x,
                    watermark.y,
                    watermark.width,
                    watermark.height,
                    watermark.startTime,
                    watermark.duration);
        }
    }

    /**
     * The PNG name uses a per-instance counter that advances before the write, so watermarks get
     * watermark_0.png, watermark_1.png and so on, and a failed write still uses up its index.
     * Write errors are printed, not thrown. The filter receives the watermark only if the file
     * exists, with position and size truncated to int (12.7 becomes 12) and times narrowed to
     * float.
     */
    public void addWatermark(Bitmap bitmap,
                             float x,
                             float y,
                             float width,
                             float height,
                             double startTime,
                             double duration) {
        if (bitmap == null) {
            Logger.b("[VideoFilterEdit]WatermarkFile bitmap is null");
            return;
        }


        File cacheDir = this.mCacheDir;

        if (cacheDir == null || !cacheDir.isDirectory()) {
            throw new IllegalStateException("Water mark try to use cache dir but it can use for now.");
        } else {
            String fileName = "watermark_" + String.valueOf(mWatermarkCount) + ".png";
            mWatermarkCount++;

            File file = new File(cacheDir, fileName);

            // This is the same location as file, built as a string path for the filter.
            String fileNewPath = mCacheDir + "/" + fileName;

            try {
                FileOutputStream out = new FileOutputStream(fileNewPath);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.a("[VideoFilterEdit]WatermarkFile  " + fileNewPath + " x:" + x + "y:" + y + "w:" + width + "h:" + height
                    + "start:" + startTime + "duration " + duration);

            if (file.exists()) {
                mFilter.setWatermark(fileNewPath, (int) x, (int) y, (int) width, (int) height, (float) startTime, (float) duration);
            }
        }
    }

    public enum MTVideoImportSizeMode {
        MT_IMPORT_MAX_SIZE,
        MT_IMPORT_MIN_SIZE,
        MT_IMPORT_MIN_SIZE_MULTIPLE_16,
        MT_IMPORT_FREE
    }

    public enum MeiPaiWaterMarkType {
        WATERMARK_NONE,
        WATERMARK_TOP_LEFT,
        WATERMARK_TOP_RIGHT,
        WATERMARK_BOTTOM_LEFT,
        WATERMARK_BOTTOM_RIGHT
    }

    private void deleteRecursively(File dir) {
        // Deletes depth-first: files inside are removed before their directory, and a missing path
        // does nothing. If listFiles returns null, no children are removed before the directory
        // delete is attempted. All delete results are ignored.
        if (!dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        if (dir.isDirectory()) {
            File[] subFiles = dir.listFiles();
            if (subFiles != null) {
                for (File file : subFiles) {
                    deleteRecursively(file);
                }
            }
            dir.delete();
        }
    }

    /**
     * The listener is read under a class-wide lock shared by all instances and held only through a
     * weak reference. Callbacks run on the calling thread, outside the lock. Codes 1, 2, 3 and 4
     * map to finish, progress, abort and start, and any other code is ignored.
     */
    public void postProgressEvent(final int what,final double gap,final double duration) {
        if (sInfoSuppressed) {
            return;
        }

        final WeakReference<VideoStateListener> mWeakReferencelistener;
        synchronized (VideoFilterEdit.class) {
            if (getListener() == null) {
                Logger.g("[VideoFilterEdit]_postInfo getListener() == null return");
                return;
            }
            mWeakReferencelistener = new WeakReference(getListener());
        }

        if (what == 1) {
            if (mWeakReferencelistener.get() != null) {
                VideoFilterEdit.VideoStateListener videoListener =
                        mWeakReferencelistener.get();
                if (videoListener != null) {
                    videoListener.onFinish(VideoFilterEdit.this);
                }
            }
        } else if (what == 2) {
            if (mWeakReferencelistener.get() != null) {
                VideoFilterEdit.VideoStateListener videoListener =
                        mWeakReferencelistener.get();
                if (videoListener != null) {
                    // gap and duration are passed through unchanged only for progress events.
                    videoListener.onProgress(VideoFilterEdit.this, gap,duration);
                }
            }
        } else if (what == 3) {
            if (mWeakReferencelistener.get() != null) {
                VideoFilterEdit.VideoStateListener videoListener =
                        mWeakReferencelistener.get();
                if (videoListener != null) {
                    videoListener.onAbort(VideoFilterEdit.this);
                }
            }
        } else if (4 == what) {
            if (mWeakReferencelistener.get() != null) {
                VideoFilterEdit.VideoStateListener videoListener =
                        mWeakReferencelistener.get();
                if (videoListener != null) {
                    videoListener.onStart(VideoFilterEdit.this);
                }
            }
        }
    }
}
