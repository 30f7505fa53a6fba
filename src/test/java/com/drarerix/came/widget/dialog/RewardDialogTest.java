package com.drarerix.came.widget.dialog;

import android.app.Activity;

import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The video tap asks the ad manager for a reward video; when none comes the callback hears that one was asked for. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    @Test
    public void videoTapWithoutAnAdReportsTheRequestAndUnlocksNothing() {
        List<String> calls = new ArrayList<>();
        RewardDialog dialog = new RewardDialog(Robolectric.buildActivity(Activity.class).setup().get());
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

        dialog.findViewById(R.id.rl_video).performClick();

        assertEquals(singletonList("requested"), calls);
        assertFalse(dialog.isShowing());
        assertFalse(FeatureFlags.getInstance().isFlagSet(39));
    }
}
