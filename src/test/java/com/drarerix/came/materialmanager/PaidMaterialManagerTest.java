/*
 * Sets the subscription expiry an hour in the past, then marks material 601 on the shared
 * PaidMaterialManager singleton. isUnlocked still refuses that id and a null material. The
 * singleton is cleared after each test so its marks do not carry over.
 */
package com.drarerix.came.materialmanager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beauty.pref.SubscribePrefs;

import static org.junit.Assert.assertFalse;

/** A session mark on a paid material gives nothing to a user whose subscription is not live. */
@RunWith(RobolectricTestRunner.class)
public class PaidMaterialManagerTest {

    private final PaidMaterialManager manager = PaidMaterialManager.getInstance();

    @After
    public void tearDown() {
        manager.clear();
    }

    @Test
    public void markCountsForNothingWithoutALiveSubscription() {
        // 3_600_000 ms is one hour before now.
        SubscribePrefs.setExpiryTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 3600_000L);
        manager.unlock(601);

        assertFalse(manager.isUnlocked(601));
        assertFalse(manager.isUnlocked((com.renvozo.template.bean.ArMaterial) null));
    }
}
