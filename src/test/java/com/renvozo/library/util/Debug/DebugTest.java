package com.renvozo.library.util.Debug;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's log writes each message at its level under the caller's tag, or its own when none is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugTest {

    @Test
    public void messagesGoOutAtTheirLevelUnderTheGivenOrDefaultTag() {
        ShadowLog.clear();
        Debug.e("Camera", "open failed");
        Debug.h("no tag");
        Debug.warn("", "blank tag");
        Debug.c(new IllegalStateException("boom"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals(4, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("Camera", logs.get(0).tag);
        assertEquals("open failed", logs.get(0).msg);
        assertEquals(Debug.TAG, logs.get(1).tag);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals(Debug.TAG, logs.get(2).tag);
        assertEquals(Log.WARN, logs.get(2).type);
        assertTrue(logs.get(3).msg.contains("IllegalStateException: boom"));
        assertTrue(logs.get(3).msg.contains("\tat "));
    }
}
