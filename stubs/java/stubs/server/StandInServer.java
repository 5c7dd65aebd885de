package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the maker's HTTP servers (api.example, server.example, music-api.example,
 * music.app.example, pad-server.example on port 8000 and register.example on port 8080).
 * It listens on 127.0.0.1 only (or the loopback address in the system property standin.host);
 * stubs/hosts maps those names to 127.0.0.1 for a JVM started with -Djdk.net.hosts.file=stubs/hosts. It reads form POSTs (the plain fields; the encrypted "json"
 * field is ignored) and GETs, and answers HTTP 200 with JSON in the app's model field names:
 * code 0 for success, except saveDeviceUse which answers 200. Catalogue data comes from
 * stubs/catalogue.json (see {@link Catalogue}); users, sign-in codes, collections, downloads,
 * orders and device use are kept in memory (see {@link State}).
 * Device authorisation and activation always refuse; orders stay unpaid unless a test calls
 * {@link #setOrderPaid(String)}. Sign-in codes are printed on the console.
 */
public class StandInServer {

    public static final int PORT = 8000;
    public static final int REGISTER_PORT = 8080;
    public static final int TLS_PORT = 443;
    /** Base of the file URLs this server hands out (any host name of port 8000 reaches it). */
    public static final String FILE_BASE = "http://music-api.example:" + PORT + "/files/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StandInServer running;

    /** One request: method, path and the plain form/query fields. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> p = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The field's trimmed value, "" when missing. */
        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        /** The user id sent, "" when missing or the text "null" (BasePresent sends userId+""). */
        String user() {
            String u = s("userId");
            return u.equals("null") ? "" : u;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One endpoint: builds the JSON reply of a request. */
    interface Route {
        JsonObject handle(Req r);
    }

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    final Catalogue cat;
    final State state;

    private StandInServer() {
        cat = Catalogue.load();
        state = new State(cat);
        addRoutes();
        delegate = null;
    }

    /** A handle on a server started in this JVM by another class loader (a Robolectric sandbox). */
    private StandInServer(Object delegate) {
        cat = null;
        state = null;
        this.delegate = delegate;
    }

    /** System property that holds the running server, so every class loader of the JVM shares it. */
    private static final String SHARED = "stubs.server.StandInServer.running";
    private final Object delegate;

    // ------------------------------------------------------------------ life cycle

    /** Starts the server on loopback (ports 8000 and 8080) unless it already runs; returns it. */
    public static synchronized StandInServer start() {
        synchronized (System.getProperties()) {
            // The property is the truth: another class loader may have stopped or replaced the server.
            Object shared = System.getProperties().get(SHARED);
            if (shared == null && running != null && (Boolean) call(running, "live", null)) {
                // the property was lost while this handle's server still runs: it is the one
                shared = running.delegate == null ? running : running.delegate;
                System.getProperties().put(SHARED, shared);
            }
            if (shared != null) {
                if (running == null || (running != shared && running.delegate != shared)) {
                    running = shared instanceof StandInServer ? (StandInServer) shared : new StandInServer(shared);
                }
                return running;
            }
            StandInServer s = new StandInServer();
            try {
                s.listen(PORT);
                s.listen(REGISTER_PORT);
                s.listenTls();
            } catch (IOException e) {
                s.shutdown();
                throw new IllegalStateException("stand-in server cannot listen: " + e, e);
            }
            System.getProperties().put(SHARED, s);
            running = s;
        }
        return running;
    }

    /** Stops the server; its in-memory state is dropped, a later start() begins afresh. */
    public static synchronized void stop() {
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().remove(SHARED);
            if (shared != null) {
                call(shared instanceof StandInServer ? (StandInServer) shared : new StandInServer(shared), "shutdown", null);
            }
            if (running != null && running != shared && running.delegate != shared) {
                // a server this class loader knows that the property no longer names
                call(running, "shutdown", null);
            }
            running = null;
        }
    }

    /** For tests only: marks an order (its soId / orderId) paid, as the payment provider would. */
    public static synchronized boolean setOrderPaid(String orderNo) {
        return (Boolean) call(start(), "markPaid", orderNo);
    }

    /** For tests only: the maker publishes a release of the app with this versionCode. */
    public static synchronized void publishApk(String versionCode) {
        call(start(), "release", versionCode);
    }

    /** For tests only: a device's term runs out (its expiry date becomes yesterday). */
    public static synchronized void expireDevice(String eqMac) {
        call(start(), "expire", eqMac);
    }

    /** For tests: the sign-in code last made for a phone number or mail address, or null. */
    public static synchronized String signInCode(String account) {
        return (String) call(start(), "codeOf", account);
    }

    /** Calls one of the public instance methods below here or, reflectively, on the shared server. */
    private static Object call(StandInServer s, String method, String arg) {
        Object target = s.delegate == null ? s : s.delegate;
        try {
            if (arg == null) {
                return target.getClass().getMethod(method).invoke(target);
            }
            return target.getClass().getMethod(method, String.class).invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean markPaid(String orderNo) {
        return state.setPaid(orderNo);
    }

    public synchronized void release(String versionCode) {
        cat.apk.addProperty("versionCode", versionCode);
    }

    public synchronized void expire(String eqMac) {
        state.expire(eqMac);
    }

    public synchronized String codeOf(String account) {
        return state.codeFor(account);
    }

    /** Whether this server still listens. */
    public boolean live() {
        return !servers.isEmpty();
    }

    public void shutdown() {
        for (HttpServer h : servers) {
            h.stop(0);
        }
        servers.clear();
    }

    /** Runs the server until the process is killed. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stand-in server] listening on 127.0.0.1:" + PORT + " and 127.0.0.1:" + REGISTER_PORT
                + "; sign-in codes are printed here");
        Thread.currentThread().join();
    }

    private void listen(int port) throws IOException {
        open(bind(port, null));
    }

    /** A server on the port; a server stopped a moment ago may still hold it for a short while. */
    private static HttpServer bind(int port, SSLContext tls) throws IOException {
        InetSocketAddress address = new InetSocketAddress(System.getProperty("standin.host", "127.0.0.1"), port);
        for (int attempt = 1; ; attempt++) {
            try {
                if (tls == null) {
                    return HttpServer.create(address, 50);
                }
                HttpsServer h = HttpsServer.create(address, 50);
                h.setHttpsConfigurator(new HttpsConfigurator(tls));
                return h;
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /**
     * https on port 443 for files.example, the app's fixed download address, with the certificate
     * in stubs/data/standin-tls.p12 (the test JVMs trust it); skipped where the port cannot be had.
     */
    private void listenTls() {
        char[] password = "standin".toCharArray();
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/standin-tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            open(bind(TLS_PORT, tls));
        } catch (Exception e) {
            System.out.println("[stand-in server] no https on port " + TLS_PORT + ": " + e);
        }
    }

    private void open(HttpServer h) {
        h.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        h.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        h.start();
        servers.add(h);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Req r = new Req(ex.getRequestMethod(), URLDecoder.decode(path, "UTF-8"));
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            if ("POST".equalsIgnoreCase(r.method)) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
            }
            if (r.path.startsWith("/files/") || r.path.endsWith(".apk")) {
                byte[] body = Media.file(r.path.substring(r.path.startsWith("/files/") ? "/files/".length() : 1));
                String range = ex.getRequestHeaders().getFirst("Range");
                if (body != null && range != null && range.startsWith("bytes=")) {
                    // one range, as download clients ask for it: bytes=first-[last]
                    String[] ends = range.substring("bytes=".length()).split("-", 2);
                    int first = Integer.parseInt(ends[0].trim());
                    int last = ends[1].trim().isEmpty() ? body.length - 1
                            : Math.min(Integer.parseInt(ends[1].trim()), body.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + body.length);
                    send(ex, 206, Arrays.copyOfRange(body, first, last + 1), Media.contentType(r.path));
                    return;
                }
                send(ex, body == null ? 404 : 200, body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body,
                        body == null ? "text/plain" : Media.contentType(r.path));
                return;
            }
            if (r.path.startsWith("/html/")) {
                String page = cat.page(r.path.substring("/html/".length()));
                send(ex, page == null ? 404 : 200, (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8),
                        "text/html;charset=UTF-8");
                return;
            }
            if (r.path.equals("/") || r.path.isEmpty()) {
                // reachability probe of WelcomeActivity
                send(ex, 200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            String key = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
            Route route = routes.get(key);
            JsonObject reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = fail(404, "no such endpoint: " + key);
                System.out.println("[stand-in server] unknown endpoint " + r.method + " " + key);
            } else {
                synchronized (this) {
                    reply = route.handle(r);
                }
            }
            send(ex, status, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(fail(500, "" + e)).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=UTF-8");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!k.equals("json")) {
                into.put(k, v);
            }
        }
    }

    // ------------------------------------------------------------------ reply helpers

    /** A JSON object of key/value pairs (values through Gson). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", 0, "msg", "成功");
        JsonObject rest = obj(kv);
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** One page of rows: page number from offset/page/pageNo (1-based), size from limit/size/pageSize. */
    static JsonObject page(Req r, List<JsonObject> all) {
        int page = Math.max(1, r.i("offset", r.i("page", r.i("pageNo", 1))));
        int size = Math.max(1, r.i("limit", r.i("size", r.i("pageSize", 30))));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject row = all.get(i).deepCopy();
            row.addProperty("rownum", i + 1);
            rows.add(row);
        }
        return ok("total", all.size(), "rows", rows);
    }

    static boolean contains(String text, String part) {
        return part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static final Random RANDOM = new Random();

    // ------------------------------------------------------------------ endpoints

    private void route(String path, Route r) {
        routes.put(path, r);
    }

    private void addRoutes() {
        // --- licence: authorisation and activation always refuse
        route("/opernapi/user/queryDeviceAuth", r -> r.s("eqMac").isEmpty() ? fail(2, "设备编号不能为空") : fail(1, "该设备未授权"));
        route("/opernapi/user/saveAutoDeviceAuth", r -> fail(1, "该设备未授权，请联系售后人员"));
        route("/manager/app/api/equipmentRegister", r -> fail(1, "设备未登记，注册被拒绝"));

        // --- device, version, counts, settings
        route("/musicapi/user/saveDeviceUse", r -> state.deviceUse(r));
        route("/musicapi/user/queryNewApkInfo", r -> ok("data", cat.apk));
        route("/musicapi/look/queryAllNum", r -> ok("data", obj("musNum", 0, "dynNum", cat.dyn.size(),
                "eduNum", cat.courses.size(), "homeNum", 0, "accNum", 0)));
        route("/appApi/common/querySysSetting", r -> ok("data", r.s("type").equals("memberType")
                ? cat.memberTypes : new JsonArray()));
        route("/music/classify/queryClassifyType", r -> ok("data", cat.classify(r.s("type"), r.s("c_pid"))));
        route("/musicapi/ad/queryAdListByType", r -> ok("data", cat.ads(r.s("pType"))));
        route("/musicapi/look/queryAppStoreList", r -> page(r, cat.apps));
        route("/common/oss/getCusUrlAcl", r -> r.s("objectName").isEmpty() ? fail(1, "文件不存在")
                : ok("url", FILE_BASE + r.s("objectName").replaceFirst("^/+", "")
                + "?Expires=" + (System.currentTimeMillis() / 1000 + 3600) + "&Signature=standin"));
        route("/musicapi/coop/queryCooperative", r -> ok("data", obj("cid", r.s("cId"), "cname", "合作琴行")));

        // --- users
        route("/musicapi/user/sendSms", r -> state.sendCode(r.s("mobile"), false));
        route("/musicapi/user/sendMail", r -> state.sendCode(r.s("email"), true));
        route("/musicapi/user/userLoginPhone", r -> state.login(r.s("mobile"), r.s("smsCode")));
        route("/musicapi/user/userLoginMail", r -> state.login(r.s("email"), r.s("code")));
        route("/musicapi/user/queryUserInfo", r -> state.userInfo(r.user()));
        route("/musicapi/user/updPerson", r -> state.updPerson(r));
        route("/musicapi/user/updateUserHobby", r -> state.updateHobby(r));
        route("/musicapi/homeland/queryAttentionList", r -> page(r, new ArrayList<JsonObject>()));

        // --- dynamic scores, details, collections, downloads
        route("/opera/dyn/queryDynList", r -> page(r, state.dynList(r)));
        route("/musicapi/collect/queryDetails", r -> state.details(r));
        route("/musicapi/collect/saveCollect", r -> state.saveCollect(r));
        route("/musicapi/collect/list", r -> page(r, state.collections(r)));
        route("/musicapi/collect/saveDownload", r -> state.saveDownload(r));
        route("/musicapi/album/queryAlbumDetails", r -> fail(1, "专辑不存在"));

        // --- study
        route("/musicapi/conservatoire/queryEducationList", r -> page(r, state.courseList(r)));
        route("/musicapi/conservatoire/queryCourseList", r -> page(r, cat.lessons(r.s("eduId"))));
        route("/musicapi/conservatoire/saveEduPlayNum", r -> state.playCourse(r.s("eduId")));

        // --- orders and payment
        route("/opera/order/addOrder", r -> state.addOrder(r));
        route("/opera/order/getPaymentLoad", r -> state.paymentLoad(r.s("orderId")));
        route("/musicapi/order/payOrderSWpay", r -> state.paymentLoad(r.s("soId")));
        route("/opera/order/queryOrderIsPay", r -> state.isPaid(r.s("soId")));
        route("/musicapi/order/queryOrderIsPay", r -> state.isPaid(r.s("soId")));
        route("/opera/order/queryOrderListByUser", r -> page(r, state.orders(r)));
    }
}
