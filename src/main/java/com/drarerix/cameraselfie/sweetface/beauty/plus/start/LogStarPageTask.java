/*
 * Background task that logs the "starpageappr" analytics event; StartupAdvertViewModel.onResume
 * submits one on every resume.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.task.NamedTask;

class LogStarPageTask extends NamedTask {
    final StartupAdvertViewModel model;

    LogStarPageTask(StartupAdvertViewModel model, String name) {
        super(name);
        this.model = model;
    }

    @Override
    public void execute() {
        AnalyticsAgent.logEvent("starpageappr");
    }
}
