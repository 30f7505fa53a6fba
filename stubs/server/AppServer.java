// Stand-in for the app's own servers: one HTTP server on 127.0.0.1 that answers every host the app names once DebugSwitch.SERVER_PROPERTY points them at it; the services below it work on what they are sent and on its data folder.
package server;

import com.drarerix.came.util.DebugSwitch;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts the services on a free port, sets the host setting to the server's address and routes
 * each request by its path. The data folder (stubs/server/data) holds what the services serve;
 * what clients send is kept in memory for as long as the process runs.
 */
public final class AppServer {

    /** A service's answer to one request: a String is sent as JSON, a byte[] as a file, null is 404. */
    interface Handler {
        Object handle(Request request) throws IOException;
    }

    static final File DATA = new File("stubs/server/data");
    static final Gson GSON = new Gson();
    /** Files that clients uploaded, by key; /files/{key} serves them. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static String address;

    private AppServer() {
    }

    /** Starts the server once and points the app's hosts at it; returns its address. */
    public static synchronized String start() throws IOException {
        if (address == null) {
            route("/files/", request -> FILES.get(request.path.substring("/files/".length())));
            route("/zip/", request -> zip(new File(DATA, request.path.substring(5).replaceFirst("\\.zip$", ""))));
            route("/data/", request -> file(new File(DATA, request.path.substring(6))));
            MaterialService.register();
            PushService.register();
            FeedbackService.register();
            UploadService.register();
            AccountService.register();
            AiService.register();
            HardwareService.register();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "app-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty(DebugSwitch.SERVER_PROPERTY, address);
        }
        return address;
    }

    /** A path ending in "/" (other than "/") routes every path below it. */
    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Object answer = null;
        try {
            Request request = new Request(exchange);
            for (Map.Entry<String, Handler> route : ROUTES.entrySet()) {
                String path = route.getKey();
                if (request.path.equals(path) || (path.length() > 1 && path.endsWith("/") && request.path.startsWith(path))) {
                    answer = route.getValue().handle(request);
                    break;
                }
            }
        } catch (RuntimeException e) {
            answer = GSON.toJson(map("error", String.valueOf(e), "error_code", 500));
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The sub-folders of a folder, by name; none when it is missing. */
    static File[] folders(File parent) {
        File[] folders = parent.listFiles(File::isDirectory);
        if (folders == null) {
            return new File[0];
        }
        Arrays.sort(folders);
        return folders;
    }

    /** A folder's files as a zip (entries relative to the folder, undated so equal folders give equal zips); null when it is missing. */
    static byte[] zip(File folder) throws IOException {
        if (!folder.isDirectory() || !folder.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    /** A file of the data folder as it is; null when it is missing. */
    static byte[] file(File file) throws IOException {
        return file.isFile() && file.getCanonicalPath().startsWith(DATA.getCanonicalPath()) ? Files.readAllBytes(file.toPath()) : null;
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + file.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** One request: its path, its parameters (query, form or multipart fields) and its uploaded parts. */
    static final class Request {
        final String method;
        final String path;
        /** Where the client reached this server, to build addresses of its files. */
        final String base;
        final Map<String, String> params = new HashMap<>();
        /** Multipart file parts by name. */
        final Map<String, byte[]> files = new HashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        /** Each named part: a file part (one with a filename) goes to files, a field to params. */
        private void parseMultipart(String boundary) throws IOException {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, partStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                if (headersEnd > 0 && headersEnd < next) {
                    String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                    byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                    String name = attribute(headers, "name");
                    if (name != null && attribute(headers, "filename") != null) {
                        files.put(name, content);
                    } else if (name != null) {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    } else {
                        parseForm(new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int at = headers.indexOf("; " + name + "=\"");
            return at < 0 ? null : headers.substring(at + name.length() + 4, headers.indexOf('"', at + name.length() + 4));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
