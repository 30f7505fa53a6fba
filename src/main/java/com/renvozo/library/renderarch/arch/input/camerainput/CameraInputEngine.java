/*
 * Produces camera frames for the render pipeline from a SurfaceTexture bound to one OES external
 * texture. onStart creates the texture and SurfaceTexture and notifies registered
 * SurfaceTextureListeners; onStop notifies them again, then releases both. Each frame-available
 * callback calls renderFrame, which posts a FrameUpdateTask. packRenderParams writes the texture,
 * its matrix and its timestamp into the stage data, and onFrameProduced passes the result to
 * FrameProcessor receivers, latches the next camera image and fires frame callbacks.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.core.FrameDispatcher;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.arch.data.frame.stage.TextureInfo;
import com.renvozo.library.render.producer.FrameProducer;
import com.renvozo.library.gl.util.TextureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入模块
 */
public class CameraInputEngine extends FrameProducer {
    /**
     * Every method that reads or changes this list synchronizes on the list itself.
     */
    private final List<SurfaceTextureListener> listeners = new ArrayList<>();
    /**
     * 摄像头图像的输入
     */
    private volatile SurfaceTexture surfaceTexture;
    /**
     * Filled by updateTexImage and handed by reference to output TextureInfo.
     */
    private float[] transformMatrix = new float[16];
    private int[] textureIds;

    @Override
    public String getName() {
        return "MTCameraInputEngine";
    }

    public CameraInputEngine(CameraEngine renderEngine, int framePoolSize) {
        super(renderEngine, framePoolSize);
    }


    @RenderThread
    private void initSurfaceTexture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "[LifeCycle] initSurfaceTexture");
        }
        getController().setSize(0, 0);
        // When a SurfaceTexture already exists nothing is recreated, so a repeated start reuses
        // the same texture.
        if (surfaceTexture == null) {
            textureIds = new int[1];
            TextureUtils.genOesTextures(textureIds);
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceFrameListener());
            synchronized (listeners) {
                if (!listeners.isEmpty()) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("MTCameraInputEngine", "surfaceTextureCreated");
                    }
                    // Size is read once; add and remove can't change the list during the loop
                    // because they need the same lock.
                    for (int i = 0, s = listeners.size(); i < s; i++) {
                        listeners.get(i).onSurfaceTextureCreated(surfaceTexture);
                    }
                }
            }
        }
    }

    @RenderThread
    private void deleteSurfaceTexture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "deleteSurfaceTexture");
        }
        // Listeners hear of the destruction while the SurfaceTexture is still valid; only then is
        // it released, the field cleared and the GL texture deleted.
        if (surfaceTexture != null) {
            synchronized (listeners) {
                if (!listeners.isEmpty()) {
                    for (int i = 0, s = listeners.size(); i < s; i++) {
                        listeners.get(i).onSurfaceTextureDestroyed();
                    }
                }
            }
            surfaceTexture.release();
            surfaceTexture = null;
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
    }

    /**
     * 更新Surface纹理并读取其变换矩阵
     */
    @RenderThread
    public void updateTexImage() {
        if (surfaceTexture != null) {
            try {
                // Latches the newest camera image into the OES texture; a RuntimeException is
                // printed and swallowed, so the matrix is still read.
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            surfaceTexture.getTransformMatrix(transformMatrix);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initSurfaceTexture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        deleteSurfaceTexture();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void queueTask(Runnable task) {
        super.queueTask(task);
    }

    @Override
    public void queueEvent(Runnable task) {
        super.queueEvent(task);
    }

    @Override
    protected void packRenderParams(StageDataContainer params) {
        super.packRenderParams(params);
        TextureInfo output = params.result.texture;
        // Both fields point at the engine's matrix array rather than a copy, so a later
        // updateTexImage changes what this stage data sees.
        output.inputTransformMatrix = output.transformMatrix = transformMatrix;
        output.target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        output.textureIds = textureIds;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (null != surfaceTexture) {
            output.timestamp = surfaceTexture.getTimestamp();
        }
        // A negative timestamp is replaced by wall-clock milliseconds turned into nanoseconds,
        // e.g. 1,500 ms becomes 1,500,000,000 ns; with no SurfaceTexture the old value is kept
        // unless negative.
        if (output.timestamp < 0) {
            output.timestamp = System.currentTimeMillis() * 1000000;
        }
    }

    @Override
    public void renderFrame() {
        postRenderTask(new FrameUpdateTask(this));
    }

    @Override
    protected void onFrameProduced(StageDataContainer p) {
        // Only receivers that implement FrameProcessor get the finished data; others are skipped
        // here.
        List<FrameDispatcher.Receiver> list = getReceivers();
        for (int i = 0, s = list.size(); i < s; i++) {
            if (list.get(i) instanceof FrameProcessor) {
                ((FrameProcessor) list.get(i)).onFrameProcessed(p);
            }
        }
        // The next image is latched only after every processor has seen this frame; callbacks then
        // receive the OES texture name.
        updateTexImage();
        if (textureIds != null) {
            notifyFrameCallbacks(textureIds[0]);
        }
    }


    /**
     * 添加外部共享的Listener，共享同一个 SurfaceTexture
     */
    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "addSurfaceTextureListener");
        }
        synchronized (listeners) {
            // Duplicates, judged by equals, are ignored; a listener added while a SurfaceTexture
            // exists gets onSurfaceTextureCreated at once, on the calling thread, under the list
            // lock.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                if (surfaceTexture != null) {
                    listener.onSurfaceTextureCreated(surfaceTexture);
                }
            } else if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraInputEngine", "stListener is exist, ignore.");
            }
        }
    }

    public void removeSurfaceTextureListener(SurfaceTextureListener listener) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "removeSurfaceTextureListener");
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                // The destroyed callback goes out only while a SurfaceTexture exists, and before
                // the listener is removed.
                if (surfaceTexture != null) {
                    listener.onSurfaceTextureDestroyed();
                }
                listeners.remove(listener);
            } else if (CameraLog.isEnabled()) {
                CameraLog.debug("MTCameraInputEngine", "stListener is not exist, ignore.");
            }
        }
    }

    public void consumeLimit() {
        taskExecutor.execute(new InitSurfaceTask(this));
    }


    public interface FrameProcessor extends FrameDispatcher.Receiver {
        @RenderThread
        void onFrameProcessed(StageDataContainer p);
    }

    /**
     * 摄像头Capture的时候 frameAvaliable 回调
     */
    private final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // 每次帧数据回调后，通知主动绘制
            renderFrame();
        }
    }

    /**
     * Created fires on start, or on registration if a texture exists; destroyed fires before
     * release, or on removal.
     */
    public interface SurfaceTextureListener {
        @RenderThread
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        @RenderThread
        void onSurfaceTextureDestroyed();
    }
}
