/*
 * Background undo step that asks the fragment's scrawl controller to undo, skipping that when the
 * controller is null. It then posts ScrawlRefreshRunnable to the UI thread when the fragment still
 * has an activity.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * 执行后台退回上一步
 */
class ScrawlTask extends NamedTask {
    final BaseOpenGLScrawlFragment fragment;

    ScrawlTask(BaseOpenGLScrawlFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (fragment.scrawlController != null) {
            fragment.scrawlController.undo();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ScrawlRefreshRunnable(this));
        }
    }
}
