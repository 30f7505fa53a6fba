/*
 * Abstract base for a file-based video engine: subclasses supply the native* hooks, and the public
 * methods wrap them with state checks, logging and error handling. A file must be opened with
 * openFile before most queries; while the shared opened flag is false, those queries return 0,
 * null or a cached value. close releases native state and clears the flag, and onRelease is a hook
 * callers invoke after it. Operations such as cutVideo, reverseVideo, processVideo and combine
 * take a VideoSetParm or paths, catch any Throwable from their hook, and turn its result into a
 * success flag. stripVideo, combine, processVideo and splitVideo do not check opened at all.
 */
package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;

import com.renvozo.media.tools.editor.util.Preconditions;
import com.renvozo.media.tools.utils.debug.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * <p/>
 * 影音工具抽象类<br>
 * 使用方法:<br>
 * 1.
 * 创建{@link VideoEditor}对象<br>
 * 2. openFile<br>
 * 3. do what you want
 * 4. close <br>
 */
public abstract class VideoEditor {
    private static final String logTag = "f";
    static final int LEVEL_1 = 1;
    static final int LEVEL_2 = 2;
    static final int LEVEL_3 = 3;
    static final int LEVEL_4 = 4;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_9 = 9;

    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_3 = 3;

    public interface VideoStateListener {
        public void onStart(VideoEditor editor);

        public void onProgress(VideoEditor editor, double percent, double currentTime);

        public void onFinish(VideoEditor editor);

        public void onAbort(VideoEditor editor);
    }

    /**
     * Stored only by setListener and read only by getListener. This class never invokes its
     * callbacks itself.
     */
    private VideoStateListener listener;

    // 状态值
    public final int stateIdle = 0;
    public final int stateRunning = 1;
    public final int statePaused = 2;

    /**
     * Public, and set by setOutputMode, which cutVideo calls with the VideoSetParm crop type.
     */
    public int outputMode = 0;

    /**
     * frameRate, bitrate and frameCount cache the last values read from the hooks. Their getters
     * return the cached value when no file is open, so numbers from an earlier file can appear
     * after close.
     */
    private float frameRate;
    private long bitrate;
    private long frameCount;
    private float displayScale;
    /**
     * Changed by setCutLength, and by cutVideo when the parameter's cutLength is positive;
     * otherwise it keeps its previous value.
     */
    private long cutLength;

    protected long startTime = 0;

    protected long endTime = 0;

    protected long maxTime = -1;
    protected float speed = 0;
    /**
     * 视频是否已经open
     */
    boolean opened = false;

    protected int errorCode = 0;

    /**
     * 是否反转
     */
    public boolean reversed;


    public boolean autoStop = false;


    /**
     * Calls nativeShowWidth only while a file is open; otherwise it logs and returns 0.
     * getShowHeight, getVideoWidth and getVideoHeight follow the same pattern.
     */
    public int getShowWidth() {
        int showWidth;
        if (opened) {
            showWidth = nativeShowWidth();
        } else {
            Logger.warn(logTag, "video not opened(getShowWidth())");
            showWidth = 0;
        }
        return showWidth;
    }

    public int getStreamCount() {
        if (opened) {
            return nativeStreamCount();
        } else {
            Logger.warn(logTag, "Get stream number ,but video not opened");
        }
        return 0;
    }

    /**
     * Returns null rather than 0 when closed.
     */
    public String getCodecName(int streamIndex) {
        if (opened) {
            return nativeCodecName(streamIndex);
        } else {
            Logger.warn(logTag, "Get codec name ,but video not opened");
        }
        return null;
    }

    protected abstract String nativeCodecName(int streamIndex);

    /**
     * Returns 0 when closed without logging a warning, unlike most other getters.
     */
    public long getVideoStartTime() {
        if (opened) {
            return nativeVideoStartTime();
        }
        return 0;
    }

    /**
     * A Throwable from nativeDuration is printed and swallowed, so a closed editor and a failing
     * hook both give 0, which isValid treats as invalid.
     */
    public double getDuration() {
        boolean isOpen = opened;
        double duration = 0;
        if (!isOpen) {
            Logger.warn(logTag, "video not opened");
            return 0;
        }
        try {
            duration = nativeDuration();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.debug(logTag, "duration " + duration);
        return duration;
    }

    public int getVideoHeight() {
        int videoHeight;
        if (opened) {
            videoHeight = nativeVideoHeight();
        } else {
            Logger.warn(logTag, "video not opened(getVideoHeight)");
            videoHeight = 0;
        }
        return videoHeight;
    }

    protected abstract int nativeVideoHeight();

    public long getCutLength() {
        return cutLength;
    }

    protected abstract double nativeDuration();

    /**
     * As in getDuration, a failing nativeVideoRotation gives 0, which cannot be told apart from an
     * unrotated video.
     */
    public int getVideoRotation() {
        boolean isOpen = opened;
        int videoRotation = 0;
        if (!isOpen) {
            Logger.warn(logTag, "video not opened(getVideoRotation)");
            return 0;
        }

        try {
            videoRotation = nativeVideoRotation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return videoRotation;
    }

    /**
     * Refreshes the cached frameCount while open. When closed, it returns the cached value, which
     * starts at 0.
     */
    public long getFrameCount() {
        if (opened) {
            frameCount = nativeFrameCount();
        } else {
            Logger.warn(logTag, "video not opened(getVideoHeight)");
        }
        return frameCount;
    }

    public int getVideoWidth() {
        int videoWidth;
        if (opened) {
            videoWidth = nativeVideoWidth();
        } else {
            Logger.warn(logTag, "video not opened [getVideoWidth()]");
            videoWidth = 0;
        }
        return videoWidth;
    }

    protected abstract int nativeVideoWidth();

    /**
     * Calls the hook directly without checking opened.
     */
    public boolean hasAudioTrack() {
        return nativeHasAudioTrack();
    }

    /**
     * 展示图片文件当前是否有效
     *
     * @return true 为有效状态
     */
    public boolean isValid() {
        // Width, height and duration must all be positive. Because && short-circuits, a zero width
        // skips the height and duration hooks.
        return opened && getVideoWidth() > 0 && getVideoHeight() > 0 && getDuration() > 0;
    }

    /**
     * 添加水印素材(bitmap)，须在视频open成功后调用，时间段为整个视频
     *
     * @param bitmap       素材的bitmap
     * @param x            水印左上角点x在视频中的位置
     * @param y            水印左上角点y在视频中的位置
     * @param outputWidth  水印在视频中的宽度
     * @param outputHeight 水印在视频中的高度
     */
    @Deprecated
    public void addWatermark(Bitmap bitmap, float x, float y, float outputWidth, float outputHeight) {
        // Guarded by Preconditions.checkState on opened, because the time range below needs the
        // duration of an open file.
        Preconditions.checkState(opened, "Set global watermark must be set after video open success~!");
        Watermark watermark = Watermark.createWatermark(bitmap, x, y, outputWidth, outputHeight);
        // The mark spans from 0 to the full length reported by getDuration.
        watermark.setTimeRange(0, getDuration());
        // Appended to the shared watermarks list, which grows with each call and is never cleared
        // in this class.
        watermarks.add(watermark);
    }

    public Bitmap getFrameAtTime(float timeAtMillisecond) {
        if (!opened) {
            Logger.warn(logTag, "Please open file first");
        }
        return nativeGetFrame(timeAtMillisecond);
    }


    /**
     * Open
     *
     * @param filePath 待编辑的本机文件路径
     * @return 是否执行OK
     */
    public boolean openFile(String filePath) {
        // A null path fails before any open file is closed.
        if (filePath == null) {
            return false;
        }
        boolean result = false;
        // Reopening closes the previous file first, so its native state is released before
        // nativeOpen replaces it.
        if (opened) {
            close();
        }
        // A missing file returns false. If a file was open before, it has already been closed
        // above, so the editor ends up closed.
        if (!new File(filePath).exists()) {
            return false;
        }
        try {
            // opened mirrors the hook's result. A Throwable from nativeOpen is printed and leaves
            // the editor closed.
            opened = nativeOpen(filePath);
            result = opened;
        } catch (Throwable e) {
            e.printStackTrace();
            opened = false;
        }
        return result;
    }

    protected abstract long nativeVideoStartTime();

    protected abstract int nativeShowWidth();

    protected abstract long nativeFrameCount();

    public void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    protected abstract int nativeStreamCount();

    protected abstract boolean nativeHasAudioTrack();

    protected abstract int nativeVideoRotation();

    /**
     * Takes an int, whereas cutVideo can store a long value from VideoSetParm directly.
     */
    public void setCutLength(int cutLength) {
        this.cutLength = cutLength;
    }

    /**
     * 倒放视频
     */
    public boolean reverseVideo(VideoSetParm args) {

        if (!opened) {
            Logger.warn(logTag, "video not opened[reverseVideo]");
            return false;
        }
        int result = -1;
        try {
            result = nativeReverseVideo(args);
            // reversed becomes true only when the result is 0, while any non-negative result
            // counts as success. So a positive result returns true with reversed false.
            if (result == 0) {
                this.reversed = true;
            } else {
                this.reversed = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If the hook throws, result stays -1 and false is returned; reversed keeps its old value.
        return result >= 0;

    }

    protected abstract int nativeReverseVideo(VideoSetParm args);


    /**
     * Returns 0 when closed, with no warning.
     */
    public long getFirstFrameTime() {
        if (opened) {
            return nativeFirstFrameTime();
        } else {
            return 0;
        }
    }

    protected abstract long nativeFirstFrameTime();

    /**
     * Get File Bitrate
     */
    public long getBitrate() {
        // Same caching as getFrameCount: the field keeps the last value read while open.
        if (opened) {
            bitrate = nativeBitrate();
        } else {
            Logger.warn(logTag, "video not opened(getVideoHeight)");
        }
        return bitrate;
    }

    protected abstract long nativeBitrate();

    public float getFrameRate() {
        if (opened) {
            frameRate = nativeFrameRate();
        } else {
            Logger.warn(logTag, "video not opened(getVideoHeight)");
        }
        return frameRate;
    }

    protected abstract float nativeFrameRate();


    /**
     * Get Video Waveform info
     */
    public float[] getWaveform() {
        // Calls nativeWaveform without checking opened.
        return nativeWaveform();
    }

    protected abstract float[] nativeWaveform();

    /**
     * Get video state listener
     *
     * @return listener
     */
    public VideoStateListener getListener() {
        return listener;
    }

    public int getOutputMode() {
        return outputMode;
    }


    protected abstract Bitmap nativeGetFrame(float timeSecond);


    public int getShowHeight() {
        int showHeight;
        if (opened) {
            showHeight = nativeShowHeight();
        } else {
            Logger.warn(VideoEditor.logTag, "video not opened[getShowHeight]");
            showHeight = 0;
        }
        return showHeight;
    }

    protected abstract int nativeShowHeight();

    protected abstract boolean nativeOpen(String filePath);

    protected abstract void nativeRelease();

    /**
     * Does nothing when no file is open, so repeated calls release native state at most once per
     * open.
     */
    public void close() {
        if (!opened) {
            return;
        }
        nativeRelease();
        opened = false;
    }

    /**
     * Release items when video close
     */
    public void onRelease() {
        // extended your self
    }

    public abstract void nativeSetFrameRegion(int left, int top, int width, int height, int outputWidth, int outputHeight);

    /**
     * 全局水印列表
     */
    ArrayList<Watermark> watermarks = new ArrayList<Watermark>(2);

    protected abstract boolean nativeCutVideo(VideoSetParm args);

    /**
     * Needs no open file. Only args' input path, outputPath and stripType are used. Only a result
     * of exactly 0 is success, and a caught Throwable gives false.
     */
    public boolean stripVideo(VideoSetParm args) {
        int result = -1;
        try {
            result = nativeStrip(args.getInputPath(), args.outputPath, args.stripType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result == 0;
    }

    protected abstract int nativeStrip(String infile, String outfile, int stripType);

    /**
     * 视频裁剪
     *
     * @param args 裁剪参数
     * @return true if success
     */
    public boolean cutVideo(VideoSetParm args) {
        boolean isOpen = opened;
        if (!isOpen) {
            Logger.warn(logTag, "video not opened(cutVideo)");
            return false;
        }
        boolean result = false;

        // A positive cutLength from args overrides the stored one; zero or a negative value leaves
        // the previous one.
        long cutLength = args.cutLength;
        if (cutLength > 0) {
            this.cutLength = cutLength;
        }
        int cropType = args.getCropType();
        // The crop type becomes the output mode before the output path is checked, so the mode
        // changes even when the call returns false.
        setOutputMode(cropType);
        // output error
        if (args.outputPath == null) {
            return false;
        }
        try {
            // A Throwable from the hook is printed and leaves result false.
            result = nativeCutVideo(args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public abstract int nativeScaleVideo(String in, String out, float width, float height);

    public abstract int nativeCropVideo(String in, String out, int crop_width, int crop_height, int buff_enable);


    /**
     * 视频处理接口
     */
    public boolean processVideo(VideoSetParm params) {

        // ret stays -1 if the hook throws, so a caught failure and a negative native code both
        // give false.
        int ret = -1;
        try {
            ret = nativeProcessVideo(params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret >= 0;

    }

    protected abstract int nativeProcessVideo(VideoSetParm params);


    public abstract byte[] nativeExtractFrame(byte[] data, int pixelFormat, int[] size);

    public abstract int nativeConvertFrame(byte[] data, int pixelFormat, byte[] output, int[] size);


    /**
     * 添加音乐，倍速为1
     *
     * @param path         音乐文件
     * @param useMusicTime 是否使用音乐的时间
     */
    public void addMusic(String path, boolean useMusicTime) {
        try {
            // Uses a fixed speed of 1f; the three-argument overload passes the given speed.
            // Neither overload checks opened, and errors are printed, not returned.
            nativeAddMusic(path, useMusicTime, 1f);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * @param path         音乐文件
     * @param useMusicTime 是否使用音乐的时间
     * @param speed        音乐倍速
     */
    public void addMusic(String path, boolean useMusicTime, float speed) {
        try {
            nativeAddMusic(path, useMusicTime, speed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected abstract void nativeAddMusic(String path, boolean useMusicTime, float speed);

    public void abort() {
        // Unlike the getters, a closed editor makes this throw IllegalStateException instead of
        // logging.
        if (!opened) {
            throw new IllegalStateException("Please open file first, then abort");
        }
        nativeAbort();
    }

    protected abstract void nativeAbort();

    public void onPlayingChanged(boolean isPlaying) {
    }

    /**
     * 合并文件
     *
     * @param fileSerial 合并列表
     * @return 是否成功
     */
    public boolean combine(String fileSerial, String out) {
        int ret = -1;
        try {
            // Negative results are logged as errors. Zero or positive means success, and a
            // Throwable leaves -1, so false is returned.
            ret = nativeCombine(fileSerial, out);
            if (ret < 0) {
                Logger.error("[" + logTag + "]JAVA combiner failed: " + ret);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret >= 0;
    }

    protected abstract int nativeCombine(String fileSerial, String out);


    /**
     * 解析文件信息
     */
    protected abstract int nativeProbe(String inPath);

    /**
     * 逆转视频
     *
     * @param inPath 输入视频
     */
    @Deprecated
    public boolean reverseVideoFile(String inPath, int mode) {
        if (!opened) {
            Logger.warn(logTag, "video not opened[reverseVideo]");
            return false;
        }
        int ret = -1;
        try {
            Logger.warn(logTag, inPath + "  doReverseVideo " + mode);
            ret = nativeReverseFile(inPath, mode);
            // Same rule as reverseVideo: reversed is set only on 0, while any non-negative value
            // is success.
            if (ret == 0) {
                this.reversed = true;
            } else {
                this.reversed = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret >= 0;
    }

    /**
     * 逆转视频接口
     *
     * @param inPath 输入视频
     */
    protected abstract int nativeReverseFile(String inPath, int mode);

    /**
     * 设置添加监听器
     *
     * @param listener
     */
    public void setListener(VideoStateListener listener) {
        this.listener = listener;
    }

    /**
     * 切割视频
     *
     * @param inFile    原文件
     * @param outPath   输出路径
     * @param splitTime 切割视频时间
     * @param maxFrames 可输出最大帧数
     * @return 切割信息
     */
    protected abstract int nativeSplitVideo(String inFile, String outPath, double[] splitTime, int maxFrames);

    /**
     * @return true if split ok
     */
    public boolean splitVideo(String inFile, String outPath, double[] splitTime, int maxFrames) {
        // There is no try/catch here, so unlike the other operations a Throwable from
        // nativeSplitVideo reaches the caller. There is no open check either.
        int result = nativeSplitVideo(inFile, outPath, splitTime, maxFrames);
        return result >= 0;
    }

    public abstract int nativeGetTrackType(int type);

    public abstract int nativeGetTrackFormat(int type);

    public abstract void nativeFlush();

}
