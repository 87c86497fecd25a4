// Stands in for the app's own shop server (HttpConst.host/port, paths under /api/rest/), which can't be had:
// a small in-memory shop that serves every call the app makes.
// Every API reply is HTTP 200 with JSON {code, msg, data}; keys are the Java field names of the app's mode classes.
package com.evtatix.qslb.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {

    public static final String RELEASE = "1.1.0";
    static final int PAGE_SIZE = 10;
    static final int POINT_RATE = 1; // points earned per yuan of an order
    static final long SMS_TTL = 5 * 60 * 1000L;
    static final String PAYMENT = "货到付款";
    static final String SHIPPING = "送货上门";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("pending", "待处理");
        LABELS.put("processing", "处理中");
        LABELS.put("delivering", "配送中");
        LABELS.put("complete", "已完成");
        LABELS.put("canceled", "已取消");
        LABELS.put("closed", "已关闭");
    }

    private final int requestedPort;
    private HttpServer server;
    private final Random random = new Random();
    private final byte[] apk;

    // seed data
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<String, String> brands = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final List<String[]> banners = new ArrayList<>(); // type, url_id, name, url, image
    private final List<Region> regions = new ArrayList<>();
    private final List<Region> cities = new ArrayList<>();
    private final List<Region> areas = new ArrayList<>();
    private final Map<Integer, String[]> reps = new HashMap<>(); // region/city/area id -> {salesrep, phone}

    // state
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Integer, Integer>> carts = new HashMap<>(); // user id -> product id -> qty
    private final List<ShoppingCart> orders = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();

    public ShopServer(int port) {
        this.requestedPort = port;
        this.apk = buildApk();
        seed();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", ex -> {
            synchronized (ShopServer.this) {
                handle(ex);
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        s.start();
        System.out.println("ShopServer listening on http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + s.getPort() + "/api/rest/");
    }

    // ---------------------------------------------------------------- accessors for tests

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Cart of a user (account name or mobile): product id -> qty, in the order added. */
    public synchronized Map<Integer, Integer> cartOf(String account) {
        User u = findUser(account);
        return u == null ? Collections.emptyMap() : new LinkedHashMap<>(cart(u));
    }

    /** Orders of a user (account name or mobile), newest first. */
    public synchronized List<ShoppingCart> ordersOf(String account) {
        List<ShoppingCart> list = new ArrayList<>();
        User u = findUser(account);
        for (int i = orders.size() - 1; u != null && i >= 0; i--) {
            if (orders.get(i).userId == u.id) list.add(orders.get(i));
        }
        return list;
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized boolean checkPassword(String account, String password) {
        User u = findUser(account);
        return u != null && u.password.equals(password);
    }

    public synchronized int stockOf(int productId) {
        return products.get(productId).stock;
    }

    /** Moves an order on (the app itself can only place and cancel): processing, delivering, complete, closed. */
    public synchronized void setOrderStatus(int orderId, String statusCode) {
        setStatus(orders.get(orderId - 1), statusCode);
    }

    // ---------------------------------------------------------------- model

    static class Product {
        int id, categoryId, stock, tag;
        String name, sku, brandId, promotion;
        double price, specialPrice;
        int[] related = {};
        int giftBuy, giftProductId, giftQty; // buy giftBuy, get giftQty of giftProductId
    }

    static class Region {
        int id;
        String name;
        int parent_id;

        Region(int id, String name, int parentId) {
            this.id = id;
            this.name = name;
            this.parent_id = parentId;
        }
    }

    static class User {
        int id, websiteId, points;
        String firstname, lastname, mobile, password, store;
    }

    static class Session {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String secret = UUID.randomUUID().toString().replace("-", "");
        final User user;

        Session(User user) {
            this.user = user;
        }
    }

    /** A cart line (CartGoodsMode). */
    public static class CartLine {
        public int product_id, item_id;
        public String name;
        public double price;
        public int qty;
        public double subtotal;
        public int refund_qty, exchange;
        public String image;
        public int stock_qty;
        public List<Map<String, Object>> errors = new ArrayList<>();
        public List<Map<String, Object>> gifts = new ArrayList<>();
    }

    /** Cart, checkout preview and order (ShoppingCartMode). */
    public static class ShoppingCart {
        public List<CartLine> items = new ArrayList<>();
        public String payment_method, shipping_method, status, status_code;
        public int can_cancel;
        public String created_at;
        public Map<String, Object> shipping_address;
        public double subtotal;
        public int point_rate, point_balance, point_amount, point_used;
        public double point_discount, discount_amount, refunded_amount, grand_total;
        public int has_error, increment_id, id;
        transient int userId, pointsEarned;
    }

    public static class Feedback {
        public String account, name, mobile, comment, created_at;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        categories.put(11, "饮料");
        categories.put(12, "方便食品");
        categories.put(13, "休闲零食");
        categories.put(14, "粮油调味");
        String[] names = {"康师傅", "统一", "Coca-Cola", "Nestlé", "旺旺", "金龙鱼", "海天"};
        for (int i = 0; i < names.length; i++) brands.put("" + (i + 1), names[i]);

        product(1, 11, "3", "可口可乐 330ml×24听", 52.00, 48.00, 100, 227);
        product(2, 11, "3", "雪碧 330ml×24听", 50.00, 50.00, 80, 0);
        product(3, 11, "4", "雀巢咖啡 丝滑拿铁 268ml×15瓶", 75.00, 69.90, 40, 228);
        product(4, 11, "1", "康师傅 冰红茶 500ml×15瓶", 45.00, 45.00, 5, 0);
        product(5, 11, "2", "统一 阿萨姆奶茶 500ml×15瓶", 54.00, 54.00, 60, 229);
        product(6, 12, "1", "康师傅 红烧牛肉面 5连包", 16.50, 15.00, 200, 227);
        product(7, 12, "2", "统一 老坛酸菜牛肉面 5连包", 16.00, 16.00, 150, 0);
        product(8, 12, "1", "康师傅 香辣牛肉面 桶装×12", 48.00, 48.00, 0, 0);
        product(9, 12, "2", "统一 汤达人 日式豚骨拉面×6", 39.00, 35.00, 30, 230);
        product(10, 13, "5", "旺旺 雪饼 520g", 18.80, 18.80, 120, 0);
        product(11, 13, "5", "旺旺 仙贝 400g", 16.80, 14.90, 90, 227);
        product(12, 13, "4", "雀巢 脆脆鲨 24条", 22.00, 22.00, 70, 0);
        product(13, 14, "6", "金龙鱼 大豆油 5L", 65.00, 59.90, 25, 228);
        product(14, 14, "6", "金龙鱼 东北大米 10kg", 79.00, 79.00, 30, 0);
        product(15, 14, "7", "海天 金标生抽 1.28L", 14.50, 14.50, 100, 0);
        products.get(1).promotion = "买2箱赠雀巢脆脆鲨1盒";
        products.get(3).promotion = "限时特价";
        products.get(13).promotion = "买1桶赠海天生抽1瓶";
        related(1, 2, 3);
        related(3, 1, 5);
        related(6, 7, 9);
        related(10, 11, 12);
        related(13, 14, 15);
        gift(1, 2, 12, 1);
        gift(13, 1, 15, 1);

        banners.add(new String[]{"product", "3", "雀巢咖啡 丝滑拿铁", null, "/media/banner1.png"});
        banners.add(new String[]{"category", "12", "方便食品", null, "/media/banner2.png"});
        banners.add(new String[]{"promotion", "0", "夏日饮品节", "/pages/promo.html", "/media/banner3.png"});

        regions.add(new Region(440000, "广东省", 0));
        cities.add(new Region(440100, "广州市", 440000));
        areas.add(new Region(440106, "天河区", 440100));
        areas.add(new Region(440104, "越秀区", 440100));
        cities.add(new Region(440300, "深圳市", 440000));
        areas.add(new Region(440305, "南山区", 440300));
        areas.add(new Region(440304, "福田区", 440300));
        regions.add(new Region(110000, "北京市", 0));
        cities.add(new Region(110100, "北京市", 110000));
        areas.add(new Region(110105, "朝阳区", 110100));
        areas.add(new Region(110108, "海淀区", 110100));
        reps.put(0, new String[]{"客服中心", "400-000-0000"});
        reps.put(440100, new String[]{"王经理", "020-00000001"});
        reps.put(440300, new String[]{"李经理", "0755-00000002"});
        reps.put(110000, new String[]{"赵经理", "010-00000003"});
    }

    private void product(int id, int category, String brand, String name, double price, double special, int stock,
                         int tag) {
        Product p = new Product();
        p.id = id;
        p.categoryId = category;
        p.brandId = brand;
        p.name = name;
        p.sku = String.format("69010000000%02d", id);
        p.price = price;
        p.specialPrice = special;
        p.stock = stock;
        p.tag = tag;
        products.put(id, p);
    }

    private void related(int id, int... ids) {
        products.get(id).related = ids;
    }

    private void gift(int id, int buy, int giftId, int qty) {
        Product p = products.get(id);
        p.giftBuy = buy;
        p.giftProductId = giftId;
        p.giftQty = qty;
    }

    private static byte[] buildApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/release.txt"));
                zip.write(("qslb " + RELEASE + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (!path.startsWith("/api/rest/")) {
                serveFile(ex, path);
                return;
            }
            Reply reply;
            int code = 200;
            try {
                String[] parts = path.substring("/api/rest/".length()).split("/", 2);
                reply = route(ex, ex.getRequestMethod().toUpperCase(Locale.ROOT), parts[0],
                        parts.length > 1 ? parts[1] : null, query(ex.getRequestURI().getRawQuery()), body(ex));
            } catch (Fail f) {
                code = f.code;
                reply = new Reply(f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = new Reply("服务器内部错误：" + e, null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", reply.msg);
            o.add("data", reply.data == null ? JsonNull.INSTANCE : GSON.toJsonTree(reply.data));
            send(ex, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/media/") && path.endsWith(".png")) {
            send(ex, "image/png", PNG);
        } else if (path.equals("/pages/promo.html")) {
            send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>夏日饮品节</title></head>"
                    + "<body><h2>夏日饮品节</h2><p>饮料整箱特价，可口可乐买2箱赠雀巢脆脆鲨1盒。</p>"
                    + "<p><a href=\"javascript:qslb.goCategory(11)\">逛逛饮料</a></p>"
                    + "<p><a href=\"javascript:qslb.goProduct(1)\">可口可乐 330ml×24听</a></p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/downloads/qslb-" + RELEASE + ".apk")) {
            send(ex, "application/vnd.android.package-archive", apk);
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)).trim());
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new Fail(400001, "请求格式错误");
        }
    }

    private static JsonObject obj(JsonElement e) {
        if (!e.isJsonObject()) throw new Fail(400001, "请求格式错误");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException x) {
            throw new Fail(400001, "参数 " + key + " 不是数字");
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply ok(Object data) {
        return new Reply("成功", data);
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    // ---------------------------------------------------------------- routes

    private Reply route(HttpExchange ex, String method, String res, String id, Map<String, String> q, JsonElement body) {
        String base = base(ex);
        switch (method + " " + res + (id == null ? "" : "/")) {
            case "POST account":
                return login(obj(body));
            case "PUT account":
                return resetPassword(obj(body));
            case "GET account":
                return ok(map("points", auth(ex).points));
            case "GET account/":
                if (id.equals("orders")) return orderCounts(auth(ex), q.get("status"));
                break;
            case "POST captcha":
                return captcha(obj(body));
            case "POST customers":
                return register(obj(body));
            case "PUT customers":
                return updateUser(auth(ex), obj(body));
            case "GET stores":
                return ok(map("region", regions, "city", cities, "area", areas));
            case "GET addresses":
                return ok(address(auth(ex)));
            case "GET support":
                return ok(support(auth(ex)));
            case "POST contacts":
                return contact(auth(ex), obj(body));
            case "GET home":
                return ok(home(base));
            case "GET categories":
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, String> c : categories.entrySet()) list.add(map("id", c.getKey(), "name", c.getValue()));
                return ok(list);
            case "GET products":
                return productList(ex, q, base);
            case "GET products/":
                return ok(productDetail(id, base));
            case "GET carts":
                return ok(cartView(auth(ex), base));
            case "POST carts":
                return addToCart(auth(ex), obj(body));
            case "PUT carts":
                return updateCart(auth(ex), body, base);
            case "DELETE carts":
                return deleteFromCart(auth(ex), q.get("item_ids"));
            case "DELETE carts/":
                return deleteFromCart(auth(ex), id);
            case "GET checkout":
                return ok(preview(auth(ex), base));
            case "POST checkout":
                return placeOrder(auth(ex), base);
            case "GET orders":
                return ok(orderList(auth(ex), null));
            case "GET orders/":
                return ok(order(auth(ex), id));
            case "PUT orders/":
                return cancelOrder(auth(ex), id);
            case "GET about":
                return ok(map("content", "<html><body><h3>轻松老板</h3><p>轻松老板是面向便利店、小超市老板的进货平台，"
                        + "饮料、方便食品、零食、粮油一站订货，货到付款，送货上门。</p><p>客服电话：400-000-0000</p></body></html>"));
            case "GET info":
                return ok(map("content", "<html><body><h3>轻松老板用户注册协议</h3><p>一、注册用户须提供真实的店铺名称、手机号和所在区域。</p>"
                        + "<p>二、用户应妥善保管账号和密码，因保管不善造成的损失由用户自行承担。</p>"
                        + "<p>三、订单以货到付款方式结算，送货前可在“我的订单”中取消待处理的订单。</p></body></html>"));
            case "GET upgrade":
                return upgrade(ex, base);
            default:
                break;
        }
        throw new Fail(404, "接口不存在：" + method + " /api/rest/" + res + (id == null ? "" : "/" + id));
    }

    private User auth(HttpExchange ex) {
        Session s = sessions.get(ex.getRequestHeaders().getFirst("Access-Token"));
        if (s == null || !s.secret.equals(ex.getRequestHeaders().getFirst("Access-Token-Screct"))) {
            throw new Fail(403, "登录已失效，请重新登录");
        }
        return s.user;
    }

    private User findUser(String name) {
        for (User u : users) {
            if (u.firstname.equals(name) || u.mobile.equals(name)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- account

    private Session newSession(User u) {
        Session s = new Session(u);
        sessions.put(s.token, s);
        return s;
    }

    private User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private static Map<String, Object> userInfo(User u) {
        return map("firstname", u.firstname, "lastname", u.lastname, "mobile", u.mobile, "points", u.points);
    }

    private Reply login(JsonObject b) {
        User u = findUser(str(b, "username"));
        if (u == null || !u.password.equals(str(b, "password"))) throw new Fail(101001, "用户名或密码错误");
        Session s = newSession(u);
        return new Reply("登录成功", map("token", s.token, "token_secret", s.secret, "info", userInfo(u), "store", u.store));
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(400001, "手机号格式不正确");
    }

    private static void checkNewPassword(String password, String confirmation) {
        if (password.length() < 6 || password.length() > 20) throw new Fail(400001, "密码长度应为6-20位");
        if (!password.equals(confirmation)) throw new Fail(400001, "两次输入的密码不一致");
    }

    private Reply register(JsonObject b) {
        String first = str(b, "firstname"), last = str(b, "lastname"), mobile = str(b, "mobile");
        String password = str(b, "password");
        if (first.isEmpty() || last.isEmpty()) throw new Fail(400001, "请填写用户名和店铺名");
        checkMobile(mobile);
        checkNewPassword(password, password);
        Region area = find(areas, num(b, "website_id"));
        if (area == null) throw new Fail(400001, "请选择所在区域");
        for (User other : users) {
            if (other.firstname.equals(first) || other.mobile.equals(mobile)) throw new Fail(100002, "账号已存在");
        }
        User u = new User();
        u.id = users.size() + 1;
        u.firstname = first;
        u.lastname = last;
        u.mobile = mobile;
        u.password = password;
        u.websiteId = area.id;
        u.store = "store_" + find(cities, area.parent_id).parent_id;
        users.add(u);
        Session s = newSession(u);
        return new Reply("注册成功", map("customer_id", u.id, "firstname", u.firstname, "lastname", u.lastname,
                "mobile", u.mobile, "access_token", s.token, "access_token_secret", s.secret));
    }

    private Reply captcha(JsonObject b) {
        String mobile = str(b, "mobile");
        checkMobile(mobile);
        if (byMobile(mobile) == null) throw new Fail(201001, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsExpiry.put(mobile, System.currentTimeMillis() + SMS_TTL);
        System.out.println("ShopServer SMS to " + mobile + ": 验证码 " + code);
        return new Reply("验证码已发送", null);
    }

    private Reply resetPassword(JsonObject b) {
        String mobile = str(b, "mobile"), password = str(b, "new_password");
        User u = byMobile(mobile);
        if (u == null) throw new Fail(201001, "该手机号未注册");
        if (!str(b, "captcha").equals(smsCodes.get(mobile))) throw new Fail(106001, "验证码错误");
        if (System.currentTimeMillis() > smsExpiry.get(mobile)) throw new Fail(106002, "验证码已过期，请重新获取");
        checkNewPassword(password, str(b, "confirmation"));
        u.password = password;
        smsCodes.remove(mobile);
        smsExpiry.remove(mobile);
        sessions.values().removeIf(s -> s.user == u);
        return new Reply("重置成功", null);
    }

    private Reply updateUser(User u, JsonObject b) {
        String first = str(b, "firstname"), last = str(b, "lastname"), mobile = str(b, "mobile");
        String password = str(b, "new_password");
        if (first.isEmpty() || last.isEmpty() || mobile.isEmpty()) throw new Fail(400001, "请填写用户名、店铺名和手机号");
        checkMobile(mobile);
        if (!password.isEmpty()) {
            if (!u.password.equals(str(b, "current_password"))) throw new Fail(201002, "原始密码不正确");
            checkNewPassword(password, str(b, "conformation"));
        }
        for (User other : users) {
            if (other != u && (other.firstname.equals(first) || other.mobile.equals(mobile))) {
                throw new Fail(100002, "用户名或手机号已被使用");
            }
        }
        u.firstname = first;
        u.lastname = last;
        u.mobile = mobile;
        if (!password.isEmpty()) u.password = password;
        return new Reply("修改成功", userInfo(u));
    }

    private static Region find(List<Region> list, int id) {
        for (Region r : list) {
            if (r.id == id) return r;
        }
        return null;
    }

    private Map<String, Object> address(User u) {
        Region area = find(areas, u.websiteId), city = find(cities, area.parent_id), region = find(regions, city.parent_id);
        String place = region.name + (city.name.equals(region.name) ? "" : city.name) + area.name;
        return map("name", u.firstname, "mobile", u.mobile, "address", place + " " + u.lastname, "firstname", u.firstname);
    }

    private Map<String, Object> support(User u) {
        Region area = find(areas, u.websiteId), city = find(cities, area.parent_id);
        String[] rep = reps.get(area.id);
        if (rep == null) rep = reps.get(city.id);
        if (rep == null) rep = reps.get(city.parent_id);
        if (rep == null) rep = reps.get(0);
        return map("salesrep", rep[0], "phone", rep[1]);
    }

    private Reply contact(User u, JsonObject b) {
        Feedback f = new Feedback();
        f.account = u.firstname;
        f.name = str(b, "name");
        f.mobile = str(b, "mobile");
        f.comment = str(b, "comment");
        if (f.name.isEmpty() || f.comment.isEmpty()) throw new Fail(400001, "请填写姓名和反馈内容");
        f.created_at = now();
        feedback.add(f);
        return new Reply("意见反馈成功", new ArrayList<>());
    }

    // ---------------------------------------------------------------- goods

    private static double price(Product p) {
        return p.specialPrice > 0 && p.specialPrice < p.price ? p.specialPrice : p.price;
    }

    private Map<String, Object> summary(Product p, String base) {
        List<String> tags = new ArrayList<>();
        if (price(p) < p.price) tags.add("特价");
        if (p.giftBuy > 0) tags.add("买赠");
        return map("tag", p.tag, "id", p.id, "name", p.name, "price", p.price, "special_price", price(p),
                "promotion", p.promotion, "image", base + "/media/p" + p.id + ".png", "tags", tags);
    }

    private Map<String, Object> gift(Product p, int qty, String base) {
        Product g = products.get(p.giftProductId);
        return map("tip", "买" + p.giftBuy + "赠" + p.giftQty, "id", p.id + "-" + g.id, "gift_name", g.name,
                "gift_product_id", g.id, "description", "每购买" + p.giftBuy + "件赠送" + g.name + p.giftQty + "件",
                "gift_image", base + "/media/p" + g.id + ".png", "qty", qty);
    }

    private Map<String, Object> home(String base) {
        List<Map<String, Object>> bannerList = new ArrayList<>();
        for (String[] b : banners) {
            bannerList.add(map("type", b[0], "url_id", Integer.parseInt(b[1]), "name", b[2],
                    "url", b[3] == null ? null : base + b[3], "image", base + b[4]));
        }
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map.Entry<Integer, String> c : categories.entrySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Product p : products.values()) {
                if (p.categoryId == c.getKey()) items.add(summary(p, base));
            }
            int shown = Math.min(9, items.size() / 3 * 3);
            if (shown > 0) cats.add(map("id", c.getKey(), "name", c.getValue(), "products", items.subList(0, shown)));
        }
        return map("banners", bannerList, "categories", cats);
    }

    /** Products of the user's orders, newest order first (category 100, 最近购买). */
    private List<Product> bought(User u) {
        Set<Product> seen = new LinkedHashSet<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId != u.id) continue;
            for (CartLine l : orders.get(i).items) seen.add(products.get(l.product_id));
        }
        return new ArrayList<>(seen);
    }

    private Reply productList(HttpExchange ex, Map<String, String> q, String base) {
        String cid = q.getOrDefault("category_id", ""), brand = q.getOrDefault("brand", "");
        String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT), sort = q.getOrDefault("sort", "");
        List<Product> list = new ArrayList<>();
        if (cid.equals("100")) {
            list = bought(auth(ex));
        } else {
            for (Product p : products.values()) {
                if (cid.isEmpty() || cid.equals("0") || cid.equals("" + p.categoryId)) list.add(p);
            }
        }
        for (String word : keyword.split("\\s+")) { // every word must be in the name, sku or brand name
            list.removeIf(p -> !(p.name.toLowerCase(Locale.ROOT).contains(word) || p.sku.contains(word)
                    || brands.get(p.brandId).toLowerCase(Locale.ROOT).contains(word)));
        }
        Map<String, Map<String, Object>> brandList = new LinkedHashMap<>();
        for (Product p : list) brandList.put(p.brandId, map("id", p.brandId, "name", brands.get(p.brandId)));
        if (!brand.isEmpty() && !brand.equals("0") && !brand.equals("null")) {
            list.removeIf(p -> !p.brandId.equals(brand) && !brands.get(p.brandId).equalsIgnoreCase(brand));
        }
        if (sort.equalsIgnoreCase("asc")) list.sort(Comparator.comparingDouble(ShopServer::price));
        if (sort.equalsIgnoreCase("desc")) list.sort(Comparator.comparingDouble(ShopServer::price).reversed());
        int page = Math.max(1, parseInt(q.getOrDefault("page", "1"), 1));
        int total = list.size();
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(total, page * PAGE_SIZE); i++) items.add(summary(list.get(i), base));
        Map<String, Object> meta = map("totalItems", total, "totalPages", (total + PAGE_SIZE - 1) / PAGE_SIZE,
                "currentPage", page, "pageSize", PAGE_SIZE);
        return ok(map("_meta", meta, "brands", new ArrayList<>(brandList.values()), "products", items));
    }

    private Map<String, Object> productDetail(String id, String base) {
        Product p = products.get(parseInt(id, -1));
        if (p == null) throw new Fail(302001, "商品不存在或已下架");
        Map<String, Object> g = summary(p, base);
        g.remove("tags"); // GoodsMode has none
        g.put("images", List.of(base + "/media/p" + p.id + ".png", base + "/media/p" + p.id + "_2.png"));
        List<Map<String, Object>> related = new ArrayList<>();
        for (int r : p.related) {
            Map<String, Object> item = summary(products.get(r), base);
            item.remove("tags");
            related.add(item);
        }
        g.put("related", related);
        g.put("description", List.of(map("type", "text", "content", p.name + "，正品行货，整箱批发，送货上门。"),
                map("type", "image", "content", base + "/media/p" + p.id + "_d.png")));
        g.put("gifts", p.giftBuy > 0 ? List.of(gift(p, p.giftQty, base)) : List.of());
        return g;
    }

    // ---------------------------------------------------------------- cart

    private LinkedHashMap<Integer, Integer> cart(User u) {
        return carts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private static String stockMessage(int stock) {
        return stock == 0 ? "商品已售罄" : "库存不足，最多可购买" + stock + "件";
    }

    private CartLine line(Product p, int qty, String base) {
        CartLine l = new CartLine();
        l.product_id = p.id;
        l.item_id = p.id;
        l.name = p.name;
        l.price = price(p);
        l.qty = qty;
        l.subtotal = round(l.price * qty);
        l.image = base + "/media/p" + p.id + ".png";
        l.stock_qty = p.stock;
        if (qty > p.stock) l.errors.add(map("code", 401001, "correct_qty", p.stock, "message", stockMessage(p.stock)));
        if (p.giftBuy > 0 && qty >= p.giftBuy) l.gifts.add(gift(p, qty / p.giftBuy * p.giftQty, base));
        return l;
    }

    private ShoppingCart cartView(User u, String base) {
        ShoppingCart c = new ShoppingCart();
        double subtotal = 0;
        for (Map.Entry<Integer, Integer> e : cart(u).entrySet()) {
            CartLine l = line(products.get(e.getKey()), e.getValue(), base);
            if (!l.errors.isEmpty()) c.has_error = 1;
            subtotal += l.subtotal;
            c.items.add(l);
        }
        c.subtotal = round(subtotal);
        c.grand_total = c.subtotal;
        c.point_rate = POINT_RATE;
        c.point_balance = u.points;
        c.point_amount = u.points;
        return c;
    }

    private Reply itemsCount(String msg, User u) {
        return new Reply(msg, map("itemsCount", cart(u).size()));
    }

    private Reply addToCart(User u, JsonObject b) {
        Map<Integer, Integer> cart = cart(u);
        if (b.has("order")) {
            ShoppingCart o = order(u, str(b, "order"));
            for (CartLine l : o.items) cart.merge(l.product_id, l.qty, Integer::sum);
            return itemsCount("已将订单商品加入购物车", u);
        }
        Product p;
        int qty;
        if (b.has("id") && num(b, "id") != -1) {
            p = products.get(num(b, "id"));
            qty = num(b, "qty");
            if (qty < 1) throw new Fail(400001, "购买数量至少为1");
            if (p == null) throw new Fail(401003, "商品不存在或已下架");
        } else if (!str(b, "sku").isEmpty()) {
            p = null;
            for (Product x : products.values()) {
                if (x.sku.equals(str(b, "sku"))) p = x;
            }
            qty = 1;
            if (p == null) throw new Fail(401003, "未找到条码为" + str(b, "sku") + "的商品");
        } else {
            throw new Fail(400001, "请指定商品");
        }
        int total = cart.getOrDefault(p.id, 0) + qty;
        if (total > p.stock) throw new Fail(401001, p.name + " " + stockMessage(p.stock));
        cart.put(p.id, total);
        return itemsCount("加入购物车成功", u);
    }

    private Reply updateCart(User u, JsonElement body, String base) {
        if (!body.isJsonArray()) throw new Fail(400001, "请求格式错误");
        JsonArray list = body.getAsJsonArray();
        Map<Integer, Integer> cart = cart(u);
        for (JsonElement e : list) {
            if (!cart.containsKey(num(obj(e), "id"))) throw new Fail(400004, "购物车中没有该商品");
        }
        for (JsonElement e : list) {
            int id = num(obj(e), "id"), qty = num(obj(e), "qty");
            if (qty <= 0) cart.remove(id);
            else cart.put(id, qty);
        }
        return ok(cartView(u, base));
    }

    private Reply deleteFromCart(User u, String ids) {
        Map<Integer, Integer> cart = cart(u);
        if (ids == null) {
            cart.clear();
            return itemsCount("购物车已清空", u);
        }
        boolean removed = false;
        for (String id : ids.split(",")) removed |= cart.remove(parseInt(id, -1)) != null;
        if (!removed) throw new Fail(400004, "购物车中没有该商品");
        return itemsCount("删除成功", u);
    }

    // ---------------------------------------------------------------- orders

    private ShoppingCart preview(User u, String base) {
        if (cart(u).isEmpty()) throw new Fail(501001, "购物车是空的，请先添加商品");
        ShoppingCart c = cartView(u, base);
        if (c.has_error == 1) {
            StringBuilder msg = new StringBuilder("以下商品无法下单：");
            for (CartLine l : c.items) {
                if (!l.errors.isEmpty()) msg.append(l.name).append("（").append(l.errors.get(0).get("message")).append("）");
            }
            throw new Fail(501002, msg.toString());
        }
        c.shipping_address = address(u);
        c.payment_method = PAYMENT;
        c.shipping_method = SHIPPING;
        return c;
    }

    private static void setStatus(ShoppingCart o, String code) {
        o.status_code = code;
        o.status = LABELS.get(code);
        o.can_cancel = code.equals("pending") ? 1 : 0;
    }

    private Reply placeOrder(User u, String base) {
        ShoppingCart o = preview(u, base);
        o.id = orders.size() + 1;
        o.increment_id = 100000000 + o.id;
        o.userId = u.id;
        o.created_at = now();
        setStatus(o, "pending");
        moveStock(o, -1);
        o.pointsEarned = (int) Math.floor(o.grand_total * POINT_RATE);
        u.points += o.pointsEarned;
        orders.add(o);
        cart(u).clear();
        return new Reply("下单成功", map("order_id", "" + o.increment_id));
    }

    /** Takes (sign -1) or gives back (sign 1) the stock of an order's lines and gifts. */
    private void moveStock(ShoppingCart o, int sign) {
        for (CartLine l : o.items) {
            products.get(l.product_id).stock += sign * l.qty;
            for (Map<String, Object> g : l.gifts) {
                Product p = products.get((Integer) g.get("gift_product_id"));
                p.stock = Math.max(0, p.stock + sign * (Integer) g.get("qty"));
            }
        }
    }

    private ShoppingCart order(User u, String id) {
        int n = parseInt(id, -1);
        if (n < 1 || n > orders.size() || orders.get(n - 1).userId != u.id) throw new Fail(404001, "订单不存在");
        return orders.get(n - 1);
    }

    private Reply cancelOrder(User u, String id) {
        ShoppingCart o = order(u, id);
        if (!o.status_code.equals("pending")) throw new Fail(409001, "当前订单状态不可取消");
        setStatus(o, "canceled");
        moveStock(o, 1);
        u.points = Math.max(0, u.points - o.pointsEarned);
        return new Reply("订单已取消", null);
    }

    private List<Map<String, Object>> orderList(User u, String statusCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            ShoppingCart o = orders.get(i);
            if (o.userId != u.id || statusCode != null && !statusCode.equals(o.status_code)) continue;
            list.add(map("id", o.id, "increment_id", o.increment_id, "status_code", o.status_code, "status", o.status,
                    "subtotal", o.subtotal, "grand_total", o.grand_total, "created_at", o.created_at));
        }
        return list;
    }

    private Reply orderCounts(User u, String status) {
        String[] groups = {"pending", "processing", "delivering", "refund"};
        if (status == null || status.isEmpty()) {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String g : groups) counts.put(g, orderList(u, g.equals("refund") ? "closed" : g).size());
            return ok(counts);
        }
        if (!List.of(groups).contains(status)) throw new Fail(400001, "未知的订单状态：" + status);
        return ok(orderList(u, status.equals("refund") ? "closed" : status));
    }

    private Reply upgrade(HttpExchange ex, String base) {
        String version = ex.getRequestHeaders().getFirst("App-Version");
        if (version == null || version.isEmpty()) version = ex.getRequestHeaders().getFirst("version");
        if (version == null || version.isEmpty()) version = "0";
        String[] released = RELEASE.split("\\."), asked = version.trim().split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(released.length, asked.length) && cmp == 0; i++) {
            cmp = Integer.compare(i < released.length ? parseInt(released[i], 0) : 0, i < asked.length ? parseInt(asked[i], 0) : 0);
        }
        if (cmp <= 0) throw new Fail(700003, "当前已是最新版本");
        return ok(map("version", RELEASE, "url", base + "/downloads/qslb-" + RELEASE + ".apk",
                "note", "1. 购物车支持批量删除\n2. 优化首页加载速度\n3. 修复已知问题", "title", "发现新版本 " + RELEASE, "force", 0));
    }
}
