// Stand-in for the editor's GL tune framework (root of every filter and group): it keeps the parameters, sizes, buffers and
// queued GL-thread tasks its subclasses use; drawing goes through the hooks below, which the GL host would call.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.opengl.MTGLRenderer;
import com.renvozo.core.types.NativeBitmap;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public abstract class BaseTuneGroup {

    public enum ShowMode { SHOW_ORI, SHOW_REDRAW, SHOW_SCRAWL }

    protected Context context;
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public int inputTexture;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /** Offscreen targets: frameBuffers[i] renders into textures[i]. */
    public int[] frameBuffers;
    public int[] textures;
    protected ShowMode showMode = ShowMode.SHOW_REDRAW;
    protected float[] projectionMatrix;
    protected int stage;
    private boolean initialized;
    private final LinkedList<Runnable> drawQueue = new LinkedList<>();
    private final LinkedList<Runnable> initTasks = new LinkedList<>();
    private MTGLRenderer host;

    public BaseTuneGroup(Context context) {
        this.context = context;
    }

    /** Queues a task for the GL thread; it runs at the start of the next draw. */
    public void runOnDraw(Runnable task) {
        synchronized (drawQueue) {
            drawQueue.addLast(task);
        }
    }

    protected void runPendingOnDrawTasks() {
        while (true) {
            Runnable task;
            synchronized (drawQueue) {
                task = drawQueue.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /** Queues a task that runs on the GL thread once the group is initialized. */
    public void addInitTask(Runnable task) {
        initTasks.add(task);
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        onInit();
        onInitialize();
        onSurfaceCreated();
        onInitLocations();
        initLocations();
        for (Runnable task : initTasks) {
            task.run();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void onOutputSizeChanged(int vertexWidth, int vertexHeight, float textureWidthRatio, float textureHeightRatio) {
        onOutputSizeChanged(vertexWidth, vertexHeight);
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setProjectionMatrix(float[] matrix) {
        this.projectionMatrix = matrix;
    }

    public void setBuffers(FloatBuffer vertices, FloatBuffer texCoords) {
        this.vertexBuffer = vertices;
        this.texCoordBuffer = texCoords;
    }

    public void setSourceTexture(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        this.inputTexture = texture;
        setBuffers(vertices, texCoords);
    }

    /** Draws texture with the given buffers into the bound target. */
    public void drawFrame(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        setSourceTexture(texture, vertices, texCoords);
        drawFrame(vertices, texCoords);
    }

    public void drawFrame(int texture, FloatBuffer vertices, FloatBuffer texCoords, boolean rgba) {
        drawFrame(texture, vertices, texCoords);
    }

    public void drawTexture(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        drawFrame(texture, vertices, texCoords);
    }

    public void drawFrame(FloatBuffer vertices, FloatBuffer texCoords) {
        init();
        runPendingOnDrawTasks();
        onBeforeDraw();
        onBindTextures();
        bindUniforms();
        drawBuffers(vertices, texCoords);
        onDraw();
    }

    protected void drawBuffers(FloatBuffer vertices, FloatBuffer texCoords) {
        drawPrimitives();
    }

    /** The GL host that draws this group; a read-back takes the picture it shows. */
    public void setHost(MTGLRenderer host) {
        this.host = host;
    }

    /**
     * Draws into a bitmap the size of the given one; the GL host fills its pixels with the picture
     * it shows (an empty bitmap takes the picture's size).
     */
    public void drawToBitmap(NativeBitmap bitmap) {
        if (host != null) {
            NativeBitmap.drawBitmap(host.getBitmap(), bitmap);
        }
        if (bitmap != null) {
            onOutputSizeChanged(bitmap.getWidth(), bitmap.getHeight());
        }
        drawFrame(inputTexture, vertexBuffer, texCoordBuffer);
    }

    public void bindFrameBuffer(int index) {
        if (frameBuffers != null && index >= 0 && index < frameBuffers.length) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[index]);
            GLES20.glViewport(0, 0, width, height);
        }
    }

    public void unbindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /** Binds the target of the current stage. */
    public void bindFrame() {
        bindFrameBuffer(stage);
    }

    public void resetFrameBuffer() {
        stage = 0;
        unbindFrameBuffer();
    }

    public void setTextureUnit(int unit) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
    }

    public void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            android.util.Log.w(getClass().getSimpleName(), "glError " + error);
        }
    }

    public void clear() {
        onClear();
        clearFrame();
    }

    public void release() {
        synchronized (drawQueue) {
            drawQueue.clear();
        }
        onRelease();
        releaseResources();
        initialized = false;
    }

    // Hooks of the draw and life cycle, overridden by the filters.
    protected void onInit() { }
    protected void onInitialize() { }
    protected void onSurfaceCreated() { }
    protected void onInitLocations() { }
    protected void initLocations() { }
    protected void onBeforeDraw() { }
    protected void onBindTextures() { }
    protected void bindUniforms() { }
    protected void drawPrimitives() { }
    protected void onDraw() { }
    protected void onClear() { }
    protected void clearFrame() { }
    public void onRelease() { }
    public void releaseResources() { }
}
