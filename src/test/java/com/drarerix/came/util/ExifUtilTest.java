/*
 * Checks that ExifUtil writes EXIF fields into a real JPEG and reads them back, and that it treats
 * unreadable input as having no rotation. Each test makes its own 8x8 JPEG with jpeg(), writes a
 * tag through one ExifUtil call and reads it through another, so the file on disk is the only
 * state the calls share.
 */
package com.drarerix.came.util;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** Saved photos carry their rotation, mirroring and source in EXIF; unreadable files count as unrotated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExifUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ImageIO writes a genuine JPEG, which gives the EXIF calls a valid file to work on; the
     * TemporaryFolder rule removes it after each test.
     */
    private String jpeg() throws Exception {
        File file = folder.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    @Test
    public void savedOrientationGivesTheRotationAndMirroringFlipsIt() throws Exception {
        String path = jpeg();

        ExifUtil.setExifOrientation(path, 6);
        assertEquals(90, ExifUtil.getExifRotation(path));

        // Starting from orientation 6, which reads as 90 degrees, one call gives rotation 0 and a
        // second call brings back 90, so two calls cancel out.
        ExifUtil.rotateExifOrientation(path);
        assertEquals(0, ExifUtil.getExifRotation(path));
        ExifUtil.rotateExifOrientation(path);
        assertEquals(90, ExifUtil.getExifRotation(path));
    }

    @Test
    public void fileSourceIsKeptAndAnUnreadableFileHasNoRotation() throws Exception {
        String path = jpeg();
        ExifUtil.setFileSource(path, "camera");
        assertEquals("camera", ExifUtil.readFileSource(path));

        File text = folder.newFile("note.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        // A text file and a path that does not exist must both give 0 instead of throwing.
        assertEquals(0, ExifUtil.getExifRotation(text.getPath()));
        assertEquals(0, ExifUtil.getExifRotation(new File(folder.getRoot(), "missing.jpg").getPath()));
    }
}
