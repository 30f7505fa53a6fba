/*
 * Walks the account flow that starts in settings, with taps sent through Finger so each touch
 * reaches the window on top. Helpers tap a control after a one-second idle, build the activity the
 * last tap started, and sign in by handing the account web page's client an mtcommand URL that
 * carries login JSON. The main test checks the provider buttons, a cancelled Google sign-in,
 * e-mail sign-in, saving a profile, the birthday picker and log out, reading the settings name
 * after each pause and resume. The second test sends the page two module download commands and
 * waits until the second download starts. signInFromSettings is public and static, so it can be
 * called from outside this class.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From settings: the provider buttons name Google and Facebook, Google answers not signed in, the sign-in page signs an e-mail in, the profile saves a nickname and birthday, log out signs out. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void freshEventBus() {
        HostDevice.freshEventBus();
    }

    /** A finger's tap where the control shows, well after the last one. */
    private static void tap(View control) {
        // The second of idling lets work posted by the previous tap, such as an activity start,
        // run before the next touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(control);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the latest recorded start and builds that activity; each intent can be taken only
        // once, so this must follow the tap that started it.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Keeps the login screen's last result. */
    public static class LoginResults {
        /**
         * Null until the first LoginResultEvent arrives; each later event replaces it.
         */
        AccountLoginActivity.LoginResultEvent last;

        @Subscribe
        public void onLoginResult(AccountLoginActivity.LoginResultEvent event) {
            last = event;
        }
    }

    /** Log in on the login screen: the account page's form signs "Zoe@Mail.example" in, both screens close and the profile loads. */
    private static void signInWithEmail(AccountLoginActivity login) throws InterruptedException {
        tap(login, R.id.mTvLoginIn);
        AccountSdkWebViewActivity page = open(login, AccountSdkWebViewActivity.class);
        // The web view is taken as the first child of the first fragment's root view, so this
        // depends on that page's layout.
        WebView view = (WebView) ((ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        // what the page's form sends for "Zoe@Mail.example" and a password
        String data = "{\"access_token\":\"email:zoe@mail.example\",\"expires_at\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"platform\":\"\",\"user\":{\"screen_name\":\"zoe\",\"email\":\"zoe@mail.example\"}}";
        // Calls the client's URL hook directly, as a navigation from the page would; the JSON is
        // URL-encoded so its quotes and braces survive in the query.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://accountLoginConnect?type=1&data=" + Uri.encode(data));
        // A successful login closes both the account page and the login screen.
        assertTrue(page.isFinishing() && login.isFinishing());
        // The profile loads asynchronously, so Await.until waits until the model holds data marked
        // registered.
        Await.until("the new account's profile", () -> AccountModel.getInstance().accountData != null
                && AccountModel.getInstance().accountData.isRegistered());
    }

    /** Signed in from settings → account → log in, with the server stand-in answering. */
    public static void signInFromSettings() throws Exception {
        // AppServer.start runs the server that answers the app's requests during the flow.
        AppServer.start();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        tap(setting, R.id.rl_account_info);
        signInWithEmail(open(setting, AccountLoginActivity.class));
    }

    @Test
    public void emailSignInFromSettingsThenProfileSavedAndLogOut() throws Exception {
        AppServer.start();
        HostDevice.forgetTaps();
        // checkActivities(true) makes starting an activity the manifest does not declare fail the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Signed out first, so the account row opens the login screen rather than the profile.
        AccountModel.getInstance().logout();
        // The controller is kept so pause and resume can be driven later to make settings refresh
        // the name.
        ActivityController<ActivitySetting> settings = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting setting = settings.get();
        // The same TextView is read after each resume below.
        TextView name = setting.findViewById(R.id.tv_user_name);

        tap(setting, R.id.rl_account_info);
        AccountLoginActivity login = open(setting, AccountLoginActivity.class);
        // each provider's button names it
        assertTrue(login.<TextView>findViewById(R.id.mTvStartWithGoogle).getText().toString().contains("GOOGLE"));
        assertTrue(login.<TextView>findViewById(R.id.mTvStartWithFacebook).getText().toString().contains("FACEBOOK"));
        // the platform sign-in screen answers not signed in
        tap(login, R.id.mLlGoogleLogin);
        // The Google sign-in hub finishes at once here; the test then hands the login screen
        // RESULT_CANCELED, which must show login_error and leave the user signed out.
        Intent google = shadowOf(login).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SignInHubActivity.class, google).setup().get().isFinishing());
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountModel.getInstance().isLoggedIn());
        // sign-up opens the account page as log-in does
        tap(login, R.id.mTvSignUp);
        // Taking this intent also consumes it, so the open inside signInWithEmail gets the start
        // from its own log-in tap.
        assertEquals(AccountSdkWebViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginResults results = new LoginResults();
        // Registered before signing in, so the result event posted by the login screen reaches it.
        EventBus.getDefault().register(results);
        signInWithEmail(login);
        assertTrue(results.last.isLoggedIn());
        // Pausing and resuming settings makes it read the account again; it shows "zoe", the
        // screen_name in the login data.
        settings.pause().resume();
        assertEquals("zoe", name.getText().toString());

        tap(setting, R.id.rl_account_info);
        AccountInfoActivity info = open(setting, AccountInfoActivity.class);
        info.<EditText>findViewById(R.id.mTvNickName).setText("Zoey");
        tap(info, R.id.mRlBirthDay);
        // Submits the date dialog as it opens.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Select_Date_Submit));
        tap(info, R.id.mIvFinish);
        // Saving is asynchronous; the profile finishes once the save is done.
        Await.until("the saved profile", info::isFinishing);
        assertEquals("Zoey", AccountModel.getInstance().accountData.getUser().getScreenName());
        settings.pause().resume();
        assertEquals("Zoey", name.getText().toString());

        // the picker opens on the saved birthday
        tap(setting, R.id.rl_account_info);
        info = open(setting, AccountInfoActivity.class);
        // The stored date uses dashes and the screen slashes, so "1990-05-07" would show as
        // "1990/05/07".
        String birthday = AccountModel.getInstance().accountData.getUser().getBirthDate().replace('-', '/');
        assertEquals(birthday, info.<TextView>findViewById(R.id.mTvBirthDay).getText().toString());
        tap(info, R.id.mRlBirthDay);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Select_Date_Submit));
        // Submitting the picker unchanged keeps the same text, which shows it opened on the saved
        // date.
        assertEquals(birthday, info.<TextView>findViewById(R.id.mTvBirthDay).getText().toString());

        tap(info, R.id.mRlLogout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_btn_ok));
        assertFalse(AccountModel.getInstance().isLoggedIn());
        settings.pause().resume();
        // Once signed out, settings hides its edit profile label after a resume.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_edit_profile).getVisibility());
    }

    /** The account page asks for an offline module whose zip carries no valid signature: that download ends, so the page's next module download starts. */
    @Test
    public void moduleDownloadThatFailsItsSignatureCheckLetsTheNextOneStart() throws Exception {
        // start returns the server's base URL, from which the two zip URLs are built.
        String server = AppServer.start();
        HostDevice.forgetTaps();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        tap(setting, R.id.rl_account_info);
        AccountLoginActivity login = open(setting, AccountLoginActivity.class);
        tap(login, R.id.mTvLoginIn);
        AccountSdkWebViewActivity page = open(login, AccountSdkWebViewActivity.class);
        WebView view = (WebView) ((ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        // The second module's folder under webH5/Download exists only once its download has
        // started.
        File next = new File(page.getExternalFilesDir(null), "webH5/Download/second");

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://downloadmodule?module=first&url=" + Uri.encode(server + "/zip/push.zip"));
        // the page asks for the next module until its download starts
        Await.until("the next module's download", () -> {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://downloadmodule?module=second&url=" + Uri.encode(server + "/zip/ai.zip"));
            // Await.until re-runs this lambda, so the second request is sent again on every check
            // until the folder appears.
            return next.isDirectory();
        });
    }
}
