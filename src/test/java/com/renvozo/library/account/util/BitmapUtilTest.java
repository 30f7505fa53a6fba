/*
 * Builds a JPEG that has an EXIF rotate-90 orientation but no picture data, and expects the
 * decoder to give null for it. The file is written with ImageIO and tagged through ExifInterface.
 * Its JPEG segments are then walked to cut the file right after the EXIF block.
 */
package com.renvozo.library.account.util;

import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNull;

/** A photo file is decoded and turned upright by its EXIF orientation. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRotatedPhotoWhosePictureCannotBeDecodedGivesNoBitmap() throws Exception {
        File file = folder.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // keep the start and the EXIF block, then end the file: the picture data is cut off
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Offset 2 skips the start-of-image marker. Each segment is a two-byte marker followed by
        // a big-endian length that counts its own two bytes.
        int at = 2;
        while ((bytes[at + 1] & 0xff) != 0xe1) {
            // The next segment starts 2 + length further on; for example, a segment at offset 2
            // with length 16 is followed by one at 20. The loop stops at the APP1 marker (0xE1),
            // which is where EXIF is stored.
            at += 2 + ((bytes[at + 2] & 0xff) << 8 | (bytes[at + 3] & 0xff));
        }
        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        // Keep everything through the end of the APP1 segment, using the same 2 + length rule.
        cut.write(bytes, 0, at + 2 + ((bytes[at + 2] & 0xff) << 8 | (bytes[at + 3] & 0xff)));
        // End-of-image marker, so the file is well formed but has no scan data to decode.
        cut.write(new byte[]{(byte) 0xff, (byte) 0xd9});
        Files.write(file.toPath(), cut.toByteArray());

        assertNull(BitmapUtil.decodeFile(file.getPath()));
    }
}
