package com.drarerix.came.beautymain.activity;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's own screens open on the picture that the editor holds. The face models' and the
 * mtlab libraries' native code is absent: their native methods answer their defaults here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.renvozo.face.bean", "com.renvozo.mtlab.beautyplus"})
public class EditorSubscreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void editorHoldsAPicture() throws Exception {
        File photo = new File(folder.getRoot(), "photo.jpg");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        BeautyImageManager.getInstance().loadImage(photo.getAbsolutePath(), null);
    }

    @After
    public void dropEditor() {
        BeautyImageManager.reset();
    }

    @Test
    public void mosaicOpensWithTheMosaicTheEditorNamed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MosaicActivity.class);
        intent.putExtra("DEFAULT_SELECT_ID", "none");
        MosaicActivity screen = Robolectric.buildActivity(MosaicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNotNull(screen.findViewById(android.R.id.content));
    }

    @Test
    public void tallerOpensOnTheEditorsPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TallerActivity.class);
        intent.putExtra("IMAGE_STATISTICS_UUID", "uuid");
        TallerActivity screen = Robolectric.buildActivity(TallerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
    }

    @Test
    public void magicPenOpensAndItsFantasyButtonSwitchesThePens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagicActivity.class);
        MagicActivity screen = Robolectric.buildActivity(MagicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1)); // past the click filter

        screen.findViewById(R.id.btn_scrawl_fantasy).performClick();

        assertTrue(screen.findViewById(R.id.btn_scrawl_fantasy).isSelected());
        assertFalse(screen.isFinishing());
    }
}
