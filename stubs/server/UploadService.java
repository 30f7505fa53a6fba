// Stand-in for the cloud file store: qiniu/upload_token.json hands out a key and a token for it, the upload (POST / with the multipart fields token and key and the part file) stores the file under its key, and domain + key serves it back.
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.GSON;
import static server.AppServer.map;

/** The domain is this server's /files/; a token is good for the one key it was given with. */
final class UploadService {

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private UploadService() {
    }

    static void register() {
        AppServer.route("/qiniu/upload_token.json", request -> {
            String key = request.param("type", "file") + "/" + UUID.randomUUID();
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, key);
            return GSON.toJson(map("domain", request.base + "/files/", "key", key, "upload_token", token,
                    "expires_at", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
        });
        AppServer.route("/", request -> {
            String key = request.params.get("key");
            byte[] file = request.files.get("file");
            if (!"POST".equals(request.method) || key == null || !key.equals(TOKENS.get(request.param("token", "")))) {
                return GSON.toJson(map("error", "invalid upload token", "error_code", 401));
            }
            if (file == null) {
                return GSON.toJson(map("error", "no file", "error_code", 400));
            }
            AppServer.FILES.put(key, file);
            return GSON.toJson(map("key", key));
        });
    }
}
