/*
 * StubServer: a stand-in for the Lorsator Books backend and its two CDNs, for running the app locally.
 * It was written from the app's own calls (BooksApi, the request/response models and their callers),
 * not from the real service. All state lives in memory: users, tokens and linked purchases are lost on exit.
 *
 * One TLS listener on 127.0.0.1 serves the four hosts. The app's JVM resolves them all to 127.0.0.1:
 *   api.service.example           user API     /v4/...
 *   content.service.example       content API  /api/v1/...
 *   d7mlh7d1diyd1.cloudfront.net  pictures     (blank PNGs for the image paths named in the catalogue)
 *   dmvzjemssqhml.cloudfront.net  sounds       (1 s silent WAVs for the audio paths named in the catalogue)
 * Requests are routed by path. A request that names one of these hosts must also use the right host.
 *
 * Usage: java -cp gson-2.8.9.jar StubServer.java <port> <keystore.p12> <storepass> <data-dir> [<loopback address>]
 * It reads <data-dir>/catalogue.json, prints "READY <port>" once listening, logs one line per request,
 * and stops on SIGTERM.
 */
import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;

public class StubServer {
    static final String API_HOST = "api.service.example", CONTENT_HOST = "content.service.example",
            IMAGE_HOST = "d7mlh7d1diyd1.cloudfront.net", AUDIO_HOST = "dmvzjemssqhml.cloudfront.net";
    static final Set<String> KNOWN_HOSTS = Set.of(API_HOST, CONTENT_HOST, IMAGE_HOST, AUDIO_HOST);
    /** Catalogue fields that only the server reads; they are removed from every card it sends. */
    static final List<String> SERVER_ONLY = List.of("categoryId", "minAge", "maxAge");
    /** Error codes the app reads from UserResponse / RedirectKeyResponse (UserResponseKt, RedirectKeyResponseKt). */
    static final int WRONG_PASSWORD = 1, WRONG_EMAIL = 2, USER_DOESNT_EXIST = 4, USER_ALREADY_EXISTS = 5;
    static final long SUBSCRIPTION_MILLIS = 30L * 24 * 3600 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A user as the app's User class reads it; transient fields stay on the server. */
    static class User {
        int id;
        String email, name;
        Long expirationDate;
        Subscription subscription;
        transient String password;
    }

    static class Subscription {
        Long expirationDate;
        Boolean isRenewing;
        String storeId, paymentStateId;
    }

    /** A response: status, content type and body bytes. */
    record Reply(int status, String type, byte[] body) {}

    /** A client mistake in the request; answered 400 with {errorMessage}. */
    static class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    final int minAppVersion, latestAppVersion;
    final JsonArray licenses;
    final List<JsonObject> topCards = new ArrayList<>();
    final Map<String, String> files = new HashMap<>();          // path -> "image" or "audio"
    final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    final byte[] silentWav = silentWav(8000, 1);
    final Map<String, User> usersByEmail = new HashMap<>(), usersByToken = new HashMap<>();
    final Map<String, User> receiptOwners = new HashMap<>();
    final Random random = new SecureRandom();
    int nextUserId = 1;

    StubServer(JsonObject catalogue) {
        minAppVersion = catalogue.get("minAppVersion").getAsInt();
        latestAppVersion = catalogue.get("latestAppVersion").getAsInt();
        licenses = catalogue.getAsJsonArray("licenses");
        for (JsonElement license : licenses) files.put(license.getAsJsonObject().get("image").getAsString(), "image");
        for (JsonElement card : catalogue.getAsJsonArray("cards")) {
            topCards.add(card.getAsJsonObject());
            collectFiles(card.getAsJsonObject());
        }
    }

    void collectFiles(JsonObject card) {
        for (String key : List.of("imagePath", "coverImage", "gameImage", "pagePath")) {
            if (card.has(key)) files.put(card.get(key).getAsString(), "image");
        }
        for (String key : List.of("fullAudio", "thematicAudio", "audioPath")) {
            if (card.has(key)) files.put(card.get(key).getAsString(), "audio");
        }
        for (String key : List.of("subcards", "pages")) {
            if (card.has(key)) card.getAsJsonArray(key).forEach(e -> collectFiles(e.getAsJsonObject()));
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: java -cp gson.jar StubServer.java <port> <keystore.p12> <storepass> <data-dir> [<loopback address>]");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        char[] pass = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        JsonObject catalogue;
        try (Reader in = Files.newBufferedReader(Path.of(args[3], "catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(in).getAsJsonObject();
        }
        StubServer stub = new StubServer(catalogue);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(args.length > 4 ? args[4] : "127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newFixedThreadPool(16);
        server.setExecutor(pool);
        server.createContext("/", stub::handle);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop(0);
            pool.shutdownNow();
            System.out.println("STOPPED");
        }));
        server.start();
        System.out.println("READY " + port);
    }

    // ---------------------------------------------------------------- dispatch

    void handle(HttpExchange ex) {
        Reply reply;
        try {
            reply = route(ex);
        } catch (BadRequest e) {
            reply = error(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Internal error: " + e);
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean empty = reply.body().length == 0 || ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
            if (!empty) ex.getResponseBody().write(reply.body());
        } catch (IOException e) {
            System.out.println("write failed: " + e);
        }
        System.out.printf("%s %s %s %s -> %d (%d bytes)%n", LocalTime.now().withNano(0), ex.getRequestMethod(),
                hostOf(ex), ex.getRequestURI(), reply.status(), reply.body().length);
    }

    Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod(), host = hostOf(ex);
        String kind = path.startsWith("/v4/") ? API_HOST : path.startsWith("/api/v1/") ? CONTENT_HOST
                : "audio".equals(files.get(path)) ? AUDIO_HOST : IMAGE_HOST;
        if (KNOWN_HOSTS.contains(host) && !host.equals(kind)) return error(404, "Not found on " + host);
        if (kind.equals(API_HOST)) {
            synchronized (this) {
                return userApi(method + " " + path, ex);
            }
        }
        if (kind.equals(CONTENT_HOST)) return contentApi(method + " " + path, ex);
        if (!method.equals("GET") && !method.equals("HEAD")) return error(405, "Method not allowed");
        return file(path, ex.getRequestHeaders().getFirst("Range"), ex);
    }

    static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- user API (/v4)

    Reply userApi(String call, HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        User me = usersByToken.get(bearerToken(ex));
        switch (call) {
            case "POST /v4/users": {
                JsonObject body = body(ex);
                String email = normalEmail(string(body, "email")), password = string(body, "password");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return codeReply(WRONG_EMAIL, "Invalid email");
                }
                if (password == null || password.isEmpty()) throw new BadRequest("password is required");
                if (usersByEmail.containsKey(email)) return codeReply(USER_ALREADY_EXISTS, "User already exists");
                User user = new User();
                user.id = nextUserId++;
                user.email = email;
                user.name = Objects.requireNonNullElse(string(body, "displayName"), "");
                user.password = password;
                usersByEmail.put(email, user);
                return json(200, Map.of("user", user, "token", newToken(user)));
            }
            case "POST /v4/users/exist": {
                String email = normalEmail(string(body(ex), "email"));
                if (email == null) throw new BadRequest("email is required");
                return json(200, Map.of("exist", usersByEmail.containsKey(email)));
            }
            case "POST /v4/users/login": {
                JsonObject body = body(ex);
                User user = usersByEmail.get(normalEmail(string(body, "email")));
                if (user == null) return codeReply(USER_DOESNT_EXIST, "User doesn't exist");
                if (!user.password.equals(string(body, "password"))) return codeReply(WRONG_PASSWORD, "Wrong password");
                return json(200, Map.of("user", user, "token", newToken(user)));
            }
            case "GET /v4/books/users/info":
                return me == null ? error(401, "Unauthorized") : json(200, Map.of("user", me));
            case "GET /v4/users/redirect/generate-key":
                if (me == null) return codeReply(USER_DOESNT_EXIST, "User doesn't exist");
                return json(200, Map.of("redirectKey", UUID.randomUUID().toString()));
            case "GET /v4/force-update": {
                int version = integer(query.get("appVersion"), "appVersion");
                if (version == Integer.MIN_VALUE) throw new BadRequest("appVersion is required");
                return json(200, Map.of("upToDate", version >= latestAppVersion, "forceUpdate", version < minAppVersion));
            }
            case "POST /v4/books/subscriptions": {
                if (me == null) return error(401, "Unauthorized");
                JsonObject body = body(ex);
                String receipt = string(body, "receipt");
                if (receipt == null || receipt.isEmpty()) throw new BadRequest("receipt is required");
                User owner = receiptOwners.get(receipt);
                if (owner != null && owner != me) return error(409, "Purchase is linked to another user");
                receiptOwners.put(receipt, me);
                Subscription subscription = new Subscription();
                subscription.expirationDate = System.currentTimeMillis() + SUBSCRIPTION_MILLIS;
                subscription.isRenewing = true;
                subscription.storeId = Objects.requireNonNullElse(string(body, "deviceType"), "playstore");
                subscription.paymentStateId = "1";
                me.subscription = subscription;
                me.expirationDate = subscription.expirationDate;
                return json(200, Map.of());
            }
            default:
                return error(404, "No such endpoint: " + call);
        }
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    static String bearerToken(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    static String normalEmail(String email) {
        return email == null || email.isBlank() ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    /** An application error the app reads from the body: HTTP 200 with {code, errorMessage} and no token. */
    static Reply codeReply(int code, String message) {
        return json(200, Map.of("code", code, "errorMessage", message));
    }

    // ---------------------------------------------------------------- content API (/api/v1)

    /** What the client asked to leave out. Null age = any age; audioOnly keeps only books with full audio. */
    record Filter(Integer age, Set<String> books, Set<String> categories, boolean audioOnly) {
        static Filter of(JsonObject o) {
            return new Filter(o.has("age") && !o.get("age").isJsonNull() ? integer(string(o, "age"), "age") : null,
                    ids(string(o, "excludeBooksIds")), ids(string(o, "excludeCategoriesIds")),
                    "true".equals(string(o, "audioMode")));
        }

        static Set<String> ids(String list) {
            Set<String> ids = new HashSet<>();
            if (list != null) for (String id : list.split(",")) if (!id.isBlank()) ids.add(id.trim());
            return ids;
        }

        boolean fitsAge(JsonObject card) {
            return age == null || ((!card.has("minAge") || age >= card.get("minAge").getAsInt())
                    && (!card.has("maxAge") || age <= card.get("maxAge").getAsInt()));
        }

        boolean keepsSubcard(JsonObject card) {
            return !books.contains(string(card, "id")) && fitsAge(card)
                    && (!audioOnly || ("book".equals(string(card, "type")) && card.has("fullAudio")));
        }
    }

    Reply contentApi(String call, HttpExchange ex) throws IOException {
        switch (call) {
            case "POST /api/v1/cards": {
                JsonObject body = body(ex);
                int offset = integer(Objects.requireNonNullElse(string(body, "offset"), "0"), "offset");
                int limit = integer(Objects.requireNonNullElse(string(body, "limit"), "15"), "limit");
                if (offset < 0 || limit < 1) throw new BadRequest("offset must be >= 0 and limit >= 1");
                List<JsonObject> cards = feed(Filter.of(body));
                List<JsonObject> page = cards.subList(Math.min(offset, cards.size()), Math.min(offset + limit, cards.size()));
                return json(200, Map.of("cards", page));
            }
            case "POST /api/v1/random-subcard": {
                List<JsonObject> books = books(Filter.of(body(ex)), null);
                return json(200, books.isEmpty() ? Map.of() : Map.of("subcard", books.get(random.nextInt(books.size()))));
            }
            case "POST /api/v1/cards-search": {
                JsonObject body = body(ex);
                String text = Objects.requireNonNullElse(string(body, "search"), "").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject book : books(Filter.of(body), null)) {
                    if (string(book, "title").toLowerCase(Locale.ROOT).contains(text)) found.add(book);
                }
                return json(200, Map.of("subcards", found));
            }
            case "GET /api/v1/category-cards": {
                Map<String, String> query = query(ex);
                JsonObject params = new JsonObject();
                query.forEach(params::addProperty);
                if (query.get("categoryId") == null) throw new BadRequest("categoryId is required");
                return json(200, Map.of("subcards", books(Filter.of(params), query.get("categoryId"))));
            }
            case "GET /api/v1/licenses":
                return json(200, Map.of("licenses", licenses));
            default:
                return error(404, "No such endpoint: " + call);
        }
    }

    /** The top-level cards the filter lets through, each a public copy; folders left empty are dropped. */
    List<JsonObject> feed(Filter filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : topCards) {
            String type = string(card, "type");
            if (!filter.fitsAge(card) || filter.categories.contains(string(card, "categoryId"))) continue;
            if ("sound".equals(type) && filter.audioOnly) continue;
            JsonObject copy = publicCopy(card);
            if (card.has("subcards")) {
                JsonArray subcards = new JsonArray();
                for (JsonElement sub : card.getAsJsonArray("subcards")) {
                    if (filter.keepsSubcard(sub.getAsJsonObject())) subcards.add(publicCopy(sub.getAsJsonObject()));
                }
                if (subcards.size() == 0 && "folder".equals(type)) continue;
                copy.add("subcards", subcards);
            }
            out.add(copy);
        }
        return out;
    }

    /** The books (not games) in the folders the filter lets through, optionally of one category only. */
    List<JsonObject> books(Filter filter, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : topCards) {
            if (!"folder".equals(string(card, "type")) || !filter.fitsAge(card)
                    || filter.categories.contains(string(card, "categoryId"))
                    || (categoryId != null && !categoryId.equals(string(card, "categoryId")))) continue;
            for (JsonElement sub : card.getAsJsonArray("subcards")) {
                JsonObject book = sub.getAsJsonObject();
                if ("book".equals(string(book, "type")) && filter.keepsSubcard(book)) out.add(publicCopy(book));
            }
        }
        return out;
    }

    static JsonObject publicCopy(JsonObject card) {
        JsonObject copy = card.deepCopy();
        SERVER_ONLY.forEach(copy::remove);
        copy.remove("subcards");
        return copy;
    }

    // ---------------------------------------------------------------- CDN files

    Reply file(String path, String range, HttpExchange ex) {
        String kind = files.get(path);
        if (kind == null) return error(404, "No such file: " + path);
        byte[] data = kind.equals("audio") ? silentWav : pngs.computeIfAbsent(path, StubServer::placeholderPng);
        String type = kind.equals("audio") ? "audio/wav" : "image/png";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.matches("bytes=(\\d+-\\d*|-\\d+)")) return new Reply(200, type, data);
        String[] ends = range.substring(6).split("-", -1);
        int from = ends[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
        int to = ends[0].isEmpty() || ends[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(ends[1]), data.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            return new Reply(416, type, new byte[0]);
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        return new Reply(206, type, Arrays.copyOfRange(data, from, to + 1));
    }

    /** A 480x360 PNG in a pale colour picked from the path, so different pictures look different. */
    static byte[] placeholderPng(String path) {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.25f, 0.95f));
        g.fillRect(0, 0, 480, 360);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A silent mono 16-bit PCM WAV file. */
    static byte[] silentWav(int sampleRate, int seconds) {
        int dataSize = sampleRate * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return b.array();   // the samples are already zero
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement body = JsonParser.parseString(text);
            if (body.isJsonObject()) return body.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new BadRequest("The body must be a JSON object");
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A field as text (numbers and booleans included), or null when absent or JSON null. */
    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Parses an integer request value; null gives Integer.MIN_VALUE, anything else non-numeric is a BadRequest. */
    static int integer(String value, String name) {
        if (value == null) return Integer.MIN_VALUE;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " must be an integer");
        }
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        return json(status, Map.of("errorMessage", message));
    }
}
