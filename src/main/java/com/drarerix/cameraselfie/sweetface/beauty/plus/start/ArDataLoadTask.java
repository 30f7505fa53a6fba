/*
 * Background task that initialises the beauty engine and then preloads AR data, both with the
 * startup manager's application context.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import app.beauty.engine.init.EngineInitializer;

import com.elrovio.camera.ardata.ArDataPreloader;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

class ArDataLoadTask extends NamedTask {
    final AppStartupManager manager;

    ArDataLoadTask(AppStartupManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute() {
        try {
            EngineInitializer.init(this.manager.appContext);
            ArDataPreloader.preload(this.manager.appContext);
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
