/*
 * Checks the two helpers of a resumable download. DownloadDatabase stores a file size and a
 * written-byte count for each url, and FileUtils creates the target file and reads its length.
 */
package com.renvozo.grace.http.download;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A download's progress is recorded per url so that it can resume, and its target file is made with its folders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String URL = "https://cdn.example.com/material/ar_1.zip";

    @Test
    public void progressIsKeptOncePerUrlUpdatedAndRemoved() throws Exception {
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication());
        // A second replace for the same url overwrites the first, so find returns one row whose
        // written count is 300.
        db.replace(URL, 1000, 100);
        db.replace(URL, 1000, 300);

        JSONObject row = db.find(URL);
        assertEquals(URL, row.getString(DownloadDatabase.COLUMN_URL));
        assertEquals(1000, row.getLong(DownloadDatabase.COLUMN_FILESIZE));
        assertEquals(300, row.getLong(DownloadDatabase.COLUMN_WRITE));

        db.update(URL, 1000, 1000);
        assertEquals(1000, db.find(URL).getLong(DownloadDatabase.COLUMN_WRITE));
        // update only changes a url that already has a row; for an unknown url it adds nothing.
        db.update("https://cdn.example.com/other.zip", 5, 5);
        assertNull(db.find("https://cdn.example.com/other.zip"));

        db.remove(URL);
        assertNull(db.find(URL));

        db.replace(URL, 1, 1);
        // After release, find returns null even for a url replaced just before.
        db.release();
        assertNull(db.find(URL));
    }

    @Test
    public void targetFileIsCreatedWithMissingFoldersAndItsLengthRead() {
        String path = new File(tmp.getRoot(), "a/b/part.zip").getPath();

        // createFile makes the missing "a/b" folders and then an empty file.
        File file = FileUtils.createFile(path);
        assertTrue(file.isFile());
        assertEquals(0, FileUtils.getFileLength(path));
        // getFileLength gives -1 for a directory, and after deleteFile for a missing file too, so
        // -1 means there is no regular file to resume.
        assertEquals(-1, FileUtils.getFileLength(tmp.getRoot().getPath()));
        // getParentDir returns the folder with a trailing separator.
        assertEquals(new File(tmp.getRoot(), "a/b").getPath() + "/", FileUtils.getParentDir(path));
        assertNull(FileUtils.createFile(""));

        FileUtils.deleteFile(path);
        assertEquals(-1, FileUtils.getFileLength(path));
    }
}
