package com.drarerix.came.beautymain.fragment;

class DarkCirclesRefreshRunnable implements Runnable {
    final DarkCirclesFragment fragment;

    DarkCirclesRefreshRunnable(DarkCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DarkCirclesFragment fragment = this.fragment;
        // The undo button follows whether the stack holds a step to undo.
        fragment.setUndoEnabled(fragment.stackController.canUndo());
    }
}
