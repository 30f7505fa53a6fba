package com.drarerix.came.beautymain.fragment;

/**
 * 渲染器初始化完成后的界面任务。
 *
 */
class AREffectInitRunnable implements Runnable {

    /**
     * Posted to the UI thread after init, so renderer readiness is handled before the UI refresh.
     */
    @Override
    public void run() {
        task.fragment.onRendererReady();
        task.fragment.refreshUi();
    }

    AREffectInitRunnable(AREffectInitTask task) {
        this.task = task;
    }

    final AREffectInitTask task;
}
