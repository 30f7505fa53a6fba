/*
 * Builds its view in code: a message with the group name, a hidden progress bar, a try button and
 * a cancel button. The try button runs a chain of checks (busy, paid without a valid subscription,
 * already downloaded, no network) and otherwise starts a download through EffectManager. The
 * dialog listens to download state and closes itself on success. Every dismiss reports through
 * finish, which tells the listener onCancel(false) and then onFinish at most once, so the first
 * outcome wins.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.FilterGroup;

import app.beauty.pref.SubscribePrefs;

/**
 * Offers the filter group of a photo that the user may not use yet: a paid group leads to the
 * subscription page, a group that is not on the device is downloaded. The listener hears
 * onFinish(true) once the group can be used, and onFinish(false) when the user gives up.
 */
public class FilterSelectDialog extends Dialog implements DownloadListener {

    private static final String TAG = "FilterSelectDialog";
    private static final int REQUEST_SUBSCRIBE = 35;

    private final Activity activity;
    private final FilterGroup filterGroup;
    private final EffectManager materialManager;
    private final ProgressBar progressBar;
    private String source;
    /**
     * Set by the caller; when false, a needed download shows a network error instead of starting.
     */
    private boolean networkValid = true;
    private CameraStateHelper.CameraStateListener listener;
    /**
     * Guards finish, so the listener hears only one outcome even though dismiss calls finish as
     * well.
     */
    private boolean finished;
    private boolean saveMode;

    public FilterSelectDialog(Activity activity, FilterGroup filterGroup) {
        super(activity, R.style.fullScreenDialog);
        this.activity = activity;
        this.filterGroup = filterGroup;
        this.materialManager = EffectManager.getInstance(activity.getApplication());

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView message = new TextView(activity);
        // With no group the message stays empty, and the action button does nothing.
        if (filterGroup != null) {
            message.setText(String.format(activity.getString(R.string.new_paid_filter), filterGroup.getName()));
        }
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(android.view.View.GONE);
        Button action = new Button(activity);
        action.setText(R.string.to_have_a_try);
        action.setOnClickListener(v -> onActionClicked());
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        content.addView(message);
        content.addView(progressBar);
        content.addView(action);
        content.addView(cancel);
        setContentView(content);

        // Registered here and removed only on dismiss. The dismiss listener then calls
        // finish(false), which is ignored after a success: finish(true) runs, then dismiss, then
        // finish(false) returns early.
        materialManager.addDownloadListener(this);
        setOnDismissListener(dialog -> {
            materialManager.removeDownloadListener(this);
            finish(false);
        });
    }

    public FilterSelectDialog setSource(String source) {
        this.source = source;
        return this;
    }

    /** Opened by a save: the save goes on once the group is unlocked. */
    public FilterSelectDialog setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;
        return this;
    }

    public FilterSelectDialog setNetworkValid(boolean networkValid) {
        this.networkValid = networkValid;
        return this;
    }

    public FilterSelectDialog setListener(CameraStateHelper.CameraStateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // onStart is sent only after the dialog is on screen.
        super.show();
        if (listener != null) {
            listener.onStart();
        }
    }

    private void onActionClicked() {
        // Taps are ignored while a download for this group is running.
        if (filterGroup == null || filterGroup.getDownloading()) {
            return;
        }
        // The paid lock is checked before download state, so even a group already on the device
        // goes to the subscription page while the subscription has expired.
        if (FilterUtils.isPaidLocked(filterGroup) && !SubscribePrefs.isNotExpired()) {
            SubscribeActivity.startForResultWithSource(activity, source);
            return;
        }
        // A value of 1 marks a group already on the device, so it can be used without a download.
        if (filterGroup.getIsDownload() == 1) {
            finish(true);
            dismiss();
            return;
        }
        if (!networkValid) {
            DialogUtils.showNetworkErrorDialog(activity);
            return;
        }
        // Progress is reset before the download, so a value left from an earlier attempt does not
        // carry over; onCancel(true) is sent before the download starts.
        filterGroup.downloadProgress = 0;
        progressBar.setVisibility(android.view.View.VISIBLE);
        if (listener != null) {
            listener.onCancel(true);
        }
        materialManager.download(filterGroup, TAG);
    }

    /** Back from the subscription page: a subscriber may use the group now. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Dialog receives no activity results, so the owning page has to forward them here. Only
        // request code 35 with RESULT_OK and a valid subscription runs the action again, which
        // then passes the paid check and goes on to use or download the group.
        if (requestCode == REQUEST_SUBSCRIBE && resultCode == Activity.RESULT_OK && SubscribePrefs.isNotExpired()) {
            onActionClicked();
        }
    }

    /**
     * onCancel(false) is sent before onFinish on every outcome, success included.
     */
    private void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onCancel(false);
            listener.onFinish(success);
        }
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadStateChanged(Object object, int errorCode, String errorMsg) {
        // Matches the same object, or another FilterGroup instance with the same number, so state
        // reported for a copy of this group still counts. Events for other groups are ignored.
        if (object != filterGroup && !(object instanceof FilterGroup
                && ((FilterGroup) object).getNumber() == filterGroup.getNumber())) {
            return;
        }
        // 1 is success; 2 and 3 are failures, after which the user may try again.
        if (errorCode == 1) {
            progressBar.setVisibility(android.view.View.GONE);
            finish(true);
            dismiss();
        } else if (errorCode == 2 || errorCode == 3) {
            progressBar.setVisibility(android.view.View.GONE);
            if (listener != null) {
                listener.onCancel(false);
            }
        }
    }

    /**
     * Percent updates are not shown; the progress bar is only made visible and hidden.
     */
    @Override
    public void onProgress(Object object, int percent) {
    }
}
