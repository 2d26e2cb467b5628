/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * The one in-memory state every host shares: loaded fresh from the seed files in
 * stubs/server/data, plus the rules several endpoint groups share (customers, sessions, SMS codes,
 * orders moving through their states, ledgers, commissions, membership upgrades, paging).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import shopserver.Call.ApiError;
import shopserver.Model.*;

final class Store {
    static final String IMG = "http://img.shop.example";
    static final double PAY1_FEE = 138, PAY2_FEE = 623;
    static final double CASHBACK_RATE = 0.05;
    static final double FREE_SHIP_FROM = 99, SHIP_PRICE = 10;
    static final double[] ORDER_COMMISSION = {0.05, 0.03, 0.01};
    static final double[] FEE_COMMISSION = {0.20, 0.10, 0.05};
    static final long DAY = 24L * 3600 * 1000;

    final SecureRandom random = new SecureRandom();

    // catalogue
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final List<Category> rootCategories = new ArrayList<>();
    final Map<Integer, Attribute> attributes = new LinkedHashMap<>();
    final Map<Integer, Vendor> vendors = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Sku> skus = new HashMap<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    JsonObject home;

    // customers and what they do
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final Map<String, PayIntent> payIntents = new HashMap<>();
    final Map<String, EntryFeeOrder> entryFeeOrders = new LinkedHashMap<>();
    final List<LedgerRow> ledger = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Suggestion> suggestions = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    // valuation
    final Map<Integer, GzStyle> styles = new LinkedHashMap<>();
    final Map<Integer, GzStyle> packageStyles = new LinkedHashMap<>();
    final Map<Integer, WearDegree> wearDegrees = new LinkedHashMap<>();
    final Map<Integer, PriceRange> priceRanges = new LinkedHashMap<>();
    final Map<Integer, Brand> brands = new LinkedHashMap<>();
    byte[] brandFile;
    final Map<Integer, Activity> activities = new LinkedHashMap<>();
    final List<GuResult> results = new ArrayList<>();
    final List<Join> joins = new ArrayList<>();

    // sessions and SMS
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();

    private int nextId = 5000;
    private long seq;

    int newId() {
        return ++nextId;
    }

    long nextSeq() {
        return ++seq;
    }

    // ------------------------------------------------------------------ seed

    Store(File dataDir) throws IOException {
        loadCatalogue(read(dataDir, "catalogue.json"));
        home = read(dataDir, "home.json");
        loadGz(read(dataDir, "gz.json"), new File(dataDir, "program/GzBrandJson.js"));
        loadCustomers(read(dataDir, "customers.json"));
    }

    private static JsonObject read(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static <T> List<T> list(JsonObject o, String key, Class<T> type) {
        JsonElement e = o.get(key);
        if (e == null) {
            return new ArrayList<>();
        }
        return Call.GSON.fromJson(e, TypeToken.getParameterized(List.class, type).getType());
    }

    private void loadCatalogue(JsonObject o) {
        for (Vendor v : list(o, "vendors", Vendor.class)) {
            vendors.put(v.id, v);
        }
        for (Attribute a : list(o, "attributes", Attribute.class)) {
            attributes.put(a.id, a);
        }
        for (Category c : list(o, "categories", Category.class)) {
            c.next = new ArrayList<>();
            categories.put(c.id, c);
        }
        for (Category c : categories.values()) {
            Category parent = categories.get(c.parentId);
            if (parent == null) {
                rootCategories.add(c);
            } else {
                parent.next.add(c);
            }
        }
        for (Product p : list(o, "products", Product.class)) {
            for (Sku s : p.skus) {
                s.product = p;
                skus.put(s.id, s);
            }
            for (Remark r : p.remarks) {
                r.addTime = time(System.currentTimeMillis() - r.daysAgo * DAY - 3600_000L);
            }
            products.put(p.id, p);
        }
        JsonObject hot = o.getAsJsonObject("hotKeywords");
        for (Map.Entry<String, JsonElement> e : hot.entrySet()) {
            searchCounts.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    private void loadGz(JsonObject o, File brandFileJs) throws IOException {
        for (GzStyle s : list(o, "styles", GzStyle.class)) {
            styles.put(s.id, s);
        }
        for (GzStyle s : list(o, "packageStyles", GzStyle.class)) {
            packageStyles.put(s.id, s);
        }
        for (WearDegree w : list(o, "wearDegrees", WearDegree.class)) {
            wearDegrees.put(w.id, w);
        }
        for (PriceRange r : list(o, "priceRanges", PriceRange.class)) {
            priceRanges.put(r.id, r);
        }
        for (Activity a : list(o, "activities", Activity.class)) {
            activities.put(a.id, a);
        }
        brandFile = Files.readAllBytes(brandFileJs.toPath());
        JsonObject b = new JsonParser().parse(new String(brandFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Brand brand : list(b, "list", Brand.class)) {
            brands.put(brand.i, brand);
        }
        for (Brand top : list(b, "toplist", Brand.class)) {
            Brand brand = brands.get(top.i);
            if (brand == null) {
                brands.put(top.i, top);
                brand = top;
            }
            brand.top = true;
        }
    }

    private void loadCustomers(JsonObject o) {
        for (Customer c : list(o, "customers", Customer.class)) {
            c.regTime = time(System.currentTimeMillis() - c.daysAgo * DAY - 7200_000L);
            if (c.payPassword != null) {
                c.payPwdMd5 = Crypto.md5(c.payPassword);
                c.payPassword = null;
            }
            if (c.answers != null) {
                List<String> hashed = new ArrayList<>();
                for (String a : c.answers) {
                    hashed.add(Crypto.md5(a));
                }
                c.answers = hashed;
            }
            for (Address a : c.addresses) {
                a.id = newId();
            }
            for (CartLine l : c.cart) {
                l.seq = nextSeq();
            }
            for (Message m : c.messages) {
                m.addTime = c.regTime;
            }
            customers.put(c.id, c);
        }
        for (JsonElement e : o.getAsJsonArray("ledger")) {
            JsonObject r = e.getAsJsonObject();
            addLedger(customers.get(r.get("customerId").getAsInt()), r.get("cashable").getAsBoolean(),
                    r.get("type").getAsString(), r.get("note").getAsString(), r.get("amount").getAsDouble(),
                    r.has("source") ? r.get("source").getAsInt() : 0,
                    System.currentTimeMillis() - r.get("daysAgo").getAsInt() * DAY);
        }
        for (JsonElement e : o.getAsJsonArray("orders")) {
            seedOrder(e.getAsJsonObject());
        }
        for (JsonElement e : o.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            Customer c = customers.get(r.get("customerId").getAsInt());
            int wear = r.get("wearId").getAsInt();
            GuResult g = r.has("styleIds")
                    ? valuePackage(c, ints(r.getAsJsonArray("styleIds")), r.get("count").getAsInt(), wear)
                    : valueSingle(c, r.get("styleId").getAsInt(), r.get("brandId").getAsInt(),
                    r.get("rangeId").getAsInt(), wear);
            g.addTime = time(System.currentTimeMillis() - r.get("daysAgo").getAsInt() * DAY);
            if (r.has("join")) {
                int joinIndex = r.get("join").getAsInt();
                JsonObject js = o.getAsJsonArray("joins").get(joinIndex).getAsJsonObject();
                Join j = joinFor(c, js);
                j.resultIds.add(g.id);
                g.status = j.complete ? Model.GZ_DONE : Model.GZ_JOINED;
            }
        }
    }

    private final Map<JsonObject, Join> seededJoins = new HashMap<>();

    private Join joinFor(Customer c, JsonObject js) {
        Join j = seededJoins.get(js);
        if (j == null) {
            j = new Join();
            j.id = newId();
            j.customerId = c.id;
            j.activityId = 1;
            j.addedAt = System.currentTimeMillis() - js.get("daysAgo").getAsInt() * DAY;
            j.addTime = time(j.addedAt);
            if (js.has("expressNo")) {
                j.expressNo = js.get("expressNo").getAsString();
                j.expressName = expressName(j.expressNo);
            }
            j.complete = js.has("complete") && js.get("complete").getAsBoolean();
            joins.add(j);
            seededJoins.put(js, j);
        }
        return j;
    }

    private void seedOrder(JsonObject o) {
        Customer c = customers.get(o.get("customerId").getAsInt());
        List<int[]> lines = new ArrayList<>();
        for (JsonElement l : o.getAsJsonArray("items")) {
            lines.add(new int[]{l.getAsJsonArray().get(0).getAsInt(), l.getAsJsonArray().get(1).getAsInt()});
        }
        Order order = saveOrder(c, priceOrder(c, lines));
        order.createTime = time(System.currentTimeMillis() - o.get("daysAgo").getAsInt() * DAY);
        String state = o.get("state").getAsString();
        if (state.equals("cancelled")) {
            cancelOrder(order);
            return;
        }
        if (state.equals("unpaid")) {
            return;
        }
        markPaid(order, "Weixin");
        if (state.equals("paid")) {
            return;
        }
        ship(order, o.has("expressNo") ? o.get("expressNo").getAsString() : "SF" + (1000000000L + order.id));
        if (state.equals("shipped")) {
            return;
        }
        receive(order);
        if (state.equals("settled")) {
            order.canRemark = false;
            settle(order);
        }
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> r = new ArrayList<>();
        for (JsonElement e : a) {
            r.add(e.getAsInt());
        }
        return r;
    }

    // ------------------------------------------------------------------ common helpers

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** An absolute image URL for a stored relative path. */
    static String img(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return IMG + path;
    }

    /** One page of rows in the list shape of endpoints.md §2.2; pageIndex is 0-based. */
    static <T> Map<String, Object> page(List<T> rows, Call c, int defaultSize, Function<T, Object> toJson) {
        int size = c.i("pageSize", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int index = Math.max(0, c.i("pageIndex", 0));
        int total = rows.size();
        int from = (int) Math.min(total, (long) index * size);
        int to = Math.min(total, from + size);
        List<Object> data = new ArrayList<>();
        for (T row : rows.subList(from, to)) {
            data.add(toJson.apply(row));
        }
        return Model.map("CurrentPageIndex", index, "PageSize", size, "TotalItemCount", total,
                "TotalPageCount", (total + size - 1) / size, "StartRecord", to > from ? from + 1 : 0,
                "EndRecord", to, "Options", Model.map("ShowViewAll", false), "Data", data);
    }

    // ------------------------------------------------------------------ sessions, SMS, customers

    /** The session named by the request, or a new anonymous one. */
    Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Session();
            s.id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(s.id, s);
        }
        return s;
    }

    String sendSms(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        SmsCode s = new SmsCode();
        s.code = code;
        s.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000;
        smsCodes.put(phone, s);
        lastSms.put(phone, code);
        System.out.println("[shopserver] SMS to " + phone + ": verification code " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone. */
    void useSms(String phone, String code) {
        SmsCode s = smsCodes.get(phone);
        if (s == null || s.expiresAt < System.currentTimeMillis() || code == null || !s.code.equals(code.trim())) {
            throw new ApiError(2, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    Customer byPhone(String phone) {
        for (Customer c : customers.values()) {
            if (phone.equals(c.cellPhone)) {
                return c;
            }
        }
        return null;
    }

    Customer newCustomer(String phone, String nickName) {
        Customer c = new Customer();
        c.id = newId();
        c.cellPhone = phone == null ? "" : phone;
        c.nickName = nickName;
        c.regTime = now();
        Message m = new Message();
        m.title = "欢迎加入";
        m.text = "欢迎您注册成为会员，旧衣估值可换取咕咕币。";
        m.addTime = c.regTime;
        c.messages.add(m);
        customers.put(c.id, c);
        return c;
    }

    /** Gives the customer a token unless it has one: tokens stay the same until logout. */
    String token(Customer c) {
        if (c.token == null) {
            c.token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        }
        return c.token;
    }

    Customer byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Customer c : customers.values()) {
            if (token.equals(c.token)) {
                return c;
            }
        }
        return null;
    }

    static String entryDesc(String type) {
        return Model.PAY_1.equals(type) ? "环保天使" : Model.PAY_2.equals(type) ? "环保大使" : "普通会员";
    }

    static String daiDesc(String type) {
        switch (type) {
            case "ProvinceDai":
                return "省代";
            case "CityDai":
                return "市代";
            case "DistrictDai":
                return "区代";
            case "CountryDai":
                return "县代";
            default:
                return "非代理";
        }
    }

    /** What is still due for a membership tier. */
    static double feeDue(Customer c, String type) {
        if (Model.PAY_1.equals(type)) {
            return Model.NOT_PAY.equals(c.entryFeeType) ? PAY1_FEE : 0;
        }
        return Model.PAY_2.equals(c.entryFeeType) ? 0 : Math.max(0, PAY2_FEE - c.payedFee);
    }

    /** What can be withdrawn now: all of the balance for Pay_2, else up to the remaining quota. */
    static double withdrawable(Customer c) {
        if (Model.PAY_2.equals(c.entryFeeType)) {
            return r2(c.cashableAmt);
        }
        return r2(Math.max(0, Math.min(c.cashableAmt, c.guideHasWithdrawLevel)));
    }

    int unreadMessages(Customer c) {
        int n = 0;
        for (Message m : c.messages) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    List<Customer> team(Customer me, int level) {
        List<Customer> r = new ArrayList<>();
        for (Customer c : customers.values()) {
            int upline = level == 1 ? c.guide1 : level == 2 ? c.guide2 : level == 3 ? c.guide3 : -1;
            if (upline == me.id) {
                r.add(c);
            }
        }
        return r;
    }

    /** The customer object of GetCustomerInfo (and TokenLogining's CrmCustomerInfo). */
    Map<String, Object> customerJson(Customer c) {
        Customer g1 = customers.get(c.guide1);
        int payedTeam = 0;
        for (Customer t : team(c, 1)) {
            if (t.isGuide()) {
                payedTeam++;
            }
        }
        String entry = entryDesc(c.entryFeeType);
        return Model.map("ID", c.id, "CustomerName", c.cellPhone.isEmpty() ? "wx" + c.id : c.cellPhone,
                "NickName", c.nickName, "HeadPic", c.headPic, "Sex", c.sex, "RegTime", c.regTime,
                "CellPhone", c.cellPhone, "CellPhoneHasVerified", !c.cellPhone.isEmpty(), "Score", c.score,
                "IMMessageCount", unreadMessages(c),
                "CashableAmt", r2(c.cashableAmt), "NotCashableAmt", r2(c.notCashableAmt),
                "GuideDaiFreezeAmt", r2(c.guideDaiFreezeAmt), "GuideDaiIsFreeze", c.guideDaiIsFreeze,
                "GuideTotalGet", r2(c.guideTotalGet), "GuideHasWithdraw", r2(c.guideHasWithdraw),
                "GuideHasWithdrawLevel", r2(c.guideHasWithdrawLevel), "WithdrawTop", withdrawable(c),
                "PayedFee", r2(c.payedFee),
                "NeedPayEntryFee", Model.PAY_2.equals(c.entryFeeType) ? 0.0
                        : feeDue(c, Model.NOT_PAY.equals(c.entryFeeType) ? Model.PAY_1 : Model.PAY_2),
                "ExistsWithdrawPwd", c.payPwdMd5 != null, "ExistsWithdrawPwdAnswer", c.hasAnswers(),
                "IsGuide", c.isGuide(),
                "GuideRoleStr", Model.NOT_DAI.equals(c.daiType) ? entry : daiDesc(c.daiType),
                "GuideEntryFeeType", c.entryFeeType, "GuideEntryFeeTypeDescription", entry,
                "HasPayEntryFee", c.isGuide(), "GuideDaiType", c.daiType,
                "GuideDaiTypeDescription", daiDesc(c.daiType), "PartnerLevel", entry,
                "Guide1CustomerId", c.guide1, "Guide1NickName", g1 == null ? "" : g1.nickName,
                "Guide2CustomerId", c.guide2, "Guide3CustomerId", c.guide3,
                "GuideTotalPayedCount", payedTeam, "ProxyCustomerID", c.proxyCustomerId,
                "GuideProvinceDai", c.provinceDai, "GuideCityDai", c.cityDai,
                "GuideDistrictDai", c.districtDai, "GuideCountryDai", c.countryDai);
    }

    // ------------------------------------------------------------------ money

    void addLedger(Customer c, boolean cashable, String type, String note, double amount, int source, long when) {
        LedgerRow r = new LedgerRow();
        r.customerId = c.id;
        r.cashable = cashable;
        r.type = type;
        r.note = note;
        r.amount = r2(amount);
        r.sourceCustomerId = source;
        r.addTime = time(when);
        r.seq = nextSeq();
        ledger.add(r);
    }

    void addLedger(Customer c, boolean cashable, String type, String note, double amount, int source) {
        addLedger(c, cashable, type, note, amount, source, System.currentTimeMillis());
    }

    /** Pays the buyer's uplines (who are members themselves) their share of an amount. */
    void payCommissions(Customer buyer, double base, double[] rates, String what) {
        int[] uplines = {buyer.guide1, buyer.guide2, buyer.guide3};
        for (int i = 0; i < 3; i++) {
            Customer up = customers.get(uplines[i]);
            double amount = r2(base * rates[i]);
            if (up != null && up.isGuide() && amount > 0) {
                up.cashableAmt = r2(up.cashableAmt + amount);
                up.guideTotalGet = r2(up.guideTotalGet + amount);
                String note = what + "佣金（" + (i + 1) + "级伙伴 " + buyer.nickName + "）";
                addLedger(up, true, "Commission", note, amount, buyer.id);
            }
        }
    }

    /** A paid membership fee: the tier, the paid total, the withdraw quota, the uplines' share. */
    void upgrade(Customer c, String toType, double fee) {
        c.entryFeeType = toType;
        c.payedFee = r2(c.payedFee + fee);
        c.guideHasWithdrawLevel = r2(c.guideHasWithdrawLevel + fee);
        payCommissions(c, fee, FEE_COMMISSION, "入会费");
        Message m = new Message();
        m.title = "会员升级";
        m.text = "恭喜您成为" + entryDesc(toType);
        m.addTime = now();
        c.messages.add(m);
    }

    // ------------------------------------------------------------------ orders

    /** Prices the lines ("skuId,qty") for the customer's default address (CalcSos may name another); nothing is saved. */
    Order priceOrder(Customer c, List<int[]> lines) {
        if (lines.isEmpty()) {
            throw new ApiError(2, "请选择商品");
        }
        Order o = new Order();
        o.customerId = c.id;
        for (int[] line : lines) {
            Sku s = skus.get(line[0]);
            if (s == null) {
                throw new ApiError(2, "商品不存在");
            }
            if (line[1] <= 0 || line[1] > s.stock) {
                throw new ApiError(2, s.product.name + " 库存不足");
            }
            if (o.items.isEmpty()) {
                o.vendorId = s.product.vendorId;
                o.vendorName = vendors.get(o.vendorId).name;
            }
            OrderItem item = new OrderItem();
            item.skuId = s.id;
            item.productId = s.product.id;
            item.productName = s.product.name;
            item.qty = line[1];
            item.originalPrice = s.originPrice;
            item.price = s.price;
            item.maxDeduction = s.maxDeduction;
            item.pic = s.pic;
            item.spec = s.spec();
            o.items.add(item);
            o.soAmt += s.price * line[1];
            o.maxDeduction += s.maxDeduction * line[1];
        }
        o.soAmt = r2(o.soAmt);
        o.maxDeduction = r2(o.maxDeduction);
        o.shipPrice = o.soAmt >= FREE_SHIP_FROM ? 0 : SHIP_PRICE;
        o.notCashableAmountPay = r2(Math.min(Math.floor(c.notCashableAmt), o.maxDeduction));
        o.cashPay = r2(o.soAmt + o.shipPrice - o.notCashableAmountPay);
        for (Address a : c.addresses) {
            if (a.isDefault) {
                o.address = a;
            }
        }
        return o;
    }

    /** Saves a priced order: stock and coins are reserved, its SKUs leave the cart. */
    Order saveOrder(Customer c, Order o) {
        if (o.address == null) {
            throw new ApiError(2, "请填写地址");
        }
        Address snapshot = new Address();
        snapshot.id = o.address.id;
        snapshot.recvName = o.address.recvName;
        snapshot.recvCell = o.address.recvCell;
        snapshot.recvZip = o.address.recvZip;
        snapshot.recvAreaId = o.address.recvAreaId;
        snapshot.recvAddress = o.address.recvAddress;
        snapshot.isDefault = o.address.isDefault;
        o.address = snapshot;
        o.id = newId();
        o.sono = "SO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + o.id;
        o.createTime = now();
        for (OrderItem item : o.items) {
            item.id = newId();
            skus.get(item.skuId).stock -= item.qty;
            Iterator<CartLine> it = c.cart.iterator();
            while (it.hasNext()) {
                if (it.next().skuId == item.skuId) {
                    it.remove();
                }
            }
        }
        if (o.notCashableAmountPay > 0) {
            c.notCashableAmt = r2(c.notCashableAmt - o.notCashableAmountPay);
            addLedger(c, false, "OrderDeduction", "订单抵扣 " + o.sono, -o.notCashableAmountPay, 0);
        }
        orders.add(o);
        return o;
    }

    Order order(Customer c, int id) {
        for (Order o : orders) {
            if (o.id == id && o.customerId == c.id && !o.deleted) {
                return o;
            }
        }
        throw new ApiError(2, "订单不存在");
    }

    Order orderByNo(String sono) {
        for (Order o : orders) {
            if (o.sono.equals(sono)) {
                return o;
            }
        }
        return null;
    }

    static String payTypeName(String channel) {
        return "Balance".equals(channel) ? "余额支付" : "Alipay".equals(channel) ? "支付宝支付" : "微信支付";
    }

    void markPaid(Order o, String channel) {
        o.status = Model.CHECKED;
        o.extStatus = Model.X_WAIT_BACK;
        o.payType = payTypeName(channel);
        o.payTime = now();
        for (OrderItem item : o.items) {
            products.get(item.productId).soldCount += item.qty;
        }
    }

    void ship(Order o, String expressNo) {
        if (!Model.CHECKED.equals(o.status)) {
            throw new IllegalStateException("order " + o.id + " is not paid and waiting to ship");
        }
        o.status = Model.OUT_STOCK;
        o.expressNo = expressNo;
        o.expressName = expressName(expressNo);
        o.shipTime = now();
    }

    void receive(Order o) {
        o.extStatus = Model.X_BACKING;
        o.canRemark = true;
        o.receiveTime = now();
        payCommissions(customers.get(o.customerId), o.soAmt, ORDER_COMMISSION, "订单" + o.sono + " ");
    }

    /** The final cashback of a received order. */
    void settle(Order o) {
        if (!Model.X_BACKING.equals(o.extStatus)) {
            throw new IllegalStateException("order " + o.id + " is not received");
        }
        Customer c = customers.get(o.customerId);
        o.extStatus = Model.X_BACK_DONE;
        o.hasFinalCompute = true;
        double back = o.cashBack();
        c.cashableAmt = r2(c.cashableAmt + back);
        addLedger(c, true, "CashBack", "订单返现 " + o.sono, back, 0);
    }

    void cancelOrder(Order o) {
        Customer c = customers.get(o.customerId);
        o.status = Model.ABANDON;
        o.extStatus = Model.X_ABANDON;
        for (OrderItem item : o.items) {
            skus.get(item.skuId).stock += item.qty;
        }
        if (o.notCashableAmountPay > 0) {
            c.notCashableAmt = r2(c.notCashableAmt + o.notCashableAmountPay);
            addLedger(c, false, "OrderDeduction", "取消订单退回 " + o.sono, o.notCashableAmountPay, 0);
        }
        payIntents.remove(o.sono);
    }

    static String expressName(String no) {
        String n = no == null ? "" : no.toUpperCase(Locale.ROOT);
        if (n.startsWith("SF")) {
            return "顺丰速运";
        } else if (n.startsWith("YT")) {
            return "圆通速递";
        } else if (n.startsWith("ZT")) {
            return "中通快递";
        } else if (n.startsWith("JD")) {
            return "京东物流";
        } else if (n.startsWith("EMS") || n.startsWith("E")) {
            return "EMS";
        }
        return "快递";
    }

    // ------------------------------------------------------------------ valuation

    static double brandFactor(Brand b) {
        return b.top ? 1.2 : 1.0;
    }

    GuResult valueSingle(Customer c, int styleId, int brandId, int rangeId, int wearId) {
        GzStyle style = styles.get(styleId);
        Brand brand = brands.get(brandId);
        PriceRange range = priceRanges.get(rangeId);
        WearDegree wear = wearDegrees.get(wearId);
        if (style == null || brand == null || range == null || wear == null) {
            throw new ApiError(2, "请完善估值选项");
        }
        if (range.brandTier != (brand.top ? 1 : 2)) {
            throw new ApiError(2, "价格区间与品牌不符");
        }
        GuResult g = newResult(c);
        g.styleId = styleId;
        g.styleIds.add(styleId);
        g.brandId = brandId;
        g.rangeId = rangeId;
        g.wearId = wearId;
        g.customerPrice = r2((range.low + range.high) / 2);
        g.resultPrice = Math.max(1, Math.round(g.customerPrice * style.factor * brandFactor(brand) * wear.factor * 0.1));
        return g;
    }

    GuResult valuePackage(Customer c, List<Integer> styleIds, int count, int wearId) {
        WearDegree wear = wearDegrees.get(wearId);
        if (styleIds.isEmpty() || wear == null) {
            throw new ApiError(2, "请完善估值选项");
        }
        if (count < styleIds.size() || count > 99) {
            throw new ApiError(2, "件数不正确");
        }
        double sum = 0;
        for (int id : styleIds) {
            GzStyle s = packageStyles.get(id);
            if (s == null) {
                throw new ApiError(2, "款式不存在");
            }
            sum += s.unitValue;
        }
        GuResult g = newResult(c);
        g.isPackage = true;
        g.styleId = styleIds.get(0);
        g.styleIds.addAll(styleIds);
        g.wearId = wearId;
        g.packageCount = count;
        g.customerPrice = r2(sum / styleIds.size() * count);
        g.resultPrice = Math.max(1, Math.round(g.customerPrice * wear.factor));
        return g;
    }

    private GuResult newResult(Customer c) {
        GuResult g = new GuResult();
        g.id = newId();
        g.customerId = c.id;
        g.addTime = now();
        g.seq = nextSeq();
        results.add(g);
        return g;
    }

    GuResult result(int id) {
        for (GuResult g : results) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    GzStyle styleOf(GuResult g, int styleId) {
        return g.isPackage ? packageStyles.get(styleId) : styles.get(styleId);
    }

    String styleNames(GuResult g) {
        List<String> names = new ArrayList<>();
        for (int id : g.styleIds) {
            names.add(styleOf(g, id).name);
        }
        return String.join(",", names);
    }

    /** A parcel of chest items not sent within the activity's days is closed. */
    boolean expired(Join j) {
        Activity a = activities.get(j.activityId);
        return j.expressNo.isEmpty() && !j.complete
                && System.currentTimeMillis() > j.addedAt + (a == null ? 7 : a.expireDays) * DAY;
    }

    double joinValue(Join j) {
        double v = 0;
        for (int id : j.resultIds) {
            v += result(id).resultPrice;
        }
        return v;
    }

    Join join(Customer c, int id) {
        for (Join j : joins) {
            if (j.id == id && j.customerId == c.id) {
                return j;
            }
        }
        throw new ApiError(2, "记录不存在");
    }
}
