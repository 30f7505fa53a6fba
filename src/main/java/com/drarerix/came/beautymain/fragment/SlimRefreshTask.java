package com.drarerix.came.beautymain.fragment;

class SlimRefreshTask implements Runnable {
    final SlimFragment fragment;

    SlimRefreshTask(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reports the model current when this runnable executes, not when it was posted.
        fragment.reportAction(fragment.controller4.getProcessModel());
    }

}
