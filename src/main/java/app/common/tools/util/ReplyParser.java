package app.common.tools.util;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatReply;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the replies of a feedback response into chat rows.
 */
public class ReplyParser {
    /** Null when the response had no reply list. */
    public static List<Chat> parseReplies(List<ChatReply> replies) {
        if (replies == null) {
            return null;
        }
        List<Chat> chats = new ArrayList<>(replies.size());
        for (ChatReply reply : replies) {
            if (reply != null) {
                chats.add(reply.toChat());
            }
        }
        return chats;
    }
}
