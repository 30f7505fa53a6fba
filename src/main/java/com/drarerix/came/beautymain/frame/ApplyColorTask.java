/*
 * Task that records the picked color index on the fragment and tints the current frame through the
 * presenter. It then dismisses the waiting dialog on the UI thread, unless the activity is gone or
 * finishing.
 */
package com.drarerix.came.beautymain.frame;

import com.renvozo.library.uxkit.widget.color.AbsColorBean;
import com.drarerix.came.util.task.NamedTask;

class ApplyColorTask extends NamedTask {
    final FrameFragment fragment;
    final int colorIndex;
    final AbsColorBean bean;

    ApplyColorTask(FrameFragment fragment, String name, int colorIndex, AbsColorBean bean) {
        super(name);
        this.fragment = fragment;
        this.colorIndex = colorIndex;
        this.bean = bean;
    }

    @Override
    public void execute() {
        // Stored first, so a later applyEdit looks up the color name at this index.
        fragment.selectedColorIndex = colorIndex;

        fragment.puzzlePresenter.applyColor(bean);
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(() -> fragment.dismissWaitingDialog());
        }
    }
}
