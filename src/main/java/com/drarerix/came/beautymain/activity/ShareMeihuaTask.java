package com.drarerix.came.beautymain.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.AdConfig;

/**
 * Background task that saves the beauty image and, once saved, hands the file to the
 * external editor, passing the function code as both an extra and the request code.
 */
class ShareMeihuaTask extends NamedTask {
    final int functionCode;
    final Dialog dialog;
    final MainActivityBeauty activity;
    ShareMeihuaTask(MainActivityBeauty activity, String name, Dialog dialog, int functionCode) {
        super(name);
        this.activity = activity;
        this.dialog = dialog;
        this.functionCode = functionCode;
    }

    @Override
    public void execute() {
        String filePath = AppPaths.getBeautyDirPathSimple();
        // Runs on the task thread, because saving the picture may be slow. Only the UI work below goes
        // back to the UI thread.
        boolean saved = activity.beautyController.saveImageForShare(filePath);
        activity.runOnUiThread(() -> {
            // The dialog may be null or already gone by the time this runs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (saved) {
                Intent intent = new Intent("com.renvozo.intent.action.MEIHUA");
                intent.setComponent(new ComponentName("com.mt.mtxx.mtxx", "com.renvozo.mtxx.img.JumpActivity"));
                intent.putExtra("extra_src_image_filepath", filePath);
                intent.putExtra("extra_function_code", functionCode);
                // Starts only when some activity resolves the intent, so a missing app does not
                // throw. The launch-ad flag is still cleared either way.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, functionCode);
                }
                AdConfig.setShowLaunchAd(activity, false);

            } else {
                ToastUtils.showToast(activity, R.string.image_bad);
            }

        });

    }
}
