/*
 * Applies a FilterEffectRender effect, loaded from the fixed dispersion resource folder, over the
 * group's input texture. applyDispersion queues one task that binds the input on unit 1, renders
 * through framebuffers and textures 1 and 2 with the given strength and coordinates, and then
 * binds the returned texture on unit 0.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.renvozo.core.MTFilterGLRender;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.FilterEffectRender;

import java.io.File;

public class DispersionTuneGroup extends BaseArGroup {

    private FilterEffectRender filterRender;

    private FilterData filterData;

    private final static String RESOURCE_DIR="dispersion/1101";
    private final static String PLIST_PATH=RESOURCE_DIR+ File.separator+"drawArray.plist";

    private DispersionTuneGroup(Context context, int mode) {
        super(context, mode);
    }

    public void applyDispersion(final int noise, final float[] coordinate) {
        // The coordinate array is held by reference until the task runs, so any edits the caller
        // makes before then are used.
        runOnDraw(()->{
            setTextureUnit(1);
            materialController.bindTexture(inputTexture, vertexBuffer, texCoordBuffer, true);
            checkGlError();
            // noise is read as a percentage: 40 becomes an alpha of 0.4.
            float percentage=noise * 1.0f / 100;
            // Parsed once on first use and reused by later calls.
            if(filterData==null){
                filterData=FilterDataHelper.parserFilterData(RESOURCE_DIR,PLIST_PATH,0,0);
            }
            filterRender.setFilterData(filterData);
            filterRender.setAlpha(percentage);
            filterRender.setCoordinate(coordinate);

            MTFilterGLRender render = filterRender;
            int textureId=render.renderToTexture(frameBuffers[1],textures[1],
                    frameBuffers[2],textures[2],width,height);

            setTextureUnit(0);
            materialController.bindTexture(textureId, vertexBuffer, texCoordBuffer, true);
            checkGlError();
        });
    }


    public DispersionTuneGroup(Context context) {
        // Only this constructor creates filterRender, which both applyDispersion and release use.
        this(context, 3);
        filterRender = new FilterEffectRender();
    }

    @Override
    public void release() {
        super.release();
        filterRender.exitRender();
    }
}
