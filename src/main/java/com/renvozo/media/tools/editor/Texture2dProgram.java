/*
 * Compiles and links a GLES 2.0 shader program that samples either a 2D texture or an external OES
 * texture, chosen once by ProgramType, and draws client-side vertex arrays with it. The
 * constructor links the program and looks up its uniform and attribute locations once.
 * createTexture makes textures for the same target, and setTexMatrix stores a texture transform
 * that each later draw uploads. draw binds everything, issues glDrawArrays and unbinds again.
 * Every call needs a current GL context on the calling thread.
 */
package com.renvozo.media.tools.editor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * A shader program that draws a texture (a 2D one, or an external one such as a decoder's
 * SurfaceTexture) on vertices placed by an MVP matrix, with the texture coordinates turned by a
 * texture matrix (identity unless set).
 */
class Texture2dProgram {

    /**
     * TEXTURE_EXT selects the external-image target and the fragment shader with a
     * samplerExternalOES; TEXTURE_2D selects GL_TEXTURE_2D and a plain sampler2D.
     */
    enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT
    }

    /**
     * Texture coordinates go through uTexMatrix and only x and y are kept, so a full 4x4
     * transform, such as one read from a SurfaceTexture, can be applied to 2D coordinates.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * The extension directive has to precede every non-preprocessor token, so it stays the first
     * line of the source.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final int target;
    private int program;
    private final int mvpMatrixLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int textureCoordLocation;
    private final float[] texMatrix = new float[16];

    Texture2dProgram(ProgramType type) {
        target = type == ProgramType.TEXTURE_EXT ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER,
                type == ProgramType.TEXTURE_EXT ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The log is read before the program is deleted, since the log belongs to the program
        // object.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        Matrix.setIdentityM(texMatrix, 0);
    }

    /**
     * Returns a compiled shader handle or throws; a shader that fails is deleted first, so it is
     * never attached.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    /** A new texture of this program's kind, bound, with linear filtering and edges clamped. */
    int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Texture parameters apply to whatever is bound to target, so the bind must come first.
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("createTexture");
        return textures[0];
    }

    /**
     * Copies 16 floats, so the caller may keep changing its own array; an array shorter than 16
     * throws.
     */
    void setTexMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, texMatrix, 0, 16);
    }

    /**
     * Buffers are read from their current positions, strides are in bytes, and texture coordinates
     * are always two floats. For example, a quad drawn as GL_TRIANGLE_STRIP passes firstVertex 0,
     * vertexCount 4, coordsPerVertex 2 and both strides 8, that is two 4-byte floats per vertex.
     */
    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
              int coordsPerVertex, int vertexStride, int drawMode, FloatBuffer texBuffer,
              int textureId, int texStride) {
        GLES20.glUseProgram(program);
        // sTexture is never set, so it keeps its default of unit 0, which is why unit 0 is made
        // active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        GLES20.glDrawArrays(drawMode, firstVertex, vertexCount);
        // Attribute arrays, the texture binding and the program are reset so that GL code running
        // later does not inherit them.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    void release() {
        GLES20.glDeleteProgram(program);
        program = -1;
    }
}
