/*
 * A purchase screen for a bundle of filter groups. It shows the groups in a vertical RecyclerView
 * and, once the view model posts product ids, asks IabManager for their details. Prices from those
 * details are written into the FilterGroup objects and onto the purchase button. A successful
 * purchase or restore sets the bundle flag in ActivityTracker and asks the view model to refresh
 * the groups.
 */
package com.drarerix.came.billing.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.beauty.pref.ActivityTracker;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;
import java.util.Map;

public class IapSaleOffActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView goodsList;
    private IabManager billingManager;
    private IapGoodsAdapter adapter;
    private IapFilterGoupsViewModel viewModel;
    private PressTextView purchaseButton;
    private ProgressBar loadingProgress;

    /**
     * This is called in onCreate before the adapter and views exist. That works because LiveData
     * delivers values only once the owner is at least STARTED, which happens after onCreate
     * returns.
     */
    private void observeViewModel() {
        Lifecycle lifecycle = getLifecycle();
        viewModel = ViewModelProviders.of(this).get(IapFilterGoupsViewModel.class);
        lifecycle.addObserver(viewModel);

        viewModel.getFilterGroups().observe(this, filterGroups -> {
            // The flag is checked on every delivery, not only in onCreate. A list refreshed after
            // a purchase therefore also switches the button to its purchased state.
            if (ActivityTracker.hasPurchasedSalesBundle(this)) {
                showPurchasedState();
            }
            adapter.setGroups(filterGroups);
        });

        viewModel.getProductIds().observe(this, productIds -> {
            if (productIds != null && productIds.size() > 0) {
                // The billing manager and its listener are set up only on the first non-empty
                // product id list. Later deliveries reuse them and simply query again.
                if (billingManager == null) {
                    billingManager = IabManager.getInstance();
                    billingManager.setPurchaseListener(new PurchaseListener());
                }
                // The product type string "inapp" requests one-time products rather than
                // subscriptions.
                billingManager.queryProducts(productIds, "inapp");
            }
        });
    }


    /**
     * Once purchased, the button can no longer be clicked and the price spinner is hidden, because
     * no price needs to load.
     */
    private void showPurchasedState() {
        purchaseButton.setText(getString(R.string.purchased));
        purchaseButton.setClickable(false);
        purchaseButton.setBackgroundResource(R.drawable.iap_purchased_ic);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Until product ids have arrived, no billing manager exists, and results only go to super.
        if (billingManager != null) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any id check.
        if (ClickFilter.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.piv_back) {
            finish();
        } else if (id == R.id.ptv_purchase) {
            // The purchase is always for the sales bundle id, whatever the list shows.
            billingManager.launchInAppPurchaseWithStats(this, IapFilterGoupsViewModel.PRODUCT_ID_SALES_BUNDLE, null, null, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap_saleoff);
        observeViewModel();
        goodsList = findViewById(R.id.rcv_iap_goods);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        goodsList.setLayoutManager(manager);
        adapter = new IapGoodsAdapter(this);
        goodsList.setAdapter(adapter);

        purchaseButton = findViewById(R.id.ptv_purchase);
        purchaseButton.setOnClickListener(this);
        loadingProgress = findViewById(R.id.pb_price_loading);
        // Without the purchased flag, the spinner stays visible until onDetailsLoaded hides it.
        if (ActivityTracker.hasPurchasedSalesBundle(this)) {
            showPurchasedState();
        } else {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.piv_back).setOnClickListener(this);
    }

    /**
     * Every callback that touches the UI first returns when the activity is finishing, so a
     * closing screen gets no toasts or view changes.
     */
    private class PurchaseListener implements IabManager.PurchaseListener {

        @Override
        public void onEmpty() {
            if (IapSaleOffActivity.this.isFinishing()) {
                return;
            }
            ToastUtils.showMessage(IapSaleOffActivity.this, R.string.google_play_setup_failure);

        }

        @Override
        public void onResult(int resultCode) {
            if (IapSaleOffActivity.this.isFinishing()) {
                return;
            }
            // 0: restore failed, 4: nothing to restore, 6: network error
            switch (resultCode) {
                case 0:
                    ToastUtils.showNotice(IapSaleOffActivity.this, R.string.purchase_restore_failed);
                    break;
                case 4:
                    ToastUtils.showNotice(IapSaleOffActivity.this, R.string.restore_purchases_null_tip);
                    break;
                case 6:
                    ToastUtil.showBottomToastRes(R.string.web_net_error);
                    break;
                // Any other result code is ignored silently.
                default:
                    break;
            }
        }

        @Override
        public void onStatus(int purchaseResultCode, int purchaseType) {
            if (IapSaleOffActivity.this.isFinishing()) {
                return;
            }
            // 0: failed, 1: purchased, 2: restored, 6: network error
            switch (purchaseResultCode) {
                case 1:
                    ToastUtils.showMessage(IapSaleOffActivity.this, R.string.purchasing_success);
                    // The flag is stored before updateFilterGroups. The filter group observer
                    // reads it, so a refreshed list shows the purchased state.
                    ActivityTracker.setPurchasedSalesBundle(IapSaleOffActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 0:
                    ToastUtils.showMessage(IapSaleOffActivity.this, R.string.purchasing_failure);
                    break;
                case 2:
                    ToastUtils.showMessage(IapSaleOffActivity.this, R.string.purchases_restored);
                    ActivityTracker.setPurchasedSalesBundle(IapSaleOffActivity.this, true);
                    viewModel.updateFilterGroups();
                    break;
                case 6:
                    ToastUtil.showBottomToastRes(R.string.web_net_error);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProductsLoaded(int code, List<String> products) {

        }

        @Override
        public void onDetailsLoaded(int code, Map<String, String> skuDetails) {
            if (IapSaleOffActivity.this.isFinishing()) {
                return;
            }
            // 0: details failed to load, 1: details loaded
            switch (code) {
                // If details fail to load, the button falls back to a generic purchase label. The
                // spinner is still hidden, so the screen does not wait forever.
                case 0:
                    purchaseButton.setText(getString(R.string.remove_wrinkle_purchase));
                    loadingProgress.setVisibility(View.GONE);
                    break;
                case 1:
                    // Each SKU key is compared with every group's paid info, which costs SKUs ×
                    // groups comparisons. For example, with details {"x": "$1.99"}, a group whose
                    // paid info is "x" gets money "$1.99". Groups with null paid info are left
                    // unchanged.
                    List<FilterGroup> value = viewModel.getFilterGroups().getValue();
                    if (value != null) {
                        for (Map.Entry<String, String> keyEntry : skuDetails.entrySet()) {
                            for (FilterGroup filterGroup : value) {
                                if (filterGroup.getPaidInfo() != null && filterGroup.getPaidInfo().equals(keyEntry.getKey())) {
                                    filterGroup.setMoney(keyEntry.getValue());
                                }
                            }
                        }
                        // The same list is reposted after being changed in place, so observers run
                        // again and the adapter shows the new prices. postValue delivers on the
                        // main thread later, not at once.
                        viewModel.getFilterGroups().postValue(value);
                    }
                    // This loop runs even when the group list is null, so the button price still
                    // appears. It is shown only while the bundle has not been purchased.
                    for (Map.Entry<String, String> keyEntry : skuDetails.entrySet()) {
                        if (!TextUtils.isEmpty(keyEntry.getKey())) {
                            if (IapFilterGoupsViewModel.PRODUCT_ID_SALES_BUNDLE.equals(keyEntry.getKey())) {
                                if (!ActivityTracker.hasPurchasedSalesBundle(IapSaleOffActivity.this)) {
                                    purchaseButton.setText(String.format(getString(R.string.filter_iap_purchase_for), keyEntry.getValue()));
                                }
                            }
                        }
                    }
                    loadingProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
