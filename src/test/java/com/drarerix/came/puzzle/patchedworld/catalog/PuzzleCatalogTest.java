/*
 * Walks the PuzzleCatalog levels and FrameMaterials and lays out the world each template yields.
 * For each material, prepare must run before getWorld, and resetRootBounds then arrangePatches
 * must run before bounds are read. The cells are then checked to lie inside the world, and the
 * photo cells to be found by their running index.
 */
package com.drarerix.came.puzzle.patchedworld.catalog;

import android.app.Application;
import android.graphics.Rect;

import com.drarerix.came.beautymain.frame.FrameMaterials;
import com.drarerix.came.puzzle.patchedworld.PatchedWorld;
import com.drarerix.came.puzzle.patchedworld.PosterPhotoPatch;
import com.drarerix.came.puzzle.patchedworld.VisualPatch;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collage and frame templates: each catalog entry loads its cells from its asset folder and lays them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuzzleCatalogTest {

    @Before
    public void setUp() {
        // The catalog and materials load from assets through the shared application, so it is set
        // before each test.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyCollageOfEveryLevelLoadsAPhotoCellPerPictureInsideTheWorld() {
        PuzzleCatalog catalog = new PuzzleCatalog();
        // Level 0 has no collages and level 1 has four; the loop below covers levels 1 to 9.
        assertTrue(catalog.getItemsForLevel(0).isEmpty());
        assertEquals(4, catalog.getItemsForLevel(1).size());
        for (int level = 1; level <= 9; level++) {
            for (PatchMaterial material : catalog.getItemsForLevel(level)) {
                material.prepare();
                PatchedWorld world = material.getWorld();
                // f() is used only as the failure message that names the template.
                assertNotNull(material.f(), world);
                world.resetRootBounds();
                world.arrangePatches();
                Rect inside = new Rect(0, 0, world.getWidth(), world.getHeight());
                int photos = 0;
                for (VisualPatch patch : world.getPatches()) {
                    // Rect.contains is true when the patch bounds lie inside, or on the edges of,
                    // the world rectangle.
                    assertTrue(material.f() + " " + patch.getBounds(), inside.contains(patch.getBounds()));
                    if (patch instanceof PosterPhotoPatch) {
                        // Photo cells are looked up by their order among the world's patches,
                        // starting at 0.
                        assertNotNull(world.findPosterPhoto(photos++));
                    }
                }
                assertTrue(material.f(), photos > 0);
                // The world's patch count is expected to equal the number of photo cells counted
                // here.
                assertEquals(photos, world.getPatchCount());
            }
        }
    }

    @Test
    public void collageCellsKeepTheirTemplatePlaceAndName() {
        PatchMaterial fourCells = new PuzzleCatalog().getItemsForLevel(4).get(0);
        fourCells.prepare();
        PatchedWorld world = fourCells.getWorld();
        world.resetRootBounds();
        world.arrangePatches();

        assertEquals("4-1", fourCells.getName());
        // In the 1080 by 1080 four-cell template, each cell is a 540 square: cell 0 is top left
        // and cell 3 is bottom right.
        assertEquals(new Rect(0, 0, 540, 540), world.findPosterPhoto(0).getBounds());
        assertEquals(new Rect(540, 540, 1080, 1080), world.findPosterPhoto(3).getBounds());
        assertEquals(new Rect(0, 0, 1080, 1080), world.getRootPatch().getBounds());
    }

    @Test
    public void framesLoadTheirSingleCellAndAMissingTemplateGivesNoWorld() {
        List<PatchMaterial> frames = FrameMaterials.loadFrames();
        for (PatchMaterial frame : frames) {
            assertNotNull(frame.getId(), frame.createPatchedWorld());
        }
        assertEquals(FrameMaterials.DEFAULT_ID, frames.get(0).getId());

        PatchMaterial missing = new PatchMaterial();
        missing.setPath("puzzle/none");
        missing.prepare();
        // prepare on a path with no template leaves getWorld null rather than failing.
        assertNull(missing.getWorld());
    }
}
