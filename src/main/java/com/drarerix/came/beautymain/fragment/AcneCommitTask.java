/*
 * Commits the acne edit. It builds an ImageStackModel tagged "Acne" from the fragment's collected
 * parameters, module id, strength slider progress and opera type, commits it through the
 * controller, then posts AcneUpdateRunnable through ThreadUtils.post.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class AcneCommitTask extends NamedTask {
    final AcneFragment fragment;

    AcneCommitTask(AcneFragment acneFragment, String str) {
        super(str);
        this.fragment = acneFragment;
    }

    @Override
    public void execute() {
        ImageStackModel editStatistics = new ImageStackModel("Acne", this.fragment.collectParameters());
        editStatistics.setEditType(this.fragment.getModuleId());
        editStatistics.setProgress(this.fragment.strengthSeekBar.getProgress());
        editStatistics.setOperaMode(this.fragment.getOperaType());
        this.fragment.controller.commit(true, editStatistics);
        // The runnable is posted only after commit returns, so it runs after the commit is done.
        ThreadUtils.post(new AcneUpdateRunnable(this));
    }
}
