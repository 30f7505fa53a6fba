// Stand-in for the feedback server: feedback/create.json stores each message (text, or a picture served back under /files/), feedback/replies.json lists the stored ones of a type after since_id.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.GSON;
import static server.AppServer.map;

/** Messages are kept in memory, as the user's own (role 2), in the fields ChatData and ChatReply read. */
final class FeedbackService {

    private static final List<Map<String, Object>> MESSAGES = new ArrayList<>();

    private FeedbackService() {
    }

    static void register() {
        AppServer.route("/feedback/create.json", FeedbackService::create);
        AppServer.route("/feedback/replies.json", request -> {
            long since = Long.parseLong(request.param("since_id", "0"));
            String type = request.param("type", "");
            List<Object> replies = new ArrayList<>();
            synchronized (MESSAGES) {
                for (Map<String, Object> message : MESSAGES) {
                    if ((int) message.get("id") > since && type.equals(message.get("type"))) {
                        replies.add(message);
                    }
                }
            }
            return GSON.toJson(map("data", replies));
        });
    }

    private static String create(AppServer.Request request) {
        byte[] picture = request.files.get("file");
        String content = request.params.get("content");
        if (picture == null && (content == null || content.trim().isEmpty())) {
            return GSON.toJson(map("error", "content is empty", "error_code", 20001));
        }
        synchronized (MESSAGES) {
            int id = MESSAGES.size() + 1;
            if (picture != null) {
                AppServer.FILES.put("feedback/" + id, picture);
                content = request.base + "/files/feedback/" + id;
            }
            Map<String, Object> message = map("id", id, "content_type", request.param("content_type", "text"),
                    "content", content, "time", System.currentTimeMillis() / 1000, "role", 2,
                    "type", request.param("type", ""), "contact", request.param("contact", ""));
            MESSAGES.add(message);
            return GSON.toJson(map("data", map("id", id, "content_type", message.get("content_type"),
                    "content", content, "time", message.get("time"), "replies", new ArrayList<>())));
        }
    }
}
