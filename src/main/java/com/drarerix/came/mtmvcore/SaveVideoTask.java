/*
 * Saves with sound by copying the source file unchanged to outputPath, deleting any file already
 * there first, then calls onSaveFinished on the UI thread. The IOException from the copy is caught
 * before that call, so onSaveFinished runs whether or not the copy succeeded.
 */
package com.drarerix.came.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.io.IOException;

class SaveVideoTask extends NamedTask {
    final MTMVCoreFragment fragment;
    final String outputPath;
    SaveVideoTask(MTMVCoreFragment fragment, String name, String outputPath) {
        super(name);
        this.fragment = fragment;
        this.outputPath = outputPath;
    }
    @Override
    public void execute() {
        if (com.renvozo.library.log.FileUtils.exists(outputPath)) {
            com.renvozo.library.log.FileUtils.delete(outputPath);
        }
        try {
            com.renvozo.library.log.FileUtils.copy(fragment.filePath, outputPath);
        } catch (IOException e) {
            Debug.c(e);
        }
        ThreadUtils.runOnUiThread(() -> fragment.onSaveFinished());
    }
}
