/*
 * Starts a download for an AR material or a filter group behind a loading dialog, after checking
 * the network and the minimum app version. Each method shows the network error or update dialog
 * and stops when a check fails. Otherwise it registers a listener that owns the dialog before
 * starting the download, so early state events reach the listener. Cancelling the dialog cancels
 * the matching download.
 */
package com.elrovio.camera.mvp.ar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ProtocolDownloadHelper {
    public static final String TAG = "ProtocolDownloadHelper";

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Does nothing for a null or finishing activity. The network is checked before the version. If
     * the app's version code is below the material's parsed minimum version, the update dialog is
     * shown instead of downloading.
     */
    public static void downloadMaterial(Activity activity, @NonNull ArMaterial material, FinishCallback onFinishListener, boolean showLoadingDialog) {
        if (activity != null && !activity.isFinishing()) {
            if (!ContextChecker.isNetworkAvailable((Context) activity)) {
                DialogUtils.showNetworkErrorDialog(activity);
            } else if (AppUtils.getVersionCode() < MathUtils.parseVersion(material.getMinVersion())) {
                DialogUtils.showUpdateDialog(activity);
            } else {
                CameraArMaterialManager materialManager = CameraArMaterialManager.getInstance(activity.getApplication());
                LoadingDialog mLoadingDialog = new LoadingDialog(activity, R.style.updateDialog);
                mLoadingDialog.setCancelListener((dialog) -> materialManager.cancelDownload(material));
                mLoadingDialog.setMessage(activity.getString(R.string.material_downloading));
                mLoadingDialog.show();
                // The listener is registered before download() is called so no state change from
                // the start of the download is missed.
                materialManager.setDownloadListener(
                        new MaterialDownloadListener(material, activity, mLoadingDialog, onFinishListener, materialManager));
                // showLoadingDialog goes only to the manager; this method shows the dialog either
                // way.
                materialManager.download(material, TAG, showLoadingDialog);
            }
        }
    }

    /**
     * Unlike materials, the minimum version is enforced only when the group's version-control flag
     * is 1.
     */
    public static void downloadFilterGroup(Activity activity, FilterGroup group, FinishCallback onFinishListener) {
        if (group != null && activity != null && !activity.isFinishing()) {
            if (!ContextChecker.isNetworkAvailable((Context) activity)) {
                DialogUtils.showNetworkErrorDialog(activity);
            } else if (group.getVersionControl() == 1 && AppUtils.getVersionCode() < MathUtils.parseVersion(group.getMinVersion())) {
                DialogUtils.showUpdateDialog(activity);
            } else {
                EffectManager effectManager = EffectManager.getInstance(activity.getApplication());
                LoadingDialog mLoadingDialog = new LoadingDialog(activity, R.style.updateDialog);
                mLoadingDialog.setCancelListener((dialog) -> effectManager.cancelDownload(group));
                mLoadingDialog.setMessage(activity.getString(R.string.material_downloading));
                mLoadingDialog.show();
                effectManager.setDownloadListener(
                        new FilterDownloadListener(group, mLoadingDialog, onFinishListener, effectManager, activity));
                // The filter statistics call is made before the download starts.
                FilterStatistics.onFilterExit(group.getNumber());
                effectManager.downloadGroup(group, TAG);
            }
        }
    }
}
