/*
 * Stand-in for the OndaOn app's WordPress backend, written for tests and local runs (not the real
 * site). A small HTTP server (JDK com.sun.net.httpserver + Gson) for exactly the endpoints of
 * services.OndaOnServices, working on the in-memory Store seeded from ondaon-seed.json.
 *
 * Use from tests:
 *   OndaOnBackend backend = new OndaOnBackend().start(0);   // 0 = any free port
 *   String base = backend.url();                            // "http://127.0.0.1:PORT/"
 *   backend.stop(); backend.start(backend.port());          // same port, same store
 * Run on its own: java -cp gson.jar:CLASSES backend.OndaOnBackend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OndaOnBackend {

    private static final String JSON = "application/json; charset=UTF-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern USER_PATH = Pattern.compile("wp-json/wp/v2/users/(\\d+)");
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9.\\-]+(:\\d+)?|\\[[0-9A-Fa-f:.]+\\](:\\d+)?");

    private final Store store;
    private HttpServer server;
    private ExecutorService pool;
    private int port = -1;

    /** Loads the seed from -Dondaon.seed, stubs/server/ondaon-seed.json, ./ondaon-seed.json or the class path. */
    public OndaOnBackend() {
        this.store = Store.loadDefault();
    }

    /** Loads the seed from the given file. */
    public OndaOnBackend(Path seedFile) {
        this.store = Store.load(seedFile);
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port); after stop() it may be started again, the store is kept. */
    public synchronized OndaOnBackend start(int port) {
        if (server != null) throw new IllegalStateException("already running at " + url());
        IOException last = null;
        for (int attempt = 0; attempt < 30; attempt++) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
                s.createContext("/", this::handle);
                ExecutorService p = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "ondaon-backend");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(p);
                s.start();
                this.server = s;
                this.pool = p;
                this.port = s.getAddress().getPort();
                return this;
            } catch (BindException e) {
                last = e;    // the old socket of a just-stopped server may linger briefly
                if (port == 0) break;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, last);
    }

    /** Stops listening and closes open connections; the store stays as it is. */
    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    /** The port of the last start (still known after stop()). */
    public synchronized int port() {
        if (port < 0) throw new IllegalStateException("never started");
        return port;
    }

    /** "http://127.0.0.1:PORT/", the Retrofit base URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** All check-ons incl. drafts, id order: id, author, date, status, comment_status, content (as posted), local, data, nota, featured_media. */
    public List<JsonObject> checkOns() {
        return store.checkOnsView();
    }

    /** All comments, id order: id, post, author, author_name, date, content (as posted). */
    public List<JsonObject> comments() {
        return store.commentsView();
    }

    /** All users: id, username, email, password, display_name, first_name, tokens (number issued). */
    public List<JsonObject> users() {
        return store.usersView();
    }

    /** All media: id, author, date, file, path (relative to url()), mime_type, size (bytes). */
    public List<JsonObject> media() {
        return store.mediaView();
    }

    /** The bytes served for a media id (uploads as received), or null. */
    public byte[] mediaBytes(int id) {
        return store.mediaBytes(id);
    }

    /** Issues a valid token for a user without a login request (send it as "Bearer " + token). */
    public String issueToken(int userId) {
        return store.issueToken(userId);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        OndaOnBackend backend = new OndaOnBackend().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.url());
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, JSON, GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Store.ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException | IOException e) {
            reply = error(500, "Internal error: " + e);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean noBody = reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) ex.getResponseBody().write(reply.body);
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    /**
     * Errors go out as {"error": message}, whereas WordPress's own REST errors carry code, message
     * and data.status instead.
     */
    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return Reply.json(status, o);
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String base = baseUrl(ex);
        boolean get = method.equals("GET") || method.equals("HEAD");
        boolean post = method.equals("POST");

        // Files are served under files/ from the in-memory store, whereas WordPress serves uploads
        // as static files under wp-content/uploads.
        if (get && path.startsWith("files/")) {
            Store.FileEntry f = store.file(path.substring("files/".length()));
            if (f == null) throw new Store.ApiError(404, "No file at " + path);
            return new Reply(200, f.mime, f.bytes);
        }
        switch (path) {
            case "wp-json/wp/v2/checkon":
                if (get) {
                    Set<Integer> authors = q.containsKey("author") ? intSet(q.get("author"), "author") : null;
                    return list(store.checkOnsPublished(base, authors, q.get("filter[meta_key]"), q.get("filter[meta_value]")), q);
                }
                if (post) {
                    int user = store.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                    return Reply.json(201, store.createCheckOn(base, user, parseForm(readBody(ex))));
                }
                break;
            case "wp-json/wp/v2/media":
                if (post) {
                    int user = store.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                    String name = fileName(ex.getRequestHeaders().getFirst("Content-Disposition"));
                    if (name == null) {
                        throw new Store.ApiError(400, "No Content-Disposition supplied (expected attachment;filename=NAME).");
                    }
                    byte[] body = readAllBytes(ex.getRequestBody());
                    return Reply.json(201, store.upload(base, user, name, ex.getRequestHeaders().getFirst("Content-Type"), body));
                }
                break;
            case "wp-json/wp/v2/noticia":
                if (get) return list(store.noticias(base), q);
                break;
            case "wp-json/wp/v2/previsao":
                if (get) return list(store.previsoes(base), q);
                break;
            case "wp-json/wp/v2/praia":
                if (get) return list(store.praias(base), q);
                break;
            case "wp-json/wp/v2/comments":
                if (get) {
                    Set<Integer> posts = q.containsKey("post") ? intSet(q.get("post"), "post") : null;
                    return list(store.commentsFor(posts), q);
                }
                if (post) {
                    int user = store.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                    return Reply.json(201, store.createComment(user, parseForm(readBody(ex))));
                }
                break;
            case "api/get_nonce":
                if (get) return Reply.json(200, store.newNonce(q.get("controller"), q.get("method")));
                break;
            case "api/user/register":
                if (post) return Reply.json(200, store.register(parseForm(readBody(ex))));
                break;
            case "wp-json/wp-jwt/v1/login":
                if (post) {
                    Map<String, String> f = parseForm(readBody(ex));
                    if ("facebook".equals(f.get("method"))) return Reply.json(200, store.loginFacebook(f.get("token")));
                    return Reply.json(200, store.login(f.get("username"), f.get("password")));
                }
                break;
            default:
                Matcher m = USER_PATH.matcher(path);
                if (get && m.matches()) {
                    store.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                    return Reply.json(200, store.userJson(Integer.parseInt(m.group(1))));
                }
        }
        throw new Store.ApiError(404, "No route was found matching the URL and request method (" + method + " /" + path + ").");
    }

    /** WordPress-style list, newest first: per_page 1..100 (default 10). */
    private static Reply list(List<JsonObject> items, Map<String, String> q) {
        // Only per_page is read. WordPress also pages with page and offset and sends X-WP-Total
        // and X-WP-TotalPages headers, none of which this stub reads or sends, so every list is
        // just its first perPage items.
        int perPage = intParam(q, "per_page", 10);
        if (perPage < 1 || perPage > 100) throw new Store.ApiError(400, "Invalid parameter(s): per_page must be between 1 (inclusive) and 100 (inclusive).");
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(items.size(), perPage); i++) out.add(items.get(i));
        return Reply.json(200, out);
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        if (!q.containsKey(name)) return def;
        Integer v = Store.parseIntOrNull(q.get(name));
        if (v == null) throw new Store.ApiError(400, "Invalid parameter(s): " + name);
        return v;
    }

    private static Set<Integer> intSet(String csv, String name) {
        Set<Integer> out = new HashSet<>();
        for (String s : csv.split(",")) {
            Integer v = Store.parseIntOrNull(s);
            if (v == null) throw new Store.ApiError(400, "Invalid parameter(s): " + name);
            out.add(v);
        }
        return out;
    }

    /** Base URL as the client addressed this server (Host header), so URLs follow port changes. */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        // WordPress builds links from its configured site address, while this stub follows
        // whatever valid Host the request names.
        if (host != null && HOST.matcher(host.trim()).matches()) return "http://" + host.trim() + "/";
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
    }

    /** Parses a URL-encoded query or form body (UTF-8); the first value of a repeated key wins. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // PHP, whose parsed request data WordPress reads, keeps the last value of a repeated
            // key instead.
            out.putIfAbsent(k, v);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            throw new Store.ApiError(400, "Malformed URL encoding: " + s);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(readAllBytes(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAllBytes(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern FILENAME = Pattern.compile("filename(\\*?)\\s*=\\s*(\"([^\"]*)\"|[^;]*)", Pattern.CASE_INSENSITIVE);

    /** The file name from "attachment;filename=NAME" (quoted or not, or filename*=UTF-8''NAME). */
    static String fileName(String disposition) {
        if (disposition == null) return null;
        Matcher m = FILENAME.matcher(disposition);
        String name = null;
        while (m.find()) {
            String v = m.group(3) != null ? m.group(3) : m.group(2).trim();
            if (!m.group(1).isEmpty()) {
                int i = v.indexOf("''");
                v = decode(i >= 0 ? v.substring(i + 2) : v);
            }
            if (!v.isEmpty() && (name == null || !m.group(1).isEmpty())) name = v;
        }
        if (name == null) return null;
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return slash >= 0 ? name.substring(slash + 1) : name;
    }
}
