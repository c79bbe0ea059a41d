// Stand-in for the app's order server (api.example, orders.example, service.example,
// helpdesk.example), which can't be had here. A small in-memory HTTP server on 127.0.0.1: it keeps
// users, SMS codes, balances, orders, identity confirmations, free-credit times and used purchase
// tokens, and computes every answer from the request and that state, in the form the app's parsers
// read. The tests and the README's start command start it; ExampleHosts routes the app's URLs here.
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderServer {

    /** One server per class loader: each Robolectric sandbox has its own statics. */
    private static OrderServer instance;

    /**
     * Starts the server once per class loader and routes the app's https://*.example URLs to it;
     * later calls return the same server with its state.
     */
    public static synchronized OrderServer start() {
        if (instance == null) {
            OrderServer server = new OrderServer();
            server.listen();
            ExampleHosts.route(server.port);
            instance = server;
        }
        return instance;
    }

    // ---- state -------------------------------------------------------------------------------

    static final long FREE_CREDIT = 500;
    static final long FREE_CREDIT_EVERY = TimeUnit.HOURS.toMillis(12);
    static final String IN_PROGRESS = "در حال انجام";
    static final String COMPLETED = "تکمیل شده";

    static final class User {
        final String phone;
        String code;
        long balance;
        boolean identityConfirmed;
        long lastFreeCredit = -1;
        final List<Order> orders = new ArrayList<>();

        User(String phone, String code, long balance) {
            this.phone = phone;
            this.code = code;
            this.balance = balance;
        }
    }

    static final class Order {
        final Map<String, String> params;
        final Catalogue.Service service;
        final String link;
        final long count, units, price, startCount, createdAt, doneAt;

        Order(Map<String, String> params, Catalogue.Service service, String link, long count, long units,
              long price, long startCount, long createdAt, long doneAt) {
            this.params = params;
            this.service = service;
            this.link = link;
            this.count = count;
            this.units = units;
            this.price = price;
            this.startCount = startCount;
            this.createdAt = createdAt;
            this.doneAt = doneAt;
        }

        String status(long now) {
            return now >= doneAt ? COMPLETED : IN_PROGRESS;
        }
    }

    private final Catalogue catalogue = new Catalogue();
    /**
     * All accounts, balances and orders live only in these in-memory maps and are lost with the
     * class loader, whereas the real server keeps them between runs.
     */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final Set<String> usedTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int port;
    private final AtomicInteger open = new AtomicInteger();
    private final AtomicLong lastAnswer = new AtomicLong();

    private OrderServer() {
    }

    // ---- the members the tests call ------------------------------------------------------------

    /** The last SMS code issued to this phone by signup.php (the stand-in can't send SMS). */
    public synchronized String codeFor(String phone) {
        return issuedCodes.get(digits(phone));
    }

    /** A signed-in user with this code and balance; replaces any earlier user with this phone. */
    public synchronized void addUser(String phone, String code, long balance) {
        users.put(digits(phone), new User(digits(phone), digits(code), balance));
    }

    /** True when no request is being answered and the last answer is older than millis. */
    public boolean quiet(long millis) {
        return open.get() == 0 && System.currentTimeMillis() - lastAnswer.get() > millis;
    }

    public synchronized long balance(String phone) {
        User user = users.get(digits(phone));
        if (user == null) throw new IllegalArgumentException("no user " + phone);
        return user.balance;
    }

    public synchronized void setBalance(String phone, long balance) {
        User user = users.get(digits(phone));
        if (user == null) throw new IllegalArgumentException("no user " + phone);
        user.balance = balance;
    }

    public synchronized void confirmIdentity(String phone) {
        User user = users.get(digits(phone));
        if (user == null) throw new IllegalArgumentException("no user " + phone);
        user.identityConfirmed = true;
    }

    /** The user's recorded orders: the order request's params plus "price", "status", "date". */
    public synchronized List<Map<String, String>> orders(String phone) {
        List<Map<String, String>> list = new ArrayList<>();
        User user = users.get(digits(phone));
        if (user == null) return list;
        long now = System.currentTimeMillis();
        for (Order order : user.orders) {
            Map<String, String> map = new LinkedHashMap<>(order.params);
            map.put("price", Long.toString(order.price));
            map.put("status", order.status(now));
            map.put("date", date(order.createdAt));
            list.add(map);
        }
        return list;
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("order server stand-in can't listen on 127.0.0.1", e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "order-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        // The server's dispatcher thread takes its daemon flag from the thread that starts it:
        // start it from a daemon thread so it never keeps the JVM alive.
        Thread starter = new Thread(http::start, "order-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        port = http.getAddress().getPort();
        System.out.println("order server stand-in listening on 127.0.0.1:" + port);
    }

    /** An answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object json) {
            return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Reply reply;
            try {
                reply = answer(ex.getRequestURI().getPath(), params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=UTF-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            // Every answer is computed afresh: Volley must not answer from its cache.
            ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            ex.close();
            lastAnswer.set(System.currentTimeMillis());
            open.decrementAndGet();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Volley sends form bodies as {@code k=v&k2=v2&}, URL-encoded UTF-8. */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    synchronized Reply answer(String path, Map<String, String> p) {
        if (path.startsWith("/icons/") && path.endsWith(".png")) {
            Catalogue.Service service = catalogue.service(path.substring("/icons/".length(), path.length() - 4));
            if (service == null) return new Reply(404, "text/plain; charset=UTF-8", "no such icon".getBytes(StandardCharsets.UTF_8));
            return new Reply(200, "image/png", icon(service.platform));
        }
        if (path.startsWith("/new/login/index")) return helpdesk(p);
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "signup.php": return signup(p);
            case "confirmcode.php": return confirmCode(p);
            case "balance.php": return balance(p);
            case "services.php": return services();
            case "price.php": return price(p);
            case "addorder2.php": return addOrder(p);
            case "melli.php": return melli(p);
            case "orders.php": return orderList(p);
            case "orderinfo.php": return orderInfo(p);
            case "setfree.php": return setFree(p);
            case "us.php": return aboutAndFaq();
            case "buy_items.php": return buyItems();
            case "myketshop.php": return myketShop(p);
            default:
                return new Reply(404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- endpoints -------------------------------------------------------------------------------

    /**
     * signup.php (phone): an 11-digit phone gets a new 4-digit code; the answer contains "sent"
     * (what CallbackHandler kind 11 looks for). The code can't go out by SMS: it is logged and kept
     * for {@link #codeFor}.
     */
    private Reply signup(Map<String, String> p) {
        String phone = digits(p.get("phone"));
        if (!phone.matches("[0-9]{11}")) return Reply.text("invalid phone");
        String code = Integer.toString(1000 + random.nextInt(9000));
        issuedCodes.put(phone, code);
        System.out.println("order server stand-in: SMS code for " + phone + " is " + code);
        return Reply.text("code sent");
    }

    /**
     * confirmcode.php (phone, code). Answer for handlers.VerifyListener: the plain text
     * "confirmed" when the code is the one last issued to that phone (the user is then signed in
     * with it: created with a zero balance if new, and the code becomes the one balance.php and
     * the other endpoints check), else "wrong code".
     */
    private Reply confirmCode(Map<String, String> p) {
        String phone = digits(p.get("phone"));
        String code = digits(p.get("code"));
        String issued = issuedCodes.get(phone);
        if (issued == null || !issued.equals(code)) return Reply.text("wrong code");
        issuedCodes.remove(phone);
        User user = users.get(phone);
        if (user == null) {
            users.put(phone, new User(phone, code, 0));
        } else {
            user.code = code;
        }
        return Reply.text("confirmed");
    }

    /** balance.php (phone, code) on any host: the balance as plain digits, or "error". */
    private Reply balance(Map<String, String> p) {
        User user = signedIn(p);
        return Reply.text(user == null ? "error" : Long.toString(user.balance));
    }

    /**
     * services.php: {"instagram": [...], "telegram": [...], "youTube": [...], "rubika": [...]},
     * each entry with "type" ("title" for the platform's heading, else "service"), "name",
     * "icon", "order_category", "id", "info", "order_text".
     */
    private Reply services() {
        JSONObject all = new JSONObject();
        try {
            for (String platform : Catalogue.PLATFORMS) {
                JSONArray list = new JSONArray();
                for (Catalogue.Service s : catalogue.services.get(platform)) {
                    JSONObject entry = new JSONObject();
                    entry.put("type", s.title ? "title" : "service");
                    entry.put("name", s.name);
                    entry.put("icon", s.icon());
                    entry.put("order_category", s.category);
                    entry.put("id", s.id);
                    entry.put("info", s.info);
                    entry.put("order_text", s.orderText);
                    list.put(entry);
                }
                all.put(platform, list);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(all);
    }

    /**
     * price.php (id, count, and for view orders post_count and speed): the price as plain digits.
     * The count is read from its leading digits (the comment screen sends its label, "3  عدد");
     * an empty count is 0. An unknown service costs 0.
     */
    private Reply price(Map<String, String> p) {
        Catalogue.Service service = catalogue.service(p.get("id"));
        if (service == null || service.title) return Reply.text("0");
        long count = number(p.get("count"));
        if (count < 0) count = 0;
        if (!"view".equals(service.category)) return Reply.text(Long.toString(service.unitPrice * count));
        long posts = p.containsKey("post_count") ? Math.max(0, number(p.get("post_count"))) : 1;
        int percent = speedPercent(p.get("speed"));
        if (percent < 0) percent = 100;
        return Reply.text(Long.toString(viewPrice(service, count, posts, percent)));
    }

    private static long viewPrice(Catalogue.Service service, long count, long posts, int percent) {
        return service.unitPrice * count * posts * percent / 100;
    }

    /**
     * The speed a view order asks for: "normal", "slow", "fast" or the screen's labels "متوسط",
     * "کم", "زیاد". Slow costs 80%, fast 150% of normal; -1 for anything else.
     */
    static int speedPercent(String speed) {
        if (speed == null) return -1;
        switch (speed.trim()) {
            case "normal": case "متوسط": return 100;
            case "slow": case "کم": return 80;
            case "fast": case "زیاد": return 150;
            default: return -1;
        }
    }

    /** Units delivered per minute at a speed. */
    private static long rate(int percent) {
        return percent == 80 ? 50 : percent == 150 ? 200 : 100;
    }

    /**
     * addorder2.php (id, count, link, phone, code, and post_count/speed for view orders or
     * comments, a JSON array of {"comment": text}, for comment orders): {"status", "message"}.
     * "ok" records the order and takes its price from the balance. "fail" when: phone and code
     * don't match a signed-in user, the service is unknown, the link or count is bad, the user's
     * identity isn't confirmed yet (message contains "هویت تایید نشد"; asked before the first
     * order), or the balance is short (message contains "موجودی").
     */
    private Reply addOrder(Map<String, String> p) {
        User user = signedIn(p);
        if (user == null) return status("fail", "اطلاعات ورود شما معتبر نیست، لطفا دوباره وارد شوید.");
        Catalogue.Service service = catalogue.service(p.get("id"));
        if (service == null || service.title) return status("fail", "این سرویس پیدا نشد.");
        String link = p.get("link") == null ? "" : p.get("link").trim();
        if (link.length() < 3 || link.matches(".*\\s.*")) return status("fail", "لینک وارد شده اشتباه است.");

        long count;
        long units;
        long price;
        int percent = 100;
        if ("comment".equals(service.category)) {
            // The count of a comment order is the number of comments sent.
            int comments = countComments(p.get("comments"));
            if (comments <= 0) return status("fail", "لطفا کامنت های خود را وارد کنید.");
            count = comments;
            units = count;
            price = service.unitPrice * count;
        } else {
            count = number(p.get("count"));
            if (count <= 0) return status("fail", "تعداد وارد شده اشتباه است.");
            if ("view".equals(service.category)) {
                long posts = number(p.get("post_count"));
                if (posts <= 0) return status("fail", "تعداد پست ها اشتباه است.");
                percent = speedPercent(p.get("speed"));
                if (percent < 0) return status("fail", "سرعت انتخاب شده اشتباه است.");
                units = count * posts;
                price = viewPrice(service, count, posts, percent);
            } else {
                units = count;
                price = service.unitPrice * count;
            }
        }
        if (!user.identityConfirmed) {
            return status("fail", "هویت تایید نشد. لطفا پیش از اولین سفارش، کد ملی خود را برای تایید هویت وارد کنید.");
        }
        if (user.balance < price) {
            return status("fail", "موجودی حساب شما کافی نیست. مبلغ سفارش " + price + " تومان و موجودی شما " + user.balance + " تومان است.");
        }
        user.balance -= price;
        long now = System.currentTimeMillis();
        // The start count is what this server already delivered to the same link for the same service.
        long start = 0;
        for (User u : users.values()) {
            for (Order o : u.orders) {
                if (o.service == service && o.link.equals(link)) start += o.units;
            }
        }
        long minutes = Math.max(1, (units + rate(percent) - 1) / rate(percent));
        user.orders.add(new Order(new LinkedHashMap<>(p), service, link, count, units, price, start, now,
                now + TimeUnit.MINUTES.toMillis(minutes)));
        return status("ok", "سفارش شما ثبت شد و مبلغ " + price + " تومان از حساب شما کسر شد.");
    }

    private static int countComments(String comments) {
        if (comments == null || comments.isEmpty()) return 0;
        try {
            JSONArray array = new JSONArray(comments);
            int n = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || o.optString("comment", "").trim().isEmpty()) return 0;
                n++;
            }
            return n;
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * melli.php (code, phone): {"status": "ok", "message": ...} for a 10-digit national code whose
     * check digit is right, and the phone's identity is then confirmed; else "fail".
     */
    private Reply melli(Map<String, String> p) {
        String code = digits(p.get("code"));
        if (!validNationalCode(code)) return status("fail", "کد ملی وارد شده معتبر نیست.");
        User user = users.get(digits(p.get("phone")));
        if (user == null) return status("fail", "کاربری با این شماره پیدا نشد.");
        user.identityConfirmed = true;
        return status("ok", "هویت شما تایید شد.");
    }

    /** The national code's last digit checks the first nine (weights 10..2, mod 11). */
    static boolean validNationalCode(String code) {
        if (!code.matches("[0-9]{10}") || code.chars().distinct().count() == 1) return false;
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (code.charAt(i) - '0') * (10 - i);
        int r = sum % 11;
        int check = code.charAt(9) - '0';
        return r < 2 ? check == r : check == 11 - r;
    }

    /**
     * orders.php (phone). For callbacks.ListResponseListener kind 8 into app.orders.OrderItem: a JSON array,
     * newest first, of {"type": service name, "link", "status" ("در حال انجام" or "تکمیل شده"),
     * "date" (Tehran time, Persian calendar, "1403/05/12 14:30"), "count", "price", "start_count"}
     * with count, price and start_count as plain integer digits. An unknown phone gets [].
     */
    private Reply orderList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        User user = users.get(digits(p.get("phone")));
        if (user != null) {
            long now = System.currentTimeMillis();
            try {
                for (int i = user.orders.size() - 1; i >= 0; i--) {
                    Order o = user.orders.get(i);
                    JSONObject entry = new JSONObject();
                    entry.put("type", o.service.name);
                    entry.put("link", o.link);
                    entry.put("status", o.status(now));
                    entry.put("date", date(o.createdAt));
                    entry.put("count", Long.toString(o.count));
                    entry.put("price", Long.toString(o.price));
                    entry.put("start_count", Long.toString(o.startCount));
                    list.put(entry);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return Reply.json(list);
    }

    /** orderinfo.php (phone): {"all": n, "inprogress": n, "completed": n}. */
    private Reply orderInfo(Map<String, String> p) {
        User user = users.get(digits(p.get("phone")));
        int all = 0, done = 0;
        if (user != null) {
            long now = System.currentTimeMillis();
            for (Order o : user.orders) {
                all++;
                if (COMPLETED.equals(o.status(now))) done++;
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("all", all);
            info.put("inprogress", all - done);
            info.put("completed", done);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(info);
    }

    /**
     * setfree.php (phone, code): {"status": "ok", "amount": n} credits n at most once in 12 hours;
     * else {"status": "fail", "time": minutes left}. Phone and code that don't match a signed-in
     * user get {"status": "error", "message": ...}.
     */
    private Reply setFree(Map<String, String> p) {
        User user = signedIn(p);
        JSONObject reply = new JSONObject();
        try {
            if (user == null) {
                reply.put("status", "error");
                reply.put("message", "اطلاعات ورود شما معتبر نیست.");
                return Reply.json(reply);
            }
            long now = System.currentTimeMillis();
            if (user.lastFreeCredit >= 0 && now - user.lastFreeCredit < FREE_CREDIT_EVERY) {
                long left = user.lastFreeCredit + FREE_CREDIT_EVERY - now;
                reply.put("status", "fail");
                reply.put("time", (left + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1));
                return Reply.json(reply);
            }
            user.lastFreeCredit = now;
            user.balance += FREE_CREDIT;
            reply.put("status", "ok");
            reply.put("amount", FREE_CREDIT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(reply);
    }

    /** us.php, for routing.UserRequestListener: {"about": text, "faq": text}. */
    private Reply aboutAndFaq() {
        JSONObject texts = new JSONObject();
        try {
            texts.put("about", Catalogue.ABOUT);
            texts.put("faq", Catalogue.FAQ);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(texts);
    }

    /** buy_items.php: [{"item": label, "sku": store product id, "offer": text}]. */
    private Reply buyItems() {
        JSONArray list = new JSONArray();
        try {
            for (Catalogue.Pack pack : catalogue.packs.values()) {
                JSONObject entry = new JSONObject();
                entry.put("item", pack.item);
                entry.put("sku", pack.sku);
                entry.put("offer", pack.offer);
                list.put(entry);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(list);
    }

    /**
     * myketshop.php (token, pack, phone): a token seen before answers "token used."; a new token
     * for a known pack (its sku) and a known user credits the pack and answers "token is pended.";
     * anything else another text.
     */
    private Reply myketShop(Map<String, String> p) {
        String token = p.get("token") == null ? "" : p.get("token").trim();
        if (token.isEmpty()) return Reply.text("token missing.");
        if (usedTokens.contains(token)) return Reply.text("token used.");
        Catalogue.Pack pack = catalogue.packs.get(p.get("pack"));
        if (pack == null) return Reply.text("unknown pack.");
        User user = users.get(digits(p.get("phone")));
        if (user == null) return Reply.text("unknown user.");
        usedTokens.add(token);
        user.balance += pack.credit;
        return Reply.text("token is pended.");
    }

    /**
     * The helpdesk login page the support screen opens
     * (/new/login/index?User_ID=code&UserName=phone&App=..&Version=..): signed in when the code
     * matches the phone's user, else a login form.
     */
    private Reply helpdesk(Map<String, String> p) {
        String phone = digits(p.get("UserName"));
        User user = users.get(phone);
        boolean signedIn = user != null && user.code.equals(digits(p.get("User_ID")));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html dir=\"rtl\" lang=\"fa\"><head><meta charset=\"utf-8\">"
                + "<title>پشتیبانی</title></head><body><h1>پشتیبانی</h1>");
        if (signedIn) {
            html.append("<p>کاربر ").append(escape(phone)).append(" خوش آمدید.</p>")
                    .append("<p>تعداد سفارش های شما: ").append(user.orders.size())
                    .append("، موجودی: ").append(user.balance).append(" تومان</p>")
                    .append("<p>برای پیام به پشتیبانی از دکمه پشتیبانی در بخش حساب کاربری استفاده کنید.</p>");
        } else {
            html.append("<p>برای ورود به پشتیبانی شماره و کد خود را وارد کنید.</p>")
                    .append("<form method=\"get\" action=\"/new/login/index\">")
                    .append("<input name=\"UserName\" placeholder=\"شماره موبایل\" value=\"").append(escape(phone)).append("\">")
                    .append("<input name=\"User_ID\" placeholder=\"کد\"><button type=\"submit\">ورود</button></form>");
        }
        html.append("<p>نسخه اپ: ").append(escape(p.getOrDefault("Version", ""))).append("</p></body></html>");
        return Reply.html(html.toString());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private User signedIn(Map<String, String> p) {
        User user = users.get(digits(p.get("phone")));
        if (user == null || user.code == null || !user.code.equals(digits(p.get("code")))) return null;
        return user;
    }

    private static Reply status(String status, String message) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", status);
            reply.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.json(reply);
    }

    /** Trims and turns Persian and Arabic-Indic digits into ASCII ones; null becomes "". */
    static String digits(String s) {
        if (s == null) return "";
        StringBuilder out = new StringBuilder();
        for (char c : s.trim().toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') out.append((char) ('0' + (c - '\u06F0')));
            else if (c >= '\u0660' && c <= '\u0669') out.append((char) ('0' + (c - '\u0660')));
            else out.append(c);
        }
        return out.toString();
    }

    /** The number at the start of a field ("250", "3  عدد"); 0 when empty, -1 when not a number. */
    static long number(String s) {
        String d = digits(s).replace(",", "");
        if (d.isEmpty()) return 0;
        int end = 0;
        while (end < d.length() && d.charAt(end) >= '0' && d.charAt(end) <= '9') end++;
        if (end == 0 || end > 12) return -1;
        return Long.parseLong(d.substring(0, end));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Tehran time in the Persian (Jalali) calendar: "1403/05/12 14:30". */
    static String date(long millis) {
        ZonedDateTime t = java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.of("Asia/Tehran"));
        int[] j = jalali(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
        return String.format(java.util.Locale.US, "%04d/%02d/%02d %02d:%02d", j[0], j[1], j[2], t.getHour(), t.getMinute());
    }

    static int[] jalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[] {(int) jy, jm, jd};
    }

    /** A 16x16 PNG in the platform's colour, made here, for the services' icons. */
    static byte[] icon(String platform) {
        int rgb;
        switch (platform) {
            case "instagram": rgb = 0xC13584; break;
            case "telegram": rgb = 0x229ED9; break;
            case "youTube": rgb = 0xFF0000; break;
            default: rgb = 0x7B2CBF; break;
        }
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
