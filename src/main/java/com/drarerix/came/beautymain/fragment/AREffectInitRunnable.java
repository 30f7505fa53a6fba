package com.drarerix.came.beautymain.fragment;

/**
 * 渲染器初始化完成后的界面任务。
 *
 */
class AREffectInitRunnable implements Runnable {

    /**
     * Posted to the UI thread after init: the waiting dialog closes, then the selected material goes to the new renderer.
     */
    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        task.fragment.applyCurrentMaterial();
    }

    AREffectInitRunnable(AREffectInitTask task) {
        this.task = task;
    }

    final AREffectInitTask task;
}
