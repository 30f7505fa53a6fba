/*
 * Builds mosaic entities through a helper, with the subscription expired and the goods not
 * unlocked. It checks isLocked on a paid mosaic, a free one and the default entity, then checks
 * again after markPurchased.
 */
package com.drarerix.came.beautymain.viewmodel;

import android.app.Application;
import android.content.Context;

import com.drarerix.came.beautymain.data.MosaicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A paid mosaic stays locked for a user who neither bought it nor subscribes; buying unlocks that one alone. */
@RunWith(RobolectricTestRunner.class)
public class MosaicViewModelTest {

    private static MosaicEntity mosaic(String id, int isPaid, String goodsId) {
        // The id fills both the first and third arguments; only isPaid and goodsId change between
        // calls.
        return new MosaicEntity(id, 1, id, null, 1, 1, null, null, 0, isPaid, goodsId, null);
    }

    @Test
    public void paidMosaicUnlocksOnlyOnceItsGoodsAreBought() {
        Context context = RuntimeEnvironment.getApplication();
        // An expiry 3,600,000 ms (one hour) before now makes the user a non-subscriber.
        SubscribePrefs.setExpiryTime(context, System.currentTimeMillis() - 3600_000L);
        // The goods start out not bought.
        CameraPreferences.setUnlocked("mosaic.goods.3", false);
        MosaicViewModel viewModel = new MosaicViewModel((Application) context);
        MosaicEntity paid = mosaic("m3", 1, "mosaic.goods.3");

        assertTrue(viewModel.isLocked(paid));
        assertFalse(viewModel.isLocked(mosaic("m1", 0, null)));
        assertFalse(viewModel.isLocked(viewModel.getDefaultEntity()));

        viewModel.markPurchased(paid);
        assertFalse(viewModel.isLocked(paid));
        // A paid mosaic with different goods stays locked, so unlocking is per goods id.
        assertTrue(viewModel.isLocked(mosaic("m4", 1, "mosaic.goods.4")));
    }
}
