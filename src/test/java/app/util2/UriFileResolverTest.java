/*
 * Checks how the resolver turns the data URI of an ACTION_SEND intent into a file path. A file URI
 * resolves to its own path, and a content URI is copied into StorageUtil.tempDir as uri.tmp. An
 * intent with no URI yields null. The test points the static temp directory into a JUnit temporary
 * folder, and tearDown restores it to TEMP_DIR for later tests.
 */
package app.util2;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.came.util.StorageUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A picture handed to the app by another app is opened from its file, or copied to the temp folder when it has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriFileResolverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // tempDir is a static field, so without this reset the redirected folder would outlive
        // this test.
        StorageUtil.tempDir = StorageUtil.TEMP_DIR;
    }

    @Test
    public void sharedFileIsUsedWhereItIsAndContentIsCopiedIntoTheTempFolder() throws Exception {
        File photo = folder.newFile("photo.jpg");
        assertEquals(photo.getPath(), UriFileResolver.resolveIntentFile(app,
                new Intent(Intent.ACTION_SEND, Uri.fromFile(photo))));

        StorageUtil.tempDir = new File(folder.getRoot(), "temp").getPath();
        Uri content = Uri.parse("content://gallery/images/7");
        // Robolectric's content resolver shadow serves these bytes for the URI, so no content
        // provider has to exist.
        shadowOf(app.getContentResolver()).registerInputStream(content,
                new ByteArrayInputStream("jpeg bytes".getBytes(StandardCharsets.UTF_8)));
        String copied = UriFileResolver.resolveIntentFile(app, new Intent(Intent.ACTION_SEND, content));

        // The copy sits directly under the temp directory as uri.tmp, and its bytes must equal the
        // registered stream.
        assertEquals(StorageUtil.tempDir + "/uri.tmp", copied);
        assertEquals("jpeg bytes", new String(Files.readAllBytes(new File(copied).toPath()), StandardCharsets.UTF_8));
        assertNull(UriFileResolver.resolveIntentFile(app, new Intent(Intent.ACTION_SEND)));
    }
}
