// Stand-in for the app's server (the real one cannot be had): its data, seeded from data.json, and the work every endpoint does on it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's whole state. Public fields are the data.json keys (seeded) plus what the endpoints
 * recorded; tests may read them. Every endpoint method is synchronized on this object.
 */
public class State {

    /** A refused request: answered as the envelope's code and msg. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public String userID, account, password, userName, factory;
        /** The ModulePermission flags by name; a missing flag is false. */
        public JsonObject permission = new JsonObject();
    }

    public static class Product {
        public String barCode, skuName, productName, skuCode;
        public float retailPrice;
        /** Exhibition sale price; the retail price when absent. */
        public Float salePrice;
        public boolean hasSmallCode = true;
        /** Shelf life and the days before expiry that count as "near expiry". */
        public int lifeDay, remindDay;
    }

    /** A small QR code or an SN code: its product, box and UHF links and its expiry. */
    public static class Code {
        public String code, link, barCode, bigCode, uhfCode, productionDate, expiry, bindTime, bindFactory;
    }

    public static class BigCode {
        public String code, link;
        /** Set by bindBigLink. */
        public boolean linkBound;
        public List<String> items = new ArrayList<>();
    }

    public static class Tag {
        public String epc, tid;
    }

    public static class Line {
        public String barCode;
        public int num, currentNum;
        public List<String> codes = new ArrayList<>();
    }

    /** Inbound (grnNum), delivery (expressNo) and after-sale (gdnNum + expressNo) orders. */
    public static class Order {
        public String grnNum, gdnNum, expressNo, receiverName, remark;
        public boolean closed, shipped;
        public Float weight;
        public List<Line> items = new ArrayList<>();
    }

    public static class Version {
        public int versionCode, forceBelow;
        public String versionName, content, updateUrl;
    }

    // Seeded from data.json.
    public Version appVersion = new Version();
    public List<User> users = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Code> smallCodes = new ArrayList<>();
    public List<Code> snCodes = new ArrayList<>();
    public List<BigCode> bigCodes = new ArrayList<>();
    public List<Tag> uhfTags = new ArrayList<>();
    public List<Order> inboundOrders = new ArrayList<>();
    public List<Order> deliveryOrders = new ArrayList<>();
    public List<Order> afterSaleOrders = new ArrayList<>();
    public List<String> distributors = new ArrayList<>();
    public List<String> factoryDistributors = new ArrayList<>();
    public Map<String, String> expressRecipients = new LinkedHashMap<>();
    public JsonObject regex = new JsonObject();

    // Recorded by the endpoints.
    public Map<String, String> tokens = new LinkedHashMap<>();
    public List<JsonObject> authorizations = new ArrayList<>();
    public List<JsonObject> returnStorages = new ArrayList<>();
    public List<JsonObject> scraps = new ArrayList<>();
    public List<JsonObject> sales = new ArrayList<>();
    public List<JsonObject> deliveries = new ArrayList<>();
    public Map<String, Float> afterWeights = new LinkedHashMap<>();

    private transient Map<String, User> userMap;
    private transient Map<String, Product> productMap;
    private transient Map<String, Code> codeMap;
    private transient Map<String, BigCode> bigMap;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static State load(String path) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(r, State.class);
            s.index();
            return s;
        }
    }

    /** Builds the look-up maps, links box contents and turns relative dates ("+30", "-5" days from today) into dates. */
    private void index() {
        userMap = new HashMap<>();
        for (User u : users) userMap.put(u.account, u);
        productMap = new LinkedHashMap<>();
        for (Product p : products) productMap.put(p.barCode, p);
        codeMap = new LinkedHashMap<>();
        List<Code> all = new ArrayList<>(smallCodes);
        all.addAll(snCodes);
        for (Code c : all) {
            codeMap.put(c.code, c);
            if (c.barCode != null && !productMap.containsKey(c.barCode)) {
                throw new IllegalStateException("code " + c.code + ": unknown product " + c.barCode);
            }
            c.productionDate = date(c.productionDate);
            c.expiry = date(c.expiry);
            Product p = c.barCode == null ? null : productMap.get(c.barCode);
            if (c.expiry != null && c.productionDate == null && p != null && p.lifeDay > 0) {
                c.productionDate = LocalDate.parse(c.expiry).minusDays(p.lifeDay).toString();
            }
            if (c.expiry == null && p != null && p.lifeDay > 0) {
                LocalDate made = c.productionDate == null ? LocalDate.now() : LocalDate.parse(c.productionDate);
                c.productionDate = made.toString();
                c.expiry = made.plusDays(p.lifeDay).toString();
            }
        }
        bigMap = new LinkedHashMap<>();
        for (BigCode b : bigCodes) {
            bigMap.put(b.code, b);
            for (String s : b.items) {
                Code c = codeMap.get(s);
                if (c == null) throw new IllegalStateException("big code " + b.code + ": unknown small code " + s);
                c.bigCode = b.code;
            }
        }
        List<Order> orders = new ArrayList<>(inboundOrders);
        orders.addAll(deliveryOrders);
        orders.addAll(afterSaleOrders);
        for (Order o : orders) {
            for (Line l : o.items) {
                if (!productMap.containsKey(l.barCode)) throw new IllegalStateException("order line: unknown product " + l.barCode);
            }
        }
    }

    private static String date(String s) {
        if (s == null || s.isEmpty()) return null;
        if (s.startsWith("+") || s.startsWith("-")) {
            return LocalDate.now().plusDays(Long.parseLong(s.startsWith("+") ? s.substring(1) : s)).toString();
        }
        return LocalDate.parse(s).toString();
    }

    // ---------------------------------------------------------------- look-ups that refuse

    private static Refusal refuse(String msg) {
        return new Refusal(400, msg);
    }

    public synchronized User user(String account) {
        return userMap.get(account);
    }

    public synchronized Code code(String code) {
        return code == null ? null : codeMap.get(code.trim());
    }

    public synchronized BigCode bigCode(String code) {
        return code == null ? null : bigMap.get(code.trim());
    }

    public synchronized Product product(String barCode) {
        return barCode == null ? null : productMap.get(barCode.trim());
    }

    private Code needCode(String code) {
        Code c = code(code);
        if (c == null) throw refuse("码不存在: " + code);
        return c;
    }

    private BigCode needBig(String code) {
        BigCode b = bigCode(code);
        if (b == null) throw refuse("大码不存在: " + code);
        return b;
    }

    private Product needProduct(String barCode) {
        Product p = product(barCode);
        if (p == null) throw refuse("产品不存在: " + barCode);
        return p;
    }

    private Tag needTag(String code) {
        for (Tag t : uhfTags) {
            if (code.equalsIgnoreCase(t.epc) || code.equalsIgnoreCase(t.tid)) return t;
        }
        throw refuse("UHF标签不存在: " + code);
    }

    /** The code the tag is bound to, or null. */
    private Code tagOwner(Tag t) {
        for (Code c : codeMap.values()) {
            if (c.uhfCode != null && (c.uhfCode.equalsIgnoreCase(t.epc) || c.uhfCode.equalsIgnoreCase(t.tid))) return c;
        }
        return null;
    }

    private static Order findOrder(List<Order> orders, String key, boolean byGdn, boolean byGrn) {
        if (key == null) return null;
        for (Order o : orders) {
            String k = byGrn ? o.grnNum : byGdn ? o.gdnNum : o.expressNo;
            if (key.trim().equals(k)) return o;
        }
        return null;
    }

    private static Line line(Order o, String barCode) {
        for (Line l : o.items) if (l.barCode.equals(barCode)) return l;
        return null;
    }

    // ---------------------------------------------------------------- JSON answers (wire names = the app's bean fields)

    private JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", u.userID);
        o.addProperty("userName", u.userName);
        o.addProperty("token", token);
        o.add("permission", u.permission.deepCopy());
        return o;
    }

    private static JsonObject barCodeJson(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("barCode", p.barCode);
        o.addProperty("skuName", p.skuName);
        o.addProperty("productName", p.productName);
        o.addProperty("skuCode", p.skuCode);
        return o;
    }

    /** A SmallCodeBean. state: 1 fine, 2 near expiry (within remindDay), 3 expired; effectDay = days to expiry (negative once expired). */
    public synchronized JsonObject smallCodeJson(Code c) {
        JsonObject o = new JsonObject();
        o.addProperty("smallCode", c.code);
        Product p = product(c.barCode);
        int state = 1;
        if (p != null) {
            o.addProperty("barCode", p.barCode);
            o.addProperty("skuName", p.skuName);
            o.addProperty("hasSmallCode", p.hasSmallCode);
            o.addProperty("lifeDay", p.lifeDay);
            o.addProperty("remindDay", p.remindDay);
        }
        if (c.expiry != null) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.expiry));
            state = days < 0 ? 3 : (p != null && days <= p.remindDay) ? 2 : 1;
            o.addProperty("effectDay", days);
        }
        o.addProperty("state", state);
        o.addProperty("productionDate", c.productionDate);
        o.addProperty("uhfCode", c.uhfCode);
        o.addProperty("bind_factory", c.bindFactory);
        o.addProperty("bind_time", c.bindTime);
        return o;
    }

    private JsonObject bigJson(String bigCode, List<Code> codes) {
        JsonObject o = new JsonObject();
        o.addProperty("bigCode", bigCode);
        JsonArray items = new JsonArray();
        for (Code c : codes) items.add(smallCodeJson(c));
        o.add("items", items);
        return o;
    }

    private JsonObject bigJson(BigCode b) {
        List<Code> codes = new ArrayList<>();
        for (String s : b.items) codes.add(codeMap.get(s));
        return bigJson(b.code, codes);
    }

    private JsonArray linesJson(Order o, boolean withCurrent, boolean remainingOnly) {
        JsonArray items = new JsonArray();
        for (Line l : o.items) {
            Product p = productMap.get(l.barCode);
            int remaining = l.num - l.currentNum;
            if (remainingOnly && remaining <= 0) continue;
            JsonObject i = new JsonObject();
            i.addProperty("skuName", p.skuName);
            i.addProperty("barCode", p.barCode);
            i.addProperty("hasSmallCode", p.hasSmallCode);
            i.addProperty("num", remainingOnly ? remaining : l.num);
            if (withCurrent) i.addProperty("currentNum", l.currentNum);
            items.add(i);
        }
        return items;
    }

    private JsonObject inboundJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("grnNum", o.grnNum);
        j.add("items", linesJson(o, true, false));
        return j;
    }

    private JsonObject afterJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("gdnNum", o.gdnNum);
        j.addProperty("expressNo", o.expressNo);
        j.addProperty("receiverName", o.receiverName);
        j.addProperty("remark", o.remark);
        int total = 0;
        for (Line l : o.items) total += l.currentNum;
        j.addProperty("totalNum", total);
        j.add("items", linesJson(o, true, false));
        return j;
    }

    private static JsonPrimitive ok(String msg) {
        return new JsonPrimitive(msg);
    }

    // ---------------------------------------------------------------- request field helpers

    static String str(JsonObject b, String key) {
        JsonElement e = b == null ? null : b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String need(JsonObject b, String key) {
        String s = str(b, key);
        if (s == null || s.trim().isEmpty()) throw refuse("缺少参数: " + key);
        return s.trim();
    }

    static List<String> strings(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = b == null ? null : b.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString().trim());
        }
        return out;
    }

    static List<JsonObject> objects(JsonObject b, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = b == null ? null : b.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        }
        return out;
    }

    private static int integer(JsonObject b, String key) {
        String s = str(b, key);
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw refuse("参数不是数字: " + key);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonObject record(User u, JsonObject body) {
        JsonObject r = body.deepCopy();
        r.addProperty("user", u.account);
        r.addProperty("time", now());
        return r;
    }

    /** Links a code to a product, stamping bind time and factory; a code without expiry gets one from the product's shelf life. */
    private void setProduct(Code c, Product p, User u) {
        c.barCode = p.barCode;
        c.bindTime = now();
        c.bindFactory = u.factory;
        if (c.expiry == null && p.lifeDay > 0) {
            c.productionDate = LocalDate.now().toString();
            c.expiry = LocalDate.now().plusDays(p.lifeDay).toString();
        }
    }

    // ---------------------------------------------------------------- account

    public synchronized JsonObject login(String account, String password) {
        User u = account == null ? null : userMap.get(account.trim());
        if (u == null || password == null || !password.equals(u.password)) throw refuse("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.account);
        return userJson(u, token);
    }

    /** The user a token belongs to; refuses a missing or unknown token with 401. */
    public synchronized User userByToken(String token) {
        String account = token == null ? null : tokens.get(token);
        if (account == null) throw new Refusal(401, "登录已失效，请重新登录");
        return userMap.get(account);
    }

    public synchronized JsonObject tokenLogin(String token) {
        return userJson(userByToken(token), token);
    }

    /** Changes the password and ends every session of the user. */
    public synchronized JsonPrimitive changePassword(User u, String oldPassword, String newPassword) {
        if (oldPassword == null || !oldPassword.equals(u.password)) throw refuse("原密码错误");
        if (newPassword == null || newPassword.isEmpty()) throw refuse("新密码不能为空");
        u.password = newPassword;
        tokens.values().removeIf(a -> a.equals(u.account));
        return ok("修改成功");
    }

    public synchronized JsonObject checkVersion(String versionCode) {
        int sent;
        try {
            sent = Integer.parseInt(versionCode == null ? "" : versionCode.trim());
        } catch (NumberFormatException e) {
            throw refuse("versionCode 不是数字");
        }
        boolean need = sent < appVersion.versionCode;
        JsonObject o = new JsonObject();
        o.addProperty("needUpdate", need);
        o.addProperty("needForceUpdate", need && sent < appVersion.forceBelow);
        o.addProperty("versionCode", appVersion.versionCode);
        o.addProperty("versionName", appVersion.versionName);
        o.addProperty("content", appVersion.content);
        o.addProperty("updateUrl", appVersion.updateUrl);
        return o;
    }

    public synchronized JsonObject regexLists() {
        return regex.deepCopy();
    }

    public synchronized JsonArray distributorList(boolean factory) {
        JsonArray a = new JsonArray();
        for (String s : factory ? factoryDistributors : distributors) a.add(s);
        return a;
    }

    // ---------------------------------------------------------------- look-ups

    public synchronized JsonArray productsByBarCode(String barCode) {
        Product p = needProduct(barCode);
        JsonArray a = new JsonArray();
        a.add(barCodeJson(p));
        return a;
    }

    public synchronized JsonArray retailByBarCode(String barCode) {
        Product p = needProduct(barCode);
        JsonObject o = barCodeJson(p);
        o.addProperty("retailPrice", p.retailPrice);
        o.addProperty("salePrice", p.salePrice == null ? p.retailPrice : p.salePrice);
        o.addProperty("num", 1);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** One code (its number or its scanned link); refuses codes not bound to a product. */
    public synchronized JsonObject smallCodeInfo(String code) {
        Code c = code(code);
        if (c == null && code != null) {
            for (Code x : codeMap.values()) if (code.trim().equals(x.link)) c = x;
        }
        if (c == null) throw refuse("码不存在: " + code);
        if (c.barCode == null) throw refuse("该码未绑定产品: " + c.code);
        return smallCodeJson(c);
    }

    public synchronized JsonArray byUhfCode(String uhfCode) {
        if (uhfCode == null || uhfCode.trim().isEmpty()) throw refuse("缺少参数: uhfCode");
        Tag t = needTag(uhfCode.trim());
        Code c = tagOwner(t);
        if (c == null) throw refuse("该标签未绑定产品: " + uhfCode);
        JsonArray a = new JsonArray();
        a.add(smallCodeJson(c));
        return a;
    }

    public synchronized JsonObject bySnCodes(List<String> snList) {
        if (snList.isEmpty()) throw refuse("缺少SN码");
        List<Code> codes = new ArrayList<>();
        for (String s : snList) codes.add(needCode(s));
        return bigJson(null, codes);
    }

    public synchronized JsonObject bigCodeContents(String bigCode) {
        return bigJson(needBig(bigCode));
    }

    /** Box check: the box's contents, for the app to compare with the product and box size it sent. */
    public synchronized JsonObject scanVerify(String bigCode, String barCode) {
        BigCode b = needBig(bigCode);
        needProduct(barCode);
        return bigJson(b);
    }

    public synchronized JsonObject expressName(String expressNo) {
        String name = expressNo == null ? null : expressRecipients.get(expressNo.trim());
        if (name == null) {
            Order o = findOrder(deliveryOrders, expressNo, false, false);
            if (o == null) o = findOrder(afterSaleOrders, expressNo, false, false);
            if (o != null) name = o.receiverName;
        }
        if (name == null) throw refuse("未找到该快递单的收件人: " + expressNo);
        JsonObject j = new JsonObject();
        j.addProperty("expressNo", expressNo.trim());
        j.addProperty("receiverName", name);
        return j;
    }

    // ---------------------------------------------------------------- binding

    /**
     * bindCode / bindUhfCode / bindUhfCodeMixed / bindCodeDeliver: small codes into an empty big code,
     * all bound to the product; uhf: every code needs a free tag, mixed: a tag is optional.
     */
    public synchronized JsonPrimitive bindBox(User u, JsonObject b, boolean uhf, boolean mixed, boolean deliver) {
        Product p = needProduct(need(b, "barCode"));
        BigCode box = needBig(need(b, "bigCode"));
        if (!box.items.isEmpty()) throw refuse("大码已装箱: " + box.code);
        String distributor = deliver ? need(b, "distributorName") : null;
        List<JsonObject> list = objects(b, "list");
        if (list.isEmpty()) throw refuse("请至少提交一个小码");
        List<Code> codes = new ArrayList<>();
        List<String> tagCodes = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Set<Tag> tagsSeen = new HashSet<>();
        for (JsonObject item : list) {
            Code c = needCode(need(item, "smallCode"));
            if (!seen.add(c.code)) throw refuse("小码重复: " + c.code);
            if (c.bigCode != null) throw refuse("小码已装箱: " + c.code);
            if (c.barCode != null && !c.barCode.equals(p.barCode)) throw refuse("小码已绑定其他产品: " + c.code);
            String t = str(item, "uhfCode");
            t = t == null ? "" : t.trim();
            if (uhf && !mixed && t.isEmpty()) throw refuse("小码未绑定UHF标签: " + c.code);
            if ((uhf || mixed) && !t.isEmpty()) {
                Tag tag = needTag(t);
                Code owner = tagOwner(tag);
                if (owner != null && owner != c) throw refuse("UHF标签已绑定: " + t);
                if (c.uhfCode != null && owner != c) throw refuse("小码已绑定其他UHF标签: " + c.code);
                if (!tagsSeen.add(tag)) throw refuse("UHF标签重复: " + t);
            } else {
                t = "";
            }
            codes.add(c);
            tagCodes.add(t);
        }
        for (int i = 0; i < codes.size(); i++) {
            Code c = codes.get(i);
            String link = str(list.get(i), "smallLink");
            if (link != null && !link.isEmpty()) c.link = link;
            setProduct(c, p, u);
            if (!tagCodes.get(i).isEmpty()) c.uhfCode = tagCodes.get(i);
            c.bigCode = box.code;
            box.items.add(c.code);
        }
        String bigLink = str(b, "bigLink");
        if (bigLink != null && !bigLink.isEmpty()) box.link = bigLink;
        if (deliver) {
            JsonObject r = record(u, b);
            r.addProperty("distributorName", distributor);
            deliveries.add(r);
        }
        return ok("绑定成功");
    }

    /** bindSmallCodeByBarCode: small or SN codes not yet bound to a product. */
    public synchronized JsonPrimitive productBind(User u, JsonObject b) {
        Product p = needProduct(need(b, "barCode"));
        List<Code> codes = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject item : objects(b, "list")) {
            Code c = needCode(need(item, "smallCode"));
            if (!seen.add(c.code)) throw refuse("码重复: " + c.code);
            if (c.barCode != null) throw refuse("码已绑定产品: " + c.code);
            codes.add(c);
        }
        if (codes.isEmpty()) throw refuse("请至少提交一个码");
        for (Code c : codes) setProduct(c, p, u);
        return ok("绑定成功");
    }

    /** reBindUhfCode: binds the codes to the product again; a tag sent moves to its code. */
    public synchronized JsonPrimitive uhfRebind(User u, JsonObject b) {
        Product p = needProduct(need(b, "barCode"));
        List<JsonObject> list = objects(b, "list");
        if (list.isEmpty()) throw refuse("请至少提交一个码");
        List<Code> codes = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Set<Tag> tagsSeen = new HashSet<>();
        for (JsonObject item : list) {
            Code c = needCode(need(item, "smallCode"));
            if (!seen.add(c.code)) throw refuse("码重复: " + c.code);
            String t = str(item, "uhfCode");
            Tag tag = t == null || t.trim().isEmpty() ? null : needTag(t.trim());
            if (tag != null && !tagsSeen.add(tag)) throw refuse("UHF标签重复: " + t);
            codes.add(c);
            tags.add(tag);
        }
        for (int i = 0; i < codes.size(); i++) {
            Code c = codes.get(i);
            setProduct(c, p, u);
            Tag tag = tags.get(i);
            if (tag != null) {
                Code owner = tagOwner(tag);
                if (owner != null) owner.uhfCode = null;
                c.uhfCode = str(list.get(i), "uhfCode").trim();
            }
        }
        return ok("绑定成功");
    }

    /** bindBigLink: registers big codes not yet linked. */
    public synchronized JsonPrimitive bindBigLink(JsonObject b) {
        List<JsonObject> list = objects(b, "list");
        if (list.isEmpty()) throw refuse("请至少提交一个大码");
        List<BigCode> boxes = new ArrayList<>();
        for (JsonObject item : list) {
            BigCode box = needBig(need(item, "bigCode"));
            if (box.linkBound || boxes.contains(box)) throw refuse("大码已绑定: " + box.code);
            boxes.add(box);
        }
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).linkBound = true;
            String link = str(list.get(i), "bigLink");
            if (link != null && !link.isEmpty()) boxes.get(i).link = link;
        }
        return ok("绑定成功");
    }

    /**
     * reBindCode (repacking): the big code's contents become exactly the codes sent, taken out of their
     * old boxes. Body V2 {bigCode,bigLink,barCode,list:[{smallCode,smallLink}]} or V1 {bigCode,list:[{barCode,smallCode:[..]}]}.
     */
    public synchronized JsonPrimitive rebox(User u, JsonObject b) {
        BigCode box = needBig(need(b, "bigCode"));
        List<Code> codes = new ArrayList<>();
        List<Product> prods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject item : objects(b, "list")) {
            boolean v1 = item.has("smallCode") && item.get("smallCode").isJsonArray();
            Product p = needProduct(v1 ? need(item, "barCode") : need(b, "barCode"));
            List<String> names = new ArrayList<>();
            if (v1) names.addAll(strings(item, "smallCode"));
            else names.add(need(item, "smallCode"));
            for (String s : names) {
                Code c = needCode(s);
                if (!seen.add(c.code)) throw refuse("小码重复: " + c.code);
                codes.add(c);
                prods.add(p);
            }
        }
        if (codes.isEmpty()) throw refuse("请至少提交一个小码");
        for (String s : box.items) {
            if (!seen.contains(s)) codeMap.get(s).bigCode = null;
        }
        box.items = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            Code c = codes.get(i);
            if (c.bigCode != null && !c.bigCode.equals(box.code)) bigMap.get(c.bigCode).items.remove(c.code);
            setProduct(c, prods.get(i), u);
            c.bigCode = box.code;
            box.items.add(c.code);
        }
        String bigLink = str(b, "bigLink");
        if (bigLink != null && !bigLink.isEmpty()) box.link = bigLink;
        return ok("装箱成功");
    }

    // ---------------------------------------------------------------- orders

    /**
     * Checks a submitted list against the order: lines of the order, counts within what is left, codes
     * of the line's product, not submitted before; expired codes refused when asked. Then adds it.
     */
    private void addToOrder(Order o, List<JsonObject> list, boolean refuseExpired) {
        Map<Line, Integer> adds = new LinkedHashMap<>();
        Map<Line, List<String>> addCodes = new HashMap<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject item : list) {
            String barCode = need(item, "barCode");
            Line l = line(o, barCode);
            if (l == null) throw refuse("产品不在单据中: " + barCode);
            Product p = productMap.get(barCode);
            int num = integer(item, "num");
            if (num < 0) throw refuse("数量不能为负: " + barCode);
            List<String> codes = strings(item, "smallCode");
            if (p.hasSmallCode && num > 0 && codes.size() != num) {
                throw refuse(p.skuName + " 需扫码: 数量" + num + " 与码数" + codes.size() + "不符");
            }
            for (String s : codes) {
                Code c = needCode(s);
                if (!barCode.equals(c.barCode)) throw refuse("码不属于该产品: " + s);
                if (!seen.add(s) || l.codes.contains(s)) throw refuse("码已提交过: " + s);
                if (refuseExpired && smallCodeJson(c).get("state").getAsInt() == 3) throw refuse("产品已过期: " + s);
            }
            adds.put(l, (adds.containsKey(l) ? adds.get(l) : 0) + num);
            if (!addCodes.containsKey(l)) addCodes.put(l, new ArrayList<>());
            addCodes.get(l).addAll(codes);
        }
        int total = 0;
        for (Map.Entry<Line, Integer> e : adds.entrySet()) {
            Line l = e.getKey();
            if (l.currentNum + e.getValue() > l.num) {
                throw refuse(productMap.get(l.barCode).skuName + " 数量超出: 应" + l.num + " 已" + l.currentNum + " 本次" + e.getValue());
            }
            total += e.getValue();
        }
        if (total == 0) throw refuse("没有可提交的数量");
        for (Map.Entry<Line, Integer> e : adds.entrySet()) {
            e.getKey().currentNum += e.getValue();
            e.getKey().codes.addAll(addCodes.get(e.getKey()));
        }
    }

    private Order needOpen(List<Order> orders, String key, boolean byGdn, boolean byGrn, String what) {
        Order o = findOrder(orders, key, byGdn, byGrn);
        if (o == null) throw refuse(what + "不存在: " + key);
        if (o.closed) throw refuse(what + "已完结: " + key);
        return o;
    }

    public synchronized JsonObject inbound(String grnNum) {
        return inboundJson(needOpen(inboundOrders, grnNum, false, true, "入库单"));
    }

    public synchronized JsonObject submitGrn(JsonObject b) {
        Order o = needOpen(inboundOrders, need(b, "grnNum"), false, true, "入库单");
        addToOrder(o, objects(b, "list"), false);
        return inboundJson(o);
    }

    public synchronized JsonPrimitive completeGrn(String grnNum) {
        needOpen(inboundOrders, grnNum, false, true, "入库单").closed = true;
        return ok("入库单已完结");
    }

    /** A delivery order with what is left to pick; refused once all is picked. */
    public synchronized JsonObject delivery(String expressNo) {
        Order o = needOpen(deliveryOrders, expressNo, false, false, "配送单");
        JsonObject j = new JsonObject();
        j.addProperty("expressNo", o.expressNo);
        j.addProperty("receiverName", o.receiverName);
        j.addProperty("remark", o.remark);
        j.add("items", linesJson(o, false, true));
        return j;
    }

    public synchronized JsonPrimitive submitGdn(JsonObject b) {
        Order o = needOpen(deliveryOrders, need(b, "expressNo"), false, false, "配送单");
        addToOrder(o, objects(b, "list"), true);
        boolean done = true;
        for (Line l : o.items) done &= l.currentNum >= l.num;
        o.closed = done;
        return ok("出库成功");
    }

    public synchronized JsonObject weightInfo(String expressNo) {
        Order o = findOrder(deliveryOrders, expressNo, false, false);
        if (o == null) throw refuse("配送单不存在: " + expressNo);
        JsonObject j = new JsonObject();
        j.addProperty("expressNo", o.expressNo);
        j.addProperty("receiverName", o.receiverName);
        j.addProperty("weight", o.weight);
        return j;
    }

    private static float weight(JsonObject b) {
        float w;
        try {
            w = Float.parseFloat(need(b, "weight"));
        } catch (NumberFormatException e) {
            throw refuse("重量不是数字");
        }
        if (!(w > 0)) throw refuse("重量必须大于0");
        return w;
    }

    public synchronized JsonPrimitive returnWeight(JsonObject b) {
        String expressNo = need(b, "expressNo");
        Order o = findOrder(deliveryOrders, expressNo, false, false);
        if (o == null) throw refuse("配送单不存在: " + expressNo);
        o.weight = weight(b);
        return ok("提交成功");
    }

    /** afterReturnWeight: any express number (the app does not look it up first). */
    public synchronized JsonPrimitive afterReturnWeight(JsonObject b) {
        String expressNo = need(b, "expressNo");
        float w = weight(b);
        afterWeights.put(expressNo, w);
        Order o = findOrder(afterSaleOrders, expressNo, false, false);
        if (o != null) o.weight = w;
        return ok("提交成功");
    }

    public synchronized JsonObject afterSale(String gdnNum) {
        return afterJson(needOpen(afterSaleOrders, gdnNum, true, false, "售后配送单"));
    }

    public synchronized JsonObject submitAfterGdn(JsonObject b) {
        Order o = needOpen(afterSaleOrders, need(b, "gdnNum"), true, false, "售后配送单");
        addToOrder(o, objects(b, "list"), true);
        return afterJson(o);
    }

    public synchronized JsonPrimitive completeAfterGdn(String gdnNum) {
        needOpen(afterSaleOrders, gdnNum, true, false, "售后配送单").closed = true;
        return ok("拣货已完结");
    }

    /** /aftersale/getGdnByExpressNo: an after-sale order by its express number, until shipped. */
    public synchronized JsonObject afterSaleByExpress(String expressNo) {
        Order o = findOrder(afterSaleOrders, expressNo, false, false);
        if (o == null) throw refuse("售后配送单不存在: " + expressNo);
        if (o.shipped) throw refuse("售后配送单已出库: " + expressNo);
        JsonObject j = new JsonObject();
        j.addProperty("expressNo", o.expressNo);
        j.addProperty("receiverName", o.receiverName);
        j.addProperty("remark", o.remark);
        j.add("items", linesJson(o, false, false));
        return j;
    }

    public synchronized JsonPrimitive afterSaleShip(String expressNo) {
        afterSaleByExpress(expressNo);
        findOrder(afterSaleOrders, expressNo, false, false).shipped = true;
        return ok("提交成功");
    }

    // ---------------------------------------------------------------- recorded operations

    private List<String> knownCodes(JsonObject b) {
        List<String> list = strings(b, "list");
        if (list.isEmpty()) throw refuse("请至少提交一个码");
        Set<String> seen = new HashSet<>();
        for (String s : list) {
            needCode(s);
            if (!seen.add(s)) throw refuse("码重复: " + s);
        }
        return list;
    }

    public synchronized JsonPrimitive authorize(User u, JsonObject b) {
        need(b, "distributorName");
        knownCodes(b);
        authorizations.add(record(u, b));
        return ok("授权成功");
    }

    public synchronized JsonPrimitive returnStorage(User u, JsonObject b) {
        knownCodes(b);
        returnStorages.add(record(u, b));
        return ok("提交成功");
    }

    public synchronized JsonPrimitive scrap(User u, JsonObject b) {
        knownCodes(b);
        scraps.add(record(u, b));
        return ok("提交成功");
    }

    public synchronized JsonPrimitive salePush(User u, JsonObject b) {
        List<JsonObject> list = objects(b, "list");
        if (list.isEmpty()) throw refuse("请至少提交一个产品");
        for (JsonObject item : list) {
            needProduct(need(item, "barCode"));
            if (integer(item, "num") < 1) throw refuse("数量必须大于0: " + str(item, "barCode"));
            try {
                if (Float.parseFloat(need(item, "salePrice")) < 0) throw refuse("价格不能为负");
            } catch (NumberFormatException e) {
                throw refuse("价格不是数字");
            }
        }
        sales.add(record(u, b));
        return ok("提交成功");
    }
}
