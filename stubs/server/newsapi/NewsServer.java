// Stand-in for the app's news API server (the real backend can't be reached from here): a small
// HTTP server on the JDK's com.sun.net.httpserver that answers the endpoints the app calls,
// computed from the data file news.json (sources, categories, news with tags, the app's contacts).
// Tokens, favourites and view counts live in memory for as long as the server runs.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NewsServer {
    /** The key the app sends as app_key (its R.string.app_key). */
    public static final String APP_KEY = "military-news-app-key";
    static final String API = "/api/v1/";

    final String base;
    final JSONObject data;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, Set<Integer>> favorites = new ConcurrentHashMap<>();
    final Map<Integer, Integer> views = new ConcurrentHashMap<>();
    HttpServer server;

    /** Serves on the host and port of base, which is the app's API address ending in "/". */
    public NewsServer(String base) throws IOException, JSONException {
        this.base = base;
        this.data = new JSONObject(new String(resource("/news.json"), StandardCharsets.UTF_8));
    }

    public NewsServer start() throws IOException {
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many article views were reported. */
    public int views() {
        int sum = 0;
        for (int count : views.values()) sum += count;
        return sum;
    }

    /** How many favourites all devices hold. */
    public int favorites() {
        int sum = 0;
        for (Set<Integer> ids : favorites.values()) sum += ids.size();
        return sum;
    }

    public static void main(String[] args) throws Exception {
        new NewsServer(args.length > 0 ? args[0] : "http://127.0.0.1:18089/").start();
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/images/")) {
                byte[] image = resource(path);
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = exchange.getRequestMethod();
            String route = path.startsWith(API) ? path.substring(API.length()) : path;
            if (method.equals("POST") && route.equals("auth")) {
                JSONObject auth = new JSONObject(body);
                if (!APP_KEY.equals(auth.optString("app_key"))) {
                    json(exchange, 403, detail("unknown app_key"));
                    return;
                }
                String token = tokens.computeIfAbsent(auth.optString("device_id"), device -> "token-" + java.util.UUID.randomUUID());
                json(exchange, 200, new JSONObject().put("access_token", token));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
            if (!tokens.containsValue(token)) {
                json(exchange, 401, detail("not authenticated"));
                return;
            }
            json(exchange, 200, answer(method, route, query, body, token));
        } catch (JSONException | RuntimeException e) {
            json(exchange, 400, detail(String.valueOf(e.getMessage())));
        }
    }

    Object answer(String method, String route, Map<String, String> query, String body, String token) throws JSONException {
        Set<Integer> sources = ids(query.get("sources"));
        int category = query.containsKey("category_id") ? Integer.parseInt(query.get("category_id")) : -1;
        switch (method + " " + route) {
            case "GET apps":
                return data.getJSONObject("app");
            case "GET apps/sources": {
                JSONArray result = new JSONArray();
                for (int i = 0; i < data.getJSONArray("sources").length(); i++) result.put(source(i + 1));
                return result;
            }
            case "GET categories/":
            case "GET categories/news": {
                JSONArray result = new JSONArray();
                JSONArray categories = data.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject cat = categories.getJSONObject(i);
                    List<JSONObject> news = news(sources, cat.getInt("id"));
                    if (news.isEmpty()) continue;
                    JSONObject entry = new JSONObject().put("id", cat.getInt("id")).put("name", cat.getString("name"));
                    if (route.endsWith("news")) entry.put("news", full(news));
                    result.put(entry);
                }
                return result;
            }
            case "GET news/": {
                List<JSONObject> news = news(sources, category);
                int skip = Math.min(news.size(), Integer.parseInt(query.getOrDefault("skip", "0")));
                int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
                return full(news.subList(skip, Math.min(news.size(), skip + limit)));
            }
            case "GET metrics/recommendations": {
                List<JSONObject> news = news(sources.isEmpty() ? null : sources, category);
                news.sort(Comparator.comparingInt((JSONObject n) -> -views.getOrDefault(n.optInt("id"), 0)));
                news = news.subList(0, Math.min(10, news.size()));
                Set<String> tags = new LinkedHashSet<>();
                for (JSONObject n : news) for (int i = 0; i < n.getJSONArray("tags").length(); i++) tags.add(n.getJSONArray("tags").getString(i));
                return new JSONObject().put("news", full(news)).put("tags", new JSONArray(tags));
            }
            case "POST metrics/news-view-history":
                views.merge(new JSONObject(body).getInt("news_id"), 1, Integer::sum);
                return new JSONObject().put("status", "ok");
            case "GET favorites": {
                List<JSONObject> news = new ArrayList<>();
                for (int id : favorites.getOrDefault(token, new HashSet<>())) news.add(item(id));
                return full(news);
            }
            case "POST favorites/":
                favorites.computeIfAbsent(token, t -> new LinkedHashSet<>()).add(new JSONObject(body).getInt("news_id"));
                return new JSONObject().put("status", "ok");
            case "DELETE favorites/":
                favorites.getOrDefault(token, new HashSet<>()).remove(new JSONObject(body).getInt("news_id"));
                return new JSONObject().put("status", "ok");
            default:
                if (method.equals("GET") && route.startsWith("news/")) {
                    String text = URLDecoder.decode(route.substring(5), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                    List<JSONObject> found = new ArrayList<>();
                    for (JSONObject n : news(sources, -1)) {
                        if ((n.getString("title") + " " + n.getString("description")).toLowerCase(Locale.ROOT).contains(text)) found.add(n);
                    }
                    return full(found);
                }
                throw new IllegalArgumentException("no such endpoint: " + method + " " + route);
        }
    }

    /** The data file's news of those sources (all when null) and category (all when -1), newest first. */
    List<JSONObject> news(Set<Integer> sources, int category) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray all = data.getJSONArray("news");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if ((sources == null || sources.contains(n.getInt("source"))) && (category == -1 || n.getInt("category") == category)) result.add(n);
        }
        result.sort(Comparator.comparing((JSONObject n) -> n.optString("pub_date")).reversed());
        return result;
    }

    JSONObject item(int id) throws JSONException {
        for (JSONObject n : news(null, -1)) if (n.getInt("id") == id) return n;
        throw new IllegalArgumentException("no news " + id);
    }

    /** News objects as the app parses them, with the source and category written out. */
    JSONArray full(List<JSONObject> news) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject n : news) {
            JSONObject category = data.getJSONArray("categories").getJSONObject(n.getInt("category") - 1);
            result.put(new JSONObject()
                    .put("id", n.getInt("id"))
                    .put("title", n.getString("title"))
                    .put("description", n.getString("description"))
                    .put("image_url", image(n.opt("image")))
                    .put("pub_date", n.getString("pub_date"))
                    .put("link", n.getString("link"))
                    .put("source", source(n.getInt("source")))
                    .put("category", new JSONObject().put("id", category.getInt("id")).put("name", category.getString("name"))));
        }
        return result;
    }

    JSONObject source(int id) throws JSONException {
        JSONObject s = data.getJSONArray("sources").getJSONObject(id - 1);
        JSONObject result = new JSONObject();
        for (String key : new String[]{"id", "name", "address", "phone_number", "email", "description", "link", "type"}) result.put(key, s.get(key));
        return result.put("image_url", image(s.opt("image")));
    }

    Object image(Object name) {
        return name == null || name == JSONObject.NULL ? JSONObject.NULL : base + "images/" + name;
    }

    static Set<Integer> ids(String value) {
        Set<Integer> ids = new HashSet<>();
        if (value != null) for (String id : value.split(",")) if (!id.isEmpty()) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream(name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static String detail(String message) {
        return "{\"detail\":" + JSONObject.quote(message) + "}";
    }

    static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
