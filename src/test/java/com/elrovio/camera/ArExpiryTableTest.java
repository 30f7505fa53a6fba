/*
 * Checks ArExpiryTable against materials built by material(): whether a number is listed as
 * time-limited, whether its listed time has passed, that time as text, and whether a download came
 * after it. A number absent from the table gives false from each check and an empty string from
 * getDateString.
 */
package com.elrovio.camera;

import android.app.Application;

import com.renvozo.template.bean.ArMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Time-limited AR materials expire at their listed time and count as refreshed once downloaded after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArExpiryTableTest {

    /**
     * Builds a bare material with only the two fields the table reads; a download time of 0 is
     * passed where only the number matters.
     */
    private static ArMaterial material(int number, long downloadTime) {
        ArMaterial material = new ArMaterial();
        material.setNumber(number);
        material.setDownloadTime(downloadTime);
        return material;
    }

    @Test
    public void listedMaterialsExpireAtTheirTimeAndOthersNever() {
        assertTrue(ArExpiryTable.isTimeLimitedMaterial(material(800003, 0)));
        assertFalse(ArExpiryTable.isTimeLimitedMaterial(material(800008, 0)));
        assertTrue(ArExpiryTable.isExpired(800007));
        assertFalse(ArExpiryTable.isExpired(500675));
        assertEquals("2018-06-02 18:00", ArExpiryTable.getDateString(800003));
        assertEquals("", ArExpiryTable.getDateString(500675));
    }

    @Test
    public void materialDownloadedAfterItsTimeIsRefreshed() throws Exception {
        // The time is parsed with the same pattern getDateString returns, in the default time
        // zone, so the result is the instant isRefreshed compares against; a minute (60_000 ms)
        // after it counts as refreshed and a minute before does not.
        long listed = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2018-06-02 18:00").getTime();

        assertTrue(ArExpiryTable.isRefreshed(material(800003, listed + 60_000)));
        assertFalse(ArExpiryTable.isRefreshed(material(800003, listed - 60_000)));
        // An unlisted number is not refreshed, even with the current time as its download time.
        assertFalse(ArExpiryTable.isRefreshed(material(500675, System.currentTimeMillis())));
    }
}
