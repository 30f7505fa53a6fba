/*
 * Runs a chain of startup steps on a background task: the praise-dialog flag, storage preparation,
 * activity tracking with reporting off, native AR kernel and effect setup, face data and model
 * preloading, and NDK init with the beauty directory. Last, it sets a subscription preference
 * once. The whole body sits in one try that catches Throwable, so the first failing step ends the
 * chain and only a log line is written.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;

import com.elrovio.camera.face.FaceModelManager;
import com.renvozo.core.JNIConfig;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.drarerix.came.beautymain.utils.BeautyConfigManager;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppStorage;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.SettingPrefs;
import app.beauty.pref.SubscribePrefs;

final class AsyncInitTask extends NamedTask {
    final Application application;

    AsyncInitTask(String taskName, Application application) {
        super(taskName);
        this.application = application;
    }

    @Override
    public void run() {
        Debug.h("zsy","AppInitializer onAsyncInit start");
        try {
            // The flag is only ever set to true here and never cleared.
            if (BeautyConfigManager.getInstance().isEnabled()) {
                SettingPrefs.setNeedShowPraiseDialog(application, true);
            }
            AppStorage.prepare(application);

            ActivityTracker.init(application, 0);
            ActivityTracker.setReportEnabled(application, false);

            ARKernelGlobalInterfaceJNI.setContext(application);
            MTRtEffectConfigJNI.loadLibrary();

            FaceDataManager.getInstance();

            FaceModelManager.getInstance().preLoadModel();
            // Runs after the face model preload and receives the beauty directory path from
            // AppPaths.
            JNIConfig.instance().ndkInit(application.getApplicationContext(), AppPaths.getBeautyDirPath());
            // A value of -1 means the preference was never set; only then is it written, as 0 when
            // the subscription has expired and 1 when it has not. Later runs leave an existing 0
            // or 1 alone.
            int remoldSub = SubscribePrefs.getRemoldSub(application);
            if (remoldSub == -1) {
                if (!SubscribePrefs.isNotExpired()) {
                    SubscribePrefs.setRemoldSub(application, 0);
                } else {
                    SubscribePrefs.setRemoldSub(application, 1);
                }
            }
        } catch (Throwable t) {
            Debug.d("lier", " ndk error ");
        }
    }
}
