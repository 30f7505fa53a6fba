/*
 * Wraps a native tune processor that warps faces between GL layers. It is created once in onInit.
 * Settings arrive through setParamValues, setFaceData or setFaceInfos, and the draws are queued to
 * run on the GL thread. Each draw reads textures[1] and writes textures[0]. saveToBitmap reads
 * pixels back from layer 1.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.renvozo.core.processor.MTuneProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.data.FaceState;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class FaceTuneGroup extends BaseArGroup {

    /**
     * Package-visible so FaceLiftRunnable can drive it directly; it stays null until onInit runs.
     */
    MTuneProcessor processor = null;
    private int paramType = 0;
    private float[] paramValues = null;
    private volatile boolean rendering = false;

    /**
     * Only this constructor registers the init task; the other constructors do not.
     */
    public FaceTuneGroup(Context context) {
        this(context, 2);
        registerInitTask();
    }

    private void registerInitTask() {
        addInitTask(new FaceTuneInitTask(this));
    }

    /**
     * Queues a draw with the last stored type and values; the task does nothing until both the
     * processor and the values exist.
     */
    public void applyParamValues() {
        runOnDraw(() -> {
            if (processor == null || paramValues == null) {
                return;
            }
            processor.setParameterValues(paramType, paramValues);
            processor.drawToTexture(
                    0, textures[1], viewWidth, viewHeight, textures[0]
            );
        });
    }

    public boolean isRendering() {
        return rendering;
    }

    public void setFaceData(FaceData faceData) {
        runOnDraw(() -> {
            if (processor != null) {
                processor.setFaceData(faceData, viewWidth, viewHeight);
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();

        // The null check keeps a repeated init from building a second processor.
        if (processor == null) {
            processor = new MTuneProcessor();
            processor.init();
        }
    }

    /**
     * Reads layer 1 with glReadPixels, so it must run on the GL thread with a current context.
     * Each pixel's 4 RGBA bytes fill one int. IntBuffer.allocate gives a heap buffer, so array()
     * is available.
     */
    public void saveToBitmap(NativeBitmap tmpBm) {
        bindFrameBuffer(1);
        IntBuffer intBuffer = IntBuffer.allocate(viewWidth * viewHeight);
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
        unbindFrameBuffer();

        tmpBm.setPixels(intBuffer.array(), viewWidth, viewHeight, 0);
    }

    public FaceTuneGroup(Context context, int layer) {
        super(context, layer);
    }

    /**
     * Only stores the type and values; nothing is drawn until applyParamValues. A null array is
     * ignored, so the previous values stay.
     */
    public void setParamValues(MTTuneEffectParam.Type type, float[] values) {
        if (values != null) {
            paramType = type.ordinal();
            paramValues = values;
        }
    }

    public void setFaceInfos(FaceState faceInfos) {
        runOnDraw(new FaceLiftRunnable(this, faceInfos));
    }

    public FaceTuneGroup(Context context, int layer, int faceLevel) {
        super(context, layer, faceLevel);
    }

    /**
     * The flag is set only for the duration of the base call; isRendering reads it.
     */
    @Override
    public void setSourceTexture(int source, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        rendering = true;
        super.setSourceTexture(source, vertexBuffer, textureBuffer);
        rendering = false;
    }
}
