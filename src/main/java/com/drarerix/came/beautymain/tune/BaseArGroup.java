// Stand-in for the GL tune framework's filter group: it holds the added filters, the offscreen targets (one per buffer)
// and the copy filter that draws a texture, and hands the life cycle on to the filters.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns a list of child filters and one copy filter. It forwards init, size changes and release to
 * them, and keeps bufferCount offscreen targets matched to the output size.
 */
public class BaseArGroup extends BaseTuneGroup {

    protected final List<BaseTuneGroup> filters = new ArrayList<>();
    /**
     * It is built in the constructor, so it exists before init. onDraw uses it to draw the input
     * texture.
     */
    public final BaseShaderFilter materialController;
    protected final int bufferCount;
    protected final int level;

    public BaseArGroup(Context context) {
        this(context, 1);
    }

    public BaseArGroup(Context context, int bufferCount) {
        this(context, bufferCount, 0);
    }

    public BaseArGroup(Context context, int bufferCount, int level) {
        super(context);
        this.bufferCount = bufferCount;
        this.level = level;
        this.materialController = new BaseShaderFilter(context);
    }

    public void addFilter(BaseTuneGroup filter) {
        // Null and already-added filters are skipped, because contains uses equals. Each child
        // therefore gets one init and one release per call on the group.
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public List<BaseTuneGroup> getFilters() {
        return filters;
    }

    @Override
    public void init() {
        super.init();
        materialController.init();
        // The children are initialized after the group. Each init call returns early once that
        // filter is initialized, so repeated calls do nothing.
        for (BaseTuneGroup filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        materialController.onOutputSizeChanged(width, height);
        for (BaseTuneGroup filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // The targets are rebuilt last because createTargets reads the width and height just
        // stored by the super call. The old targets are deleted first.
        createTargets();
    }

    /** Makes bufferCount framebuffers with their textures at the output size. */
    private void createTargets() {
        deleteTargets();
        // A zero size or zero buffers leaves frameBuffers null, and bindFrameBuffer then binds
        // nothing.
        if (width <= 0 || height <= 0 || bufferCount <= 0) {
            return;
        }
        frameBuffers = new int[bufferCount];
        textures = new int[bufferCount];
        // All names are made in one call each. Entry i of textures is then attached to entry i of
        // frameBuffers, so bufferCount 3 yields targets 0 to 2.
        GLES20.glGenFramebuffers(bufferCount, frameBuffers, 0);
        GLES20.glGenTextures(bufferCount, textures, 0);
        for (int i = 0; i < bufferCount; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // A null data pointer allocates width×height RGBA storage without filling it, so the
            // target's contents are undefined until first drawn into.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    textures[i], 0);
        }
        // Unbinding afterwards sends later draws to the default framebuffer until a target is
        // bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void deleteTargets() {
        // Both arrays are created together and are nulled together. A second delete, as from
        // release after a size change, is then a no-op.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            GLES20.glDeleteTextures(textures.length, textures, 0);
            frameBuffers = null;
            textures = null;
        }
    }

    /** The group's draw shows the input in the current show mode. */
    @Override
    protected void onDraw() {
        // The draw goes into whichever framebuffer is currently bound.
        materialController.bindTexture(inputTexture, vertexBuffer, texCoordBuffer);
    }

    @Override
    public void release() {
        // The children are released first, then the targets. The base release then clears the
        // queued tasks and the initialized flag, so init can run again.
        for (BaseTuneGroup filter : filters) {
            filter.release();
        }
        materialController.release();
        deleteTargets();
        super.release();
    }
}
