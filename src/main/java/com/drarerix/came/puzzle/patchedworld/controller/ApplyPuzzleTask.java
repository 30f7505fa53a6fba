/*
 * Builds a new patched world from a photo material on a worker thread and swaps it into the
 * controller's view. execute pauses briefly and asks the material for a world. It then stores that
 * world in the controller and fills its photo patches from the controller's renderer. Only when
 * every photo patch received a valid bitmap are the patches arranged and the view swap posted to
 * the UI thread. There the old world is released and PostApplyTask restores the view settings.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.puzzle.patchedworld.PatchedWorld;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

/**
 * A task that runs while a photo poster is applied to the PatchedWorldView and its PatchedWorld
 *
 */
class ApplyPuzzleTask extends NamedTask {

    final PatchedWorldController controller;
    final PatchMaterial photoSource;

    ApplyPuzzleTask(PatchedWorldController controller, String name, PatchMaterial photoSource) {
        super(name);
        this.controller = controller;
        this.photoSource = photoSource;
    }

    @Override
    public void execute() {
        try {
            // A 50 ms pause before building; an interrupt is only logged and the task carries on.
            Thread.sleep(50);

        } catch (InterruptedException e) {
            Debug.d("puzzle", e.toString());
        }

        try {
            PatchedWorld newWorld = photoSource.createPatchedWorld();
            // A null world ends the task and leaves the controller untouched.
            if (newWorld == null) {
                return;
            }

            // The controller keeps this world even when rendering below reports missing bitmaps,
            // in which case the view keeps showing its old world.
            controller.patchedWorld = newWorld;

            if (controller.renderPatches(newWorld, true)) {
                newWorld.arrangePatches();
                // The view takes its new patch views on the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    PatchedWorld oldWorld = controller.worldView.replaceWorld(newWorld);
                    if (oldWorld != null) oldWorld.releaseResources();
                    new PostApplyTask(this).run();
                });
            }

        } catch (Exception e) {
            // Any failure while building or rendering is logged and swallowed; no caller is told.
            Debug.b(e);
        }
    }
}
