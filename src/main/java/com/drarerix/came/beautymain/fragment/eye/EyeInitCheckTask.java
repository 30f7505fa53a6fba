/*
 * Runs on the UI thread after EyeInitTask; only for the intuitive UI 2.0 group, it attaches an
 * EyeGlListener to the controller, which must already exist.
 */
package com.drarerix.came.beautymain.fragment.eye;

import app.beauty.pref.BeautyPreferences;

class EyeInitCheckTask implements Runnable {

    final EyeInitTask owner;

    EyeInitCheckTask(EyeInitTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void run() {
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            owner.fragment.eyeController.setOutputListener(new EyeGlListener(this));
        }
    }
}
