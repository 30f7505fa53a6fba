// Stand-in for the AI service (a remote renderer): the strategy query answers the compression strategy that the data folder holds, open/putbase64 keeps the uploaded picture, and the beautify request (and the montage material) hands that picture back as the result.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.AppServer.DATA;
import static server.AppServer.GSON;
import static server.AppServer.map;

/**
 * The beautify request's media_info_list carries each picture inline (type "jpg", base64) or by
 * the key under which open/putbase64 kept it (field "data", base64); a montage photo (part
 * "image") comes back as a material zip holding it.
 */
final class AiService {

    private AiService() {
    }

    static void register() {
        AppServer.route("/strategy/byQuery", request -> {
            File strategy = new File(DATA, "ai/strategy.json");
            return "{\"data\":[" + new String(Files.readAllBytes(strategy.toPath()), StandardCharsets.UTF_8) + "]}";
        });
        AppServer.route("/open/putbase64", AiService::upload);
        AppServer.route("/open/beauty", request -> {
            JsonArray media = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("media_info_list");
            List<Object> results = new ArrayList<>();
            for (JsonElement item : media) {
                String data = item.getAsJsonObject().get("media_data").getAsString();
                String type = item.getAsJsonObject().getAsJsonObject("media_profiles").get("media_data_type").getAsString();
                byte[] picture = "jpg".equals(type) ? Base64.getMimeDecoder().decode(data) : AppServer.FILES.get("ai/" + data);
                if (picture == null) {
                    return GSON.toJson(map("error", "unknown picture", "error_code", 404));
                }
                results.add(map("media_data", Base64.getEncoder().encodeToString(picture),
                        "media_profiles", map("media_data_type", "jpg")));
            }
            return GSON.toJson(map("media_info_list", results));
        });
    }

    private static String upload(AppServer.Request request) throws IOException {
        String key = UUID.randomUUID().toString();
        byte[] photo = request.files.get("image");
        if (photo != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("face_" + request.param("face_index", "0") + ".jpg"));
                zip.write(photo);
            }
            AppServer.FILES.put("montage/" + key + ".zip", bytes.toByteArray());
            return GSON.toJson(map("parameter", map("rsp_media_type", "zip",
                    "zip_file", request.base + "/files/montage/" + key + ".zip")));
        }
        String data = request.params.get("data");
        if (data == null) {
            return GSON.toJson(map("error", "no picture", "error_code", 400));
        }
        AppServer.FILES.put("ai/" + key, Base64.getMimeDecoder().decode(data));
        return GSON.toJson(map("key", key));
    }
}
