/*
 * Background job that FilterEffectProcessor.runEffect posts when sharpen or blur is on. It renders
 * the filter into its own bitmap copy, logs the elapsed milliseconds and then calls back into the
 * owner's renderEffect on the same worker thread.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.elrovio.camera.beauty.BeautyImageUtils;
import com.elrovio.camera.param.SkinBeautyUtil.SkinBeautyConfig;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.task.NamedTask;

//渲染拓图滤镜的线程类
class EffectRenderTask extends NamedTask {
    final NativeBitmap bitmap;
    final SkinBeautyConfig params;
    final boolean needsRefresh;
    final FilterEffectProcessor owner;

    EffectRenderTask(FilterEffectProcessor p, String name, NativeBitmap bitmap, SkinBeautyConfig params, boolean refresh) {
        super(name);
        this.owner = p;
        this.bitmap = bitmap;
        this.params = params;
        this.needsRefresh = refresh;
    }

    @Override
    public void execute() {
        RequestCounter counter = RequestCounter.createStarted();
        // Face data is read from the owner when the task runs, not when it is queued; the bitmap's
        // hashCode and the config's brightness are passed through as extra arguments.
        BeautyImageUtils.renderFilter(bitmap, owner.faceData, null, params, bitmap.hashCode(), params.getBrightness());
        Debug.h(FilterEffectProcessor.CLASS_NAME, "抠图滤镜渲染时间：" + counter.elapsedMillis());
        owner.renderEffect(params, bitmap, needsRefresh);
    }
}
