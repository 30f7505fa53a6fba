package com.drarerix.came.mtmvcore;

import android.util.Log;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.drarerix.came.util.TaskRunner;

/**
 * Bridges core application lifecycle events to the fragment.
 */
class FragmentAppListener implements MTMVCoreApplication.a_2 {
    final MTMVCoreFragment fragment;

    FragmentAppListener(MTMVCoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(MTMVCoreApplication application) {
        Log.d(MTMVCoreFragment.LOG_TAG, "onApplicationCreated");
        TaskRunner.execute(new InitTimeLineTask(this, "InitTimeLineTask"));
    }

    @Override
    public void b(MTMVCoreApplication application) {
        Log.d(MTMVCoreFragment.LOG_TAG, "onApplicationDestroyed");
        // When the core application is destroyed, the player is released with it.
        fragment.releasePlayer();
    }
}
