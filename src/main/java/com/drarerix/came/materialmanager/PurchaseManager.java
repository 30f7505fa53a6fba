/*
 * Answers whether a paid material number has been bought and what its store price is. A number is
 * looked up first among AR paid infos and then among filter groups. Prices arrive from the billing
 * client asynchronously, so getPrice returns null at first and fills a cache that later calls
 * read.
 */
package com.drarerix.came.materialmanager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.billing.IabManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Purchase state and store price of paid materials by number: an AR paid info or a filter group
 * whose paid state is 2 has been bought (IabManager sets it when the store reports the purchase).
 */
public class PurchaseManager {

    private static final int PAID_STATE_PURCHASED = 2;
    private static volatile PurchaseManager instance;

    /**
     * Keyed by store product id. It is concurrent because the billing callback writes it while
     * getPrice reads it.
     */
    private final Map<String, String> prices = new ConcurrentHashMap<>();

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    public boolean isPurchased(int number) {
        ArMaterialPaidInfo info = CameraArMaterialManager.getInstance(BaseApplication.getApplication()).getPaidInfo(number);
        // An AR paid info with this number decides first; the filter groups are checked only when
        // there is no such info or it is not bought.
        if (info != null && info.getIsPaid() == PAID_STATE_PURCHASED) {
            return true;
        }
        FilterGroup group = EffectManager.getInstance(BaseApplication.getApplication()).getFilterGroup(number);
        return group != null && group.getIsPaid() == PAID_STATE_PURCHASED;
    }

    /** The store's price of the material's product, or null until the store has told it. */
    public String getPrice(int number) {
        String productId = getProductId(number);
        if (productId == null) {
            return null;
        }
        String price = prices.get(productId);
        // Every call that finds no cached price starts another query, so repeated calls before the
        // reply send repeated requests. The current call still returns null.
        if (price == null) {
            queryPrice(productId);
        }
        return price;
    }

    private String getProductId(int number) {
        ArMaterialPaidInfo info = CameraArMaterialManager.getInstance(BaseApplication.getApplication()).getPaidInfo(number);
        if (info != null) {
            return info.getGoodsId();
        }
        FilterGroup group = EffectManager.getInstance(BaseApplication.getApplication()).getFilterGroup(number);
        return group == null ? null : group.getPaidInfo();
    }

    private void queryPrice(String productId) {
        BillingClient client = IabManager.getInstance().getBillingClient();
        // Without a billing client no query is sent, and the price stays null until a later call
        // finds a client.
        if (client == null) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType("inapp").build();
        // Each returned detail is stored under its own sku, so a reply fills in the price for that
        // product id.
        client.querySkuDetailsAsync(params, (result, details) -> {
            if (details != null) {
                for (SkuDetails detail : details) {
                    prices.put(detail.getSku(), detail.getPrice());
                }
            }
        });
    }
}
