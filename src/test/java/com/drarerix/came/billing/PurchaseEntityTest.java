/*
 * Checks that PurchaseEntity reads a receipt's JSON for the product id, token and purchase time,
 * keeping the given type as is. It also checks that PurchasedItems matches a sku only when it is
 * in the list it was built from.
 */
package com.drarerix.came.billing;

import com.drarerix.came.billing.model.PurchasedItems;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A store receipt becomes the purchase the app keeps, and only a bought sku is granted. */
public class PurchaseEntityTest {

    @Test
    public void receiptGivesTheSkuTokenAndTimeOfThePurchase() throws Exception {
        String receipt = "{\"productId\":\"filter.pack\",\"purchaseToken\":\"tok-1\",\"purchaseTime\":1700000000000}";
        PurchaseEntity purchase = new PurchaseEntity("inapp", receipt, "sig");

        assertEquals("filter.pack", purchase.getProductId());
        assertEquals("tok-1", purchase.getPurchaseToken());
        assertEquals(1700000000000L, purchase.getPurchaseTime());
        assertEquals("inapp", purchase.getType());
        // A receipt that keeps its token under "token" rather than "purchaseToken" still yields
        // that token through getAccessToken.
        assertEquals("tok-2", new PurchaseEntity("subs", "{\"productId\":\"vip\",\"token\":\"tok-2\"}", "s").getAccessToken());
    }

    @Test
    public void onlyASkuTheStoreReportsAsBoughtIsGranted() {
        PurchasedItems bought = new PurchasedItems(Arrays.asList("filter.pack"));

        assertTrue(bought.matches("filter.pack"));
        assertFalse(bought.matches("vip.month"));
        assertFalse(bought.matches(null));
        // A PurchasedItems built from a null list matches nothing rather than failing.
        assertFalse(new PurchasedItems(null).matches("filter.pack"));
    }
}
