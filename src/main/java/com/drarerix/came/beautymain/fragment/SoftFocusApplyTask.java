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
        if (!fragment.controller.isAvailable()) {
            fragment.resetState();
            return;
        }
        fragment.controller.commit();
        if (applyAfter) {
            // The mask callback fires before caching, and only when applyAfter is set.
            fragment.onMaskReady(
                    fragment.controller.getMask(), fragment.autoMode, fragment.controller.isInverted(), true);
        }
        // Caches the effect and progress before resetState.
        SoftFocusFragment.doCacheBeauty(fragment, fragment.currentEffect.mEffectId, fragment.currentMaterial.getProgress());
        fragment.resetState();

        SoftFocusFragment.updateMask(fragment, false, applyAfter);
    }
}
