package com.drarerix.came.beautymain.fragment;

class MultiFaceRunnable implements Runnable {
    final MultiFaceSurfaceListener listener;

    MultiFaceRunnable(MultiFaceSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The face-select runner is created lazily, and the same instance is reused on later
        // surface-ready calls.
        if (this.listener.fragment.faceSelectTask == null) {
            this.listener.fragment.faceSelectTask = this.listener.fragment.new FaceSelectRunner();
        }
        this.listener.fragment.faceSelectTask.prepare();
        // run is called only once prepare has left the runner ready.
        if (this.listener.fragment.faceSelectTask != null && this.listener.fragment.faceSelectTask.isReady()) {
            this.listener.fragment.faceSelectTask.run();
        }
    }
}
