/*
 * Named task whose execute releases the owning software recorder's mediaRecorder; the given name
 * goes to NamedTask's constructor.
 */
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.util.threads.NamedTask;

class ReleaseTask extends NamedTask {

    final SoftwareVideoRecorder owner;

    ReleaseTask(SoftwareVideoRecorder owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.mediaRecorder.release();
    }
}
