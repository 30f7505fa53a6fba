/*
 * Posted runnable that only completes the fragment's cancel flow by calling finishCancel.
 */
package com.drarerix.came.beautymain.fragment;

class FragmentUpdateRunnable implements Runnable {
    final BaseOpenGLFragment fragment;

    FragmentUpdateRunnable(BaseOpenGLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishCancel();
    }
}
