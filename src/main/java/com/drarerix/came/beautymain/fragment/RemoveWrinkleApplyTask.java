/*
 * Named task that runs the wrinkle controller's secondary path on the given bitmap, then refreshes
 * the fragment's state with false, its UI and its buttons, in that order.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

class RemoveWrinkleApplyTask extends NamedTask {
    final RemoveWrinkleFragment fragment;
    final Bitmap bitmap;

    RemoveWrinkleApplyTask(RemoveWrinkleFragment removeWrinkleFragment, String name, Bitmap bitmap) {
        super(name);
        this.fragment = removeWrinkleFragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        this.fragment.nativeController.runSecondary(new Bitmap[]{this.bitmap});
        RemoveWrinkleFragment.refreshState(this.fragment, false);
        this.fragment.refreshUi();
        this.fragment.updateButtons();
    }
}
