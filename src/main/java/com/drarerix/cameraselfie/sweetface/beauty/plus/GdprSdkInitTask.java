/*
 * Background task for region-dependent SDK setup. Outside Europe it first runs
 * SdkInitializer.initGdprSdks with allowAccess false. In every region it then calls
 * RegionalSdkInitializer with the region flag, and it loads the ArCore whitelist unless
 * ArCoreUtils reports ArCore as blocked.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.widget.ArCoreUtils;

import app.beauty.sdk.RegionalSdkInitializer;

final class GdprSdkInitTask extends NamedTask {
    /**
     * Fixed at construction; the application computes it from AiPortraitGate.isEuropeanRegion.
     */
    final boolean isEuropeanRegion;
    final Application application;
    GdprSdkInitTask(String taskName, boolean isEuropeanRegion, Application application) {
        super(taskName);
        this.isEuropeanRegion = isEuropeanRegion;
        this.application = application;
    }

    @Override
    public void run() {
         if(!isEuropeanRegion){
             // Passing false makes initGdprSdks schedule CrashReportInitTask and run the context
             // and ad config setup.
             SdkInitializer.initGdprSdks(application, false);
             Debug.h("GDPR", "初始化推送SDK。");
             Debug.h("GDPR", "初始化Firebase。");
         }
        RegionalSdkInitializer.init(application, isEuropeanRegion);
        Debug.h("GDPR", "初始化大帐号SDK-----欧洲地区：" + isEuropeanRegion);
        if (!ArCoreUtils.isArCoreBlocked()) {
            ArCoreUtils.loadWhitelist();
        }
    }
}
