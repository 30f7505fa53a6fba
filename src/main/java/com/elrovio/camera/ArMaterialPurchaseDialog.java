/*
 * Builds a full-screen purchase dialog in code. From top to bottom it stacks a horizontal strip of
 * the package's materials fed by the caller's adapter, a dot row sized to the materials list, a
 * spinner, and buy, restore and cancel buttons. Buy and restore show the spinner and pass the
 * dialog itself to BillingManager, wrapped in BillingCallback or RestoreCallback. hideLoading,
 * refreshPurchaseState, updatePurchaseState and showRestoreFailed are package-visible and work on
 * the shared material field and the loading and buy views.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.dialog.PurchaseDialog2;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

/**
 * Offers a paid material package: its materials scroll in a strip with a dot for the one in the
 * middle, and the package can be bought or restored. The purchase callback hears true once the
 * package is owned (isPaid 2).
 */
public class ArMaterialPurchaseDialog extends Dialog {

    final Activity activity;
    /**
     * Bound to the main looper, so hideLoading can change views whichever thread calls it.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    final IabManager purchaseStore = IabManager.getInstance();
    final Binding binding;
    final IndicatorView indicatorView;
    /**
     * Only its size is read here, to make one dot per material.
     */
    final List<?> materials;
    final int itemSpacing;
    /**
     * Not final, because refreshPurchaseState replaces it with the record it reads again, and the
     * buy button uses whatever this holds when it is tapped.
     */
    FilterGroup material;
    /**
     * May stay null; refreshPurchaseState checks it before calling.
     */
    PurchaseDialog2.OnPurchaseListener purchaseCallback;

    private final ProgressBar loading;
    private final Button buyButton;

    public ArMaterialPurchaseDialog(Activity activity, FilterGroup material, List<?> materials, RecyclerView.Adapter adapter) {
        super(activity, R.style.fullScreenDialog);
        this.activity = activity;
        this.material = material;
        this.materials = materials;
        // Spacing scaled by screen density, with the remainder dropped by integer division: 480
        // dpi gives 15, 160 dpi gives 5, and 420 dpi gives 13.
        itemSpacing = activity.getResources().getDisplayMetrics().densityDpi / 32;
        binding = new Binding(activity);
        binding.rvMaterial.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvMaterial.addItemDecoration(new SpacingDecoration(this));
        binding.rvMaterial.addOnScrollListener(new ScrollIndicatorListener(this));
        binding.rvMaterial.setAdapter(adapter);
        indicatorView = new IndicatorView(activity, materials.size());
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        buyButton = new Button(activity);
        buyButton.setText(android.R.string.ok);
        // The lambda reads this.material at tap time, so a package replaced by
        // refreshPurchaseState is the one checked.
        buyButton.setOnClickListener(v -> {
            showLoading();
            BillingManager.checkPurchaseStatus(this.material.getPaidInfo(), new BillingCallback(this));
        });
        Button restore = new Button(activity);
        restore.setText(R.string.restore_purchases);
        restore.setOnClickListener(v -> {
            showLoading();
            BillingManager.restore(new RestoreCallback(this));
        });
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The array order is the on-screen order, top to bottom.
        for (View view : new View[]{binding.rvMaterial, indicatorView, loading, buyButton, restore, close}) {
            content.addView(view);
        }
        setContentView(content);
    }

    public void setPurchaseCallback(PurchaseDialog2.OnPurchaseListener purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Disabling buy stops a second check from starting while one is pending; hideLoading undoes
     * both changes.
     */
    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        buyButton.setEnabled(false);
    }

    void hideLoading() {
        // The view changes are posted rather than made directly, so they always run on the main
        // thread.
        uiHandler.post(() -> {
            loading.setVisibility(View.GONE);
            buyButton.setEnabled(true);
        });
    }

    /** After the store answered: the package is read again and the dialog closes once it is owned. */
    void refreshPurchaseState() {
        // The package is looked up again by number instead of trusting the object passed in, since
        // its paid state may have changed. Anything other than isPaid 2, including no record
        // found, keeps the dialog open with the buy button shown.
        material = EffectManager.from(activity.getApplication()).getMaterialByNumber(material.getNumber());
        if (material != null && material.getIsPaid() == 2) {
            if (purchaseCallback != null) {
                purchaseCallback.onPurchaseResult(true);
            }
            dismiss();
        } else {
            updatePurchaseState(true);
        }
    }

    /**
     * Only the buy button is toggled; the restore button stays visible either way.
     */
    void updatePurchaseState(boolean purchasable) {
        buyButton.setVisibility(purchasable ? View.VISIBLE : View.GONE);
    }

    void showRestoreFailed() {
        Toast.makeText(activity, R.string.restore_purchases_null_tip, Toast.LENGTH_SHORT).show();
    }

    /** The dialog's views. */
    static final class Binding {
        final CustomRecyclerView rvMaterial;

        Binding(Activity activity) {
            rvMaterial = new CustomRecyclerView(activity);
        }
    }

    /** A row of dots; the selected one is shown selected. */
    static final class IndicatorView extends LinearLayout {

        /**
         * Dot size 16 is in pixels, not dp, so dots are physically smaller on dense screens. The
         * first dot starts selected; with count 0 there are no dots.
         */
        IndicatorView(Activity activity, int count) {
            super(activity);
            for (int i = 0; i < count; i++) {
                View dot = new View(activity);
                dot.setBackgroundResource(R.drawable.ar_iap_dialog_solid_bg_sel);
                addView(dot, new LayoutParams(16, 16));
            }
            setSelectedIndex(0);
        }

        /**
         * Only the dot at index gets the selected flag; an index outside 0 to count-1 leaves every
         * dot unselected.
         */
        void setSelectedIndex(int index) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == index);
            }
        }
    }
}
