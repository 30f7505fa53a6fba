/*
 * Named task whose run creates a montage from the stored name and type through MontageRequester,
 * always passing 1 as the third argument.
 */
package com.elrovio.camera;

import com.elrovio.camera.montage.MontageRequester;
import com.drarerix.came.util.task.NamedTask;

class MontageTask extends NamedTask {

    final ActivityCamera camera;

    /**
     * Both values are fixed at construction, so each task makes the same single request each time
     * it runs.
     */
    final String montageName;
    final int montageType;

    MontageTask(ActivityCamera camera, String name, String montageName, int montageType) {
        super(name);
        this.camera = camera;
        this.montageName = montageName;
        this.montageType = montageType;
    }

    @Override
    public void run() {
        MontageRequester.createMontageFromPath(montageName, montageType, 1);
    }
}
