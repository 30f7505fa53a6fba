package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        BaseScript script = parse("mtcommand://sharePageInfo?handler=7&count=12&on=true&bad=x"
                + "&data=" + Uri.encode("{\"title\":\"Hi\"}") + "&tags=" + Uri.encode("[\"a\",\"b\"]")
                + "&link=" + Uri.encode("https://example.com/p#top"));

        assertEquals("7", script.getHandler());
        assertEquals(12, script.getIntParam("count"));
        assertEquals(0, script.getIntParam("bad"));
        assertTrue(script.getBooleanParam("on"));
        assertEquals("https://example.com/p#top", script.getParam("link"));

        HashMap<String, Object> params = script.getParamMap();
        assertEquals("Hi", ((Map<?, ?>) params.get("data")).get("title"));
        assertEquals(Arrays.asList("a", "b"), params.get("tags"));
        assertEquals("x", params.get("bad"));
        assertEquals("0", parse("mtcommand://getNetwork").getHandler());
    }

    @Test
    public void repeatedCommandWithinHalfASecondIsRapid() {
        assertFalse(MTCommandDispatcher.isRapidRepeat("tests5-key"));
        assertTrue(MTCommandDispatcher.isRapidRepeat("tests5-key"));
    }
}
