/*
 * Handles the confirm button of the relight material download prompt. It starts the download and
 * shows the download dialog only when the network is available and the material is not yet
 * recorded as downloaded. In every other case it shows the no-network dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.beautymain.utils.AppManager;

import app.beauty.pref.BeautyPreferences;

class RelightDownloadClickListener implements DialogInterface.OnClickListener {

    final RelightFragment fragment;

    RelightDownloadClickListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both checks must pass before the download starts, or the no-network dialog is shown.
        boolean networkAlive = ContextChecker.isNetworkAvailable(fragment.activity)
                && !BeautyPreferences.isRelightMaterialDownloaded(fragment.activity);
        if (!networkAlive) {
            fragment.showNoNetworkDialog();
            return;
        }
        // The download dialog is shown before the download starts, so it is already up when
        // progress arrives.
        fragment.showDownloadDialog();
        AppManager.getInstance().downloadRelightMaterials(fragment.activity);
    }
}
