/*
 * Stand-in for the app's backend (which can't be had here): a small HTTP server answering every
 * route of com.app.menuvendor.model.api.Service with the envelopes the app's models read
 * ({"Status","Code","Message","Data"}). State lives in memory, starts from stubs/backend-data.json
 * (reference data, a demo vendor with a complete shop, and its customers' orders) and changes only
 * through the requests. Envelopes always go out with HTTP 200 so that Retrofit hands the app the
 * body; Code carries 200 / 400 (with an Arabic Message) / 401 (unknown token) / 402 (not active).
 * Unknown routes get HTTP 404. Uploaded images are kept in memory and served at GET /<path>.
 *
 * Tests: Backend b = Backend.start(0); ... "http://127.0.0.1:" + b.port + "/" ...; b.stop();
 * By hand: java -cp <test classes + gson> backend.Backend 8765
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.text.*;
import java.util.*;

import backend.Req.Fail;

public class Backend {
    public static final String DATA_FILE = "stubs/backend-data.json";

    // ---- state: plain public records, readable by tests ----

    public static class Account {
        public int id, shopId;                      // shopId 0: no shop yet
        public String mobile, email, password, code, token, pushToken;
        public boolean active;
        public List<Day> pendingDays = new ArrayList<>(); // working times sent before the shop exists
    }

    public static class Shop {
        public int id, ownerId, cityId, districtId, deliverByShop, status = 1; // status 1 open, 0 closed
        public String type = "restaurant", name, desc, profilePath, caverPath, timeDelivery = "0", lat = "0", lng = "0";
        public double priceDelivery, serviceCharges, salesTax;
        public boolean complete;                    // set-up saved (saveSettingTranslations)
        public List<Integer> paymentMethods = new ArrayList<>(), tags = new ArrayList<>();
        public List<Day> days = new ArrayList<>();  // the days it works, with times
        public List<JsonObject> buffets = new ArrayList<>(); // BuffetModel JSON; nothing creates one
    }

    public static class Day { public int dayId, dayIndex; public String dayName, timeFrom, timeTo; }

    public static class Product {
        public int id, shopId, catId;
        public String name, desc, image;            // image: relative path or null
        public List<Price> prices = new ArrayList<>();
        public List<Addition> paid = new ArrayList<>(), free = new ArrayList<>();
    }

    public static class Price { public int id; public String size; public double before, after; }
    public static class Addition { public int id; public String name; public double price; }

    public static class Offer {
        public int id, shopId, productId, priceId, status;
        public String name, startDate, endDate, image; // image: relative path or null
        public double discount;                     // percent
    }

    public static class Order {
        public int id, shopId;
        public String status;                       // waiting, process, shipping, closed, refuse
        public JsonObject details;                  // customer, driver, payment, charges, products
    }

    public static class SupportMessage { public int accountId; public String type, message; }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Offer> offers = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<SupportMessage> support = new ArrayList<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>(); // "uploads/3.jpg" -> bytes
    // reference data, as in the data file
    public JsonArray cities, tags, paymentMethods, days, categories, social;
    public final Map<Integer, String> pages = new HashMap<>();
    public int port;

    static final String[] STATUSES = {"waiting", "process", "shipping", "closed", "refuse"};
    static final String[] STATUS_TITLES = {"طلبات جديدة", "قيد التجهيز", "قيد التوصيل", "مكتملة", "مرفوضة"};
    static final String NO_SHOP = "المتجر غير موجود", NO_PRODUCT = "المنتج غير موجود", CURRENCY = "ر.س";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> seq = new HashMap<>();
    private HttpServer server;

    // ---- start / stop ----

    /** A fresh server with the data file's state (port 0: any free port, see the port field). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.load(DATA_FILE);
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        b.port = b.server.getAddress().getPort();
        return b;
    }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + b.port + "/");
    }

    // ---- loading the data file ----

    void load(String file) throws IOException {
        JsonObject root;
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            root = gson.fromJson(in, JsonObject.class);
        }
        cities = root.getAsJsonArray("cities");
        tags = root.getAsJsonArray("tags");
        paymentMethods = root.getAsJsonArray("payment_methods");
        days = root.getAsJsonArray("days");
        categories = root.getAsJsonArray("categories");
        social = root.getAsJsonArray("social");
        for (JsonElement e : root.getAsJsonArray("pages"))
            pages.put(e.getAsJsonObject().get("page_id").getAsInt(), str(e.getAsJsonObject(), "page_body"));
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = o.get("user_id").getAsInt(); a.mobile = str(o, "mobile_number"); a.email = str(o, "email");
            a.password = str(o, "password"); a.active = o.has("active") && o.get("active").getAsBoolean(); a.shopId = intOr(o, "shop_id", 0);
            accounts.put(a.id, a);
        }
        for (JsonElement e : root.getAsJsonArray("shops")) {
            JsonObject o = e.getAsJsonObject();
            Shop s = new Shop();
            s.id = o.get("shop_id").getAsInt(); s.ownerId = o.get("user_id").getAsInt();
            applySettings(s, flat(o));
            s.profilePath = str(o, "profile_path"); s.caverPath = str(o, "caver_path"); s.status = intOr(o, "shop_status", 1);
            s.complete = !o.has("complete") || o.get("complete").getAsBoolean();
            if (o.has("work_times")) s.days = days(o.getAsJsonArray("work_times"));
            shops.put(s.id, s);
            if (o.has("products")) for (JsonElement pe : o.getAsJsonArray("products")) {
                JsonObject po = pe.getAsJsonObject();
                Product p = new Product();
                p.id = po.get("product_id").getAsInt(); p.shopId = s.id; p.image = str(po, "profile_path");
                products.put(p.id, p);
                applyDetails(p, po);
            }
        }
        for (JsonElement e : root.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order ord = new Order();
            ord.id = o.get("order_id").getAsInt(); ord.shopId = o.get("shop_id").getAsInt(); ord.status = str(o, "status"); ord.details = o;
            orders.put(ord.id, ord);
        }
    }

    private static int maxKey(Map<Integer, ?> m) {
        int max = 0;
        for (int k : m.keySet()) max = Math.max(max, k);
        return max;
    }

    /** The next id of a kind: above every id handed out or present (tests may add records directly). */
    private int next(String kind, Map<Integer, ?> existing) {
        int n = Math.max(seq.getOrDefault(kind, 0), existing == null ? 0 : maxKey(existing)) + 1;
        seq.put(kind, n);
        return n;
    }

    // ---- HTTP plumbing ----

    /** A non-envelope answer: an image or an HTML page. */
    static class Raw {
        final String type; final byte[] bytes;
        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req r = new Req(ex);
            synchronized (this) { answer = route(r); }
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (IOException | RuntimeException e) {   // anything unforeseen in the input
            answer = envelope(400, Req.BAD, null);
        }
        byte[] out = answer == null ? "{\"Status\":\"error\",\"Code\":404,\"Message\":\"الرابط غير موجود\"}".getBytes(StandardCharsets.UTF_8)
                : answer instanceof Raw ? ((Raw) answer).bytes : gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof Raw ? ((Raw) answer).type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", code == 200 ? "success" : "error");
        o.addProperty("Code", code);
        o.addProperty("Message", message == null ? "" : message);
        if (data != null) o.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    JsonObject ok(String message, Object data) { return envelope(200, message, data); }

    /** Builds a JSON object from key/value pairs, leaving out null values. */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null)
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- routes ----

    Object route(Req r) {
        // account
        if (r.is("POST", "api/register")) return register(r.json(gson));
        if (r.is("POST", "api/send-code")) return sendCode(r.field("mobile_number"));
        if (r.is("POST", "api/confirm-code")) return confirmCode(r.json(gson));
        if (r.is("POST", "api/login")) return login(r.json(gson));
        if (r.is("POST", "api/update-token")) {
            Account a = auth(r);
            String push = str(r.json(gson), "token_mobile_push");
            if (push != null) a.pushToken = push;
            return ok("", session(a));
        }
        if (r.is("POST", "api/forgot-password")) {
            if (byLogin(r.field("email")) == null || r.field("email").indexOf('@') < 0)
                throw new Fail(400, "البريد الالكتروني غير مسجل");
            return ok("تم ارسال رسالة الى بريدك الالكتروني", null);
        }
        if (r.is("POST", "api/reset-password")) return resetPassword(r.json(gson));
        if (r.is("GET", "api/profile")) {
            Account a = auth(r);
            return ok("", obj("mobile_number", a.mobile, "email", a.email));
        }
        if (r.is("POST", "api/profile")) return editProfile(auth(r), r);
        if (r.is("POST", "api/profile/phone")) {
            Account a = auth(r);
            String mobile = str(r.json(gson), "mobile_number");
            setMobile(a, mobile);
            a.token = UUID.randomUUID().toString();
            return ok("تم تغيير رقم الجوال بنجاح", session(a));
        }
        // shop set-up
        if (r.is("GET", "api/days")) return ok("", days);
        if (r.is("GET", "api/payment-methods")) { auth(r); return ok("", paymentMethods); }
        if (r.is("GET", "api/tags")) return ok("", tags);
        if (r.is("GET", "api/cities")) { auth(r); return ok("", cities); }
        if (r.is("GET", "api/shops/*/work-times")) {
            Account a = auth(r);
            List<Day> list = r.id(2) == 0 && a.shopId == 0 ? a.pendingDays : myShop(a, r.id(2)).days;
            JsonArray arr = new JsonArray();
            for (Day d : list)
                arr.add(obj("day_id", d.dayId, "day_index", d.dayIndex, "day_name", d.dayName,
                        "time_from", d.timeFrom, "time_to", d.timeTo, "status", 1));
            return ok("", arr);
        }
        if (r.is("POST", "api/shops/*/work-times")) {
            Account a = auth(r);
            Shop s = r.id(2) == 0 && a.shopId == 0 ? null : myShop(a, r.id(2));
            JsonElement wt = r.json(gson).get("work_times");
            if (wt == null || !wt.isJsonArray()) throw new Fail(400, "يجب اختيار ايام العمل");
            List<Day> list = days(wt.getAsJsonArray());
            if (s == null) a.pendingDays = list; else s.days = list;
            return ok("تم حفظ اوقات العمل", null);
        }
        if (r.is("POST", "api/shops")) return newShop(auth(r), r.json(gson));
        if (r.is("POST", "api/shops/*")) return saveSettingsMultipart(myShop(auth(r), r.id(2)), r);
        if (r.is("POST", "api/shops/*/translations")) {
            Shop s = myShop(auth(r), r.id(2));
            JsonObject b = r.json(gson);
            List<Day> list = b.has("time_work") && b.get("time_work").isJsonArray() ? days(b.getAsJsonArray("time_work")) : null;
            if (s.name == null && text(str(b, "shop_name")) == null) throw new Fail(400, "يجب ادخال اسم المطعم");
            applySettings(s, flat(b));
            if (list != null && !list.isEmpty()) s.days = list;
            s.complete = true;
            return ok("تم حفظ بيانات المطعم", null);
        }
        if (r.is("GET", "api/shops/*")) return ok("", shopData(r, myShop(auth(r), r.id(2))));
        if (r.is("GET", "api/shops/*/status")) {
            JsonArray arr = new JsonArray();
            arr.add(obj("shop_status", myShop(auth(r), r.id(2)).status));
            return ok("", arr);
        }
        if (r.is("POST", "api/shops/*/status")) {
            Shop s = myShop(auth(r), r.id(2));
            Integer st = intOf(r.json(gson), "shop_status");
            if (st == null || (st != 0 && st != 1)) throw new Fail(400, "حالة المحل غير صالحة");
            s.status = st;
            return ok("تم تغيير حالة المحل", null);
        }
        // menu
        if (r.is("GET", "api/categories")) {
            String type = r.query.get("type");
            JsonArray arr = new JsonArray();
            for (JsonElement e : categories)
                if (type == null || type.equals(str(e.getAsJsonObject(), "type"))) arr.add(category(r, e.getAsJsonObject()));
            return ok("", arr);
        }
        if (r.is("GET", "api/shops/*/categories")) {
            Shop s = myShop(auth(r), r.id(2));
            JsonArray arr = new JsonArray();
            for (JsonElement e : categories) {
                int catId = e.getAsJsonObject().get("cat_id").getAsInt();
                for (Product p : products.values())
                    if (p.shopId == s.id && p.catId == catId) { arr.add(category(r, e.getAsJsonObject())); break; }
            }
            return ok("", arr);
        }
        if (r.is("GET", "api/shops/*/products")) {
            Shop s = shops.get(r.id(2));
            if (s == null) throw new Fail(400, NO_SHOP);
            JsonArray arr = new JsonArray();
            for (Product p : products.values())
                if (p.shopId == s.id && !p.prices.isEmpty()) arr.add(productJson(p));
            return ok("", arr);
        }
        if (r.is("POST", "api/shops/*/products")) {
            Shop s = myShop(auth(r), r.id(2));
            Product p = new Product();
            p.catId = categoryId(r.field("cat_id")); p.shopId = s.id;
            Req.FilePart img = r.file("image");
            if (img != null) p.image = saveImage(img);
            p.id = next("product", products);
            products.put(p.id, p);
            return ok("تم حفظ المنتج", obj("product_id", p.id));
        }
        if (r.is("POST", "api/shops/*/products/*")) {
            Shop s = myShop(auth(r), r.id(2));
            Product p = product(s, r.id(4));
            p.catId = categoryId(r.field("cat_id"));
            if (r.file("image") != null) p.image = saveImage(r.file("image"));
            return ok("تم حفظ المنتج", obj("product_id", p.id));
        }
        if (r.is("POST", "api/products/*/details")) {
            Account a = auth(r);
            Product p = product(myShop(a, a.shopId), r.id(2));
            applyDetails(p, r.json(gson));
            return ok("تم حفظ المنتج بنجاح", null);
        }
        if (r.is("GET", "api/shops/*/products/*")) return ok("", editableProduct(product(myShop(auth(r), r.id(2)), r.id(4))));
        if (r.is("POST", "api/products/*/delete")) {
            Account a = auth(r);
            Product p = product(myShop(a, a.shopId), r.id(2));
            products.remove(p.id);
            offers.values().removeIf(o -> o.productId == p.id);
            return ok("تم حذف المنتج بنجاح", null);
        }
        if (r.is("GET", "api/shops/*/buffets")) return ok("", myShop(auth(r), r.id(2)).buffets);
        if (r.is("POST", "api/buffets/*/delete")) {
            Account a = auth(r);
            int id = r.id(2);
            Shop s = myShop(a, a.shopId);
            if (!s.buffets.removeIf(b -> b.has("buffet_id") && b.get("buffet_id").getAsInt() == id))
                throw new Fail(400, "البوفيه غير موجود");
            return ok("تم حذف البوفيه بنجاح", null);
        }
        // offers
        if (r.is("GET", "api/products/*/prices")) {
            Account a = auth(r);
            Product p = product(myShop(a, a.shopId), r.id(2));
            JsonArray arr = new JsonArray();
            for (Price pr : p.prices) arr.add(obj("price_id", pr.id, "product_id", p.id, "product_size", pr.size));
            return ok("", arr);
        }
        if (r.is("POST", "api/offers")) {
            Account a = auth(r);
            Offer o = new Offer();
            saveOffer(a, o, r);
            return ok("تم اضافة العرض بنجاح", obj("product_id", o.productId));
        }
        if (r.is("POST", "api/offers/*")) {
            Account a = auth(r);
            Offer o = offer(a, r.id(2));
            saveOffer(a, o, r);
            return ok("تم تعديل العرض بنجاح", obj("product_id", o.productId));
        }
        if (r.is("GET", "api/shops/*/offers")) return ok("", offersJson(myShop(auth(r), r.id(2))));
        if (r.is("GET", "api/offers")) {
            Account a = auth(r);
            String sid = r.query.get("shop_id");
            return ok("", offersJson(myShop(a, sid == null ? a.shopId : Req.toInt(sid))));
        }
        if (r.is("POST", "api/offers/*/delete")) {
            Account a = auth(r);
            offers.remove(offer(a, r.id(2)).id);
            return ok("تم حذف العرض بنجاح", null);
        }
        // orders
        if (r.is("GET", "api/shops/*/orders")) {
            Shop s = myShop(auth(r), r.id(2));
            String st = r.query.get("status");
            if (st != null) statusIndex(st);
            JsonArray arr = new JsonArray();
            for (Order o : orders.values())
                if (o.shopId == s.id && (st == null || st.equals(o.status))) arr.add(orderJson(r, o));
            return ok("", arr);
        }
        if (r.is("GET", "api/shops/*/orders/*")) return ok("", orderJson(r, order(myShop(auth(r), r.id(2)), r.id(4))));
        if (r.is("POST", "api/shops/*/orders/*/status")) {
            Order o = order(myShop(auth(r), r.id(2)), r.id(4));
            String st = r.field("status");
            statusIndex(st);
            o.status = st;
            return ok("تم تحديث حالة الطلب", null);
        }
        // pages, social, support
        if (r.is("GET", "api/pages/*")) {
            String body = pages.get(r.id(2));
            if (body == null) throw new Fail(400, "الصفحة غير موجودة");
            return ok("", obj("page_body", body));
        }
        if (r.is("GET", "api/social")) {
            JsonArray arr = new JsonArray();
            for (JsonElement e : social) {
                JsonObject o = e.getAsJsonObject();
                arr.add(obj("name", str(o, "name"), "social_url", str(o, "social_url"), "image", abs(r, str(o, "image"))));
            }
            return ok("", arr);
        }
        if (r.is("POST", "api/support")) {
            Account a = auth(r);
            JsonObject b = r.json(gson);
            SupportMessage m = new SupportMessage();
            m.accountId = a.id; m.type = str(b, "msg_type"); m.message = str(b, "message");
            if (m.message == null || m.message.trim().isEmpty()) throw new Fail(400, "يجب كتابة الرسالة");
            support.add(m);
            return ok("تم ارسال رسالتك بنجاح", null);
        }
        // uploaded images
        if (r.is("GET", "uploads/*") && uploads.containsKey("uploads/" + r.seg[1]))
            return new Raw(imageType(r.seg[1]), uploads.get("uploads/" + r.seg[1]));
        return null;
    }

    // ---- accounts ----

    Account auth(Req r) {
        String h = r.header("Authorization");
        String token = h == null ? "" : h.trim();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) token = token.substring(6).trim();
        if (!token.isEmpty())
            for (Account a : accounts.values()) if (token.equals(a.token)) return a;
        throw new Fail(401, "يجب تسجيل الدخول");
    }

    /** The account whose mobile number or email is the given text. */
    Account byLogin(String login) {
        if (login == null || login.trim().isEmpty()) return null;
        String l = login.trim();
        for (Account a : accounts.values())
            if (l.equals(a.mobile) || l.equalsIgnoreCase(a.email == null ? "" : a.email)) return a;
        return null;
    }

    String newCode() { return String.format(Locale.ENGLISH, "%04d", random.nextInt(10000)); }

    JsonObject register(JsonObject b) {
        String mobile = str(b, "mobile_number"), email = str(b, "email"), password = str(b, "password");
        if (mobile == null || mobile.trim().isEmpty()) throw new Fail(400, "يجب ادخال رقم الجوال");
        if (password == null || password.length() < 6) throw new Fail(400, "كلمة المرور يجب الا تقل عن 6 احرف");
        if (email == null || !email.contains("@")) throw new Fail(400, "البريد الالكتروني غير صالح");
        for (Account o : accounts.values()) {
            if (mobile.trim().equals(o.mobile)) throw new Fail(400, "رقم الجوال مسجل من قبل");
            if (email.trim().equalsIgnoreCase(o.email)) throw new Fail(400, "البريد الالكتروني مسجل من قبل");
        }
        Account a = new Account();
        a.id = next("account", accounts); a.mobile = mobile.trim(); a.email = email.trim(); a.password = password; a.code = newCode();
        accounts.put(a.id, a);
        return ok("تم التسجيل بنجاح، تم ارسال كود التفعيل", obj("number_verify", a.code));
    }

    JsonObject sendCode(String login) {
        Account a = byLogin(login);
        if (a == null) throw new Fail(400, "الحساب غير موجود");
        a.code = newCode();
        return ok("تم ارسال كود التفعيل", obj("number_verify", a.code));
    }

    JsonObject confirmCode(JsonObject b) {
        Account a = byLogin(str(b, "mobile_number"));
        if (a == null) throw new Fail(400, "الحساب غير موجود");
        String code = str(b, "number_verify");
        if (a.code == null || code == null || !a.code.equals(code.trim())) throw new Fail(400, "كود التفعيل غير صحيح");
        a.code = null; a.active = true; a.token = UUID.randomUUID().toString();
        return ok("تم تفعيل الحساب بنجاح", session(a));
    }

    JsonObject login(JsonObject b) {
        String login = str(b, "mobile_number");
        if (login == null) login = str(b, "number");
        Account a = byLogin(login);
        String password = str(b, "password");
        if (a == null || password == null || !password.equals(a.password))
            throw new Fail(400, "رقم الجوال او كلمة المرور غير صحيحة");
        if (!a.active) throw new Fail(402, "الحساب غير مفعل");
        a.token = UUID.randomUUID().toString();
        String push = str(b, "token_mobile_push");
        if (push != null && !push.isEmpty()) a.pushToken = push;
        return ok("تم تسجيل الدخول بنجاح", session(a));
    }

    JsonObject resetPassword(JsonObject b) {
        Account a = byLogin(str(b, "email"));
        if (a == null) a = byLogin(str(b, "mobile_number"));
        if (a == null) throw new Fail(400, "الحساب غير موجود");
        String password = str(b, "password");
        if (password == null || password.length() < 6) throw new Fail(400, "كلمة المرور يجب الا تقل عن 6 احرف");
        a.password = password;
        return ok("تم تغيير كلمة المرور بنجاح", null);
    }

    JsonObject editProfile(Account a, Req r) {
        String old = r.field("old_password"), password = r.field("password"), email = r.field("email"), mobile = r.field("mobile_number");
        if (old == null || !old.equals(a.password)) throw new Fail(400, "كلمة المرور القديمة غير صحيحة");
        if (password != null && !password.isEmpty() && password.length() < 6)
            throw new Fail(400, "كلمة المرور يجب الا تقل عن 6 احرف");
        if (email != null && !email.isEmpty()) {
            if (!email.contains("@")) throw new Fail(400, "البريد الالكتروني غير صالح");
            Account other = byLogin(email);
            if (other != null && other != a) throw new Fail(400, "البريد الالكتروني مسجل من قبل");
        }
        if (mobile != null && !mobile.isEmpty()) setMobile(a, mobile);
        if (email != null && !email.isEmpty()) a.email = email;
        if (password != null && !password.isEmpty()) a.password = password;
        return ok("تم تعديل البيانات بنجاح", null);
    }

    void setMobile(Account a, String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) throw new Fail(400, "يجب ادخال رقم الجوال");
        Account other = byLogin(mobile);
        if (other != null && other != a) throw new Fail(400, "رقم الجوال مسجل من قبل");
        a.mobile = mobile.trim();
    }

    JsonObject session(Account a) {
        Shop s = shops.get(a.shopId);
        JsonObject user = obj("user_id", String.valueOf(a.id), "mobile_number", a.mobile, "email", a.email,
                "user_type", "shop", "shop_id", a.shopId, "shop_not_completed", s != null && s.complete ? 0 : 1,
                "shop_type", s == null ? null : s.type, "deliver_by_shop", s == null ? 0 : s.deliverByShop);
        return obj("token", a.token, "user", user);
    }

    // ---- shops ----

    Shop myShop(Account a, int id) {
        Shop s = shops.get(id);
        if (s == null || s.ownerId != a.id) throw new Fail(400, NO_SHOP);
        return s;
    }

    JsonObject newShop(Account a, JsonObject b) {
        Shop s = shops.get(a.shopId);
        if (s != null && s.complete) throw new Fail(400, "لديك متجر مسجل بالفعل");
        if (s == null) {                             // an unfinished earlier set-up keeps its shop
            s = new Shop();
            s.ownerId = a.id;
            applySettings(s, flat(b));
            s.id = next("shop", shops); s.days = a.pendingDays;
            shops.put(s.id, s);
            a.shopId = s.id; a.pendingDays = new ArrayList<>();
        } else {
            applySettings(s, flat(b));
        }
        return ok("تم انشاء المتجر", obj("shop_id", s.id, "shop_type", s.type));
    }

    JsonObject saveSettingsMultipart(Shop s, Req r) {
        Map<String, Object> f = new HashMap<>();
        for (String k : new String[]{"shop_name", "shop_desc", "time_delivery", "price_delivery", "service_charges",
                "sales_tax", "deliver_by_shop", "city_id", "district_id", "shop_lat", "shop_lng", "tags", "payment_method"})
            if (r.field(k) != null) f.put(k, r.field(k));
        applySettings(s, f);
        if (r.file("logo_image") != null) s.profilePath = saveImage(r.file("logo_image"));
        if (r.file("cover_image") != null) s.caverPath = saveImage(r.file("cover_image"));
        return ok("تم حفظ بيانات المطعم", null);
    }

    /** Validates every given setting first, then stores them all (fields absent from f are kept). */
    void applySettings(Shop s, Map<String, Object> f) {
        String name = text(f.get("shop_name")), desc = text(f.get("shop_desc"));
        Double time = number(f.get("time_delivery"), "مدة التوصيل غير صالحة");
        Double delivery = number(f.get("price_delivery"), "سعر التوصيل غير صالح");
        Double charges = number(f.get("service_charges"), "رسوم الخدمة غير صالحة");
        Double tax = number(f.get("sales_tax"), "ضريبة المبيعات غير صالحة");
        Double byShop = number(f.get("deliver_by_shop"), Req.BAD);
        Double city = number(f.get("city_id"), "المدينة غير موجودة"), district = number(f.get("district_id"), "المنطقة غير موجودة");
        Double lat = number(f.get("shop_lat"), "الموقع غير صالح"), lng = number(f.get("shop_lng"), "الموقع غير صالح");
        List<Integer> tagIds = ids(f.get("tags"), tags, "tag_id", "الكلمة غير موجودة");
        List<Integer> payIds = ids(f.get("payment_method"), paymentMethods, "payment_method_id", "طريقة الدفع غير موجودة");
        int cityId = city != null && city > 0 ? city.intValue() : s.cityId;
        int districtId = district != null && district > 0 ? district.intValue() : s.districtId;
        JsonObject c = cityId > 0 ? find(cities, "city_id", cityId) : null;
        if (cityId > 0 && c == null) throw new Fail(400, "المدينة غير موجودة");
        if (districtId > 0 && (c == null || find(c.getAsJsonArray("districts"), "district_id", districtId) == null))
            throw new Fail(400, "المنطقة غير موجودة في هذه المدينة");
        for (Double d : new Double[]{time, delivery, charges, tax})
            if (d != null && d < 0) throw new Fail(400, Req.BAD);
        if (byShop != null && byShop != 0 && byShop != 1) throw new Fail(400, Req.BAD);
        if (lat != null && Math.abs(lat) > 90 || lng != null && Math.abs(lng) > 180) throw new Fail(400, "الموقع غير صالح");
        if (name != null) s.name = name;
        if (desc != null) s.desc = desc;
        if (time != null) s.timeDelivery = time == Math.rint(time) ? String.valueOf(time.longValue()) : String.valueOf(time);
        if (delivery != null) s.priceDelivery = delivery;
        if (charges != null) s.serviceCharges = charges;
        if (tax != null) s.salesTax = tax;
        if (byShop != null) s.deliverByShop = byShop.intValue();
        if (lat != null) s.lat = String.valueOf(lat);
        if (lng != null) s.lng = String.valueOf(lng);
        if (tagIds != null) s.tags = tagIds;
        if (payIds != null) s.paymentMethods = payIds;
        s.cityId = cityId; s.districtId = districtId;
    }

    /** The working days in a work_times / time_work list: entries with status 0 are days off. */
    List<Day> days(JsonArray arr) {
        List<Day> list = new ArrayList<>();
        for (JsonElement e : arr) {
            if (!e.isJsonObject()) throw new Fail(400, Req.BAD);
            JsonObject o = e.getAsJsonObject();
            Integer status = intOf(o, "status");
            if (status != null && status == 0) continue;
            Integer id = intOf(o, "day_id");
            JsonObject ref = id != null && id > 0 ? find(days, "day_id", id) : null;
            if (ref == null && str(o, "day_name") != null)
                for (JsonElement d : days) if (str(o, "day_name").equals(str(d.getAsJsonObject(), "day_name"))) ref = d.getAsJsonObject();
            if (ref == null) throw new Fail(400, "اليوم غير موجود");
            Day d = new Day();
            d.dayId = ref.get("day_id").getAsInt(); d.dayIndex = ref.get("day_index").getAsInt(); d.dayName = str(ref, "day_name");
            d.timeFrom = text(str(o, "time_from")); d.timeTo = text(str(o, "time_to"));
            if (d.timeFrom == null || d.timeTo == null) throw new Fail(400, "يجب ادخال وقت بداية ونهاية العمل");
            list.add(d);
        }
        return list;
    }

    JsonObject shopData(Req r, Shop s) {
        JsonArray pay = new JsonArray(), tagList = new JsonArray();
        for (int id : s.paymentMethods) { JsonObject o = find(paymentMethods, "payment_method_id", id); if (o != null) pay.add(o); }
        for (int id : s.tags) { JsonObject o = find(tags, "tag_id", id); if (o != null) tagList.add(o); }
        return obj("shop_name", s.name, "shop_desc", s.desc,
                "profile_path", s.profilePath, "caver_path", s.caverPath, "time_delivery", s.timeDelivery,
                "price_delivery", s.priceDelivery, "service_charges", s.serviceCharges, "sales_tax", s.salesTax,
                "shop_lat", s.lat, "shop_lng", s.lng, "city_id", s.cityId, "district_id", s.districtId,
                "shop_status", s.status, "deliver_by_shop", s.deliverByShop, "payment_method", pay, "tags", tagList);
    }

    String saveImage(Req.FilePart f) {
        String ext = null;
        int dot = f.fileName.lastIndexOf('.');
        if (dot >= 0) ext = f.fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        if (ext == null || !ext.matches("[a-z0-9]{1,5}"))
            ext = f.contentType != null && f.contentType.matches("image/[a-z0-9]{1,5}") ? f.contentType.substring(6) : "jpg";
        String path = "uploads/" + next("upload", null) + "." + ext;
        uploads.put(path, f.bytes);
        return path;
    }

    static String imageType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.matches("png|gif|webp|bmp") ? "image/" + ext : "application/octet-stream";
    }

    // ---- menu ----

    JsonObject category(Req r, JsonObject c) {
        return obj("cat_id", c.get("cat_id").getAsInt(), "cat_name", str(c, "cat_name"), "image", abs(r, str(c, "image")));
    }

    int categoryId(String s) {
        if (s == null) throw new Fail(400, "يجب اختيار صنف المنتج");
        int id = Req.toInt(s);
        if (find(categories, "cat_id", id) == null) throw new Fail(400, "يجب اختيار صنف المنتج");
        return id;
    }

    Product product(Shop s, int id) {
        Product p = products.get(id);
        if (p == null || p.shopId != s.id) throw new Fail(400, NO_PRODUCT);
        return p;
    }

    /** Name, description, category, sizes with prices and additions (price 0 = free) of a ProductModel body. */
    void applyDetails(Product p, JsonObject b) {
        String name = text(str(b, "product_name"));
        if (name == null) throw new Fail(400, "يجب ادخال اسم المنتج");
        Integer catId = intOf(b, "cat_id");
        if (catId != null && catId > 0 && find(categories, "cat_id", catId) == null) throw new Fail(400, "يجب اختيار صنف المنتج");
        JsonElement pe = b.get("product_prices");
        if (pe == null || !pe.isJsonArray() || pe.getAsJsonArray().size() == 0) throw new Fail(400, "يجب ادخال سعر المنتج");
        List<Price> prices = new ArrayList<>();
        for (JsonElement e : pe.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new Fail(400, Req.BAD);
            JsonObject o = e.getAsJsonObject();
            Price pr = new Price();
            pr.size = text(str(o, "product_size"));
            Double before = num(o, "product_price_before"), after = num(o, "product_price_after");
            if (pr.size == null || before == null || before < 0 || after != null && after < 0)
                throw new Fail(400, "تأكد من حجم وسعر المنتج");
            pr.before = before;
            pr.after = after == null || after <= 0 ? before : after;   // no price after discount: no discount
            pr.id = reuse(p.prices, intOr(o, "price_id", 0), intOr(o, "product_price_id", 0));
            prices.add(pr);
        }
        List<Addition> paid = new ArrayList<>(), free = new ArrayList<>();
        JsonElement ae = b.get("additions");
        if (ae != null && ae.isJsonArray()) for (JsonElement e : ae.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new Fail(400, Req.BAD);
            JsonObject o = e.getAsJsonObject();
            Addition ad = new Addition();
            ad.name = text(str(o, "product_addition_name"));
            Double price = num(o, "product_addition_price");
            if (ad.name == null || price != null && price < 0) throw new Fail(400, "تأكد من اسم وسعر الاضافة");
            ad.price = price == null ? 0 : price;
            int old = intOr(o, "product_addition_id", 0);
            boolean known = false;
            for (Addition x : p.paid) known |= x.id == old;
            for (Addition x : p.free) known |= x.id == old;
            ad.id = old > 0 && known ? old : next("addition", null);
            (ad.price > 0 ? paid : free).add(ad);
        }
        p.name = name; p.desc = text(str(b, "product_desc")); p.prices = prices; p.paid = paid; p.free = free;
        if (catId != null && catId > 0) p.catId = catId;
    }

    /** Keeps a size's id when the body names one of the product's sizes, so offers stay attached. */
    private int reuse(List<Price> old, int a, int b) {
        for (Price pr : old) if (pr.id > 0 && (pr.id == a || pr.id == b)) return pr.id;
        return next("price", null);
    }

    JsonArray pricesJson(Product p) {
        JsonArray arr = new JsonArray();
        for (Price pr : p.prices)
            arr.add(obj("product_price_id", pr.id, "price_id", pr.id, "product_size", pr.size,
                    "product_size_en", "", "product_price_before", pr.before, "product_price_after", pr.after,
                    "discount", round(pr.before - pr.after > 0 ? pr.before - pr.after : 0), "currency", CURRENCY));
        return arr;
    }

    JsonObject productJson(Product p) {
        JsonArray adds = new JsonArray();
        List<Addition> all = new ArrayList<>(p.paid);
        all.addAll(p.free);
        for (Addition ad : all) adds.add(obj("product_addition_id", ad.id, "product_addition_name", ad.name, "product_addition_price", ad.price, "product_addition_name_en", ""));
        JsonObject cat = find(categories, "cat_id", p.catId);
        return obj("product_id", p.id, "shop_id", p.shopId, "cat_id", p.catId, "cat_name", cat == null ? null : str(cat, "cat_name"),
                "product_name", p.name, "product_desc", p.desc == null ? "" : p.desc, "profile_path", p.image == null ? "" : p.image,
                "product_prices", pricesJson(p), "additions", adds);
    }

    JsonObject editableProduct(Product p) {
        JsonArray paid = new JsonArray(), free = new JsonArray();
        for (Addition ad : p.paid) paid.add(additionJson(ad));
        for (Addition ad : p.free) free.add(additionJson(ad));
        return obj("cat_id", p.catId, "product_name", p.name == null ? "" : p.name, "product_desc", p.desc == null ? "" : p.desc,
                "profile_path", p.image == null ? "" : p.image, "product_prices", pricesJson(p),
                "additions", obj("price", paid, "free", free));
    }

    JsonObject additionJson(Addition ad) {
        return obj("product_addition_id", ad.id, "product_addition_name", ad.name,
                "product_addition_price", ad.price == Math.rint(ad.price) ? String.valueOf((long) ad.price) : String.valueOf(ad.price),
                "addition_currency", CURRENCY);
    }

    // ---- offers ----

    Offer offer(Account a, int id) {
        Offer o = offers.get(id);
        if (o == null || o.shopId != a.shopId || shops.get(o.shopId) == null || shops.get(o.shopId).ownerId != a.id)
            throw new Fail(400, "العرض غير موجود");
        return o;
    }

    /** Validates the multipart fields of AddOffer/editOffer, then stores them into o (new when id 0). */
    void saveOffer(Account a, Offer o, Req r) {
        Shop s = myShop(a, r.field("shop_id") == null ? a.shopId : Req.toInt(r.field("shop_id")));
        String name = text(r.field("offer_name"));
        if (name == null) throw new Fail(400, "يجب ادخال اسم العرض");
        if (r.field("product_id") == null) throw new Fail(400, NO_PRODUCT);
        Product p = product(s, Req.toInt(r.field("product_id")));
        int priceId = r.field("price_id") == null ? 0 : Req.toInt(r.field("price_id"));
        boolean found = false;
        for (Price pr : p.prices) found |= pr.id == priceId;
        if (!found) throw new Fail(400, "يجب اختيار حجم المنتج");
        Double discount = number(r.field("discount"), "نسبة الخصم غير صالحة");
        if (discount == null || discount <= 0 || discount > 100) throw new Fail(400, "نسبة الخصم غير صالحة");
        String start = date(r.field("start_date")), end = date(r.field("end_date"));
        if (end.compareTo(start) < 0) throw new Fail(400, "تاريخ بداية العرض يجب ان يكون قبل تاريخ انتهاء العرض");
        Double status = number(r.field("status"), Req.BAD);
        Req.FilePart img = r.file("offer_image");
        o.shopId = s.id; o.name = name; o.productId = p.id; o.priceId = priceId; o.discount = discount;
        o.startDate = start; o.endDate = end; o.status = status == null ? 1 : status.intValue();
        if (img != null) o.image = saveImage(img);
        if (o.id == 0) { o.id = next("offer", offers); offers.put(o.id, o); }
    }

    static String date(String s) {
        if (s != null) for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat in = new SimpleDateFormat(f, Locale.ENGLISH);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(in.parse(s.trim()));
            } catch (ParseException ignored) { }
        }
        throw new Fail(400, "تاريخ العرض غير صالح");
    }

    JsonArray offersJson(Shop s) {
        JsonArray arr = new JsonArray();
        for (Offer o : offers.values())
            if (o.shopId == s.id)
                arr.add(obj("shop_offer_id", o.id, "offer_name", o.name, "discount", o.discount, "start_date", o.startDate,
                        "end_date", o.endDate, "price_id", o.priceId, "product_id", o.productId,
                        "profile_path", o.image == null ? "" : o.image));
        return arr;
    }

    // ---- orders ----

    static int statusIndex(String status) {
        for (int i = 0; i < STATUSES.length; i++) if (STATUSES[i].equals(status)) return i;
        throw new Fail(400, "حالة الطلب غير صالحة");
    }

    Order order(Shop s, int id) {
        Order o = orders.get(id);
        if (o == null || o.shopId != s.id) throw new Fail(400, "الطلب غير موجود");
        return o;
    }

    /** The OrderModel of an order: its stored details with every amount worked out from its products. */
    JsonObject orderJson(Req r, Order o) {
        JsonObject d = o.details;
        JsonArray prods = new JsonArray();
        double before = 0, discount = 0;
        JsonElement pe = d.get("products");
        if (pe != null && pe.isJsonArray()) for (JsonElement e : pe.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            double price = numOr(p, "product_price", 0), count = numOr(p, "count", 1), rate = numOr(p, "product_discount_rate", 0), adds = 0;
            JsonArray addition = new JsonArray();
            JsonElement ae = p.get("addition");
            if (ae != null && ae.isJsonArray()) for (JsonElement a : ae.getAsJsonArray()) {
                JsonObject ao = a.getAsJsonObject();
                adds += numOr(ao, "product_addition_price", 0);
                addition.add(obj("product_addition_id", intOr(ao, "product_addition_id", 0), "product_addition_name",
                        str(ao, "product_addition_name"), "product_addition_price", numOr(ao, "product_addition_price", 0)));
            }
            double items = round((price + adds) * count), off = round(items * rate / 100);
            before += items;
            discount += off;
            JsonObject cat = find(categories, "cat_id", intOr(p, "cat_id", 0));
            prods.add(obj("product_id", intOr(p, "product_id", 0), "cat_id", intOr(p, "cat_id", 0),
                    "cat_name", cat == null ? "" : str(cat, "cat_name"), "product_name", orEmpty(str(p, "product_name")),
                    "product_size", orEmpty(str(p, "product_size")), "product_price", price, "count", count,
                    "product_price_total_additions", round(adds * count), "product_items_price", items,
                    "product_discount_rate", rate, "product_total_discount", off,
                    "product_price_after_discount", round(items - off), "addition", addition));
        }
        double after = round(before - discount), delivery = numOr(d, "price_delivery", 0);
        int i = statusIndex(o.status);
        return obj("order_id", o.id, "order_status", obj("name", o.status, "title", STATUS_TITLES[i]),
                "order_date", orEmpty(str(d, "order_date")), "created_at", orEmpty(str(d, "created_at")),
                "total_price", round(after + delivery), "price_before_discount", round(before),
                "price_after_discount", after, "discount", round(discount), "price_delivery", delivery,
                "service_charges", numOr(d, "service_charges", 0), "sales_tax", numOr(d, "sales_tax", 0),
                "user_name", orEmpty(str(d, "user_name")), "user_mobile", orEmpty(str(d, "user_mobile")),
                "user_address", orEmpty(str(d, "user_address")), "user_comment", orEmpty(str(d, "user_comment")),
                "image", abs(r, str(d, "image")), "driver_name", orEmpty(str(d, "driver_name")),
                "driver_phone", orEmpty(str(d, "driver_phone")), "order_payment_method", orEmpty(str(d, "order_payment_method")),
                "order_payment_status", str(d, "order_payment_status") == null ? "unpaid" : str(d, "order_payment_status"),
                "products", prods);
    }

    // ---- small helpers ----

    /** A full URL on this server for a relative path (what the app loads as-is), null for none. */
    String abs(Req r, String rel) {
        if (rel == null || rel.isEmpty()) return null;
        if (rel.startsWith("http://") || rel.startsWith("https://")) return rel;
        return "http://" + (r.host != null ? r.host : "127.0.0.1:" + port) + "/" + rel;
    }

    static JsonObject find(JsonArray arr, String key, int id) {
        if (arr != null) for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == id) return o;
        }
        return null;
    }

    /** Scalars of a JSON object as text, lists as JsonArray; nulls and nested objects left out. */
    static Map<String, Object> flat(JsonObject o) {
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
            else if (e.getValue().isJsonArray()) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** Ids from a JSON list or from a "[2,5]" / "2,5" text part, each one checked against ref; null if absent. */
    static List<Integer> ids(Object v, JsonArray ref, String key, String error) {
        if (v == null || v instanceof String && ((String) v).trim().isEmpty()) return null;
        List<String> items = new ArrayList<>();
        if (v instanceof JsonArray) for (JsonElement e : (JsonArray) v) {
            if (!e.isJsonPrimitive()) throw new Fail(400, error);
            items.add(e.getAsString());
        } else if (v instanceof String) {
            for (String x : ((String) v).replace("[", "").replace("]", "").split(",")) if (!x.trim().isEmpty()) items.add(x);
        } else throw new Fail(400, error);
        List<Integer> list = new ArrayList<>();
        for (String x : items) {
            int id = Req.toInt(x.replace("\"", ""));
            if (find(ref, key, id) == null) throw new Fail(400, error);
            if (!list.contains(id)) list.add(id);
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String orEmpty(String s) { return s == null ? "" : s; }

    /** Trimmed text, or null when absent, blank or the word null (String.valueOf of a null). */
    static String text(Object v) {
        if (!(v instanceof String)) return null;
        String s = ((String) v).trim();
        return s.isEmpty() || s.equals("null") ? null : s;
    }

    static Double number(Object v, String error) {
        String s = text(v);
        if (s == null) return null;
        double d;
        try { d = Double.parseDouble(s); } catch (NumberFormatException e) { throw new Fail(400, error); }
        if (Double.isNaN(d) || Double.isInfinite(d)) throw new Fail(400, error);
        return d;
    }

    static Double num(JsonObject o, String key) { return number(str(o, key), Req.BAD); }

    static double numOr(JsonObject o, String key, double dflt) { Double d = num(o, key); return d == null ? dflt : d; }

    static Integer intOf(JsonObject o, String key) { String s = text(str(o, key)); return s == null ? null : Req.toInt(s); }

    static int intOr(JsonObject o, String key, int dflt) { Integer i = intOf(o, key); return i == null ? dflt : i; }

    static double round(double d) { return Math.round(d * 100) / 100.0; }
}
