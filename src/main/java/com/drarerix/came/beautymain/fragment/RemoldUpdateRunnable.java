package com.drarerix.came.beautymain.fragment;

class RemoldUpdateRunnable implements Runnable{

    final RemoldSurfaceCallback host;

    RemoldUpdateRunnable(RemoldSurfaceCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The task is created lazily and then reused on later surface-ready callbacks.
        if (host.fragment.faceSelectTask == null) {
            host.fragment.faceSelectTask = host.fragment.new FaceSelectTask();
        }

        host.fragment.faceSelectTask.prepare();

        // The task runs only if prepare left it ready; otherwise this pass does nothing.
        if (host.fragment.faceSelectTask != null && host.fragment.faceSelectTask.isReady()) {
            host.fragment.faceSelectTask.run();
        }
    }
}
