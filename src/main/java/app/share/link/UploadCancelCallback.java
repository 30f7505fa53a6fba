package app.share.link;

import com.drarerix.came.util.CommonDialog;

/**
 * Cancel-upload prompt: "cancel to upload" stops the upload and closes the panel, "wait" keeps it
 * running.
 */
class UploadCancelCallback implements CommonDialog.DialogCallback {
    final ShareLinkHolder holder;

    UploadCancelCallback(ShareLinkHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onRefuse() {
        ShareLinkUploadState.getInstance().cancel();
        holder.resetView(true);
        if (holder.cancelListener != null) {
            holder.cancelListener.onFinish();
        }
    }
}
