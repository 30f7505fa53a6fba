/*
 * Named task that prepares the AI beauty SDK: it initializes AiPortraitGate, registers the
 * application with BaseApplication, then initializes PrefUtils and TraceManager.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.mtaibeautysdk.trace.TraceManager;
import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.widget.AiPortraitGate;

class SdkInitTask extends NamedTask {

    final SweetCamApplication application;
    final Context context;

    SdkInitTask(SweetCamApplication application, String name, Context context) {
        super(name);
        this.application = application;
        this.context = context;
    }

    @Override
    public void execute() {
        AiPortraitGate.init(context);
        // Must come before PrefUtils.init, which receives the application back through
        // BaseApplication.getApplication.
        BaseApplication.setApplication(application);

        if (!AiPortraitGate.isEnabled(context)) {
            Context gateContext = context;
        }

        PrefUtils.init(BaseApplication.getApplication());
        TraceManager.getInstance().init("MT-Android-AiBeautySDK");
    }

}
