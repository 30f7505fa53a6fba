/*
 * Serves files from a MockWebServer and queues MaterialDownloadTasks on a MaterialDownloadManager.
 * The test waits on a latch that the tasks' success and failure listeners count down, then checks
 * the saved file, the failure status and the queue size. The first test uses setUp's dispatcher,
 * which serves a body only for one path. The second test swaps in a slow dispatcher so the manager
 * can be seen with some downloads running and others waiting.
 */
package com.drarerix.came.materialmanager;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Queued material downloads save their file or fail without leaving one, and leave the queue when done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDownloadManagerTest {

    /**
     * Gives each test a fresh root folder, deleted afterwards, for the download targets.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /filter.zip gets a body; any other path gets a 404, which makes the second
                // task fail.
                return request.getPath().equals("/filter.zip")
                        ? new MockResponse().setBody("material") : new MockResponse().setResponseCode(404);
            }
        });
        // The server is started before a test asks server.url for addresses on its port.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadedMaterialIsSavedAndAMissingOneFailsWithoutAFile() throws Exception {
        MaterialDownloadManager manager = new MaterialDownloadManager();
        // The listeners may run off the test thread, so their records go into a thread-safe list.
        List<String> heard = new CopyOnWriteArrayList<>();
        // One count per task; each task counts down from whichever listener fires, so the await
        // ends however the two downloads end.
        CountDownLatch done = new CountDownLatch(2);
        // The m folder is not created here, so a successful save also has to create it.
        File saved = new File(folder.getRoot(), "m/filter.zip");
        File missing = new File(folder.getRoot(), "m/gone.zip");

        manager.addTask(MaterialDownloadTask.create(server.url("/filter.zip").toString(), saved.getPath())
                .setOnSuccessListener((task, path) -> {
                    heard.add("saved " + path);
                    done.countDown();
                })
                .setOnFailureListener(task -> done.countDown()));
        manager.addTask(MaterialDownloadTask.create(server.url("/gone.zip").toString(), missing.getPath())
                .setOnSuccessListener((task, path) -> done.countDown())
                .setOnFailureListener(task -> {
                    heard.add("failed " + task.getStatus());
                    done.countDown();
                }));

        // This is a ten-second bound; a false result means one or both tasks never reported.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(heard.contains("saved " + saved.getPath()));
        assertTrue(heard.contains("failed " + MaterialDownloadTask.STATUS_FAILED));
        assertEquals("material", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // A 404 leaves nothing at the target path.
        assertFalse(missing.exists());
        // Both finished tasks, the failed one included, have left the manager.
        assertEquals(0, manager.getTaskCount());
    }

    @Test
    public void onlyThreeDownloadsRunAtOnceAndTheRestWait() throws Exception {
        // This replaces setUp's dispatcher on the running server. Every path gets body "x" after a
        // 300 ms delay, so the queue's state can be checked before any download ends.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("x").setBodyDelay(300, TimeUnit.MILLISECONDS);
            }
        });
        MaterialDownloadManager manager = new MaterialDownloadManager();
        CountDownLatch done = new CountDownLatch(4);
        // Four tasks fetch paths /0 to /3 into files named 0 to 3 under the temporary root.
        for (int i = 0; i < 4; i++) {
            manager.addTask(MaterialDownloadTask.create(server.url("/" + i).toString(),
                    new File(folder.getRoot(), String.valueOf(i)).getPath())
                    .setOnSuccessListener((task, path) -> done.countDown()));
        }

        // Checked right after queuing: the first task is already running.
        assertTrue(manager.isDownloading(server.url("/0").toString()));
        // With three running, the fourth waits its turn.
        assertTrue(manager.isWaiting(server.url("/3").toString()));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, manager.getTaskCount());
    }
}
