/*
 * Robolectric tests of WebH5ModuleUtils: unpacking a zip into a module folder, rejecting a zip
 * entry that climbs out of that folder, the URL allow-list, and saving and clearing a named
 * key-value file. The zip helper builds each archive in memory, and unpacked files go under a
 * temporary folder made fresh for each test.
 */
package com.renvozo.webview.utils;

import android.app.Application;

import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web view's offline H5 modules: unpacking a module zip, the host allow-list and the key-value files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebH5ModuleUtilsTest {

    /**
     * JUnit creates a fresh folder for each test and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * The arguments are name, content pairs. A null content writes an entry with no data, as used
     * for folder entries such as "js/". An odd number of arguments throws at i + 1.
     */
    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if (namesAndContents[i + 1] != null) {
                    out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        // The bytes are read only after the try block closes the stream, because closing writes
        // the zip's central directory. Reading earlier would give an incomplete archive.
        return bytes.toByteArray();
    }

    @Test
    public void moduleZipUnpacksItsFoldersAndFilesIntoTheModuleDirectory() throws Exception {
        File dir = new File(tmp.getRoot(), "topic");
        // The zip holds a folder entry, a file inside that folder, and a file at the top level.
        // dir does not exist yet, so unzip has to create it.
        byte[] module = zip("js/", null, "js/app.js", "run()", "index.html", "<html/>");

        assertTrue(WebH5ModuleUtils.unzip(new ByteArrayInputStream(module), dir));
        assertEquals("run()", new String(Files.readAllBytes(new File(dir, "js/app.js").toPath()), StandardCharsets.UTF_8));
        assertEquals("<html/>", new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void entryThatWouldLandOutsideTheModuleDirectoryFailsTheUnzip() throws Exception {
        File dir = new File(tmp.getRoot(), "topic");
        // "../outside.js" would resolve to the temporary root, next to dir instead of inside it.
        byte[] evil = zip("../outside.js", "x");

        assertFalse(WebH5ModuleUtils.unzip(new ByteArrayInputStream(evil), dir));
        // This checks that the escaping entry was not written before the unzip failed.
        assertFalse(new File(tmp.getRoot(), "outside.js").exists());
    }

    @Test
    public void onlyTheAppsOwnDomainsAndLocalPagesAreAllowed() {
        assertTrue(WebH5ModuleUtils.isUrlAllowed("https://m.photo-app.example/h5/index.html"));
        assertTrue(WebH5ModuleUtils.isUrlAllowed("https://selfie-app.example/a"));
        assertTrue(WebH5ModuleUtils.isUrlAllowed("file:///android_asset/webH5/index.html"));
        // A domain that merely ends with the allowed text, without a dot boundary, is refused. So
        // is an allowed name used as the start of a longer domain.
        assertFalse(WebH5ModuleUtils.isUrlAllowed("https://evilphoto-app.example/a"));
        assertFalse(WebH5ModuleUtils.isUrlAllowed("https://photo-app.example.evil.com/a"));
        // An empty URL is refused.
        assertFalse(WebH5ModuleUtils.isUrlAllowed(""));
    }

    @Test
    public void savedKeyValueMapIsReadBackAndAnEmptyValueDeletesIt() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "abc");
        WebH5ModuleUtils.saveKeyValueMap("session", map);

        // The saved map is read back as the text of a JSON object.
        assertEquals("abc", new JSONObject(WebH5ModuleUtils.readModularFile("session")).getString("token"));

        // Saving an empty value under the same name removes the stored data, so reading it back
        // gives null.
        WebH5ModuleUtils.saveKeyValue2File("session", "");
        assertNull(WebH5ModuleUtils.readModularFile("session"));
    }
}
