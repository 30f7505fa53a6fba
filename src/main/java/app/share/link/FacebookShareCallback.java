package app.share.link;

import com.drarerix.came.util.QiniuUploader;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The share-link upload: each picture goes up through QiniuUploader (an upload token, then the
 * upload); the link is the uploaded pictures' addresses, one a line. A failed upload ends as the
 * upload-failed prompt, unless it was cancelled first.
 */
class FacebookShareCallback extends NamedTask {
    final ShareLinkHolder holder;
    final List<String> paths;

    FacebookShareCallback(ShareLinkHolder holder, String name, List<String> paths) {
        super(name);
        this.holder = holder;
        this.paths = paths;
    }

    @Override
    public void execute() {
        PermissionsStateRunnable state = PermissionsStateRunnable.getInstance();
        state.start();
        holder.uploadInProgress = true;
        holder.showLoading();
        holder.updateProgress(0);
        StringBuilder link = new StringBuilder();
        for (int i = 0; i < paths.size() && link != null && state.isReady(); i++) {
            String url = upload(paths.get(i));
            link = url == null ? null : link.append(i == 0 ? "" : "\n").append(url);
            holder.updateProgress((i + 1) * 100 / paths.size());
        }
        boolean cancelled = state.finish();
        holder.uploadInProgress = false;
        if (cancelled) {
            return;
        }
        if (link == null || paths.isEmpty()) {
            ThreadUtils.runOnUiThread(holder::showUploadFailedDialog);
        } else {
            holder.shareLink = link.toString();
            holder.showResultView();
        }
    }

    /** The address of the uploaded picture, or null when the upload failed. */
    private static String upload(String path) {
        final String[] url = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        QiniuUploader.fetchUploadToken(QiniuUploader.SHARE_TYPE, path, (address, error) -> {
            url[0] = address;
            done.countDown();
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            return null;
        }
        return url[0];
    }
}
