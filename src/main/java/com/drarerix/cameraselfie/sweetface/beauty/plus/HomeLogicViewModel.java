package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;

/**
 * Home work that needs no view: unpacks the background-enhance config, counts home starts after
 * the first day, and tells the screen once its data is loaded.
 */
public class HomeLogicViewModel extends BaseVm {
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private final MutableLiveData<Boolean> loadedEvent = new MutableLiveData<>();
    private boolean firstDay;

    public HomeLogicViewModel(@NonNull Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }

    public MutableLiveData<Boolean> getLoadedEvent() {
        return loadedEvent;
    }

    /** A start within a day of the install counts as the first day. */
    public void parseIntent(Intent intent) {
        try {
            long installed = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).firstInstallTime;
            firstDay = System.currentTimeMillis() - installed < ONE_DAY_MILLIS;
        } catch (PackageManager.NameNotFoundException e) {
            firstDay = false;
        }
    }

    public void initialize() {
        TaskRunner.execute(new BgEnhanceDownloadTask(this, "BgEnhanceDownload"));
    }

    public void start() {
        loadedEvent.setValue(true);
    }

    /** Counts the start unless a forced update holds the screen. */
    public void onHomeStart(boolean forceUpdateShowing) {
        if (!forceUpdateShowing) {
            AdManager.getInstance().execute(new CountUpdateTask(this, firstDay), null, null);
        }
    }
}
