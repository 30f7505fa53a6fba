/*
 * Frame producer that drives ARCore rendering on the render thread. onPrepare creates one OES
 * texture and posts a FrameTask. Each task runs isRenderLimited, which hands the texture, rotation
 * index, surface size and vertex buffer to the ArCoreCamera frame listener. The result comes back
 * through ArCoreFrameErrorCallback, which on success calls renderFrame to post a FrameRetryTask
 * for the next frame. packRenderParams describes the texture to the pipeline as a full-size OES
 * texture, and the loop stops when the state is not prepared or the producer is stopping.
 */
package com.renvozo.library.arcore.render.camera.input;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.render.engine.Viewport;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.camera.support.TraceUtil;
import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;
import com.renvozo.library.render.arch.data.frame.stage.TextureInfo;
import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.producer.FrameProducer;
import com.renvozo.library.gl.util.BufferUtils;
import com.renvozo.library.gl.util.TextureUtils;

import java.nio.FloatBuffer;

/**
 * 专用于ArCore渲染的FrameProducer，用于与ArCore交互，执行Render线程。
 */
public class ArCoreInput extends FrameProducer {

    /**
     * arCore最新的帧数据
     */
    private int[] textureIds;
    /**
     * The same buffer object is passed to the frame listener in isRenderLimited and set as the
     * texture buffer in packRenderParams.
     */
    private FloatBuffer frameBuffer = BufferUtils.createFloatBuffer(GlConstants.VERTEX_COORDS.length, null);
    /**
     * A single callback instance serves every frame.
     */
    private FrameCallback frameCallback = new ArCoreFrameErrorCallback(this);

    /**
     * 与Controller交互的mArCore
     */
    private ArCoreCamera.FrameListener frameListener;

    public ArCoreInput(CameraEngine engine, int textureType) {
        super(engine, textureType);
    }

    /**
     * 更新ARCore的相机数据，作为输出的纹理进行渲染。
     */
    @RenderThread
    final void isRenderLimited() {
        // Runs only in the prepared, not-stopping state; otherwise it reports -1, and no next
        // frame is scheduled.
        if (!state.equals("STATE_PREPARE_FINISH") || stopped) {
            notifyResult(-1, null, "handleFrameAvailable return .state:" + state + ",mIsStopping:" + stopped);
            return;
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // With no frame listener connected yet, the frame fails with -1 after the clear.
        if (frameListener == null) {
            notifyResult(-1, null, "ArCoreInput is prepared but mFrameRequestListener is null,plz check if arCore session is created");
            return;
        }
        // The trace is ended by ArCoreFrameErrorCallback when the frame succeeds.
        TraceUtil.beginTrace(getName());
        frameListener.onFrame(textureIds,
                ArCoreMatrixUtil.toRotationIndex(getController().getDeviceOrientation()),
                getController().getSurfaceWidth(), getController().getSurfaceHeight(),
                frameBuffer, frameCallback);
    }


    /**
     * A new listener is told at once whether the producer is stopped; null is accepted and skips
     * that call.
     */
    public void setFrameListener(ArCoreCamera.FrameListener frameListener) {
        this.frameListener = frameListener;
        if (frameListener != null) {
            frameListener.onReady(stopped);
        }
    }

    @Override
    public void setStopping(boolean stopping) {
        super.setStopping(stopping);
        // Reports the stopped flag to the listener again after the base class has updated it.
        if (frameListener != null) {
            frameListener.onReady(stopped);
        }
    }

    @Override
    protected void packRenderParams(StageDataContainer holder) {
        super.packRenderParams(holder);
        StageDataContainer.Result frameInfo = holder.result;
        TextureInfo textureInfo = frameInfo.texture;
        Viewport viewport = textureInfo.viewport;
        // The viewport covers the whole texture from the origin; for example, a 1280x720 texture
        // gives x 0, y 0, width 1280 and height 720.
        viewport.x = 0;
        viewport.y = 0;
        Size size = textureInfo.size;
        viewport.width = size.width;
        viewport.height = size.height;
        // The identity, rotation and texture matrices are chosen from the frame's orientation
        // through ArCoreMatrixUtil.
        int orientation = frameInfo.orientation;
        textureInfo.identityMatrix = ArCoreMatrixUtil.getIdentityMatrix(orientation);
        textureInfo.rotationMatrix = ArCoreMatrixUtil.getRotationMatrix(orientation);
        textureInfo.textureMatrix = ArCoreMatrixUtil.getTextureMatrix(orientation);
        textureInfo.buffer = frameBuffer;
        textureInfo.transformMatrix = GlConstants.IDENTITY_MATRIX;

        // ArCore相机帧为OES外部纹理
        textureInfo.target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        textureInfo.textureIds = textureIds;
        // Milliseconds scaled to nanoseconds; for example, 1500 ms becomes 1500000000.
        textureInfo.timestamp = System.currentTimeMillis() * 1000000;

    }

    @Override
    public String getName() {
        return "MTCameraARCoreInput";
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // One texture id, generated after setSize(0, 0) and deleted in onRelease.
        textureIds = new int[1];
        getController().setSize(0, 0);
        // 获取一个OES纹理id
        TextureUtils.genOesTextures(textureIds);
        // Posting FrameTask starts the frame loop once preparation has run.
        post(new FrameTask(this));
    }

    @Override
    protected void onRelease() {
        // The texture is deleted before the base class releases its own resources.
        GLES20.glDeleteTextures(1, textureIds, 0);
        super.onRelease();
    }

    @Override
    public void renderFrame() {
        // Same gate as isRenderLimited, but it only logs; because the state can change before the
        // posted task runs, isRenderLimited checks it again.
        if (!state.equals("STATE_PREPARE_FINISH") || stopped) {
            if (CameraLog.isEnabled()) {
                CameraLog.w("MTCameraARCoreInput", "handleFrameAvailable return .state:" + state + ",mIsStopping:" + stopped);
            }
            return;
        }
        post(new FrameRetryTask(this));
    }

    public interface FrameCallback {
        /**
         * 传出结果
         *
         * @param errCode 错误code，0表示成功
         */
        void onFrameResult(int errCode, String reason);
    }
}
