/*
 * Machine step allowed only while the machine is previewing. It pauses the session through
 * machine.camera, resumes it right away, and reports no name.
 */
package com.renvozo.library.arcore;

class PauseState extends ArCoreManager.State {


    final ArCoreManager machine;

    PauseState(ArCoreManager machine) {
        machine.super();

        this.machine = machine;
    }

    @Override
    public boolean canExecute() {
        return machine.isPreviewing();
    }

    @Override
    public void execute() {
        machine.camera.pauseSession();
        machine.camera.resumeSession();
    }

    @Override
    public String getName() {
        return null;
    }
}
