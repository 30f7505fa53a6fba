/*
 * Builds PatchedWorld instances from 100 by 50 PosterPhotoPatch cells made by one helper, then
 * checks how the world numbers, stacks, reorders and lays them out. Adding gives each photo an
 * index in add order. moveToTop and the last entry of the patch list decide what is drawn on top,
 * and reorderPhotos shifts hue indexes. In MODE_ARRANGE, resetRootBounds then arrangePatches place
 * the photos and size the world.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.app.Application;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A collage numbers its photos as they are added, draws the last one on top, and moves a photo to another place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchedWorldTest {

    private static PosterPhotoPatch photo(int y, int attachedIndex) {
        // Every photo is 100 by 50 with a bottom margin of 10; y and the attach index are the only
        // inputs that vary.
        return (PosterPhotoPatch) new PosterPhotoPatch.PosterPhotoPatchBuilder(100, 50)
                .setPosition(0, y).attachTo(attachedIndex, 0, 50).setMarginBottom(10).build();
    }

    @Test
    public void photosAreNumberedInAddOrderAndAMovedPatchIsDrawnOnTop() {
        PatchedWorld world = new PatchedWorld(100, 100);
        PosterPhotoPatch first = photo(0, PatchedWorld.NO_INDEX);
        PosterPhotoPatch second = photo(0, PatchedWorld.NO_INDEX);
        // Adding first a second time keeps the count at two and its index at 0.
        world.addPatch(first).addPatch(second).addPatch(first);

        assertEquals(2, world.getPatches().size());
        assertEquals(0, first.getIndex());
        assertEquals(1, second.getIndex());
        assertSame(second, world.getPatches().getLast());
        world.moveToTop(first);
        assertSame(first, world.getPatches().getLast());
    }

    @Test
    public void movingAPhotoShiftsThePhotosBetweenAndAnUnknownPlaceIsRefused() {
        PatchedWorld world = new PatchedWorld(100, 100);
        PosterPhotoPatch[] photos = {photo(0, -1), photo(0, -1), photo(0, -1)};
        for (PosterPhotoPatch p : photos) {
            world.addPatch(p);
        }

        // Moving place 0 to place 2 rotates the hue indexes of the three photos to 1, 2, 0, as the
        // next asserts show.
        assertTrue(world.reorderPhotos(0, 2));
        assertEquals(1, photos[0].getHueIndex());
        assertEquals(2, photos[1].getHueIndex());
        assertEquals(0, photos[2].getHueIndex());
        assertTrue(world.reorderPhotos(0, 1));
        assertEquals(2, photos[0].getHueIndex());
        assertEquals(1, photos[1].getHueIndex());
        // Place 7 lies outside the three places, and a move onto the same place is refused too.
        assertFalse(world.reorderPhotos(0, 7));
        assertFalse(world.reorderPhotos(1, 1));
    }

    @Test
    public void copyingAPhotoLeavesTheSourceAsItWas() {
        PosterPhotoPatch source = photo(0, -1);
        PosterPhotoPatch target = photo(0, -1);
        source.setHueIndex(3);

        target.copyFrom(source);
        assertEquals(3, target.getHueIndex());
        // The source keeps hue 3, so copyFrom only writes into the target.
        assertEquals(3, source.getHueIndex());
    }

    @Test
    public void arrangedPhotosStackUnderTheirPredecessorAndTheWorldGrowsToTheLast() {
        PatchedWorld world = new PatchedWorld.PatchedWorldBuilder().setWidth(100).setHeight(100)
                .setMode(PatchedWorld.MODE_ARRANGE).build();
        for (int i = 0; i < 3; i++) {
            world.addPatch(photo(0, -1));
        }
        world.resetRootBounds();
        world.arrangePatches();

        assertEquals(new Rect(0, 100, 100, 150), world.findPosterPhoto(2).getBounds());
        // 160 is the last photo's bottom at 150 plus its bottom margin of 10.
        assertEquals(160, world.getHeight());
        assertTrue(world.isBoundless());
    }

    @Test
    public void anArrangedWorldWithNoPatchKeepsItsHeight() {
        PatchedWorld world = new PatchedWorld.PatchedWorldBuilder().setWidth(100).setHeight(100)
                .setMode(PatchedWorld.MODE_ARRANGE).build();
        world.resetRootBounds();
        world.arrangePatches();

        // With no patch to arrange, the height stays at the 100 set in the builder.
        assertEquals(100, world.getHeight());
    }
}
