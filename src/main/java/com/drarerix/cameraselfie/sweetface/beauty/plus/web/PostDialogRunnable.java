/*
 * Runnable that shows one of two dialogs on the WebActivity using the captured strings. Afterwards
 * it dismisses the activity's dialog field if that dialog is showing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

/**
 * Handles dialog post.
 */
class PostDialogRunnable implements Runnable {

    final WebActivity activity;

    final int type;
    final String title;
    final String content;
    final String shareTitle;
    final String shareText;

    PostDialogRunnable(WebActivity activity, int type, String title, String content, String shareTitle, String shareText) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.content = content;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        // Type 1 selects the message dialog. Every other type opens the share dialog, passing
        // shareTitle, shareText, content and title in that order.
        if (type == 1) {
            activity.showMessageDialog(title, content);
        } else {
            activity.showShareDialog(shareTitle, shareText, content, title);
        }
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

}
