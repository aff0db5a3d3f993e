/*
 * Stand-in for the OndaOn app's WordPress backend, written for tests and local runs (not the real
 * site). This is its in-memory store: seeded from ondaon-seed.json, changed by the POST endpoints,
 * and rendered into the JSON shapes the app's Gson deserializers read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Keeps every user, post, comment, token and uploaded file in maps held by one object, so each
 * start begins again from the seed and nothing outlives the process, unlike WordPress, which keeps
 * all of these in its database.
 */
final class Store {

    static final String SEED_NAME = "ondaon-seed.json";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** An error answer: HTTP status plus the message that goes in {"error": ...}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A servable file: stored bytes (uploads) or null for a generated placeholder PNG. */
    static final class FileEntry {
        final String mime;
        byte[] bytes;

        FileEntry(String mime, byte[] bytes) {
            this.mime = mime;
            this.bytes = bytes;
        }
    }

    private static final class User { int id; String username, email, password, displayName, firstName; }
    private static final class Media { int id, author; String date, file, mime; }
    private static final class Beach { int id, author, featuredMedia; String title, html, address; double lat, lng; JsonElement surfguru; }
    private static final class Forecast { int id; String mares, vento, ondas; }
    private static final class News { int id, featuredMedia; String date, title, html; }
    private static final class CheckOn { int id, author, local, featuredMedia; String date, status, commentStatus, content, data, nota; }
    private static final class Comment { int id, post, author; String authorName, date, content; }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Media> media = new LinkedHashMap<>();
    private final Map<Integer, Beach> beaches = new LinkedHashMap<>();
    private final Map<Integer, Forecast> forecasts = new LinkedHashMap<>();
    private final Map<Integer, News> news = new LinkedHashMap<>();
    private final Map<Integer, CheckOn> checkOns = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<String, FileEntry> files = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextPostId, nextCommentId, nextUserId;

    // ---------------------------------------------------------------- loading

    /**
     * Finds the seed: system property ondaon.seed, then stubs/server/ondaon-seed.json or
     * ondaon-seed.json under the working directory, then the class path.
     */
    static Store loadDefault() {
        String prop = System.getProperty("ondaon.seed");
        List<Path> candidates = new ArrayList<>();
        if (prop != null && !prop.isEmpty()) candidates.add(Paths.get(prop));
        candidates.add(Paths.get("stubs", "server", SEED_NAME));
        candidates.add(Paths.get(SEED_NAME));
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) return load(p);
        }
        for (String res : new String[] {"/" + SEED_NAME, "/stubs/server/" + SEED_NAME}) {
            InputStream in = Store.class.getResourceAsStream(res);
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Store(new JsonParser().parse(r).getAsJsonObject());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("Seed " + SEED_NAME + " not found (looked at " + candidates
                + " and the class path); set -Dondaon.seed=PATH");
    }

    static Store load(Path seed) {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Store(JsonObject seed) {
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.username = str(o, "username");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.displayName = str(o, "display_name");
            u.firstName = str(o, "first_name");
            users.put(u.id, u);
        }
        for (JsonElement e : arr(seed, "media")) {
            JsonObject o = e.getAsJsonObject();
            Media m = new Media();
            m.id = o.get("id").getAsInt();
            m.author = o.get("author").getAsInt();
            m.date = str(o, "date");
            m.file = str(o, "file");
            m.mime = "image/png";
            media.put(m.id, m);
            registerPlaceholder(m.file);
        }
        for (JsonElement e : arr(seed, "praias")) {
            JsonObject o = e.getAsJsonObject();
            Beach b = new Beach();
            b.id = o.get("id").getAsInt();
            b.author = o.get("author").getAsInt();
            b.featuredMedia = o.get("featured_media").getAsInt();
            b.title = str(o, "title");
            b.html = str(o, "content_html");
            b.address = str(o, "address");
            b.lat = o.get("lat").getAsDouble();
            b.lng = o.get("lng").getAsDouble();
            b.surfguru = o.has("ondas_surfguru") ? o.get("ondas_surfguru") : JsonNull.INSTANCE;
            beaches.put(b.id, b);
            registerHtmlImages(b.html);
        }
        for (JsonElement e : arr(seed, "previsoes")) {
            JsonObject o = e.getAsJsonObject();
            Forecast f = new Forecast();
            f.id = o.get("id").getAsInt();
            f.mares = str(o, "mares");
            f.vento = str(o, "vento");
            f.ondas = str(o, "ondas");
            forecasts.put(f.id, f);
            registerPlaceholder(f.mares);
            registerPlaceholder(f.vento);
            registerPlaceholder(f.ondas);
        }
        for (JsonElement e : arr(seed, "noticias")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News();
            n.id = o.get("id").getAsInt();
            n.date = str(o, "date");
            n.featuredMedia = o.get("featured_media").getAsInt();
            n.title = str(o, "title");
            n.html = str(o, "content_html");
            news.put(n.id, n);
            registerHtmlImages(n.html);
        }
        for (JsonElement e : arr(seed, "checkons")) {
            JsonObject o = e.getAsJsonObject();
            CheckOn c = new CheckOn();
            c.id = o.get("id").getAsInt();
            c.author = o.get("author").getAsInt();
            c.date = str(o, "date");
            c.status = str(o, "status");
            c.commentStatus = str(o, "comment_status");
            c.local = o.get("local").getAsInt();
            c.data = str(o, "data");
            c.nota = str(o, "nota");
            c.featuredMedia = o.get("featured_media").getAsInt();
            c.content = str(o, "content");
            checkOns.put(c.id, c);
        }
        for (JsonElement e : arr(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.post = o.get("post").getAsInt();
            c.author = o.get("author").getAsInt();
            c.authorName = str(o, "author_name");
            c.date = str(o, "date");
            c.content = str(o, "content");
            comments.put(c.id, c);
        }
        int maxPost = 0;
        for (Map<Integer, ?> m : java.util.Arrays.asList(media, beaches, forecasts, news, checkOns)) {
            for (int id : m.keySet()) maxPost = Math.max(maxPost, id);
        }
        nextPostId = maxPost + 1;
        nextCommentId = comments.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        nextUserId = users.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void registerPlaceholder(String name) {
        if (name != null) files.put(name, new FileEntry("image/png", null));
    }

    private static final Pattern HTML_FILE = Pattern.compile("\\{base\\}files/([^\"'\\s>]+)");

    private void registerHtmlImages(String html) {
        Matcher m = HTML_FILE.matcher(html == null ? "" : html);
        while (m.find()) registerPlaceholder(m.group(1));
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return LocalDateTime.now().withNano(0).format(DATE);
    }

    private static String fileUrl(String base, String file) {
        return file == null ? null : base + "files/" + file;
    }

    private static String html(String base, String html) {
        return html == null ? "" : html.replace("{base}", base);
    }

    /** Plain text as WordPress renders it: escaped, newlines as <br />, wrapped in a paragraph. */
    static String autop(String text) {
        // A blank line in the text becomes two <br /> tags inside one paragraph here, whereas
        // WordPress's wpautop starts a new paragraph at each blank line.
        if (text == null || text.trim().isEmpty()) return "";
        String esc = text.trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("\r\n", "\n").replace("\n", "<br />\n");
        return "<p>" + esc + "</p>\n";
    }

    private static JsonObject rendered(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", s);
        return o;
    }

    private JsonElement featured(String base, int mediaId) {
        Media m = media.get(mediaId);
        if (m == null) return new JsonPrimitive(false);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("media_type", "image");
        o.addProperty("source_url", fileUrl(base, m.file));
        return o;
    }

    private User userOrFail(int id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "Invalid user ID.");
        return u;
    }

    private User findLogin(String login) {
        if (login == null) return null;
        for (User u : users.values()) {
            if (login.equalsIgnoreCase(u.username) || (u.email != null && !u.email.isEmpty() && login.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Sorts newest first: by date (nulls last), then by id. */
    private static <T> List<T> newestFirst(List<T> list, java.util.function.Function<T, String> date,
                                           java.util.function.ToIntFunction<T> id) {
        list.sort(Comparator.comparing(date, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
                .thenComparingInt(id).reversed());
        return list;
    }

    // ---------------------------------------------------------------- auth

    /** Issues and remembers a fresh token for an existing user. */
    synchronized String issueToken(int userId) {
        userOrFail(userId);
        String header = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"typ\":\"JWT\",\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8));
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"iss\":\"ondaon-stand-in\",\"iat\":" + System.currentTimeMillis() / 1000
                        + ",\"data\":{\"user\":{\"id\":" + userId + "}}}").getBytes(StandardCharsets.UTF_8));
        // The third segment is random bytes, not an HS256 signature over the header and payload as
        // in a JWT, so a token is accepted only because it was stored in tokens; the iat claim is
        // never checked, so a token never expires.
        String token = header + "." + payload + "." + randomToken(32);
        tokens.put(token, userId);
        return token;
    }

    /** User id for a "Bearer TOKEN" header value, or a 401 error. */
    synchronized int authenticate(String authorization) {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new ApiError(401, "Authorization header missing: send Authorization: Bearer TOKEN.");
        }
        String a = authorization.trim();
        if (!a.regionMatches(true, 0, "Bearer ", 0, 7)) throw new ApiError(401, "Authorization header malformed: expected Bearer TOKEN.");
        Integer id = tokens.get(a.substring(7).trim());
        // Tokens stay valid until the store is rebuilt, because nothing here removes them, so no
        // token is ever rejected as expired despite the message.
        if (id == null || !users.containsKey(id)) throw new ApiError(401, "Invalid or expired token.");
        return id;
    }

    synchronized JsonObject login(String username, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(400, "Username and password are required.");
        }
        User u = findLogin(username);
        // Compares the password with the stored one as plain text, where WordPress checks it
        // against a stored hash.
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new ApiError(403, "Username/Password combination is invalid");
        }
        return loginReply(u);
    }

    /** Facebook stand-in: the token is the username; an unknown name creates that user. */
    synchronized JsonObject loginFacebook(String token) {
        if (token == null || token.trim().isEmpty()) throw new ApiError(400, "Facebook token is required.");
        String name = token.trim();
        User u = findLogin(name);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.username = name;
            u.email = "";
            u.displayName = name;
            u.firstName = name;
            users.put(u.id, u);
        }
        return loginReply(u);
    }

    private JsonObject loginReply(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("jwt", issueToken(u.id));
        o.addProperty("userid", u.id);
        return o;
    }

    synchronized JsonObject newNonce(String controller, String method) {
        if (!"user".equals(controller) || !"register".equals(method)) {
            throw new ApiError(400, "Unknown controller/method: only controller=user&method=register issues nonces.");
        }
        byte[] b = new byte[5];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String nonce = sb.toString();
        nonces.add(nonce);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("controller", controller);
        o.addProperty("method", method);
        o.addProperty("nonce", nonce);
        return o;
    }

    synchronized JsonObject register(Map<String, String> f) {
        if (!"cool".equals(f.get("insecure"))) {
            throw new ApiError(403, "SSL is not enabled. Either use https or provide 'insecure' var as insecure=cool to confirm you want to use http protocol.");
        }
        String nonce = f.get("nonce");
        if (nonce == null || nonce.isEmpty()) {
            throw new ApiError(403, "You must include 'nonce' var in your request. Use the 'get_nonce' Core API method.");
        }
        // Removing the nonce makes it single-use, unlike a WordPress nonce, which may be used
        // again until its time window passes.
        if (!nonces.remove(nonce)) {
            throw new ApiError(403, "Invalid access, unverifiable 'nonce' value. Use the 'get_nonce' Core API method.");
        }
        String username = trim(f.get("username"));
        String email = trim(f.get("email"));
        String pass = f.get("user_pass");
        if (username.isEmpty()) throw new ApiError(400, "You must include 'username' var in your request.");
        if (email.isEmpty()) throw new ApiError(400, "You must include 'email' var in your request.");
        if (pass == null || pass.isEmpty()) throw new ApiError(400, "You must include 'user_pass' var in your request.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "E-mail address is invalid.");
        for (User u : users.values()) {
            if (username.equalsIgnoreCase(u.username)) throw new ApiError(400, "Username already exists.");
        }
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email) || email.equalsIgnoreCase(u.username)) {
                throw new ApiError(400, "E-mail address is already in use.");
            }
        }
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.email = email;
        u.password = pass;
        u.displayName = trim(f.get("display_name")).isEmpty() ? username : trim(f.get("display_name"));
        u.firstName = trim(f.get("first_name"));
        users.put(u.id, u);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("user_id", u.id);
        return o;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    synchronized JsonObject userJson(int id) {
        User u = userOrFail(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("fullname", u.displayName);
        o.addProperty("user_name", u.username);
        return o;
    }

    // ---------------------------------------------------------------- posts

    synchronized List<JsonObject> praias(String base) {
        // Beaches and forecasts have no date here, so the constant null key leaves them ordered by
        // id, highest first, where WordPress orders posts by publish date by default.
        List<Beach> list = newestFirst(new ArrayList<>(beaches.values()), b -> null, b -> b.id);
        List<JsonObject> out = new ArrayList<>();
        for (Beach b : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("type", "praia");
            o.addProperty("author", b.author);
            o.add("title", rendered(b.title));
            o.add("content", rendered(html(base, b.html)));
            JsonObject loc = new JsonObject();
            loc.addProperty("address", b.address);
            loc.addProperty("lat", b.lat);
            loc.addProperty("lng", b.lng);
            JsonObject acf = new JsonObject();
            acf.add("localizacao", loc);
            acf.add("ondas_surfguru", b.surfguru);
            o.add("acf", acf);
            o.addProperty("featured_media", b.featuredMedia);
            o.add("better_featured_image", featured(base, b.featuredMedia));
            out.add(o);
        }
        return out;
    }

    synchronized List<JsonObject> previsoes(String base) {
        List<Forecast> list = newestFirst(new ArrayList<>(forecasts.values()), f -> null, f -> f.id);
        List<JsonObject> out = new ArrayList<>();
        for (Forecast f : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("type", "previsao");
            o.addProperty("mares", fileUrl(base, f.mares));
            o.addProperty("vento", fileUrl(base, f.vento));
            o.addProperty("ondas", fileUrl(base, f.ondas));
            out.add(o);
        }
        return out;
    }

    synchronized List<JsonObject> noticias(String base) {
        List<News> list = newestFirst(new ArrayList<>(news.values()), n -> n.date, n -> n.id);
        List<JsonObject> out = new ArrayList<>();
        for (News n : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("date", n.date);
            o.addProperty("type", "noticia");
            o.add("title", rendered(n.title));
            o.add("content", rendered(html(base, n.html)));
            o.addProperty("featured_media", n.featuredMedia);
            o.add("better_featured_image", featured(base, n.featuredMedia));
            out.add(o);
        }
        return out;
    }

    /** Published check-ons, newest first; null filters are ignored. metaKey "local", "nota" or "data". */
    synchronized List<JsonObject> checkOnsPublished(String base, Set<Integer> authors, String metaKey, String metaValue) {
        List<CheckOn> list = newestFirst(new ArrayList<>(checkOns.values()), c -> c.date, c -> c.id);
        List<JsonObject> out = new ArrayList<>();
        for (CheckOn c : list) {
            if (!"publish".equals(c.status)) continue;
            if (authors != null && !authors.contains(c.author)) continue;
            if (metaKey != null && metaValue != null) {
                String v = "local".equals(metaKey) ? String.valueOf(c.local)
                        : "nota".equals(metaKey) ? c.nota : "data".equals(metaKey) ? c.data : null;
                if (v == null || !v.equals(metaValue.trim())) continue;
            }
            out.add(checkOnJson(base, c));
        }
        return out;
    }

    private JsonObject checkOnJson(String base, CheckOn c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("date", c.date);
        o.addProperty("status", c.status);
        o.addProperty("type", "checkon");
        o.addProperty("author", c.author);
        o.add("content", rendered(autop(c.content)));
        o.addProperty("comment_status", c.commentStatus);
        o.addProperty("featured_media", c.featuredMedia);
        JsonObject acf = new JsonObject();
        Beach b = beaches.get(c.local);
        if (b != null) {
            JsonObject local = new JsonObject();
            local.addProperty("ID", b.id);
            local.addProperty("post_title", b.title);
            local.addProperty("post_author", b.author);
            local.addProperty("post_type", "praia");
            acf.add("local", local);
        } else {
            acf.addProperty("local", false);
        }
        User u = users.get(c.author);
        acf.addProperty("autor", u == null ? "" : u.displayName);
        acf.addProperty("data", c.data == null ? "" : c.data);
        acf.addProperty("nota", c.nota == null ? "" : c.nota);
        o.add("acf", acf);
        o.add("better_featured_image", featured(base, c.featuredMedia));
        int count = 0;
        for (Comment cm : comments.values()) if (cm.post == c.id) count++;
        o.addProperty("comments", count);
        return o;
    }

    private static final Set<String> STATUSES = new HashSet<>(java.util.Arrays.asList("publish", "future", "draft", "pending", "private"));

    synchronized JsonObject createCheckOn(String base, int author, Map<String, String> f) {
        String status = f.getOrDefault("status", "draft");
        if (!STATUSES.contains(status)) throw new ApiError(400, "Invalid parameter(s): status");
        String cs = f.getOrDefault("comment_status", "open");
        if (!cs.equals("open") && !cs.equals("closed")) throw new ApiError(400, "Invalid parameter(s): comment_status");
        Integer local = parseIntOrNull(f.get("fields[local]"));
        if (local == null || !beaches.containsKey(local)) {
            throw new ApiError(400, "Invalid parameter(s): fields[local] must be the id of a praia.");
        }
        int featured = 0;
        if (f.get("featured_media") != null && !f.get("featured_media").isEmpty()) {
            Integer m = parseIntOrNull(f.get("featured_media"));
            if (m == null || (m != 0 && !media.containsKey(m))) throw new ApiError(400, "Invalid featured media ID.");
            featured = m;
        }
        CheckOn c = new CheckOn();
        c.id = nextPostId++;
        c.author = author;
        c.date = now();
        c.status = status;
        c.commentStatus = cs;
        c.content = f.getOrDefault("content", "");
        c.local = local;
        c.data = f.getOrDefault("fields[data]", "");
        c.nota = f.getOrDefault("fields[nota]", "");
        c.featuredMedia = featured;
        checkOns.put(c.id, c);
        return checkOnJson(base, c);
    }

    static Integer parseIntOrNull(String s) {
        if (s == null) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- comments

    /** Comments, newest first, optionally only those of the given posts. */
    synchronized List<JsonObject> commentsFor(Set<Integer> posts) {
        List<Comment> list = newestFirst(new ArrayList<>(comments.values()), c -> c.date, c -> c.id);
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : list) {
            if (posts == null || posts.contains(c.post)) out.add(commentJson(c));
        }
        return out;
    }

    private static JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("post", c.post);
        // Parent is always 0 and status always "approved" here, whereas WordPress reports the real
        // parent and can report "hold" for a comment awaiting moderation.
        o.addProperty("parent", 0);
        o.addProperty("author", c.author);
        o.addProperty("author_name", c.authorName);
        o.addProperty("date", c.date);
        o.add("content", rendered(autop(c.content)));
        o.addProperty("status", "approved");
        return o;
    }

    synchronized JsonObject createComment(int tokenUser, Map<String, String> f) {
        Integer post = parseIntOrNull(f.get("post"));
        if (post == null) throw new ApiError(400, "Missing parameter(s): post");
        // Only check-on ids are accepted as post, where WordPress would also take other post types
        // that have comments open.
        CheckOn target = checkOns.get(post);
        if (target == null) throw new ApiError(403, "Sorry, you are not allowed to create this comment without a post.");
        if ("closed".equals(target.commentStatus)) throw new ApiError(403, "Sorry, comments are closed for this item.");
        String content = f.get("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(400, "Comment content is empty.");
        int author = tokenUser;
        // Any author id is taken as given, including another user's or one with no user, whereas
        // WordPress answers 403 when the caller may not set an author other than themselves.
        if (f.get("author") != null && !f.get("author").isEmpty()) {
            Integer a = parseIntOrNull(f.get("author"));
            if (a == null) throw new ApiError(400, "Invalid parameter(s): author");
            author = a;
        }
        String name = f.get("author_name");
        if (name == null || name.isEmpty()) {
            User u = users.get(author);
            name = u == null ? "" : u.displayName;
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.post = post;
        c.author = author;
        c.authorName = name;
        c.date = now();
        c.content = content;
        comments.put(c.id, c);
        return commentJson(c);
    }

    // ---------------------------------------------------------------- media and files

    synchronized JsonObject upload(String base, int author, String fileName, String contentType, byte[] body) {
        if (body == null || body.length == 0) throw new ApiError(400, "No data supplied.");
        String clean = fileName.replaceAll("[^A-Za-z0-9._-]", "-");
        if (clean.isEmpty() || clean.matches("[.-]*")) clean = "upload";
        String mime = contentType == null || contentType.trim().isEmpty() ? null : contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
        if (mime == null || mime.equals("application/octet-stream")) mime = guessMime(clean);
        Media m = new Media();
        m.id = nextPostId++;
        m.author = author;
        m.date = now();
        // Uploads are stored under uploads/ID/NAME using the media id, where WordPress by default
        // files them in year and month folders.
        m.file = "uploads/" + m.id + "/" + clean;
        m.mime = mime;
        media.put(m.id, m);
        files.put(m.file, new FileEntry(mime, body.clone()));
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("date", m.date);
        o.addProperty("media_type", mime.startsWith("image/") ? "image" : "file");
        o.addProperty("mime_type", mime);
        o.addProperty("source_url", fileUrl(base, m.file));
        return o;
    }

    private static String guessMime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** The file served at files/NAME, generating placeholder PNGs on first use; null if unknown. */
    synchronized FileEntry file(String name) {
        FileEntry e = files.get(name);
        if (e != null && e.bytes == null) e.bytes = placeholderPng(name);
        return e;
    }

    /** A small solid-colour PNG whose colour is derived from the name. */
    static byte[] placeholderPng(String name) {
        int w = 96, h = 64;
        int hash = name.hashCode();
        byte[] rgb = {(byte) (60 + (hash & 0x9f)), (byte) (60 + ((hash >>> 8) & 0x9f)), (byte) (60 + ((hash >>> 16) & 0x9f))};
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) System.arraycopy(rgb, 0, row, 1 + x * 3, 3);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- test views

    /** All check-ons incl. drafts, in id order, as stored (raw fields, not the REST shape). */
    synchronized List<JsonObject> checkOnsView() {
        List<JsonObject> out = new ArrayList<>();
        for (CheckOn c : checkOns.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("author", c.author);
            o.addProperty("date", c.date);
            o.addProperty("status", c.status);
            o.addProperty("comment_status", c.commentStatus);
            o.addProperty("content", c.content);
            o.addProperty("local", c.local);
            o.addProperty("data", c.data);
            o.addProperty("nota", c.nota);
            o.addProperty("featured_media", c.featuredMedia);
            out.add(o);
        }
        return out;
    }

    synchronized List<JsonObject> commentsView() {
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("post", c.post);
            o.addProperty("author", c.author);
            o.addProperty("author_name", c.authorName);
            o.addProperty("date", c.date);
            o.addProperty("content", c.content);
            out.add(o);
        }
        return out;
    }

    synchronized List<JsonObject> usersView() {
        List<JsonObject> out = new ArrayList<>();
        for (User u : users.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("username", u.username);
            o.addProperty("email", u.email);
            o.addProperty("password", u.password);
            o.addProperty("display_name", u.displayName);
            o.addProperty("first_name", u.firstName);
            o.addProperty("tokens", Collections.frequency(tokens.values(), u.id));
            out.add(o);
        }
        return out;
    }

    synchronized List<JsonObject> mediaView() {
        List<JsonObject> out = new ArrayList<>();
        for (Media m : media.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("author", m.author);
            o.addProperty("date", m.date);
            o.addProperty("file", m.file);
            o.addProperty("path", "files/" + m.file);
            o.addProperty("mime_type", m.mime);
            FileEntry e = file(m.file);
            o.addProperty("size", e == null ? -1 : e.bytes.length);
            out.add(o);
        }
        return out;
    }

    /** The stored bytes of a media item (placeholder PNG for seeded ones), or null. */
    synchronized byte[] mediaBytes(int id) {
        Media m = media.get(id);
        if (m == null) return null;
        FileEntry e = file(m.file);
        return e == null ? null : e.bytes.clone();
    }
}
