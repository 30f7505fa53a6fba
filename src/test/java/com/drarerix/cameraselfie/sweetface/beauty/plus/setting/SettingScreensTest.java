package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.about.ActivityAbout;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting.ImageQualityActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.widget.SwitchView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.came.referral.ReferralDialog;
import com.drarerix.came.widget.PraiseDialog2;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.renvozo.library.camera.util.CameraSettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.PictureSettings;
import app.beauty.pref.SettingPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /** Each test starts its own clock again, so a tap that an earlier test left in the double-tap guard is dropped. */
    @Before
    public void forgetEarlierTestsTaps() {
        HostDevice.forgetTaps();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Taps on a new screen come well after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void switchesStoreTheirStateAndShowItOnReopening() {
        Context context = RuntimeEnvironment.getApplication();
        boolean mirror = CameraSettingUtil.isMirrorOpened(context);
        boolean autoSave = CameraPreferences.isAutoSaveOpened(context);

        ActivitySetting setting = open(ActivitySetting.class);
        setting.findViewById(R.id.switch_mirror).performClick();
        setting.findViewById(R.id.switch_auto_save).performClick();

        assertEquals(!mirror, CameraSettingUtil.isMirrorOpened(context));
        assertEquals(!autoSave, CameraPreferences.isAutoSaveOpened(context));

        ActivitySetting reopened = open(ActivitySetting.class);
        assertEquals(!mirror, ((SwitchView) reopened.findViewById(R.id.switch_mirror)).isOpen());
        assertEquals(!autoSave, ((SwitchView) reopened.findViewById(R.id.switch_auto_save)).isOpen());
    }

    @Test
    public void aboutRowOpensTheAboutScreen() {
        ActivitySetting setting = open(ActivitySetting.class);
        setting.findViewById(R.id.tv_setting_about).performClick();

        Intent about = shadowOf(setting).getNextStartedActivity();
        assertNotNull("nothing started", about);
        assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("v7.0.190", ((TextView) screen.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void pickedPictureQualityIsStoredMarkedAndShownOnTheSettingsPage() {
        Context context = RuntimeEnvironment.getApplication();
        ImageQualityActivitySetting quality = open(ImageQualityActivitySetting.class);
        quality.findViewById(R.id.rl_quality_higher).performClick();

        assertEquals(2, PictureSettings.getPictureQuality(context));
        ImageQualityActivitySetting reopened = open(ImageQualityActivitySetting.class);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_higher).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_normal).getVisibility());

        ActivitySetting setting = open(ActivitySetting.class);
        assertEquals(setting.getString(R.string.setting_image_quality_higher),
                setting.<TextView>findViewById(R.id.tv_image_resolution).getText().toString());
    }

    @Test
    public void backReportsOkOnlyAfterTheCacheWasCleared() {
        ActivitySetting untouched = open(ActivitySetting.class);
        untouched.findViewById(R.id.ibtn_back).performClick();
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());

        ActivitySetting cleaned = open(ActivitySetting.class);
        cleaned.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("0KB", cleaned.<TextView>findViewById(R.id.tv_cache).getText().toString());
        cleaned.findViewById(R.id.ibtn_back).performClick();
        assertTrue(cleaned.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cleaned).getResultCode());
    }

    @Test
    public void restoreFromTheUnpaidStoreSaysNothingToRestoreAlsoAfterTheSubscribePage() {
        ActivitySetting setting = open(ActivitySetting.class);
        String nothing = setting.getString(R.string.restore_purchases_null_tip);
        setting.findViewById(R.id.tv_restore_purchases).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Robolectric.buildActivity(SubscribeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setting.findViewById(R.id.tv_restore_purchases).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureQualityAndHelpRowsOpenTheirPagesOnOneTapEach() {
        ActivitySetting setting = open(ActivitySetting.class);
        setting.findViewById(R.id.tv_image_resolution).performClick();
        assertEquals(ImageQualityActivitySetting.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setting.findViewById(R.id.tv_help_feedback).performClick();
        Intent help = shadowOf(setting).getNextStartedActivity();
        assertNotNull("help did not open", help);
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("help_feedback", help.getStringExtra("to"));
    }

    @Test
    public void ratingReminderShowsOnTheSettingsPageAndItsRateButtonRatesAsTheRowDoes() {
        Context context = RuntimeEnvironment.getApplication();
        SettingPrefs.setNeedShowPraiseDialog(context, true);
        ActivitySetting setting = open(ActivitySetting.class);
        Dialog praise = ShadowDialog.getLatestDialog();
        assertTrue(praise instanceof PraiseDialog2);
        assertTrue(praise.isShowing());

        praise.findViewById(R.id.bt_rate).performClick();
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(setting.getString(R.string.software_grade_url), rate.getDataString());
        assertFalse(SettingPrefs.isNeedShowPraiseDialog(context));
        assertFalse(praise.isShowing());
    }

    @Test
    public void referralDialogShowsItsTextAndInviteOpensTheReferralPage() {
        ActivitySetting setting = open(ActivitySetting.class);
        new ReferralDialog().show(setting.getSupportFragmentManager(), "referral");
        shadowOf(Looper.getMainLooper()).idle();

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(shown(root, setting.getString(R.string.referral_dialog_title)));
        shown(root, setting.getString(R.string.referral_dialog_invite)).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("referral", shadowOf(setting).getNextStartedActivity().getStringExtra("to"));
    }

    /** The shown text view with this text, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
