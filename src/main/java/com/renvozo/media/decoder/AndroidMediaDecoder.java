/*
 * Decodes video with MediaCodec into a SurfaceTexture backed by a GL texture, using a private
 * offscreen EGL context that can share with a static context. configure(format) must run first: it
 * creates the decoder and records the frame size. codecOpen then sets up EGL, makes the context
 * current, creates the texture, Surface and SurfaceTexture, and configures and starts the codec on
 * that Surface. Each caller step runs dequeueInputBuffer, setInputBuffer and queueInputBuffer to
 * feed data. dequeueOutputBuffer renders a decoded frame to the Surface and blocks briefly in
 * awaitNewImage until onFrameAvailable signals it. Results come back as the MT_ status codes, and
 * codecClose tears everything down.
 */
package com.renvozo.media.decoder;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.Surface;

import com.renvozo.opengl.TextureUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@Keep
public class AndroidMediaDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "AndroidMediaDecoder";
    private static final boolean VERBOSE = true;
    /**
     * Marks the output buffer id as holding no buffer. It differs from -1 and from the negative
     * MediaCodec INFO codes, so it cannot be mistaken for either.
     */
    private static final int INVALID_VALUE = -1000;
    /**
     * Both timeouts are in microseconds. Input dequeue waits 10 ms normally, or ten times that
     * (100 ms) until the first output frame has been rendered.
     */
    private static final long DEQUEUQ_OUTPUT_TIMEOUT_US = 100;
    private static final long DEQUEUQ_INPUT_TIMEOUT_US = 10000;
    /**
     * Status codes returned by the public methods. MT_EAGAIN asks the caller to retry the same
     * step, and MT_DECODER_CHANGED reports a new output format.
     */
    private static final int MT_OK = 0;
    private static final int MT_ERROR = -1;
    private static final int MT_EAGAIN = -11;
    private static final int MT_END_OF_STREAM = -12;
    private static final int MT_DECODER_NOT_OPENED = -13;
    private static final int MT_DECODER_CHANGED = -15;

    private MediaCodec mDecoder = null;
    private MediaFormat mMediaFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = null;
    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;
    private boolean mCodecOpened = false;
    /**
     * Becomes true after the first frame is rendered. It chooses the shorter input timeout, and
     * flushBuffer only flushes once it is set.
     */
    private boolean mOutputFirstFrame = false;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mColorFormat = -1;
    private int mInputBufferId = -1;
    private ByteBuffer mInputBuffer = null;
    /**
     * These four values are written by setInputBuffer and read by queueInputBuffer, so they
     * describe the buffer that is currently dequeued.
     */
    private int mInputBufferOffset = 0;
    private int mInputBufferSize = 0;
    private long mInputBufferTimeUs = 0;
    private int mInputBufferFlags = 0;
    private int mOutputBufferId = -1;
    private ByteBuffer mOutputBuffer = null;
    private int mOutputBufferOffset = 0;
    private int mOutputBufferSize = 0;
    private long mOutputBufferTimeUs = 0;
    /**
     * Flags of the last rendered frame. An end-of-stream bit here turns a later
     * INFO_TRY_AGAIN_LATER into MT_END_OF_STREAM. It is cleared on open and on flush so an old end
     * of stream is not reported again.
     */
    private int mOutputBufferFlags = 0;
    /**
     * A 4x4 matrix refreshed by getTransformMatrix after each updateTexImage, for sampling the
     * current texture image.
     */
    private float[] mOutputMatrix = new float[16];
    /**
     * A one-element array so the texture helper can fill in the new name. A nonzero entry is what
     * tells release there is a texture to delete.
     */
    private int[] mCreateTexture = new int[1];
    private int mOutputTexture = 0;

    private Surface mSurface = null;
    private SurfaceTexture mSurfaceTexture = null;

    private EGL10 mEgl = null;
    private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;
    /**
     * The lock and flag form a handoff between onFrameAvailable and awaitNewImage. The flag is a
     * boolean, not a count, so only one pending frame is remembered.
     */
    private Object mFrameSyncObject = new Object();
    private boolean mFrameAvailable = false;
    /**
     * Static, so a context set through setSharedContext is used by every instance whose eglSetup
     * runs afterwards.
     */
    private static EGLContext mSharedContext = null;

    /**
     * Only logs the pending EGL error. It neither returns nor throws, so callers still check their
     * own results.
     */
    private void checkEglError(String msg) {
        int error;
        if ((error = mEgl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Gets and initializes the default display, then picks one config with 8-bit RGBA channels
     * that supports pbuffer surfaces. It creates a GLES 2 context sharing mSharedContext and a 1x1
     * pbuffer surface on it. It returns 0 (MT_OK) on success and MT_ERROR at the first failing
     * step.
     */
    private int eglSetup() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEGLDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            Log.e(TAG, "unable to get EGL14 display");
            return MT_ERROR;
        }
        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEGLDisplay, version)) {
            mEGLDisplay = null;
            Log.e(TAG, "unable to initialize EGL14");
            return MT_ERROR;
        }

        int[] attribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 0x0004, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!mEgl.eglChooseConfig(mEGLDisplay, attribList, configs, configs.length,
                numConfigs)) {
            Log.e(TAG, "unable to find RGB888+recordable ES2 EGL config");
            return MT_ERROR;
        }

        // Configure context for OpenGL ES 2.0 (0x3098 is EGL_CONTEXT_CLIENT_VERSION).
        int[] attrib_list = {
                0x3098, 2,
                EGL10.EGL_NONE
        };
        mEGLContext = mEgl.eglCreateContext(mEGLDisplay, configs[0], mSharedContext, attrib_list);
        checkEglError("eglCreateContext");
        if (mEGLContext == null) {
            Log.e(TAG, "null context");
            return MT_ERROR;
        }

        // Create a 1x1 pbuffer surface.
        attrib_list = new int[]{
                EGL10.EGL_WIDTH, 1,
                EGL10.EGL_HEIGHT, 1,
                EGL10.EGL_NONE
        };

        // The pbuffer only exists so the context can be made current. Decoded frames go to the
        // SurfaceTexture, not to this surface.
        mEGLSurface = mEgl.eglCreatePbufferSurface(mEGLDisplay, configs[0], attrib_list);
        checkEglError("eglCreatePbufferSurface");
        if (mEGLSurface == null) {
            Log.e(TAG, "surface was null");
            return MT_ERROR;
        }

        return 0;
    }

    public static void setSharedContext(EGLContext context) {
        mSharedContext = context;
    }

    /**
     * Needs the EGL context to be current already, because the texture is created through GL on
     * the calling thread. The SurfaceTexture wraps that texture and reports frames to this object,
     * and the Surface made from it is what the codec is configured to render into.
     */
    private int setup() {
        TextureUtil.createExternalOesTexture(mCreateTexture);
        mOutputTexture = mCreateTexture[0];
        Log.d(TAG, "createExternalOESTex " + mOutputTexture);
        mSurfaceTexture = new SurfaceTexture(mOutputTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        checkEglError("new SurfaceTexture");
        mSurface = new Surface(mSurfaceTexture);

        return MT_OK;
    }

    /**
     * Waits at most once, for 33 ms. If the flag is still false after that single wait, whether
     * from timeout or an early wakeup, it returns MT_EAGAIN. Otherwise it consumes the flag,
     * latches the newest frame into the texture with updateTexImage, and copies that frame's
     * transform into mOutputMatrix.
     */
    public int awaitNewImage() {
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(33);
                    if (!mFrameAvailable) {
                        mFrameAvailable = false;
                        return MT_EAGAIN;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }

            mFrameAvailable = false;
        }

        checkEglError("before updateTexImage");
        try {
            // updateTexImage acts on the GL context current on this thread, so the context made
            // current in codecOpen must still be current here.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mOutputMatrix);
        } catch (Throwable t) {
            t.printStackTrace();
            if (VERBOSE) {
                Log.d(TAG, "AndroidMediaDecoder::updateTexImage---ERROR:" + t.toString());
            }
            return MT_ERROR;
        }

        return MT_OK;
    }

    /**
     * Flushes, stops and releases the codec, then frees the GL and EGL objects through release. If
     * any of those codec calls throws, it still tries a plain release of the codec and frees the
     * resources, but returns MT_ERROR. Only the success path also drops mMediaFormat and
     * mBufferInfo, so configure must run again before the next codecOpen.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int codecClose() {
        if (VERBOSE) {
            Log.d(TAG, "codecClose");
        }
        if (mDecoder == null) {
            return MT_DECODER_NOT_OPENED;
        }

        try {
            mDecoder.flush();
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        } catch (Throwable t) {
            try {
                mDecoder.release();
            } catch (Throwable ignored) {
            }
            mDecoder = null;
            release();
            mCodecOpened = false;
            t.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::codecClose----ERROR:" + t.toString());
            return MT_ERROR;
        }

        release();
        mMediaFormat = null;
        mBufferInfo = null;
        mCodecOpened = false;

        if (VERBOSE) {
            Log.d(TAG, "AndroidMediaDecoder::codecClose---END");
        }

        return MT_OK;
    }

    /**
     * Returns MT_DECODER_NOT_OPENED unless configure has created the decoder. The order matters:
     * EGL setup, then makeCurrent, then setup, because the texture behind the Surface needs a
     * current context. Only after that is the codec configured on the Surface and started. Before
     * Lollipop, the codec's buffer arrays are cached here for index-based lookup later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int codecOpen() {
        if (VERBOSE) {
            Log.d(TAG, "codecOpen");
        }

        if (mDecoder == null) {
            return MT_DECODER_NOT_OPENED;
        }

        if (eglSetup() != MT_OK) {
            return MT_ERROR;
        }

        if (makeCurrent() != MT_OK) {
            return MT_ERROR;
        }

        if (setup() != MT_OK) {
            return MT_ERROR;
        }

        try {
            // Passing mSurface makes the codec render output into the SurfaceTexture. The null
            // crypto and flags of 0 configure a plain decoder.
            mDecoder.configure(mMediaFormat, mSurface, null, 0);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::configure---ERROR:" + t.toString());
            release();
            return MT_ERROR;
        }

        mBufferInfo = new MediaCodec.BufferInfo();

        try {
            mDecoder.start();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mInputBuffers = mDecoder.getInputBuffers();
                mOutputBuffers = mDecoder.getOutputBuffers();
            }
            mOutputBufferFlags = 0;
            mCodecOpened = true;
            return MT_OK;
        } catch (Throwable t) {
            t.printStackTrace();
            if (VERBOSE) {
                Log.e(TAG, "AndroidMediaDecoder::codecOpen---ERROR:" + t.toString());
            }

            mDecoder.release();
            mDecoder = null;
            mCodecOpened = false;
            release();
            return MT_ERROR;
        }
    }

    /**
     * Works only on KitKat or later with a non-null format, and returns MT_ERROR otherwise or if
     * the mime is missing or no decoder exists for it. Width and height are rounded down to even,
     * so 1081 >> 1 = 540 and 540 << 1 = 1080, while 1080 stays 1080.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int configure(MediaFormat format) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && format != null) {
            mMediaFormat = format;
            String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                return MT_ERROR;
            } else {
                try {
                    mDecoder = MediaCodec.createDecoderByType(mime);
                } catch (IOException e) {
                    e.printStackTrace();
                    return MT_ERROR;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return MT_ERROR;
                }
            }

            mWidth = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            mWidth = ((mWidth >> 1) << 1);
            mHeight = ((mHeight >> 1) << 1);
            return MT_OK;
        }

        return MT_ERROR;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueInputBuffer() {
        if (!mCodecOpened) {
            return MT_DECODER_NOT_OPENED;
        }

        try {
            if (!mOutputFirstFrame) {
                mInputBufferId = mDecoder.dequeueInputBuffer(10 * DEQUEUQ_INPUT_TIMEOUT_US);
            } else {
                mInputBufferId = mDecoder.dequeueInputBuffer(DEQUEUQ_INPUT_TIMEOUT_US);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::dequeueInputBuffer---ERROR:" + e.toString());
            return MT_ERROR;
        }

        if (mInputBufferId >= 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mInputBuffer = mInputBuffers[mInputBufferId];
            } else {
                mInputBuffer = mDecoder.getInputBuffer(mInputBufferId);
            }

            mInputBuffer.clear();
            return MT_OK;
        } else {
            Log.d(TAG, "AndroidMediaDecoder dequeueInputBuffer error");
            mInputBuffer = null;
            return MT_EAGAIN;
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueOutputBuffer() {
        if (!mCodecOpened) {
            return MT_DECODER_NOT_OPENED;
        }

        try {
            mOutputBufferId = mDecoder.dequeueOutputBuffer(mBufferInfo, DEQUEUQ_OUTPUT_TIMEOUT_US);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (VERBOSE) {
                Log.d(TAG, "AndroidMediaDecoder::dequeueOutputBuffer---ERROR:" + e.toString());
            }
            return MT_ERROR;
        }

        int ret = MT_OK;
        switch (mOutputBufferId) {
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                mMediaFormat = mDecoder.getOutputFormat();
                mColorFormat = mMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                ret = MT_DECODER_CHANGED;
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mOutputBuffers = mDecoder.getOutputBuffers();
                }
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                ret = MT_EAGAIN;
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                // End of stream is reported only once no more output is available. For example, a
                // last frame with data and the end-of-stream flag is rendered first, and the next
                // try-again then returns MT_END_OF_STREAM.
                ret = (mOutputBufferFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                        ? MT_END_OF_STREAM : MT_EAGAIN;
                break;
            default:
                int outputBufferSize = mBufferInfo.size;
                if (outputBufferSize > 0) {
                    try {
                        mDecoder.releaseOutputBuffer(mOutputBufferId, true);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        if (VERBOSE) {
                            Log.d(TAG, "AndroidMediaDecoder::releaseOutputBuffer---ERROR:" + e.toString());
                        }
                        return MT_ERROR;
                    }

                    mOutputBufferId = INVALID_VALUE;
                    mOutputBufferOffset = mBufferInfo.offset;
                    mOutputBufferSize = mBufferInfo.size;
                    mOutputBufferTimeUs = mBufferInfo.presentationTimeUs;
                    mOutputBufferFlags = mBufferInfo.flags;
                    mOutputFirstFrame = true;
                    ret = awaitNewImage();
                } else {
                    // An empty buffer carrying the end-of-stream flag reports MT_END_OF_STREAM at
                    // once. An empty buffer without it leaves ret at MT_OK.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        ret = MT_END_OF_STREAM;
                    }
                    try {
                        mDecoder.releaseOutputBuffer(mOutputBufferId, false);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        if (VERBOSE) {
                            Log.d(TAG, "AndroidMediaDecoder::releaseOutputBuffer---ERROR:" + e.toString());
                        }
                        return MT_ERROR;
                    }

                }
                break;
        }

        return ret;
    }

    /**
     * Flushes only after at least one frame has been rendered, and clears the stored flags so an
     * earlier end of stream is not reported again. Failures are logged and not returned.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void flushBuffer() {
        if (mDecoder == null) {
            return;
        }

        if (mOutputFirstFrame) {
            try {
                mDecoder.flush();
                mOutputBufferFlags = 0;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (VERBOSE) {
                    Log.d(TAG, "AndroidMediaDecoder::flushBuffer---ERROR:" + e.toString());
                }
            }
            if (VERBOSE) {
                Log.d(TAG, "flushBuffer");
            }
        }
    }

    /**
     * Binds the pbuffer as draw and read surface with the decoder's context on the calling thread.
     * It needs a successful eglSetup first, since it uses mEgl.
     */
    public int makeCurrent() {
        if (!mEgl.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            Log.e(TAG, "eglMakeCurrent failed");
            return MT_ERROR;
        }

        return MT_OK;
    }

    /**
     * Runs when the SurfaceTexture has a new frame, sets the flag and wakes awaitNewImage. If the
     * previous frame was never consumed, the boolean is simply set again and that earlier frame is
     * only noted in the log.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        if (VERBOSE){
            Log.d(TAG, "new frame available");
        }

        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                Log.d(TAG, "mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    /**
     * Submits the buffer described by setInputBuffer. When no buffer is held it submits nothing
     * and still returns MT_OK. Resetting the id afterwards means each dequeued buffer is queued
     * only once.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int queueInputBuffer() {
        if (!mCodecOpened) {
            return MT_DECODER_NOT_OPENED;
        }

        if (mInputBufferId >= 0) {
            try {
                mDecoder.queueInputBuffer(mInputBufferId, mInputBufferOffset, mInputBufferSize, mInputBufferTimeUs, mInputBufferFlags);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (VERBOSE) {
                    Log.d(TAG, "AndroidMediaDecoder::queueInputBuffer---ERROR:" + e.toString());
                }
                return MT_ERROR;
            }
        }

        mInputBufferId = -1;
        return MT_OK;
    }

    /**
     * Frees resources in order: the Surface and SurfaceTexture, then the texture, which needs the
     * context still current, then the EGL surface and context, unbinding, and display termination.
     * All fields are reset afterwards, so a repeated call finds every guard false and does nothing
     * further.
     */
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mCreateTexture[0] != 0) {
            Log.d(TAG, "glDeleteTextures " + mOutputTexture);
            GLES20.glDeleteTextures(1, mCreateTexture, 0);
            mCreateTexture[0] = 0;
            mOutputTexture = 0;
        }

        // Clean up our EGL surface and context.
        if (mEGLDisplay != EGL10.EGL_NO_DISPLAY) {
            mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
            mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglTerminate(mEGLDisplay);
            checkEglError("eglDestroyContext");
        }
        mEgl = null;
        mEGLDisplay = EGL10.EGL_NO_DISPLAY;

        mEGLContext = EGL10.EGL_NO_CONTEXT;
        mEGLSurface = EGL10.EGL_NO_SURFACE;
    }

    /**
     * Needs a successful dequeueInputBuffer first, because it writes into mInputBuffer. For
     * example, with bodyBuffer at position 20 and size 100, bytes 20 to 119 are copied into the
     * codec buffer starting at offset. bodyBuffer's own position is left unchanged because only
     * the duplicate is consumed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int setInputBuffer(ByteBuffer bodyBuffer, int offset, int size,
                              long presentationTimeUs, int flags) {
        if (!mCodecOpened) {
            return MT_DECODER_NOT_OPENED;
        }

        mInputBuffer.clear();
        // Copies size bytes from bodyBuffer into the codec buffer at offset, matching what
        // queueInputBuffer submits.
        ByteBuffer src = bodyBuffer.duplicate();
        src.limit(src.position() + size);
        mInputBuffer.position(offset);
        mInputBuffer.put(src);
        mInputBufferOffset = offset;
        mInputBufferSize = size;
        mInputBufferTimeUs = presentationTimeUs;
        mInputBufferFlags = flags;
        return MT_OK;
    }
}
