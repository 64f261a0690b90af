/*
 * Stand-in for the PDA app's backend server (the service at "http://<host>/pda/..." that the app's settings name),
 * which is not part of this project. A plain HTTP server on the JDK's com.sun.net.httpserver that answers every call
 * the app makes (user, apk, pack, the lookups and the bill uploads) from its own data file backend.json beside this
 * file; pack/pack builds the offline SQLite database with sqlite-jdbc. Uploaded bills and crash reports are kept in
 * memory. Start from the project root (port 8080):
 *   mvn -B -q compile exec:java -Dexec.mainClass=standin.backend.Backend -Dexec.args=8080
 */
package standin.backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.sqlite.SQLiteDataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {

    /** Where the data file and the APK lie, from the project's root. */
    static final Path DIR = Paths.get("stubs", "standin", "backend");

    /** The download DB's tables and columns, as the app's download DAOs read them (data file keys alike). */
    static final Map<String, String[]> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("GOODS", "gdsno barcode gdsname gdspin gdsunit gdsspec gdspack packqty produce".split(" "));
        TABLES.put("GoodsItem", "shopcode gdsno barcode".split(" "));
        TABLES.put("GoodsShop", ("shopcode gdsno saleprice buyprice memberprice useable depotable saleable buyable"
                + " venno venname saleprom buyprom memprom plusprom pricer").split(" "));
        TABLES.put("GoodsDepot", "gdsno depotcode moveprice depotqty".split(" "));
        TABLES.put("GoodsVen", "vencode gdsno shopcode buystatus orderprice promprice".split(" "));
        TABLES.put("DEPOT", "shopcode depotcode depotname".split(" "));
        TABLES.put("DepotAllocate", "depotcode allocatecode".split(" "));
        TABLES.put("RegH", "billno depotcode regtype regcode regname chkdate remark".split(" "));
        TABLES.put("RegD", "billno gdsno barcode".split(" "));
        TABLES.put("SystemPara", "paracode paravalue".split(" "));
        TABLES.put("VEN", "vencode venname payeecode payeename kindcode kindname typecode typename".split(" "));
        TABLES.put("OgdH", "billno shopcode venno consdate".split(" "));
        TABLES.put("OgdD", "billno depotcode gdsno orderqty orderprice".split(" "));
        TABLES.put("SHOP", "shopcode shopname".split(" "));
    }

    private static final Map<String, String> UPLOADS = Map.of("ret/upload", "ret", "rec/upload", "rec",
            "ogd/upload", "ogd", "dns/upload", "dns", "check/upload/crl", "crl", "check/upload/cqk", "cqk",
            "check/upload/cim", "cim");

    /** The answer to a call the app never makes (HTTP 404). */
    private static final Object UNKNOWN = new Object();

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Map<String, JSONObject>> bills = new HashMap<>();
    private final List<JSONObject> crashReports = new ArrayList<>();
    private int billSeq;

    private Backend(int port) throws IOException {
        data = JSON.parseObject(Files.readString(DIR.resolve("backend.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pda/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), with a fresh copy of the data file. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://" + b.host() + "/pda/");
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's host setting. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data the answers come from (live: a change shows in later answers). */
    public JSONObject data() {
        return data;
    }

    public synchronized List<JSONObject> bills(String module) {
        return new ArrayList<>(bills.getOrDefault(module, Map.of()).values());
    }

    public synchronized List<JSONObject> crashReports() {
        return new ArrayList<>(crashReports);
    }

    /** A business error: HTTP 200, code "1" and the message. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/pda/".length());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isBlank() ? null : JSON.parseObject(text);
            body = body == null ? new JSONObject() : body;
            if ("apk/download".equals(path)) {
                send(ex, 200, "application/vnd.android.package-archive",
                        Files.readAllBytes(DIR.resolve(data.getJSONObject("apk").getString("file"))));
                return;
            }
            if ("pack/pack".equals(path)) {
                pack(ex, query);
                return;
            }
            Object result;
            synchronized (this) {
                result = answer(path, query, body);
            }
            if (result == UNKNOWN) {
                send(ex, 404, "text/plain; charset=UTF-8", ("No such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            json(ex, "0", "成功", result);
        } catch (Refusal e) {
            json(ex, "1", e.getMessage(), null);
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> query, JSONObject b) {
        if (UPLOADS.containsKey(path)) {
            return upload(UPLOADS.get(path), b);
        }
        switch (path) {
            case "user/regist":
                return security(query.get("androidid"));
            case "user/login":
                return login(b);
            case "user/shops":
                return new JSONObject().fluentPut("shops", rows("SHOP"));
            case "apk/version":
                JSONObject apk = data.getJSONObject("apk");
                return new JSONObject().fluentPut("versionCode", apk.getInteger("versionCode"))
                        .fluentPut("versionName", apk.getString("versionName"));
            case "apk/log":
                crashReports.add(b.fluentPut("time", now()));
                return null;
            case "rec/listDepot":
                return listDepot(b);
            case "rec/pageOgd":
                return pageOgd(b);
            case "rec/pageVen":
                return pageVen(b);
            case "gds/getGoods":
            case "ogd/getGoods":
            case "ret/getGoods":
            case "dns/getGoods":
            case "rec/getGoods":
                return getGoods(path.substring(0, 3), b);
            default:
                return UNKNOWN;
        }
    }

    // ---------------- user, lookups, uploads ----------------

    private JSONObject login(JSONObject b) {
        String userid = b.getString("userid");
        String pass = b.getString("userpass");
        JSONObject u = row("users", "userid", userid);
        if (u == null || pass == null || !pass.equalsIgnoreCase(u.getString("userpass"))) {
            throw new Refusal("用户名或密码错误");
        }
        JSONObject device = row("devices", "androidid", b.getString("deviceSN"));
        if (device != null) {
            device.put("dlastuser", userid);
            device.put("dlastusetime", now());
        }
        JSONObject user = new JSONObject().fluentPut("admuser", u.getString("admuser")).fluentPut("userid", userid)
                .fluentPut("username", u.getString("username")).fluentPut("userpass", u.getString("userpass"));
        return new JSONObject().fluentPut("user", user).fluentPut("shops", u.get("shops"))
                .fluentPut("depots", u.get("depots")).fluentPut("funs", u.get("funs"))
                .fluentPut("discounts", u.getString("discounts")).fluentPut("security", security(b.getString("deviceSN")));
    }

    /** The site record of a device the data holds; null for any other. */
    private JSONObject security(String androidid) {
        JSONObject device = row("devices", "androidid", androidid);
        if (device == null) {
            return null;
        }
        JSONObject security = new JSONObject(device);
        security.remove("androidid");
        return security;
    }

    private JSONObject listDepot(JSONObject b) {
        String shop = b.getString("shopcode");
        String billno = b.getString("ogdbillno");
        List<JSONObject> depots = rows("DEPOT", "shopcode", shop);
        if (billno != null && !billno.isEmpty()) {
            if (row("OgdH", "billno", billno, "shopcode", shop) == null) {
                throw new Refusal("采购订单[" + billno + "]不存在");
            }
            Set<String> codes = values(rows("OgdD", "billno", billno), "depotcode");
            depots.removeIf(d -> !codes.contains(d.getString("depotcode")));
        }
        return new JSONObject().fluentPut("items", depots);
    }

    private JSONObject pageOgd(JSONObject b) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject h : rows("OgdH", "shopcode", b.getString("shopcode"))) {
            JSONObject ven = row("VEN", "vencode", h.getString("venno"));
            String venname = ven == null ? null : ven.getString("venname");
            if (matches(b.getString("input"), h.getString("billno"), h.getString("venno"), venname)) {
                items.add(new JSONObject().fluentPut("ogdbillno", h.getString("billno"))
                        .fluentPut("vencode", h.getString("venno")).fluentPut("venname", venname)
                        .fluentPut("consdate", h.getString("consdate")));
            }
        }
        return page(items, b);
    }

    private JSONObject pageVen(JSONObject b) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject v : rows("VEN")) {
            if (matches(b.getString("input"), v.getString("vencode"), v.getString("venname"))) {
                items.add(v);
            }
        }
        return page(items, b);
    }

    /** gds/ogd/ret/dns/rec getGoods; what the app can't use comes back as errmsg alone. */
    private JSONObject getGoods(String module, JSONObject b) {
        String input = b.getString("input");
        String shop = b.getString("shopcode");
        String depot = b.getString("depotcode");
        String vencode = b.getString("vencode");
        JSONObject goods = findGoods(input == null ? "" : input.trim(), shop);
        if (goods == null) {
            return errmsg("没有查询到商品信息：" + input);
        }
        String gdsno = goods.getString("gdsno");
        JSONObject goodsShop = row("GoodsShop", "shopcode", shop, "gdsno", gdsno);
        if (goodsShop == null) {
            return errmsg("商品[" + gdsno + "]不在门店[" + shop + "]经营");
        }
        JSONObject dto = new JSONObject().fluentPut("goods", goods).fluentPut("goodsShop", goodsShop);
        if ("gds".equals(module)) {
            List<JSONObject> vens = new ArrayList<>();
            for (JSONObject v : rows("GoodsVen", "shopcode", shop, "gdsno", gdsno)) {
                JSONObject ven = row("VEN", "vencode", v.getString("vencode"));
                vens.add(new JSONObject(v).fluentPut("venname", ven == null ? null : ven.getString("venname")));
            }
            Set<String> depots = values(rows("DEPOT", "shopcode", shop), "depotcode");
            List<JSONObject> goodsDepots = rows("GoodsDepot", "gdsno", gdsno);
            goodsDepots.removeIf(d -> !depots.contains(d.getString("depotcode")));
            return dto.fluentPut("goodsVens", vens).fluentPut("goodsDepots", goodsDepots)
                    .fluentPut("proms", rows("proms", "shopcode", shop, "gdsno", gdsno));
        }
        JSONObject goodsDepot = row("GoodsDepot", "gdsno", gdsno, "depotcode", depot);
        dto.put("goodsDepot", goodsDepot);
        if ("dns".equals(module)) {
            return dto;
        }
        JSONObject goodsVen = row("GoodsVen", "shopcode", shop, "gdsno", gdsno, "vencode", vencode);
        if (goodsVen == null) {
            return errmsg("商品[" + gdsno + "]不由供应商[" + vencode + "]供货");
        }
        dto.put("goodsVen", goodsVen);
        if ("ogd".equals(module) && !"1".equals(goodsShop.getString("buyable"))) {
            return errmsg("商品[" + gdsno + "]在本门店已停购");
        }
        if ("ret".equals(module) && goodsDepot == null) {
            return errmsg("商品[" + gdsno + "]在库区[" + depot + "]没有库存");
        }
        if ("rec".equals(module)) {
            String billno = b.getString("ogdbillno");
            if (billno != null && !billno.isEmpty()) {
                JSONObject line = row("OgdD", "billno", billno, "gdsno", gdsno, "depotcode", depot);
                if (line == null) {
                    return errmsg("商品[" + gdsno + "]不在采购订单[" + billno + "]的库区[" + depot + "]中");
                }
                dto.put("ogdD", line);
            }
            JSONObject para = row("SystemPara", "paracode", "421");
            dto.put("priceType", para == null ? null : para.getString("paravalue"));
        }
        return dto;
    }

    /** By goods number, barcode, then the shop's or the central ("000") extra barcodes. */
    private JSONObject findGoods(String key, String shop) {
        JSONObject goods = row("GOODS", "gdsno", key);
        if (goods == null) {
            goods = row("GOODS", "barcode", key);
        }
        if (goods == null) {
            JSONObject item = row("GoodsItem", "shopcode", shop, "barcode", key);
            if (item == null) {
                item = row("GoodsItem", "shopcode", "000", "barcode", key);
            }
            goods = item == null ? null : row("GOODS", "gdsno", item.getString("gdsno"));
        }
        return goods;
    }

    /** Stores the bill as sent under its orderno; the same orderno again keeps the first bill and its billno. */
    private JSONObject upload(String module, JSONObject b) {
        String orderno = b.getString("orderno");
        if (orderno == null || orderno.isEmpty()) {
            throw new Refusal("单据缺少单号(orderno)");
        }
        Map<String, JSONObject> stored = bills.computeIfAbsent(module, k -> new LinkedHashMap<>());
        JSONObject bill = stored.get(orderno);
        if (bill == null) {
            bill = b.fluentPut("billno", String.format("%s%06d", module.toUpperCase(), ++billSeq));
            stored.put(orderno, bill);
        }
        return new JSONObject().fluentPut("orderno", orderno).fluentPut("billno", bill.getString("billno"));
    }

    // ---------------- pack/pack: the download DB ----------------

    private void pack(HttpExchange ex, Map<String, String> query) throws Exception {
        String shop = query.get("shopcode");
        byte[] db;
        String version;
        synchronized (this) {
            if (row("SHOP", "shopcode", shop) == null) {
                throw new Refusal("门店[" + shop + "]不存在");
            }
            db = buildDb(shop);
            version = data.getString("dbversion");
        }
        ex.getResponseHeaders().set("dbversion", version);
        ex.getResponseHeaders().set("needupdate", version.equals(query.get("dbversion")) ? "0" : "1");
        send(ex, 200, "application/octet-stream", db);
    }

    /** A SQLite file with every table of TABLES, holding the rows of the data that concern the shop. */
    private byte[] buildDb(String shop) throws Exception {
        Set<String> depots = values(rows("DEPOT", "shopcode", shop), "depotcode");
        Set<String> sources = new HashSet<>();
        for (JSONObject a : rows("DepotAllocate")) {
            if (depots.contains(a.getString("depotcode"))) {
                sources.add(a.getString("allocatecode"));
            }
        }
        Set<String> notices = new HashSet<>();
        for (JSONObject h : rows("RegH")) {
            if (depots.contains(h.getString("depotcode"))) {
                notices.add(h.getString("billno"));
            }
        }
        Set<String> orders = values(rows("OgdH", "shopcode", shop), "billno");
        Path file = Files.createTempFile("pack", ".db");
        try {
            SQLiteDataSource source = new SQLiteDataSource();
            source.setUrl("jdbc:sqlite:" + file);
            try (Connection c = source.getConnection()) {
                c.setAutoCommit(false);
                for (Map.Entry<String, String[]> table : TABLES.entrySet()) {
                    String name = table.getKey();
                    String[] cols = table.getValue();
                    String columns = String.join(",", cols).toUpperCase();
                    try (Statement s = c.createStatement()) {
                        s.execute("CREATE TABLE \"" + name + "\" (" + columns.replace(",", " TEXT,") + " TEXT)");
                    }
                    String marks = ",?".repeat(cols.length).substring(1);
                    try (PreparedStatement ps = c.prepareStatement(
                            "INSERT INTO \"" + name + "\" (" + columns + ") VALUES (" + marks + ")")) {
                        for (JSONObject r : rows(name)) {
                            boolean keep;
                            switch (name) {
                                case "GoodsItem":
                                    keep = shop.equals(r.getString("shopcode")) || "000".equals(r.getString("shopcode"));
                                    break;
                                case "GoodsShop":
                                case "GoodsVen":
                                case "OgdH":
                                    keep = shop.equals(r.getString("shopcode"));
                                    break;
                                case "DEPOT":
                                    keep = depots.contains(r.getString("depotcode")) || sources.contains(r.getString("depotcode"));
                                    break;
                                case "GoodsDepot":
                                case "DepotAllocate":
                                case "RegH":
                                    keep = depots.contains(r.getString("depotcode"));
                                    break;
                                case "RegD":
                                    keep = notices.contains(r.getString("billno"));
                                    break;
                                case "OgdD":
                                    keep = orders.contains(r.getString("billno"));
                                    break;
                                default:
                                    keep = true;
                            }
                            if (keep) {
                                for (int i = 0; i < cols.length; i++) {
                                    ps.setString(i + 1, r.getString(cols[i]));
                                }
                                ps.addBatch();
                            }
                        }
                        ps.executeBatch();
                    }
                }
                c.commit();
            }
            return Files.readAllBytes(file);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    // ---------------- helpers ----------------

    /** Rows of a data list whose fields equal the given name/value pairs. */
    private List<JSONObject> rows(String list, String... pairs) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject r = all.getJSONObject(i);
            boolean match = true;
            for (int p = 0; p + 1 < pairs.length && match; p += 2) {
                match = pairs[p + 1] != null && pairs[p + 1].equals(r.getString(pairs[p]));
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    private JSONObject row(String list, String... pairs) {
        List<JSONObject> found = rows(list, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Set<String> values(List<JSONObject> rows, String field) {
        Set<String> out = new HashSet<>();
        for (JSONObject r : rows) {
            out.add(r.getString(field));
        }
        return out;
    }

    private static boolean matches(String input, String... fields) {
        if (input == null || input.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (f != null && f.toUpperCase().contains(input.trim().toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /** Page pageIndex (1-based) of pageSize items, as {"items":[…]}. */
    private static JSONObject page(List<JSONObject> items, JSONObject b) {
        int size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10;
        int from = Math.max(b.getIntValue("pageIndex"), 1) * size - size;
        List<JSONObject> page = from < items.size() ? items.subList(from, Math.min(from + size, items.size())) : List.of();
        return new JSONObject().fluentPut("items", page);
    }

    private static JSONObject errmsg(String message) {
        return new JSONObject().fluentPut("errmsg", message);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static void json(HttpExchange ex, String code, String message, Object data) throws IOException {
        JSONObject response = new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
        send(ex, 200, "application/json", JSON.toJSONBytes(response));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
