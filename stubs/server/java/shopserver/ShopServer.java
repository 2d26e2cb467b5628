/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end. One small working replacement, written from the app's requests and the beans that
 * parse the answers (spec: shared/spec/endpoints.md): in-memory state per customer, seed data from
 * stubs/server/data, the JDK's HTTP server and gson only.
 *
 * One process and one state serve every host name, on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS,
 * key from the PKCS12 keystore named by the system property shopserver.keystore, password
 * "changeit"). stubs/hosts maps the host names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts).
 * There is no SMS: SendVerifyCode prints the code and keeps it for lastSmsCode.
 *
 * Tests: ShopServer.start() once per JVM, reset() before each test, the hooks below to act as the
 * shop would. Standalone: java -cp <gson>:<classes> shopserver.ShopServer
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import shopserver.Call.ApiError;
import shopserver.Model.Customer;
import shopserver.Model.Join;
import shopserver.Model.Order;

public final class ShopServer {

    /** One endpoint: gives the payload of the answer (or the HTML of a page). */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    static final class Route {
        String rootKey;
        boolean page;
        Handler handler;
    }

    /** Endpoints by method and path; paths are matched case-insensitively. */
    static final class Router {
        private final Map<String, Route> routes = new HashMap<>();

        /** A JSON endpoint answered as {rootKey: payload, customerId, ...}; method "*" = any. */
        void add(String method, String path, String rootKey, Handler h) {
            Route r = new Route();
            r.rootKey = rootKey;
            r.handler = h;
            routes.put(method + " " + path.toLowerCase(Locale.ROOT), r);
        }

        /** A WebView page: the handler gives HTML. */
        void page(String path, Handler h) {
            Route r = new Route();
            r.page = true;
            r.handler = h;
            routes.put("* " + path.toLowerCase(Locale.ROOT), r);
        }

        Route find(String method, String lowerPath) {
            Route r = routes.get(method + " " + lowerPath);
            return r != null ? r : routes.get("* " + lowerPath);
        }
    }

    private static ShopServer running;

    private final Object lock = new Object();
    private final Router router = new Router();
    private final File dataDir;
    private Store store;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    private ShopServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        store = new Store(dataDir);
        AccountApi.register(router);
        ShopApi.register(router);
        OrderApi.register(router);
        GuApi.register(router);
        MoneyApi.register(router);
        Crypto.register(router);
        Pages.register(router);
    }

    // ------------------------------------------------------------------ test API

    /**
     * Starts the stand-in once per JVM and returns the running instance (later calls return the
     * same one). Seed data: system property shopserver.data (default stubs/server/data); HTTPS key:
     * shopserver.keystore (default target/stubs-tls/server.p12, password changeit, alias shop).
     */
    public static synchronized ShopServer start() {
        if (running != null) {
            return running;
        }
        try {
            ShopServer s = new ShopServer(new File(System.getProperty("shopserver.data", "stubs/server/data")));
            s.listen();
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("shop server stand-in could not start: " + e, e);
        }
    }

    /** Stops listening; start() then starts a new instance. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.https.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Back to the fresh seed state: customers, orders, carts, sessions, codes, everything. */
    public void reset() {
        try {
            Store fresh = new Store(dataDir);
            synchronized (lock) {
                store = fresh;
                Crypto.lastAesKey = null;
                Crypto.lastAesIv = null;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last verification code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return store.lastSms.get(phone);
        }
    }

    /**
     * A session logged in as the customer with this phone, as LoginOrRegister leaves it:
     * {sessionId, token, customerId}.
     */
    public String[] login(String phone) {
        synchronized (lock) {
            Customer c = store.byPhone(phone);
            Model.Session s = store.session(null);
            s.customerId = c.id;
            return new String[]{s.id, store.token(c), String.valueOf(c.id)};
        }
    }

    /** The id of the customer with this phone, or 0. */
    public int customerId(String phone) {
        synchronized (lock) {
            Customer c = store.byPhone(phone);
            return c == null ? 0 : c.id;
        }
    }

    /** The customer's data as GetCustomerInfo answers it (JSON text). */
    public String customerInfo(int customerId) {
        synchronized (lock) {
            return Call.GSON.toJson(store.customerJson(customer(customerId)));
        }
    }

    /** Is this (plain) the customer's pay password? The server keeps its MD5. */
    public boolean isPayPassword(int customerId, String plain) {
        synchronized (lock) {
            return Crypto.md5(plain).equalsIgnoreCase(String.valueOf(customer(customerId).payPwdMd5));
        }
    }

    /** Is this (plain) the customer's answer to that security question? The server keeps its MD5. */
    public boolean isSecurityAnswer(int customerId, String question, String plain) {
        synchronized (lock) {
            Customer c = customer(customerId);
            int k = c.hasAnswers() ? c.questions.indexOf(question) : -1;
            return k >= 0 && Crypto.md5(plain).equalsIgnoreCase(c.answers.get(k));
        }
    }

    /** Credits the customer's cashable balance (a ledger row "充值"). */
    public void addBalance(int customerId, double amount) {
        synchronized (lock) {
            Customer c = customer(customerId);
            c.cashableAmt = Store.r2(c.cashableAmt + amount);
            store.addLedger(c, true, "Recharge", "充值", amount, 0);
        }
    }

    /** The customer's pay password, as SetWithdrawPwd stores it (its MD5). */
    public void setPayPassword(int customerId, String plain) {
        synchronized (lock) {
            customer(customerId).payPwdMd5 = Crypto.md5(plain);
        }
    }

    /** Credits the customer's GuGu coins (NotCashableAmt). */
    public void addCoins(int customerId, double amount) {
        synchronized (lock) {
            Customer c = customer(customerId);
            c.notCashableAmt = Store.r2(c.notCashableAmt + amount);
            store.addLedger(c, false, "Gift", "赠送咕咕币", amount, 0);
        }
    }

    /**
     * A new customer registered through the inviter's QR page: the inviter becomes its level-1
     * upline (the inviter's uplines its levels 2 and 3) and the nearest agent its proxy.
     * Returns the new customer's id.
     */
    public int addReferral(int inviterId, String phone, String nickName) {
        synchronized (lock) {
            Customer inviter = customer(inviterId);
            if (store.byPhone(phone) != null) {
                throw new IllegalArgumentException("phone already registered: " + phone);
            }
            Customer c = store.newCustomer(phone, nickName);
            c.guide1 = inviter.id;
            c.guide2 = inviter.guide1;
            c.guide3 = inviter.guide2;
            c.proxyCustomerId = Model.NOT_DAI.equals(inviter.daiType) ? inviter.proxyCustomerId : inviter.id;
            return c.id;
        }
    }

    /** A new cart line of the SKU, the newest, as the app's add to cart leaves it. */
    public void addToCart(int customerId, int skuId, int qty) {
        synchronized (lock) {
            Model.CartLine l = new Model.CartLine();
            l.skuId = skuId;
            l.qty = qty;
            l.seq = store.nextSeq();
            customer(customerId).cart.add(l);
        }
    }

    /** The customer's cart lines as "skuId x qty", e.g. "101x2,804x3". */
    public String cart(int customerId) {
        synchronized (lock) {
            StringBuilder sb = new StringBuilder();
            for (Model.CartLine l : customer(customerId).cart) {
                sb.append(sb.length() == 0 ? "" : ",").append(l.skuId).append('x').append(l.qty);
            }
            return sb.toString();
        }
    }

    /** The id of the customer's newest order, or 0. */
    public int lastOrderId(int customerId) {
        synchronized (lock) {
            int id = 0;
            for (Order o : store.orders) {
                if (o.customerId == customerId) {
                    id = o.id;
                }
            }
            return id;
        }
    }

    /** The order's Status and ExtStatus, e.g. "Checked/待返现". */
    public String orderState(int orderId) {
        synchronized (lock) {
            Order o = order(orderId);
            return o.status + "/" + o.extStatus;
        }
    }

    /** The warehouse ships a paid order (Status OutStock, an express number). */
    public void shipOrder(int orderId) {
        synchronized (lock) {
            store.ship(order(orderId), "SF" + (1000000000L + orderId));
        }
    }

    /** The final cashback of a received order (返现成功, credited to the balance). */
    public void settleOrder(int orderId) {
        synchronized (lock) {
            store.settle(order(orderId));
        }
    }

    /**
     * The WeChat or Alipay notification for a payment the app started (a shop order's SONO or an
     * entry-fee order's NO): the order is paid, or the membership upgraded.
     */
    public void confirmPayment(String orderNo) {
        synchronized (lock) {
            Model.PayIntent intent = store.payIntents.get(orderNo);
            if (intent == null || intent.paid) {
                throw new IllegalArgumentException("no pending payment for " + orderNo);
            }
            OrderApi.completePayment(store, intent);
        }
    }

    /** The id of the customer's newest exchange parcel, or 0. */
    public int lastJoinId(int customerId) {
        synchronized (lock) {
            int id = 0;
            for (Join j : store.joins) {
                if (j.customerId == customerId) {
                    id = j.id;
                }
            }
            return id;
        }
    }

    /** The warehouse received a parcel: it is complete and its coins are credited. */
    public void completeExchange(int joinId) {
        synchronized (lock) {
            for (Join j : store.joins) {
                if (j.id == joinId) {
                    GuApi.complete(store, j);
                    return;
                }
            }
            throw new IllegalArgumentException("no parcel " + joinId);
        }
    }

    /** The ids of the customer's chest items not sent yet (status Origin), newest first. */
    public List<Integer> chest(int customerId) {
        synchronized (lock) {
            List<Integer> ids = new ArrayList<>();
            for (Model.GuResult g : store.results) {
                if (g.customerId == customerId && Model.GZ_ORIGIN.equals(g.status)) {
                    ids.add(0, g.id);
                }
            }
            return ids;
        }
    }

    /** The ids of the customer's exchange parcels, newest first (as JoinedActivity lists them). */
    public List<Integer> parcelIds(int customerId) {
        synchronized (lock) {
            List<Join> joins = new ArrayList<>();
            for (Join j : store.joins) {
                if (j.customerId == customerId) {
                    joins.add(j);
                }
            }
            joins.sort((a, b) -> Long.compare(b.addedAt, a.addedAt));
            List<Integer> ids = new ArrayList<>();
            for (Join j : joins) {
                ids.add(j.id);
            }
            return ids;
        }
    }

    /** A parcel's express number and chest item ids, e.g. "SF1234 [5, 7]"; null once it is gone. */
    public String parcel(int joinId) {
        synchronized (lock) {
            for (Join j : store.joins) {
                if (j.id == joinId) {
                    return j.expressNo + " " + j.resultIds;
                }
            }
            return null;
        }
    }

    /** The AES key and IV the app last sent through Validate.SetAESKeyIv, decrypted. */
    public String[] lastAesKeyIv() {
        return new String[]{Crypto.lastAesKey, Crypto.lastAesIv};
    }

    private Customer customer(int id) {
        Customer c = store.customers.get(id);
        if (c == null) {
            throw new IllegalArgumentException("no customer " + id);
        }
        return c;
    }

    private Order order(int id) {
        for (Order o : store.orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw new IllegalArgumentException("no order " + id);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[shopserver] listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ transport

    private void listen() throws Exception {
        SSLContext tls = sslContext();
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
        http.setExecutor(executor);
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("shopserver.keystore", "target/stubs-tls/server.p12"));
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) {
        Call c = null;
        try {
            c = new Call(ex);
            synchronized (lock) {
                c.store = store;
                if (c.host.startsWith("img.")) {
                    Pages.file(c);
                    return;
                }
                Route route = router.find(c.method, c.path);
                c.session = store.session(sessionId(c));
                if (route == null) {
                    c.sendError(404, 404, "没有这个接口：" + c.path);
                    return;
                }
                if (route.page) {
                    Pages.bindToken(c);
                }
                Object out;
                try {
                    out = route.handler.handle(c);
                } catch (ApiError e) {
                    if (route.page) {
                        String html = Pages.page("提示", "<p>" + Pages.esc(e.getMessage()) + "</p>");
                        c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    } else {
                        c.sendError(200, e.code, e.getMessage());
                    }
                    return;
                }
                if (route.page) {
                    c.send(200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                } else {
                    c.sendJson(route.rootKey, out);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                if (c != null) {
                    c.sendError(500, 500, String.valueOf(t));
                } else {
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                }
            } catch (IOException ignored) {
                ex.close();
            }
        }
    }

    /** The session id the request names: the sessionId header, cookie or query parameter. */
    private static String sessionId(Call c) {
        String id = c.header("sessionId");
        if (id == null || id.isEmpty()) {
            id = c.cookie("sessionId");
        }
        if (id == null || id.isEmpty()) {
            id = c.p("sessionId");
        }
        return id;
    }
}
