/*
 * Builds the colour-temperature GL controller for the compensation fragment from a bundled plist
 * and installs it on the fragment. It then computes a shadow/highlight mask from the controller's
 * source image, gives it to the controller, renders and refreshes the view. Nothing happens when
 * the fragment has no activity.
 */
package com.drarerix.came.beautymain.fragment;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.ColorTempController;

class CompensationLoadTask extends NamedTask {
    final CompensationFragment fragment;

    CompensationLoadTask(CompensationFragment compensationFragment, String name) {
        super(name);
        this.fragment = compensationFragment;
    }

    @Override
    public void execute() {
        if (this.fragment.activity != null) {
            // Parses the bundled plist and takes its first element as the root dictionary; the
            // controller settings come from one fixed key within it.
            MteDict mteDict = (MteDict) new MtePlistParser().parse("glEffectParams.plist", this.fragment.activity.getAssets()).objectForIndex(0);
            this.fragment.controller = new ColorTempController(this.fragment.activity, (MteDict) mteDict.objectForKey("增强"), this.fragment.surfaceView, this.fragment.upShowView);
            this.fragment.setGlController(this.fragment.controller);
            // The mask is a native bitmap, recycled right after its image is passed on, so
            // shadowHighLightMask must not be used after the recycle call.
            NativeBitmap shadowHighLightMask = EnhanceProcessor.getShadowHighLightMask(this.fragment.controller.getSourceImage(), 30);
            this.fragment.controller.setShadowHighLightMask(shadowHighLightMask.getImage());
            shadowHighLightMask.recycle();
            // Rendering is requested only after the mask is set, so the rendered frame can use it.
            this.fragment.controller.requestRender();
            this.fragment.refreshView();
        }
    }
}
