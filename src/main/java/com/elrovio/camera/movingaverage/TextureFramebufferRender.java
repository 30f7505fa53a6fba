/*
 * Keeps an offscreen copy of each rendered frame in a texture exposed by getTextureId. The
 * processor runs the base pipeline and rebuilds a texture-backed framebuffer when none exists or
 * the frame size changes. It then draws the base output into that framebuffer with a FrameSource.
 * It always returns the incoming texture, so the copy is a side output and the render chain is
 * unchanged.
 */
package com.elrovio.camera.movingaverage;

import android.content.Context;
import android.opengl.GLES20;

import com.elrovio.camera.TouchEventListener;
import com.elrovio.camera.render.BaseRender;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionManager;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.util.TextureUtils;

/**
 * 纹理绘制
 */
public class TextureFramebufferRender extends BaseRender {

    private FrameSource drawer;
    /**
     * Zero means no framebuffer; render rebuilds whenever this or textureId is zero.
     */
    private int framebufferId = 0;
    private int textureId = 0;
    /**
     * Size of the current texture, compared with each frame's size to detect a resize.
     */
    private int width = 0;
    private int height = 0;

    public TextureFramebufferRender(Context context, EngineManager engineManager, FaceDetectionManager faceDetectionManager, TouchEventListener touchEventListener) {
        super(context, engineManager, faceDetectionManager, touchEventListener);
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Zeroing the ids and size here is what makes the next render allocate fresh objects.
     */
    public void releaseResources() {

        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }

        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }

        if (drawer != null) {
            drawer.release();
        }
        width = 0;
        height = 0;
    }

    @Override
    public void release() {
        super.release();
        releaseResources();
    }

    @Override
    public BaseRender.BaseRenderProcessor getRenderProcessor() {
        return processor;
    }

    private RenderProcessor processor = new RenderProcessor();

    public class RenderProcessor extends BaseRenderProcessor {

        @Override
        public int render(int previousBufferTexture, int external, int texture, int canvas, int frameWidth, int frameHeight) {
            int retTexture = super.render(previousBufferTexture, external, texture, canvas, frameWidth, frameHeight);

            int[] tempArray = new int[1];
            // 纹理或帧缓冲未创建、或尺寸变化时重新创建
            if (textureId == 0 || framebufferId == 0 || width != frameWidth || height != frameHeight) {
                // Frees the old pair first so that a resize does not leak the previous texture and
                // framebuffer.
                releaseResources();

                width = frameWidth;
                height = frameHeight;

                TextureUtils.createTexture(tempArray, width, height);
                textureId = tempArray[0];
                tempArray[0] = 0;

                GLES20.glGenFramebuffers(1, tempArray, 0);
                framebufferId = tempArray[0];
                tempArray[0] = 0;

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
                // Attaching the texture makes anything drawn into framebufferId land in textureId.
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);

                // On failure the drawer is not created, and this frame is not copied.
                if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    return texture;
                }

                drawer = new FrameSource(1);
            }

            // The base pipeline's output, not the incoming texture, is what gets copied.
            tempArray[0] = retTexture;
            if (drawer == null) {
                return texture;
            }
            drawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, tempArray, GLES20.GL_TEXTURE_2D, framebufferId, GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);

            return texture;
        }

    }

}
