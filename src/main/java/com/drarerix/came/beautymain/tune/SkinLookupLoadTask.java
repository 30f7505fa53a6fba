/*
 * Replaces a LookupFilter's lookup texture with the asset at "skin_lookup/" + index, freeing the
 * old texture first.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.drarerix.came.beautymain.utils.TextureUtils;

class SkinLookupLoadTask implements Runnable {
    final LookupFilter owner;
    final Context context;
    final int index;

    SkinLookupLoadTask(LookupFilter lookupFilter, Context context, int index) {
        owner = lookupFilter;
        this.context = context;
        this.index = index;
    }

    @Override
    public void run() {
        // The old texture is freed and recycleTexture's return value stored before the new one is
        // loaded, so the field never keeps the freed id across the load.
        owner.lookupTexture = TextureUtils.recycleTexture(owner.lookupTexture);
        owner.lookupTexture = TextureUtils.loadTexture(context, "skin_lookup/" + index);
    }
}
