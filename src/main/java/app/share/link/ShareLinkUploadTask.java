package app.share.link;

import com.drarerix.came.util.QiniuUploader;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The share-link upload: each picture goes up through QiniuUploader (an upload token, then the
 * upload); the link is one address, that of a page showing the uploaded pictures, uploaded the same
 * way. A failed upload ends as the upload-failed prompt, unless it was cancelled first.
 */
class ShareLinkUploadTask extends NamedTask {
    final ShareLinkHolder holder;
    final List<String> paths;

    ShareLinkUploadTask(ShareLinkHolder holder, String name, List<String> paths) {
        super(name);
        this.holder = holder;
        this.paths = paths;
    }

    @Override
    public void execute() {
        ShareLinkUploadState state = ShareLinkUploadState.getInstance();
        state.start();
        holder.uploadInProgress = true;
        holder.showLoading();
        holder.updateProgress(0);
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < paths.size() && page != null && state.isReady(); i++) {
            String url = upload(paths.get(i));
            page = url == null ? null : page.append("<img src=\"").append(url).append("\">\n");
            holder.updateProgress((i + 1) * 100 / paths.size());
        }
        String link = page == null || paths.isEmpty() || !state.isReady() ? null : upload(writePage(page));
        boolean cancelled = state.finish();
        holder.uploadInProgress = false;
        if (cancelled) {
            return;
        }
        if (link == null) {
            ThreadUtils.runOnUiThread(holder::showUploadFailedDialog);
        } else {
            holder.shareLink = link;
            holder.showResultView();
        }
    }

    /** The share page: the uploaded pictures one under another, in a file to upload like them. */
    private static String writePage(CharSequence images) {
        try {
            File page = File.createTempFile("share-link", ".html");
            Files.write(page.toPath(), ("<!DOCTYPE html>\n<html><body>\n" + images + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
            return page.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The address of the uploaded file, or null when the upload failed. */
    private static String upload(String path) {
        if (path == null) {
            return null;
        }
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
