/*
 * Drives the settings screens through taps on their views. Switches and picture quality are stored
 * and shown again on reopening, and each row starts its own screen. Back reports whether the cache
 * was cleared, restore purchases shows a toast, and the rating and referral dialogs act. open and
 * tap idle the main looper for a second before each step, and forgetTaps runs before each test, so
 * the double-tap guard drops no tap.
 */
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
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting.ImageQualityActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util.SocialLinks;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.widget.SwitchView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.came.referral.ReferralDialog;
import com.drarerix.came.widget.PraiseFeedbackDialog;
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
import app.beauty.pref.SubscribePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * No application is configured here, so Robolectric builds the one named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /** Each test starts its own clock again, so a tap that an earlier test left in the double-tap guard is dropped. */
    @Before
    public void forgetEarlierTestsTaps() {
        HostDevice.forgetTaps();
        // Each test also gets its own event bus.
        HostDevice.freshEventBus();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through create, start and resume, so it is shown and ready for
        // taps.
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Taps on a new screen come well after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** A finger's tap where the control shows, well after the last one. */
    private static void tap(View control) {
        // Idling for a second also runs any delayed main-thread work due within it before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(control);
    }

    @Test
    public void switchesStoreTheirStateAndShowItOnReopening() {
        Context context = RuntimeEnvironment.getApplication();
        // Current states are read first, so the checks hold whatever earlier tests stored; each
        // tap flips one of them.
        boolean mirror = CameraSettingUtil.isMirrorOpened(context);
        boolean autoSave = CameraPreferences.isAutoSaveOpened(context);

        ActivitySetting setting = open(ActivitySetting.class);
        tap(setting.findViewById(R.id.switch_mirror));
        tap(setting.findViewById(R.id.switch_auto_save));

        assertEquals(!mirror, CameraSettingUtil.isMirrorOpened(context));
        assertEquals(!autoSave, CameraPreferences.isAutoSaveOpened(context));

        // A new screen reads the stored states back into its switches.
        ActivitySetting reopened = open(ActivitySetting.class);
        assertEquals(!mirror, ((SwitchView) reopened.findViewById(R.id.switch_mirror)).isOpen());
        assertEquals(!autoSave, ((SwitchView) reopened.findViewById(R.id.switch_auto_save)).isOpen());
    }

    @Test
    public void eachRowTappedWhereItShowsOpensItsOwnScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The subscription switch is on and no account is logged in, the state the row checks
        // below are written for; with no login, the account row opens the login screen.
        SubscribePrefs.setSubscribeSwitch(context, true);
        AccountModel.getInstance().logout();
        ActivitySetting setting = open(ActivitySetting.class);
        // the developer rows stay hidden from a user
        for (int row : new int[] {R.id.ll_pre_iap_switch, R.id.ll_pre_release_switch, R.id.ll_test_location,
                R.id.ll_test_home_duration, R.id.ll_test_ar_download, R.id.ll_test_print_faceInfos,
                R.id.rl_abtest_setting, R.id.fl_ar_environment, R.id.rl_consume, R.id.tv_test}) {
            // The row's resource name is the failure message, so a failing row is named.
            assertFalse(setting.getResources().getResourceEntryName(row), setting.findViewById(row).isShown());
        }

        tap(setting.findViewById(R.id.tv_image_resolution));
        assertEquals(ImageQualityActivitySetting.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting.findViewById(R.id.rl_account_info));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting.findViewById(R.id.ll_sub));
        assertEquals(SubscribeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting.findViewById(R.id.tv_help_feedback));
        // The help and referral rows start an intent whose to extra names the destination, so only
        // that extra is checked.
        assertEquals("help_feedback", shadowOf(setting).getNextStartedActivity().getStringExtra("to"));
        tap(setting.findViewById(R.id.tv_referral));
        assertEquals("referral", shadowOf(setting).getNextStartedActivity().getStringExtra("to"));
        tap(setting.findViewById(R.id.tv_rate_us));
        // Rate us starts an intent carrying the grade address from resources as its data.
        assertEquals(setting.getString(R.string.software_grade_url), shadowOf(setting).getNextStartedActivity().getDataString());
        tap(setting.findViewById(R.id.iv_follow_ins));
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The follow row opens the in-app web screen, with the Instagram address from SocialLinks
        // as its url extra.
        assertEquals(SocialLinks.getInstagramUrl(context), web.getStringExtra("url"));

        tap(setting.findViewById(R.id.tv_setting_about));
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertNotNull("nothing started", about);
        assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());
        // The about screen, built from the started intent, stays open and shows the version text.
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("v7.0.190", ((TextView) screen.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void pickedPictureQualityIsStoredMarkedAndShownOnTheSettingsPage() {
        Context context = RuntimeEnvironment.getApplication();
        ImageQualityActivitySetting quality = open(ImageQualityActivitySetting.class);
        // The higher row stores quality 2 and marks itself on the next opening.
        tap(quality.findViewById(R.id.rl_quality_higher));

        assertEquals(2, PictureSettings.getPictureQuality(context));
        ImageQualityActivitySetting reopened = open(ImageQualityActivitySetting.class);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_higher).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_normal).getVisibility());

        ActivitySetting setting = open(ActivitySetting.class);
        // The settings row then names the higher quality.
        assertEquals(setting.getString(R.string.setting_image_quality_higher),
                setting.<TextView>findViewById(R.id.tv_image_resolution).getText().toString());
    }

    @Test
    public void backReportsOkOnlyAfterTheCacheWasCleared() {
        ActivitySetting untouched = open(ActivitySetting.class);
        // Back without cleaning finishes with RESULT_CANCELED.
        tap(untouched.findViewById(R.id.ibtn_back));
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());

        ActivitySetting cleaned = open(ActivitySetting.class);
        tap(cleaned.findViewById(R.id.ll_clean_cache));
        // Cleaning shows 0KB as the cache size, and back then finishes with RESULT_OK.
        assertEquals("0KB", cleaned.<TextView>findViewById(R.id.tv_cache).getText().toString());
        tap(cleaned.findViewById(R.id.ibtn_back));
        assertTrue(cleaned.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cleaned).getResultCode());
    }

    @Test
    public void restoreFromTheUnpaidStoreSaysNothingToRestoreAlsoAfterTheSubscribePage() {
        ActivitySetting setting = open(ActivitySetting.class);
        String nothing = setting.getString(R.string.restore_purchases_null_tip);
        tap(setting.findViewById(R.id.tv_restore_purchases));
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());

        // The toast is reset so the second check sees a toast shown after the subscribe page was
        // created and destroyed, not the first one.
        ShadowToast.reset();
        Robolectric.buildActivity(SubscribeActivity.class).setup().pause().stop().destroy();
        tap(setting.findViewById(R.id.tv_restore_purchases));
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingReminderShowsOnTheSettingsPageAndItsRateButtonRatesAsTheRowDoes() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is set before the screen opens, so the reminder shows during its creation.
        SettingPrefs.setNeedShowPraiseDialog(context, true);
        ActivitySetting setting = open(ActivitySetting.class);
        Dialog praise = ShadowDialog.getLatestDialog();
        assertTrue(praise instanceof PraiseFeedbackDialog);
        assertTrue(praise.isShowing());

        // The rate button starts the same view intent as the rate row, clears the flag and
        // dismisses the reminder.
        tap(praise.findViewById(R.id.bt_rate));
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
        // Showing a dialog fragment is a posted transaction; idling the main looper commits it, so
        // the dialog exists before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(shown(root, setting.getString(R.string.referral_dialog_title)));
        // Tapping invite finishes the settings screen and starts the referral destination.
        tap(shown(root, setting.getString(R.string.referral_dialog_invite)));
        assertTrue(setting.isFinishing());
        assertEquals("referral", shadowOf(setting).getNextStartedActivity().getStringExtra("to"));
    }

    /** The shown text view with this text, or null. */
    private static View shown(View view, String text) {
        // Matches a text view that, with all its parents, is shown and whose text, of any
        // CharSequence type, equals the wanted string.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order; the loop condition doubles as the ViewGroup check,
        // so a leaf view runs no iterations, and the first match found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
