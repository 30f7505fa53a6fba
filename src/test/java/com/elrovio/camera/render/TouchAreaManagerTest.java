/*
 * Sets 100x200 bounds and a listener that records each callback as a string. Each test then feeds
 * onTouch calls with a release flag, coordinates and a pointer id, and compares the recorded
 * sequence. The number after # is the slot the manager gave that pointer id, and slots are reused
 * once freed.
 */
package com.elrovio.camera.render;

import android.app.Application;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Fingers on the AR preview each keep a slot of their own, which the touch effect is told about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchAreaManagerTest {

    private final List<String> events = new ArrayList<>();
    private final TouchAreaManager manager = new TouchAreaManager();

    @Before
    public void setUp() {
        manager.setBounds(new Rect(0, 0, 100, 200));
        manager.setListener(new TouchAreaListener() {
            @Override
            public void onAreaSelected(int x, int y, int index) {
                events.add("selected " + x + "," + y + " #" + index);
            }

            @Override
            public void onAreaMoved(int x, int y, int index) {
                events.add("moved " + x + "," + y + " #" + index);
            }

            @Override
            public void onAreaReleased(int x, int y, int index) {
                events.add("released " + x + "," + y + " #" + index);
            }
        });
    }

    @Test
    public void eachFingerKeepsItsSlotUntilReleased() {
        // A pointer's first report gives moved, not selected, and pointer 7's second report
        // becomes selected.
        manager.onTouch(false, 10, 20, 7);
        manager.onTouch(false, 50, 60, 3);
        manager.onTouch(false, 12, 22, 7);
        manager.onTouch(true, 13, 23, 7);
        // Once pointer 7 is released, slot 0 is free again and the new pointer 9 takes it, while
        // pointer 3 still holds slot 1.
        manager.onTouch(false, 5, 5, 9);

        assertEquals(Arrays.asList("moved 10,20 #0", "moved 50,60 #1", "selected 12,22 #0",
                "released 13,23 #0", "moved 5,5 #0"), events);
    }

    @Test
    public void fingerLeavingTheAreaIsReleasedAtItsEdgeAndTouchesOutsideAreIgnored() {
        manager.onTouch(false, 90, 190, 1);
        // 130,250 is outside the bounds, so the release is reported at the clamped point 100,200,
        // the right and bottom edges.
        manager.onTouch(false, 130, 250, 1);
        // A new pointer that starts outside the bounds gets no slot and no event.
        manager.onTouch(false, -5, 10, 2);

        assertEquals(Arrays.asList("moved 90,190 #0", "released 100,200 #0"), events);
    }

    @Test
    public void releasingAllReportsWhereEachActiveFingerStarted() {
        manager.onTouch(false, 10, 20, 1);
        manager.onTouch(false, 30, 40, 2);
        manager.onTouch(true, 31, 41, 2);
        events.clear();

        // Pointer 2 was already released, so only pointer 1 is reported, at its starting point
        // 10,20. The second call finds no active slot and adds nothing.
        manager.releaseActiveSlots();
        manager.releaseActiveSlots();
        assertEquals(Arrays.asList("released 10,20 #0"), events);
    }
}
