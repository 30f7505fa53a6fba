package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

class DarkCirclesBitmapTask extends NamedTask{

    final DarkCirclesFragment fragment;
    final Bitmap bitmap;

    DarkCirclesBitmapTask(DarkCirclesFragment fragment, String name, Bitmap bitmap){
        super(name);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        // Applies the single mask, then clears loading and resets the UI before the task reaches the
        // barrier.
        fragment.stackController.runSecondary(new Bitmap[]{bitmap});
        fragment.setLoading(false,false);
        fragment.onReset();
        fragment.refreshView();
    }
}
