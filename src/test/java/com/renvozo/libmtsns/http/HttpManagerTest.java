/*
 * Checks that HttpManager runs each Payload of a batch in order against a local server and reports
 * to an SnsHttpCallback. A run that succeeds is heard as start, one response per request and
 * finish; a failing status is heard as start and then the error.
 */
package com.renvozo.libmtsns.http;

import android.app.Application;

import com.renvozo.libmtsns.model.Payload;
import com.renvozo.libmtsns.net.params.SnsHttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/** The share SDK's http client runs a batch of requests in order and reports each to the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The list is written only by the callback and read in the assertions; a new test instance
     * starts it empty.
     */
    private final List<String> heard = new ArrayList<>();

    private final SnsHttpCallback callback = new SnsHttpCallback() {
        @Override
        public void onStart(String tag, long id) {
            heard.add("start");
        }

        @Override
        public void onProgress(String tag, long id, int progress) {
        }

        @Override
        public boolean onResponse(String tag, long id, String response) {
            heard.add("response " + response);
            return true;
        }

        @Override
        public void onError(String tag, long id, int code, Exception e) {
            heard.add("error " + code);
        }

        @Override
        public void onFinish() {
            heard.add("finish");
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void extrasArePostedAsFormAndRequestsWithoutUrlAreSkipped() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("count", 3);

        // The first Payload posts its extras; the second has an empty url.
        HttpManager.getInstance().executeRequests(callback,
                new Payload(server.url("/share").toString(), extras), new Payload(""));

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("count=3", recorded.getBody().readUtf8());
        // Only one request reaches the server, so the Payload with the empty url is skipped
        // without a call and without an error.
        assertEquals(1, server.getRequestCount());
        // The response text is passed on unchanged, followed by a single finish for the batch.
        assertEquals("[start, response {\"id\":1}, finish]", heard.toString());
    }

    @Test
    public void errorStatusWithoutBodyEndsTheBatchWithOnError() {
        server.enqueue(new MockResponse().setResponseCode(503));

        HttpManager.getInstance().executeRequests(callback, new Payload(server.url("/share").toString()));

        // A 503 with no body gives onError with that code, and finish is not heard.
        assertEquals("[start, error 503]", heard.toString());
    }
}
