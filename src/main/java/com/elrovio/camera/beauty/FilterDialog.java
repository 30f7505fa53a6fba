package com.elrovio.camera.beauty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.ads.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.HashSet;

import app.beauty.pref.WebUriHandler;

/**
 * The paywall of the paid light-spot mode of the movie screen: shows the photo with the effect and
 * offers to buy or restore it. The result listener hears true once the mode may be used, false
 * when the dialog closes without it.
 */
public class FilterDialog extends Dialog {

    /** The in-app product of the paid light-spot mode. */
    static final String SKU = "com.drarerix.cameraselfie.sweetface.beauty.plus.moviemodelpackage7";

    final MovieActivity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    final PurchaseStore purchaseStore = new PurchaseStore();
    OnResultListener listener;

    private final ImageView preview;
    private final ProgressBar loading;
    private final Button buyButton;
    private boolean purchased;

    public FilterDialog(MovieActivity activity, Bitmap bitmap, boolean rotated) {
        super(activity, R.style.fullScreenDialog);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        if (rotated) {
            preview.setRotation(90f);
        }
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        buyButton = new Button(activity);
        buyButton.setText(R.string.editor_purchase);
        buyButton.setOnClickListener(v -> buy());
        Button restore = new Button(activity);
        restore.setText(R.string.restore_purchases);
        restore.setOnClickListener(v -> restore());
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> dismiss());
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)); // the picture takes the room the buttons leave
        content.addView(loading);
        content.addView(buyButton);
        content.addView(restore);
        // A reward video unlocks a mode that the reward list names, for as long as the app runs.
        final int mode = activity.presenter.getMode();
        if (MovieFilterManager.getSharedInstance().isRewardFilter(mode)) {
            Button video = new Button(activity);
            video.setText(R.string.sub_watch_video_to_unlocl);
            video.setOnClickListener(v -> AdManager.getInstance().showRewardVideo(new AdManager.RewardListener() {
                @Override
                public void onRewarded() {
                    MovieFilterManager.getSharedInstance().addUnlocked(mode);
                    purchased = true;
                    dismiss();
                }

                @Override
                public void onNoReward() {
                    Toast.makeText(activity, R.string.failed_to_load, Toast.LENGTH_SHORT).show();
                }
            }));
            content.addView(video);
        }
        content.addView(close);
        setContentView(content);
        setBitmap(bitmap);
        super.setOnDismissListener(d -> notifyResult());
    }

    public void setBitmap(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    public FilterDialog setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        super.setOnDismissListener(d -> {
            notifyResult();
            if (dismissListener != null) {
                dismissListener.onDismiss(d);
            }
        });
    }

    private void notifyResult() {
        if (listener != null) {
            listener.onPurchaseChanged(purchased);
        }
    }

    private void buy() {
        showLoading();
        BillingManager.checkPurchaseStatus(SKU, new PurchaseCallback(this));
    }

    /** Not bought as far as the account knows: the store is asked to sell the mode. */
    void requestPurchase() {
        IabManager.getInstance().setPurchaseListener(new PurchaseCallback(this));
        IabManager.getInstance().launchInAppPurchase(activity, SKU, 0);
    }

    private void restore() {
        showLoading();
        BillingManager.restore(new RestorePurchasesCallback(this));
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        buyButton.setEnabled(false);
    }

    void dismissLoading() {
        handler.post(() -> {
            loading.setVisibility(View.GONE);
            buyButton.setEnabled(true);
        });
    }

    /** After a purchase: the mode is free now when the store knows of it. */
    void refreshState() {
        purchased = WebUriHandler.hasPurchases(activity) || purchaseStore.contains(getContext(), SKU);
        if (purchased) {
            dismiss();
        } else {
            showPurchaseOptions(true);
        }
    }

    void showPurchaseOptions(boolean show) {
        buyButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showRestoreFailed() {
        Toast.makeText(activity, R.string.restore_purchases_null_tip, Toast.LENGTH_SHORT).show();
    }

    /** Back from a page that may have bought the mode. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK && isShowing()) {
            refreshState();
        }
    }

    /** Told when the dialog closes: true when the paid mode may be used. */
    public interface OnResultListener {
        void onPurchaseChanged(boolean closed);
    }

    /** The purchases that the store reported, kept on the device. */
    static final class PurchaseStore {
        private static final String PREFS = "movie_purchases";
        private static final String KEY_SKUS = "skus";

        void save(Context context, PurchasedItems items) {
            prefs(context).edit().putStringSet(KEY_SKUS, new HashSet<>(items.getSkus())).apply();
        }

        boolean contains(Context context, String sku) {
            return prefs(context).getStringSet(KEY_SKUS, new HashSet<>()).contains(sku);
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
