/*
 * Bridges MTMVCoreApplication lifecycle events to MTMVCoreFragment: on creation it hands
 * InitTimeLineTask to TaskRunner to build and attach the timeline, and on disposal it releases the
 * fragment's player controller. InitTimeLineTask reaches the fragment through this listener's
 * fragment field.
 */
package com.drarerix.came.mtmvcore;

import android.util.Log;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.drarerix.came.util.TaskRunner;

class FragmentAppListener implements MTMVCoreApplication.LifecycleListener {
    final MTMVCoreFragment fragment;

    FragmentAppListener(MTMVCoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreated(MTMVCoreApplication application) {
        Log.d(MTMVCoreFragment.LOG_TAG, "onApplicationCreated");
        TaskRunner.execute(new InitTimeLineTask(this, "InitTimeLineTask"));
    }

    @Override
    public void onDisposed(MTMVCoreApplication application) {
        Log.d(MTMVCoreFragment.LOG_TAG, "onApplicationDestroyed");
        fragment.releasePlayer();
    }
}
