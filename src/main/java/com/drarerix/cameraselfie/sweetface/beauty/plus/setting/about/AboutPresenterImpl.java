/*
 * Reads the installed package's version name through the given context and passes it straight to
 * the view. The view hears nothing if the context is null, if the lookup throws, or if no view was
 * supplied.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.about;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.library.util.Debug.Debug;

public class AboutPresenterImpl implements AboutContract.AboutPresenter {

    private Context context;
    private AboutContract.AboutView view;

    public AboutPresenterImpl(Context context, AboutContract.AboutView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadVersion() {
        if (context == null)
            return;
        PackageManager manager = context.getPackageManager();

        try {
            // Flags 0 requests no extra package details, since only versionName is read.
            String version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
            if (view != null) {
                view.showVersion(version);
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
    }
}
