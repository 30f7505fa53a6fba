/*
 * Machine step allowed only in the OPENED state; it resumes the session through machine.camera
 * under the name resume.
 */
package com.renvozo.library.arcore;

class ResumeState extends ArCoreManager.State {


    final ArCoreManager machine;

    ResumeState(ArCoreManager machine) {
        machine.super();

        this.machine = machine;
    }

    @Override
    public boolean canExecute() {
        return "OPENED".equals(machine.state.get());
    }

    @Override
    public void execute() {
        machine.camera.resumeSession();
    }

    @Override
    public String getName() {
        return "resume";
    }
}
