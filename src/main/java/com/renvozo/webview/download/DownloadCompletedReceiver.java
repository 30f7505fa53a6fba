/*
 * Finishes downloads started by DownloadHelper when the download manager broadcasts completion.
 * The download id is matched against DownloadHelper's static maps and both entries are removed.
 * The saved file is opened if it looks like an APK; otherwise it is scanned into the media store
 * and announced with a toast.
 */
package com.renvozo.webview.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.h.app.AppUtils;
import com.renvozo.webview.R;
import com.renvozo.webview.utils.WebViewUtils;

public class DownloadCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            return;
        }

        // A missing id extra yields -1; ids not found in pendingUrls, such as downloads started
        // elsewhere, are ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (DownloadHelper.pendingUrls == null) {
            return;
        }

        if (DownloadHelper.pendingUrls.containsKey(id)) {
            DownloadHelper.pendingUrls.remove(id);
            if (DownloadHelper.savePaths == null) {
                return;
            }

            String savedPath = DownloadHelper.savePaths.get(id);
            DownloadHelper.savePaths.remove(id);

            if (savedPath == null) {
                return;
            }

            if (WebViewUtils.isApkUrl(savedPath)) {
                AppUtils.openFile(savedPath);
            } else {
                WebViewUtils.scanMediaFile(savedPath);
                WebViewUtils.showToast(context.getString(R.string.meitu_webview_pic_save_at) + " " + savedPath);
            }
        }
    }
}
