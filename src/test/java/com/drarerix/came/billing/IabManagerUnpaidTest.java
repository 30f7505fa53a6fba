/*
 * Drives the billing singleton against a test billing client whose purchase lists are set per
 * product type, "inapp" or "subs". It covers restoring, launching a purchase, querying owned
 * subscriptions and granting entitlements directly. A shared listener records onResult and
 * onStatus codes in order for the tests to compare, and the main looper is idled so posted
 * callbacks run first. Setup clears the enhance unlock and the wrinkle purchase flag, and teardown
 * empties both purchase lists before releasing the manager.
 */
package com.drarerix.came.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drarerix.came.billing.model.PurchasedItems;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store answers unpaid: nothing is restored, bought or subscribed unless a verified purchase says so. */
@RunWith(RobolectricTestRunner.class)
public class IabManagerUnpaidTest {

    /**
     * Used both as the product id sent to the store and as the unlock preference key.
     */
    private static final String ENHANCE = "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance";

    /**
     * Codes from onResult and onStatus, in call order; JUnit creates a new instance for each test,
     * so they start empty.
     */
    private final List<Integer> results = new ArrayList<>();
    private final List<Integer> statuses = new ArrayList<>();

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs the listener on the singleton; only onStatus and onResult record anything.
     */
    private IabManager manager() {
        IabManager manager = IabManager.getInstance();
        manager.setPurchaseListener(new IabManager.PurchaseListener() {
            @Override
            public void onProductsLoaded(int status, List<String> products) {
            }

            @Override
            public void onStatus(int status, int type) {
                statuses.add(status);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onResult(int result) {
                results.add(result);
            }

            @Override
            public void onDetailsLoaded(int result, Map<String, String> skuDetailsJson) {
            }
        });
        return manager;
    }

    /**
     * Runs pending main-looper tasks so billing callbacks arrive before the assertions.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        CameraPreferences.setUnlocked(ENHANCE, false);
        BeautyPreferences.setRemoveWrinklePurchase(context(), false);
    }

    @After
    public void tearDown() {
        // Both product types are emptied so a purchase seeded by one test is not seen by the next.
        BillingClient.setPurchasesForTest("inapp", Collections.<Purchase>emptyList());
        BillingClient.setPurchasesForTest("subs", Collections.<Purchase>emptyList());
        IabManager.getInstance().release();
    }

    @Test
    public void restoreFromAnUnpaidStoreUnlocksNothing() {
        IabManager manager = manager();
        manager.restorePurchases(context());
        idle();

        assertEquals(Collections.singletonList(IabManager.RESULT_NO_PRODUCTS), results);
        // Stays false while nothing is unlocked; the granting test shows it becomes true once skus
        // are granted.
        assertFalse(manager.isPurchaseRequired(context()));
        assertFalse(BeautyPreferences.hasWrinklePurchase(context()));
    }

    @Test
    public void storePurchaseWithoutTheStoreKeySignatureIsNotRestored() throws Exception {
        // The JSON marks sku_firm as purchased and acknowledged, but its signature does not verify
        // against the store key, so restore still reports no products.
        BillingClient.setPurchasesForTest("inapp", Collections.singletonList(new Purchase(
                "{\"productId\":\"sku_firm\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"acknowledged\":true}",
                "c2ln")));
        IabManager manager = manager();
        manager.restorePurchases(context());
        idle();

        assertEquals(Collections.singletonList(IabManager.RESULT_NO_PRODUCTS), results);
        // sku_firm is the sku that sets the wrinkle flag, as the granting test shows.
        assertFalse(BeautyPreferences.hasWrinklePurchase(context()));
    }

    @Test
    public void buyingFromAStoreThatSellsNothingFails() {
        IabManager manager = manager();
        // With nothing on sale, the launch reports RESULT_FAILED once through onStatus and nothing
        // is unlocked.
        manager.launchInAppPurchase(Robolectric.buildActivity(Activity.class).setup().get(), ENHANCE, 7);
        idle();

        assertEquals(Collections.singletonList(IabManager.RESULT_FAILED), statuses);
        assertFalse(CameraPreferences.isUnlocked(ENHANCE));
    }

    @Test
    public void ownedSubscriptionsOfAnUnpaidStoreAreNone() {
        final List<List<String>> subs = new ArrayList<>();
        // A one-element array lets the anonymous callback hand back the entry.
        final PurchaseEntity[] last = new PurchaseEntity[1];
        IabManager.getInstance().queryOwnedSubscriptions(new IabManager.SubscriptionQueryCallback() {
            @Override
            public void onSubscriptionsLoaded(List<String> inapp, List<String> subscriptions, PurchaseEntity entry) {
                subs.add(inapp);
                subs.add(subscriptions);
                last[0] = entry;
            }

            @Override
            public void onFailure(int status) {
            }
        });
        idle();

        // Exactly one callback ran, adding the two empty lists and a null entry.
        assertEquals(2, subs.size());
        assertTrue(subs.get(0).isEmpty());
        assertTrue(subs.get(1).isEmpty());
        assertNull(last[0]);
    }

    @Test
    public void grantingUnlocksOnlyTheSkusThatWereBought() {
        IabManager manager = IabManager.getInstance();

        // An unknown sku grants nothing, and the method returns false.
        assertFalse(manager.grantEntitlements(context(), new PurchasedItems(Collections.singletonList("not.a.sku"))));
        assertFalse(manager.isPurchaseRequired(context()));

        // With sku_firm and ENHANCE, it returns true and sets both the wrinkle flag and the
        // enhance unlock.
        assertTrue(manager.grantEntitlements(context(), new PurchasedItems(java.util.Arrays.asList("sku_firm", ENHANCE))));
        assertTrue(BeautyPreferences.hasWrinklePurchase(context()));
        assertTrue(CameraPreferences.isUnlocked(ENHANCE));
        assertTrue(manager.isPurchaseRequired(context()));
    }
}
