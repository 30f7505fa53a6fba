/*
 * Draws with one of two cached programs, picked by texture target and built lazily in program();
 * release() zeroes both so the next draw builds them again. A draw binds the caller's framebuffer,
 * loads both matrices and the interleaved-free xy attribute buffers, draws up to textureCount
 * textures as a four-vertex triangle strip, then unbinds everything and disables blending. It sets
 * no viewport, so the caller's viewport decides which pixels are covered. Every call needs a
 * current GL context on the thread that owns the programs.
 */
package com.renvozo.library.gl.engine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.renvozo.library.gl.util.BufferUtils;
import com.renvozo.library.gl.util.ProgramUtils;

import java.nio.FloatBuffer;

/**
 * Draws textures onto a framebuffer as a quad: the texture coordinates go through the texture
 * matrix and the vertices through the vertex matrix. A program is made per texture target on
 * first use; the textures are blended in order when more than one is given.
 */
public class FrameSource {

    /**
     * Both programs share this vertex shader; attributes get only x and y, and GL fills the
     * missing z and w of a vec4 attribute with 0 and 1.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /**
     * The extension directive must be the first statement so that samplerExternalOES, the sampler
     * type for camera and SurfaceTexture images, is accepted.
     */
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    /**
     * Caps how many of the given textures one draw uses; FrameInput builds its sources with 1.
     */
    private final int textureCount;
    /**
     * A value of 0 means not built yet, or built and failed, in which case the build is tried
     * again on every draw.
     */
    private int program2d;
    private int programOes;

    public FrameSource(int textureCount) {
        this.textureCount = textureCount;
    }

    private int program(int target) {
        // Every target other than the external OES one gets the 2D program.
        if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            if (programOes == 0) {
                programOes = ProgramUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
            }
            return programOes;
        }
        if (program2d == 0) {
            program2d = ProgramUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        }
        return program2d;
    }

    /**
     * Deletes the programs; the next draw makes them again. Call it on the GL thread that drew.
     */
    public void release() {
        if (program2d != 0) {
            GLES20.glDeleteProgram(program2d);
            program2d = 0;
        }
        if (programOes != 0) {
            GLES20.glDeleteProgram(programOes);
            programOes = 0;
        }
    }

    public void draw(float[] vertexCoords, float[] textureCoords, int[] textures, int target, int framebuffer,
            float[] vertexMatrix, float[] textureMatrix) {
        // Makes two new direct buffers on each call; four xy vertices give arrays of length 8.
        draw(BufferUtils.createFloatBuffer(vertexCoords.length, vertexCoords),
                BufferUtils.createFloatBuffer(textureCoords.length, textureCoords),
                textures, target, framebuffer, vertexMatrix, textureMatrix);
    }

    public void draw(FloatBuffer vertexCoords, FloatBuffer textureCoords, int[] textures, int target, int framebuffer,
            float[] vertexMatrix, float[] textureMatrix) {
        int program = program(target);
        // With no program nothing is bound or drawn, and the framebuffer keeps its contents.
        if (program == 0) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // Each matrix is read as 16 floats from offset 0 in column-major order, hence transpose
        // false.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, textureMatrix, 0);
        // glVertexAttribPointer reads from the buffer's current position, so both are rewound in
        // case a caller moved them.
        vertexCoords.position(0);
        textureCoords.position(0);
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex and a stride of 8 bytes (2 floats of 4 bytes) mean tightly packed
        // x,y pairs.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexCoords);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 8, textureCoords);
        // With textureCount 1 and three textures only the first is drawn; with textureCount 2 and
        // one texture, one draw happens.
        int count = Math.min(textureCount, textures.length);
        for (int i = 0; i < count; i++) {
            // The first texture replaces the framebuffer's pixels; later ones are blended over it,
            // so a source alpha of 0.25 gives 0.25 of the new colour plus 0.75 of what was there.
            if (i > 0) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            }
            // Every pass samples unit 0, so each texture in turn is bound there and the sampler is
            // pointed at it.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(target, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        // Restores the bindings and blend state to defaults so the next GL user starts from the
        // default framebuffer with no program.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(target, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
    }
}
