/*
 * Captures the controller's view, writes it to a path from AppPaths and reports the outcome to the
 * callback. On a successful write it logs a puzzle_save analytics event with the effect name, the
 * material name and the photo count. It reads and writes the controller's fields directly, and
 * savedPath is set before writing is attempted.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import android.graphics.Bitmap;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.BitmapSaver;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.util.HashMap;
import java.util.Map;

/**
 * A task who take over Bitmap saving
 *
 */
class SaveBitmapTask extends NamedTask {

    final PatchedWorldController controller;
    final boolean shouldSave;
    final PatchedWorldController.SaveCallback callback;

    SaveBitmapTask(PatchedWorldController controller, String name, boolean shouldSave, PatchedWorldController.SaveCallback callback) {
        super(name);
        this.controller = controller;
        this.shouldSave = shouldSave;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // With shouldSave false, nothing is captured and success is reported at once. Example:
        // shouldSave false gives saved true.
        boolean saved = !shouldSave;
        if (shouldSave) {
            Bitmap snapshot = controller.captureBitmap();
            if (BitmapUtils.isValid(snapshot)) {
                // savedPath is kept even if writing fails, so the callback still receives the
                // attempted path.
                controller.savedPath = AppPaths.getOrgImagePath();
                if (BitmapSaver.save(snapshot, 0, controller.savedPath)) {
                    saved = true;
                    // Effect and material entries are added only when non-null; the photo count is
                    // always added as text.
                    Map<String, String> eventParams = new HashMap<>(8);
                    if (controller.currentEffect != null) {
                        eventParams.put("比例", controller.currentEffect.getName());
                    }
                    if (controller.photoSource != null) {
                        eventParams.put("模板", controller.photoSource.getName());
                    }
                    eventParams.put("张数", "" + controller.photoAmount);
                    AnalyticsAgent.logEventWithParams("puzzle_save", eventParams);
                }
            }
        }

        // onSaved reports false when capture or writing failed.
        if (callback != null) {
            this.callback.onSaved(saved, controller.savedPath);
        }
    }
}
