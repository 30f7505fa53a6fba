/*
 * Named task that prepares a share for the URL held by SSOShareDialogCallback and hands it to
 * owner.webActions.shareTextWithType. Remote http or https URLs are mostly downloaded into the
 * file cache and shared as a local path. Local sources of type 1 must pass an image check.
 * Everything else is shared unchanged. All inputs are read from the owner's fields at the moment
 * execute runs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.FileCache;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.File;

/**
 * Handles share requests for a local or remote file.
 */
class ResolveImageTask extends NamedTask {

    final SSOShareDialogCallback owner;
    /**
     * This platform name is compared case-sensitively with "Facebook" and "KakaoTalk" and may be
     * null.
     */
    final String platform;

    ResolveImageTask(SSOShareDialogCallback o,
            String name, String pl
    ) {
        super(name);
        owner = o;
        platform = pl;
    }

    @Override
    public void execute() {
        if (URLUtil.isHttpsUrl(owner.url) || URLUtil.isHttpUrl(owner.url)) {
            boolean skipDownload = false;
            // A type 2 share for either of those two platforms sends the remote URL itself and
            // skips the download.
            if (owner.type == 2) {
                if (platform != null &&
                        (platform.equals("Facebook") || platform.equals("KakaoTalk"))) {
                    skipDownload = true;
                    owner.webActions.shareTextWithType(owner.sharePackage, owner.title, owner.text,
                            owner.url, owner.type);
                }
            }
            if (!skipDownload) {
                String path = FileCache.downloadToCache(owner.url, WebConstants.EXT_HTML);
                // An empty returned path ends the task with no share and no loading reset.
                if (!TextUtils.isEmpty(path)) {
                    // A path containing "!" is cut at the first "!": /cache/a.jpg!x is renamed to
                    // /cache/a.jpg, and the shortened path is used whether or not the rename
                    // worked. A path ending in a single "!" splits into one part, so it is left as
                    // it is.
                    String[] arr = path.split("!");
                    if (arr.length > 1) {
                        File a = new File(path);
                        File b = new File(arr[0]);
                        if (a.renameTo(b)) {
                            Debug.b("rename succeeded");
                        } else {
                            Debug.b("rename failed");
                        }

                        path = arr[0];
                    }
                    // Type 1 shares with no package and the entity's copywriting, or empty text
                    // when there is no entity. Other types keep the owner's package and text.
                    if (owner.type == 1) {
                        String content = "";
                        if (owner.entity != null) {
                            content = owner.entity.getCopyWriting();
                        }
                        owner.webActions.shareTextWithType(null, owner.title, content, path,
                                owner.type);
                    } else {
                        owner.webActions.shareTextWithType(owner.sharePackage, owner.title, owner.text,
                                path, owner.type);
                    }
                }
            }

        } else if (owner.type == 1) {
            // A local type 1 source must pass FileUtils.isValidImage. On failure a toast is shown
            // and loading is switched off, both posted to the UI thread.
            if (FileUtils.isValidImage(owner.url)) {
                String content = "";
                if (owner.entity != null) {
                    content = owner.entity.getCopyWriting();
                }
                owner.webActions.shareTextWithType(null, owner.title, content, owner.url,
                        owner.type);
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showToast(owner.context, R.string.picture_read_fail);
                    owner.webActions.setLoading(false);
                });
            }
        } else {
            // Any other local type is passed through with the original URL.
            owner.webActions.shareTextWithType(owner.sharePackage, owner.title, owner.text, owner.url,
                    owner.type);
        }
    }
}
