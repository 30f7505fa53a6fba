package com.drarerix.came.billing.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The skus the store reports as bought; an entitlement is granted only for a sku found here.
 */
public class PurchasedItems {

    private final List<String> skus;

    public PurchasedItems(List<String> skus) {
        this.skus = skus == null ? new ArrayList<>() : new ArrayList<>(skus);
    }

    public boolean matches(String sku) {
        return sku != null && skus.contains(sku);
    }

    public List<String> getSkus() {
        return skus;
    }
}
