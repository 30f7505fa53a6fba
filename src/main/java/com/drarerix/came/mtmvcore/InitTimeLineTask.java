/*
 * Builds the fragment's timeline through initTimeLine and tells FragmentCallback.onTimelineReady
 * if a callback is set. It then passes the timeline to the player controller, so the callback runs
 * before the player has the timeline.
 */
package com.drarerix.came.mtmvcore;

import com.drarerix.came.util.task.NamedTask;

class InitTimeLineTask extends NamedTask {
    final FragmentAppListener listener;
    InitTimeLineTask(FragmentAppListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public void execute() {
        listener.fragment.initTimeLine(listener.fragment.application);
        if (listener.fragment.callback != null) {
            listener.fragment.callback.onTimelineReady();
        }
        listener.fragment.playerController.setTimeLine(listener.fragment.timeLine, true);
    }
}
