/*
 * Shows one theme from EffectManager and keeps the screen in step with it. onCreate resolves the
 * theme from the intent's group number, builds the views in code, registers as a download listener
 * and calls showState. showState rebuilds visibility and texts from what EffectManager and
 * PurchaseManager report. It runs again on the UI thread each time a download of this theme ends
 * or fails. The listener registered in onCreate is removed in onDestroy.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.PurchaseManager;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Detail of one filter theme of the filter center: its sample picture and name, the action button
 * (download now, or the price of a theme not bought, until the theme is on the device; then use
 * now, which opens the screen the center was opened from on the theme), and removing a downloaded
 * theme (after a confirmation). A link to one filter of the theme shows that filter's detail with
 * the same action; without one the detail is gone.
 */
public class FilterThemeDetailActivity extends BaseActivity implements DownloadListener<FilterGroup> {
    /**
     * Intent extra keys; the origin screen travels under FilterCenterActivity.EXTRA_FROM instead.
     */
    private static final String EXTRA_GROUP = "EXTRA_GROUP_NUMBER";
    private static final String EXTRA_ITEM = "EXTRA_ITEM";

    EffectManager effectManager;
    PurchaseManager purchaseManager;
    FilterGroup filterGroup;
    /**
     * Set when the delete dialog opens; while it is true, showDeleteDialog does nothing.
     */
    boolean dialogShowing;
    View progressLayout;
    View detailView;
    View priceLoadingView;
    TextView actionText;
    TextView detailActionText;
    TextView deleteText;
    private int from;
    /**
     * -1 means no single filter was linked.
     */
    private int item;

    public static void start(Activity activity, int from, int groupNumber) {
        startWithItem(activity, from, groupNumber, -1);
    }

    public static void startWithItem(Activity activity, int from, int groupNumber, int item) {
        Intent intent = new Intent(activity, FilterThemeDetailActivity.class);
        intent.putExtra(FilterCenterActivity.EXTRA_FROM, from);
        intent.putExtra(EXTRA_GROUP, groupNumber);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        effectManager = EffectManager.getInstance(getApplication());
        purchaseManager = PurchaseManager.getInstance();
        // A missing extra gives -1; when the number resolves to no theme, the activity finishes
        // before any view or listener is set up.
        filterGroup = effectManager.getFilterGroup(getIntent().getIntExtra(EXTRA_GROUP, -1));
        if (filterGroup == null) {
            finish();
            return;
        }
        from = getIntent().getIntExtra(FilterCenterActivity.EXTRA_FROM, FilterCenterActivity.FROM_DEFAULT);
        item = getIntent().getIntExtra(EXTRA_ITEM, -1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView sample = new ImageView(this);
        sample.setAdjustViewBounds(true);
        root.addView(sample);
        ImageLoader.getInstance().loadContextImageSimple(this, sample, filterGroup.getSamplePicture());
        TextView title = new TextView(this);
        title.setText(filterGroup.getTitle());
        root.addView(title);

        actionText = new TextView(this);
        priceLoadingView = new ProgressBar(this);
        priceLoadingView.setVisibility(View.GONE);
        progressLayout = new ProgressBar(this);
        progressLayout.setVisibility(View.GONE);
        detailActionText = new TextView(this);
        // detailView and detailActionText are the same view, so the visibility set through one
        // applies to the other.
        detailView = detailActionText;
        detailView.setVisibility(item == -1 ? View.GONE : View.VISIBLE);
        deleteText = new TextView(this);
        deleteText.setText(R.string.delete);
        root.addView(actionText);
        root.addView(priceLoadingView);
        root.addView(progressLayout);
        root.addView(detailActionText);
        root.addView(deleteText);
        setContentView(root);

        // Both action texts run the same action and show the same text from showState.
        actionText.setOnClickListener(v -> onAction());
        detailActionText.setOnClickListener(v -> onAction());
        deleteText.setOnClickListener(v -> showDeleteDialog());
        // Registering before the first showState means a state change that lands after the state
        // is read still triggers a refresh.
        effectManager.addDownloadListener(this);
        showState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (effectManager != null) {
            effectManager.removeDownloadListener(this);
        }
    }

    /** Uses a theme on the device; downloads one that is free or bought. */
    private void onAction() {
        // A downloaded theme opens through the router with the original from and item. A free or
        // bought theme shows the spinner and starts a download. A paid theme that is not bought
        // does nothing here; its button only shows the price.
        if (effectManager.isDownloaded(filterGroup)) {
            FilterCenterRouter.navigateToTheme(this, from, filterGroup.getNumber(), item);
        } else if (isFree()) {
            progressLayout.setVisibility(View.VISIBLE);
            effectManager.download(filterGroup, "FilterThemeDetailActivity");
        }
    }

    private boolean isFree() {
        // For example, getIsPaid() of 0 means free, while 1 counts as free only once
        // PurchaseManager reports the number as bought.
        return filterGroup.getIsPaid() != 1 || purchaseManager.isPurchased(filterGroup.getNumber());
    }

    private void showState() {
        boolean downloaded = effectManager.isDownloaded(filterGroup);
        // Only a downloaded theme that is not internal can be removed.
        deleteText.setVisibility(downloaded && !filterGroup.getInternal() ? View.VISIBLE : View.GONE);
        // Follows the theme's own downloading flag, so a download that was started elsewhere or
        // earlier also shows the spinner.
        progressLayout.setVisibility(filterGroup.getDownloading() ? View.VISIBLE : View.GONE);
        // Text precedence: use now once downloaded, else download now when free, else the price.
        String action = downloaded ? getString(R.string.use_now) : isFree() ? getString(R.string.download_now) : getPriceText();
        actionText.setText(action);
        detailActionText.setText(action);
    }

    /** The theme's price as the store gives it; empty while unknown. */
    String getPriceText() {
        String price = purchaseManager.getPrice(filterGroup.getNumber());
        return price == null ? "" : price;
    }

    /** A download of this theme ended (a failed one says so), or the theme was removed. */
    @Override
    public void onDownloadStateChanged(FilterGroup group, int state, String message) {
        // Only this theme's events count, and progress events are skipped; runOnUiThread keeps
        // every view change on the UI thread.
        if (group.getNumber() == filterGroup.getNumber() && state != EffectManager.STATE_PROGRESS) {
            runOnUiThread(() -> {
                showState();
                if (state == EffectManager.STATE_FAILED) {
                    DialogUtils.showDownloadFailedDialog(this);
                }
            });
        }
    }

    /**
     * Percentages are not shown; the spinner stays until a state change reruns showState.
     */
    @Override
    public void onProgress(FilterGroup group, int progress) {
    }

    private void showDeleteDialog() {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        TextView message = new TextView(this);
        message.setText(R.string.delete);
        // Both accept and refuse go to DeleteConfirmListener, which receives this activity.
        new CommonDialog.CommonDialogBuilder(this)
                .setContentView(message)
                .setAcceptText(getString(R.string.delete))
                .setShowRefuse(true)
                .setRefuseText(getString(R.string.cancel))
                .setCallback(new DeleteConfirmListener(this))
                .build()
                .show();
    }
}
