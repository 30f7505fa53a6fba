/*
 * Checks DownloadQueue: three downloads are queued against a local server, and the test waits
 * until each one has reported success or failure. The server answers "/gone.zip" with 404 and any
 * other path with that path as its body, so each saved file shows which request filled it.
 */
package com.renvozo.grace.http.download;

import android.app.Application;
import android.content.Context;

import com.renvozo.grace.http.HttpRequest;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Queued downloads run a few at a time until every one has finished or failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadQueueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Callbacks arrive while the test thread waits, so they are kept in a thread-safe list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Counts down once per task that ends, success or failure; 3 matches the three enqueued
     * downloads.
     */
    private final CountDownLatch ended = new CountDownLatch(3);

    /**
     * The queue is subclassed so the test can hear its callbacks; only the end of each task is
     * recorded.
     */
    private final DownloadQueue queue = new DownloadQueue(context, 1) {
        @Override
        public void onTaskProgress(HttpRequest task, long current, long total) {
        }

        @Override
        public void onTaskResumed(HttpRequest task, long current, long total, long speed) {
        }

        // Used here as the success signal; the name is cut to its last path part, for example
        // "/a.zip".
        @Override
        public void onTaskConnected(HttpRequest task, long current, long total, long speed) {
            heard.add("done " + task.getUrl().substring(task.getUrl().lastIndexOf('/')));
            ended.countDown();
        }

        @Override
        public void onTaskFailed(HttpRequest task, int from, Exception e) {
            heard.add("failed " + from);
            ended.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The 100 ms body delay keeps each download running for a moment, so the queue
                // handles tasks that overlap in time.
                return request.getPath().equals("/gone.zip") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(request.getPath()).setBodyDelay(100, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Enqueues one GET for the file name, saved under the same name in the temporary folder, and
     * returns the target file.
     */
    private File enqueue(String name) {
        HttpRequest request = new HttpRequest("GET", server.url("/" + name).toString());
        request.setContext(context);
        File target = new File(folder.getRoot(), name);
        queue.enqueue(request, target.getPath());
        return target;
    }

    @Test
    public void everyQueuedDownloadEndsAndAMissingFileFailsWithItsStatus() throws Exception {
        File a = enqueue("a.zip");
        enqueue("gone.zip");
        File c = enqueue("c.zip");

        queue.start();

        // Waits up to 10 seconds for all three endings; a task that never reports makes await
        // return false.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Tasks may end in any order, so each event is checked with contains and not by its
        // position.
        assertTrue(heard.contains("done /a.zip"));
        assertTrue(heard.contains("done /c.zip"));
        assertTrue(heard.contains("failed 404"));
        assertEquals("/a.zip", new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
        assertEquals("/c.zip", new String(Files.readAllBytes(c.toPath()), StandardCharsets.UTF_8));
    }
}
