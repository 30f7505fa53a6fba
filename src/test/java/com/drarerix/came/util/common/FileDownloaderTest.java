/*
 * Checks FileDownloader against a local MockWebServer and a temporary folder, without Robolectric.
 * download(url, dir) must save the body as a file named HashUtils.hash(url) inside dir and return
 * that file's absolute path. When the server answers with an error, it must return null and write
 * nothing.
 */
package com.drarerix.came.util.common;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Downloads land in the folder under the url's hash; a failed download leaves no file. */
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
    public void downloadIsSavedUnderTheHashOfItsUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("image"));
        String url = server.url("/a.jpg").toString();
        // The cache subfolder does not exist yet, so the download has to create it.
        String dir = new File(folder.getRoot(), "cache").getPath();

        String path = FileDownloader.download(url, dir);

        assertEquals(new File(dir, HashUtils.hash(url)).getAbsolutePath(), path);
        assertEquals("image", new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    @Test
    public void httpErrorGivesNoPathAndNoFile() {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        String url = server.url("/a.jpg").toString();

        assertNull(FileDownloader.download(url, folder.getRoot().getPath()));
        // The root must stay empty, meaning no file is kept from the error body.
        assertEquals(0, folder.getRoot().list().length);
    }
}
