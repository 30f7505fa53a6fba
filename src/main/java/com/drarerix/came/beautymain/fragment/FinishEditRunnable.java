package com.drarerix.came.beautymain.fragment;

class FinishEditRunnable implements Runnable {

    final ImageStackTask task;

    FinishEditRunnable(ImageStackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Prepare runs first, then the task is marked done, then the apply is finished; later
        // steps may rely on the earlier ones.
        task.fragment.onPrepare();
        BaseOpenGLFragment.notifyTaskFinished(task.fragment);
        task.fragment.finishApply();
    }
}
