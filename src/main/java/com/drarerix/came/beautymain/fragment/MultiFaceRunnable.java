/*
 * Posted on the UI thread when the surface is ready; it makes sure the fragment has a face-select
 * runner, cancels it and then runs it.
 */
package com.drarerix.came.beautymain.fragment;

class MultiFaceRunnable implements Runnable {
    final MultiFaceSurfaceListener listener;

    MultiFaceRunnable(MultiFaceSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The runner is created lazily and kept on the fragment for reuse.
        if (this.listener.fragment.faceSelectTask == null) {
            this.listener.fragment.faceSelectTask = this.listener.fragment.new FaceSelectRunnable();
        }
        this.listener.fragment.faceSelectTask.cancel();
        // run is called only once cancel has marked the runner.
        if (this.listener.fragment.faceSelectTask != null && this.listener.fragment.faceSelectTask.isCancelled()) {
            this.listener.fragment.faceSelectTask.run();
        }
    }
}
