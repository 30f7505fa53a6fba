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

        host.fragment.faceSelectTask.markDone();

        // The task runs only while it is marked done; otherwise this pass does nothing.
        if (host.fragment.faceSelectTask != null && host.fragment.faceSelectTask.isDone()) {
            host.fragment.faceSelectTask.run();
        }
    }
}
