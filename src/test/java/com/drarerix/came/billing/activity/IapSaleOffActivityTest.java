package com.drarerix.came.billing.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.beauty.pref.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The sale-off page lists its filter groups, its buy button carries a word with no price, and the unpaid store refuses the bundle bought by a touch on it. */
@RunWith(RobolectricTestRunner.class)
public class IapSaleOffActivityTest {

    @Before
    public void forgetEarlierTestsTaps() {
        HostDevice.forgetTaps();
    }

    @Test
    public void pageListsItsGroupsAndTheStoreRefusesTheBundle() throws InterruptedException {
        IapSaleOffActivity activity = Robolectric.buildActivity(IapSaleOffActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rcv_iap_goods);
        View priceLoading = activity.findViewById(R.id.pb_price_loading);
        // The groups, then the product ids whose prices the store is asked for, load on a background task.
        for (int i = 0; i < 400 && (goods.getChildCount() == 0 || priceLoading.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(activity.getString(R.string.beauty_main_remold),
                goods.getChildAt(0).<TextView>findViewById(R.id.tv_goods_title).getText().toString());

        // the store gives no price: the button keeps its word
        assertEquals(activity.getString(R.string.remove_wrinkle_purchase), activity.<TextView>findViewById(R.id.ptv_purchase).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(activity.findViewById(R.id.ptv_purchase));

        assertEquals(activity.getString(R.string.purchasing_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityTracker.hasPurchasedSalesBundle(activity));
    }
}
