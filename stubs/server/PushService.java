// Stand-in for the push server: the update check (push_url) answers the update that the data folder holds, the in-app push config (push_url_new) its announcement, the update switch and the data folder's other switches.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static server.AppServer.DATA;
import static server.AppServer.GSON;
import static server.AppServer.map;

/**
 * push/update.json in the data folder is the update on offer (UpdateBean's fields), and
 * push/announcement.json the announcement (PushItemBean's fields), push/switches.json the other
 * switches of the configuration (KeySwitchBean's keys, e.g. the rating switch). The update switch
 * is on while there is an update; "update" marks change with the files.
 */
final class PushService {

    private PushService() {
    }

    static void register() {
        AppServer.route("/push/update.json", request -> {
            JsonElement update = read("update.json");
            return GSON.toJson(update == null ? map() : map("updatedata", update));
        });
        AppServer.route("/push/config.json", request -> {
            JsonElement update = read("update.json");
            JsonElement announcement = read("announcement.json");
            JsonElement switches = read("switches.json");
            JsonObject keys = switches == null ? new JsonObject() : switches.getAsJsonObject();
            keys.add("key_update", GSON.toJsonTree(map("value", update != null)));
            List<Object> list = new ArrayList<>();
            if (announcement != null) {
                list.add(announcement);
            }
            return GSON.toJson(map("data", map(
                    "internal_push", map("update", String.valueOf(list.hashCode()), "list", list),
                    "key_value", map("update", String.valueOf(keys.hashCode()), "list", keys))));
        });
    }

    /** The JSON of a file under push/, or null when there is none. */
    private static JsonElement read(String name) throws IOException {
        File file = new File(DATA, "push/" + name);
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }
}
