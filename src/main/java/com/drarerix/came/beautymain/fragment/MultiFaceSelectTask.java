/*
 * Named task that selects the face at index through the fragment's face controller, then asks the
 * GL controller to render again so the choice shows.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class MultiFaceSelectTask extends NamedTask {
    final BaseOpenGLMultiFaceFragment fragment;
    final int index;

    MultiFaceSelectTask(BaseOpenGLMultiFaceFragment fragment, String name, int index) {
        super(name);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void execute() {
        this.fragment.faceController.selectFace(this.index);
        this.fragment.glController.requestRender();
    }
}
