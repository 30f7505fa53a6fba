/*
 * Runs a share panel that shows one of three states: share buttons, an upload progress view with
 * bar and percentage, or a copy-link button. share_this shares the current link as text. With no
 * link yet, it uploads the data source's pictures through ShareLinkUploadTask, asking first when
 * not on Wi-Fi. showLoading, updateProgress and showResultView post their view changes to the main
 * handler, so they may be called off the UI thread, while resetView changes views directly.
 * Dialogs pass this holder to callback classes, and analytics events record the page the share
 * came from.
 */
package app.share.link;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareLinkHolder implements View.OnClickListener {

    private Context context;
    /**
     * Reported by isBusy; resetView sets it back to false.
     */
    boolean uploadInProgress;
    /**
     * Not assigned in this class; while it is null, share_this uploads and copy_link does nothing.
     */
    String shareLink;
    ShareDataSource dataSource;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView copyLinkView;
    private ConstraintLayout shareContainer;
    private ConstraintLayout loadingContainer;
    private ShareFinishListener finishListener;
    ShareActionListener actionListener;
    /**
     * Defaults to 0, which matches no ShareSource constant and logs an empty source label.
     */
    int sourceType;

    public void setSourceType(@ShareSource int sourceType) {
        this.sourceType = sourceType;
    }

    public interface ShareDataSource {
        void prepare();

        List<String> getImagePaths();
    }

    public interface ShareFinishListener {
        void onFinish();
    }

    public interface ShareActionListener {
        void onAction();
    }

    /**
     * "Share this" shares the link once there is one, else uploads the host's picture for it (asking
     * first off Wi-Fi); "share more" opens the album to pick more pictures; "copy link" puts the
     * link on the clipboard and closes the panel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The link branch comes first, so once a link exists share_this never uploads again; with
        // neither a link nor a data source the tap does nothing.
        if (id == R.id.share_this && shareLink != null) {
            reportSingleShare(sourceType, true);
            // A null chooser title leaves the system's default title in place.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink);
            context.startActivity(Intent.createChooser(intent, null));
        } else if (id == R.id.share_this && dataSource != null) {
            if (NetworkUtils.isWifiConnected(context)) {
                requestShareLink(dataSource.getImagePaths());
            } else {
                showNoWifiDialog();
            }
        } else if (id == R.id.share_more && dataSource != null) {
            reportMultipleShareStat(sourceType);
            // prepare runs before the action listener, and the listener may be null.
            dataSource.prepare();
            if (actionListener != null) {
                actionListener.onAction();
            }
        } else if (id == R.id.copy_link && shareLink != null) {
            reportCopyLinkStat(sourceType);
            copyLink(shareLink);
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    }

    /**
     * Plain annotation used to hold int constants; getSourceName labels 1 to 4, and SOURCE_NONE or
     * any other number gets an empty label.
     */
    public @interface ShareSource {
        int SOURCE_NONE = -1;
        int SOURCE_PORTRAIT_ALBUM = 1;
        int SOURCE_LARGE_PREVIEW = 2;
        int SOURCE_BEAUTY_SHARE = 3;
        int SOURCE_SELFIE_SHARE = 4;
    }

    public void setFinishListener(ShareFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ShareLinkHolder(View root, boolean isUploadFinish) {
        context = root.getContext();
        progressBar = root.findViewById(R.id.process_progress);
        percentText = root.findViewById(R.id.progress_percent);
        copyLinkView = root.findViewById(R.id.copy_link);
        AutoFitTextView processPrompt = root.findViewById(R.id.process_prompt);
        shareContainer = root.findViewById(R.id.share_container);
        loadingContainer = root.findViewById(R.id.loading_container);
        // Joins three prompt strings with newlines into one auto-fitting text.
        processPrompt.setText(context.getString(R.string.share_link_prompt1) + "\n"
                + context.getString(R.string.share_link_prompt2) + "\n"
                + context.getString(R.string.share_link_prompt3));
        // Must stay after the lookups above, since it touches every panel view.
        resetView(isUploadFinish);

        root.findViewById(R.id.share_this).setOnClickListener(this);
        root.findViewById(R.id.share_more).setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
    }

    public void setDataSource(ShareDataSource dataSource) {
        this.dataSource = dataSource;
    }

    void showLoading() {
        ThreadUtils.getMainHandler().post(
                () -> {
                    shareContainer.setVisibility(View.GONE);
                    loadingContainer.setVisibility(View.VISIBLE);
                    copyLinkView.setVisibility(View.GONE);
                });
    }

    private void showNoWifiDialog() {
        Dialog dialog = DialogUtils.createResourceTextDialog(context, "",
                context.getString(R.string.no_wifi_use_local), R.string.cancel,
                R.string.ok, new NoWifiUploadCallback(this));
        // A null dialog from DialogUtils is tolerated; a shown dialog is made non-cancelable, so
        // neither back nor an outside tap dismisses it.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    private void showCancelUploadDialog() {
        Dialog dialog = DialogUtils.createResourceTextDialog(context, "",
                context.getString(R.string.do_you_want_cancel), R.string.cancel_to_upload,
                R.string.wait, new UploadCancelCallback(this));
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    void showResultView() {
        ThreadUtils.getMainHandler().post(
                () -> {
                    shareContainer.setVisibility(View.GONE);
                    loadingContainer.setVisibility(View.GONE);
                    copyLinkView.setVisibility(View.VISIBLE);
                });
    }

    void showUploadFailedDialog() {
        // The retry dialog needs a live Activity; with any other context, or a finishing Activity,
        // the shared upload state is cancelled instead.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Dialog dialog = DialogUtils.createResourceTextDialog(context, "",
                    context.getString(R.string.uplaod_image_fial), R.string.cancel,
                    R.string.retry, new UploadRetryCallback(this));
            if (dialog != null) {
                dialog.setCancelable(false);
            }
        } else {
            ShareLinkUploadState.getInstance().cancel();
        }
    }


    public boolean isResultShown() {
        // The result state is recognised by the copy-link view alone, which showResultView makes
        // visible and resetView and showLoading hide.
        return copyLinkView.getVisibility() == View.VISIBLE;
    }

    void updateProgress(int progress) {
        // Progress 42, for example, sets the bar to 42 and the text to "42%"; there is no range
        // check, so values are shown as given.
        ThreadUtils.getMainHandler().post(
                () -> {
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                });
    }

    public boolean isReady() {
        return ShareLinkUploadState.getInstance().isReady();
    }

    private void reportCopyLinkStat(@ShareSource int type) {
        AnalyticsAgent.logKeyValueEvent("HDshare_copylink", "来源", getSourceName(type));
    }

    private void reportMultipleShareStat(@ShareSource int type) {
        AnalyticsAgent.logKeyValueEvent("HDshare_multipleshare", "来源", getSourceName(type));
    }

    /**
     * true shows the share buttons and false the loading view, and both hide the copy-link view,
     * clear the busy flag and zero the bar and text. Because it changes views directly, call it on
     * the UI thread.
     */
    public void resetView(boolean isUploadFinish) {
        if (isUploadFinish) {
            shareContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            copyLinkView.setVisibility(View.GONE);
        } else {
            copyLinkView.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        }
        uploadInProgress = false;
        progressBar.setProgress(0);
        percentText.setText("0%");
    }

    public void requestShareLink(List<String> paths) {
        // Hands the paths unchanged to a ShareLinkUploadTask run by TaskRunner; this method does
        // not touch the views itself.
        TaskRunner.execute(
                new ShareLinkUploadTask(this, "SHARE-LINK-REQUEST", paths));
    }

    public void cancelUpload() {
        // Cancels nothing itself; it only shows the non-cancelable confirmation dialog wired to
        // UploadCancelCallback.
        showCancelUploadDialog();
    }

    public void copyLink(String link) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is stored as a URI clip rather than plain text, and the success toast shows
        // only when a clipboard service exists.
        Uri copyDeepLink = Uri.parse(link);
        ClipData clipData = ClipData.newUri(context.getContentResolver(), "copy from demo", copyDeepLink);
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            ToastUtils.show(context.getApplicationContext(),
                    context.getString(R.string.copy_link_success));
        }
    }

    final void reportChoosePageShare(@ShareSource int sourceType, boolean uploadSuccess, int shareCount) {
        // Logs the source label, a 是/否 upload flag and the count as a decimal string, so 3
        // pictures log "3".
        Map<String, String> map = new HashMap<>(8);
        map.put("来源", getSourceName(sourceType));
        map.put("是否上传成功", uploadSuccess ? "是" : "否");
        map.put("分享张数", String.valueOf(shareCount));
        AnalyticsAgent.logEventWithParams("HDshare_choosepage_share", map);
    }

    final void reportSingleShare(@ShareSource int sourceType, boolean uploadSuccess) {
        Map<String, String> map = new HashMap<>(4);
        map.put("来源", getSourceName(sourceType));
        map.put("是否上传成功", uploadSuccess ? "是" : "否");
        AnalyticsAgent.logEventWithParams("HDshare_singleshare", map);
    }

    // Analytics label of the page the share started from
    private String getSourceName(@ShareSource int sourceType) {
        // Starts empty, so any value without a case, including SOURCE_NONE and the unset 0, yields
        // an empty label.
        String name = "";
        switch (sourceType) {
            case ShareSource.SOURCE_PORTRAIT_ALBUM:
                name = "人像美颜相册页";
                break;
            case ShareSource.SOURCE_LARGE_PREVIEW:
                name = "大图预览页";
                break;
            case ShareSource.SOURCE_BEAUTY_SHARE:
                name = "美颜保存分享页";
                break;
            case ShareSource.SOURCE_SELFIE_SHARE:
                name = "自拍保存分享页";
                break;
        }
        return name;
    }

    ShareFinishListener cancelListener;

    /** Called when the user gives up waiting for the upload. */
    public void setCancelListener(ShareFinishListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void reset(boolean isUploadFinish) {
        resetView(isUploadFinish);
    }

    public void setSource(@ShareSource int sourceType) {
        setSourceType(sourceType);
    }

    public boolean isBusy() {
        return uploadInProgress;
    }

    /** The copy-link panel lies over the share buttons while the result is shown. */
    public boolean isWatermarkShown() {
        return isResultShown();
    }

    public void hideWatermark() {
        // Returns the panel to the share buttons through resetView(true), which also clears the
        // progress and the busy flag.
        resetView(true);
    }
}
