package com.drarerix.came.beautymain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's own screens open on the picture that the editor holds. */
@RunWith(RobolectricTestRunner.class)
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aMosaicStrokeThenApplyReturnsOkWithAStepOnTheUndoStack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MosaicActivity.class);
        intent.putExtra("DEFAULT_SELECT_ID", "none");
        MosaicActivity screen = Robolectric.buildActivity(MosaicActivity.class, intent).setup().get();
        View pen = screen.binding.magicPenView;
        long down = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pen.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 60, 60, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 60, 60, 0));
        waitFor(screen.binding.buttonFifth::isEnabled);

        screen.binding.buttonFirst.performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BeautyImageManager editor = BeautyImageManager.getInstance();
        assertTrue(editor.canUndo());
        assertEquals("Mosaic", editor.getStepQueue().get(editor.getStepQueue().size() - 1).getEditName());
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
