/*
 * Robolectric test that decodes a JSON reply list with Gson, including a null entry, and checks
 * the Chat rows that ReplyParser.parseReplies makes from it. A fixed time zone makes the formatted
 * minutes the same on every machine.
 */
package app.common.tools.util;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatReply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Feedback replies from the server become chat rows: text or picture, the sender's role and the time in minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyParserTest {

    /**
     * The JVM-wide default zone is saved here and restored after the test, because the test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void repliesBecomeChatRowsWithTheirKindRoleAndTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The null element is skipped, so three entries give two chats. The first time is in
        // seconds and the second in milliseconds, 60 s later. They format as 22:13 and 22:14, so
        // the parser handles both units.
        List<ChatReply> replies = new Gson().fromJson("[{\"id\":5,\"content_type\":\"text\",\"content\":\"Thanks!\","
                        + "\"time\":1700000000,\"role\":2},null,{\"id\":6,\"content_type\":\"image\","
                        + "\"content\":\"#AUTHFAILUE https://img/a.jpg\",\"time\":1700000060000,\"role\":1}]",
                new TypeToken<List<ChatReply>>() { }.getType());

        List<Chat> chats = ReplyParser.parseReplies(replies);

        assertEquals(2, chats.size());
        assertEquals("Thanks!", chats.get(0).getContent());
        assertEquals(0, chats.get(0).getHasimg().intValue());
        assertEquals(2, chats.get(0).getRole().intValue());
        assertEquals(5f, chats.get(0).getId(), 0f);
        assertEquals("2023-11-14 22:13", chats.get(0).getTime());
        assertEquals(1, chats.get(1).getHasimg().intValue());
        // Only the text after the prefix is kept as the image content.
        assertEquals("https://img/a.jpg", chats.get(1).getContent());
        assertEquals("2023-11-14 22:14", chats.get(1).getTime());
        // Null input gives null, not an empty list.
        assertNull(ReplyParser.parseReplies(null));
    }
}
