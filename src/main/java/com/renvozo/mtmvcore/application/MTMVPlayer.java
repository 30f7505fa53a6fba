/*
 * Wraps a native media player that belongs to an MTMVCoreApplication: every control method
 * forwards to a native function, passing the application's native handle rather than a handle of
 * its own. The constructor stores the application and then runs initPlayer, which binds an
 * EventHandler to the current thread's looper, or else the main looper, and registers a weak
 * reference to this player with native code. Native code reports events through the static
 * postEventFromNative, which queues a Message, or execEventFromNative, which handles one
 * synchronously. The handler drops events once the player is collected or the application's handle
 * is zero, and otherwise routes them to notify methods that call whichever listeners are set.
 */
package com.renvozo.mtmvcore.application;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.util.Log;

import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.tools.utils.system.SystemUtils;

import common.util.debug.check.DebugAssert;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Mtmp播放器，这个类非线程安全
 * {@hide OpenAPI}
 * */
public class MTMVPlayer {

    /**
     * Log tag used by EventHandler for error, info and unknown-message logging.
     */
    private static final String TAG = MTMVPlayer.class.getName();

    /**
     * Message type 0; EventHandler's switch reaches this case and does nothing else with it.
     */
    private static final int MEDIA_NOP = 0; // interface test message
    /**
     * Info codes arrive as arg1 of a MEDIA_INFO message and are passed to OnInfoListener as what;
     * STARTED_AS_NEXT also makes postEventFromNative call start() before queuing.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_STATE_CHANGED = 4;

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public static final int MEDIA_INFO_RENDER_UPDATE = 704;

    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    /**
     * EventHandler forwards this info code to the listener like the others but does not log it.
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    /**
     * Error codes that can be reported through OnErrorListener; note MEDIA_ERROR_SERVER_DIED
     * shares the value 100 with the MEDIA_ERROR message type, so the two must not be compared
     * against the same field.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public static final int MEDIA_ERROR_ANDROID_MEDIACODEC = -30000;
    public static final int MEDIA_ERROR_ANDROID_MEDIACODEC_CAN_NOT_OPEN = -30001;
    public static final int MEDIA_ERROR_ANDROID_MEDIACODEC_DECODE_ERROR = -30002;

    /**
     * 文件或网络相关的IO操作错误
     */
    public static final int MEDIA_ERROR_IO = -1004;
    /**
     * 比特流不符合相关的编码标准或文件的规范
     */
    public static final int MEDIA_ERROR_MALFORMED = -1007;
    /**
     * 比特流符合相关的编码标准或文件的规范, 但媒体框架不支持此功能.
     */
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    /**
     * 一些操作超时.
     */
    public static final int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Message type that EventHandler accepts and discards without notifying anyone.
     */
    protected static final int MEDIA_SET_VIDEO_SAR = 10001;


    /**
     * pause
     */
    public static final int MP_STATE_PAUSED = 5;

    /**
     * play_over
     */
    public static final int MP_STATE_COMPLETED = 6;

    /**
     * end
     */
    public static final int MP_STATE_END = 10;
    /***
     * playing
     */
    public static final int MP_STATE_STARTED = 4;
    /**
     * stop preparing
     */
    public static final int MP_STATE_STOPPING = 7; // stop after prepared

    /**
     * Player state codes for comparison with getState(), which returns the native state unchanged;
     * the full set runs from IDLE 0 to END 10.
     */
    public final static int MP_STATE_IDLE = 0;

    public final static int MP_STATE_INITIALIZED = 1;
    public final static int MP_STATE_ASYNC_PREPARING = 2;
    public final static int MP_STATE_PREPARED = 3;


    /**
     * stop
     */
    public static final int MP_STATE_STOPPED = 8;

    /**
     * error
     */
    public static final int MP_STATE_ERROR = 9;


    /**
     * 解码图片的一般错误
     */
    public static final int MEDIA_ERROR = 100;

    /**
     * 禁用硬件录制模式
     */
    public static final int DEBUG_HARDWARE_SAVE_NONE = 0;
    /**
     * debug: 测试硬件录制异常模式
     */
    public static final int DEBUG_HARDWARE_SAVE_ERROR = 0x00020001;

    /**
     * 硬件录制失败
     */
    public static final int MEDIA_SAVE_ERROR_HARDWARE_FAIL = 0x00010001;


    /**
     * Save error code alongside MEDIA_SAVE_ERROR_HARDWARE_FAIL; neither is referenced elsewhere in
     * this class.
     */
    public static final int MEDIA_SAVE_EGL_INITIALIZE_FAIL_ERROR = 0x00010002;
    /**
     * Initial value of videoIFrameInterval until setIFrameInterval changes it.
     */
    public static final int DEFAULT_I_FRAME_INTERVAL = 3;


    /**
     * Must run after the application field is set, because native_setup reads
     * application.mNativeApplication.
     */
    private void initPlayer() {

        // init event handler
        Looper looper;
        // Callbacks are delivered on the looper of the constructing thread when it has one;
        // otherwise they fall back to the main looper, and with neither the handler stays null and
        // queued events are dropped.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // A weak reference is handed over so native code can call back without keeping this player
        // reachable; the same object returns as mtmvPlayerRef in postEventFromNative and
        // execEventFromNative.
        native_setup(application.mNativeApplication, new WeakReference<MTMVPlayer>(this));
    }


    /**
     * Listener fields are null until set; each notify method checks for null, so an unset listener
     * just means the event is ignored.
     */
    private OnBufferingUpdateListener mOnBufferingUpdateListener;


    /**
     * Package-private, unlike the other listener fields.
     */
    OnErrorListener mOnErrorListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnCompletionListener mOnCompletionListener;
    /**
     * 只用于硬件编码回调
     */
    private OnSaveListener mOnSaveListenerInternal;
    private OnSaveInfoListener mOnSaveInfoListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnInfoListener mOnInfoListener;

    private OnPlayerActionListener mOnPlayerActionListener;

    /**
     * Held on the Java side only; getDebugHardwareSaveMode returns it as stored.
     */
    private int debugHardwareSaveMode = DEBUG_HARDWARE_SAVE_NONE;

    private float mInternal;

    /**
     * Null only when no looper was found; postEvent, postEventFromNative and execEventFromNative
     * check it before use.
     */
    private EventHandler mEventHandler;


    /**
     * Last path passed to setVideSavePath, kept so getVideoSavePath needs no native call.
     */
    private String mVideoSavePath;
    /**
     * Java-side copy of the interval sent to _setIFrameInternal, returned by
     * getVideoIFrameInterval.
     */
    private int videoIFrameInterval = DEFAULT_I_FRAME_INTERVAL;

    private native final void native_setup(long application, Object weak_this);

    @Deprecated
    private native float _getVideoOutputCRF();

    @Deprecated
    private native void _setVideoOutputCRF(float crf);

    @Deprecated
    private native long _getVideoOutputBitrate();

    @Deprecated
    private native void _setVideoOutputBitrate(long bitrate);

    /**
     * Unlike the other native methods this takes no application handle and takes a float interval.
     */
    private native void _setIFrameInternal(float internal);

    private native void _setFirstFrameSaveBuffer(long mp, ByteBuffer firstFrameSave,
                                                 int save_width, int save_height, int saveMode);

    private native void _setVideSavePath(long mp, String path);

    private native boolean _getHardwareMode(long mp);

    private native void _setHardwareMode(long mp, boolean bool);


    private native void _setSaveMode(long mp, boolean mode);

    private native boolean _getSaveMode(long mp);

    private native void _setLooping(long mp, boolean looping);

    private native void _setVolume(long mp, float vol);

    private native boolean _isLooping(long mp);

    private native boolean _isPaused(long mp);

    private native void _getCurrentFrame(long mp, ByteBuffer byteBuffer, int width, int height, int format);

    /**
     * The second argument is -1 when called through the no-argument prepareAsync().
     */
    private native void _prepareAsync(long mp, long illegal_loop);

    private native boolean _tagNotifyRenderUpdate(long mp);

    private native void _start(long mp);

    private native int _stop(long mp);

    private native void _switchAudioTrack(long mp);

    private native void _pause(long mp);

    private native void _cleanup(long mp);

    private native void _release(long mp);

    private native void _reset(long mp);

    private native void _seekTo(long mp, long msec, boolean accurate);

    private native void _touchSeekBegin(long mp);

    private native void _touchSeekTo(long mp, long msec);

    private native void _touchSeekEnd(long mp, long msec);

    private native boolean _isPlaying(long mp);

    private native long _getCurrentPosition(long mp);

    private native long _getDuration(long mp);

    private native int _getState(long mp);

    private native void _setTimeLine(long mp, long timeLine);

    private native int getRenderFPS(long mp);


    /**
     * Copies seven listeners from this player onto another one, including nulls, which clear the
     * target's listener; the save, save-info and player-action listeners are not copied.
     */
    public void attachListeners(MTMVPlayer mtmvPlayer) {

        mtmvPlayer.setOnPreparedListener(mOnPreparedListener);
        mtmvPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mtmvPlayer.setOnCompletionListener(mOnCompletionListener);
        mtmvPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mtmvPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mtmvPlayer.setOnErrorListener(mOnErrorListener);
        mtmvPlayer.setOnInfoListener(mOnInfoListener);
    }

    /**
     * 获取渲染帧率
     * @hide
     */
    public int getRenderFPS() {
        // Delegates to the native overload with the application handle.
        return getRenderFPS(application.mNativeApplication);
    }

    /**
     * 调试APIs
     * */

    public int getDebugHardwareSaveMode() {
        return debugHardwareSaveMode;
    }

    /**
     * 设置硬件录制模式的播放日志轨迹
     *
     * @param debugHardwareSaveMode
     */
    public void setDebugHardwareSaveMode(int debugHardwareSaveMode) {
        // Only stored; no native call is made here.
        this.debugHardwareSaveMode = debugHardwareSaveMode;
    }


    /**
     * deprecated APIs
     */
    @Deprecated
    public int getVideoOutputFrameRate() {
        // The deprecated frame-rate, CRF and bitrate methods all delegate to static MTMVConfig
        // methods, so their values are not tied to this player instance.
        return MTMVConfig.getVideoOutputFrameRate();
    }

    /**
     * 目前不需要再使用这个API设置帧率, 已经废弃
     * 可以使用{@link MTMVConfig#setVideoOutputFrameRate(int)} 替代
     * <p>
     * 设置视频输出帧率
     *
     * @see MTMVConfig#setVideoOutputFrameRate(int)
     * */
    @Deprecated
    public void setSaveFPS(int framerate) {
        // Equivalent to calling MTMVConfig.setVideoOutputFrameRate directly.
        MTMVConfig.setVideoOutputFrameRate(framerate);
    }


    @Deprecated
    public float getVideoOutputCRF() {
        return MTMVConfig.getVideoCRF();
    }

    /**
     * 目前不需要再使用这个API设置CRF, 已经废弃
     * 可以使用{@link MTMVConfig#setVideoCRF(float)} 替代
     *
     * @see MTMVConfig#setVideoCRF(float)
     * */
    @Deprecated
    public void setVideoOutputCRF(float crf) {
        // Equivalent to MTMVConfig.setVideoCRF; the native CRF methods declared above are not used
        // by it.
        MTMVConfig.setVideoCRF(crf);
    }

    /**
     * 目前不需要再使用这个API获取码率, 已经废弃
     * 可以使用{@link MTMVConfig#getVideoOutputBitrate()} 替代
     */
    @Deprecated
    public long getVideoOutputBitrate() {
        // Reads the bitrate from MTMVConfig, not from the native bitrate getter.
        return MTMVConfig.getVideoOutputBitrate();
    }

    /**
     * 目前不需要再使用这个API设置码率, 已经废弃
     * 可以使用{@link MTMVConfig#setVideoOutputBitrate(long)} 替代
     *
     * @see MTMVConfig#setVideoOutputBitrate(long)
     */
    @Deprecated
    public void setVideoOutputBitrate(long bitrate) {
        // Writes through to MTMVConfig.setVideoOutputBitrate.
        MTMVConfig.setVideoOutputBitrate(bitrate);
    }


    @Deprecated
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Deprecated
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // The listener receives arg2 of a MEDIA_BUFFERING_UPDATE message as the percent.
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked with a buffering update.
     */
    @Deprecated
    interface OnBufferingUpdateListener {
        /**
         * Called to update the buffering status.
         */
        void onBufferingUpdate(MTMVPlayer MTMVPlayer, int percent);
    }

    /**
     * pause() calls onPaused after the native pause; resetListeners leaves this listener in place.
     */
    public final void setOnPlayerActionListener(OnPlayerActionListener mOnPlayerActionListener) {
        this.mOnPlayerActionListener = mOnPlayerActionListener;
    }

    /**
     * Register a callback from MpApplication.
     * <p>
     * Called when the end of a media source has been reached during playback.
     * </p>
     *
     * @param listener the callback that will be run
     */

    public final void setOnCompletionListener(OnCompletionListener listener) {
        // Called both for MEDIA_PLAYBACK_COMPLETE and after a MEDIA_ERROR that the error listener
        // did not consume.
        mOnCompletionListener = listener;
    }

    public final void setOnSaveListenerInternal(OnSaveListener listener) {
        // When hardware mode is on, notifyOnSave asserts this listener is set; it is the only one
        // that receives frame-available save events.
        mOnSaveListenerInternal = listener;
    }

    public final void setOnSaveInfoListener(OnSaveInfoListener listener) {
        // Receives began, ended and canceled save events after the internal listener, but not
        // frame-available events.
        mOnSaveInfoListener = listener;
    }

    /**
     * Register a callback from MpApplication.
     * prepareAsync() is asynchronous,
     * so the callback will be called when the MpApplication
     * is ready for playback.
     *
     * @param listener the callback that will be run
     */

    public final void setOnPreparedListener(OnPreparedListener listener) {
        // Invoked when a MEDIA_PREPARED message is handled, on the handler's looper thread.
        mOnPreparedListener = listener;
    }

    /**
     * Register a callback from MpApplication.
     * <p>
     * Called to indicate the completion of a seek operation.
     * </p>
     *
     * @param listener the callback that will be run
     */
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        // Invoked for MEDIA_SEEK_COMPLETE messages.
        mOnSeekCompleteListener = listener;
    }

    /**
     * Register a callback from MpApplication to receive info messages.
     *
     * @param listener the callback that will be run
     */

    public final void setOnInfoListener(OnInfoListener listener) {
        // The boolean returned by the listener is returned from notifyOnInfo but EventHandler
        // ignores it.
        mOnInfoListener = listener;
    }

    /**
     * Register a callback from MpApplication.
     * If {@link MTMVPlayer.OnErrorListener} returns false,
     * {@link MTMVPlayer.OnCompletionListener#onCompletion(MTMVPlayer)}
     * is called afterwards.
     *
     * @param listener the callback that will be run
     */

    public final void setOnErrorListener(OnErrorListener listener) {
        // Its return value decides whether completion is also reported after an error.
        mOnErrorListener = listener;
    }


    public MTMVPlayer(MTMVCoreApplication application) {
        // Assigned first because initPlayer and every native call read
        // application.mNativeApplication.
        this.application = application;


        initPlayer();

    }

    public void setSaveMode(boolean bool) {
        this._setSaveMode(application.mNativeApplication, bool);
    }

    /**
     * 设置首帧bitmap
     *
     * @param firstFrameSave 首帧数据
     * @param save_width
     * @param save_height
     * @param saveMode
     */
    public void setFirstFrameSaveBuffer(ByteBuffer firstFrameSave, int save_width, int save_height, int saveMode) {
        // A null buffer is silently ignored; a non-direct buffer fails the debug assertion because
        // native code needs a buffer backed by fixed native memory.
        if (firstFrameSave != null) {
            DebugAssert.isTrue(firstFrameSave.isDirect());
            _setFirstFrameSaveBuffer(application.mNativeApplication, firstFrameSave, save_width, save_height, saveMode);
        }
    }


    public void setIFrameInterval(int internal) {

        // Stores the value before the native call, which receives it widened to float.
        videoIFrameInterval = internal;

        _setIFrameInternal(internal);

    }

    public void getCurrentFrame(ByteBuffer byteBuffer, int width, int height, int format) {
        // Same null and direct-buffer rules as setFirstFrameSaveBuffer; native code writes the
        // frame into the buffer at the given size and format.
        if (byteBuffer != null) {
            DebugAssert.isTrue(byteBuffer.isDirect());
            _getCurrentFrame(application.mNativeApplication, byteBuffer, width, height, format);
        }
    }

    public boolean getSaveMode() {

        return _getSaveMode(application.mNativeApplication);

    }

    public int getVideoIFrameInterval() {
        return this.videoIFrameInterval;
    }


    /**
     * 显示暂停
     */
    public void pause() {
        // The action listener is notified only after the native pause call returns.
        _pause(application.mNativeApplication);
        if (mOnPlayerActionListener != null) {
            mOnPlayerActionListener.onPaused();

        }
    }

    /**
     * 设置视频保存路径
     */

    public void setVideSavePath(String videoSavePath) {
        // Null fails the debug assertion; the path is cached before it is sent to native code.
        DebugAssert.isTrue(videoSavePath != null);
        mVideoSavePath = videoSavePath;
        _setVideSavePath(application.mNativeApplication, videoSavePath);
    }

    /**
     * 获取视频保存路径
     *
     * @return
     */
    public String getVideoSavePath() {
        return this.mVideoSavePath;
    }

    /**
     * 开始
     */

    public void start() {

        _start(application.mNativeApplication);
    }

    /**
     * 停止播放
     */
    public void stop() {


        // Always asks stopAndRelease to release GL resources as well.
        stopAndRelease(true);

    }

    /**
     * 停止播放
     */
    void stopAndRelease(boolean releaseGL) {


        // _stop runs first in every case; GL resources are released only when it returns 0 and
        // releaseGL is true, so stopAndRelease(false) stops without touching GL.
        if (0 == _stop(application.mNativeApplication) && releaseGL) {

            application.releaseGL_stop();
        }
    }

    /**
     * 切换音轨道
     */
    public void switchAudioTrack() {
        _switchAudioTrack(application.mNativeApplication);
    }


    /**
     * 使能渲染回调
     */
    public boolean tagNotifyRenderUpdate() {
        // Returns whatever the native call reports about enabling render-update notification.
        return _tagNotifyRenderUpdate(application.mNativeApplication);
    }

    /***
     * 异步prepare
     */
    public void prepareAsync() {
        // Passes -1 as the loop argument.
        _prepareAsync(application.mNativeApplication, -1);
    }

    /***
     * 异步prepare
     */
    public void prepareAsync(long illegalLoop) {
        _prepareAsync(application.mNativeApplication, illegalLoop);
    }

    /***
     * 清空数据
     */
    public void cleanup() {

        _cleanup(application.mNativeApplication);
    }

    /**
     * 释放对象
     */


    public void release() {
        // Listeners are cleared before the native release, so messages still in the queue reach
        // the notify methods with null listeners and are ignored; the save and action listeners
        // are not cleared.
        resetListeners();
        _release(application.mNativeApplication);

    }

    /**
     * 重置
     */


    public void reset() {
        _reset(application.mNativeApplication);
        // Pending messages are removed after the native reset so events queued before it are not
        // delivered afterwards.
        mEventHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 设置播放是否循环播放
     *
     * @param looping
     */
    public void setLooping(boolean looping) {

        _setLooping(application.mNativeApplication, looping);

    }

    /**
     * 设置音量
     */

    public void setVolume(@FloatRange(from = 0, to = 1) float vol) {

        // The 0 to 1 range is an annotation for lint only; the value is passed to native code
        // unchecked.
        _setVolume(application.mNativeApplication, vol);

    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return _isPlaying(application.mNativeApplication);
    }

    /**
     * 播放是否循环播放
     */
    public boolean isLooping() {
        return _isLooping(application.mNativeApplication);

    }

    public boolean isPaused() {
        return _isPaused(application.mNativeApplication);
    }

    /**
     * 播放定位
     */

    public void seekTo(long mesec, boolean isPm) {
        // The boolean is passed to native code as its accurate flag.
        _seekTo(application.mNativeApplication, mesec, isPm);


    }

    /**
     * 触碰 SeekBar 开始
     *
     */
    public void touchSeekBegin() {
        // Starts a drag seek; touchSeekTo may follow any number of times and touchSeekEnd finishes
        // it.
        _touchSeekBegin(application.mNativeApplication);
    }

    /**
     * Called After touchSeekBegin()
     *
     * @param msec video time in millisecond
     */
    public void touchSeekTo(long msec) {
        _touchSeekTo(application.mNativeApplication, msec);
    }

    /**
     * Ends a touch seek started by touchSeekBegin().
     *
     * @param msec video time in millisecond
     */
    public void touchSeekEnd(long msec) {
        _touchSeekEnd(application.mNativeApplication, msec);
    }


    /**
     * 获取播放时间
     */

    public long getCurrentPosition() {
        return _getCurrentPosition(application.mNativeApplication);
    }

    /**
     * 获取视频播放总时间
     */

    public long getDuration() {
        return _getDuration(application.mNativeApplication);

    }

    /***
     * 设置时间线
     * @param timeLine
     */
    public void setTimeLine(MTMVTimeLine timeLine) {



        DebugAssert.isTrue(timeLine != null);
        // Null fails the debug assertion; native code receives the timeline's native context, not
        // the Java object.
        _setTimeLine(application.mNativeApplication, timeLine.getNativeContext());
    }


    /**
     * 获取当前状态
     */

    public int getState() {
        return _getState(application.mNativeApplication);
    }


    public void setHardwareMode(boolean mode) {
        // The API 18 check is a debug assertion made only when enabling; disabling is always
        // forwarded.
        if (mode) {
            DebugAssert.isTrue(SystemUtils.IS_API_18_OR_LATER, "Hardware encode mode just can open Android API 18 or later");
        }
        this._setHardwareMode(application.mNativeApplication, mode);
    }

    public boolean getHardwareMode() {
        return _getHardwareMode(application.mNativeApplication);
    }


    /**
     * Called from native code on its own thread; a null or cleared reference means the player is
     * gone and the event is dropped. Example: type 200 with arg1 2 calls start() right away on the
     * calling thread, then queues the message so the info listener sees it later.
     */
    @SuppressWarnings("unchecked")
    private static void postEventFromNative(Object mtmvPlayerRef,
                                            int type, int arg1, int arg2, Object obj) {

        if (mtmvPlayerRef == null) {
            return;
        }

        MTMVPlayer player = ((WeakReference<MTMVPlayer>) mtmvPlayerRef).get();

        if (player == null) {
            return;
        }

        if (type == MEDIA_INFO && arg1 == MEDIA_INFO_STARTED_AS_NEXT) {
            player.start();
        }


        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(type, arg1, arg2, obj);
            player.mEventHandler.sendMessage(m);
        }


    }

    /**
     * Handles the event on the calling native thread instead of queuing it, and only MEDIA_SAVE
     * with arg1 MEDIA_SAVE_FRAME_AVAILABLE is accepted; for example what 300 with arg1 2 passes,
     * anything else throws RuntimeException back into the native caller.
     */
    @SuppressWarnings("unchecked")
    private static void execEventFromNative(Object mtmvPlayerRef,
                                            int type, int arg1, int arg2, Object obj) {

        if (mtmvPlayerRef == null) {
            return;
        }

        MTMVPlayer player = ((WeakReference<MTMVPlayer>) mtmvPlayerRef).get();

        if (player == null) {
            return;
        }


        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(type, arg1, arg2, obj);
            if (m.what != MEDIA_SAVE || m.arg1 != MEDIA_SAVE_FRAME_AVAILABLE) {
                throw new RuntimeException("sync message support SAVE_FRAME_AVAILABLE only at present");
            }

            player.mEventHandler.handleMessage(m);
        }


    }


    /**
     * notify buffering update
     */
    protected final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }


    protected final void notifyOnCompletion() {


        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /**
     * type is arg1 of a MEDIA_SAVE message and arg is arg2, the frame position; hardware mode is
     * queried from native code on every event. Began, ended and canceled go to the internal
     * listener first and then to the info listener; frame-available goes to the internal listener
     * only.
     */
    private void notifyOnSave(int type, int arg) {

        if (getHardwareMode()) {
            DebugAssert.isTrue(mOnSaveListenerInternal != null);
        }
        if (type == MEDIA_SAVE_BEGAN) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveBegan(this);
            }

            if (mOnSaveInfoListener != null) {
                mOnSaveInfoListener.onSaveBegan(this);
            }

        } else if (MEDIA_SAVE_ENDED == type) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveEnded(this);
            }

            if (mOnSaveInfoListener != null) {
                mOnSaveInfoListener.onSaveEnded(this);
            }
        } else if (MEDIA_SAVE_FRAME_AVAILABLE == type) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveFrameAvailable(this, arg);
            }

        } else if (MEDIA_SAVE_CANCELED == type) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveCanceled(this);
            }

            if (mOnSaveInfoListener != null) {
                mOnSaveInfoListener.onSaveCanceled(this);
            }
        }
    }

    /**
     * Returns false when no listener is set, which makes EventHandler report completion after the
     * error.
     */
    protected final boolean notifyOnError(int framework_err, int impl_err) {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(this, framework_err, impl_err);
        }

        return false;
    }

    /**
     * Defaults to false when no info listener is registered.
     */
    protected final boolean notifyOnInfo(int info, int extra) {
        boolean ret = false;


        if (mOnInfoListener != null) {
            ret = mOnInfoListener.onInfo(this, info, extra);
        }

        return ret;
    }

    protected final void notifyOnPrepared() {

        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
        }
    }

    protected final void notifyOnSeekComplete() {

        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Lets Java code inject events through the same handler and dispatch as native events; they
     * are dropped when no handler exists.
     */
    public void postEvent(int what, int arg1, int arg2, Object obj) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }
    }

    /***
     * 重置状态
     */

    public final void resetListeners() {


        // Clears the seven listeners that attachListeners copies; the save, save-info and
        // player-action listeners keep their values.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;


    }


    /**
     * Message.what codes sent by native code; info and save subtypes travel separately in arg1, so
     * equal numbers there do not clash with these.
     */
    private final static int MEDIA_PREPARED = 1;

    private final static int MEDIA_PLAYBACK_COMPLETE = 2;
    private final static int MEDIA_BUFFERING_UPDATE = 3;

    private static final int MEDIA_SEEK_COMPLETE = 4;

    private static final int MEDIA_SET_VIDEO_SIZE = 5;

    private static final int MEDIA_TIMED_TEXT = 99;

    private static final int MEDIA_INFO = 200;


    /**
     * Save subtypes carried in arg1 of a MEDIA_SAVE message; MEDIA_SAVE itself is 0x12C, which is
     * 300 and distinct from the other what codes.
     */
    private static final int MEDIA_SAVE_BEGAN = 1;
    private static final int MEDIA_SAVE_FRAME_AVAILABLE = 2;
    private static final int MEDIA_SAVE_ENDED = 3;
    private static final int MEDIA_SAVE_CANCELED = 4;
    private static final int MEDIA_SAVE = 0x12C;


    /**
     * Holds the player weakly so messages waiting in the queue do not keep it alive.
     */
    private static class EventHandler extends Handler {
        private WeakReference<MTMVPlayer> playerRef;

        public EventHandler(MTMVPlayer mtmvPlayer, Looper looper) {
            super(looper);
            this.playerRef = new WeakReference<MTMVPlayer>(mtmvPlayer);
        }

        @Override
        public void handleMessage(Message message) {

            MTMVPlayer player = playerRef.get();

            // Events are dropped if the player was collected or the application's native handle is
            // 0, so no listener runs against a released native player.
            if (player == null || player.application.mNativeApplication == 0) {
                Log.w(TAG, "MTMVPlayer went away with unhandled events");
                return;
            }

            switch (message.what) {
                case MEDIA_PREPARED:
                    player.notifyOnPrepared();
                    return;
                case MEDIA_SET_VIDEO_SAR:
                    return;

                case MEDIA_PLAYBACK_COMPLETE:
                    player.notifyOnCompletion();

                    return;

                case MEDIA_BUFFERING_UPDATE:
                    // Buffering percent comes from arg2; arg1 is not used here.
                    player.notifyOnBufferingUpdate(message.arg2);
                    return;


                case MEDIA_SEEK_COMPLETE:
                    player.notifyOnSeekComplete();

                    return;

                case MEDIA_ERROR:
                    // Logs both codes, then reports completion too unless the error listener
                    // returns true.
                    Log.e(TAG, "Error (" + message.arg1 + "," + message.arg2 + ")");
                    if (!player.notifyOnError(message.arg1, message.arg2)) {
                        player.notifyOnCompletion();
                    }


                    return;

                case MEDIA_INFO:
                    // Lagging reports skip the log line but still reach the info listener below.
                    if (message.arg1 != MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                        Log.i(TAG, "Info (" + message.arg1 + "," + message.arg2 + ")");
                    }
                    player.notifyOnInfo(message.arg1, message.arg2);


                    return;
                case MEDIA_SAVE:
                    player.notifyOnSave(message.arg1, message.arg2);
                    return;
                case MEDIA_TIMED_TEXT:
                    return;

                // These two cases and the default leave the switch by break, unlike the return
                // used above; no listener is called for them.
                case MEDIA_NOP: // interface test message - ignore
                    break;
                case MEDIA_SET_VIDEO_SIZE:
                    break;

                default:
                    Log.e(TAG, "Unknown message type " + message.what);
            }

        }

    }

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     */

    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the MTMVPlayer that is ready for playback
         */
        void onPrepared(MTMVPlayer mp);
    }


    /**
     * Interface definition of a callback to be invoked when the
     * video size is first known or updated
     */
    @Deprecated
    interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size
         *
         * @param mp     the MTMVPlayer associated with this callback
         * @param width  the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(MTMVPlayer mp, int width, int height, int sar_num, int sar_den);
    }


    /**
     * Interface definition of a callback to be invoked when a
     * seek operation has been completed.
     */
    public interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp the MTMVPlayer that issued the seek operation
         */
        public void onSeekComplete(MTMVPlayer mp);
    }

    /**
     * 硬件录制, 保存状态回调
     */
    public interface OnSaveListener {
        public void onSaveBegan(MTMVPlayer mp);

        public void onSaveEnded(MTMVPlayer mp);

        /**
         * framePosition is arg2 of the MEDIA_SAVE message, passed through notifyOnSave unchanged.
         */
        public void onSaveFrameAvailable(MTMVPlayer mp, int framePosition);

        public void onSaveCanceled(MTMVPlayer mp);
    }

    /**
     * 硬件录制, 保存状态回调
     */
    public interface OnSaveInfoListener {
        /**
         * Same save events as OnSaveListener minus frame-available, which notifyOnSave sends to
         * the internal listener only.
         */
        public void onSaveBegan(MTMVPlayer mp);

        public void onSaveEnded(MTMVPlayer mp);

        public void onSaveCanceled(MTMVPlayer mp);
    }


    /**
     * Interface definition of a callback to be invoked when the
     * end of a media source has been reached during playback.
     */
    public interface OnCompletionListener {
        /**
         * Called to indicate the end of a media source has been reached
         * during playback.
         *
         * @param mp the MTMVPlayer that reached the end of the file
         */
        void onCompletion(MTMVPlayer mp);
    }

    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public interface OnInfoListener {

        /**
         * 播放过程中相关信息回调，如：缓冲状态，播放结束等
         *
         * @param mp    调用此回调方法的播放器
         * @param what  信息类型
         * @param extra 其它信息
         * @return 如果消耗掉此消息则返回true，否则返回false
         */
        boolean onInfo(MTMVPlayer mp, int what, int extra);
    }


    /**
     * Interface definition of a callback to be invoked when the player
     * is paused or resumed.
     */
    public interface OnPlayerActionListener {
        /**
         * Called from pause() after the native pause.
         */
        void onPaused();

        void onResumed();

    }

    /**
     * Interface definition of a callback to be invoked to indicate
     * an error occurred during an asynchronous operation.
     */
    public interface OnErrorListener {

        /***
         * 播放过程中错误信息回调
         * @param mp
         * @param what 错误类型，{@link MTMVPlayer#MEDIA_ERROR_IO MTMVPlayer#MEDIA_ERROR_IO 文件或网络相关的IO操作错误}
         *                        MTMVPlayer#MEDIA_ERROR_MALFORMED  比特流不符合相关的编码标准或文件的规范
         *                         MTMVPlayer#MEDIA_ERROR_UNSUPPORTED
         * @param extra    附加错误信息
         * @return   如果是初始化播放器错误，建议直接返回false，如果由其它错误导致提前结束播放的，
         *            建议返回true，不会再回调 onComplete
         */
        boolean onError(MTMVPlayer mp, int what, int extra);
    }


    /**
     * Final and set once in the constructor; every native call in this class passes its
     * mNativeApplication handle.
     */
    private final MTMVCoreApplication application;

}
