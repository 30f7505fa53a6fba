/*
 * Drives RewardDialog inside a Robolectric activity through its two buttons. open() builds and
 * shows a fresh dialog for reward type 39, with a callback that appends one word per callback
 * method to a shared list, so the test reads the calls in the order they happened. Either tap
 * dismisses the dialog, which is why the cancel check needs a new dialog from open().
 */
package com.drarerix.came.widget.dialog;

import android.app.Activity;

import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The video tap asks the ad manager for a reward video; when none comes the callback hears that one was asked for; cancel closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    @Test
    public void videoTapWithoutAnAdReportsTheRequestAndUnlocksNothingAndCancelTapCloses() {
        List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialog dialog = open(activity, calls);

        // With no reward video available, the tap must report only the request. The rewarded
        // callback stays silent, the dialog closes, and the flag for the same type number stays
        // unset.
        Finger.tap(dialog.findViewById(R.id.rl_video));

        assertEquals(singletonList("requested"), calls);
        assertFalse(dialog.isShowing());
        assertFalse(FeatureFlags.getInstance().isFlagSet(39));

        // Clearing the list makes the second check see only the cancel tap's own call.
        calls.clear();
        dialog = open(activity, calls);
        Finger.tap(dialog.findViewById(R.id.tv_cancel));
        assertEquals(singletonList("cancelled"), calls);
        assertFalse(dialog.isShowing());
    }

    private static RewardDialog open(Activity activity, List<String> calls) {
        RewardDialog dialog = new RewardDialog(activity);
        dialog.setRewardType(39);
        dialog.setCallback(new RewardDialog.RewardCallback() {
            @Override
            public void onRewardedCompleted() {
                calls.add("rewarded");
            }

            @Override
            public void onCancelled() {
                calls.add("cancelled");
            }

            @Override
            public void onVideoRequested() {
                calls.add("requested");
            }
        });
        dialog.show();
        return dialog;
    }
}
