package com.drarerix.came.billing.model;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The skus the store reports as bought; an entitlement is granted only for a sku found here.
 */
public class PurchasedItems {

    private final List<String> skus;

    /** The skus, or the store's purchases, whose skus are taken. */
    public PurchasedItems(List<?> items) {
        this.skus = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Purchase) {
                    skus.add(((Purchase) item).getSku());
                } else if (item != null) {
                    skus.add(item.toString());
                }
            }
        }
    }

    public boolean matches(String sku) {
        return sku != null && skus.contains(sku);
    }

    public List<String> getSkus() {
        return skus;
    }
}
