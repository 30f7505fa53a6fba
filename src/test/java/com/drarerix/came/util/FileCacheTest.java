/*
 * Checks FileCache against a local MockWebServer, so each download and the number of requests it
 * makes can be observed. setUp and tearDown start and stop the server around every test, and each
 * test queues responses in the order its downloads use them. The checks cover the layout of the
 * cache folder, reuse of a file already fetched, dropping an error response, and a null result
 * when no connection can be made.
 */
package com.drarerix.came.util;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shared images are downloaded once into the app's hidden cache folder and reused from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileCacheTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadLandsInTheNamedCacheFolderAndIsReusedAfterwards() throws Exception {
        server.enqueue(new MockResponse().setBody("picture"));
        String url = server.url("/share/pic.jpg").toString();

        // The folder name given with and without a leading dot must map to the same hidden folder,
        // and the second call must be served from disk, so exactly one request reaches the server.
        String path = FileCache.downloadToCache(url, "html");
        String again = FileCache.downloadToCache(url, ".html");

        assertTrue(path.endsWith("/.snapglow/.html/pic.jpg"));
        assertEquals(path, again);
        assertEquals("picture", new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anErrorPageIsNotKeptAndTheNextDownloadGetsThePicture() throws Exception {
        // Queue order matters here: the first download gets the 500 and must return null without
        // keeping a file, so the second download of the same url fetches again (two requests) and
        // gets the picture.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));
        server.enqueue(new MockResponse().setBody("picture"));
        String url = server.url("/share/later.jpg").toString();

        assertNull(FileCache.download(url));
        String path = FileCache.download(url);

        assertEquals("picture", new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void unreachableServerGivesNoPath() throws Exception {
        String url = server.url("/share/gone.jpg").toString();
        // Shutting the server down before the call makes the connection fail, and that failure
        // must come back as null rather than as an exception.
        server.shutdown();

        assertNull(FileCache.download(url));
    }
}
