/*
 * Background task that feeds one bitmap to the fragment's controller through runSecondary, then
 * updates the page with runOnUi(false), onReset and refreshView, in that order.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

class AcneBitmapTask extends NamedTask {
    final AcneFragment fragment;
    final Bitmap bitmap;

    AcneBitmapTask(AcneFragment acneFragment, String name, Bitmap bitmap) {
        super(name);
        this.fragment = acneFragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        // The bitmap is wrapped in a one-element array, the form runSecondary takes.
        this.fragment.controller.runSecondary(new Bitmap[]{this.bitmap});
        this.fragment.runOnUi(false);
        this.fragment.onReset();
        this.fragment.refreshView();
    }
}
