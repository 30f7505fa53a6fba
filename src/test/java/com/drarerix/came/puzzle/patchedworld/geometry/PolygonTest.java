/*
 * Builds Polygon cells from flat x, y lists, then checks contains for points inside and outside
 * rectangular, slanted and concave outlines. It also checks the minimum corner count.
 */
package com.drarerix.came.puzzle.patchedworld.geometry;

import android.app.Application;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A touch on the collage lands in the cell whose outline contains it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolygonTest {

    /**
     * Values are read in pairs, x then y, so six values make a triangle.
     */
    private static Polygon of(float... xy) {
        Polygon.Builder builder = Polygon.builder();
        for (int i = 0; i < xy.length; i += 2) {
            builder.addPoint(new PointF(xy[i], xy[i + 1]));
        }
        return builder.build();
    }

    @Test
    public void pointInsideTheCellHitsAndPointsOutsideMiss() {
        Polygon cell = of(0, 0, 100, 0, 100, 60, 0, 60);

        assertTrue(cell.contains(new PointF(50, 30)));
        assertTrue(cell.contains(new PointF(90, 50)));
        assertFalse(cell.contains(new PointF(150, 30)));
        assertFalse(cell.contains(new PointF(50, -5)));
        // Four corners give four edges.
        assertEquals(4, cell.getEdges().size());
    }

    @Test
    public void slantedAndConcaveCellsFollowTheirOutline() {
        Polygon triangle = of(0, 0, 100, 0, 0, 100);
        assertTrue(triangle.contains(new PointF(20, 20)));
        // (80, 80) is past the slanted side, where x + y = 100, since 80 + 80 = 160.
        assertFalse(triangle.contains(new PointF(80, 80)));

        Polygon lShape = of(0, 0, 100, 0, 100, 40, 40, 40, 40, 100, 0, 100);
        assertTrue(lShape.contains(new PointF(20, 80)));
        assertTrue(lShape.contains(new PointF(80, 20)));
        // (70, 70) falls in the cut-out square from (40, 40) to (100, 100), outside the L.
        assertFalse(lShape.contains(new PointF(70, 70)));
    }

    @Test(expected = RuntimeException.class)
    public void cellNeedsAtLeastThreeCorners() {
        // Two corners enclose no area, so building from them is expected to throw.
        of(0, 0, 10, 10);
    }
}
