// Stand-in for the app's server (the real one cannot be had): HTTP, routing and the answer envelope, on the JDK's built-in HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves every endpoint of the app's HttpPdaModel2. Each answer is HTTP 200 with the envelope
 * {"code":200,"msg":"...","data":...}; a refusal has another code (401 bad token, 400 refused,
 * 404 unknown path, 500 fault) and a message. Routing uses the last two path segments, so any
 * base-path prefix works.
 */
public class PdaServer {

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** One endpoint: the request and the user its token belongs to (null for the login calls). */
    private interface Route {
        JsonElement handle(Request r, State.User user);
    }

    /** A request's fields: form (and query) parameters, or a JSON body. */
    static class Request {
        final Map<String, String> form = new HashMap<>();
        JsonObject json;
        String token;

        String str(String key) {
            return json != null ? State.str(json, key) : form.get(key);
        }

        JsonObject body() {
            if (json != null) return json;
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : form.entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
    }

    private final State state;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private PdaServer(int port, State state) throws IOException {
        this.state = state;
        routes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0 = any free port) with the default data file, relative to the working directory. */
    public static PdaServer start(int port) {
        return start(port, DEFAULT_DATA);
    }

    public static PdaServer start(int port, String dataPath) {
        try {
            return new PdaServer(port, State.load(dataPath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Args: port (default 18080), optional data file path. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        PdaServer s = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("stub server listening on port " + s.port());
    }

    private void routes() {
        State s = state;
        routes.put("/api/login", (r, u) -> s.login(r.str("account"), r.str("password")));
        routes.put("/api/loginByToken", (r, u) -> s.tokenLogin(r.token));
        routes.put("/api/changePassword", (r, u) -> s.changePassword(u, r.str("oldPassword"), r.str("newPassword")));
        routes.put("/config/checkVersion", (r, u) -> s.checkVersion(r.str("versionCode")));
        routes.put("/config/getRegexList", (r, u) -> s.regexLists());
        routes.put("/search/getDistributorList", (r, u) -> s.distributorList(false));
        routes.put("/search/getFactoryDistributorList", (r, u) -> s.distributorList(true));
        routes.put("/search/getProductByBarCode", (r, u) -> s.productsByBarCode(r.str("barCode")));
        routes.put("/yong/getProductByBarCode", (r, u) -> s.retailByBarCode(r.str("barCode")));
        routes.put("/search/getProductBySmallCode", (r, u) -> s.smallCodeInfo(r.str("smallCode")));
        routes.put("/search/getProductListByUhfCode", (r, u) -> s.byUhfCode(r.str("uhfCode")));
        routes.put("/search/getProductBySnCode", (r, u) -> s.bySnCodes(State.strings(r.body(), "snList")));
        routes.put("/search/getSmallCodeListByBigCode", (r, u) -> s.bigCodeContents(r.str("bigCode")));
        routes.put("/search/getProductListByBigCode", (r, u) -> s.scanVerify(r.str("bigCode"), r.str("barCode")));
        routes.put("/search/getNameByExpressNo", (r, u) -> s.expressName(r.str("expressNo")));
        routes.put("/operate2/bindCode", (r, u) -> s.bindBox(u, r.body(), false, false, false));
        routes.put("/operate2/bindUhfCode", (r, u) -> s.bindBox(u, r.body(), true, false, false));
        routes.put("/operate2/bindUhfCodeMixed", (r, u) -> s.bindBox(u, r.body(), true, true, false));
        routes.put("/operate2/bindCodeDeliver", (r, u) -> s.bindBox(u, r.body(), false, false, true));
        routes.put("/operate2/bindSmallCodeByBarCode", (r, u) -> s.productBind(u, r.body()));
        routes.put("/operate2/reBindUhfCode", (r, u) -> s.uhfRebind(u, r.body()));
        routes.put("/operate2/bindBigLink", (r, u) -> s.bindBigLink(r.body()));
        routes.put("/operate2/reBindCode", (r, u) -> s.rebox(u, r.body()));
        routes.put("/search/getGrnByGrnNum", (r, u) -> s.inbound(r.str("grnNum")));
        routes.put("/operate/submitGrn", (r, u) -> s.submitGrn(r.body()));
        routes.put("/operate/completeGrn", (r, u) -> s.completeGrn(r.str("grnNum")));
        routes.put("/search/getGdnByExpressNo", (r, u) -> s.delivery(r.str("expressNo")));
        routes.put("/operate/submitGdn", (r, u) -> s.submitGdn(r.body()));
        routes.put("/search/getWeightByExpressNo", (r, u) -> s.weightInfo(r.str("expressNo")));
        routes.put("/operate/returnWeight", (r, u) -> s.returnWeight(r.body()));
        routes.put("/operate/afterReturnWeight", (r, u) -> s.afterReturnWeight(r.body()));
        routes.put("/search/getAfterGdnByOrderNo", (r, u) -> s.afterSale(r.str("gdnNum")));
        routes.put("/operate/submitAfterGdn", (r, u) -> s.submitAfterGdn(r.body()));
        routes.put("/operate/completeAfterGdn", (r, u) -> s.completeAfterGdn(r.str("gdnNum")));
        routes.put("/aftersale/getGdnByExpressNo", (r, u) -> s.afterSaleByExpress(r.str("expressNo")));
        routes.put("/aftersale/submitGdn", (r, u) -> s.afterSaleShip(r.str("expressNo")));
        routes.put("/operate/authorization", (r, u) -> s.authorize(u, r.body()));
        routes.put("/operate/returnStorage", (r, u) -> s.returnStorage(u, r.body()));
        routes.put("/operate/scrap", (r, u) -> s.scrap(u, r.body()));
        routes.put("/yong/salePush", (r, u) -> s.salePush(u, r.body()));
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        String key = key(ex.getRequestURI().getPath());
        try {
            Route route = routes.get(key);
            if (route == null) throw new State.Refusal(404, "接口不存在: " + ex.getRequestURI().getPath());
            Request r = parse(ex);
            State.User user = key.equals("/api/login") || key.equals("/api/loginByToken") ? null : state.userByToken(r.token);
            JsonElement data = route.handle(r, user);
            env.addProperty("code", 200);
            env.addProperty("msg", "success");
            env.add("data", data);
        } catch (State.Refusal e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            boolean bad = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException
                    || e instanceof NumberFormatException || e instanceof UnsupportedOperationException;
            env.addProperty("code", bad ? 400 : 500);
            env.addProperty("msg", (bad ? "请求格式错误: " : "服务器错误: ") + e);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + env.get("code") + " " + env.get("msg").getAsString());
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** "/any/prefix/api/login" -> "/api/login". */
    private static String key(String path) {
        String[] parts = path.replaceAll("/+$", "").split("/+");
        int n = parts.length;
        return n < 2 ? path : "/" + parts[n - 2] + "/" + parts[n - 1];
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.token = ex.getRequestHeaders().getFirst("token");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r.form);
        String body = read(ex.getRequestBody()).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if ((type != null && type.contains("json")) || body.startsWith("{")) {
                r.json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                form(body, r.form);
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
