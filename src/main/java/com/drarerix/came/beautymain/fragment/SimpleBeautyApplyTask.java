package com.drarerix.came.beautymain.fragment;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.statistics.AnalyticsAgent;

/**
 * Applies a level, then waits until the page has come in (or is destroyed) before it records completion.
 */
class SimpleBeautyApplyTask extends NamedTask {
    final SimpleBeautyFragment fragment;
    final int level;

    SimpleBeautyApplyTask(SimpleBeautyFragment simpleBeautyFragment, String name, int level) {
        super(name);
        this.fragment = simpleBeautyFragment;
        this.level = level;
    }

    @Override
    public void execute() {
        if (this.fragment.controller != null) {
            // The ratio is level / 100; for example, 75 becomes 0.75. A ratio of 0 resets and
            // renders instead of applying parameters.
            this.fragment.ratio = ((float) this.level) / 100.0f;
            if (this.fragment.ratio == 0.0f) {
                this.fragment.controller.reset();
                this.fragment.controller.clearCache();
            } else {
                this.fragment.controller.runWithParams(new Float[]{Float.valueOf(this.fragment.ratio)});
            }
        }
        this.fragment.requestRender();
        // Polls every 160 ms until the enter animation has ended (onShown) or the page is destroyed.
        while (!this.fragment.shown && !this.fragment.destroyed) {
            try {
                Thread.sleep(160);
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
        }
        AnalyticsAgent.logEvent("一键美颜处理完成");
        // endProcessing and runOnUi(false) run even when the controller was null.
        this.fragment.endProcessing();
        this.fragment.runOnUi(false);
    }
}
