/*
 * Connects the host graphics loop to a native movie engine and, in hardware mode, to an AVRecorder
 * that saves output. The constructor creates the native object and the MTMVPlayer, and registers
 * itself as the player's save and action listener. create binds the static AndroidGraphics
 * instance, initialises native code and records the GL thread. render and resize forward frames
 * and size changes to native code, paced by a frame-rate limiter. The player's save callbacks
 * start the recorder, feed it the native render texture and stop it, and dispose tears all of this
 * down and clears the shared AndroidGraphics slots.
 */
package com.renvozo.mtmvcore.application;

import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.renvozo.media.encoder.common.EncoderConfig;
import com.renvozo.media.encoder.AVRecorder;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.mtmvcore.backend.android.AndroidBackend;

import engine.framework.graphics.core.AndroidGraphics;
import engine.framework.graphics.core.ApplicationBase;
import engine.framework.graphics.core.ApplicationInterface;
import engine.framework.graphics.core.Graphics;

import java.nio.ByteBuffer;

public final class MTMVCoreApplication extends ApplicationBase implements MTMVPlayer.OnSaveListener, MTMVPlayer.OnPlayerActionListener {
    private static final boolean VERBOSE = false;
    private static final float REFRESH_FRAME_RATE = 30.0f;

    private MTMVPlayer player;
    private LifecycleListener listener;

    /**
     * Non-zero while the native object exists; the Java code here only ever resets it to 0, in
     * nativeDestroyOnGL, and render and dispose skip native work when it is 0.
     */
    long mNativeApplication;

    /**
     * Id of the thread that ran create, which is the thread driving render.
     */
    private long glThreadId;

    private boolean mIsEnableNativeTouch = false;

    private boolean enableFPSLimiter = true;
    /**
     * Paces render at 30 fps unless setFPS changes the target; resize restarts its timing.
     */
    private FrameRateLimiter fpsLimiter = new FrameRateLimiter(REFRESH_FRAME_RATE);

    private boolean mFistRecord = true;
    private Graphics mGraphics;
    private AVRecorder mMTAVRecorder;


    /**
     * Each dimension goes through toMultipleOf16, e.g. 1080x1917 becomes 1088x1920 (1080 % 16 = 8
     * rounds up, 1917 % 16 = 13 rounds up).
     */
    public static Pair<Integer, Integer> CalculateBestVideoOutputSize(int renderWidth, int renderHeight) {
        return new Pair<Integer, Integer>(toMultipleOf16(renderWidth), toMultipleOf16(renderHeight));
    }

    @Deprecated
    public static void setLogLevel(int level) {
        MTMVConfig.setLogLevel(level);
    }

    /**
     * Rounds to the nearest multiple of 16 (a remainder of 8 or more rounds up).
     */
    private static int toMultipleOf16(int n) {
        if (n % 16 == 0) {
            return n;
        }
        // Example: n = 100 gives r = 4, so n drops to 96; n = 104 gives r = 8, so n rises to 112.
        int r = n % 16;

        if (r <= 7) {
            n = n - r;
        } else {
            n = n + (16 - r);
        }

        return n;
    }

    public interface LifecycleListener {
        void onCreated(MTMVCoreApplication application);

        void onDisposed(MTMVCoreApplication application);
    }

    public class ResultCodes {
        public static final int Code0 = 0;
        public static final int Code1 = 1;
        public static final int Code2 = 2;
        public static final int Code3 = 3;
        public static final int Code4 = 4;
        public static final int Code5 = 5;
        public static final int Code6 = 6;
        public static final int Code7 = 7;
    }

    /**
     * The native object is created before the MTMVPlayer that is handed this instance, and both
     * listeners are wired before any save can begin; mGraphics stays null until create.
     */
    public MTMVCoreApplication() {
        mGraphics = null;
        nativeCreate();
        player = new MTMVPlayer(this);
        player.setOnSaveListenerInternal(this);
        player.setOnPlayerActionListener(this);
        mMTAVRecorder = new AVRecorder();
    }

    /**
     * Works only in hardware mode and otherwise returns the field unchanged. It builds an
     * EncoderConfig from the player's save path and the MTMVConfig size, bitrates and frame rate.
     * On the first save it prepares the recorder and wires debug mode, the audio callback and the
     * event handler; on later saves it resets the recorder with the new config.
     */
    private AVRecorder createMTAVRecorderIfNecessary() {
        if (mMTAVRecorder != null && player != null && player.getHardwareMode()) {
            EncoderConfig encoderConfig = null;
            try {
                EncoderConfig.Builder encoderConfigBuilder = new EncoderConfig.Builder(player.getVideoSavePath());
                encoderConfigBuilder.
                        setVideoSize(MTMVConfig.getMVSizeWidth(), MTMVConfig.getMVSizeHeight()).
                        setVideoBitrate((int) MTMVConfig.getVideoOutputBitrate()).
                        setAudioBitrate((int) MTMVConfig.getAudioOutputBitrate()).
                        setFrameRate(MTMVConfig.getVideoOutputFrameRate());
                encoderConfig = encoderConfigBuilder.build();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A builder exception leaves encoderConfig null, and onSaveBegan then stops the
            // player.
            if (encoderConfig == null) {
                return null;
            }
            // A null video encoder marks a recorder that has not been prepared yet.
            if (mMTAVRecorder.getVideoEncoder() == null) {
                mMTAVRecorder.prepare(encoderConfig);
                mMTAVRecorder.getVideoEncoder().setDebugMode(player.getDebugHardwareSaveMode());
                mMTAVRecorder.setAudioBufferCallback(new AudioBufferCallback(this));
                mMTAVRecorder.getVideoEncoder().setEventHandler(new RecordEventHandler(this));
            } else {
                mMTAVRecorder.reset(encoderConfig);
            }
        }
        return mMTAVRecorder;
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void create() {
        // dispose sets this static slot to null, so create refuses to initialise native code
        // without a surface to size from.
        if (AndroidGraphics.graphics == null) {
            throw new RuntimeException("Graphics is null, there is another MTMVCoreApplication which is destroying");
        }
        // Kept so dispose can check whether the static slot still belongs to this instance.
        mGraphics = AndroidGraphics.graphics;
        nativeInit(AndroidGraphics.graphics.getWidth(), AndroidGraphics.graphics.getHeight());
        if (listener != null) {
            listener.onCreated(this);
        }

        // Recorder GL setup happens only in hardware mode and on API 18 or later.
        if (player.getHardwareMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMTAVRecorder.onGLCreated();
        }

        glThreadId = Thread.currentThread().getId();
    }

    /**
     * Posts an event to the player, stops it and turns hardware mode off, so later saves skip the
     * AVRecorder path. A NullPointerException from postEvent is only logged, so the stop still
     * runs.
     */
    final void handleRecordError() {
        try {
            player.postEvent(100, 65537, 0, null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        player.stop();
        player.setHardwareMode(false);
    }

    /**
     * Teardown order: stop the encoders and the audio source and release the recorder, then stop
     * the player and destroy native state, then clear the static graphics slots, and last notify
     * and drop the listener.
     */
    @Override
    public void dispose() {
        if (mMTAVRecorder != null) {
            if (mMTAVRecorder.getVideoEncoder() != null) {
                mMTAVRecorder.getVideoEncoder().stopRecording();
                mMTAVRecorder.getAudioEncoder().getAudioSource().stop();
                mMTAVRecorder.getVideoEncoder().release();
            }
            mMTAVRecorder.release();
            mMTAVRecorder = null;
        }
        // nativeDestroyOnGL zeroes the handle, so the player release and native deletion run at
        // most once.
        if (mNativeApplication != 0) {
            player.stopAndRelease(false);
            nativeDestroyOnGL();
            player = null;
        }
        // If another instance has replaced the static slots, they are left in place and only an
        // error is logged.
        if (AndroidGraphics.graphics == mGraphics) {
            AndroidGraphics.application = null;
            AndroidGraphics.graphics = null;
        } else {
            Log.e("MTMVCoreApplication", "AndroidGraphics error，there are more than one MTMVCoreApplication");
        }
        if (listener != null) {
            listener.onDisposed(this);
            listener = null;
        }
    }

    /**
     * Zeroing the handle after deletion makes later render calls return at once.
     */
    private void nativeDestroyOnGL() {
        nativeReleaseGL_end();
        nativeDelete();
        mNativeApplication = 0L;
    }

    void releaseGL_stop() {
        nativeReleaseGL_stop();
    }

    @Override
    public void pause() {
        nativeOnPause();
    }

    @Override
    public void resume() {
        nativeOnResume();
    }

    @Override
    public void render() {
        if (mNativeApplication == 0) {
            return;
        }

        // Throttling applies only to preview; while the player is saving, frames render as fast as
        // native code returns.
        if (enableFPSLimiter && !player.getSaveMode()) {
            fpsLimiter.waitFrame();
        }
        nativeRender();
        // Rebinds the default framebuffer so later host drawing targets the window surface,
        // whatever framebuffer native rendering left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void resize(int width, int height) {
        nativeOnSurfaceChanged(width, height);
        fpsLimiter.reset();
    }

    public void setFPS(float fps) {
        fpsLimiter.setFps(fps);
    }

    public MTMVPlayer getPlayer() {
        return player;
    }

    @Override
    public void touchDown(int id, float x, float y) {
        nativeTouchesBegin(id, x, y);
    }

    @Override
    public void touchUp(int id, float x, float y) {
        nativeTouchesEnd(id, x, y);
    }

    @Override
    public void touchMove(int[] ids, float[] x, float[] y) {
        nativeTouchesMove(ids, x, y);
    }

    @Override
    public void touchCancel(int[] ids, float[] x, float[] y) {
        nativeTouchesCancel(ids, x, y);
    }

    @Override
    public void setEGLDelegate(EGLContextDelegate delegate) {
        nativeSetEGLDelegate(delegate);
    }

    private native int getRenderTexture();

    @Deprecated
    public int getOutput_width() {
        return MTMVConfig.getMVSizeWidth();
    }

    /**
     * Always throws; the getters read MTMVConfig, so the output size is set there.
     */
    @Deprecated
    public void setOutput_width(int output_width) {
        throw new RuntimeException("Please Use MTMVConfig.setMVSize to size output size.");
    }

    @Deprecated
    public int getOutput_height() {
        return MTMVConfig.getMVSizeHeight();
    }

    @Deprecated
    public void setOutput_height(int output_height) {
        throw new RuntimeException("Please Use MTMVConfig.setMVSize to size output size.");
    }

    private native void nativeCreate();

    private native void nativeDelete();

    private native void nativeInit(int width, int height);

    private static native void nativeTouchesBegin(int id, float x, float y);

    private static native void nativeTouchesEnd(int id, float x, float y);

    private static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);

    private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);

    private native void nativeOnPause();

    private native void nativeOnResume();

    private native void nativeSetEGLDelegate(EGLContextDelegate delegate);

    private native void nativeRender();

    private native void nativeOnSurfaceChanged(int width, int height);

    private native boolean isFrameAvailable();

    private native void resetFrameAvailable();

    private native void nativeReleaseGL_stop();
    private native void nativeReleaseGL_end();

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public LifecycleListener getListener() {
        return this.listener;
    }

    public void setEnableFPSLimiter(boolean enable) {
        enableFPSLimiter = enable;
    }

    /**
     * The flag is also pushed to the current static AndroidGraphics, cast to AndroidBackend.
     */
    public void setIsEnableNativeTouch(boolean isEnable) {
        mIsEnableNativeTouch = isEnable;
        ((AndroidBackend) AndroidGraphics.graphics).setEnableNativeTouch(mIsEnableNativeTouch);
    }

    final native int getAudioBufferData(ByteBuffer buffer, int buffer_size);

    // --------------------- SELETOR MTAVRecord - Callback ---------------------
    @Override
    public void onSaveFrameAvailable(MTMVPlayer p, int p_presentationTimeUs) {
        // Each saved frame encodes the native render texture. The microsecond timestamp is
        // multiplied by 1000L, which gives nanoseconds in long arithmetic: 33333 us becomes
        // 33333000 ns without int overflow.
        if (player.getHardwareMode()) {
            if (mMTAVRecorder != null) {
                mMTAVRecorder.encodeFrame(getRenderTexture(), p_presentationTimeUs * 1000L);
            }
        }
    }

    @Override
    public void onSaveBegan(MTMVPlayer p) {
        if (player.getHardwareMode()) {
            AVRecorder recorder = createMTAVRecorderIfNecessary();
            // A missing config or video encoder stops the player, so the save does not go on
            // without an encoder.
            if (recorder == null || mMTAVRecorder.getVideoEncoder() == null) {
                player.stop();
            } else {
                mMTAVRecorder.getVideoEncoder().startRecording();
            }
        }
    }

    @Override
    public void onSaveEnded(MTMVPlayer p) {
        if (player.getHardwareMode()) {
            // Ending a save stops video recording and the audio source but releases nothing, so
            // the next onSaveBegan can reset and reuse the recorder.
            if (mMTAVRecorder != null && mMTAVRecorder.getVideoEncoder() != null) {
                mMTAVRecorder.getVideoEncoder().stopRecording();
                mMTAVRecorder.getAudioEncoder().getAudioSource().stop();
            }
        }
    }

    @Override
    public void onSaveCanceled(MTMVPlayer p) {
        if (player.getHardwareMode()) {
            // Same handling as onSaveEnded: a canceled save stops the encoders and leaves the
            // recorder ready for reuse.
            if (mMTAVRecorder != null && mMTAVRecorder.getVideoEncoder() != null) {
                mMTAVRecorder.getVideoEncoder().stopRecording();
                mMTAVRecorder.getAudioEncoder().getAudioSource().stop();
            }
        }
    }
    //---------------------------------------------------------------------------------------

    @Deprecated
    public void setGraphics(Graphics graphics, ApplicationInterface application) {
        // DO NOTHING
    }

    @Deprecated
    public void setApplication(ApplicationInterface application) {
        // DO NOTHING
    }

    /**
     * The deprecated surface-size accessors do nothing: the getters return 0 and the setters
     * ignore their argument.
     */
    @Deprecated
    public int getSurfaceWidth() {
        return 0;
    }

    @Deprecated
    public void setSurfaceWidth(int surfaceWidth) {
        // DO NOTHING
    }

    @Deprecated
    public int getSurfaceHeight() {
        return 0;
    }

    @Deprecated
    public void setSurfaceHeight(int surfaceHeight) {
        // DO NOTHING
    }

    @Deprecated
    public void setUseGlFinish(boolean isUseGlFinish) {
        // DO NOTHING
    }

    public native void setBackgroundColor(int color, int color2, int color3);
}
