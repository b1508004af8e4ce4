// Stand-in for the app's backend server, which can't be had: one HTTP server on a free loopback port that
// answers, under /api/v1, every path the app posts to on its three API hosts (api-test.{app,service,backend}.example
// and api.*), from its own data file (stubs/server/resources/standin/backend/backend.json) and in-memory state.
// Signed calls carry signed_body = hex(HMAC-SHA256(key, json)) + "." + json and sign_version = 1, as the
// stand-in of the native signing library computes them (stubs/native/sign_stand_in.c).
// Start: new BackendServer().start() gives the base URL (http://127.0.0.1:PORT); stop() ends it. The main
// method runs it alone (org.json comes from android-all, so that jar must be on the class path).
package standin.backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** Key and algorithm of the signing library's stand-in; the two must match. */
    static final String SIGN_KEY = "stand-in-sign-key";
    static final String SIGN_ALGORITHM = "HmacSHA256";

    interface Endpoint {
        JSONObject answer(JSONObject req) throws JSONException;
    }

    /** A multipart upload that settings/crash received: its text fields and its "file" part. */
    public static final class Upload {
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] file;

        Upload(Map<String, String> fields, String fileName, byte[] file) {
            this.fields = fields;
            this.fileName = fileName;
            this.file = file;
        }
    }

    private record Reply(int status, String contentType, byte[] body) {}

    private record Part(String fileName, byte[] bytes) {}

    private final JSONObject data;
    private final Accounts accounts;
    private final Payments payments;
    private final Map<String, Endpoint> api = new HashMap<>();
    private final List<JSONObject> statistics = new ArrayList<>();
    private final List<Upload> crashReports = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/backend/backend.json")) {
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
            accounts = new Accounts(this, data);
            payments = new Payments(accounts, data);
            accounts.register(api);
            payments.register(api);
            new Tasks(accounts, payments, data).register(api);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can't read standin/backend/backend.json", e);
        }
    }

    /** Starts on a free loopback port and gives the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (http != null) return baseUrl();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
        log("listening on " + baseUrl());
        return baseUrl();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, also handed to the app as api_domain. */
    public synchronized String baseUrl() {
        String host = http.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port();
    }

    /** The verify code sendverifycode issued for this e-mail and sign-up has not used yet, or null. */
    public synchronized String verifyCode(String email) {
        return accounts.issuedCode(email);
    }

    /** The last text that would have been mailed to this address (verify code, new password), or null. */
    public synchronized String lastMail(String email) {
        return accounts.mailbox.get(email.trim().toLowerCase());
    }

    /** The analytics packs statistic/realtime received, as signed. */
    public synchronized List<JSONObject> statistics() {
        return new ArrayList<>(statistics);
    }

    public synchronized List<Upload> crashReports() {
        return new ArrayList<>(crashReports);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The config feed settings/config answers with; a test may change it (e.g. add an upgrade). */
    public synchronized JSONObject config() throws JSONException {
        return data.getJSONObject("config");
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stand-in backend] " + line);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JSONObject coins(Accounts.User user) throws JSONException {
        return new JSONObject().put("count", user.coins);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply reply;
            try {
                reply = route(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
            } catch (RuntimeException | JSONException e) {
                reply = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }

    private synchronized Reply route(String path, String query, String contentType, byte[] body) throws JSONException {
        if (!path.startsWith("/api/v1")) return fail(404, "bad_request", "no such path " + path);
        String name = path.substring("/api/v1".length());
        // What only reports an arrival answers 400 when refused, as the app reads nothing but the status.
        boolean upload = name.equals("/statistic/realtime") || name.equals("/settings/crash");
        try {
            if (name.equals("/settings/crash")) return crash(contentType, body);
            Map<String, String> form = form(query, contentType, body);
            JSONObject req = form.containsKey("signed_body") ? signed(form) : null;
            // The config feed and the e-mail domains answer signed and unsigned asks alike.
            if (name.equals("/settings/config")) return ok(new JSONObject(data.getJSONObject("config").toString()));
            if (name.equals("/settings/email-host")) return ok(new JSONObject().put("site", data.getJSONArray("site")));
            Endpoint endpoint = api.get(name);
            if (endpoint == null && !upload && !name.isEmpty() && !name.equals("/activity/luckydraw-redirect")) {
                return fail(404, "bad_request", "no such path " + path);
            }
            if (req == null) throw new ApiError("bad_request", "no signed_body");
            if (endpoint != null) return ok(endpoint.answer(req));
            if (upload) {
                statistics.add(req);
                return ok(new JSONObject());
            }
            if (name.isEmpty()) return req.has("query_id") ? ok(payments.cashQuery(req)) : cashPage(req);
            return luckDrawPage(req);
        } catch (ApiError e) {
            return fail(upload ? 400 : 200, e.type, e.getMessage());
        } catch (JSONException e) {
            return fail(upload ? 400 : 200, "bad_request", e.getMessage());
        }
    }

    /** Splits signed_body at the first ".", checks the signature over the JSON text and reads it. */
    private static JSONObject signed(Map<String, String> form) throws JSONException {
        if (!"1".equals(form.get("sign_version"))) throw new ApiError("bad_request", "sign_version is not 1");
        String signedBody = form.get("signed_body");
        int dot = signedBody.indexOf('.');
        if (dot < 0) throw new ApiError("bad_request", "signed_body has no signature");
        byte[] json = signedBody.substring(dot + 1).getBytes(UTF_8);
        byte[] expected;
        try {
            Mac mac = Mac.getInstance(SIGN_ALGORITHM);
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(UTF_8), SIGN_ALGORITHM));
            expected = hex(mac.doFinal(json)).getBytes(UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (!MessageDigest.isEqual(expected, signedBody.substring(0, dot).getBytes(UTF_8))) {
            throw new ApiError("bad_request", "bad signature");
        }
        return new JSONObject(new String(json, UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b & 0xff));
        return out.toString();
    }

    private static Map<String, String> form(String query, String contentType, byte[] body) {
        Map<String, String> out = new HashMap<>();
        pairs(query, out);
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            pairs(new String(body, UTF_8), out);
        }
        return out;
    }

    private static void pairs(String text, Map<String, String> out) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** settings/crash: multipart with a "file" part and text fields (version, locale, origin, type, channel). */
    private Reply crash(String contentType, byte[] body) throws JSONException {
        if (contentType == null || !contentType.startsWith("multipart/")) throw new ApiError("bad_request", "not multipart");
        Map<String, Part> parts = multipart(contentType, body);
        Part file = parts.remove("file");
        if (file == null) throw new ApiError("bad_request", "no file part");
        Map<String, String> fields = new LinkedHashMap<>();
        parts.forEach((key, part) -> fields.put(key, new String(part.bytes(), UTF_8)));
        crashReports.add(new Upload(fields, file.fileName(), file.bytes()));
        return ok(new JSONObject());
    }

    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) throw new ApiError("bad_request", "no multipart boundary");
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(ISO_8859_1);
        // A CRLF in front makes the first delimiter look like the others.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > all.length || all[start] == '-' && all[start + 1] == '-') break;
            start += 2;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(all, start, headEnd - start, UTF_8);
            parts.put(attribute(head, "name"), new Part(attribute(head, "filename"), Arrays.copyOfRange(all, headEnd + 4, next)));
            at = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The lucky-draw page the app's WebView posts to (token, luck_draw_id, lan, show_header). */
    private Reply luckDrawPage(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        int id = req.getInt("luck_draw_id");
        JSONArray draws = data.getJSONObject("config").getJSONObject("luck_draw").getJSONArray("list");
        String text = "No lucky draw " + id + " is running.";
        for (int i = 0; i < draws.length(); i++) {
            if (draws.getJSONObject(i).getInt("id") == id) text = "Lucky draw " + id + " is running.";
        }
        return page("Lucky draw", "<p>" + escape(user.email) + ": " + user.coins + " coins</p><p>" + text + "</p>");
    }

    /** The cash-buy page CashBuyActivity's WebView posts to: the products on sale for money. */
    private Reply cashPage(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        StringBuilder items = new StringBuilder();
        JSONArray products = payments.cashProducts();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            items.append("<li>").append(p.getLong("purchase_quantity")).append(" coins: $ ").append(p.getDouble("price")).append("</li>");
        }
        return page("Buy coins", "<p>" + escape(user.email) + ": " + user.coins + " coins</p><ul>" + items
                + "</ul><p>No payment can be made with this stand-in.</p>");
    }

    private static Reply page(String title, String content) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply ok(JSONObject body) throws JSONException {
        return json(200, body.put("status", "ok"));
    }

    private static Reply fail(int status, String type, String message) throws JSONException {
        JSONObject error = new JSONObject().put("type", type).put("message", message == null ? "" : message);
        return json(status, new JSONObject().put("status", "fail").put("error", error));
    }

    private static Reply json(int status, JSONObject body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
