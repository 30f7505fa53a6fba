/*
 * Replaces a HalationFilter's curve texture with one loaded from the asset
 * "beauty_lookup/constrast_lookup". HalationFilter.loadLookupTexture queues this task with
 * runOnDraw rather than calling it directly.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.drarerix.came.beautymain.utils.TextureUtils;

class ContrastLookupLoadTask implements Runnable {
    final Context context;
    final HalationFilter filter;

    ContrastLookupLoadTask(HalationFilter halationFilter, Context context) {
        this.filter = halationFilter;
        this.context = context;
    }

    @Override
    public void run() {
        // The old texture is deleted first so that repeated loads do not leave earlier curve
        // textures allocated.
        TextureUtils.deleteTexture(this.filter.curveTextureId);
        this.filter.curveTextureId = TextureUtils.loadAssetTexture(this.context, "beauty_lookup/constrast_lookup");
    }
}
