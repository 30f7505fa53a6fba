package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * 执行保存操作
 */

class SoftFocusApplyTask extends NamedTask {
    final SoftFocusFragment fragment;
    final boolean applyAfter;

    SoftFocusApplyTask(SoftFocusFragment fragment, String name, boolean applyAfter) {
        super(name);
        this.fragment = fragment;
        this.applyAfter = applyAfter;
    }

    @Override
    public void execute() {
        // When the controller is unavailable, state is reset and nothing is committed or cached.
        if (!fragment.controller.snapshot()) {
            fragment.endProcessing();
            return;
        }
        fragment.controller.commit();
        // The subject mask is made once (off the UI thread), before the page reads it.
        fragment.controller.initBodyMask();
        if (applyAfter) {
            // The mask callback fires before caching, and only when applyAfter is set.
            fragment.onMaskReady(
                    fragment.controller.getBodyMask(), fragment.autoMode, fragment.controller.hasFace(), true);
        }
        // Renders the current effect onto the preview through the mask.
        fragment.previewEffect(fragment.currentEffect.mEffectId, fragment.currentEffect.mEffectIntensity);
        // Remembers the effect (its strength is kept on the effect) before the processing flag clears.
        fragment.saveEffectType(fragment.currentEffect.mEffectId);
        fragment.endProcessing();

        fragment.refreshPreview(false, applyAfter);
    }
}
