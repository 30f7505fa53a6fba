/*
 * Wraps Glide's disk-cache clear in a named task so CacheManager can run it through TaskExecutor
 * off the main thread.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.renvozo.library.camera.util.threads.NamedTask;

final class GlideDiskCacheClearTask extends NamedTask {
    final Context context;

    GlideDiskCacheClearTask(String name, Context context) {
        super(name);
        this.context = context;
    }

    @Override
    public void execute() {
        Glide.get(this.context).clearDiskCache();
    }
}
