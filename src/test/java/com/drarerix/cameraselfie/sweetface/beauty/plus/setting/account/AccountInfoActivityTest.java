/*
 * Drives the account profile screen under Robolectric in three tests. The first stores a login
 * token and server profile data, opens settings, follows the account row to the profile, checks
 * how the birthday shows, then confirms log out through its dialog. The second opens the region
 * picker from the profile and rebuilds it, as a turn of the phone would, before checking the
 * country list. The third calls the decimal formatter directly.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.beauty.pref.AccountConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile of a signed-in account shows its birthday, and log out, once confirmed, signs out. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Before
    public void freshEventBus() {
        HostDevice.freshEventBus();
        HostDevice.forgetTaps();
    }

    @Test
    public void profileShowsTheBirthdayAndConfirmedLogoutSignsOut() {
        // Starts with no account, so the signed-in state below can only come from the token and
        // server data saved next.
        AccountModel.getInstance().clearAccount();
        AccountModel.getInstance().isLoggedIn(); // the app has read the sign-in state before one signs in
        AccountSdkLoginConnectBean login = new AccountSdkLoginConnectBean();
        login.setAccess_token("token-ann");
        // The token is saved under the SDK's client id, which is where the SDK keeps its login.
        AccountTokenStorage.saveLoginInfo(login, AccountSdk.getClientId());
        // The data names a registered user whose birth_date "1990-05-07" the profile shows with
        // slashes, as "1990/05/07", checked below.
        AccountConfig.setServerData(RuntimeEnvironment.getApplication(),
                "{\"registered\":true,\"user\":{\"screen_name\":\"ann\",\"birth_date\":\"1990-05-07\"}}");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Idling the main looper for a second runs work posted during setup, so settings reflects
        // the saved login before its row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        setting.findViewById(R.id.rl_account_info).performClick();
        // Robolectric records started activities without launching them, so the profile is built
        // from the intent the row's click started.
        Intent profile = shadowOf(setting).getNextStartedActivity();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, profile).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1990/05/07", info.<TextView>findViewById(R.id.mTvBirthDay).getText().toString());

        info.findViewById(R.id.mRlLogout).performClick();
        // Log out first shows a dialog; signing out and finishing the profile happen only through
        // its OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_btn_ok).performClick();

        assertFalse(AccountModel.getInstance().isLoggedIn());
        assertTrue(info.isFinishing());
    }

    @Test
    public void regionPickerStillListsTheCountriesAfterThePhoneTurns() {
        // Built with no intent, unlike the profile in the first test.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.mRlRegion).performClick();
        ActivityController<AccountSdkChooseCityActivity> picker = Robolectric.buildActivity(
                AccountSdkChooseCityActivity.class, shadowOf(info).getNextStartedActivity()).setup();

        // recreate destroys and rebuilds the picker, so the list read below belongs to the rebuilt
        // instance.
        picker.recreate();

        ListView countries = picker.get().findViewById(R.id.city_select_lv);
        // The null check comes first, so a missing list fails the assertion instead of throwing.
        assertTrue(countries != null && countries.isShown() && countries.getCount() > 0);
    }

    @Test
    public void aValueFormattedToTwoDecimalsKeepsItsFraction() {
        // 3.14159 kept to two decimals gives "3.14".
        assertEquals("3.14", AccountInfoActivity.formatDecimal(3.14159, 2));
    }
}
