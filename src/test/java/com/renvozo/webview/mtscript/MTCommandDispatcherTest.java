package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowJsPromptResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page calls the app through mtcommand:// links: each command names its script and carries its parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTCommandDispatcherTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private BaseScript parse(String url) {
        return MTCommandDispatcher.parseCommand(activity, null, Uri.parse(url));
    }

    @Test
    public void commandHostPicksItsScriptWhateverTheCase() {
        // Host names match regardless of case, so LOCALSTORAGESET still finds the storage script.
        assertTrue(parse("mtcommand://getNetwork?handler=3") instanceof GetNetworkScript);
        assertTrue(parse("mtcommand://LOCALSTORAGESET?key=a") instanceof MTCommandStorageScript);
        assertTrue(parse("mtcommand://link?url=x") instanceof MTCommandOpenWebViewScript);
        assertTrue(parse("mtcommand://closeWebview") instanceof CloseWebviewScript);
        assertNull(parse("mtcommand://noSuchCommand"));
        assertNull(parse("https://example.com/getNetwork"));
        assertTrue(MTCommandDispatcher.isMtCommandUrl("mtcommand://link"));
        assertFalse(MTCommandDispatcher.isMtCommandUrl("http://link"));
    }

    @Test
    public void parametersAreReadAsJsonObjectsListsNumbersAndFlags() {
        // The JSON values and the link are percent-encoded so that their braces, quotes and '#'
        // stay inside one parameter instead of breaking up the query.
        BaseScript script = parse("mtcommand://sharePageInfo?handler=7&count=12&on=true&bad=x"
                + "&data=" + Uri.encode("{\"title\":\"Hi\"}") + "&tags=" + Uri.encode("[\"a\",\"b\"]")
                + "&link=" + Uri.encode("https://example.com/p#top"));

        assertEquals("7", script.getHandler());
        assertEquals(12, script.getIntParam("count"));
        // A non-numeric value reads as 0 through getIntParam, while the parameter map still holds
        // the raw string "x".
        assertEquals(0, script.getIntParam("bad"));
        assertTrue(script.getBooleanParam("on"));
        assertEquals("https://example.com/p#top", script.getParam("link"));

        HashMap<String, Object> params = script.getParamMap();
        // In the map, a JSON object value arrives as a Map and a JSON array arrives as a List.
        assertEquals("Hi", ((Map<?, ?>) params.get("data")).get("title"));
        assertEquals(Arrays.asList("a", "b"), params.get("tags"));
        assertEquals("x", params.get("bad"));
        // With no handler parameter, the handler reads as "0".
        assertEquals("0", parse("mtcommand://getNetwork").getHandler());
    }

    @Test
    public void repeatedCommandWithinHalfASecondIsRapid() {
        // The first call for a key is not a repeat, but an immediate second call with the same key
        // is.
        assertFalse(MTCommandDispatcher.isRapidRepeat("tests5-key"));
        assertTrue(MTCommandDispatcher.isRapidRepeat("tests5-key"));
    }

    @Test
    public void drawImageGivesThePageAPictureWithTheSourceDrawnIn() throws Exception {
        // The test application is registered with BaseApplication before the web view is built.
        BaseApplication.setApplication(activity.getApplication());
        File source = new File(activity.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CommonWebView page = new CommonWebView(activity);
        page.loadUrl("https://m.photo-app.example/h5/index.html");
        // The test takes the wrapper's first child to be the inner WebView.
        WebView view = (WebView) page.getChildAt(0);

        // This acts as the page navigating to the command URL. The app answers by loading a script
        // URL, which is read back as the last loaded URL.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://drawImage?handler=3");
        String ask = shadowOf(view).getLastLoadedUrl();
        String params = "{\"width\":40,\"height\":40,\"data\":[{\"url\":\"" + source + "\",\"sx\":0,\"sy\":0,"
                + "\"swidth\":40,\"sheight\":40,\"dx\":0,\"dy\":0,\"dwidth\":40,\"dheight\":40}]}";
        // The text from "MTJs:" up to the next "'," is the prompt message that the app's script
        // would pass. Sending it with params as the prompt value plays the page's reply. The
        // params draw the whole 40x40 source at the same position on a 40x40 canvas.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, null, ask.substring(ask.indexOf("MTJs:"), ask.indexOf("',")),
                params, ShadowJsPromptResult.newInstance());
        String reply = "";
        // This polls up to 200 times, running queued main-thread work and sleeping 20 ms each
        // time, so it waits about 4 seconds at most for a reply containing "img:".
        for (int i = 0; i < 200 && !reply.contains("img:"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply = shadowOf(view).getLastLoadedUrl();
            Thread.sleep(20);
        }

        // The saved image's path sits between "img:'", which is 5 characters long (hence +5), and
        // "'}".
        String path = reply.substring(reply.indexOf("img:'") + 5, reply.indexOf("'}"));
        int pixel = BitmapFactory.decodeFile(path).getPixel(20, 20);
        // The centre pixel is checked against thresholds rather than exact red, which leaves room
        // for encoding loss.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
