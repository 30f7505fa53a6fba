package com.drarerix.came.beautymain.fragment;

class SlimRefreshTask implements Runnable {
    final SlimFragment fragment;

    SlimRefreshTask(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the undo state current when this runnable executes, not when it was posted.
        fragment.setUndoEnabled(fragment.slimFaceProcessor.canUndo());
    }

}
