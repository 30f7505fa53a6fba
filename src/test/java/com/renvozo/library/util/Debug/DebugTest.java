/*
 * Checks the app's log helper against Robolectric's captured log. find returns the first captured
 * item whose message contains the given text. The assertions cover level and tag for a tagged
 * message, the default tag when none or a blank one is given, and an exception whose log line
 * carries its stack trace.
 */
package com.renvozo.library.util.Debug;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's log writes each message at its level under the caller's tag, or its own when none is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugTest {

    private static ShadowLog.LogItem find(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void messagesGoOutAtTheirLevelUnderTheGivenOrDefaultTag() {
        Debug.e("Camera", "open failed");
        Debug.h("no tag given");
        // An empty tag counts as none, so the message must come out under Debug.TAG.
        Debug.warn("", "blank tag given");
        Debug.c(new IllegalStateException("boom"));

        ShadowLog.LogItem error = find("open failed");
        assertNotNull(error);
        assertEquals(Log.ERROR, error.type);
        assertEquals("Camera", error.tag);
        assertEquals(Debug.TAG, find("no tag given").tag);
        assertEquals(Log.WARN, find("no tag given").type);
        assertEquals(Debug.TAG, find("blank tag given").tag);
        ShadowLog.LogItem thrown = find("IllegalStateException: boom");
        assertEquals(Log.ERROR, thrown.type);
        // A Throwable's stack trace lines start with a tab and "at", so this shows the frames were
        // logged and not just the message.
        assertTrue(thrown.msg.contains("\tat "));
    }
}
