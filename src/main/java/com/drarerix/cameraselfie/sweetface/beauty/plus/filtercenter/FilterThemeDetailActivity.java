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
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.PurchaseManager;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Detail of one filter theme of the filter center: its sample picture and name, the download or
 * purchase button, and removing a downloaded theme (after a confirmation).
 */
public class FilterThemeDetailActivity extends BaseActivity {
    private static final String EXTRA_GROUP = "EXTRA_GROUP_NUMBER";
    private static final String EXTRA_ITEM = "EXTRA_ITEM";

    EffectManager effectManager;
    PurchaseManager purchaseManager;
    FilterGroup filterGroup;
    boolean dialogShowing;
    View progressLayout;
    View detailView;
    View priceLoadingView;
    TextView actionText;
    TextView detailActionText;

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
        filterGroup = effectManager.getFilterGroup(getIntent().getIntExtra(EXTRA_GROUP, -1));
        if (filterGroup == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView sample = new ImageView(this);
        sample.setAdjustViewBounds(true);
        root.addView(sample);
        ImageLoader.getInstance().loadContextImageSimple(this, sample, filterGroup.getSamplePicture());
        TextView title = new TextView(this);
        title.setText(filterGroup.getTitle());
        root.addView(title);

        // A theme not downloaded yet shows the action (download or price); a downloaded one shows
        // the detail button that removes it.
        actionText = new TextView(this);
        priceLoadingView = new ProgressBar(this);
        priceLoadingView.setVisibility(View.GONE);
        progressLayout = new ProgressBar(this);
        progressLayout.setVisibility(View.GONE);
        detailActionText = new TextView(this);
        detailView = detailActionText;
        root.addView(actionText);
        root.addView(priceLoadingView);
        root.addView(progressLayout);
        root.addView(detailActionText);
        setContentView(root);

        actionText.setOnClickListener(v -> {
            progressLayout.setVisibility(View.VISIBLE);
            effectManager.download(filterGroup, "FilterThemeDetailActivity");
        });
        detailActionText.setText(R.string.delete);
        detailActionText.setOnClickListener(v -> showDeleteDialog());
        showState();
    }

    private void showState() {
        boolean downloaded = filterGroup.getIsDownload() == 1;
        detailView.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        actionText.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        if (!downloaded) {
            boolean free = filterGroup.getIsPaid() != 1 || purchaseManager.isPurchased(filterGroup.getNumber());
            actionText.setText(free ? getString(R.string.download_now) : getPriceText());
        }
    }

    /** The theme's price as the store gives it; empty while unknown. */
    String getPriceText() {
        String price = purchaseManager.getPrice(filterGroup.getNumber());
        return price == null ? "" : price;
    }

    private void showDeleteDialog() {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        TextView message = new TextView(this);
        message.setText(R.string.delete);
        new CommonDialog.CommonDialogBuilder(this)
                .setContentView(message)
                .setCallback(new DeleteConfirmListener(this))
                .build()
                .show();
    }
}
