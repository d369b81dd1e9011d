/*
 * Stand-in for the app's two back-end servers (LinkConfig.BASE_URL and LinkConfig.NEWS_BASE_URL),
 * which can't be reached here. It serves every endpoint of VersionCheckApiInterface and NewsApi
 * under their base paths from data.json beside it, on a port of this machine; ApiManager's
 * "apimanager.server" property points the app at it.
 * Run by itself: java -cp <class path> backend.StandInServer <port> [api key] [app name]
 */
package backend;

import com.caltelix.nepalkosambidhan2072.LinkConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StandInServer {
    private final HttpServer server;
    private final JsonObject data;
    private final String apiKey;
    private final String appName;

    public StandInServer(int port, String apiKey, String appName) throws IOException {
        this.apiKey = apiKey;
        this.appName = appName;
        try (InputStreamReader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, such as http://127.0.0.1:8080, for ApiManager's property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]),
                args.length > 1 ? args[1] : LinkConfig.APP_KEY, args.length > 2 ? args[2] : LinkConfig.APP_NAME);
        System.out.println("Serving on " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<String[]> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement reply;
        try {
            if (path.startsWith("/api/v1/news")) {
                reply = path.equals("/api/v1/news") ? news(query)
                        : path.equals("/api/v1/news/language/sources") ? data.get("categories") : null;
                if (reply != null && reply.isJsonObject() && reply.getAsJsonObject().has("error")) {
                    send(exchange, 400, reply);
                    return;
                }
            } else if (!apiKey.equals(exchange.getRequestHeaders().getFirst("api-key"))
                    || !appName.equals(exchange.getRequestHeaders().getFirst("app"))) {
                send(exchange, 401, error("Invalid api key or app"));
                return;
            } else if (path.equals("/api/v1/version-check")) {
                reply = versionCheck(first(query, "platform"), first(query, "version"));
            } else if (path.equals("/api/v1/sambhidhan/home")) {
                reply = home(exchange.getRequestHeaders().getFirst("app-id"));
            } else if (path.equals("/api/v1/sambhidhan/home/news")) {
                reply = homeNewsPage(Integer.parseInt(first(query, "page")));
            } else {
                reply = null;
            }
        } catch (NumberFormatException e) {
            reply = null;
        }
        if (reply == null) {
            send(exchange, 404, error("Not found"));
        } else {
            send(exchange, 200, reply);
        }
    }

    private JsonElement versionCheck(String platform, String version) {
        if (platform == null || version == null || !data.getAsJsonObject("platforms").has(platform)) {
            return null;
        }
        JsonObject app = data.getAsJsonObject("platforms").getAsJsonObject(platform);
        JsonObject reply = new JsonObject();
        reply.add("app_id", app.get("app_id"));
        for (String key : new String[]{"channel_updated_at", "movie_updated_at", "banner_updated_at"}) {
            reply.add(key, data.get(key));
        }
        reply.addProperty("updateRequired", compare(version, app.get("latest_version").getAsString()) < 0);
        reply.addProperty("forceUpdate", compare(version, app.get("min_version").getAsString()) < 0);
        reply.add("package", app.get("package"));
        reply.add("support_phone", data.get("support_phone"));
        reply.addProperty("server_status", true);
        long now = System.currentTimeMillis();
        reply.addProperty("server_time_unix", now / 1000);
        reply.addProperty("server_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        reply.addProperty("geoAccess", true);
        return reply;
    }

    private static int compare(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private JsonElement home(String appId) {
        boolean known = false;
        for (String platform : data.getAsJsonObject("platforms").keySet()) {
            known |= data.getAsJsonObject("platforms").getAsJsonObject(platform).get("app_id").getAsString().equals(appId);
        }
        if (!known) {
            return null;
        }
        JsonArray sections = new JsonArray();
        for (String slug : new String[]{"banner", "language"}) {
            JsonObject section = data.getAsJsonObject("home").getAsJsonObject(slug).deepCopy();
            section.addProperty("slug", slug);
            sections.add(section);
        }
        sections.add(homeNewsPage(1));
        JsonObject reply = new JsonObject();
        reply.add("data", sections);
        return reply;
    }

    private JsonObject homeNewsPage(int page) {
        JsonObject news = data.getAsJsonObject("home").getAsJsonObject("news");
        JsonArray items = news.getAsJsonArray("items");
        int perPage = news.get("per_page").getAsInt();
        int pages = (items.size() + perPage - 1) / perPage;
        if (page < 1 || page > pages) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.add("name", news.get("name"));
        reply.addProperty("slug", "news");
        reply.add("items", slice(items, page, perPage));
        reply.addProperty("total_page", pages);
        reply.addProperty("per_page_items", perPage);
        reply.addProperty("total_items", items.size());
        String next = url() + "/api/v1/sambhidhan/home/news?page=";
        reply.add("next_page_url", page < pages ? new JsonPrimitive(next + (page + 1)) : JsonNull.INSTANCE);
        reply.add("prev_page_url", page > 1 ? new JsonPrimitive(next + (page - 1)) : JsonNull.INSTANCE);
        return reply;
    }

    /** A page of the articles, or an error naming a category code that the server doesn't have. */
    private JsonElement news(List<String[]> query) {
        List<String> codes = new ArrayList<>();
        List<String> known = new ArrayList<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            known.add(category.getAsJsonObject().get("code").getAsString());
        }
        for (String[] pair : query) {
            if (pair[0].equals("language[]")) {
                if (!known.contains(pair[1])) {
                    return error("Unknown language code: " + pair[1]);
                }
                codes.add(pair[1]);
            }
        }
        JsonArray articles = new JsonArray();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (codes.isEmpty() || codes.contains(article.getAsJsonObject().get("code").getAsString())) {
                articles.add(article);
            }
        }
        int perPage = data.get("articles_per_page").getAsInt();
        int pages = Math.max(1, (articles.size() + perPage - 1) / perPage);
        String pageParameter = first(query, "page");
        int page = pageParameter == null ? 1 : Integer.parseInt(pageParameter);
        if (page < 1 || page > pages) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("total", pages);
        reply.add("data", slice(articles, page, perPage));
        return reply;
    }

    private static JsonArray slice(JsonArray items, int page, int perPage) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            slice.add(items.get(i));
        }
        return slice;
    }

    private static List<String[]> query(String rawQuery) {
        List<String[]> pairs = new ArrayList<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                pairs.add(new String[]{URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : ""});
            }
        }
        return pairs;
    }

    private static String first(List<String[]> query, String name) {
        for (String[] pair : query) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
