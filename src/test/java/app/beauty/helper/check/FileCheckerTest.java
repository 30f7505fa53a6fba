/*
 * Test that writes three bytes into a JUnit temporary file and checks FileChecker.verify against
 * their MD5. Lower-case and upper-case hex both pass, while changed content, a missing file or a
 * null checksum fail.
 */
package app.beauty.helper.check;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A downloaded material is used only when its MD5 matches the checksum the server gave. */
public class FileCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void matchingChecksumInEitherCasePassesAndAChangedOrMissingFileFails() throws Exception {
        File zip = folder.newFile("material.zip");
        Files.write(zip.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        String md5 = "900150983cd24fb0d6963f7d28e17f72";

        assertTrue(FileChecker.verify(zip.getPath(), md5));
        assertTrue(FileChecker.verify(zip.getPath(), md5.toUpperCase()));
        // The length stays the same and only one byte changes, so a size check alone would not
        // catch it.
        Files.write(zip.toPath(), "abd".getBytes(StandardCharsets.UTF_8));
        assertFalse(FileChecker.verify(zip.getPath(), md5));
        assertFalse(FileChecker.verify(new File(folder.getRoot(), "gone.zip").getPath(), md5));
        // A null checksum gives false rather than an exception.
        assertFalse(FileChecker.verify(zip.getPath(), null));
    }
}
