/*
 * Runs HttpClientManager against a local MockWebServer, started before and shut down after each
 * test. One group of tests sends a request and reads the JSON answer through a JsonCallback.
 * Another downloads into a temporary folder through a FileDownloadCallback, with the resume record
 * kept in DownloadDatabase. executeSync delivers its callbacks before it returns, so each test
 * asserts right after the call.
 */
package com.renvozo.grace.http;

import android.app.Application;
import android.content.Context;

import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.grace.http.callback.JsonCallback;
import com.renvozo.grace.http.download.DownloadDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared HTTP client: requests, JSON answers and resumable file downloads against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientManagerTest {

    /**
     * Gives each test a fresh folder for download targets, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * A new manager and server come with each test instance, so no state passes between tests.
     */
    private final HttpClientManager manager = new HttpClientManager();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Keeps the body from onSuccess or the exception from onError, so a test can check which one
     * ran.
     */
    private static class Json extends JsonCallback {
        JSONObject body;
        Exception error;

        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject response) {
            body = response;
        }

        @Override
        public void onError(HttpRequest task, Exception e) {
            error = e;
        }
    }

    /**
     * Records the order of start, failure and completion as text; progress is ignored so that the
     * recorded list stays exact.
     */
    private static class Download extends FileDownloadCallback {
        final List<String> events = new ArrayList<>();
        int failedStatus;

        Download(String path) {
            super(path);
        }

        @Override
        public void onStart(long httpFileSize, long httpContentLength) {
            // Records only the file size, so "start 10" means the whole file is known to be 10
            // bytes long.
            events.add("start " + httpFileSize);
        }

        @Override
        public void onProgress(long httpFileSize, long httpContentLength, long downloadFileSize) {
        }

        @Override
        public void onFailure(HttpRequest task, int statusCode, Exception e) {
            failedStatus = statusCode;
            events.add("failure");
        }

        @Override
        public void onComplete(long httpFileSize, long httpContentLength, long downloadFileSize) {
            // Records the bytes written in this run, which for a resumed download is less than the
            // file size.
            events.add("complete " + downloadFileSize);
        }
    }

    @Test
    public void formParamsArePostedAndTheJsonAnswerIsHandedBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        // Sent with a null method and a form parameter, the request goes out as a POST; the query
        // is added to the url, not to the body.
        HttpRequest request = new HttpRequest(null, server.url("/api").toString());
        request.addQuery("lang", "en");
        request.addParam("id", "7");
        Json callback = new Json();

        manager.executeSync(request, callback);

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        // The query stays in the path while the parameter is form-encoded into the body, as
        // "id=7".
        assertEquals("/api?lang=en", recorded.getPath());
        assertEquals("id=7", recorded.getBody().readUtf8());
        assertEquals(1, callback.body.getInt("ok"));
        assertNull(callback.error);
    }

    @Test
    public void bodyThatIsNotAJsonObjectGoesToOnError() {
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        Json callback = new Json();

        // The body parses as text but not as a JSON object, so onError gets the JSONException and
        // onSuccess never runs.
        manager.executeSync(new HttpRequest("GET", server.url("/api").toString()), callback);

        assertNull(callback.body);
        assertTrue(callback.error instanceof org.json.JSONException);
    }

    @Test
    public void downloadWritesTheFileAndDropsItsResumeRecord() throws Exception {
        server.enqueue(new MockResponse().setBody("0123456789"));
        String url = server.url("/m.zip").toString();
        File target = new File(folder.getRoot(), "m.zip");
        HttpRequest request = new HttpRequest("GET", url);
        // Every download test sets the application context on its request; that same context opens
        // the DownloadDatabase checked afterwards.
        request.setContext(context);
        Download callback = new Download(target.getPath());

        manager.executeSync(request, callback);

        assertEquals("0123456789", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertEquals("[start 10, complete 10]", callback.events.toString());
        // After a complete download the url has no resume record left.
        assertNull(new DownloadDatabase(context).find(url));
    }

    @Test
    public void interruptedDownloadResumesFromTheBytesOnDisk() throws Exception {
        String url = server.url("/m.zip").toString();
        File target = new File(folder.getRoot(), "m.zip");
        // Sets up a half-done download: 4 bytes on disk, and a record of a 10-byte file with 4
        // bytes written.
        Files.write(target.toPath(), "0123".getBytes(StandardCharsets.UTF_8));
        new DownloadDatabase(context).replace(url, 10, 4);
        server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 4-9/10").setBody("456789"));
        HttpRequest request = new HttpRequest("GET", url);
        request.setContext(context);
        Download callback = new Download(target.getPath());

        manager.executeSync(request, callback);

        RecordedRequest recorded = server.takeRequest();
        // The request asks only for the missing bytes, starting at offset 4, and carries no RFBP
        // header.
        assertEquals("bytes=4-", recorded.getHeader("Range"));
        assertNull(recorded.getHeader("RFBP"));
        assertEquals("0123456789", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // The 206 answer carries bytes 4 to 9, which are appended to the 4 on disk: the file is 10
        // bytes, and 6 were written in this run.
        assertEquals("[start 10, complete 6]", callback.events.toString());
    }

    @Test
    public void httpErrorFailsTheDownloadWithItsStatus() {
        server.enqueue(new MockResponse().setResponseCode(404));
        File target = new File(folder.getRoot(), "m.zip");
        HttpRequest request = new HttpRequest("GET", server.url("/m.zip").toString());
        request.setContext(context);
        Download callback = new Download(target.getPath());

        manager.executeSync(request, callback);

        // A 404 reaches onFailure with its status, neither start nor complete is reported, and no
        // target file is created.
        assertEquals(404, callback.failedStatus);
        assertEquals("[failure]", callback.events.toString());
        assertTrue(!target.exists());
    }
}
