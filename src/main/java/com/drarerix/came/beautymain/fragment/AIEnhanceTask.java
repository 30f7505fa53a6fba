/*
 * Named task that, when executed, dismisses the loading indicator for the fragment's activity and
 * then schedules the fragment's onEnhanceFinished on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.loading.helper.LoadingHelper;

class AIEnhanceTask extends NamedTask {

    final AIEnhanceFragment fragment;

    AIEnhanceTask(AIEnhanceFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        LoadingHelper.dismiss(fragment.activity);
        ThreadUtils.runOnUiThread(fragment::onEnhanceFinished);
    }
}
