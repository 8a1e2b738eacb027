/*
 * Replacement of the app's backend for runs and tests here: in memory, started from a catalogue
 * file (stubs/server/catalogue.json, or one a run passes); not the real server. It serves the
 * REST API the app calls under /mobile-api (users, jobs with per-user state, favourites and
 * filter, quests, e-shop with stock and purchases) and tiny solid-colour PNGs for any *.png
 * path there, so the app's API and picture base addresses can all point at baseUrl().
 * State lives only as long as the process.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ApiServer {

    public static final String CONTEXT = "/mobile-api";
    /** The app's built-in pair (ACGC.setDefaultCredentials); id 1 is never given to a user. */
    static final String APP_USER = "1";
    static final String APP_PASSWORD = "PASSWORD_PLACEHOLDER";
    static final int APP = -1;

    // ---- catalogue file shape (and the user/filter records the server keeps) ----

    static class Catalogue {
        Version version;
        NewUser newUser;
        List<Job> jobs = new ArrayList<>();
        List<Quest> quests = new ArrayList<>();
        List<Category> eshop = new ArrayList<>();
    }
    static class Version { String serverAPI; String minimalClientAPI; }
    static class NewUser { int credits; int sharesLeft; Filter filter = new Filter(); }
    static class Job {
        int id; String title; String descriptionShort; String descriptionLong; String url;
        String age; String location; int credits; List<String> tags = new ArrayList<>();
        String imageRef;
        // Hidden keys, used only by Filter-jobs: mine.
        int categoryId; int industryId; int locationId; int salary; String currency;
    }
    static class Quest { int id; String title; String descriptionShort; String state; int credits; String image; }
    static class Category {
        int id; String ref; String title; String descriptionShort; String image;
        List<Item> items = new ArrayList<>();
    }
    static class Item {
        int id; String ref; String title; String descriptionShort; String descriptionLong;
        String imageRef; String iconImageRef; String url; int credits; int available;
    }

    /** Same keys as the app's UserData, plus the device the app registered. */
    public static class User {
        public int id; public String ref; public String password; public String fullName;
        public String googleId; public String linkedinId; public String facebookId;
        public int credits; public int creditsAccumulated; public int amongUsers; public int amongPercentage;
        public String country; public String language;
        public int viewedShares; public int interviewedShares; public int acceptedShares;
        public int sharesLeft; public int totalShares; public String email; public String deviceId;
    }
    /** Same keys as the app's FilterData. */
    public static class Filter {
        public int salary; public String currency = ""; public String pushRate = "";
        public List<Id> locations = new ArrayList<>();
        public List<Id> industries = new ArrayList<>();
        public List<Id> categories = new ArrayList<>();
    }
    public static class Id { public int id; }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Catalogue catalogue;
    private final byte[] jobPng = png(new Color(0x3F, 0x7F, 0xBF));
    private final byte[] eshopPng = png(new Color(0xE0, 0x80, 0x30));
    private final Random random = new Random();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Filter> filters = new HashMap<>();
    private final Map<Integer, Map<Integer, String>> jobStates = new HashMap<>();
    private final Map<Integer, Set<Integer>> favoured = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> bought = new HashMap<>();
    private int nextUserId = 2;

    private ApiServer(int port, Path cataloguePath) throws IOException {
        catalogue = GSON.fromJson(new String(Files.readAllBytes(cataloguePath), StandardCharsets.UTF_8), Catalogue.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(CONTEXT, this::exchange);
        http.start();
    }

    /** Starts a server on port (0 = any free port) with the given catalogue file. */
    public static ApiServer start(int port, Path catalogue) throws IOException {
        return new ApiServer(port, catalogue);
    }

    /** e.g. http://127.0.0.1:8080/mobile-api */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- read-only views for tests (copies) ----

    public synchronized User user(int id) {
        return copy(users.get(id), User.class);
    }

    public synchronized List<User> users() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) list.add(copy(u, User.class));
        return list;
    }

    public synchronized Filter filter(int userId) {
        return copy(filters.get(userId), Filter.class);
    }

    /** "new", "viewed" or "applied"; null for an unknown user. */
    public synchronized String jobState(int userId, int jobId) {
        return users.containsKey(userId) ? stateOf(userId, jobId) : null;
    }

    public synchronized boolean isFavoured(int userId, int jobId) {
        return favoured.getOrDefault(userId, Set.of()).contains(jobId);
    }

    /** Items left in stock; -1 for an unknown item. */
    public synchronized int stock(int itemId) {
        Item item = item(itemId);
        return item == null ? -1 : item.available;
    }

    public synchronized int bought(int userId, int itemId) {
        return bought.getOrDefault(userId, Map.of()).getOrDefault(itemId, 0);
    }

    // ---- HTTP ----

    private static class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.isEmpty()) path = "/";
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.endsWith(".png")) {
                reply = new Reply(200, "image/png", path.contains("eshop") ? eshopPng : jobPng);
            } else {
                synchronized (this) {
                    reply = route(method, path.substring(1).split("/"), ex.getRequestHeaders(), body);
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        // The app asks for Connection: close; saying it back keeps the JDK client from reusing
        // the closed connection for its next (streamed, so not retried) request.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String[] p, Headers h, String body) {
        if (p.length > 2) return error(404, "no such resource");
        String route = method + " " + p[0] + (p.length == 2 ? (p[1].equals("me") ? "/me" : "/{id}") : "");
        Integer caller = caller(h);
        switch (route) {
            case "GET ":
                return json(catalogue.version);
            case "POST users":
                return caller == null ? error(401, "bad credentials") : postUsers(body);
            case "PUT users/{id}":
            case "DELETE users/{id}": {
                User u = users.get(number(p[1]));
                if (caller == null || (caller != APP && (u == null || caller != u.id))) return error(401, "bad credentials");
                if (u == null) return error(404, "no such user");
                if (method.equals("DELETE")) {
                    users.remove(u.id);
                    filters.remove(u.id);
                    jobStates.remove(u.id);
                    favoured.remove(u.id);
                    bought.remove(u.id);
                    return new Reply(204, null, new byte[0]);
                }
                JsonObject o = object(body);
                if (o.has("country")) u.country = string(o, "country");
                return json(u);
            }
        }
        if (caller == null || caller == APP) return error(401, "bad credentials");
        int user = caller;
        switch (route) {
            case "GET users/me":
                return json(users.get(user));
            case "GET jobs":
                return getJobs(user, h);
            case "GET jobs/{id}":
            case "PUT jobs/{id}": {
                Job job = job(number(p[1]));
                if (job == null) return error(404, "no such job");
                if (method.equals("PUT")) putJob(user, job, object(body));
                return json(jobJson(user, job, true));
            }
            case "GET filter":
                return json(filters.get(user));
            case "PUT filter": {
                Filter f = GSON.fromJson(body, Filter.class);
                if (f == null) return error(400, "no filter");
                if (f.currency == null) f.currency = "";
                if (f.pushRate == null) f.pushRate = "";
                if (f.locations == null) f.locations = new ArrayList<>();
                if (f.industries == null) f.industries = new ArrayList<>();
                if (f.categories == null) f.categories = new ArrayList<>();
                filters.put(user, f);
                return json(f);
            }
            case "GET quests":
                return json(catalogue.quests);
            case "GET eshop": {
                List<JsonObject> list = new ArrayList<>();
                for (Category c : catalogue.eshop) list.add(categoryJson(user, c));
                return json(list);
            }
            case "GET eshop/{id}": {
                for (Category c : catalogue.eshop) {
                    if (c.id == number(p[1])) return json(categoryJson(user, c));
                }
                return error(404, "no such category");
            }
            case "GET eshopitem/{id}":
            case "PUT eshopitem/{id}": {
                Item item = item(number(p[1]));
                if (item == null) return error(404, "no such item");
                if (method.equals("PUT")) {
                    User u = users.get(user);
                    if (item.available <= 0 || u.credits < item.credits) return error(409, "not available or not enough credits");
                    item.available--;
                    u.credits -= item.credits;
                    bought.computeIfAbsent(user, k -> new HashMap<>()).merge(item.id, 1, Integer::sum);
                }
                return json(itemJson(user, item));
            }
        }
        return error(404, "no such resource");
    }

    /** APP for the app's built-in pair, a user's id for theirs, null for anything else. */
    private Integer caller(Headers h) {
        String value = h.getFirst("Authorization");
        if (value == null) return null;
        value = value.replaceAll("\\s", "");
        if (!value.regionMatches(true, 0, "Basic", 0, 5)) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(value.substring(5)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        if (colon < 0) return null;
        String name = pair.substring(0, colon), password = pair.substring(colon + 1);
        if (name.equals(APP_USER)) return password.equals(APP_PASSWORD) ? APP : null;
        User u = users.get(number(name));
        return u != null && password.equals(u.password) ? u.id : null;
    }

    // ---- users ----

    private Reply postUsers(String body) {
        JsonObject o = object(body);
        User u = o.has("id") ? users.get(number(string(o, "id"))) : null;
        for (User other : users.values()) {
            if (u == null && (same(o, "facebookId", other.facebookId) || same(o, "googleId", other.googleId)
                    || same(o, "linkedinId", other.linkedinId))) {
                u = other;
            }
        }
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.credits = catalogue.newUser.credits;
            u.sharesLeft = catalogue.newUser.sharesLeft;
            u.password = Integer.toString(random.nextInt(100000));
            users.put(u.id, u);
            filters.put(u.id, copy(catalogue.newUser.filter, Filter.class));
        }
        if (o.has("fullName")) u.fullName = string(o, "fullName");
        if (o.has("email")) u.email = string(o, "email");
        if (o.has("facebookId")) u.facebookId = string(o, "facebookId");
        if (o.has("googleId")) u.googleId = string(o, "googleId");
        if (o.has("linkedinId")) u.linkedinId = string(o, "linkedinId");
        if (o.has("country")) u.country = string(o, "country");
        if (o.has("language")) u.language = string(o, "language");
        if (o.has("localization")) u.language = string(o, "localization");
        if (o.has("deviceId")) u.deviceId = string(o, "deviceId");
        String password = string(o, "password");
        if (password != null && !password.isEmpty()) u.password = password;
        return json(u);
    }

    private static boolean same(JsonObject o, String key, String stored) {
        String given = string(o, key);
        return given != null && !given.isEmpty() && given.equals(stored);
    }

    // ---- jobs ----

    private Reply getJobs(int user, Headers h) {
        Filter filter = "mine".equals(h.getFirst("Filter-jobs")) ? filters.get(user) : null;
        boolean onlyFavoured = "true".equalsIgnoreCase(h.getFirst("Favoured"));
        String search = h.getFirst("Fulltext-search");
        String[] words = search == null ? new String[0]
                : search.replace('+', ' ').trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Job> found = new ArrayList<>();
        for (Job job : catalogue.jobs) {
            if (onlyFavoured && !isFavoured(user, job.id)) continue;
            if (filter != null && !matches(job, filter)) continue;
            String text = (job.title + " " + job.descriptionShort + " " + job.descriptionLong)
                    .replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(job);
        }
        int start = Math.max(0, Math.min(header(h, "Start-position", 0), found.size()));
        int end = Math.min(found.size(), start + Math.max(0, header(h, "Number-elements", 20)));
        List<JsonObject> page = new ArrayList<>();
        for (Job job : found.subList(start, end)) page.add(jobJson(user, job, false));
        return json(page);
    }

    /** Any of the ids within each non-empty list, all lists together; salary at least the filter's, same currency. */
    private static boolean matches(Job job, Filter f) {
        if (!f.categories.isEmpty() && !contains(f.categories, job.categoryId)) return false;
        if (!f.industries.isEmpty() && !contains(f.industries, job.industryId)) return false;
        if (!f.locations.isEmpty() && !contains(f.locations, job.locationId)) return false;
        return f.salary <= 0 || (job.salary >= f.salary && f.currency.equals(job.currency));
    }

    private static boolean contains(List<Id> ids, int id) {
        for (Id i : ids) if (i != null && i.id == id) return true;
        return false;
    }

    /** new -> viewed -> applied; applied stays. */
    private void putJob(int user, Job job, JsonObject o) {
        Map<Integer, String> states = jobStates.computeIfAbsent(user, k -> new HashMap<>());
        String state = string(o, "state");
        if ("viewed".equals(state) && stateOf(user, job.id).equals("new")) states.put(job.id, "viewed");
        if ("applied".equals(state)) states.put(job.id, "applied");
        if (o.has("favoured")) {
            Set<Integer> set = favoured.computeIfAbsent(user, k -> new HashSet<>());
            if (o.get("favoured").getAsBoolean()) set.add(job.id); else set.remove(job.id);
        }
    }

    private String stateOf(int user, int jobId) {
        return jobStates.getOrDefault(user, Map.of()).getOrDefault(jobId, "new");
    }

    private JsonObject jobJson(int user, Job job, boolean detail) {
        JsonObject o = new JsonObject();
        o.addProperty("id", job.id);
        o.addProperty("title", job.title);
        o.addProperty("descriptionShort", job.descriptionShort);
        o.addProperty("url", job.url);
        o.addProperty("credits", job.credits);
        o.addProperty("age", job.age);
        o.addProperty("location", job.location);
        o.addProperty("state", stateOf(user, job.id));
        o.addProperty("salary", job.salary + " " + job.currency);
        o.add("tags", GSON.toJsonTree(job.tags));
        o.addProperty("favoured", isFavoured(user, job.id));
        if (detail) {
            o.addProperty("imageRef", job.imageRef);
            o.addProperty("descriptionLong", job.descriptionLong);
        }
        return o;
    }

    private Job job(int id) {
        for (Job job : catalogue.jobs) if (job.id == id) return job;
        return null;
    }

    // ---- e-shop ----

    private JsonObject categoryJson(int user, Category c) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        List<JsonObject> items = new ArrayList<>();
        for (Item item : c.items) items.add(itemJson(user, item));
        o.add("items", GSON.toJsonTree(items));
        return o;
    }

    private JsonObject itemJson(int user, Item item) {
        JsonObject o = GSON.toJsonTree(item).getAsJsonObject();
        o.addProperty("buyed", bought(user, item.id));
        return o;
    }

    private Item item(int id) {
        for (Category c : catalogue.eshop) for (Item item : c.items) if (item.id == id) return item;
        return null;
    }

    // ---- helpers ----

    /** JSON with every non-ASCII character escaped, so the reply reads the same in any default charset. */
    private static Reply json(Object value) {
        StringBuilder b = new StringBuilder();
        for (char c : GSON.toJson(value).toCharArray()) {
            if (c < 128) b.append(c); else b.append(String.format("\\u%04x", (int) c));
        }
        return new Reply(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        Reply r = json(o);
        return new Reply(status, r.type, r.body);
    }

    private static JsonObject object(String body) {
        JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int header(Headers h, String name, int fallback) {
        try {
            return Integer.parseInt(h.getFirst(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static <T> T copy(T value, Class<T> type) {
        return value == null ? null : GSON.fromJson(GSON.toJson(value), type);
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** java stubs.server.ApiServer [port [catalogue.json]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path catalogue = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        System.out.println(start(port, catalogue).baseUrl());
    }
}
