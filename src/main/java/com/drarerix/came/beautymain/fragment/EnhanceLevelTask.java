package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

/**
 * Runs the enhance model once at the given level (0 to 100), then shows the enhanced picture as the
 * filter layer, mixed in by the slider's level.
 */
class EnhanceLevelTask extends NamedTask {
    final AIEnhanceFragment fragment;
    final int level;

    EnhanceLevelTask(AIEnhanceFragment fragment, String name, int level) {
        super(name);
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void execute() {
        boolean done = fragment.processController.enhance(level / 100f);
        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            if (done && fragment.processController.getEnhancedBitmap() != null) {
                fragment.processImageView.setFilterBitmap(fragment.processController.getEnhancedBitmap().getImage());
                fragment.levelValue = fragment.levelSeekBar.getProgress();
                fragment.processImageView.setFilterAlpha(fragment.levelValue / 100f);
                fragment.setApplyEnabled(fragment.levelValue > 0);
            }
            AIEnhanceFragment.updateView(fragment);
        });
    }
}
