package com.drarerix.came.beautymain.tune;

/**
 * Runs once when a FaceTuneGroup is initialized on the GL thread: applies the values set before.
 */
class FaceTuneInitTask implements Runnable {
    final FaceTuneGroup owner;

    FaceTuneInitTask(FaceTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.applyParamValues();
    }
}
