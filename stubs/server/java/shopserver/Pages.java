/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * endpoints.md §4 and §5: the WebView pages as plain HTML rendered from the state (the session
 * comes from the sessionId header, cookie or query, or an encryptToken), and the image hosts:
 * uploaded pictures as stored, the brand file /program/GzBrandJson.js, and a small generated
 * placeholder PNG (one solid colour per path) for any other image path.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import shopserver.Call.ApiError;
import shopserver.Model.Customer;
import shopserver.Model.Join;
import shopserver.Model.LedgerRow;
import shopserver.Model.Message;
import shopserver.Model.Order;
import shopserver.Model.OrderItem;
import shopserver.Model.Product;
import shopserver.Model.Refund;

final class Pages {
    static final String[][] DAI_FEES = {{"ProvinceDai", "省级代理", "50000"}, {"CityDai", "市级代理", "20000"},
            {"DistrictDai", "区级代理", "5000"}, {"CountryDai", "县级代理", "2000"}};

    private Pages() {
    }

    static void register(ShopServer.Router r) {
        r.page("/customer/home/sysmsglist", c -> {
            Customer cu = c.customer();
            StringBuilder b = new StringBuilder("<ul>");
            for (int k = cu.messages.size() - 1; k >= 0; k--) {
                Message m = cu.messages.get(k);
                b.append("<li class='").append(m.read ? "read" : "unread").append("'><b>").append(esc(m.title))
                        .append("</b> <small>").append(m.addTime).append("</small><p>").append(esc(m.text)).append("</p></li>");
                m.read = true;
            }
            return page("系统消息", cu.messages.isEmpty() ? "<p>暂无消息</p>" : b.append("</ul>").toString());
        });
        r.page("/JoinedActivity/list", c -> {
            Customer cu = c.customer();
            StringBuilder b = new StringBuilder("<ul>");
            int n = 0;
            for (Join j : c.store.joins) {
                if (j.customerId == cu.id) {
                    n++;
                    b.append("<li><a href='/gz/ClothingParticulars?joinID=").append(j.id).append("'>")
                            .append(j.addTime).append(" 旧衣换购 ").append(Store.money(c.store.joinValue(j)))
                            .append(" 咕咕币 · ").append(joinState(c.store, j)).append("</a></li>");
                }
            }
            return page("我的活动", n == 0 ? "<p>您还没有参加活动</p>" : b.append("</ul>").toString());
        });
        r.page("/customer/ProductFavorite", c -> {
            Customer cu = c.customer();
            StringBuilder b = new StringBuilder("<ul>");
            for (int id : cu.favorites) {
                Product p = c.store.products.get(id);
                b.append("<li><a href='/Product/Detail?detialId=").append(p.main().id).append("'><img src='")
                        .append(Store.img(p.pics.get(0))).append("' width='60'> ").append(esc(p.name)).append(" ￥")
                        .append(Store.money(p.main().price)).append("</a></li>");
            }
            return page("我的收藏", cu.favorites.isEmpty() ? "<p>还没有收藏的商品</p>" : b.append("</ul>").toString());
        });
        r.page("/customer/home/Suggestion", c -> {
            Customer cu = c.customer();
            String text = c.p("content", "").trim();
            String done = "";
            if (c.method.equals("POST")) {
                if (text.isEmpty()) {
                    throw new ApiError(2, "请填写意见内容");
                }
                Model.Suggestion s = new Model.Suggestion();
                s.customerId = cu.id;
                s.text = text;
                s.addTime = Store.now();
                c.store.suggestions.add(s);
                done = "<p class='ok'>感谢您的反馈！</p>";
            }
            return page("意见反馈", done + "<form method='post' action='/customer/home/Suggestion'>"
                    + "<textarea name='content' rows='6'></textarea><button type='submit'>提交</button></form>");
        });
        r.page("/Customer/Balance/GuGu", c -> {
            Customer cu = c.customer();
            StringBuilder b = new StringBuilder("<p>当前咕咕币：<b>" + Store.money(cu.notCashableAmt) + "</b></p><ul>");
            for (int k = c.store.ledger.size() - 1; k >= 0; k--) {
                LedgerRow row = c.store.ledger.get(k);
                if (row.customerId == cu.id && !row.cashable) {
                    b.append("<li>").append(row.addTime).append(" ").append(esc(row.note)).append(" ")
                            .append(row.amount > 0 ? "+" : "").append(Store.money(row.amount)).append("</li>");
                }
            }
            return page("我的咕咕币", b.append("</ul>").toString());
        });
        r.page("/Customer/Guide/Privileges", c -> page("会员特权",
                "<ol><li>环保天使（会员费 " + Store.money(Store.PAY1_FEE) + " 元）：推荐好友购物得佣金，"
                        + "提现额度等于已交会员费。</li><li>环保大使（会员费 " + Store.money(Store.PAY2_FEE)
                        + " 元）：佣金比例更高，余额提现不限额。</li><li>三级伙伴佣金：订单 5% / 3% / 1%，"
                        + "会员费 20% / 10% / 5%。</li></ol>"));
        r.page("/Help/GGB", c -> page("什么是咕咕币",
                "<p>咕咕币是旧衣估值换来的环保积分。把宝箱里的衣物寄出、仓库验收后，估值的咕咕币记入账户；"
                        + "购物时可按商品的最高抵扣额抵扣现金，1 咕咕币抵 1 元。咕咕币不能提现。</p>"));
        r.page("/home/UserProtocol", c -> page("用户协议",
                "<h3>用户服务协议</h3><p>1. 您使用手机号和短信验证码注册登录，请妥善保管账号。</p>"
                        + "<p>2. 会员费一经支付不予退还；佣金与返现以平台结算为准。</p>"
                        + "<p>3. 旧衣估值仅供参考，以仓库验收结果为准。</p>"));
        r.page("/shoppingcart/paydaifee", c -> daiFeePage(c, "代理升级"));
        r.page("/shoppingcart/payareadaifee", c -> daiFeePage(c, "区域代理"));
        r.page("/gz/ClothingParticulars", c -> {
            Join j = c.store.join(c.customer(), c.i("joinID", 0));
            StringBuilder b = new StringBuilder("<p>提交时间：" + j.addTime + "</p><p>状态：" + joinState(c.store, j)
                    + "</p><p>估值合计：" + Store.money(c.store.joinValue(j)) + " 咕咕币</p><ul>");
            for (int id : j.resultIds) {
                Model.GuResult g = c.store.result(id);
                b.append("<li>").append(esc(c.store.styleNames(g))).append(g.isPackage ? " 共" + g.packageCount + "件" : "")
                        .append(" · ").append(esc(c.store.wearDegrees.get(g.wearId).name)).append(" · ")
                        .append((int) g.resultPrice).append(" 咕咕币</li>");
            }
            return page("换购详情", b.append("</ul>").toString());
        });
        r.page("/JoinedActivity/DeliveryView", c -> {
            Join j = c.store.join(c.customer(), c.i("JoinId", 0));
            String body = j.expressNo.isEmpty() ? "<p>尚未填写快递单号</p>"
                    : "<p>" + esc(j.expressName) + "：" + esc(j.expressNo) + "</p><ol><li>" + j.addTime
                    + " 已提交换购</li><li>已寄出，运输中</li>" + (j.complete ? "<li>仓库已签收，咕咕币已入账</li>" : "")
                    + "</ol>";
            return page("物流信息", body);
        });
        r.page("/JoinedActivity/DeliveryDetailView", c -> {
            Order o = c.store.order(c.customer(), c.i("shipTypeID", 0));
            StringBuilder b = new StringBuilder();
            b.append("<p>订单号：").append(o.sono).append("</p>");
            if (!o.expressNo.isEmpty()) {
                b.append("<p>").append(esc(o.expressName)).append("：").append(esc(o.expressNo)).append("</p>");
            }
            b.append("<ol><li>").append(o.createTime).append(" 订单已提交</li>");
            if (!o.payTime.isEmpty()) {
                b.append("<li>").append(o.payTime).append(" 已付款（").append(o.payType).append("）</li>");
            }
            if (!o.shipTime.isEmpty()) {
                b.append("<li>").append(o.shipTime).append(" 已发货</li>");
            }
            if (!o.receiveTime.isEmpty()) {
                b.append("<li>").append(o.receiveTime).append(" 已签收</li>");
            }
            return page("订单物流", b.append("</ol>").toString());
        });
        r.page("/customer/Refund", c -> {
            Customer cu = c.customer();
            StringBuilder b = new StringBuilder("<ul>");
            int n = 0;
            for (Refund f : c.store.refunds) {
                if (f.customerId == cu.id) {
                    n++;
                    OrderItem item = item(c.store.order(cu, f.orderId), f.itemId);
                    b.append("<li>").append(f.addTime).append(" ").append(esc(item.productName)).append(" ×")
                            .append(item.qty).append(" 退款 ").append(Store.money(f.amount)).append(" · 已退货</li>");
                }
            }
            return page("退货记录", n == 0 ? "<p>暂无退货记录</p>" : b.append("</ul>").toString());
        });
        r.page("/customer/Refund/add", c -> {
            Customer cu = c.customer();
            int itemId = c.i("soitemid", 0);
            Order order = null;
            for (Order o : c.store.orders) {
                if (o.customerId == cu.id && item(o, itemId) != null) {
                    order = o;
                }
            }
            if (order == null) {
                throw new ApiError(2, "订单商品不存在");
            }
            OrderItem item = item(order, itemId);
            if (c.method.equals("POST")) {
                double amount = refund(c.store, cu, order, item, c.p("reason", "").trim());
                return page("申请退货", "<p class='ok'>退货已受理，退款 " + Store.money(amount)
                        + " 元已退回账户余额。</p><a href='/customer/Refund'>查看退货记录</a>");
            }
            return page("申请退货", "<p>" + esc(item.productName) + " " + esc(item.spec) + " ×" + item.qty + "</p>"
                    + "<form method='post' action='/customer/Refund/add?soitemid=" + item.id + "'>"
                    + "<input name='reason' placeholder='退货原因'><button type='submit'>提交退货</button></form>");
        });
        r.page("/topic", c -> {
            Model.Attribute a = c.store.attributes.get(c.i("attrId", 0));
            if (a == null) {
                throw new ApiError(2, "活动不存在");
            }
            StringBuilder b = new StringBuilder("<img src='" + Store.img(a.pic) + "' width='100%'><ul>");
            for (Product p : ShopApi.select(c.store, "", 0, a.id, "SoldCountDesc")) {
                b.append("<li><a href='/Product/Detail?detialId=").append(p.main().id).append("'>").append(esc(p.name))
                        .append(" ￥").append(Store.money(p.main().price)).append("</a></li>");
            }
            return page(a.title, b.append("</ul>").toString());
        });
        r.page("/Product/Detail", c -> {
            Model.Sku s = c.store.skus.get(c.i("detialId", 0));
            if (s == null) {
                throw new ApiError(2, "商品不存在");
            }
            Product p = s.product;
            return page(p.name, "<img src='" + Store.img(p.pics.get(0)) + "' width='100%'><p>" + esc(p.shortDesc)
                    + "</p><p>￥" + Store.money(s.price) + " <s>￥" + Store.money(s.originPrice) + "</s> 已售 "
                    + p.soldCount + "</p>");
        });
        r.page("/home/invite", c -> {
            Customer inviter = c.store.customers.get(c.i("sid", 0));
            if (inviter == null) {
                throw new ApiError(2, "邀请链接无效");
            }
            return page("邀请注册", "<p>" + esc(inviter.nickName) + " 邀请您加入，一起旧衣换新、环保购物。</p>"
                    + "<p>下载 App，用手机号登录即可注册。</p>");
        });
    }

    private static String daiFeePage(Call c, String title) {
        Customer cu = c.customer();
        StringBuilder b = new StringBuilder("<p>当前身份：" + Store.daiDesc(cu.daiType) + "</p><table>");
        for (String[] fee : DAI_FEES) {
            b.append("<tr><td>").append(fee[1]).append("</td><td>").append(fee[2]).append(" 元</td><td>")
                    .append(fee[0].equals(cu.daiType) ? "当前" : "").append("</td></tr>");
        }
        return page(title, b.append("</table><p>代理费请联系客服办理。</p>").toString());
    }

    private static String joinState(Store s, Join j) {
        return j.complete ? "已完成" : !j.expressNo.isEmpty() ? "已寄出" : s.expired(j) ? "已关闭" : "待填写";
    }

    private static OrderItem item(Order o, int itemId) {
        for (OrderItem i : o.items) {
            if (i.id == itemId) {
                return i;
            }
        }
        return null;
    }

    /** A returned item: money back to the balance, back into stock, the order marked returned. */
    private static double refund(Store s, Customer cu, Order o, OrderItem item, String reason) {
        if (Model.X_NEED_PAY.equals(o.extStatus) || Model.X_ABANDON.equals(o.extStatus) || item.returned) {
            throw new ApiError(2, "该商品不能退货");
        }
        item.returned = true;
        s.skus.get(item.skuId).stock += item.qty;
        double amount = Math.min(Store.r2(item.price * item.qty), o.cashPay);
        cu.cashableAmt = Store.r2(cu.cashableAmt + amount);
        s.addLedger(cu, true, "Refund", "退货退款 " + o.sono, amount, 0);
        boolean all = true;
        for (OrderItem i : o.items) {
            all &= i.returned;
        }
        o.status = all ? Model.RETURN_ALL : Model.RETURN_PARTLY;
        o.extStatus = Model.X_RETURNED;
        o.canRemark = false;
        Refund f = new Refund();
        f.id = s.newId();
        f.customerId = cu.id;
        f.orderId = o.id;
        f.itemId = item.id;
        f.reason = reason;
        f.amount = amount;
        f.addTime = Store.now();
        s.refunds.add(f);
        return amount;
    }

    /** Pages accept the customer's token in place of a session (in-page links carry no headers). */
    static void bindToken(Call c) {
        if (c.session.customerId == 0) {
            String token = c.p("encryptToken");
            if (token == null || token.isEmpty()) {
                token = c.header("encryptToken");
            }
            Customer cu = c.store.byToken(token);
            if (cu != null) {
                c.session.customerId = cu.id;
            }
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&#39;").replace("\"", "&quot;");
    }

    // ---- image hosts ----

    static void file(Call c) throws IOException {
        if (c.path.equals("/program/gzbrandjson.js")) {
            c.send(200, "application/json; charset=utf-8", c.store.brandFile);
            return;
        }
        byte[] stored = c.store.uploads.get(c.path);
        c.send(200, "image/png", stored != null ? stored : placeholder(c.path));
    }

    /** A 64×64 PNG of one colour, the hue taken from the path. */
    static byte[] placeholder(String path) throws IOException {
        float hue = (path.hashCode() & 0xffff) / 65536f;
        int rgb = hsb(hue, 0.45f, 0.85f);
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        return png(size, 2, raw.toByteArray());
    }

    /**
     * A square PNG of side pixels, 8 bits a sample, of the given colour type (0 grey, 2 RGB) and
     * the deflated scan lines.
     */
    static byte[] png(int side, int colourType, byte[] idat) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(side);
        h.writeInt(side);
        h.write(new byte[]{8, (byte) colourType, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static int hsb(float hue, float sat, float val) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int sector = (int) h;
        float f = h - sector, p = val * (1 - sat), q = val * (1 - sat * f), t = val * (1 - sat * (1 - f));
        float[][] rgb = {{val, t, p}, {q, val, p}, {p, val, t}, {p, q, val}, {t, p, val}, {val, p, q}};
        float[] c = rgb[Math.min(sector, 5)];
        return (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
