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

    PostDialogRunnable(WebActivity a, int t, String t1, String c, String t2, String txt) {
        activity = a;
        type = t;
        title = t1;
        content = c;
        shareTitle = t2;
        shareText = txt;
    }

    /**
     * Type 1 shows a plain message; any other type shows the share dialog.
     */
    @Override
    public void run() {
        if (type == 1) {
            activity.showMessageDialog(title, content);
        } else {
            activity.showShareDialog(shareTitle, shareText, content, title);
        }
        // The dialog is dismissed only after the new one is requested.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

}
