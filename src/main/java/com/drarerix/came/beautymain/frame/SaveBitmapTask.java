/*
 * Task that renders the presenter's current view to a bitmap and passes it to the callback with a
 * validity flag. With save false, or a null callback, nothing is reported. The callback runs on
 * the task's own thread, so any UI work in it must be posted.
 */
package com.drarerix.came.beautymain.frame;

import android.graphics.Bitmap;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.util.task.NamedTask;

class SaveBitmapTask extends NamedTask {
    final PuzzlePresenter presenter;
    final boolean save;
    final PuzzlePresenter.BitmapCallback callback;

    SaveBitmapTask(PuzzlePresenter puzzlePresenter, String name, boolean save, PuzzlePresenter.BitmapCallback bitmapCallback) {
        super(name);
        this.presenter = puzzlePresenter;
        this.save = save;
        this.callback = bitmapCallback;
    }

    @Override
    public void execute() {
        if (save) {
            Bitmap bitmap = presenter.getBitmap();
            if (this.callback != null) {
                callback.onBitmapReady(BitmapUtils.isValid(bitmap), bitmap);
            }
        }
    }
}
