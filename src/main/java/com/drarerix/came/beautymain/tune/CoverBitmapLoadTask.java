/*
 * Loads the cover drawable resource into a texture and stores the new id in the scrawl group's
 * coverTexture field.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class CoverBitmapLoadTask implements Runnable {

    final AbsBaseScrawlGroup group;

    final Context context;

    CoverBitmapLoadTask(AbsBaseScrawlGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    @Override public void run() {
        group.coverTexture = TextureUtils.loadTexture(context, R.drawable.cover);
    }
}
