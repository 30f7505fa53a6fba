// Stand-in for the material servers: the AR and DIY AR lists, the AR materials' popup windows, the AR search's hot words and GIF stickers, the mosaic list, the montage groups and materials, the relight package and the filter packs, each built from its folder under the data folder; material folders are served as zips.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.AppServer.DATA;
import static server.AppServer.GSON;
import static server.AppServer.folders;
import static server.AppServer.map;

/**
 * Lists are read from the data folder: ar/{group}/{number}/, ar_diy/{group}/{number}/ (the group is
 * also the DIY material's face part),
 * mosaic/{id}/ (its icon.png the list's picture) and montage/{category}/{id}/ (group and material folders named by their numbers; an
 * AR or montage material's material.json adds the fields its folder does not name),
 * relight/ and filter/{group}/ (a filter pack: a folder per filter of the group). Each material's
 * file is its folder as a zip; "update" changes with the folder. ar_search/hot_words.json holds the
 * AR search's hot words ("word") and the AR materials it shows with them ("ar", their numbers);
 * giphy/ the GIF stickers that the search finds by the words of their file names; ar_confirm/windows.json
 * the AR materials' popup windows (each picture a file of the data folder).
 */
final class MaterialService {

    private MaterialService() {
    }

    static void register() {
        AppServer.route("/ar/material/list.json", MaterialService::arList);
        AppServer.route("/ar/diy/list.json", MaterialService::arDiyList);
        AppServer.route("/v1/material_mosaic", MaterialService::mosaicList);
        AppServer.route("/montage/group.json", request -> montage(request, false));
        AppServer.route("/montage/material.json", request -> montage(request, true));
        AppServer.route("/material/relight.zip", request -> AppServer.zip(new File(DATA, "relight")));
        AppServer.route("/filter/", request -> AppServer.zip(new File(DATA, request.path.substring(1).replaceFirst("\\.zip$", ""))));
        AppServer.route("/ar/search/hot_words.json", MaterialService::hotWords);
        AppServer.route("/ar/confirm.json", MaterialService::arConfirm);
        AppServer.route("/v1/stickers/search", MaterialService::stickers);
    }

    /** Categories and items keyed by number, as ArListResponse reads them; the search finds an item by its dbg number. */
    private static String arList(AppServer.Request request) throws IOException {
        Map<String, Object> categories = new LinkedHashMap<>();
        Map<String, Object> items = new LinkedHashMap<>();
        for (File group : folders(new File(DATA, "ar"))) {
            List<String> numbers = new ArrayList<>();
            for (File material : folders(group)) {
                numbers.add(material.getName());
                items.put(material.getName(), withFields(material, map("id", number(material), "number", number(material),
                        "group_number", number(group), "sort", items.size(), "title", material.getName(),
                        "file", fileUrl(request, material), "helps", map(),
                        "dbg_info", map("enable", 0, "number", number(material)))));
            }
            categories.put(group.getName(), map("id", number(group), "number", number(group),
                    "title", group.getName(), "sort", categories.size(), "items", numbers));
        }
        return GSON.toJson(map("code", 0, "msg", "", "data", map("list", items, "category_list", categories,
                "bundle_list", map(), "update", update("ar"))));
    }

    /** The hot words as ArWordResponse reads them: data.list.word and data.list.ar. */
    private static String hotWords(AppServer.Request request) throws IOException {
        File words = new File(DATA, "ar_search/hot_words.json");
        return words.isFile() ? GSON.toJson(map("code", 0, "msg", "", "data", map("list",
                JsonParser.parseString(new String(Files.readAllBytes(words.toPath()), StandardCharsets.UTF_8))))) : null;
    }

    /**
     * The AR materials' popup windows of ar_confirm/windows.json as ArBusinessResponse reads them,
     * each window's popup_picture (a file of the data folder) as its address; the etag changes with the folder.
     */
    private static String arConfirm(AppServer.Request request) throws IOException {
        File windows = new File(DATA, "ar_confirm/windows.json");
        if (!windows.isFile()) {
            return null;
        }
        JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(windows.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement window : list) {
            JsonObject fields = window.getAsJsonObject();
            fields.addProperty("popup_picture", dataUrl(request, new File(DATA, fields.get("popup_picture").getAsString())));
        }
        return GSON.toJson(map("code", 0, "msg", "", "data", map("etag", update("ar_confirm"), "pop_windows", list)));
    }

    /**
     * The GIF stickers of giphy/ whose file names (words joined by "_") hold every word of the
     * query, paged by limit and offset, as the GIPHY SDK's ListMediaResponse reads them.
     */
    private static String stickers(AppServer.Request request) throws IOException {
        List<String> words = Arrays.asList(request.param("q", "").trim().toLowerCase(Locale.ROOT).split("\\s+"));
        List<Object> found = new ArrayList<>();
        File[] gifs = new File(DATA, "giphy").listFiles((folder, name) -> name.endsWith(".gif"));
        Arrays.sort(gifs);
        for (File gif : gifs) {
            String id = gif.getName().substring(0, gif.getName().length() - 4);
            if (!words.get(0).isEmpty() && Arrays.asList(id.split("_")).containsAll(words)) {
                BufferedImage frame = ImageIO.read(gif);
                found.add(map("type", "sticker", "id", id, "title", id.replace('_', ' '), "images", map("fixed_height",
                        map("url", dataUrl(request, gif), "width", frame.getWidth(), "height", frame.getHeight(),
                                "size", gif.length()))));
            }
        }
        int offset = Math.min(Integer.parseInt(request.param("offset", "0")), found.size());
        List<Object> page = found.subList(offset, Math.min(offset + Integer.parseInt(request.param("limit", "25")), found.size()));
        return GSON.toJson(map("data", page, "pagination", map("total_count", found.size(), "count", page.size(), "offset", offset),
                "meta", map("status", 200, "msg", "OK", "response_id", "")));
    }

    private static String arDiyList(AppServer.Request request) throws IOException {
        List<Object> groups = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        for (File group : folders(new File(DATA, "ar_diy"))) {
            groups.add(map("id", number(group), "number", number(group), "name", group.getName(), "sort", groups.size()));
            for (File material : folders(group)) {
                items.add(map("id", number(material), "number", number(material), "group_number", number(group),
                        "parts", number(group), "sort", items.size(), "file", fileUrl(request, material)));
            }
        }
        return GSON.toJson(map("code", 0, "msg", "", "data", map("category_list", groups, "list", items,
                "update", update("ar_diy"))));
    }

    private static String mosaicList(AppServer.Request request) throws IOException {
        List<Object> items = new ArrayList<>();
        for (File mosaic : folders(new File(DATA, "mosaic"))) {
            items.add(map("m_id", mosaic.getName(), "name", mosaic.getName(), "file", fileUrl(request, mosaic),
                    "icon", dataUrl(request, new File(mosaic, "icon.png")),
                    "material_md5", md5(AppServer.zip(mosaic)), "is_available", 1, "sort", items.size(), "status", 1));
        }
        return GSON.toJson(map("data", items, "update", update("mosaic")));
    }

    /** The categories, or with materials the materials of every category. */
    private static String montage(AppServer.Request request, boolean materials) throws IOException {
        List<Object> list = new ArrayList<>();
        for (File category : folders(new File(DATA, "montage"))) {
            if (!materials) {
                list.add(map("_id", category.getName(), "category_id", category.getName(), "name", category.getName(),
                        "sort", list.size(), "is_available", 1));
                continue;
            }
            for (File material : folders(category)) {
                list.add(withFields(material, map("_id", material.getName(), "m_id", material.getName(), "category_id", category.getName(),
                        "name", material.getName(), "file", fileUrl(request, material),
                        "md5", md5(AppServer.zip(material)), "sort", list.size(), "is_available", 1, "status", 1)));
            }
        }
        return GSON.toJson(map("data", list, "update", update("montage")));
    }

    /** The item with the fields of its folder's material.json, where it has one. */
    private static Map<String, Object> withFields(File folder, Map<String, Object> item) throws IOException {
        File fields = new File(folder, "material.json");
        if (fields.isFile()) {
            item.putAll(GSON.fromJson(new String(Files.readAllBytes(fields.toPath()), StandardCharsets.UTF_8), Map.class));
        }
        return item;
    }

    private static String fileUrl(AppServer.Request request, File folder) {
        return request.base + "/zip/" + path(folder) + ".zip";
    }

    private static String dataUrl(AppServer.Request request, File file) {
        return request.base + "/data/" + path(file);
    }

    /** A file's path in the data folder, as addresses name it. */
    private static String path(File file) {
        return DATA.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static int number(File folder) {
        return Integer.parseInt(folder.getName());
    }

    /** A mark of the folder's content: it changes when a material comes, goes or changes. */
    private static String update(String folder) throws IOException {
        byte[] zip = AppServer.zip(new File(DATA, folder));
        return zip == null ? "" : md5(zip);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
