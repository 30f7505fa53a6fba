// Stand-in for the native GL view library's renderer: it keeps the loaded image and queued draws, and draws no effect.
package com.renvozo.core.openglView;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.renvozo.core.types.NativeBitmap;

import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MTRenderer implements GLSurfaceView.Renderer {

    public interface RenderComplete {
        void complete();
    }

    public interface SaveComplete {
        void complete(Bitmap bitmap);
    }

    private final LinkedList<Runnable> drawRuns = new LinkedList<>();
    private final MTOpenGL openGL = new MTOpenGL();
    private MTEffectBase effect;
    private RenderComplete renderComplete;
    private SaveComplete saveComplete;
    private Bitmap image;
    private int width;
    private int height;
    private volatile boolean running;

    public void setEffect(MTEffectBase effect) {
        this.effect = effect;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getIsRunning() {
        return running;
    }

    public MTOpenGL getMTOpenGL() {
        return openGL;
    }

    public int getTextureSrc() {
        return 0;
    }

    public int getTextureDes() {
        return 0;
    }

    public int getTextureOut() {
        return 0;
    }

    public void addDrawRun(Runnable runnable) {
        synchronized (drawRuns) {
            drawRuns.add(runnable);
        }
    }

    public void loadTexture(Bitmap bitmap, boolean recycle, RenderComplete complete) {
        image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        if (recycle) {
            bitmap.recycle();
        }
        renderComplete = complete;
    }

    public void loadTexture(NativeBitmap bitmap, RenderComplete complete) {
        Bitmap copy = bitmap.getImage();
        if (copy != null) {
            loadTexture(copy, true, complete);
        }
    }

    /** The shown image is handed to the callback at the next draw. */
    public void getResultBitmap(SaveComplete complete) {
        saveComplete = complete;
    }

    public void handleChangeMatrix(float[] matrix) {
    }

    public void setBackgroundColor(int red, int green, int blue, int alpha) {
    }

    public void setRenderComplete(RenderComplete complete) {
        renderComplete = complete;
    }

    public void showOrgTexture(boolean show) {
    }

    public void resetTexture() {
    }

    public void release() {
        if (effect != null) {
            effect.release();
        }
        image = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (effect != null) {
            effect.init();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        running = true;
        while (true) {
            Runnable run;
            synchronized (drawRuns) {
                run = drawRuns.poll();
            }
            if (run == null) {
                break;
            }
            run.run();
        }
        running = false;
        if (saveComplete != null) {
            SaveComplete complete = saveComplete;
            saveComplete = null;
            complete.complete(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true));
        }
        if (renderComplete != null) {
            renderComplete.complete();
        }
    }
}
