/*
 * Background task that downloads the referral image into a cache and strips a '!' suffix from the
 * cached file name. It then, on the UI thread, hides the loading indicator and opens the Twitter
 * app with the image path and the description followed by the link.
 */
package com.drarerix.came.referral;

import android.text.TextUtils;

import com.renvozo.library.camera.util.threads.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.FileCache;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.FileProviderUtils;

import java.io.File;

class TwitterShareTask extends NamedTask {
    final ReferralShareHandler handler;
    final String imagePath;
    final String description;
    final String link;

    TwitterShareTask(ReferralShareHandler handler, String tag, String imagePath, String description, String link) {
        super(tag);
        this.handler = handler;
        this.imagePath = imagePath;
        this.description = description;
        this.link = link;
    }

    @Override
    public void execute() {
        String imagePath = FileCache.downloadToCache(this.imagePath, "html");
        if (!TextUtils.isEmpty(imagePath)) {
            File file;
            // A cached path such as /c/a.jpg!x splits into /c/a.jpg and x. The file is renamed to
            // /c/a.jpg, and that path is used even if the rename fails.
            String[] parts = imagePath.split("!");
            if (parts.length > 1) {// 去掉后缀!{}
                file = new File(imagePath);
                if (file.renameTo(new File(parts[0]))) {
                    Debug.b("rename succeeded");
                } else {
                    Debug.b("rename failed");
                }
                imagePath = parts[0];
            }
        }
        final String path = imagePath;
        final String description = this.description;
        final String link = this.link;
        // The loading indicator is dismissed and the share is started whatever the download
        // result, and an empty path is passed on as it is.
        ThreadUtils.runOnUiThread(() -> {
            handler.referral.activity.dismissLoading();
            FileProviderUtils.shareToApp(handler.referral.activity, "com.twitter.android", "Twitter", path, description + link);
        });
    }
}
