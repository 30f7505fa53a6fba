/*
 * Records a video stream and a raw-audio stream into one MPEG-4 file, using Android MediaCodec
 * encoders feeding a MediaMuxer, with every lifecycle step run on a single handler thread. Public
 * calls such as prepare, start and stop only post tasks to drainHandler, and the work happens in
 * prepareInternal, startInternal and handleStop. These move the state field from idle through
 * prepared, starting, recording and stopping, then back to idle. Video enters through a codec
 * input surface and raw audio through a ring buffer filled by writeAudio. drain pulls encoded
 * output, starts the muxer once every enabled track exists, and finishes the file when each
 * enabled stream reports end of stream. Listeners hear the outcome of each step through reason
 * codes from StopReason.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One instance drives one recording at a time. init must run before prepare, start, stop or
 * addListener, because those use the handler and list that init creates.
 */
public class AVEncoder {
    private static final String TAG= "AVEncoder";

    /**
     * Its looper runs every posted task, so prepare, start, stop and draining never overlap. It is
     * created in init and quit in release.
     */
    private HandlerThread drainThread;

    /**
     * The list is null before init and after release. The notify methods check for null and then
     * do nothing.
     */
    private ArrayList<EncoderListener> listeners;
    
    /**
     * These hold the track indices returned by muxer.addTrack when each codec reports its output
     * format; writeSampleData uses them.
     */
    private int videoTrack;
    private int audioTrack;
    /**
     * Set once end of input has been signalled to the video codec, by handleStop or on first-frame
     * timeout. After that, drain ignores TYPE_VIDEO calls.
     */
    private boolean videoInputDone;

    private String outputPath;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;

    private MediaMuxer muxer;

    /**
     * 视频时间戳不递增时，是否按videoTimeStep修正时间戳
     */
    private boolean adjustVideoPts = true;
    /**
     * Starts at -1, so the first video sample of a recording always counts as increasing.
     * releaseEncoders resets it.
     */
    private long lastVideoPtsUs = -1;

    /**
     * 上一个写入的音频帧时间戳(uS)
     */
    private long lastAudioPtsUs = -1;

    /**
     * 修正视频时间戳时使用的步长(uS)
     */
    private long videoTimeStep;

    /**
     * preloadCodecs may create this codec before prepare, and prepareInternal reuses any non-null
     * instance. releaseEncoders and releasePreloaded release it and set it to null.
     */
    private MediaCodec videoCodec = null;
    /**
     * Follows the same lifecycle as videoCodec: created early by preloadCodecs or in
     * prepareInternal, and cleared by releaseEncoders or releasePreloaded.
     */
    MediaCodec audioCodec = null;


    /**
     * Created by getInputSurface from the configured video codec, and released together with the
     * encoders.
     */
    private Surface inputSurface;

    /**
     * Recording counts as started, with state RECORDING and onVideoFileAvailable fired, only once
     * every enabled stream has written its first sample.
     */
    private boolean videoFirstWritten;
    private boolean audioFirstWritten;

    /**
     * True only when startInternal called recordCallback.onStart, which happens for video-only
     * recordings. The stop paths call recordCallback.onStop only in that case.
     */
    boolean videoSourceStarted;
    private RecordCallback recordCallback;
    private AudioCallback audioCallback;

    /**
     * 调用stop时等待第一帧(视频或音频)的毫秒数
     * 超过此值仍未收到第一帧，将释放编码器并以超时结束录制
     */
    private long firstFrameTimeoutMs = 0;

    /**
     * While stop is retried in the STARTING state, these add up the time spent waiting. A value of
     * -1 means the clock has not started yet.
     */
    private long waitStartMs;
    private long waitedMs;
    /**
     * The delay before stopTask is posted again while it waits for the first frame.
     */
    private long waitIntervalMs = 100;
    /**
     * notifyStop sets this under stopLock; stopSync waits on it.
     */
    private volatile boolean recordStopped;

    /**
     * When true, an audio drain keeps polling on INFO_TRY_AGAIN_LATER instead of returning. It is
     * set on first-frame timeout and cleared when audio starts.
     */
    boolean forceStop;
    /**
     * The wait used by the no-argument stopSync.
     */
    public final static int STOP_TIMEOUT_MS = 2000;

    long audioStartMark;
    /**
     * The progress value passed to onProgress and compared with maxDurationMs. It comes from video
     * frame times, audio byte counts or audio output timestamps, depending on audioEnabled and
     * progressMode.
     */
    long recordedTimeUs;
    /**
     * prepareAndStartSync waits on prepareLock until this becomes true.
     */
    volatile boolean prepareDone;

    /**
     * Stream selectors passed to drain; any other value makes drain throw.
     */
    static final int TYPE_VIDEO = 0;
    static final int TYPE_AUDIO = 1;

    /**
     * Used both to size the one-second audio ring buffer and to turn byte counts into durations.
     * The default of 2 means 16-bit samples.
     */
    private  int bytesPerSample = 2;

    // 编码状态
    private static final int STATE_PREPARED = 0;        // 编码器准备
    private static final int STATE_STARTING = 1;    // 等待第一帧(可能是视频或音频)
    private static final int STATE_RECORDING = 2;    // 已开始写入文件
    private static final int STATE_STOPPING = 3;    // 等待文件写入结束
    private static final int STATE_IDLE = 4;      // 空闲
    private static final int STATE_ERROR = 5;      // 运行时出错
    /**
     * The initial state until init, and the state after release. Every public entry point that
     * posts a task throws while it holds.
     */
    private static final int STATE_RELEASED =-1;
    /**
     * Changed by the internal steps on the drain thread and read by isRecording and by the public
     * entry points.
     */
    int state = STATE_RELEASED;

    /*
     * 进度模式
     */
    public static final int PROGRESS_FRAME = 0; // 按编码输出的时间戳更新进度
    public static final int PROGRESS_AUDIO = 1; // 传入音频数据时按数据长度更新进度
    /**
     * setProgressMode rejects this value, so the setter cannot select it.
     */
    public static final int PROGRESS_OTHER = 2; // 其它方式更新进度

    // 进度模式
    int progressMode = PROGRESS_FRAME;

    // 监听器
    public interface EncoderListener {
        // 编码器设置完成，传入0表示设置成功，其它错误代码
        void onPrepared(int reason);

        // 开始录制
        void onStart(int reason);

        // 录制进度, us
        void onProgress(long us);

        // 停止录制，reason为停止原因
        void onStop(int reason);

        /**
         * Fired once per recording, at the moment every enabled stream has had its first sample
         * written to the muxer.
         */
        void onVideoFileAvailable();
    }

    // 录制源
    public interface RecordCallback {
        /**
         * startInternal calls this only when video is enabled and audio is not. The stop paths
         * call onStop only after such a start.
         */
        void onStart();
        void onStop();
    }

    // 音频回调
    public interface AudioCallback {
        /**
         * onAudioStart is called at the end of a successful start with audio enabled. onAudioStop
         * is called from notifyStop while audioShouldRun is true.
         */
        void onAudioStart();
        void onAudioStop();
    }

    // 音频环形缓冲区
    byte[] audioBuffer;
    /**
     * These are byte indices into audioBuffer; equal values mean the buffer is empty. writeAudio
     * always leaves one byte free, so a full buffer holds length minus one bytes. The writer
     * advances audioWritePos and the audio consumer advances audioReadPos.
     */
    int audioReadPos = -1;
    int audioWritePos = -1;

    /**
     * True from the end of startInternal until notifyStop. writeAudio drops all data while it is
     * false.
     */
    private boolean audioShouldRun;
    /**
     * Set under recordLock by handleStop. After that, writeAudio no longer publishes a new write
     * position, so no audio is queued after stop.
     */
    volatile boolean audioStopping;
    /**
     * When true, notifyStop calls preloadCodecs so the next recording can reuse new codec
     * instances.
     */
    private boolean preloadAfterStop;
    /**
     * writeAudio waits on this lock, up to 2 s per wait, for room in the ring buffer.
     */
    Object audioBufferLock = new Object();
    /**
     * Makes the audioStopping check and the write-position update in writeAudio one atomic step
     * with respect to handleStop.
     */
    private Object recordLock = new Object();
    /**
     * Lets stopSync wait for notifyStop.
     */
    private Object stopLock = new Object();
    /**
     * Lets prepareAndStartSync wait for prepareDone.
     */
    Object prepareLock = new Object();

    /**
     * Bound to drainThread's looper, and null after release.
     */
    Handler drainHandler;
    /**
     * Before each post it is removed first, so at most one copy waits in the queue.
     */
    Runnable drainTask = new DrainTask(this);



    /**
     * onVideoFrame posts it again at the front of the queue; the video end-of-stream handling in
     * drain removes it.
     */
    private Runnable videoTimeoutTask = new VideoTimeoutTask(this);

    /**
     * Posted through postAudioTimeout and removed when audio reaches end of stream.
     */
    private Runnable audioTimeoutTask = new AudioTimeoutTask(this);

    /**
     * prepare, start and stop post these shared instances. stopTask may also repost itself while
     * it waits for the first frame.
     */
    private Runnable prepareTask = new PrepareTask(this);

    private Runnable startTask = new StartTask(this);

    private Runnable stopTask = new StopTask(this);

    /**
     * Both default to true in configureFormats. They are read on the drain thread and may be set
     * from the caller's thread.
     */
    volatile boolean videoEnabled;
    volatile boolean audioEnabled;

    // 音频编码器类型，见setAudioEncoder
    public final class AudioEncoderType {
        /**
         * The values accepted by setAudioEncoder. AAC, HE_AAC and AAC_ELD share the AAC MIME type
         * and differ only in the profile key.
         */
        public static final int AMR_NB = 1;
        public static final int AMR_WB = 2;
        public static final int AAC = 3;
        public static final int HE_AAC = 4;
        public static final int AAC_ELD = 5;
        public static final int VORBIS = 6;
    }

    // 视频编码器类型，见setVideoEncoder
    public final class VideoEncoderType {
        /**
         * The values accepted by setVideoEncoder; each maps to one codec MIME type.
         */
        public static final int H263 = 1;
        public static final int H264 = 2;
        public static final int MPEG_4_SP = 3;
        public static final int VP8 = 4;
        public static final int VP9 = 5;
    }

    /**
     * In milliseconds; the default 600000 is ten minutes.
     */
    private long maxDurationMs = 600000;
    /**
     * The default is 1,048,576 bytes. setMaxFileSize stores a new value.
     */
    private long maxFileSize = 1 << 20;
    /**
     * Stops checkMaxDuration from posting stop more than once. startInternal resets it, and
     * finishRecording reads it to choose the stop reason.
     */
    private boolean maxDurationReached =false;

    /**
     * Multiplying by 1000000L first keeps the arithmetic in long and limits truncation. Example:
     * 88200 bytes, 2 bytes per sample, 44100 Hz, 1 channel gives 88,200,000,000 / 2 / 44100 / 1 =
     * 1,000,000 µs, which is one second.
     */
    public static long durationUs(int bytes, int bytesPerSample,int sampleRate, int channels) {
        return 1000000L * bytes / bytesPerSample / sampleRate / channels;
    }

    /**
     * Uses the sample rate and channel count currently in audioFormat, so it follows setSampleRate
     * and setChannelCount.
     */
    final long bytesToDurationUs(int bytes){
        return durationUs(bytes,bytesPerSample,audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }

    /**
     * First reports progress to every listener, then posts stop once the limit is passed. The
     * limit is in microseconds and the test is strict, so with 600000 ms the stop comes at the
     * first value above 600,000,000 µs. After that, progress reports stop.
     */
    final void checkMaxDuration(){
        if(maxDurationReached) return;
        if(listeners !=null) for(int i = 0; i< listeners.size(); i++) listeners.get(i).onProgress(recordedTimeUs);
        if(recordedTimeUs >maxDurationMs*1000){
            Log.d(TAG,"exceed max duration");
            maxDurationReached =true;
            stop();
        }
    }

    /**
     * Only fills both formats with defaults. init must still be called before use.
     */
    public AVEncoder(){
        Log.d(TAG,"new Encoder");
        videoFormat = new MediaFormat();
        audioFormat = new MediaFormat();
        configureFormats();
    }

    /**
     * getLooper blocks until the thread's looper is ready, so the handler is bound to the running
     * thread. Setting the state to IDLE is what lets prepareInternal proceed.
     */
    public void init(){
        drainThread = new HandlerThread("DrainThread");
        drainThread.start();
        while(!drainThread.isAlive()){
            Log.i(TAG,"waiting for thread to run");
        }
        drainHandler = new Handler(drainThread.getLooper());
        listeners = new ArrayList<>();
        state = STATE_IDLE;
    }

    /**
     * drain returns at once unless this is true, so encoded output is handled only between
     * startInternal and the end of the stop steps.
     */
    public boolean isRecording(){
        return state == STATE_STARTING ||
                state == STATE_RECORDING ||
                state == STATE_STOPPING;
    }

    /**
     * 准备编码器
     */
    public void prepare(){
        // Tasks run in the order they are posted on one thread, so a start posted after this sees
        // the outcome of this prepare. The result arrives through onPrepared.
        Log.d(TAG,"prepare");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        drainHandler.post(prepareTask);
    }

    /**
     * An unknown value logs a warning and leaves the current MIME type as it is.
     */
    public void setVideoEncoder(int videoEncoder) {
        String mime;
        switch (videoEncoder) {
            case VideoEncoderType.H264:
                mime = "video/avc";
                break;
            case VideoEncoderType.H263:
                mime = "video/3gpp";
                break;
            case VideoEncoderType.MPEG_4_SP:
                mime = "video/mp4v-es";
                break;
            case VideoEncoderType.VP8:
                mime = "video/x-vnd.on2.vp8";
                break;
            case VideoEncoderType.VP9:
                mime = "video/x-vnd.on2.vp9";
                break;
            default:
                Log.w(TAG, "error video encoder");
                return;
        }
        videoFormat.setString(MediaFormat.KEY_MIME, mime);
    }

    /**
     * Bits per second, also used by estimateFileSize.
     */
    public void setVideoBitrate(int videoBitrate) {
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
    }

    /**
     * Preloaded codecs are released even when the encoder was already released. quitSafely lets
     * messages already due run before the thread exits, and after this every posting entry point
     * throws.
     */
    public void release(){
        Log.d(TAG,"release");
        releasePreloaded();
        if(state== STATE_RELEASED || drainThread==null){
            Log.w(TAG,"Encoder already released");
            return;
        }
        drainThread.quitSafely();
        Log.d(TAG,"drain thread quit safely");
        drainThread = null;
        drainHandler = null;
        listeners = null;
        state = STATE_RELEASED;
    }

    /**
     * MediaFormat reads this key in seconds between key frames.
     */
    public void setIFrameInterval (int interval){
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,interval);
    }

    /**
     * 预加载编码器，避免重复创建消耗
     */
    public void preloadCodecs(){
        // Creates codecs for the current MIME types without configuring them, and skips any codec
        // that already exists. prepareInternal later configures these same instances. A creation
        // IOException is rethrown as RuntimeException.
        try{
            if(videoCodec==null){
                String mime = videoFormat.getString(MediaFormat.KEY_MIME);
                Log.d(TAG, "preLoad video codec:" + mime);
                videoCodec = MediaCodec.createEncoderByType(mime);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        try{
            if(audioCodec==null){
                String mime = audioFormat.getString(MediaFormat.KEY_MIME);
                Log.d(TAG, "preLoad audio codec:" + mime);
                audioCodec = MediaCodec.createEncoderByType(mime);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 释放预加载的资源
     */
    public void releasePreloaded(){
        // Also used on the prepare failure paths, so a codec that was created or configured there
        // is not carried into the next attempt.
        if(videoCodec!=null){
            Log.d(TAG,"release preLoaded video encoder");
            videoCodec.release();
            videoCodec = null;
        }
        if(audioCodec!=null){
            Log.d(TAG,"release preLoaded audio encoder");
            audioCodec.release();
            audioCodec = null;
        }
    }

    /**
     * Runs on the drain thread and needs the IDLE state. It checks the output location, creates
     * and configures the enabled codecs, sizes the audio ring, then creates the muxer. Each
     * failure reports a reason through onPrepared and returns false with the state unchanged;
     * success moves to PREPARED and reports NORMAL.
     */
    final boolean prepareInternal(){
        Log.d(TAG,"_prepare");
        if(state!= STATE_IDLE) {
            Log.d(TAG,"PREPARE_ERROR_PREVIOUS_TASK_NOT_COMPLETED");
            notifyPrepared(StopReason.PREVIOUS_TASK_NOT_COMPLETED);
            return false;
        }
        File outputFile = new File(outputPath);
        // 向上搜索已存在的路径，全部不存在时为null
        while(outputFile!=null && !outputFile.exists()) outputFile = outputFile.getParentFile();
        // Example: for /data/x/y/out.mp4 where only /data/x exists, the walk stops at /data/x and
        // the check passes. A relative path with no existing ancestor ends at null and fails.
        if(outputFile==null){
            Log.d(TAG,"PREPARE_ERROR_ILLEGAL_OUTPUT_FILE_PATH");
            notifyPrepared(StopReason.ILLEGAL_OUTPUT_FILE_PATH);
            return false;
        }

        if(videoEnabled) {
            try {
                Log.d(TAG,"create video encoder");
                if(videoCodec==null){
                    videoCodec = MediaCodec.createEncoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
                    // When debugFlags holds this particular value, creation is treated as failed,
                    // so the error path below runs.
                    if(debugFlags==0x20001) throw new IOException("debugSave");
                }
            } catch (IOException e) {
                Log.e(TAG,"create video encoder throw exception");
                e.printStackTrace();
                notifyPrepared(StopReason.RUNTIME_EXCEPTION);
                return false;
            }
            Log.d(TAG,"configure video codec");
            try{
                // No surface is passed. The input surface comes later from getInputSurface, which
                // MediaCodec allows only between configure and start.
                videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            }catch(IllegalStateException e){
                Log.e(TAG,"configure video codec throw exception");
                e.printStackTrace();
                notifyPrepared(StopReason.RUNTIME_EXCEPTION);
                return false;
            }
        }

        if(audioEnabled ) {
            // Holds one second of PCM. With the defaults, 2 bytes × 44100 Hz × 1 channel gives
            // 88200 bytes.
            int bufferSize = bytesPerSample
                    * audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    * audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // A buffer of the right size is reused across recordings; only a size change allocates
            // a new one.
            if(audioBuffer ==null || audioBuffer.length!=bufferSize){
                audioBuffer = new byte[bufferSize];
                Log.d(TAG, "audio buffer size:"+Integer.toString(bufferSize));
            }

            audioReadPos = 0;
            audioWritePos = 0;
        }
        if(audioEnabled){
            try {
                Log.d(TAG, "create audio encoder");
                if(audioCodec==null){
                    audioCodec = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                }
            } catch (IOException e) {
                Log.e(TAG, "create audio encoder throw exception");
                e.printStackTrace();
                // Releases both codecs, including a video codec configured above, so a failed
                // prepare leaves none behind.
                releasePreloaded();
                notifyPrepared(StopReason.RUNTIME_EXCEPTION);
                return false;
            }
            Log.d(TAG, "configure audio codec");
            try{
                audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            }catch(IllegalStateException e){
                Log.e(TAG,"configure video codec throw exception");
                e.printStackTrace();
                releasePreloaded();
                notifyPrepared(StopReason.RUNTIME_EXCEPTION);
                return false;
            }

        }
        try {
            Log.d(TAG, "create MediaMuxer:" + outputPath);
            // MediaMuxer opens the output path for writing here. Tracks are added later in drain.
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            Log.e(TAG, "create MediaMuxer throw exception");
            e.printStackTrace();
            releasePreloaded();
            notifyPrepared(StopReason.RUNTIME_EXCEPTION);
            return false;
        }
        // From here startInternal will accept a start.
        state = STATE_PREPARED;
        notifyPrepared(StopReason.NORMAL);
        return true;
    }

    /**
     * Returns the 16-aligned values stored by setVideoSize.
     */
    public VideoSize getVideoSize(){
        int videoWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
        int videoHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
        return new VideoSize(videoWidth,videoHeight);
    }

    /**
     * A plain holder for width and height in pixels.
     */
    public static class VideoSize{
        VideoSize(){}
        VideoSize(int width,int height){
            this.width = width;
            this.height = height;
        }
        public int width;
        public int height;
    }
    
    /**
     * These reason codes are passed to onPrepared, onStart and onStop. ERROR and INVALID_PATH are
     * aliases that share the values of RUNTIME_EXCEPTION and ILLEGAL_OUTPUT_FILE_PATH.
     */
    public static class StopReason {
        public static final int NORMAL = 0;                          // 正常
        public static  int PREVIOUS_TASK_NOT_COMPLETED = 1;          // 上一次流程未完成(Prepare)
        public static  int RECORD_NOT_YET_STARTED = 3;               // 未开始录制
        public static  int MAX_DURATION_EXCEEDED = 7;                // 超过最大时长
        public static  int WAITING_FIRST_FRAME_TIMEOUT = 2;          // 限时内未收到第一帧
        public static  int  ENCODER_NOT_YET_PREPARED = 5;            // 编码器未准备完成
        public static  int  ILLEGAL_OUTPUT_FILE_PATH = 8;            // 输出路径非法
        public static  int RUNTIME_EXCEPTION = 9;                    // 编码器出错
        public static  int  RECORD_SOURCE_ERROR = 6;
        public static  int PROCESS_NOT_COMPLETED = 4;
        public static  int ERROR = RUNTIME_EXCEPTION;                // 录制出错
        public static  int INVALID_PATH = ILLEGAL_OUTPUT_FILE_PATH;  // 输出路径非法
        public static  int STORAGE_FULL = 10;                        // 存储空间不足
        public static  int WARNING = 11;                             // 录制警告
    }
    /*
    * 调试用标记，在prepare前设置
    */
    private int debugFlags = -1;
    /**
     * Read in prepareInternal, so it only takes effect if set before prepare.
     */
    public void setDebugFlags(int flags){
        debugFlags = flags;
    }

    /**
     * Blocks the caller until prepareDone becomes true. An interrupt is logged and the wait goes
     * on. It must not run on the drain thread, because the posted task could never run while that
     * thread is blocked here.
     */
    public void prepareAndStartSync() {
        Log.d(TAG,"prepareAndStart");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        // Cleared before posting so that a true value left by an earlier run cannot end this wait.
        prepareDone = false;
        postPrepareAndStart();
        Log.d(TAG,"wait prepareAndStart done");
        synchronized (prepareLock) {
            while (!prepareDone) {
                try {
                    prepareLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG,"prepareAndStart done");
    }

    /**
     * 开始录制
     */
    public void start(){
        // The work runs in startInternal; the result arrives through onStart.
        Log.d(TAG,"start");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        drainHandler.post(startTask);
    }

    /**
     * Needs the PREPARED state. It starts the enabled codecs, resets the per-recording flags and
     * counters, reports onStart, then opens the audio path. The state is STARTING until drain
     * writes the first sample of every enabled stream.
     */
    final void startInternal(){
        Log.d(TAG,"_start");
        if(state!= STATE_PREPARED){
            Log.d(TAG,"START_ERROR_ENCODER_NOT_YET_PREPARED");
            notifyStart(StopReason.ENCODER_NOT_YET_PREPARED);
            return;
        }

        videoSourceStarted = false;
        // Only a video-only recording tells the record source to start here.
        if(!audioEnabled &&(videoEnabled) ){
            if(recordCallback !=null) {
                videoSourceStarted = true;
                recordCallback.onStart();

            }
        }

        // Set before the codecs start, because drain ignores output unless isRecording is true.
        state = STATE_STARTING;

        videoFirstWritten = false;
        audioFirstWritten = false;
        videoEos = false;
        audioEos = false;
        maxDurationReached =false;

        if(videoEnabled) {
            videoInputDone = false;
            try {
                videoCodec.start();
            } catch (Exception e) {
                // An IllegalStateException from start reports RUNTIME_EXCEPTION through onStart
                // and abandons the rest of the start.
                if (e instanceof IllegalStateException) {
                    notifyStart(StopReason.RUNTIME_EXCEPTION);
                    return;
                }
            }
        }

        if(audioEnabled) {
            try {
                audioCodec.start();
            } catch (Exception e) {
                if (e instanceof IllegalStateException) {
                    notifyStart(StopReason.RUNTIME_EXCEPTION);
                    return;
                }
            }
            forceStop = false;
            audioStartMark = 0;
        }

        recordedTimeUs = 0;
        // -1 means no first-frame wait has been measured yet for this recording.
        waitStartMs = -1;
        waitedMs = 0;

        audioStopping =false;
        notifyStart(StopReason.NORMAL);

        // The ring positions are reset and the source is told to start before audioShouldRun opens
        // writeAudio, so queued audio always begins in an empty buffer.
        if (audioEnabled) {
            audioReadPos = 0;
            audioWritePos = 0;
            if (audioCallback != null) {
                Log.d(TAG, "onAudioShouldStart");
                audioCallback.onAudioStart();
            } else {
                Log.w(TAG, "audio should start but callback not found");
            }
            audioShouldRun = true;
        }

    }

    /**
     * The non-blocking form of prepareAndStartSync; it posts a PrepareAndStartTask to the drain
     * thread.
     */
    public void postPrepareAndStart() {
        Log.d(TAG,"prepareAndStart");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        drainHandler.post(new PrepareAndStartTask(this));
    }

    public void setRecordCallback(RecordCallback callback){
        recordCallback = callback;
    }

    /**
     * Changes both the ring buffer size at the next prepare and the bytes-to-duration conversion.
     */
    public void setChannelCount(int channelCount) {
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
    }

    /**
     * The AAC variants keep the default AAC MIME type and set only the profile. AMR and Vorbis
     * change the MIME type but leave any profile key set earlier. An unknown value returns with no
     * change.
     */
    public void setAudioEncoder(int audioEncoder) {
        String mime = "audio/mp4a-latm";
        switch (audioEncoder) {
            case AudioEncoderType.AMR_NB:
                mime = "audio/3gpp";
                break;
            case AudioEncoderType.AMR_WB:
                mime = "audio/amr-wb";
                break;
            case AudioEncoderType.AAC_ELD:
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectELD);
                break;
            case AudioEncoderType.HE_AAC:
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
                break;
            case AudioEncoderType.AAC:
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                break;
            case AudioEncoderType.VORBIS:
                mime = "audio/vorbis";
                break;
            default:
                return;
        }
        audioFormat.setString(MediaFormat.KEY_MIME, mime);
    }

    /**
     * handleStop does the work and may keep reposting itself while it waits for the first frame.
     */
    public void stop() {
        Log.d(TAG,"stop");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        drainHandler.post(stopTask);
    }

    /**
     * 停止录制并等待停止完成或超时
     * @param timeout
     */
    public void stopSync(long timeout){
        // Returns when notifyStop sets recordStopped or when the timeout has passed, whichever
        // comes first, and reports nothing on timeout. Example with 2000 ms: one wait of up to
        // 2000 ms, then the elapsed-time check exceeds the timeout and the loop ends.
        Log.d(TAG,"stopSync");
        if(state== STATE_RELEASED) throw new RuntimeException("encoder was released");
        long startTime = System.currentTimeMillis();
        // Cleared before posting so that only the stop started here can wake this wait.
        recordStopped=false;
        stop();
        synchronized (stopLock) {
            while(!recordStopped){
                if(System.currentTimeMillis()-startTime>timeout){
                    Log.e(TAG,"wait record stopped timeout!");
                    break;
                }
                Log.d(TAG,"wait record stopped lock");
                try{
                    stopLock.wait(timeout);
                }catch(InterruptedException e){
                    Log.e(TAG,"wait record stop lock timeout");
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Uses STOP_TIMEOUT_MS, which is 2000 ms.
     */
    public void stopSync(){
        stopSync(STOP_TIMEOUT_MS);
    }

    /**
     * Only PROGRESS_FRAME and PROGRESS_AUDIO are accepted; any other value throws.
     */
    public void setProgressMode(int mode){
        if(mode==PROGRESS_FRAME || mode ==PROGRESS_AUDIO) progressMode = mode;
        else throw new RuntimeException("invalid progress mode");
    }

    /**
     * In STARTING it keeps retrying until the first-frame timeout. In RECORDING it signals end of
     * input and lets drain finish the file. In ERROR it cleans up at once. Any other state,
     * including STOPPING, PREPARED and IDLE, only reports RECORD_NOT_YET_STARTED.
     */
    final void handleStop(){
        Log.d(TAG,"_stop");
        if(state== STATE_STARTING){ // 等待第一帧
            Log.d(TAG,"waitting for first frame");
            if (waitStartMs < 0) {
                // The first call in STARTING starts the clock, so waitedMs adds up only the time
                // spent between retries.
                waitStartMs = System.currentTimeMillis();
            }
            long nowMs = System.currentTimeMillis();
            waitedMs += nowMs - waitStartMs;
            // With the default firstFrameTimeoutMs of 0, the first call already times out. With
            // 300 ms and 100 ms retries, the calls at roughly 0, 100, 200 and 300 ms add up to
            // 300, and the last one times out.
            if (waitedMs >= firstFrameTimeoutMs) {
                handleFirstFrameTimeout();
            } else {
                waitStartMs = nowMs;
                drainHandler.postDelayed(stopTask, waitIntervalMs);
            }
        }else if(state== STATE_RECORDING){ // 已开始录制
            if (videoSourceStarted) {
                if (recordCallback != null) {
                    recordCallback.onStop();
                }
            }
            // From now on, video drain polls until end of stream instead of returning when no
            // output is ready.
            state = STATE_STOPPING;

            if(audioEnabled){
                // Under recordLock, writeAudio cannot publish a write position after audioStopping
                // is seen. The drain task is queued again so it runs with stopping set.
                synchronized (recordLock){
                    audioStopping = true;
                    drainHandler.removeCallbacks(drainTask);
                    drainHandler.post(drainTask);
                }
            }
            if(videoEnabled) {
                // Surface input ends through signalEndOfInputStream. drain then polls in STOPPING
                // until the video end-of-stream buffer, and finishes the recording there if audio
                // is already done or disabled.
                videoCodec.signalEndOfInputStream();
                drain(TYPE_VIDEO);
                videoInputDone =true;
            }
        }
        else if(state== STATE_ERROR){
            Log.d(TAG,"STOP_ERROR_RUNTIME_EXCEPTION");
            if (videoSourceStarted) {
                if (recordCallback != null) {
                    recordCallback.onStop();
                }
            }

            // Removes every queued task, including stop retries and drain tasks, before the codecs
            // are released.
            drainHandler.removeCallbacksAndMessages(null);
            releaseEncoders();
            notifyStop(StopReason.RUNTIME_EXCEPTION);
        }else{// 未开始录制
            Log.d(TAG,"STOP_ERROR_RECORD_NOT_YET_START");
            notifyStop(StopReason.RECORD_NOT_YET_STARTED);
        }
        Log.d(TAG,"end _stop");
    }

    /**
     * Removes any queued copy first, so at most one audio timeout task is pending.
     */
    final void postAudioTimeout(){
        drainHandler.removeCallbacks(audioTimeoutTask);
        drainHandler.post(audioTimeoutTask);
    }

    /**
     * Called from drain once every enabled stream has reached end of stream. The stop reason
     * depends on whether checkMaxDuration ended the recording.
     */
    private void finishRecording(){
        Log.d(TAG,"done");

        drainHandler.removeCallbacksAndMessages(null);
        releaseEncoders();
        if(maxDurationReached) notifyStop(StopReason.MAX_DURATION_EXCEEDED);
        else notifyStop(StopReason.NORMAL);
    }

    /**
     * Set when muxer.addTrack succeeds for each stream, and reset in releaseEncoders.
     */
    private boolean videoTrackAdded,audioTrackAdded;

    /**
     * True once muxer.start has run. drain holds back a stream whose track is added until this is
     * set.
     */
    private boolean muxerStarted=false;
    /**
     * Stops the record source if it was started, marks video input done so drain skips video, and
     * sets forceStop for audio. It then releases everything and reports
     * WAITING_FIRST_FRAME_TIMEOUT.
     */
    private void handleFirstFrameTimeout() {
        Log.d(TAG,"handle timeout");
        if (videoSourceStarted) {
            if (recordCallback != null) {
                recordCallback.onStop();
            }
        }
        videoInputDone =true;
        forceStop=true;
        Log.d(TAG,"sleep 10 milliseconds");
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"unsleep");
        releaseEncoders();
        Log.d(TAG, "STOP_ERROR_WAITTING_FIRST_FRAME_TIME_OUT");
        notifyStop(StopReason.WAITING_FIRST_FRAME_TIMEOUT);
    }

    /**
     * A codec stop failure is logged and the codec is still released. Muxer stop and release are
     * each wrapped, because stopping a muxer that never started throws IllegalStateException.
     * Every recording path ends here, which returns the encoder to IDLE.
     */
    private void releaseEncoders(){
        Log.d(TAG,"releaseEncoder");
        if(videoEnabled ){
            if(videoCodec !=null){
                try {
                    Log.d(TAG, "stop video encoder");
                    videoCodec.stop();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "stop video encoder throw exception");
                    e.printStackTrace();
                }

                if(videoCodec !=null){
                    Log.d(TAG,"release video encoder");
                    videoCodec.release();
                    videoCodec = null;
                }

            }
            if(inputSurface !=null){
                inputSurface.release();
                inputSurface = null;
            }
        }

        // Only an enabled stream's codec is handled here; a preloaded codec for a disabled stream
        // waits for releasePreloaded.
        if( audioEnabled && audioCodec !=null) {
            try {
                Log.d(TAG, "stop audio encoder");
                audioCodec.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop audio encoder throw exception");
                e.printStackTrace();
            }

            if(audioCodec !=null){
                Log.d(TAG,"release audio encoder");
                audioCodec.release();
                audioCodec = null;
            }
        }

        if(muxer !=null){
            try {
                muxer.stop();
            }catch(IllegalStateException e){
                Log.e(TAG, "stop muxer throw exception");
                e.printStackTrace();
            }
            try{
                muxer.release();
            }catch(IllegalStateException e){
                Log.d(TAG, "release muxer throw exception");
                e.printStackTrace();
            }

            muxer = null;
        }

        // reset writting states
        audioTrackAdded=false;
        videoTrackAdded=false;
        muxerStarted = false;
        // -1 lets the first sample of the next recording pass the strictly-increasing timestamp
        // checks.
        lastAudioPtsUs = -1;
        lastVideoPtsUs = -1;

        // IDLE lets the next prepareInternal proceed.
        state = STATE_IDLE;
    }


    /**
     * 编码器默认配置
     */
    private void configureFormats(){
        // The defaults are H.264 with surface input at 4 Mbps, 24 fps and a key frame every
        // second, plus AAC-LC at 44.1 kHz mono and 128 kbps. Both streams are enabled. No width or
        // height is set here; setVideoSize supplies them.
        videoFormat.setString(MediaFormat.KEY_MIME, "video/avc");
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.
                CodecCapabilities.COLOR_FormatSurface);

        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
        // Half a frame period: 1000000 / 24 = 41666, then / 2 = 20833 µs.
        videoTimeStep = 1000_000/24/2;

        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Timestamp correction is turned off for one specific device model and on for every other.
        adjustVideoPts = !Build.MODEL.equals("MI 9");

        audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        // 1 << 14 is 16384 bytes per input buffer.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1 << 14);

        this.videoEnabled = true;
        this.audioEnabled = true;
    }

    /**
     * Does nothing once release has cleared the list.
     */
    private void notifyPrepared(int reason) {
        if(listeners ==null) return;
        for(int i = 0; i< listeners.size(); i++) listeners.get(i).onPrepared(reason);
    }

    private void notifyStart(int reason){
        Log.d(TAG,"_onStart:"+Integer.toString(reason));
        if(listeners ==null) return;
        for(int i = 0; i< listeners.size(); i++) listeners.get(i).onStart(reason);

    }

    private void notifyVideoFileAvailable(){
        Log.d(TAG,"_onVideoFileAvailable");
        if(listeners ==null) return;
        for(int i = 0; i< listeners.size(); i++) listeners.get(i).onVideoFileAvailable();
    }

    /**
     * Rounds to the nearest multiple of 16: remainders 8 to 15 go up and 1 to 7 go down. Examples:
     * 1080 has remainder 8 and becomes 1088; 1076 has remainder 4 and becomes 1072; 720 stays 720.
     */
    private int align16(int value) {
        int remainder = value % 16;
        if (remainder != 0) {
            value = remainder > 7 ? value + 16 - remainder : value - remainder;
        }
        return value;
    }

    /**
     * The audio source is told to stop first, then the listeners run, then stopSync is woken, so
     * stopSync returns only after the listener callbacks. Preloading for the next recording
     * happens last.
     */
    private void notifyStop(int reason) {
        Log.d(TAG,"_onStop:"+Integer.toString(reason));
        if(audioShouldRun){
            if(audioCallback !=null){
                Log.d(TAG,"onAudioShouldStop");
                audioCallback.onAudioStop();
            }else{
                Log.d(TAG,"audio should stop but callback not found");
            }
            audioShouldRun = false;
        }
        if(listeners !=null){
            for(int i=0;i< listeners.size();i++) listeners.get(i).onStop(reason);
        }
        synchronized (stopLock){
            recordStopped=true;
            stopLock.notify();
            Log.d(TAG,"notify record stopped lock");
        }
        if(preloadAfterStop){
            preloadCodecs();
        }
    }

    /**
     * In milliseconds. The default of 0 makes a stop during STARTING time out at once.
     */
    public void setFirstFrameTimeout(long firstFrameTimeout) {
        this.firstFrameTimeoutMs = firstFrameTimeout;
    }

    public void setFrameRate(int frameRate){
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE,frameRate);
        // Example: 30 fps gives 1000000 / 30 = 33333, then / 2 = 16666 µs. A frame rate of zero
        // throws ArithmeticException from the integer division.
        videoTimeStep = 1000_000/frameRate/2;
    }

    /**
     * 收到视频帧时调用；没有音频时以此时间戳(uS)更新进度
     * @param timeoutUs
     */
    public void onVideoFrame(long timeoutUs){
        // Each frame replaces any queued videoTimeoutTask with one at the front of the queue. When
        // audio is disabled, the value passed in becomes the progress time.
        drainHandler.removeCallbacks(videoTimeoutTask);
        drainHandler.postAtFrontOfQueue(videoTimeoutTask);

        if(!audioEnabled){
            recordedTimeUs = timeoutUs;
            checkMaxDuration();
        }
    }

    /**
     * 写入原始音频数据到环形缓冲区，并触发编码
     */
    public void writeAudio(byte[] data, int size) {
        // Data is dropped while audio is not running, that is before start or after notifyStop.
        if (!audioShouldRun) return;
        // A chunk larger than the buffer can never fit, because free space is at most length minus
        // one. The wait below then gives up after 2 s and the chunk is dropped.
        if (size > audioBuffer.length) {
            Log.w(TAG, "single buffer too large to queue in audio buffer");
        }
        synchronized (audioBufferLock) {
            long startMs = System.currentTimeMillis();
            while (true) {
                if (System.currentTimeMillis() - startMs > 2000L) {
                    Log.w(TAG, "may discard some audio data");
                    return;
                }
                // One byte always stays free, so equal positions mean empty. Example with length
                // 100: read 30 and write 80 give 30 + 100 - 80 - 1 = 49; read 80 and write 30 give
                // 50.
                int freeSpace = audioWritePos >= audioReadPos
                        ? audioReadPos + audioBuffer.length - audioWritePos - 1
                        : audioReadPos - audioWritePos;
                if (freeSpace > size) break;
                try {
                    audioBufferLock.wait(2000L);
                } catch (InterruptedException e) {
                    Log.e(TAG, "watting for audio buffer lock interrupted");
                    e.printStackTrace();
                    break;
                }
            }
        }
        // 超出缓冲区末尾的部分写到开头
        int firstPart;
        int secondPart;
        // Example with length 100: write at 90 with size 25 copies 10 bytes to the end and 15 to
        // the start, and the write position becomes (90 + 25) % 100 = 15.
        if (audioWritePos + size <= audioBuffer.length) {
            firstPart = size;
            secondPart = 0;
        } else {
            firstPart = audioBuffer.length - audioWritePos;
            secondPart = size - firstPart;
        }
        if (firstPart != 0) {
            System.arraycopy(data, 0, audioBuffer, audioWritePos, firstPart);
        }
        if (secondPart != 0) {
            System.arraycopy(data, firstPart, audioBuffer, 0, secondPart);
        }
        // The bytes are already copied, but the consumer sees them only once the write position
        // moves. Skipping the move after stop keeps late audio out of the file.
        synchronized (recordLock) {
            if (audioStopping) return;
            audioWritePos = (audioWritePos + size) % audioBuffer.length;
            drainHandler.removeCallbacks(drainTask);
            drainHandler.post(drainTask);
        }
        // In PROGRESS_AUDIO mode, progress grows by the duration of the raw bytes accepted.
        // Example: 4410 bytes at the defaults adds 50,000 µs.
        if (progressMode == PROGRESS_AUDIO) {
            recordedTimeUs += bytesToDurationUs(size);
            checkMaxDuration();
        }
    }

    /**
     * In milliseconds, compared against recordedTimeUs in checkMaxDuration.
     */
    public void setMaxDuration(long duration) {
        maxDurationMs = duration;
    }
    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * 按码率和最大时长估算文件字节数
     * @return
     */
    public long estimateFileSize(){
        long audioBytes=0;
        if(audioEnabled) {
            audioBytes = audioFormat.getInteger(MediaFormat.KEY_BIT_RATE) / 8L * maxDurationMs / 1000L;
        }
        long videoBytes=0;
        if(videoEnabled) {
            videoBytes = videoFormat.getInteger(MediaFormat.KEY_BIT_RATE) / 8L * maxDurationMs / 1000L;
        }
        return audioBytes+videoBytes;
    }

    public void setPreloadAfterStop(boolean preload) {
        preloadAfterStop = preload;
    }

    /**
     * Pulls every ready output buffer from one codec without blocking. It adds that codec's track
     * on the format change and starts the muxer once all enabled tracks exist. It writes samples
     * with timestamp checks, advances the recording state and finishes the file at end of stream.
     * While stopping, it keeps polling for video, or for audio after forceStop, until end of
     * stream.
     */
    final void drain(int type){
        if(!isRecording()){
            Log.d(TAG, "not in recording state:"+Integer.toString(state));
            return;
        }

        MediaCodec encoder;
        if(type==TYPE_AUDIO && audioEnabled){
            // Audio output is held in the codec while its track waits for the video track. The
            // video format change then drains audio once the muxer has started.
            if(audioTrackAdded && !muxerStarted) return;
            encoder = audioCodec;
        }
        else if(type ==TYPE_VIDEO && videoEnabled ){
            if(videoInputDone) return;
            encoder = videoCodec;

            if(videoTrackAdded && !muxerStarted) return;
        }else{
            // A disabled stream or an unknown type throws here.
            throw new RuntimeException("error data type:"+Integer.toString(type));
        }

        ByteBuffer[] encoderOutputBuffers;
        try {
            // On failure the state becomes ERROR and a stop is posted, so handleStop takes its
            // ERROR branch and releases everything.
            encoderOutputBuffers = encoder.getOutputBuffers();
        } catch (IllegalStateException e) {
            Log.e(TAG, "getOutputBuffers throw exception");
            e.printStackTrace();
            state = STATE_ERROR;
            stop();
            return;
        }

        while (true) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int status;
            try {
                // A timeout of 0 returns at once with a status code when no buffer is ready.
                status = encoder.dequeueOutputBuffer(bufferInfo, 0); // immediately
            } catch (IllegalStateException e) {
                Log.e(TAG, "dequeueOutputBuffer throw exception");
                e.printStackTrace();
                state= STATE_ERROR;
                stop();
                return;
            }
            // Normally the loop returns when nothing is ready. For video in STOPPING, or audio
            // with forceStop, it keeps polling until the end-of-stream buffer.
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (type==TYPE_VIDEO ? state != STATE_STOPPING : !forceStop) {
                    break;      // out of while
                }
            } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Indices from dequeueOutputBuffer refer to this array, so it must be fetched
                // again after the codec changes its buffers.
                encoderOutputBuffers = encoder.getOutputBuffers();

            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                // should happen before receiving buffers, and should only happen once
                MediaFormat newFormat = encoder.getOutputFormat();
                // Each stream's format arrives before any of its data buffers, so its track exists
                // before the first write.
                int track = muxer.addTrack(newFormat);
                if(type == TYPE_AUDIO){
                    audioTrackAdded=true;
                    audioTrack = track;
                    // Example: audio format arrives first with video enabled, so drain returns and
                    // audio waits in the codec. When the video format arrives, the muxer starts
                    // and audio is drained at once.
                    if (videoTrackAdded || !videoEnabled) { // ready to write
                        Log.d(TAG, "start muxer");
                        muxer.start();
                        muxerStarted=true;
                        if(videoEnabled) drain(TYPE_VIDEO);
                    }else{
                        // wait for the video track
                        return;
                    }
                }else{
                    videoTrack = track;
                    videoTrackAdded=true;
                    if (audioTrackAdded || !audioEnabled) {
                        Log.d(TAG, "start muxer");
                        muxer.start();
                        muxerStarted=true;
                        if(audioEnabled) drain(TYPE_AUDIO);
                    }else{
                        // wait for the audio track
                        return;
                    }
                }
            } else if (status >= 0) {

                // A non-negative status is the index of a filled buffer in encoderOutputBuffers.
                ByteBuffer encodedData = encoderOutputBuffers[status];

                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + status +
                            " was null");
                }

                // The size is set to 0 so the buffer is not written, since the configuration data
                // already travels in the format given to addTrack.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }

                // The muxer reads exactly the bytes between position and limit.
                if (bufferInfo.size != 0) {
                    ((Buffer) encodedData).position(bufferInfo.offset);
                    ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);
                    boolean willWrite = true;
                    if(type==TYPE_AUDIO){
                        // Audio timestamps must strictly increase; a sample whose time is equal or
                        // earlier is dropped. Example: last 1000 µs and new 1000 µs means the
                        // sample is skipped.
                        if(bufferInfo.presentationTimeUs<= lastAudioPtsUs){
                            Log.w(TAG,"wrong audio time stamp");
                            willWrite = false;
                        }else{
                            lastAudioPtsUs =bufferInfo.presentationTimeUs;
                        }
                    }else{
                        if (adjustVideoPts) {
                            // Video samples are kept but retimed. Example: last 100,000 µs, new
                            // 90,000 µs and step 20,833 give a write time of 120,833 µs.
                            if (bufferInfo.presentationTimeUs > lastVideoPtsUs) {
                                lastVideoPtsUs =bufferInfo.presentationTimeUs;
                            } else {
                                Log.w(TAG,"wrong video time stamp");
                                lastVideoPtsUs+=videoTimeStep;
                                bufferInfo.presentationTimeUs = lastVideoPtsUs; // adjust timestamp
                            }
                        }
                    }
                    if(willWrite) {
                        if(type==TYPE_VIDEO) try {
                            muxer.writeSampleData(videoTrack, encodedData, bufferInfo);
                        }catch (IllegalStateException e){
                            Log.e(TAG,"write video data throw execption");
                            e.printStackTrace();
                        }
                        else{
                            // In PROGRESS_FRAME mode, audio output times drive progress, but the
                            // max-duration check waits until a video sample has been written.
                            if(progressMode==PROGRESS_FRAME){
                                recordedTimeUs = bufferInfo.presentationTimeUs;
                                // defer check till video coming
                                if(videoFirstWritten) checkMaxDuration();
                            }
                            try {
                                muxer.writeSampleData(audioTrack, encodedData, bufferInfo);
                            }catch(IllegalStateException e){
                                Log.e(TAG,"write audio data throw exception");
                                e.printStackTrace();
                            }
                        }
                        if(type==TYPE_VIDEO){
                            // The encoder enters RECORDING and announces the file only when the
                            // other enabled stream has also written a sample.
                            if(!videoFirstWritten ) {
                                Log.d(TAG, "first video frame writted");
                                videoFirstWritten =true;
                                if(audioFirstWritten || !audioEnabled) {
                                    state = STATE_RECORDING;
                                    notifyVideoFileAvailable();
                                }
                            }
                        }else {
                            if(!audioFirstWritten ) {
                                Log.d(TAG, "first audio frame writted");
                                audioFirstWritten =true;
                                if(videoFirstWritten || !videoEnabled) {
                                    state = STATE_RECORDING;
                                    notifyVideoFileAvailable();
                                }
                            }
                        }
                    }
                }

                // Every dequeued buffer goes back to the codec, whether it was written, dropped or
                // empty.
                encoder.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // End of stream outside STOPPING is only logged; the stream is still marked
                    // finished.
                    if (state != STATE_STOPPING) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    if(type==TYPE_VIDEO){
                        Log.d(TAG, "video stream finished");
                        videoEos = true;
                        drainHandler.removeCallbacks(videoTimeoutTask);
                        // The file is finished only when the other enabled stream has also ended.
                        if(audioEos || !audioEnabled) finishRecording();
                    }else{
                        Log.d(TAG, "audio stream finished");
                        audioEos = true;
                        drainHandler.removeCallbacks(audioTimeoutTask);
                        if(videoEos || !videoEnabled) finishRecording();
                    }
                    Log.d(TAG, "break due to eof");
                    break;

                }
            } else {
                // Other negative codes are logged and polling goes on.
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        status);
            }
        }
    }

    /**
     * Set by drain at each stream's end-of-stream buffer. finishRecording runs when every enabled
     * stream's flag is set.
     */
    private boolean videoEos;
    private boolean audioEos;

    /**
     * Its onAudioStart and onAudioStop tell the audio source when to begin and stop calling
     * writeAudio.
     */
    public void setAudioCallback(AudioCallback callback){
        audioCallback = callback;
    }

    /**
     * Read by prepareInternal, startInternal, handleStop, drain and releaseEncoders.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Bits per second, also used by estimateFileSize.
     */
    public void setAudioBitrate(int audioBitrate) {
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
    }

    /**
     * Needs init first, because listeners is created only there and cleared by release.
     */
    public void addListener(EncoderListener listener) {
        listeners.add(listener);
    }

    /**
     * Must be called after prepare and before start, as MediaCodec requires for
     * createInputSurface. Any earlier surface is released first. On IllegalStateException the
     * state becomes ERROR, a stop is posted and null is returned.
     */
    public Surface getInputSurface(){
        if(inputSurface!=null){
            inputSurface.release();
            inputSurface = null;
        }
        try {
            inputSurface = videoCodec.createInputSurface();
        } catch (IllegalStateException e) {
            state = STATE_ERROR;
            stop();
        }
        return inputSurface;
    }

    /**
     * Also used for the ring buffer size at the next prepare.
     */
    public void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    /**
     * prepareInternal reads this to check for an existing ancestor directory and to create the
     * muxer.
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath(){
        return outputPath;
    }

    /**
     * Changes both the codec format and the ring buffer size at the next prepare.
     */
    public void setSampleRate(int sampleRate) {
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
    }

    /**
     * Both sides are rounded to the nearest multiple of 16, so 1920×1080 is stored as 1920×1088.
     */
    public void setVideoSize(int width, int height) {
        videoFormat.setInteger(MediaFormat.KEY_WIDTH, align16(width)); // align 16
        videoFormat.setInteger(MediaFormat.KEY_HEIGHT,align16(height));
    }

    /**
     * Read by the same steps as audioEnabled, so it should be set before prepare.
     */
    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }
}
