/*
 * Checks AbTestingManager, which stores the A/B codes given by the server for a context and
 * answers whether the device is in a test. Each membership check of a stored code adds to its
 * count. A new set of codes keeps the counts already made, a code unused for longer than the
 * session starts its count again, and clear removes everything. The listener is static, so it is
 * reset after each test.
 */
package com.renvozo.library.abcache;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A/B grouping: the codes the server hands out decide which tests this device takes part in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbTestingManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AbTestingManager.setListener(null);
    }

    /**
     * Searches the stored entries, whose keys are "code" and "count", for the given code; returns
     * null if none has it.
     */
    private static JSONObject codeFor(JSONArray codes, int code) throws Exception {
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i).getInt("code") == code) {
                return codes.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void serverCodesPutTheDeviceInThoseTestsAndTheListenerHearsTheNewCodes() throws Exception {
        List<String> heard = new ArrayList<>();
        AbTestingManager.setListener(new AbTestingListener() {
            @Override
            public void onCodes(String codes) {
                heard.add(codes);
            }

            @Override
            public void onResult(boolean status, String codes) {
            }
        });
        // Each entry is an ab_code, and session 0 is passed with the codes.
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101},{\"ab_code\":102}],\"session\":0}");

        // One store makes one onCodes call.
        assertEquals(1, heard.size());
        assertTrue(AbTestingManager.isInTestId(context, 101));
        assertFalse(AbTestingManager.isInTestId(context, 103));
        // A code that was not stored, or code 0, is not a test the device is in.
        assertFalse(AbTestingManager.isInTestId(context, 0));
        // The single isInTestId(101) call above raised that code's count to 1.
        assertEquals(1, codeFor(new JSONObject(AbTestingManager.getCodesFor(context))
                .getJSONArray("ab_codes"), 101).getInt("count"));
        assertTrue(AbTestingManager.getLastRequestTime(context) > 0);
    }

    @Test
    public void queryGivesTheFirstSupportedCodeTheDeviceHasOrTheDefault() {
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101},{\"ab_code\":7}]}");

        // The supported codes are tried in order: 201 is not stored and 101 is, so 101 is
        // returned; if none is stored, as with 201 and 202, the default 7 is returned.
        assertEquals(101, AbTestingManager.queryCodes(context, new int[]{201, 101}, 7));
        assertEquals(7, AbTestingManager.queryCodes(context, new int[]{201, 202}, 7));
        // The default is returned as given, even though 9 was never stored.
        assertEquals(9, AbTestingManager.queryCodes(context, new int[]{201}, 9));
        assertEquals(9, AbTestingManager.queryCodes(context, new int[0], 9));
    }

    @Test
    public void blockedCodesAreLeftOutOfTheOpenListAndAnUpdateKeepsTheHitCounts() throws Exception {
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101},{\"ab_code\":102}]}");
        AbTestingManager.isInTestId(context, 101);
        AbTestingManager.isInTestId(context, 101);

        // The second store marks 101 with status 5; the two earlier hits must survive it.
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101,\"status\":5},{\"ab_code\":102}]}");

        JSONArray all = new JSONObject(AbTestingManager.readCodes(context, false, false)).getJSONArray("ab_codes");
        JSONArray open = new JSONObject(AbTestingManager.readCodes(context, true, false)).getJSONArray("ab_codes");
        // The full list keeps 101 with its count of 2 and status 5, while the open list holds only
        // 102.
        assertEquals(2, codeFor(all, 101).getInt("count"));
        assertEquals(5, codeFor(all, 101).getInt("status"));
        assertEquals(1, open.length());
        assertEquals(102, open.getJSONObject(0).getInt("code"));
    }

    @Test
    public void codesUnusedLongerThanTheSessionLoseTheirHits() throws Exception {
        // Session 1 is stored as a timeout of 1000.
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101}],\"session\":1}");
        AbTestingManager.isInTestId(context, 101);
        JSONObject stored = new JSONObject(AbTestingManager.getCodesFor(context));
        assertEquals(1000, stored.getLong("timeout"));

        // Sleeping 1100 ms is longer than the 1000 timeout, so the next check finds the code's
        // hits out of date.
        Thread.sleep(1100);
        AbTestingManager.isInTestId(context, 101);
        // Without the timeout the count would be 2; after it, the old hit is dropped and only the
        // new one counts.
        assertEquals(1, codeFor(new JSONObject(AbTestingManager.getCodesFor(context))
                .getJSONArray("ab_codes"), 101).getInt("count"));
    }

    @Test
    public void clearDropsTheCodesAndTheLastRequestTime() {
        AbTestingManager.storeCodes(context, "{\"ab_codes\":[{\"ab_code\":101}]}");
        // clear removes the codes and the last request time, so membership is false and the time
        // reads 0.
        AbTestingManager.clear(context);

        assertEquals("", AbTestingManager.getCodesFor(context));
        assertFalse(AbTestingManager.isInTestId(context, 101));
        assertEquals(0, AbTestingManager.getLastRequestTime(context));
    }
}
