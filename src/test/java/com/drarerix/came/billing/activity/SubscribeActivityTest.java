package com.drarerix.came.billing.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;

import com.drarerix.came.billing.SubUserType;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.beauty.pref.SubscribePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The subscribe page opens for an unpaid user, and a plan the store has no price for is not bought. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Test
    public void pageOpensForAnUnpaidUserAndBuysNothingWithoutPrices() {
        ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeViewModel viewModel = ViewModelProviders.of(activity).get(SubscribeViewModel.class);

        assertFalse(activity.isFinishing());
        assertFalse(SubscribePrefs.isNotExpired());
        assertNotEquals(SubUserType.USER_TYPE_SUBSCRIBER, viewModel.getUserTypeData().getValue());
        assertNotEquals(Boolean.TRUE, viewModel.getSubscribedData().getValue());

        activity.findViewById(R.id.rrl_yearly).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(viewModel.isPurchasing());
        assertEquals(activity.getString(R.string.sub_failed_to_purchase), viewModel.getMessageData().getValue());
        assertFalse(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();
    }
}
