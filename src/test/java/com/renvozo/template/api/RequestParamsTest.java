/*
 * Checks template API request parameters. They keep the order they were added in and are
 * form-encoded in the query. A blank key is dropped, and a removed key disappears from both the
 * query and the map.
 */
package com.renvozo.template.api;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Template API requests: parameters keep their order and escape in the query; a blank key is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestParamsTest {

    @Test
    public void parametersAreEncodedInOrderAndARemovedOneLeavesTheQuery() {
        RequestParams params = new RequestParams();
        params.addParam("q", "a b&c");
        params.addIntParam("page", 2);
        params.addParam("", "dropped");
        params.addParam("lang", "zh");
        params.removeParam("lang");

        // Form encoding turns the space into "+" and the "&" into "%26". The dropped and removed
        // keys are absent, and q stays ahead of page.
        assertEquals("q=a+b%26c&page=2", params.encodeUrl());
        // Integer parameters are stored as their decimal text.
        assertEquals("2", params.toMap().get("page"));
        assertEquals(2, params.size());
    }
}
