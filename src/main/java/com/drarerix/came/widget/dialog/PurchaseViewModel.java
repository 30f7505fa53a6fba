package com.drarerix.came.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * The store side of a purchase dialog for one product: its price, the purchase and its check with
 * the server, and restores. Results come back as LiveData; purchased is true only once the store
 * reports the product bought.
 */
public class PurchaseViewModel extends AndroidViewModel {

    final IabManager iabManager = IabManager.getInstance();
    final MutableLiveData<String> priceLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> restoreLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> purchasedLiveData = new MutableLiveData<>();
    String prefKey;
    boolean billingReady;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public PurchaseViewModel(@NonNull Application application) {
        super(application);
    }

    Context getContext() {
        return getApplication();
    }

    /** Binds the store to this product and asks for its price. */
    void init(String productId) {
        prefKey = productId;
        billingReady = true;
        iabManager.setPurchaseListener(new PurchaseCallback(this, productId));
        iabManager.queryInAppDetailsAsync(Collections.singletonList(productId));
    }

    void purchase(Activity activity) {
        activityRef = new WeakReference<>(activity);
        loadingLiveData.postValue(true);
        iabManager.launchInAppPurchase(activity, prefKey, 0);
    }

    void retryPurchase(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            purchase(activity);
        }
    }

    void restore(Activity activity) {
        activityRef = new WeakReference<>(activity);
        loadingLiveData.postValue(true);
        iabManager.restorePurchases(activity);
    }

    void restoreFromServer() {
        loadingLiveData.postValue(true);
        BillingManager.restore(new RestoreResultCallback(this));
    }

    /** Saves the store's purchases of the product and has the server confirm them. */
    void refreshPurchases() {
        loadingLiveData.postValue(false);
        BillingManager.savePurchasesForSku(prefKey, iabManager.getBillingClient(), "inapp");
        Activity activity = activityRef.get();
        if (activity != null) {
            BillingManager.checkPurchaseStatus(prefKey, new BillingErrorCallback(this, activity));
        }
    }

    void notifyPurchaseState(boolean purchased) {
        loadingLiveData.postValue(false);
        purchasedLiveData.postValue(purchased);
    }

    @Override
    protected void onCleared() {
        iabManager.setPurchaseListener(null);
        super.onCleared();
    }
}
