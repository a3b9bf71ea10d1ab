// Stands in for the platform's server (stand-in for tests and the start command): the HTTP server.
package standin.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's DemoApi calls (POST /api/<method>,
 * form-encoded) from its Store, after checking the request signature the way
 * com.talrivel.saas.util.ParameterUtils makes it. GET /files/<name> serves standin/files/<name>
 * from the class path (pictures, the update package). "{server}/" in an answer becomes this
 * server's address.
 */
public final class StandInServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, Routes.Handler> handlers = new HashMap<>();

    /** Every area's routes. */
    static List<Routes> allRoutes() {
        List<Routes> list = new ArrayList<>();
        list.add(new CoreRoutes());
        list.add(new CourseRoutes());
        list.add(new MessagesRoutes());
        list.add(new CoreLayerRoutes());
        list.add(new HomeRoutes());
        list.add(new MeRoutes());
        list.add(new AccountRoutes());
        list.add(new MoneyRoutes());
        list.add(new PromotionRoutes());
        list.add(new LiveRoutes());
        list.add(new ExamRoutes());
        return list;
    }

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        for (Routes r : allRoutes()) {
            r.register(this);
        }
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one) with the data files' store. */
    public static StandInServer start(int port) throws IOException {
        return start(port, Store.load());
    }

    public static StandInServer start(int port, Store store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer server = new StandInServer(http, store);
        http.start();
        return server;
    }

    /** Adds the handler of one DemoApi method (a second one for the same name is a mistake). */
    public void on(String method, Routes.Handler handler) {
        if (handlers.put(method, handler) != null) {
            throw new IllegalStateException("two handlers for " + method);
        }
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** java standin.server.StandInServer [port] — starts the server and prints its address. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("stand-in platform server: " + server.url());
    }

    // ---- serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                serveApi(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/files/".length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String method) throws IOException {
        Routes.Handler handler = handlers.get(method);
        if (handler == null) {
            sendJson(ex, 404, Reply.fail("接口不存在：" + method).json());
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        if (!signatureOk(form)) {
            sendJson(ex, 200, Reply.fail("签名错误").json());
            return;
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        Request req = new Request(method, form, query, headers, store, url());
        Object answer;
        try {
            synchronized (store) {
                answer = handler.handle(req);
            }
        } catch (Reply.Refusal r) {
            answer = r.reply;
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, Reply.fail("服务器错误：" + e).json());
            return;
        }
        sendJson(ex, 200, answer instanceof Reply ? ((Reply) answer).json() : Json.tree(answer));
    }

    /**
     * The sign: lowercase hex MD5 of "k1=v1&...&kn=vn" over every form field except key and
     * sign, sorted by name (timeStamp included, and required).
     */
    static boolean signatureOk(Map<String, String> form) {
        String timeStamp = form.get("timeStamp");
        String sign = form.get("sign");
        if (timeStamp == null || timeStamp.isEmpty() || sign == null) {
            return false;
        }
        TreeMap<String, String> signed = new TreeMap<>(form);
        signed.remove("key");
        signed.remove("sign");
        return sign.equals(sign(signed));
    }

    /** The sign of a sorted parameter map, as the app computes it. */
    public static String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.endsWith("/")) {
            name = name + "index.html";
        }
        byte[] uploaded;
        synchronized (store) {
            uploaded = store.uploads.get(name);
        }
        if (uploaded != null) {
            send(ex, 200, "image/jpeg", uploaded);
            return;
        }
        InputStream in = name.contains("..") ? null
                : StandInServer.class.getClassLoader().getResourceAsStream("standin/files/" + name);
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body;
        try {
            body = readAll(in);
        } finally {
            in.close();
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
        send(ex, 200, type, body);
    }

    private void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        String text = Json.GSON.toJson(json).replace("{server}/", url());
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(k, v);
        }
        return map;
    }
}
