// Stand-in for the app's backends (servers that can't be had here; see README, "Stand-ins"): one
// small HTTP server on loopback, answering every endpoint of the app from a JSON data file given
// at its start. The file holds named collections (lists of objects) and "routes"; each route
// matches a method and a path ("{name}" takes a path segment) and says what to answer:
//   "find": [{"from": collection, "by": field, "as": name}]  the item whose field equals the
//           request's value of that field (query, path or JSON body), or "value" (a template) if
//           given; "blank": {"by", "value"} looks up by that instead where the request's value is blank;
//           none found -> "missing"
//   "save": collection, "key": field, "set": {...}  keeps the request's fields (with "set"
//           added) in the collection, replacing the item with the same key; it is then "saved";
//           with "merge": true the replaced item's other fields stay, "toggle": field flips its
//           boolean, "delete": true takes the item away (nothing is kept)
//   "all": [{"from": collection, "by": field, "param": path, "as": name, "newestFirst": true}]
//           every item whose field equals the request's value at the path ("by" itself without
//           "param"; every item without "by"), as a list in the collection's order (or newest first);
//           a JSON array there: the items whose field is one of its values, in the array's order
//   "issue": {"into": collection, "digitalKeyId", "phoneId", "vin", ...}  the DK manager issues a
//           digital key for the phone and car (DigitalKeyIssuer), keeps it in the collection; it is then "_key"
//   "secretKey": true  issues a fresh AES key, then "_secretKey"; "encrypt": true  an @Encrypt route: a body
//           sent encrypted (odd xPatternSize) is read with that key, its answer's data sent so (SecretKeyServer)
//   "update": {"of": name, "set": {...}, "after": ms, "socket": event}  sets fields of a found or
//           saved item ("a.b" reaches into an object), at once or "after" ms (as a device that answers
//           later); "socket" tells the listeners (the socket stand-in) of the changed item under that event
//   "reply": a JSON template; "html": a page to serve instead.
// In a template "$name" or "$name.field" stands for a value (a request field, a found item,
// "saved", "_id" a new id, "_now" the time in ms, "_time" the time as text yyyy-MM-dd HH:mm:ss, "_base" this
// server's URL) and "${...}" puts one into a text; "$name.field.1" is the second of a text's comma-separated parts.
// Every other *.json file in the data file's folder (one a part) adds its collections and routes.
// Later calls see what the app posted. Payments are only ever recorded as the data file says
// (the example answers every one as unpaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([\\w.]+)}");
    private final JsonObject data;
    private final HttpServer server;
    private final SecretKeyServer secretKeys = new SecretKeyServer();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000000L * 1000);
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-later");
        t.setDaemon(true);
        return t;
    });
    /** who hears of an item changed by an "update" with "socket": (event, item) */
    private static final List<BiConsumer<String, JsonObject>> LISTENERS = new CopyOnWriteArrayList<>();

    /** Adds a listener of the items that updates name for a socket event (the socket stand-in). */
    public static void listen(BiConsumer<String, JsonObject> listener) {
        LISTENERS.add(listener);
    }

    private BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port with the data of the JSON file. */
    public static BackendServer start(String dataFile) throws IOException {
        return start(dataFile, 0);
    }

    public static BackendServer start(String dataFile, int port) throws IOException {
        JsonObject data = read(Paths.get(dataFile));
        // Each part keeps its endpoints in its own file beside it: their collections and routes are added.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get(dataFile).toAbsolutePath().getParent())) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                if (file.toString().endsWith(".json") && !file.equals(Paths.get(dataFile).toAbsolutePath())) {
                    for (Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                        if (e.getValue().isJsonArray() && data.has(e.getKey())) {
                            data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        } else {
                            data.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        return new BackendServer(data, port);
    }

    private static JsonObject read(java.nio.file.Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The base URL of the server, ending in "/". */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        later.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend stand-in at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String answer;
        synchronized (data) {
            JsonObject route = null;
            Map<String, JsonElement> vars = new HashMap<>();
            for (JsonElement r : data.getAsJsonArray("routes")) {
                JsonObject candidate = r.getAsJsonObject();
                if (candidate.get("method").getAsString().equalsIgnoreCase(exchange.getRequestMethod())
                        && matchPath(candidate.get("path").getAsString(), path, vars)) {
                    route = candidate;
                    break;
                }
                vars.clear();
            }
            if (route == null) {
                status = 404;
                answer = "{\"succ\":false,\"code\":\"404\",\"message\":\"no route for " + path + "\"}";
            } else if (route.has("html")) {
                type = "text/html; charset=utf-8";
                answer = route.get("html").getAsString();
            } else {
                // the key server's part ("secretKey", "encrypt"): SecretKeyServer
                JsonObject found = route;
                answer = secretKeys.answer(found, exchange, body, vars, plain -> {
                    readRequest(exchange, plain, vars);
                    return answer(found, vars);
                }).toString();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean matchPath(String pattern, String path, Map<String, JsonElement> vars) {
        String[] want = pattern.split("/");
        String[] got = path.split("/");
        if (want.length != got.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                vars.put(want[i].substring(1, want[i].length() - 1), new JsonPrimitive(got[i]));
            } else if (!want[i].equals(got[i])) {
                return false;
            }
        }
        return true;
    }

    private void readRequest(HttpExchange exchange, String body, Map<String, JsonElement> vars) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                vars.put(key, new JsonPrimitive(value));
            }
        }
        if (!body.isEmpty()) {
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        vars.put(e.getKey(), e.getValue());
                    }
                }
            } catch (RuntimeException notJson) {
                vars.put("body", new JsonPrimitive(body));
            }
        }
        vars.put("_id", new JsonPrimitive(String.valueOf(ids.incrementAndGet())));
        vars.put("_now", new JsonPrimitive(System.currentTimeMillis()));
        vars.put("_time", new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        vars.put("_base", new JsonPrimitive(url()));
    }

    private JsonElement answer(JsonObject route, Map<String, JsonElement> vars) {
        if (route.has("find")) {
            for (JsonElement f : route.getAsJsonArray("find")) {
                JsonObject find = f.getAsJsonObject();
                String by = find.get("by").getAsString();
                JsonElement want = find.has("value") ? expand(find.get("value"), vars) : vars.get(by);
                if (find.has("blank") && (want == null || want.isJsonNull() || want.isJsonPrimitive() && want.getAsString().isEmpty())) {
                    by = find.getAsJsonObject("blank").get("by").getAsString();
                    want = expand(find.getAsJsonObject("blank").get("value"), vars);
                }
                JsonObject item = lookup(find.get("from").getAsString(), by, want);
                if (item == null) {
                    return route.has("missing") ? expand(route.get("missing"), vars)
                            : JsonParser.parseString("{\"succ\":false,\"code\":\"404\",\"message\":\"not found\"}");
                }
                vars.put(find.has("as") ? find.get("as").getAsString() : "item", item);
            }
        }
        if (route.has("all")) {
            for (JsonElement f : route.getAsJsonArray("all")) {
                JsonObject all = f.getAsJsonObject();
                String from = all.get("from").getAsString();
                JsonArray items = new JsonArray();
                if (data.has(from)) {
                    JsonArray source = data.getAsJsonArray(from);
                    boolean newestFirst = all.has("newestFirst") && all.get("newestFirst").getAsBoolean();
                    String by = all.has("by") ? all.get("by").getAsString() : null;
                    JsonElement wanted = by == null ? JsonNull.INSTANCE : value(all.has("param") ? all.get("param").getAsString() : by, vars);
                    for (JsonElement want : wanted.isJsonArray() ? wanted.getAsJsonArray() : List.of(wanted)) {
                        for (int n = 0; n < source.size(); n++) {
                            JsonObject item = source.get(newestFirst ? source.size() - 1 - n : n).getAsJsonObject();
                            if (by == null) {
                                items.add(item);
                                continue;
                            }
                            JsonElement have = item.get(by);
                            if (!want.isJsonNull() && have != null && have.isJsonPrimitive()
                                    && have.getAsString().equals(want.isJsonPrimitive() ? want.getAsString() : want.toString())) {
                                items.add(item);
                            }
                        }
                    }
                }
                vars.put(all.has("as") ? all.get("as").getAsString() : from, items);
            }
        }
        if (route.has("issue")) {
            JsonObject ask = expand(route.get("issue"), vars).getAsJsonObject();
            String into = ask.get("into").getAsString();
            if (!data.has(into)) {
                data.add(into, new JsonArray());
            }
            vars.put("_key", DigitalKeyIssuer.issue(ask, data.getAsJsonArray(into), vars.get("_id").getAsString()));
        }
        if (route.has("save")) {
            JsonObject saved = new JsonObject();
            for (Map.Entry<String, JsonElement> e : vars.entrySet()) {
                if (!e.getKey().startsWith("_") && !(e.getValue() instanceof JsonObject && data.has(e.getKey()))) {
                    saved.add(e.getKey(), e.getValue());
                }
            }
            if (route.has("set")) {
                for (Map.Entry<String, JsonElement> e : expand(route.get("set"), vars).getAsJsonObject().entrySet()) {
                    saved.add(e.getKey(), e.getValue());
                }
            }
            String collection = route.get("save").getAsString();
            if (!data.has(collection)) {
                data.add(collection, new JsonArray());
            }
            JsonArray items = data.getAsJsonArray(collection);
            if (route.has("key")) {
                String key = route.get("key").getAsString();
                JsonObject old = lookup(collection, key, saved.get(key));
                if (old != null) {
                    items.remove(old);
                    if (route.has("merge")) {
                        for (Map.Entry<String, JsonElement> e : old.entrySet()) {
                            if (!saved.has(e.getKey())) {
                                saved.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                    if (route.has("toggle")) {
                        String field = route.get("toggle").getAsString();
                        saved.addProperty(field, !(old.has(field) && old.get(field).getAsBoolean()));
                    }
                }
            }
            if (!route.has("delete")) {
                items.add(saved);
            }
            vars.put("saved", saved);
        }
        if (route.has("update")) {
            JsonObject update = route.getAsJsonObject("update");
            JsonElement item = value(update.get("of").getAsString(), vars);
            JsonObject set = expand(update.get("set"), vars).getAsJsonObject();
            String event = update.has("socket") ? update.get("socket").getAsString() : null;
            if (item.isJsonObject()) {
                Runnable change = () -> {
                    JsonObject changed;
                    synchronized (data) {
                        for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                            JsonObject target = item.getAsJsonObject();
                            String[] names = e.getKey().split("\\.");
                            for (int i = 0; i < names.length - 1 && target != null; i++) {
                                target = target.has(names[i]) && target.get(names[i]).isJsonObject() ? target.getAsJsonObject(names[i]) : null;
                            }
                            if (target != null) {
                                target.add(names[names.length - 1], e.getValue());
                            }
                        }
                        changed = item.getAsJsonObject().deepCopy();
                    }
                    if (event != null) {
                        LISTENERS.forEach(l -> l.accept(event, changed));
                    }
                };
                long after = update.has("after") ? update.get("after").getAsLong() : 0;
                if (after > 0) {
                    later.schedule(change, after, TimeUnit.MILLISECONDS);
                } else {
                    change.run();
                }
            }
        }
        return expand(route.get("reply"), vars);
    }

    private JsonObject lookup(String collection, String field, JsonElement value) {
        if (value == null || !data.has(collection)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(collection)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value.isJsonPrimitive() ? value.getAsString() : value.toString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement expand(JsonElement template, Map<String, JsonElement> vars) {
        if (template == null) {
            return JsonNull.INSTANCE;
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), expand(e.getValue(), vars));
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(expand(e, vars));
            }
            return out;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String s = template.getAsString();
            if (s.matches("\\$[\\w.]+")) {
                return value(s.substring(1), vars).deepCopy();
            }
            Matcher m = PLACEHOLDER.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                JsonElement v = value(m.group(1), vars);
                m.appendReplacement(sb, Matcher.quoteReplacement(v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString()));
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return template;
    }

    private static JsonElement value(String name, Map<String, JsonElement> vars) {
        String[] parts = name.split("\\.");
        JsonElement v = vars.get(parts[0]);
        for (int i = 1; i < parts.length && v != null; i++) {
            if (v.isJsonPrimitive() && parts[i].matches("\\d+")) {   // the n-th of a text's comma-separated parts ("30,90")
                String[] items = v.getAsString().split(",");
                v = Integer.parseInt(parts[i]) < items.length ? new JsonPrimitive(items[Integer.parseInt(parts[i])].trim()) : null;
            } else {
                v = v.isJsonObject() ? v.getAsJsonObject().get(parts[i]) : null;
            }
        }
        return v == null ? JsonNull.INSTANCE : v;
    }
}
