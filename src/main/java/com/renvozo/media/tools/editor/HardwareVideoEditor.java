/*
 * Cuts a time range out of a video with Android MediaCodec, re-renders each decoded frame through
 * a transform matrix with watermarks, and passes frames and audio samples to a VideoWriter.
 * nativeOpen reads the source metadata into fields, and nativeCutVideo copies the cut parameters
 * into more fields before running FallbackCodecTask on its own thread and joining it. The task
 * calls transcodeRange, which sizes the output, seeks to a key frame, sets up the sample source
 * and decoder, and hands the loop to pumpFrames. When that hardware path throws, the task reruns
 * the cut with VideoFilterEdit using the static currentParams, and CancelWatcher forwards aborts
 * to it. Most other native operations throw RuntimeException.
 */
package com.renvozo.media.tools.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.opengl.Matrix;
import android.os.Environment;

import com.renvozo.media.tools.editor.source.DataSource;
import com.renvozo.media.tools.editor.source.SampleSource;
import com.renvozo.media.tools.utils.KeyFremePtsExtractor;
import com.renvozo.media.tools.utils.debug.Logger;
import com.renvozo.media.tools.utils.system.SystemUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * MediaCodec, which this class is built on, first appeared in API level 16.
 */
@TargetApi(16)
class HardwareVideoEditor extends VideoEditor {

    private final static boolean DEBUG_FLAG           = false;
    private final static boolean VERBOSE_FLAG         = false;

    private static final String TAG = "VideoEditorHardware";

    private static final int MODE_NONE  = 0;
    private static final int MODE_SCALE = 1;

    /**
     * Capacity of each audio SampleBuffer in pumpFrames: 0x800 is 2048 bytes.
     */
    private static final int BUFFER_SIZE = 0x800;

    /**
     * Given to setCutLength in the constructor; getCutLength later supplies the encoder bitrate to
     * VideoWriter.
     */
    private static final int DEFAULT_BITRATE = 4000000;

    private static final File EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory();

    private Context context;
    private String  sourcePath, outputPath;

    /**
     * Set in nativeCutVideo from the requested output size, or from the shown frame size when that
     * request is not positive in both dimensions.
     */
    private int     sourceWidth, sourceHeight;
    /**
     * Size of the clip rectangle; equals the shown frame size when the parameters give no clip.
     */
    private int     outputWidth, outputHeight;
    /**
     * Decoded frame size as read in nativeOpen, before rotation is applied.
     */
    private int     videoWidth, videoHeight;
    /**
     * Degrees from the probe; 90 and 270 swap the shown width and height.
     */
    private int     rotation = 0;  // rotate angle!
    /**
     * Top-left corner of the clip rectangle in shown-frame coordinates.
     */
    private int     offsetX, offsetY;
    /**
     * Target length for the short side in output mode 2, from params.getMaxSize().
     */
    private int     baseSize;
    /**
     * Copied from the parameters' fillR, fillG and fillB fields at the start of each cut.
     */
    int             colorFormat, bitrateMode, frameDelay, frameSkip;
    private double  durationSec;
    /**
     * Holds the probe's getFrameCount() value; returned by nativeFrameCount and compared against
     * 90% of the video time in pumpFrames.
     */
    private long    durationUs;
    /**
     * Holds the probe's getBitrate() value; returned by nativeBitrate and used as the 10% and 90%
     * thresholds on the last audio timestamp in pumpFrames.
     */
    private long    audioDurationUs;
    VideoWriter     videoWriter;

    /**
     * Passed to SampleSource and caps how many tracks transcodeRange selects.
     */
    private final int maxInputTracks = 2;
    private final int minInputTracks = 1;
    /**
     * Set by nativeAbort while a cut runs; the pumpFrames loop, the fallback task and
     * CancelWatcher all poll it.
     */
    boolean fallbackRequested = false;

    private boolean running = false;

    /**
     * Filled by computeOutputSize through computeTransform and passed to surface.render for every
     * frame.
     */
    private float[] transformMatrix = new float[16];
    ArrayList<Watermark> cutWatermarks;
    private long trackBitrate = 0;
    private float videoFrameRate = 0.00f;
    /**
     * Bit 1 marks the audio track as finished and bit 2 the video track; decoding stops once
     * endedTracks equals trackMask, the set of selected tracks.
     */
    private int endedTracks = 0;
    private int trackMask = 0;
    /**
     * Half the output frame interval at the given speed; for speed 30 it is 1000000 / 30 / 2 =
     * 16666 µs, and pumpFrames steps timestamps by twice that.
     */
    private long halfFrameIntervalUs;

    /**
     * Static, so shared by every instance: true after the software fallback has run and false
     * after a hardware success, which tells nativeCutVideo who reports the result.
     */
    private static boolean softwareFallbackActive = false;
    /**
     * Static copy of the last parameters given to nativeCutVideo, read by the fallback editor.
     */
    private static VideoSetParm currentParams = null;

    /**
     * Runs one hardware cut on its own thread and, if it throws, repeats the cut in software with
     * VideoFilterEdit, acting as that editor's listener so its callbacks reach the owner's
     * listener with the owner as source. Any failure that the fallback does not recover is kept in
     * error for runCodecTest to rethrow on the caller's thread.
     */
    static class FallbackCodecTask implements Runnable, VideoEditor.VideoStateListener {

        private HardwareVideoEditor owner;
        private Throwable error;
        private Context context;
        private String sourcePath;
        /**
         * In seconds; endTime is already clamped to the source duration by nativeCutVideo.
         */
        private double startTime, endTime;

        /**
         * Created only on the fallback path; CancelWatcher reads it to abort the software run.
         */
        VideoFilterEdit editor = null;

        private FallbackCodecTask(HardwareVideoEditor editor, Context context) {
            owner = editor;
            this.context = context;
        }

        @Override
        public void onFinish(VideoEditor videoEditor) {
            // Forwards the software editor's finish with the owner as the source.
            if (owner.getListener() != null) {
                owner.getListener().onFinish(owner);
            }
        }

        @Override
        public void onAbort(VideoEditor videoEditor) {
            // Forwards the abort, then releases the software editor if one was created.
            if (owner.getListener() != null) {
                owner.getListener().onAbort(owner);
            }

            if (editor != null) {
                editor.onRelease();
            }
        }

        @Override
        public void run() {
            boolean result = false;

            try {
                // When the owner's autoStop flag is set, this throw sends control straight into
                // the fallback branch.
                if (owner.autoStop) {
                    throw new Throwable("TEST: Hardware to software");
                }

                owner.transcodeRange(sourcePath, startTime, endTime);
                // After an abort the encoder is not drained with end of stream, but the writer is
                // still released.
                if (!owner.fallbackRequested) {
                    owner.videoWriter.drainEncoder(true);
                }
                owner.videoWriter.release();

                // Marks the hardware path as successful so nativeCutVideo reports the result
                // itself.
                softwareFallbackActive = false;
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.info("[VideoEditorHardware]Hardware encoder fail! Try to encode with FFmpeg!");

                // No software retry after an abort; the failure then only leads to the cleanup
                // below.
                if (!owner.fallbackRequested) {
                    editor = new VideoFilterEdit(context);
                    editor.setListener(this);
                    // The owner's sourcePath is the input file; this task's own sourcePath holds
                    // the output path passed in by nativeCutVideo.
                    boolean opened = editor.openFile(owner.sourcePath);

                    // One-element array shared with CancelWatcher as a stop flag the watcher can
                    // see change.
                    boolean[] run = new boolean[]{true};
                    Thread mChecker = new Thread(new CancelWatcher(this, run));
                    if (opened) {
                        mChecker.start();
                        // Blocks until the software cut ends, while the watcher polls for an
                        // abort.
                        result = editor.cutVideo(currentParams);
                        if (!result) {
                            Logger.info("[VideoEditorHardware]VideoEditorAny cut fail! Please check media file format!");
                        }
                        // Set once the fallback has run, whether or not cutVideo succeeded, so
                        // nativeCutVideo leaves listener reporting to the fallback's callbacks.
                        softwareFallbackActive = true;
                    }

                    // Clearing the flag ends the watcher's loop and the interrupt wakes it from
                    // its 100 ms sleep.
                    run[0] = false;
                    mChecker.interrupt();

                    if (opened) {
                        editor.close();
                    }
                }

                // With no successful fallback, the partial output file (this task's sourcePath) is
                // deleted and the original throwable is kept for runCodecTest.
                if (!result) {
                    File file = new File(sourcePath);
                    if (file.exists()) {
                        file.delete();
                    }

                    error = e;
                }
            }
        }

        /**
         * Runs the task on a thread named "codec test" and joins it, so the call is synchronous
         * for nativeCutVideo. A stored error is rethrown unchecked through sneakyThrow, checked
         * types included.
         */
        public static void runCodecTest(
                HardwareVideoEditor editor,
                Context context,
                String sourcePath,
                double startTime,
                double endTime) {
            try {
                FallbackCodecTask worker = new FallbackCodecTask(editor, context);
                worker.sourcePath = sourcePath;
                worker.startTime = startTime;
                worker.endTime = endTime;

                Thread surf = new Thread(worker, "codec test");
                surf.start();
                surf.join();

                Throwable error = worker.error;
                if (error != null) {
                    throw error;
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onProgress(VideoEditor videoEditor, double progress, double duration) {
            if (owner.getListener() != null) {
                // Clamps progress so the listener never sees more than the full duration.
                if (progress > duration) progress = duration;
                owner.getListener().onProgress(owner, progress, duration);
            }
        }

        @Override
        public void onStart(VideoEditor videoEditor) {
            if (owner.getListener() != null) {
                owner.getListener().onStart(owner);
            }

            if (editor != null) {
                editor.onRelease();
            }
        }

    }

    /**
     * Watches a software fallback while it runs: an abort requested on the owner aborts the
     * fallback editor too. It ends when run[0] turns false or the thread is interrupted.
     */
    static class CancelWatcher implements Runnable {
        private final FallbackCodecTask task;
        private final boolean[] run;

        CancelWatcher(FallbackCodecTask task, boolean[] run) {
            this.task = task;
            this.run = run;
        }

        @Override
        public void run() {
            try {
                while (run[0]) {
                    // Polls every 100 ms; aborts the software editor at most once and then exits.
                    if (task.owner.fallbackRequested && task.editor != null) {
                        task.editor.abort();
                        return;
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // stopped by the task
            }
        }
    }

    HardwareVideoEditor(Context context) {
        this.context = context;
        // Capacity 2 is only an initial size; nativeCutVideo adds one watermark per parameter
        // item.
        cutWatermarks = new ArrayList<Watermark>(2);
        // Stores DEFAULT_BITRATE; transcodeRange reads it back with getCutLength as the encoder
        // bitrate.
        setCutLength(DEFAULT_BITRATE); // default
    }

    @Override
    protected String nativeCodecName(int track) {
        // No codec names are reported by the hardware path.
        return null;
    }

    @Override
    protected int nativeProbe(String infile) {
        // Operations the hardware path does not offer throw RuntimeException at once, as in most
        // methods below.
        throw new RuntimeException("Hardware video Concat not support, Try software FFmpeg concat version");
    }

    @Override
    protected void nativeAddMusic(String path, boolean preciselyMatch, float dbGain) {
        throw new RuntimeException("Hardware video Combine not support, Try software FFmpeg concat version");
    }

    @Override
    public void nativeFlush() {
        throw new RuntimeException("Hardware video Combine not support, Try software FFmpeg concat version");
    }

    @Override
    public void nativeSetFrameRegion(int x, int y, int width, int height, int maxWidth, int maxHeight) {
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int nativeConvertFrame(byte[] i420Input, int inputFormat, byte[] rgbaOutput, int[] info) {
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public byte[] nativeExtractFrame(byte[] i420Input, int height, int[] info) {
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    /**
     * Builds crop-type-1 parameters that keep the full shown frame, scale it by sw and sh, and
     * write a frame of the shown size to outfile. Returns 0 when cutVideo succeeds, and -1 when
     * the file cannot be opened or cutVideo returns false.
     */
    @Override
    public int nativeScaleVideo(String infile, String outfile, float sw, float sh) {
        if (!openFile(infile))
            return -1;

        VideoSetParm param = new VideoSetParm();
        param.setCropType(1);
        param.setClipRegion(0, 0, getShowWidth(), getShowHeight(), sw, sh);
        param.setOutputSize(outfile, getShowWidth(), getShowHeight());

        return cutVideo(param) ? 0 : -1;
    }

    @Override
    public int nativeCropVideo(String infile, String outfile, int cropX, int cropY, int cropType) {
        throw new RuntimeException("Hardware video convertAudio not support, Try software FFmpeg concat version");
    }

    @Override
    protected int nativeStrip(String infile, String outfile, int type) {
        throw new RuntimeException("Hardware video strip not support, Try software FFmpeg Strip version");
    }

    /**
     * Probes infile with the scale array; an exception is printed and dropped, and 0 is returned
     * in every case.
     */
    @Override
    protected int nativeSplitVideo(String infile, String outfile, double[] scale, int format) {

        MediaProbe mediaProbe = new MediaProbe();
        try {
            mediaProbe.probe(infile, scale);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    protected int nativeReverseFile(String srcFileName, int type) {
        throw new RuntimeException("Hardware video reverse has not been done yet! Try software FFmpeg reverse version");
    }

    @Override
    protected int nativeReverseVideo(VideoSetParm params) {
        throw new RuntimeException("Hardware video reverse has not been done yet! Try software FFmpeg reverse version");
    }

    @Override
    protected int nativeProcessVideo(VideoSetParm params) {
        throw new RuntimeException("Hardware video Concat not support, Try software FFmpeg concat version");
    }

    /**
     * Copies the parameters into fields, builds the watermarks, clamps the end time, then runs the
     * cut synchronously through FallbackCodecTask. Returns whether the output file exists, or
     * false for a null parameter object. When the cut was not aborted, a failure or a missing file
     * ends in an unchecked "Do cut video fail!" exception rather than a false return.
     */
    @Override
    protected boolean nativeCutVideo(VideoSetParm params) {
        if (params == null) {
            return false;
        }
        currentParams = params;
        cutWatermarks.clear();
        boolean result = false;

        try {
            // The requested output size is used only when both dimensions are positive.
            if (params.outHeight > 0 && params.outWidth > 0) {
                sourceWidth = params.outWidth;
                sourceHeight = params.outHeight;
            } else {
                sourceWidth = getShowWidth();
                sourceHeight = getShowHeight();
            }
            // A clip of 0 by 0 means the whole shown frame, which makes computeTransform take its
            // no-crop branch when the offsets are zero too.
            if ((params.clipWidth == 0) && (params.clipHeight == 0)) {
                outputWidth = getShowWidth();
                outputHeight = getShowHeight();
            } else {
                outputWidth = params.clipWidth;
                outputHeight = params.clipHeight;
            }
            offsetX = params.clipX;
            offsetY = params.clipY;

            outputPath = params.outputPath;

            if (getListener() != null) {
                getListener().onFinish(this);
            }

            // running enables nativeAbort; clearing fallbackRequested keeps an abort from an
            // earlier cut from ending this one.
            running = true;
            fallbackRequested = false;

            logMessage("ready to add watermark");
            //初始化WaterMark
            for (VideoSetParm.WatermarkItem wmArg : params.watermarks) {
                Logger.info("[VideoEditorHardware]originWatermarks x " + wmArg.x + "y" + wmArg.y);
                Watermark watermark = Watermark.createWatermark(wmArg.bitmap, wmArg.x, wmArg.y,
                        wmArg.width, wmArg.height, wmArg.startTime, wmArg.duration);
                // timeOffset and maxDuration are static on Watermark, so every watermark shares
                // the clip start and end written here.
                Watermark.timeOffset = params.clipStart;
                Watermark.maxDuration = params.clipEnd;
                cutWatermarks.add(watermark);
            }

            // A clipEnd of 0 or past the source means the full duration: with 12.5 s of video,
            // clipEnd 20 gives 12.5 and clipEnd 8 gives 8.
            double endTime = durationSec;
            if (params.clipEnd > durationSec || params.clipEnd == 0) {
                endTime = durationSec;
            } else {
                endTime = params.clipEnd;
            }

            // The crop type picks the sizing rule in computeOutputSize and computeTransform: 1
            // fits the clip's aspect ratio inside the source size, 2 scales to baseSize, and any
            // other value keeps the source size.
            outputMode = params.getCropType();
            bitrateMode = params.fillR;
            frameDelay = params.fillG;
            frameSkip = params.fillB;
            baseSize = params.getMaxSize();

            // speed is replaced only for values above 1; halfFrameIntervalUs is set only here.
            if (params.getPlaybackSpeed() > 1.0f) {
                speed = params.getPlaybackSpeed();
                halfFrameIntervalUs = (long) (1000000f / speed / 2f);
            }

            // computeOutputSize treats an errorCode of 90 or 270 as a rotation that swaps the
            // source aspect ratio.
            if (params.getMode() > 0) {
                errorCode = params.getMode();
            }

            // Returns only after the task thread ends, and rethrows an unrecovered hardware
            // failure.
            FallbackCodecTask.runCodecTest(this, context, outputPath, params.clipStart, endTime);

            // Success is judged by the output file existing after the run.
            File file = new File(outputPath);
            result = file.exists();

            // once the software fallback has taken over, it reports through its own listener
            if (!softwareFallbackActive) {
                if (getListener() != null) {
                    if (fallbackRequested) {
                        getListener().onStart(this);
                    } else {
                        getListener().onAbort(this);
                    }
                }
            }
        } catch (Throwable e) {
            // The exception is swallowed only for an aborted cut; otherwise a generic failure
            // replaces it.
            e.printStackTrace();
            if (!fallbackRequested) {
                throw sneakyThrow(new Exception("Do cut video fail!"));
            }
            result = false;
        } finally {
            // A throw from this finally replaces any exception already in flight, so callers only
            // see "Do cut video fail!".
            if (!result && !fallbackRequested) {
                throw sneakyThrow(new Exception("Do cut video fail!"));
            }
            running = false;
        }

        return result;
    }

    @Override
    protected void nativeAbort() {
        // An abort outside a running cut is ignored, and nativeCutVideo clears the flag when the
        // next cut starts.
        if (running) {
            fallbackRequested = true;
        }
    }

    @Override
    protected void nativeRelease() {

    }

    @Override
    protected long nativeBitrate() {
        return audioDurationUs;
    }

    @Override
    protected float nativeFrameRate() {
        return videoFrameRate;
    }

    @Override
    protected long nativeFirstFrameTime() { return 0; }

    @Override
    protected int nativeShowHeight() {

        // A frame stored as 1920 x 1080 with rotation 90 shows 1080 wide and 1920 high.
        if (rotation == 90 || rotation == 270) {
            return videoWidth;
        } else {
            return videoHeight;
        }
    }

    @Override
    protected int nativeShowWidth() {
        if (rotation == 90 || rotation == 270) {
            return videoHeight;
        } else {
            return videoWidth;
        }
    }

    @Override
    protected double nativeDuration() {
        return durationSec;
    }

    @Override
    protected int nativeVideoHeight() {
        return videoHeight;
    }

    @Override
    protected int nativeVideoRotation() {
        return rotation;
    }

    @Override
    protected long nativeFrameCount() {
        return durationUs;
    }

    @Override
    protected int nativeVideoWidth() {
        return videoWidth;
    }

    @Override
    protected int nativeStreamCount() {
        return -1;
    }

    @Override
    protected float[] nativeWaveform() {
        return null;
    }

    @Override
    protected int nativeCombine(String concatFileName, String outputFile) {
        throw new RuntimeException("Hardware video combine media not support, Try software FFmpeg concat version");
    }

    @Override
    public int nativeGetTrackFormat(int trackIndex) {
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int nativeGetTrackType(int trackIndex) {
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    protected long nativeVideoStartTime() {
        return trackBitrate;
    }

    @Override
    protected boolean nativeHasAudioTrack() {
        return !running;
    }

    @Override
    protected Bitmap nativeGetFrame(float sec) {
        throw new RuntimeException("Hardware video get video frame not support, Try software FFmpeg get video frame version");
    }

    /**
     * Probes the file with a temporary VideoFilterEdit, copies its metadata into fields, then
     * closes and releases it. Fails when width, height or duration is zero, and records sourcePath
     * only when the probe succeeds.
     */
    @Override
    protected boolean nativeOpen(String infile) {

        VideoFilterEdit tmp = new VideoFilterEdit(context);
        if (!tmp.openFile(infile)) {
            Logger.info("[VideoEditorHardware]Open file error!:" + infile);
            return false;
        }

        rotation = tmp.getVideoRotation();
        videoHeight = tmp.getVideoHeight();
        videoWidth = tmp.getVideoWidth();
        durationSec = tmp.getDuration();
        durationUs = tmp.getFrameCount();
        audioDurationUs = tmp.getBitrate();
        trackBitrate = tmp.getVideoStartTime();
        videoFrameRate = tmp.getFrameRate();
        tmp.close();
        tmp.onRelease();

        logMessage("Message : " + videoWidth + " : " + videoHeight + " : " + durationSec + " " + rotation);

        if (videoWidth == 0 || videoHeight == 0 || durationSec == 0) {
            return false;
        } else {
            sourcePath = infile;
            return true;
        }
    }

    @Override
    public void onRelease() {
        // The writer exists only after transcodeRange has created one.
        if (videoWriter != null) {
            videoWriter.release();
        }
    }

    private static void logMessage(String string) {
        Logger.debug("[" + TAG + "]" + string);
    }

    /**
     * Rotates the matrix about the z axis by the given degrees.
     */
    private void rotateMatrix(float[] matrix, int rotation) {
        Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
    }

    /**
     * Fills outMatrix with the texture transform used when each frame is rendered. With no crop,
     * it starts from identity and applies the mode's scale, rotating to the decoded orientation
     * first for 90 and 270. With a crop, it moves the clip rectangle into the decoded orientation
     * and builds a matrix that maps that rectangle onto the whole output. With a zero input size
     * it leaves the identity.
     */
    private void computeTransform(int inWidth, int inHeight, float[] outMatrix, int rotation) {
        if ((offsetX == 0) && (offsetY == 0) && (outputWidth == getShowWidth()) && (outputHeight == getShowHeight())) {
            int matrixRotation = rotation;
            //调整大小和旋转角度
            if (outMatrix != null) {
                Matrix.setIdentityM(outMatrix, 0);
                if (outputMode == 1) {
                    if (SystemUtils.ignoreVideoRotation) {
                        matrixRotation = 0;
                    }
                    if (matrixRotation == 90 || matrixRotation == 270) {
                        rotateMatrix(outMatrix, -matrixRotation);
                        // For 90 and 270 the per-axis factors are swapped because the matrix has
                        // already been turned to the decoded orientation.
                        Matrix.scaleM(outMatrix, 0, ((float) inHeight) / sourceHeight, ((float) inWidth) / sourceWidth, 1);
                    } else {
                        Matrix.scaleM(outMatrix, 0, ((float) inWidth) / sourceWidth, ((float) inHeight) / sourceHeight, 1);
                    }
                } else if (outputMode == 2) {
                    if (SystemUtils.ignoreVideoRotation) {
                        matrixRotation = 0;
                    }
                    if (matrixRotation == 90 || matrixRotation == 270) {
                        rotateMatrix(outMatrix, -matrixRotation);
                        // Mode 2 uses one factor on both axes, so the picture keeps its aspect
                        // ratio.
                        if (inHeight == baseSize) {
                            Matrix.scaleM(outMatrix, 0, (float) inHeight / baseSize, (float) inHeight / baseSize, 1);
                        } else {
                            Matrix.scaleM(outMatrix, 0, (float) inWidth / baseSize, (float) inWidth / baseSize, 1);
                        }
                    } else {
                        if (inHeight != baseSize) {
                            Matrix.scaleM(outMatrix, 0, (float) inWidth / baseSize, (float) inWidth / baseSize, 1);
                        } else {
                            Matrix.scaleM(outMatrix, 0, (float) inHeight / baseSize, (float) inHeight / baseSize, 1);
                        }
                    }
                }
            }
            // Turns back by the full rotation after the scale, so the scale acts in the rotated
            // frame.
            if (matrixRotation == 90 || matrixRotation == 270) {
                Matrix.rotateM(outMatrix, 0, rotation, 0, 0, 1);
            }
            return;
        }
        if (inWidth != 0 && inHeight != 0 && outMatrix != null) {
            float vWidth = inWidth, vHeight = inHeight;
            float tempWidth, tempHeight;

            if (vWidth * 1f / vHeight > outputWidth * 1f / outputHeight) {
                int scaledWidth = outputWidth * inHeight / outputHeight;
                tempWidth = vHeight / outputHeight;
                tempHeight = tempWidth;
            } else {
                float scaledHeight = outputHeight * inWidth / outputWidth;
                tempWidth = vWidth / outputWidth * (getShowWidth() / outputWidth);
                tempHeight = scaledHeight / outputHeight * (getShowHeight() / outputHeight);
            }
            // crop rectangle and frame size in the decoded (unrotated) orientation
            float tempOffsetX, tempOffsetY, tempOutputWidth, tempOutputHeight, frameWidth, frameHeight;
            if (SystemUtils.ignoreVideoRotation) {
                tempOffsetX = offsetX;
                tempOffsetY = offsetY;
                tempOutputWidth = outputWidth;
                tempOutputHeight = outputHeight;
                frameWidth = getShowWidth();
                frameHeight = getShowHeight();
            } else if (rotation == 90) {
                // For 90 degrees the clip is turned into decoded coordinates: a 1080 x 1920 shown
                // frame with offset (100, 200) and a 500 x 800 clip becomes an 800 x 500 rectangle
                // at (200, 1080 - 500 - 100 = 480) in a 1920 x 1080 frame.
                tempOutputWidth = outputHeight;
                tempOutputHeight = outputWidth;
                tempOffsetX = offsetY;
                tempOffsetY = getShowWidth() - outputWidth - offsetX;
                frameWidth = getShowHeight();
                frameHeight = getShowWidth();
            } else if (rotation == 180) {
                tempOutputWidth = outputWidth;
                tempOutputHeight = outputHeight;
                // For 180 degrees the rectangle is mirrored on both axes: in a 1920 x 1080 frame,
                // offset (100, 50) with a 400 x 300 clip becomes (1420, 730).
                tempOffsetX = getShowWidth() - offsetX - outputWidth;
                tempOffsetY = getShowHeight() - offsetY - outputHeight;
                frameWidth = getShowWidth();
                frameHeight = getShowHeight();
            } else if (rotation == 270) {
                tempOutputWidth = outputHeight;
                tempOutputHeight = outputWidth;
                // For 270 degrees the axes swap the other way, so the mirrored offset falls on x
                // instead of y.
                tempOffsetX = getShowHeight() - outputHeight - offsetY;
                tempOffsetY = offsetX;
                frameWidth = getShowHeight();
                frameHeight = getShowWidth();
            } else {
                tempOffsetX = offsetX;
                tempOffsetY = offsetY;
                tempOutputWidth = outputWidth;
                tempOutputHeight = outputHeight;
                frameWidth = getShowWidth();
                frameHeight = getShowHeight();
            }
            if (outputMode == 1) {
                if (SystemUtils.ignoreVideoRotation) {
                    rotation = 0;
                }
                if (rotation == 90 || rotation == 270) {
                    Matrix.scaleM(outMatrix, 0, tempHeight / sourceHeight, tempWidth / sourceWidth, 1);
                } else {
                    Matrix.scaleM(outMatrix, 0, tempWidth / sourceWidth, tempHeight / sourceHeight, 1);
                }
            } else if (outputMode == 2) {
                if (SystemUtils.ignoreVideoRotation) {
                    rotation = 0;
                }
                if (rotation == 90 || rotation == 270) {
                    if (inHeight == baseSize) {
                        Matrix.scaleM(outMatrix, 0, tempHeight / baseSize, tempHeight / baseSize, 1);
                    } else {
                        Matrix.scaleM(outMatrix, 0, tempWidth / baseSize, tempWidth / baseSize, 1);
                    }
                } else {
                    if (inHeight == baseSize) {
                        Matrix.scaleM(outMatrix, 0, tempWidth / baseSize, tempWidth / baseSize, 1);
                    } else {
                        Matrix.scaleM(outMatrix, 0, tempHeight / baseSize, tempHeight / baseSize, 1);
                    }
                }
            } else {
                Logger.verbose("[VideoEditorHardware]normal model");
            }

            //坐标归一化
            float left   = tempOffsetX / frameWidth * 2 - 1;
            // Edges in GL coordinates from -1 to 1; y is negated because image rows grow downward
            // and GL y grows upward.
            float right  = (tempOffsetX + tempOutputWidth) / frameWidth * 2 - 1;
            float top    = -(tempOffsetY / frameHeight * 2 - 1);
            float bottom = -((tempOutputHeight + tempOffsetY) / frameHeight * 2 - 1);
            // Centre and half-size of the clip rectangle. For a 1920-wide frame and a 960-wide
            // clip at x 480, left is -0.5 and right is 0.5, so xScale is 0.5 and xTrans is 0.
            float xScale = (right - left)/2, yScale  = (top - bottom)/2;
            float xTrans = -((left + right)/2), yTrans = -((bottom + top)/2);
            Matrix.setIdentityM(outMatrix, 0);
            float[] tempMatrix = new float[16];
            float[] re = new float[16];
            Matrix.setIdentityM(tempMatrix,0);
            Matrix.setIdentityM(re,0);
            Matrix.translateM(tempMatrix,0,xTrans,yTrans,0);
            Matrix.scaleM(re,0,1/xScale,1/yScale,1);
            // outMatrix = re * tempMatrix, so a point is first translated and then scaled: x' = (x
            // + xTrans) / xScale. With left 0 and right 0.5, xScale is 0.25 and xTrans is -0.25,
            // which sends 0 to -1 and 0.5 to 1.
            Matrix.multiplyMM(outMatrix,0,re,0,tempMatrix,0);
            return;
        }
        if (outMatrix != null) {
            // Reached only for a zero input width or height.
            Matrix.setIdentityM(outMatrix, 0);
        }
    }

    /**
     * Chooses the encoder frame size and fills the transform matrix for it, writing width, height
     * and rotation into vars. Rotation is always 0, so the output is written without a rotation
     * tag.
     */
    private void computeOutputSize(int[] vars){
        float k;
        if (errorCode == 90 || errorCode == 270) {
            // k is the source aspect ratio and k2 the clip's; the swap applies when errorCode
            // holds 90 or 270.
            k = sourceHeight * 1f / sourceWidth;
        } else {
            k = sourceWidth * 1f / sourceHeight;
        }

        int resoultWidth = 0, resoultHeight = 0;

        float k2 = outputWidth * 1f / outputHeight;
        if (outputMode == 1) {
            // Mode 1 fits the clip aspect ratio inside the source: a 1920 x 1080 source (k 1.78)
            // with a square clip (k2 1) keeps height 1080 and gets width 1080.
            if (k > k2) {
                resoultHeight = sourceHeight;
                resoultWidth  = (int) (k2 * resoultHeight + 0.5f);
            } else {
                resoultWidth  = sourceWidth;
                resoultHeight = (int) (resoultWidth / k2 + 0.5f);
            }
        } else if (outputMode == 2) {
            // Mode 2 gives the clip's shorter side baseSize: a 720 x 1280 clip with baseSize 540
            // becomes 540 x (540 / 720 * 1280 = 960).
            if (outputWidth <= outputHeight) {
                resoultWidth = baseSize;
                resoultHeight = (int) (resoultWidth * 1f / outputWidth * outputHeight + 0.5f);
            } else {
                resoultHeight = baseSize;
                resoultWidth = (int) (resoultHeight * 1f / outputHeight * outputWidth + 0.5f);
            }
        } else {
            resoultWidth = sourceWidth;
            resoultHeight = sourceHeight;
        }

        Logger.verbose("[VideoEditorHardware]mVideoRotation " + rotation);
        computeTransform(resoultWidth,resoultHeight,transformMatrix,rotation);

        // The transform is computed for the fitted size, but mode 1 still encodes at the full
        // source size.
        if (1 == outputMode) {
            resoultWidth = sourceWidth ;
            resoultHeight = sourceHeight;
        }
        // round up to a multiple of 16
        resoultWidth  = (resoultWidth + 0xf) / 0x10 * 0x10;
        // 1080 becomes (1080 + 15) / 16 * 16 = 1088, while 1920 stays 1920.
        resoultHeight = (resoultHeight  + 0xf) / 0x10 * 0x10;
        vars[0] = resoultWidth;
        vars[1] = resoultHeight;
        vars[2] = 0;
    }

    /**
     * Transcodes startTimeSec to endTimeSec of sourcePath into path. It sizes the output, seeks
     * from the nearest earlier key frame, selects the video and audio tracks, reads their formats,
     * then builds the writer, render surface and video decoder before pumpFrames does the work.
     * Any exception comes out as IllegalStateException("ffCodec start fail!"), which the fallback
     * task treats as a hardware failure; the decoder, surface and source are freed in every case.
     */
    private void transcodeRange(String path, double startTimeSec, double endTimeSec) {

        int[] extTracks = new int[] { -1, -1 };
        int[] vars      = new int[3];
        CodecFormat mediaFormat;

        SampleBuffer inputBuffer = new SampleBuffer(0);
        SampleInfo inputInfo  = new SampleInfo();

        computeOutputSize(vars);

        long[] ptss = KeyFremePtsExtractor.getKeyFremePtsTimeList(sourcePath);
        // With key frames at 0, 2000000 and 4000000 µs, a start of 3.1 s moves to 2000000, a start
        // at or past 4 s moves to 4000000, and a single key frame is always used.
        long targetTime = (long) (1000000.0 * startTimeSec);

        // start from the key frame at or before the requested start time
        if (ptss != null) {
            if (ptss.length == 1) {
                targetTime = ptss[0];
            } else if (targetTime < ptss[ptss.length - 1]) {
                for (int i = 1; i < ptss.length; i++) {
                    if ((targetTime >= ptss[i - 1]) && (targetTime < ptss[i])) {
                        targetTime = ptss[i - 1];
                        break;
                    }
                }
            } else {
                targetTime = ptss[ptss.length - 1];
            }
        }
        // Only the case where both dimensions are zero stops here; a single zero dimension goes
        // on.
        if (vars[0] == 0 && vars[1] == 0) {
            throw new IllegalStateException("Output video size is zero.! please check input !!");
        }
        int videoWidth = vars[0], videoHeight = vars[1], videoRotation = vars[2];

        MediaCodec decoder      = null;
        SurfaceOutput surface    = null;
        SampleSource source     = null;
        try {
            File inFile = new File(sourcePath);
            if (!inFile.canRead()) {
                throw new FileNotFoundException("Unable to read " + inFile);
            }
            source = new SampleSource(new DataSource(sourcePath, null), maxInputTracks);
            if (!source.prepare()) {
                throw new IllegalStateException("Input file sample source prepare fail!");
            }
            int numTracks = source.getTrackCount();
            int activeInputTracks = maxInputTracks;
            endedTracks = 0;
            trackMask = 0;

            // Selects audio and video tracks until maxInputTracks have been chosen; extTracks
            // holds the last one of each kind, and trackMask records which kinds were found.
            for (int trackIndex = 0; trackIndex < numTracks && activeInputTracks > 0; trackIndex++) {
                mediaFormat = source.getTrackFormat(trackIndex);
                if (mediaFormat.mimeType.startsWith("video/")) {
                    source.selectTrack(trackIndex,targetTime);
                    extTracks[0] = trackIndex;
                    trackMask |= 2;
                    activeInputTracks--;
                } else if (mediaFormat.mimeType.startsWith("audio/")) {
                    source.selectTrack(trackIndex,targetTime);
                    extTracks[1] = trackIndex;
                    activeInputTracks--;
                    trackMask |= 1;
                    // These audio types throw, which makes the hardware path fail and the software
                    // fallback take over.
                    if (mediaFormat.mimeType.compareToIgnoreCase("audio/mpeg") == 0
                            || mediaFormat.mimeType.compareToIgnoreCase("audio/3gpp") == 0
                            || mediaFormat.mimeType.compareToIgnoreCase("audio/amr-wb") == 0) {
                        throw new IllegalStateException("Unknown mime type 'audio/mpeg, 3gpp ,amr-wb Software encode replace Mediacodec!");
                    }
                }
            }

            // Set up the tracks.
            CodecFormat videoFormat = null, audioFormat = null;
            if (extTracks[0] >= 0) {
                // Reads samples until the source reports the track format; reaching the end first
                // leaves the format null.
                do {
                    int keepTrack = extTracks[0];
                    int result = source.readSample(keepTrack, targetTime, inputInfo, inputBuffer, false);
                    if (result == SampleSource.FORMAT) {
                        videoFormat = inputInfo.format;
                    } else if (result == SampleSource.END) {
                        logMessage("video track cannot found");
                        break;
                    }
                } while (videoFormat == null);
            }

            if (extTracks[1] >= 0) {
                do {
                    int keepTrack = extTracks[1];
                    int result = source.readSample(keepTrack, targetTime, inputInfo, inputBuffer,false);
                    if (result == SampleSource.FORMAT) {
                        audioFormat = inputInfo.format;
                    } else if (result == SampleSource.END) {
                        logMessage("Audio track cannot found");
                        break;
                    }

                } while (audioFormat == null);
            }

            // An existing output file is deleted before the writer opens it.
            File outFile = new File(path);
            if (outFile.exists()) {
                outFile.delete();
            }
            // The writer's frame rate is the playback speed when positive, else the source frame
            // rate, truncated to int.
            double rateVideo = speed > 0 ? speed : videoFrameRate;

            videoWriter = new VideoWriter(context, videoWidth,
                    videoHeight, (int)getCutLength(), outFile, videoRotation,
                    (int)rateVideo, audioFormat);
            Logger.info("[VideoEditorHardware]saveWidth "+ videoWidth + " saveHeight " + videoHeight + " outbitrate " + getCutLength() + " audioFormat " + audioFormat);

            // The audio track is added before any frame is rendered; without one the writer
            // receives video only.
            if (audioFormat != null) {
                videoWriter.addAudioTrack(audioFormat.toMediaFormat());
            }
            surface = new SurfaceOutput(videoWidth, videoHeight, this);
            // Create the video decoder.
            decoder  = MediaCodec.createDecoderByType(videoFormat.mimeType);
            // The decoder renders into the surface's Surface, where pumpFrames collects each
            // frame.
            decoder.configure(videoFormat.toMediaFormat(), surface.getSurface(), null, 0);
            decoder.start();
            // Do the actual transcoding work.
            pumpFrames(source, extTracks,decoder, surface, startTimeSec, endTimeSec);
        }catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException("ffCodec start fail!");
        } finally {
            // Clean up.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (source != null) {
                source.release();
                source.release();
            }
        }
    }

    /**
     * Single non-blocking loop that on each pass copies one audio sample to the writer, feeds one
     * video sample to the decoder, and renders at most one decoded frame. It ends on decoder end
     * of stream, on the first frame past endTime, or on an abort. Frames between the key-frame
     * seek point and timeStart are decoded but not written; watermarks are released at the end, so
     * each cut needs new ones.
     */
    void pumpFrames(SampleSource source, int[] ext, MediaCodec
            decoder, SurfaceOutput surface, double timeStart, double endTime) {

        boolean audioWritten = false;
        boolean stopContral  = false;
        boolean outputDone   = false;

        int inputIndex = -1;
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

        ArrayList<SampleBuffer> audioBufferList = new ArrayList<SampleBuffer>(10);

        long startTime = (long) (timeStart * 1000000.0);
        long videoTime = 0;
        double layer = 0, layer1 = 0;
        int encodeCount = 0;
        long encodeTime = 0;
        SampleBuffer audioBuffer = new SampleBuffer(2);
        audioBuffer.allocate(BUFFER_SIZE);
        SampleBuffer inputBuffer = new SampleBuffer(0);
        Watermark[] watermarkArray = new Watermark[cutWatermarks.size()];
        cutWatermarks.toArray(watermarkArray);
        // maxTime is the last timestamp given out when speed pacing is active, starting at the cut
        // start.
        maxTime = startTime;

        while (!outputDone && !fallbackRequested) {
            int audioResult = source.readSample(ext[1], startTime, null, audioBuffer, false);
            if (SampleSource.SAMPLE == audioResult) {
                double timeValue = audioBuffer.timeUs / 1000000.0;
                layer1 = timeValue / endTime;
                // Audio outside the cut range is read and discarded.
                if (timeValue >= timeStart && timeValue <= endTime) {
                    // 发送数据
                    if (videoWriter.isMuxerStarted()) {
                        // Samples held while the muxer was not yet started are written first,
                        // keeping timestamps in order.
                        for(SampleBuffer buffer: audioBufferList) {
                            audioInfo.offset = 0;
                            audioInfo.size = buffer.size;
                            audioInfo.flags = buffer.flags;
                            audioInfo.presentationTimeUs = buffer.timeUs;
                            videoWriter.writeAudioSample(buffer.data, audioInfo);
                        }
                        if (audioBufferList.size() > 0) {
                            audioBufferList.clear();
                        }
                        audioInfo.offset = 0;
                        audioInfo.size = audioBuffer.size;
                        audioInfo.flags = audioBuffer.flags;
                        audioInfo.presentationTimeUs = audioBuffer.timeUs;
                        videoWriter.writeAudioSample(audioBuffer.data, audioInfo);
                        ((Buffer) audioBuffer.data).clear();
                        audioWritten = true;
                    } else {
                        // the writer is not started yet: keep the sample for later
                        audioBufferList.add(audioBuffer);
                        // The held buffer now belongs to the list, so a fresh one is allocated for
                        // the next read.
                        audioBuffer = new SampleBuffer(2);
                        audioBuffer.allocate(BUFFER_SIZE);
                    }
                } else {
                    ((Buffer) audioBuffer.data).clear();
                }
            } else if (SampleSource.END == audioResult) {
                // At audio end, held samples are written even if the muxer never reported started.
                for (SampleBuffer audio : audioBufferList) {
                    audioInfo.offset = 0;
                    audioInfo.size = audio.size;
                    audioInfo.flags = audio.flags;
                    audioInfo.presentationTimeUs = audio.timeUs;
                    videoWriter.writeAudioSample(audio.data, audioInfo);
                    audioWritten = true;
                }
                if (audioBufferList.size() > 0) {
                    audioBufferList.clear();
                }
                endedTracks |= 1;
                Logger.info("[VideoEditorHardware]Read Audio end");
                if (endedTracks == trackMask) {
                    // With every selected track finished, a last audio timestamp below 10% of
                    // audioDurationUs is treated as a broken file.
                    if (audioDurationUs * 0.1 > audioInfo.presentationTimeUs) {
                        Logger.info("[VideoEditorHardware]audio  IllegalStateException, progress v: " + layer +
                                " a:" + layer1);
                        throw new IllegalStateException("Illegal file!");
                    }
                    stopContral = true;
                }
            }
            // An input buffer is taken without waiting and kept across passes until a sample fills
            // it.
            if (inputIndex < 0 && !stopContral) {
                inputIndex = decoder.dequeueInputBuffer(0L);
                if (inputIndex >= 0) {
                    inputBuffer.data = decoderInputBuffers[inputIndex];
                    ((Buffer) inputBuffer.data).clear();
                }
            }
            if (inputIndex >= 0) {
                int videoResult = source.readSample(ext[0], startTime, null, inputBuffer, false);
                if (SampleSource.SAMPLE == videoResult && !stopContral) {
                    // The sample length is taken from the buffer position after readSample writes
                    // into it.
                    int inputSize = inputBuffer.data.position();
                    videoTime = inputBuffer.timeUs;
                    decoder.queueInputBuffer(inputIndex, 0, inputSize, videoTime, 0);
                    layer = videoTime / (endTime * 1000000.0);
                    inputIndex = -1;
                } else if (SampleSource.END == videoResult) {
                    // end stream
                    endedTracks |= 2;
                    // End of stream is queued when all selected tracks have ended, or when both
                    // the video time and the last audio time passed 90% of their thresholds;
                    // otherwise the input index is kept and the check repeats next pass.
                    if (endedTracks == trackMask || (videoTime > durationUs * 0.9
                            && audioInfo.presentationTimeUs > audioDurationUs * 0.9)) {
                        Logger.info("[VideoEditorHardware]video  stopContral " + (endedTracks == trackMask));
                        decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        stopContral = true;
                        inputIndex = -1;
                    }
                }
            }

            if (!outputDone) {
                // A zero timeout keeps the loop polling so audio and input work are never blocked
                // by the decoder.
                int outputIndex = decoder.dequeueOutputBuffer(outputInfo, 0L);
                if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER
                        && outputIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        decoder.getOutputFormat();
                    } else if (outputIndex < 0) {
                        logMessage("unexpected result from decoder.dequeueOutputBuffer: " +
                                outputIndex);
                    } else { // decoderStatus >= 0
                        if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputDone = true;
                            continue;
                        }
                        // A buffer is rendered when it has data, or when it is empty with a
                        // non-negative timestamp.
                        boolean doRender = (outputInfo.size != 0);
                        if (!doRender && outputInfo.size == 0 && outputInfo.presentationTimeUs >= 0) {
                            doRender = true;
                        }
                        long encodeStart = System.nanoTime();
                        // Releasing with render set sends the frame to the surface, and awaitFrame
                        // waits until it arrives.
                        decoder.releaseOutputBuffer(outputIndex, doRender);
                        if (doRender) {
                            surface.awaitFrame();
                            long pts = outputInfo.presentationTimeUs;
                            double time = pts / 1000000.0;
                            double duration = endTime  - timeStart;
                            if (time >= timeStart && time <= endTime) {
                                // With speed below the source frame rate, frames at or before
                                // maxTime are dropped and kept frames are restamped one step
                                // later. At speed 15 (step 66666 µs) on 30 fps from 2 s, the frame
                                // at 2033333 is kept as 2066666, the one at 2066666 is dropped,
                                // and the one at 2100000 becomes 2133332.
                                if (speed > 0 && speed < videoFrameRate) {
                                    if (pts <= maxTime) {
                                        Logger.verbose("[VideoEditorHardware]Drop frame");
                                        videoWriter.drainEncoder(false);
                                        continue;
                                    }
                                    maxTime = maxTime + halfFrameIntervalUs * 2;
                                    outputInfo.presentationTimeUs = maxTime;
                                }
                                // The watermark array and transform matrix are applied to every
                                // frame rendered into the encoder input.
                                surface.render(videoWriter.getInputSurface() != null, outputInfo.presentationTimeUs, transformMatrix, watermarkArray);
                                videoWriter.drainEncoder(false);
                                // Time is measured from before the buffer release, so it covers
                                // decode hand-off, render and drain.
                                encodeTime += (System.nanoTime() - encodeStart);
                                encodeCount ++;
                                if (getListener() != null) {
                                    // Progress is the position from the cut start over the cut
                                    // length, both in seconds.
                                    getListener().onProgress(this, time - timeStart, duration);
                                }
                            } else if (time > endTime) {
                                outputDone = true;
                            }
                        }
                    }
                }
            }
        }
        // no audio sample was written: write one 325-byte sample flagged as sync frame
        if (!audioWritten && ext[1] >= 0) {
            audioInfo.offset = 0;
            audioBuffer.size = 325;
            audioInfo.size   = 325;
            audioBuffer.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            audioInfo.flags  = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            audioInfo.presentationTimeUs = startTime;
            videoWriter.writeAudioSample(audioBuffer.data, audioInfo);
            ((Buffer) audioBuffer.data).clear();
        }
        // Watermark resources are freed here, not in nativeCutVideo.
        for (Watermark mark : watermarkArray) {
            if (mark != null) {
                mark.release();
            }
        }
        if (encodeCount > 0) {
            // 300 frames taking 6000000000 ns report 6000000000 / 300 / 1000 = 20000 µs per frame.
            Logger.info("[VideoEditorHardware]Saving " + encodeCount + " frames took " + encodeTime / encodeCount / 1000 + " us per frame");
        }
    }

    private void logIfEqual(String labelPrint, String str1, String str2) {
        if (str1.equals(str2)) {
            Logger.info("[VideoEditorHardware]" + labelPrint);
        }
    }

    private void logIfDifferent(String labelPrint, int expected, int actual) {
        if (expected != actual) {
            Logger.info("[VideoEditorHardware]" + labelPrint);
        }
    }

    private void trace(String label, long startUs, long endUs) {
    }

    private void setTracing(boolean enabled) {
    }

    /**
     * The unchecked cast to the type parameter is erased, so the throwable is rethrown as is, and
     * checked types escape without a throws clause. The RuntimeException return type lets callers
     * write throw sneakyThrow(e) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
