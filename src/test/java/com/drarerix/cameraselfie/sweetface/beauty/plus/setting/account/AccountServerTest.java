/*
 * Signs in through AppServer by posting an e-mail form to the SDK's access-token path and passing
 * the answer's "response" object to the SDK's login-success handler, then uploads a profile and
 * loads it back through AccountModel. The model answers through callbacks, so results go into
 * one-element arrays and the test waits on them with Await.until. The upload must finish before
 * the load starts, so the loaded data carries the nickname just sent.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;
import android.app.Application;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLoginSuccessUtil;
import com.renvozo.library.account.util.ApiRequestUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

    /**
     * One-element arrays let the anonymous callbacks write results the test then reads; the fields
     * are final but their elements are not.
     */
    private final AccountData[] loaded = new AccountData[1];
    private final boolean[] updated = new boolean[1];

    /** The e-mail sign-in as the login screen sends it; the SDK keeps the token of its answer. */
    private static void signIn(Activity activity, String form) throws Exception {
        // The URL is the SDK's API host followed by its access-token path.
        HttpURLConnection connection = (HttpURLConnection) new URL(AccountSdk.getApiHost() + ApiRequestUtils.oauthAccessTokenPath).openConnection();
        // setDoOutput makes the connection send a body, which HttpURLConnection sends as a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The form is already URL-encoded, as "%40" for "@" in the caller's address.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; an error status throws here and fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Only the answer's "response" object goes to the handler; getJSONObject throws if
            // that key is missing.
            AccountSdkLoginSuccessUtil.handleLoginSuccess(activity, 0, "email",
                    answer.getJSONObject("response").toString(), AccountSdkLoginSuccessUtil.RESULT_LOGIN);
        }
    }

    @Test
    public void aSignedInAccountsProfileIsCreatedAndLoadedBack() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(Robolectric.buildActivity(Activity.class).setup().get(), "email=mia%40mail.example&password=secret1");
        assertTrue(AccountSdk.isLogin());

        AccountProfile profile = new AccountProfile();
        profile.setNickname("Mia");
        profile.setGender(2);
        AccountModel.getInstance().updateAccountInfo(app, profile, new AccountContract.AccountModel.AccountBeanCallback() {
            @Override
            public void onUpdateSuccess(AccountProfile accountProfile) {
                // onError records nothing, so on a failed upload the flag stays false and the wait
                // below never sees it set.
                updated[0] = true;
            }

            @Override
            public void onError(int errorType, String message) {
            }
        });
        // Waiting here keeps the load below from starting before the upload has been stored.
        Await.until("the profile upload", () -> updated[0]);
        AccountModel.getInstance().loadAccountInfo(app, new AccountContract.AccountModel.AccountInfoCallback() {
            @Override
            public void onAccountLoaded(AccountData data) {
                loaded[0] = data;
            }

            @Override
            public void onError(int errorType, String message) {
            }
        });
        Await.until("the stored profile", () -> loaded[0] != null);
        assertTrue(loaded[0].isRegistered());
        // The nickname set before the upload comes back as the screen name, "Mia".
        assertEquals("Mia", loaded[0].getUser().getScreenName());
    }
}
