/*
 * Runnable that enables or disables the fragment's undo control according to whether the acne
 * controller can undo.
 */
package com.drarerix.came.beautymain.fragment;

class AcneRunnable implements Runnable {
    final AcneFragment fragment;

    AcneRunnable(AcneFragment acneFragment) {
        this.fragment = acneFragment;
    }

    @Override
    public void run() {
        this.fragment.setUndoEnabled(this.fragment.controller.canUndo());
    }
}
