/*
 * Checks the editor's undo/redo step stack on a generated 120x80 JPEG. A rotation adds a named
 * step, undo and redo walk the steps, and a new edit after an undo discards the steps redo would
 * have restored. Saving writes the rotated picture and clears the unsaved state. Each test loads a
 * fresh picture through editorWithPicture, and the singleton is reset afterwards.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditorStepStackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A row-major 3x3 matrix with x' = 80 - y and y' = x, so the corner (0,0) goes to (80,0) and
     * (120,80) goes to (0,120).
     */
    private static final float[] QUARTER_TURN = {0, -1, 80, 1, 0, 0, 0, 0, 1}; // the 120x80 picture into 80x120

    @After
    public void dropEditor() {
        BeautyImageManager.reset();
    }

    /**
     * loadImage's result is asserted, so a failed load stops the test here rather than at a later
     * step check.
     */
    private BeautyImageManager editorWithPicture() throws Exception {
        File photo = new File(folder.getRoot(), "photo.jpg");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        BeautyImageManager editor = BeautyImageManager.getInstance();
        editor.clearCache();
        assertTrue(editor.loadImage(photo.getAbsolutePath(), null));
        return editor;
    }

    /**
     * Each edit name is followed by ';', so no edits give "" and one rotation gives "Rotate;". The
     * loaded picture is not listed, since undoing back to it yields "".
     */
    private static String names(List<ImageStackModel> steps) {
        StringBuilder text = new StringBuilder();
        for (ImageStackModel step : steps) {
            text.append(step.getEditName()).append(';');
        }
        return text.toString();
    }

    @Test
    public void anEditIsAStepThatUndoAndRedoWalkAndSaveWritesThePicture() throws Exception {
        BeautyImageManager editor = editorWithPicture();
        assertTrue(editor.isAtOrigin());
        assertFalse(editor.canUndo());

        // The processor is created on its own, yet the next checks show its rotation landing in
        // the singleton editor's stack.
        assertTrue(new RotateProcessor().rotateBitmap(QUARTER_TURN, 0f));
        assertFalse(editor.isAtOrigin());
        assertTrue(editor.isOperating());
        assertEquals("Rotate;", names(editor.getStepQueue()));

        // Undoing the only edit returns to the loaded picture with an empty queue, while redo
        // stays available and a picture is still shown.
        assertTrue(editor.undo());
        assertTrue(editor.isAtOrigin());
        assertTrue(editor.canRedo());
        assertEquals("", names(editor.getStepQueue()));
        assertNotNull(editor.getShowBitmap().getImage());

        assertTrue(editor.redo());
        assertEquals("Rotate;", names(editor.getStepQueue()));
        assertFalse(editor.canRedo());

        File saved = new File(folder.getRoot(), "saved.jpg");
        assertTrue(editor.saveImage(saved.getAbsolutePath()));
        // A successful save clears the operating state.
        assertFalse("a saved picture leaves nothing to save", editor.isOperating());
        // inJustDecodeBounds reads only the size, and a width of 80 rather than 120 shows the
        // rotated picture was written.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getAbsolutePath(), bounds);
        assertEquals(80, bounds.outWidth);
    }

    @Test
    public void anEditAfterUndoDropsTheStepsThatRedoWouldHaveBroughtBack() throws Exception {
        BeautyImageManager editor = editorWithPicture();
        RotateProcessor rotate = new RotateProcessor();
        assertTrue(rotate.rotateBitmap(QUARTER_TURN, 0f));
        assertTrue(rotate.rotateBitmap(QUARTER_TURN, 0f));
        assertTrue(editor.undo());

        // Worked case: Rotate, Rotate, then undo leaves Rotate with one step to redo. Adding Crop
        // at the current picture drops that step, leaving Rotate then Crop.
        ImageStackModel crop = new ImageStackModel("Crop");
        editor.addImage(editor.getRealBitmap(), crop);

        assertFalse(editor.canRedo());
        assertEquals("Rotate;Crop;", names(editor.getStepQueue()));
        assertTrue(editor.undo());
        assertTrue(editor.undo());
        assertTrue(editor.isAtOrigin());
        // Two undos reach the loaded picture, and a third returns false.
        assertFalse("the loaded picture is the first step and can't be undone", editor.undo());
    }
}
