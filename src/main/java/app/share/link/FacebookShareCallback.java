package app.share.link;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

/**
 * Stand-in for the share-link upload: no link service is reachable here, so every request ends as
 * a failed upload (unless it was cancelled first).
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
        boolean cancelled = state.finish();
        holder.uploadInProgress = false;
        if (!cancelled) {
            ThreadUtils.runOnUiThread(holder::showUploadFailedDialog);
        }
    }
}
