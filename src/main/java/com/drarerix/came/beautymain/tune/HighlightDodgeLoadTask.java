/*
 * Replaces a HighlightFilter's dodge texture with the asset "beauty_lookup/hig_hlight_dodge".
 * HighlightFilter.loadDodgeTexture queues this task with runOnDraw.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.drarerix.came.beautymain.utils.TextureUtils;

class HighlightDodgeLoadTask implements Runnable {
    final Context context;
    final HighlightFilter filter;

    HighlightDodgeLoadTask(HighlightFilter highlightFilter, Context context) {
        this.filter = highlightFilter;
        this.context = context;
    }

    @Override
    public void run() {
        HighlightFilter highlightFilter = this.filter;
        // The field takes deleteTexture's return value right away, so it no longer holds the
        // deleted id before the new load assigns it.
        highlightFilter.dodgeTextureId = TextureUtils.deleteTexture(highlightFilter.dodgeTextureId);
        this.filter.dodgeTextureId = TextureUtils.loadAssetTexture(this.context, "beauty_lookup/hig_hlight_dodge");
    }
}
