/*
 * Opens SubscribeActivity through Robolectric and reads the activity-scoped SubscribeViewModel to
 * see the page's state while the plan rows, restore and back are tapped. Because no subscription
 * is live and the store gives no prices, a plan tap leaves no purchase running, shows the failure
 * message and sets no OK result.
 */
package com.drarerix.came.billing.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;

import com.drarerix.came.billing.SubUserType;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.beauty.pref.SubscribePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscribe page opens for an unpaid user; its plans, restore and back are reached by touch, and a plan the store has no price for is not bought. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Test
    public void pageOpensForAnUnpaidUserAndBuysNothingWithoutPrices() {
        ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity activity = controller.get();
        // Runs the work that creation posted to the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProviders scoped to the activity returns the same instance that the activity
        // uses.
        SubscribeViewModel viewModel = ViewModelProviders.of(activity).get(SubscribeViewModel.class);

        assertFalse(activity.isFinishing());
        assertFalse(SubscribePrefs.isNotExpired());
        assertNotEquals(SubUserType.USER_TYPE_SUBSCRIBER, viewModel.getUserTypeData().getValue());
        assertNotEquals(Boolean.TRUE, viewModel.getSubscribedData().getValue());

        Finger.tap(activity.findViewById(R.id.rrl_monthly));
        // Monthly is plan 1 and yearly is plan 2.
        assertEquals(1, viewModel.getSelectedPlan());
        Finger.tap(activity.findViewById(R.id.rrl_yearly));
        assertEquals(2, viewModel.getSelectedPlan());

        assertFalse(viewModel.isPurchasing());
        // The failure message is the one left by the yearly tap.
        assertEquals(activity.getString(R.string.sub_failed_to_purchase), viewModel.getMessageData().getValue());
        assertFalse(activity.isFinishing());
        // The page does not report a successful purchase to its caller.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Finger.tap(activity.findViewById(R.id.tv_restore));
        // With nothing bought, restore shows its "nothing to restore" tip.
        assertEquals(activity.getString(R.string.restore_purchases_null_tip), viewModel.getMessageData().getValue());
        Finger.tap(activity.findViewById(R.id.ibtn_back));
        assertTrue(activity.isFinishing());
        // Drives the activity through to destroy so its lifecycle ends within the test.
        controller.pause().stop().destroy();
    }
}
