/*
 * Draws ARCore face meshes as red points inside a render pipeline. Face lists arrive through
 * onFacesUpdated, and projection and view matrices arrive through onMatricesUpdated; both are kept
 * as fields. render passes the input texture and fbo1 to the frame drawer, draws each face with an
 * MVP matrix built from its center pose, then passes texture i and fbo2 to the drawer. GL objects
 * are created lazily by ensureProgram and dropped by the lifecycle listener registered in the
 * constructor.
 */
package com.elrovio.camera;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.ar.core.AugmentedFace;
import com.renvozo.library.arcore.detect.ArCoreDetectNode;
import com.renvozo.library.arcore.detect.AugmentedFaceNode;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.gl.util.ProgramUtils;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.lifecycle.EngineController;

import java.nio.FloatBuffer;
import java.util.List;

public class AugmentedFacesRenderer implements RenderPipeline.Renderer, ArCoreDetectNode, AugmentedFaceNode, ParameterNode {
    /**
     * Multiplies each vertex's xyz by the MVP uniform with w forced to 1, and sets a 3-pixel point
     * size so the GL_POINTS draws are visible.
     */
    private static final String VERTEX_SHADER = "uniform mat4 u_ModelViewProjection;\n"
            + "attribute vec4 a_Position;\n"
            + "void main() {\n"
            + "   gl_Position = u_ModelViewProjection * vec4(a_Position.xyz, 1.0);\n"
            + "   gl_PointSize = 3.0;\n"
            + "}";

    /**
     * Colours every point opaque red.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "void main() {\n"
            + "     gl_FragColor = vec4(1.0, 0, 0, 1.0);\n"
            + "}\n";

    /**
     * Zero means no program exists; ensureProgram builds one only while this is zero.
     */
    int programId;
    private int positionHandle;

    private int mvpHandle;

    /**
     * Scratch 4x4 column-major matrices, reused for every face so drawFace allocates nothing.
     */
    private float[] poseMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    /**
     * Stored by reference from onMatricesUpdated and read by drawFace.
     */
    private float[] projectionMatrix;
    private float[] viewMatrix;

    private List<AugmentedFace> faces;

    /**
     * Both start as the identity matrix and are reset to it; they go to the first and second
     * drawer passes.
     */
    private float[] defaultTransform;
    private float[] displayTransform;
    FrameSource backgroundDrawer;

    public AugmentedFacesRenderer(EngineController engineController) {
        defaultTransform = GlConstants.IDENTITY_MATRIX;
        displayTransform = defaultTransform;
        engineController.getRenderEngine().addListener(new AugmentedFacesRenderListener(this));
    }

    /**
     * Returns at once if a program exists. Otherwise it compiles the shaders, looks up the
     * attribute and uniform locations, and creates the drawer. It issues GLES calls, so a GL
     * context must be current.
     */
    final void ensureProgram() {
        if (programId != 0) {
            return;
        }
        programId = ProgramUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(programId, "a_Position");
        mvpHandle = GLES20.glGetUniformLocation(programId, "u_ModelViewProjection");
        backgroundDrawer = new FrameSource(1);
    }

    @Override
    public String getRendererName() {
        return getName();
    }

    @Override
    public void setOrientation(int orientation) {
        // Wraps orientation+90 into 0..359; for example, 270 gives 0.
        this.resetTransform((orientation + 90) % 360);
    }

    @Override
    public int render(int i, int texture, int fbo1, int fbo2, int width, int height) {
        // Nothing is drawn until faces have been delivered and the drawer exists. fbo1 is returned
        // either way.
        if (faces != null && backgroundDrawer != null) {
            GLES20.glViewport(0, 0, width, height);
            ensureProgram();
            backgroundDrawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{fbo1}, GLES20.GL_TEXTURE_2D, texture,
                    defaultTransform, GlConstants.VERTEX_MATRIX);
            // An empty list draws no faces but both drawer passes still run.
            for (AugmentedFace face : faces) {
                drawFace(face);
            }
            backgroundDrawer.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{fbo2}, GLES20.GL_TEXTURE_2D, i,
                    displayTransform, GlConstants.VERTEX_MATRIX);
        }
        return fbo1;
    }

    private void resetTransform(int rotation) {
        displayTransform = defaultTransform = GlConstants.IDENTITY_MATRIX;
    }

    /**
     * Builds MVP = projection × view × pose, the order the vertex shader expects. The face's
     * vertex buffer is then used directly as a client-side array of xyz floats.
     */
    private void drawFace(AugmentedFace face) {
        face.getCenterPose().toMatrix(poseMatrix, 0);
        Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, poseMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
        FloatBuffer vertexBuffer = face.getMeshVertices();
        GLES20.glUseProgram(programId);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
        // The point count is the floats remaining divided by 3; for example, 1404 floats give 468
        // points. The buffer position must therefore sit at its start.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vertexBuffer.remaining() / 3);
        // Disabling the attribute afterwards keeps this client-side array from staying bound for
        // later draws.
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    @Override
    public void updateTransform(int orientation) {

    }

    @Override
    public void onMatricesUpdated(float[] projectionMatrix, float[] viewMatrix) {
        this.projectionMatrix = projectionMatrix;
        this.viewMatrix = viewMatrix;
    }

    @Override
    public void onFacesUpdated(List<AugmentedFace> augmentedFaces) {
        // Keeps the caller's list itself, and render iterates it each frame.
        faces = augmentedFaces;
    }

    @Override
    public boolean hasDetection() {
        return true;
    }

    @Override
    public boolean hasFaces() {
        return true;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {

    }

    @Override
    public String getName() {
        return "AugmentedFacesRender";
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
