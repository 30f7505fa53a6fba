/*
 * Runnable that passes whether the wrinkle controller can undo to the fragment's updateMask.
 */
package com.drarerix.came.beautymain.fragment;

class RemoveWrinkleRunnable implements Runnable {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleRunnable(RemoveWrinkleFragment removeWrinkleFragment) {
        this.fragment = removeWrinkleFragment;
    }

    @Override
    public void run() {
        this.fragment.updateMask(this.fragment.nativeController.canUndo());
    }
}
