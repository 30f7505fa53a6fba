package com.drarerix.came.beautymain.fragment;

/**
 * 效果刷新的任务。
 *
 */
class EyesEnlargeRefreshRunnable implements Runnable {

    /**
     * Renders the effect and hands the result to the fragment. controller3 must be set before this
     * runs.
     */
    @Override
    public void run() {
        fragment.onEffectRendered(fragment.controller3.renderEffect());
    }

    EyesEnlargeRefreshRunnable(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    final EyesEnlargeFragment fragment;
}
