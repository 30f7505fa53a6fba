/*
 * Checks upload token fetching against a local mock web server. Each fetch builds an upload bean
 * pointing at the server root and waits for the callback, pumping the main looper. One response
 * may carry several tokens; the first is handed on and the spare serves the next upload with the
 * same key. The tests also cover the request's path, query and access-token header, and how an
 * error answer and a non-JSON body reach the callback. setUp starts the server and creates the
 * upload service; tearDown shuts the server down.
 */
package com.renvozo.mtuploader;

import android.app.Application;
import android.os.Looper;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Upload tokens come from the policy server (or the one the caller names); spare ones are kept for later uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenUtilTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Captures the callback's arguments; code stays null until the callback has run, which fetch
     * relies on.
     */
    private static class Result implements TokenUtil.TokenCallback {
        Integer code;
        String message;
        MtTokenBean token;

        @Override
        public void onTokenResult(int code, String message, MtTokenBean bean) {
            this.code = code;
            this.message = message;
            this.token = bean;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        Robolectric.buildService(MtUploadService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MtUploadBean upload(String key) {
        MtUploadBean bean = new MtUploadBean("1", "/sdcard/a.JPG", null);
        bean.setUploadKey(key);
        bean.setAccessToken("access");
        // The token request goes to the mock server's root URL.
        bean.setRequestTokenBean(new MtUploadRequestTokenBean(server.url("/").toString()));
        return bean;
    }

    private Result fetch(MtUploadBean bean) throws Exception {
        Result result = new Result();
        TokenUtil.fetchToken(RuntimeEnvironment.getApplication(), bean, bean.getRequestTokenBean(), result);
        // Polls for up to 500 rounds of 10 ms, about 5 s, running main-looper work each round so
        // that a callback posted there can arrive.
        for (int i = 0; i < 500 && result.code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static String token(MtTokenBean bean) {
        // Takes the first name in the token's order list and returns that item's token.
        return bean.getItem(bean.getOrder().get(0)).getToken();
    }

    @Test
    public void firstTokenIsHandedOnAndTheSpareOneServesTheNextUpload() throws Exception {
        // One answer holding two tokens, t1 and t2, each with its own order and a ttl of 600.
        server.enqueue(new MockResponse().setBody("[{\"order\":[\"qiniu\"],\"qiniu\":{\"token\":\"t1\"},\"ttl\":600},"
                + "{\"order\":[\"meitu\"],\"meitu\":{\"token\":\"t2\"},\"ttl\":600}]"));

        Result first = fetch(upload("app-a"));
        // Taken between the two fetches, so it is the first fetch's request.
        RecordedRequest request = server.takeRequest();
        // Same upload key, so this fetch must be served the spare t2 without a second request.
        Result second = fetch(upload("app-a"));

        // -1 is the code this callback gets together with a token.
        assertEquals(Integer.valueOf(-1), first.code);
        assertEquals("t1", token(first.token));
        assertEquals("t2", token(second.token));
        assertEquals(1, server.getRequestCount());
        assertEquals("access", request.getHeader("Access-Token"));
        assertEquals("app-a", request.getRequestUrl().queryParameter("app"));
        assertEquals("photo", request.getRequestUrl().queryParameter("type"));
        // The upload key becomes the app parameter, and the request goes to the upload policy
        // path.
        assertEquals("/upload/policy", request.getRequestUrl().encodedPath());
    }

    @Test
    public void errorAnswerGivesItsCodeAndABadBodyGivesBadResponse() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"err_code\":40011,\"err_msg\":\"app not allowed\"}"));
        // Each fetch under app-b sends its own request: the first gets an error object, and the
        // second gets a 502 with an HTML body that is not JSON.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>bad gateway</html>"));

        Result refused = fetch(upload("app-b"));
        Result broken = fetch(upload("app-b"));

        assertEquals(Integer.valueOf(40011), refused.code);
        assertEquals("app not allowed", refused.message);
        assertNull(refused.token);
        // A body that cannot be read as JSON gives the bad-response code and a message, not a
        // token.
        assertEquals(Integer.valueOf(TokenResponseHandler.CODE_BAD_RESPONSE), broken.code);
        assertNotNull(broken.message);
    }
}
