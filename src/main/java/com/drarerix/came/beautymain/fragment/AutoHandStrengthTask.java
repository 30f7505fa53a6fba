/*
 * A named task that pushes an integer strength into the owner fragment's auto-hand controller as a
 * fraction, then asks its GL controller to redraw.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class AutoHandStrengthTask extends NamedTask {
    final BaseOpenGLAutoHandFragment owner;
    final int strength;

    AutoHandStrengthTask(BaseOpenGLAutoHandFragment owner, String name, int strength) {
        super(name);
        this.owner = owner;
        this.strength = strength;

    }

    @Override
    public void execute() {
        // The division is done in float, so a strength of 75 becomes 0.75f.
        owner.autoHandController.setStrength(strength / 100.0f);
        owner.glController.requestRender();
    }
}
