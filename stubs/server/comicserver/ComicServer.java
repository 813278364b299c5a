// Stand-in for the app's comic backend and stats server (the real one is not available).
// Serves /recommend, /search, /detail, /chapter, /withdraw, /count.do and /hits from a catalog file.
package comicserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ComicServer {
    private final JsonObject catalog;
    private final Map<Integer, JsonObject> comics = new LinkedHashMap<>();
    private final Set<String> read = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private ComicServer(JsonObject catalog) {
        this.catalog = catalog;
        for (JsonElement c : catalog.getAsJsonArray("comics")) {
            comics.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
        }
    }

    public static ComicServer start(int port, String catalogPath) throws IOException {
        String text = Files.readString(Path.of(catalogPath), StandardCharsets.UTF_8);
        ComicServer s = new ComicServer(JsonParser.parseString(text).getAsJsonObject());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public static void main(String[] args) throws IOException {
        ComicServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("comic server on http://127.0.0.1:" + s.server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject out;
        try {
            if (!path.equals("/hits")) hits.merge(path, 1, Integer::sum);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/recommend" -> out = ok(recommend());
                case "/search" -> out = search(q.getOrDefault("name", ""));
                case "/detail" -> out = detail(q.get("id"));
                case "/chapter" -> out = chapter(q.get("id"), q.get("chapter"));
                case "/withdraw" -> {
                    q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    out = withdraw(q.get("amount"), q.get("balance"));
                }
                case "/count.do" -> out = ok(null);
                case "/hits" -> {
                    out = new JsonObject();
                    new TreeMap<>(hits).forEach(out::addProperty);
                }
                default -> {
                    status = 404;
                    out = error(404, "no such path " + path);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = error(500, String.valueOf(e));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject recommend() {
        JsonArray sections = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : sec.getAsJsonArray("comics")) {
                JsonObject c = comics.get(id.getAsInt());
                if (c == null) continue;
                JsonArray chs = c.getAsJsonArray("chapters");
                String last = chs.isEmpty() ? "" : str(chs.get(chs.size() - 1).getAsJsonObject(), "name");
                list.add(obj("id", id.getAsInt(), "title", str(c, "title"), "cover", str(c, "cover"),
                        "coverl", str(c, "cover"), "category", str(c, "category"), "intro", str(c, "intro"),
                        "chapters", String.valueOf(chs.size()), "lastvolume", last, "num", chs.size(),
                        "fullflag", 0, "hot_const", ""));
            }
            sections.add(obj("itemTitle", str(sec, "title"), "newTitleIconUrl", str(sec, "icon"), "data_comics", list));
        }
        return obj("data", sections, "galleryItems", catalog.has("gallery") ? catalog.get("gallery") : new JsonArray());
    }

    private JsonObject search(String name) {
        if (name.isEmpty()) return error(400, "name is required");
        JsonArray list = new JsonArray();
        comics.forEach((id, c) -> {
            if (str(c, "title").contains(name)) {
                list.add(obj("comic_id", id, "name", str(c, "title"), "cover", str(c, "cover"),
                        "author", str(c, "author"), "description", str(c, "intro"),
                        "passChapterNum", c.getAsJsonArray("chapters").size()));
            }
        });
        return ok(obj("comics", list));
    }

    private JsonObject detail(String rawId) {
        int id = num(rawId);
        JsonObject c = comics.get(id);
        if (c == null) return error(404, "no comic " + rawId);
        JsonArray tags = new JsonArray();
        if (c.has("tags")) c.getAsJsonArray("tags").forEach(t -> tags.add(obj("title", t)));
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            int chId = ch.get("id").getAsInt();
            list.add(obj("chapterid", chId, "chaptername", str(ch, "name"), "isvip", intOf(ch, "vip"),
                    "read", read.contains(id + ":" + chId)));
        }
        JsonObject d = obj("id", id, "title", str(c, "title"), "cover", str(c, "cover"), "author", str(c, "author"),
                "description", str(c, "intro"), "tags", tags, "list", list);
        return ok(obj("data", d, "comment", c.has("comments") ? c.get("comments") : new JsonArray()));
    }

    private JsonObject chapter(String rawId, String rawChapter) {
        int id = num(rawId), chapterId = num(rawChapter);
        JsonObject c = comics.get(id);
        if (c == null) return error(404, "no comic " + rawId);
        JsonArray chs = c.getAsJsonArray("chapters");
        for (int i = 0; i < chs.size(); i++) {
            JsonObject ch = chs.get(i).getAsJsonObject();
            if (ch.get("id").getAsInt() != chapterId) continue;
            JsonArray pages = ch.getAsJsonArray("pages");
            JsonArray list = new JsonArray();
            for (int p = 0; p < pages.size(); p++) {
                JsonObject pg = pages.get(p).getAsJsonObject();
                list.add(obj("bookid", id, "chapterid", chapterId, "chapter_id", String.valueOf(chapterId),
                        "chapterorderid", i + 1, "width", intOf(pg, "width"), "height", intOf(pg, "height"),
                        "imageurl", str(pg, "url"), "id", p, "listIndex", p, "listSize", pages.size(),
                        "chapterName", str(ch, "name"), "isVip", intOf(ch, "vip")));
            }
            read.add(id + ":" + chapterId);
            return ok(obj("position", 0, "data", list));
        }
        return error(404, "no chapter " + rawChapter + " in comic " + id);
    }

    private static JsonObject withdraw(String amount, String balance) {
        boolean success;
        try {
            double a = Double.parseDouble(amount.trim()), b = Double.parseDouble(balance.trim());
            success = a > 0 && a <= b && Double.isFinite(b);
        } catch (RuntimeException e) {
            success = false;
        }
        return obj("responseCode", success ? "success" : "fail");
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = error(200, "ok");
        if (data != null) o.add("dataAll", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Builds a JSON object from alternating keys and values (String, Number, Boolean or JsonElement). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement j) o.add(k, j);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }
}
