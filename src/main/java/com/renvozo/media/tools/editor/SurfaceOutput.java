package com.renvozo.media.tools.editor;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.EglSurface;
import com.renvozo.library.gl.egl.WindowSurface;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * The hardware editor's decoder output: each decoded frame arrives in a SurfaceTexture and is
 * drawn, through the editor's transform and with its watermarks, into the encoder's input surface,
 * or read back and fed to the encoder when the encoder has no input surface. Made, used and
 * released on the transcoding thread.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class SurfaceOutput implements SurfaceTexture.OnFrameAvailableListener {
    private static final long FRAME_TIMEOUT_MS = 2500;
    // top-left, top-right, bottom-left, bottom-right
    private static final float[] FULL_FRAME = {-1f, 1f, 0f, 1f, 1f, 0f, -1f, -1f, 0f, 1f, -1f, 0f};
    private static final float[] FULL_TEXTURE = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final int width;
    private final int height;
    private final HardwareVideoEditor owner;
    private final EglHelper egl;
    private final EglSurface window;
    private final Texture2dProgram program;
    private final int textureId;
    private final SurfaceTexture surfaceTexture;
    private final Surface surface;
    private final HandlerThread frameThread = new HandlerThread("SurfaceOutput");
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private final float[] texMatrix = new float[16];
    private final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(FULL_FRAME);
    private final FloatBuffer textureBuffer = GlUtil.createFloatBuffer(FULL_TEXTURE);
    private ByteBuffer pixels;

    SurfaceOutput(int width, int height, HardwareVideoEditor owner) {
        this.width = width;
        this.height = height;
        this.owner = owner;
        egl = new EglHelper.Builder().build();
        Surface input = owner.videoWriter.getInputSurface();
        window = input != null ? new WindowSurface(egl, input, false) : egl.createSurface(width, height);
        window.makeCurrent();
        program = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
        textureId = program.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        frameThread.start();
        // the frame callback must not need the thread that waits for it (maybe the main one)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            surfaceTexture.setOnFrameAvailableListener(this, new Handler(frameThread.getLooper()));
        } else {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
        surface = new Surface(surfaceTexture);
    }

    Surface getSurface() {
        return surface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits for the frame the decoder released and latches it into the texture. */
    void awaitFrame() {
        synchronized (frameLock) {
            long end = SystemClock.uptimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = end - SystemClock.uptimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("decoded frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
    }

    /** Draws the latched frame with matrix and the watermarks visible at ptsUs and sends it to the encoder. */
    void render(boolean toSurface, long ptsUs, float[] matrix, Watermark[] watermarks) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        program.setTexMatrix(texMatrix);
        program.draw(matrix, vertexBuffer, 0, 4, 3, 12, GlUtil.DRAW_MODE, textureBuffer, textureId, 8);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        for (Watermark mark : watermarks) {
            if (mark != null) {
                mark.setViewport(width, height);
                mark.updateVisibility(ptsUs / 1000000.0);
                mark.draw();
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        if (toSurface) {
            ((WindowSurface) window).setPresentationTime(ptsUs * 1000);
            ((WindowSurface) window).swapBuffers();
        } else {
            if (pixels == null) {
                pixels = ByteBuffer.allocateDirect(width * height * 4);
            }
            pixels.clear();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            owner.videoWriter.feedInputBuffer(pixels, ptsUs);
        }
    }

    void release() {
        surface.release();
        surfaceTexture.release();
        program.release();
        window.release();
        egl.release();
        frameThread.quit();
    }
}
