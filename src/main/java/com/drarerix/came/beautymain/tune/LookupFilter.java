/*
 * Colour lookup filter for "lookup_f" that samples a source texture on unit 0 and a lookup texture
 * on unit 1. drawFrame only records the source texture and buffers for the next bind. loadLookup
 * queues SkinLookupLoadTask, which swaps the lookup texture on the draw thread.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class LookupFilter extends BaseShaderFilter {
    private int sourceTexture;

    /**
     * Package-private so SkinLookupLoadTask can free and replace it.
     */
    int lookupTexture;
    private int lookupSourceLocation;

    private int lookupTextureLocation;


    public LookupFilter(Context context) {
        super(context, "common_v", "lookup_f");
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The lookup texture is owned by this filter and freed together with it.
        TextureUtils.recycleTexture(lookupTexture);
    }

    @Override
    protected void onBindTextures() {
        super.onBindTextures();

        if (sourceTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture);
            GLES20.glUniform1i(lookupSourceLocation, 0);
        }

        if (lookupTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
            GLES20.glUniform1i(lookupTextureLocation, 1);
        }
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();

        lookupSourceLocation = GLES20.glGetUniformLocation(programId, "originalTexture");
        lookupTextureLocation = GLES20.glGetUniformLocation(programId, "lookupTexture");
    }

    /**
     * Does not call super.drawFrame; it only stores the source texture and buffers, which
     * onBindTextures uses later.
     */
    @Override
    public void drawFrame(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        sourceTexture = texture;
        setBuffers(vertices, texCoords);
    }

    /**
     * index picks the asset path, e.g. 3 loads "skin_lookup/3".
     */
    public void loadLookup(Context context, int index) {
        runOnDraw(new SkinLookupLoadTask(this, context, index));
    }
}
