package app.share.link;

import com.drarerix.came.util.CommonDialog;

/**
 * Upload-failed prompt: retry uploads the images again, cancel gives the upload up.
 */
class UploadRetryCallback implements CommonDialog.DialogCallback {
    final ShareLinkHolder holder;

    UploadRetryCallback(ShareLinkHolder holder) {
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
        ShareLinkUploadState.getInstance().cancel();
        holder.resetView(true);
    }
}
