package app.share.link;

import com.drarerix.came.util.CommonDialog;

/**
 * No-Wi-Fi prompt: OK uploads the images anyway, cancel leaves the panel as it is.
 */
class NoWifiUploadCallback implements CommonDialog.DialogCallback {
    final ShareLinkHolder holder;

    NoWifiUploadCallback(ShareLinkHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAccept() {
        if (holder.dataSource != null) {
            holder.requestShareLink(holder.dataSource.getImagePaths());
        }
    }

    @Override
    public void onRefuse() {
    }
}
