package com.renvozo.library.arcore;

class PauseState extends ArCoreManager.State {


    final ArCoreManager machine;

    PauseState(ArCoreManager machine) {
        machine.super();

        this.machine = machine;
    }

    @Override
    public boolean canEnter() {
        // Allowed whenever the machine is active.
        return machine.isActive();
    }

    @Override
    public void enter() {
        // This pauses and then immediately resumes the same session.
        machine.sessionManager.pauseSession();
        machine.sessionManager.resumeSession();
    }

    @Override
    public String getName() {
        return null;
    }
}
