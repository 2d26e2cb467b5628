/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Groups E and F of endpoints.md: pricing and saving orders from the cart or a "buy now" line,
 * the order list by status, order detail, cancel / confirm receipt / delete, paying from the
 * balance with the pay password, the WeChat and Alipay payment orders (no gateway here: they stay
 * pending until a test confirms them), and the address book.
 */
package shopserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import shopserver.Call.ApiError;
import shopserver.Model.Address;
import shopserver.Model.Customer;
import shopserver.Model.EntryFeeOrder;
import shopserver.Model.Order;
import shopserver.Model.OrderItem;
import shopserver.Model.PayIntent;

/**
 * Registers handlers against the shared Store; a WeChat or Alipay request only records a PayIntent
 * under the order number, and the order or fee order changes only when completePayment is called
 * for it, while PaySo marks a shop order paid from the balance at once.
 */
final class OrderApi {
    static final String WX_APP_ID = "wx5e1ab2c3d4f60718";
    static final String WX_PARTNER_ID = "1900000109";
    static final String WX_API_KEY = "shopexamplewxpayapikey0000000000";
    static final String ALIPAY_APP_ID = "2021000000000001";

    private OrderApi() {
    }

    static void register(ShopServer.Router r) {
        // ---- E: orders and payment ----
        r.add("*", "/v1/Order.CalcSos", "OrderCalcSos", c -> {
            Customer cu = c.customer();
            List<int[]> lines = new ArrayList<>();
            for (String pair : c.need("ProductDetailQuantities").split(";")) {
                if (!pair.trim().isEmpty()) {
                    String[] kv = pair.split(",");
                    if (kv.length != 2) {
                        throw new ApiError(2, "参数错误");
                    }
                    lines.add(new int[]{ShopApi.parse(kv[0]), ShopApi.parse(kv[1])});
                }
            }
            Order o = c.store.priceOrder(cu, lines);
            int bookId = ShopApi.parse(c.p("AddressBookId", "0"));
            if (bookId != 0) {
                o.address = address(cu, bookId);
            }
            if ("true".equalsIgnoreCase(c.p("IsSave", "false"))) {
                c.store.saveOrder(cu, o);
            }
            return Model.map("sos", Arrays.asList(so(o)));
        });
        r.add("*", "/v1/Order", "OrderList", c -> {
            Customer cu = c.customer();
            String filter = c.p("orderStatus", "");
            List<Order> rows = new ArrayList<>();
            for (Order o : c.store.orders) {
                if (o.customerId == cu.id && !o.deleted && matches(o, filter)) {
                    rows.add(0, o);
                }
            }
            return Model.map("list", Store.page(rows, c, 10, OrderApi::orderRow));
        });
        r.add("*", "/v1/AppPage.OrderDetail", "AppPageOrderDetail", c -> {
            Order o = c.store.order(c.customer(), c.needInt("soId"));
            Address a = o.address;
            boolean paid = !Model.X_NEED_PAY.equals(o.extStatus) && !Model.X_ABANDON.equals(o.extStatus)
                    && !Model.X_RETURNED.equals(o.extStatus);
            return Model.map("info", Model.map("SONO", o.sono, "Status", o.status, "ExtStatus", o.extStatus,
                    "CanRemark", o.canRemark, "CanReturnRo", paid, "ProductType", "Normal",
                    "RecvPerson", a.recvName, "RecvPhone", a.recvCell, "RecvAddress", a.recvAddress,
                    "RecvFullAddress", a.recvAddress, "RecvAreaID", a.recvAreaId, "IsDefaultAddress", a.isDefault,
                    "TotalPrice", Store.r2(o.soAmt + o.shipPrice), "ShipPrice", o.shipPrice,
                    "EffectivePricePay", o.cashPay, "NotCashableAmountPay", o.notCashableAmountPay,
                    "ShipTypeID", "1", "ReturnShipAddress", "上海市浦东新区仓储路1号 退货仓",
                    "CreateTime", o.createTime, "LSoItem", items(o)));
        });
        r.add("*", "/v1/Order.Cancel", "OrderCancel", c -> {
            Order o = c.store.order(c.customer(), c.needInt("soId"));
            if (!Model.X_NEED_PAY.equals(o.extStatus)) {
                throw new ApiError(2, "只有待付款的订单可以取消");
            }
            c.store.cancelOrder(o);
            return Model.map("result", true);
        });
        r.add("*", "/v1/Order.CheckReceive", "OrderCheckReceive", c -> {
            Order o = c.store.order(c.customer(), c.needInt("soId"));
            if (!Model.OUT_STOCK.equals(o.status) || !Model.X_WAIT_BACK.equals(o.extStatus)) {
                throw new ApiError(2, "订单尚未发货");
            }
            c.store.receive(o);
            return Model.map("result", true);
        });
        r.add("*", "/v1/Order.Delete", "OrderDelete", c -> {
            Order o = c.store.order(c.customer(), c.needInt("soId"));
            if (Model.X_NEED_PAY.equals(o.extStatus) || Model.X_WAIT_BACK.equals(o.extStatus)) {
                throw new ApiError(2, "订单未完成，不能删除");
            }
            o.deleted = true;
            return Model.map("result", true);
        });
        r.add("*", "/v1/Order.PaySo", "OrderPaySo", c -> {
            Customer cu = c.customer();
            Order o = c.store.order(cu, c.needInt("soid"));
            if (!Model.X_NEED_PAY.equals(o.extStatus)) {
                throw new ApiError(2, "订单不是待付款状态");
            }
            if (cu.payPwdMd5 == null) {
                throw new ApiError(2, "请先设置支付密码");
            }
            if (!Crypto.matchesHmac(cu.payPwdMd5, c.p("withdrawPwd"))) {
                throw new ApiError(2, "支付密码错误");
            }
            if (cu.cashableAmt < o.cashPay) {
                throw new ApiError(2, "余额不足");
            }
            cu.cashableAmt = Store.r2(cu.cashableAmt - o.cashPay);
            c.store.addLedger(cu, true, "Pay", "订单支付 " + o.sono, -o.cashPay, 0);
            o.cashableAmountPay = o.cashPay;
            c.store.markPaid(o, "Balance");
            c.store.payIntents.remove(o.sono);
            return Model.map("result", true);
        });
        r.add("*", "/v1/Order.GetWxpayModel", "OrderGetWxpayModel", c -> {
            c.customer();
            PayIntent p = intent(c.store, c.need("soNo"), "Weixin");
            // The prepay id is built here from the time stamp and nonce with no request to WeChat,
            // whereas in WeChat Pay's app flow the prepay id comes back from WeChat's unified
            // order API.
            p.prepayId = "wx" + Long.toHexString(p.timeStamp) + p.nonce.substring(0, 10);
            String signText = "appid=" + WX_APP_ID + "&noncestr=" + p.nonce + "&package=Sign=WXPay&partnerid="
                    + WX_PARTNER_ID + "&prepayid=" + p.prepayId + "&timestamp=" + p.timeStamp + "&key=" + WX_API_KEY;
            return Model.map("model", Model.map("appId", WX_APP_ID, "partnerid", WX_PARTNER_ID,
                    "prepay_id", p.prepayId, "package", "Sign=WXPay", "nonceStr", p.nonce,
                    "timeStamp", String.valueOf(p.timeStamp), "paySign", Crypto.md5(signText).toUpperCase(),
                    "orderNo", p.no));
        });
        r.add("*", "/v1/Order.AppAlipayPay", "OrderAppAlipayPay", c -> {
            c.customer();
            PayIntent p = intent(c.store, c.need("orderno"), "Alipay");
            String biz = "{\"out_trade_no\":\"" + p.no + "\",\"total_amount\":\"" + Store.money(p.amount)
                    + "\",\"subject\":\"订单" + p.no + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Store.time(p.timeStamp * 1000)
                    + "&version=1.0";
            String paystr = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.time(p.timeStamp * 1000))
                    + "&version=1.0&sign=" + enc(Crypto.sign(unsigned));
            return Model.map("paystr", paystr);
        });

        // ---- F: address book ----
        r.add("*", "/v1/AddressBook", "AddressBookList", c -> {
            Customer cu = c.customer();
            List<Object> list = new ArrayList<>();
            for (Address a : cu.addresses) {
                if (a.isDefault) {
                    list.add(0, address(a));
                } else {
                    list.add(address(a));
                }
            }
            return Model.map("list", list);
        });
        r.add("*", "/v1/AddressBook.UseAddUpdate", "AddressBookUseAddUpdate", c -> {
            Customer cu = c.customer();
            String name = c.p("RecvName", "").trim();
            String cell = c.p("RecvCell", "").trim();
            String street = c.p("RecvAddress", "").trim();
            int area = c.i("RecvAreaID", 0);
            if (name.isEmpty() || street.isEmpty() || area <= 0) {
                throw new ApiError(2, "请填写完整的收货信息");
            }
            if (!AccountApi.PHONE.matcher(cell).matches()) {
                throw new ApiError(2, "请输入正确的手机号码");
            }
            int id = c.i("ID", 0);
            Address a;
            if (id == 0) {
                a = new Address();
                a.id = c.store.newId();
                a.isDefault = cu.addresses.isEmpty();
                cu.addresses.add(a);
            } else {
                a = address(cu, id);
            }
            a.recvName = name;
            a.recvCell = cell;
            a.recvZip = c.p("RecvZIP", "").trim();
            a.recvAreaId = area;
            a.recvAddress = street;
            return Model.map("id", a.id);
        });
        r.add("*", "/v1/AddressBook.DeleteBook", "AddressBookDeleteBook", c -> {
            Customer cu = c.customer();
            Address a = address(cu, c.needInt("addressBookId"));
            cu.addresses.remove(a);
            if (a.isDefault && !cu.addresses.isEmpty()) {
                cu.addresses.get(0).isDefault = true;
            }
            return Model.map("result", true);
        });
        r.add("*", "/v1/AddressBook.SetDefault", "AddressBookSetDefault", c -> {
            Customer cu = c.customer();
            Address a = address(cu, c.needInt("id"));
            for (Address x : cu.addresses) {
                x.isDefault = x == a;
            }
            return Model.map("result", true);
        });
    }

    /** The tabs of MyOrderActivity: all, to pay, to ship, to receive, to review. */
    private static boolean matches(Order o, String filter) {
        switch (filter) {
            case "NeedPay":
                return Model.X_NEED_PAY.equals(o.extStatus);
            case "NeedOut":
                return Model.X_WAIT_BACK.equals(o.extStatus) && !Model.OUT_STOCK.equals(o.status);
            case "NeedReceive":
                return Model.X_WAIT_BACK.equals(o.extStatus) && Model.OUT_STOCK.equals(o.status);
            case "NeedRemark":
                return o.canRemark;
            default:
                return true;
        }
    }

    private static List<Object> items(Order o) {
        List<Object> items = new ArrayList<>();
        for (OrderItem i : o.items) {
            items.add(Model.map("ID", i.id, "ProductDetailID", i.skuId, "ProductName", i.productName,
                    "Quantity", i.qty, "OriginalPrice", i.originalPrice, "Price", i.price, "IsGift", false,
                    "MaxDeduction", i.maxDeduction, "ProductPicUrl", i.pic, "SpecItemStr", i.spec));
        }
        return items;
    }

    private static Map<String, Object> so(Order o) {
        Address a = o.address;
        return Model.map("ID", o.id, "SONO", o.sono == null ? "" : o.sono, "VendorID", o.vendorId,
                "VendorName", o.vendorName, "ProductType", "Normal", "PayType", "Online",
                "SOAmt", o.soAmt, "ShipPrice", o.shipPrice, "NotCashableAmountPay", o.notCashableAmountPay,
                "CashPay", o.cashPay, "MaxDeduction", o.maxDeduction,
                "ReceiveAddressBookID", a == null ? 0 : a.id, "RecvName", a == null ? null : a.recvName,
                "RecvZIP", a == null ? null : a.recvZip, "RecvCell", a == null ? null : a.recvCell,
                "RecvAreaID", a == null ? 0 : a.recvAreaId, "RecvAddress", a == null ? null : a.recvAddress,
                "AreaIdReferAddress", "", "IsDefaultAddress", a != null && a.isDefault,
                "InUsePromotionStr", new ArrayList<>(), "SOItems", items(o));
    }

    private static Map<String, Object> orderRow(Order o) {
        return Model.map("ID", o.id, "SONO", o.sono, "Status", o.status, "ExtStatus", o.extStatus,
                "StatusStr", statusName(o), "ShipPrice", o.shipPrice, "CashableAmountPay", o.cashableAmountPay,
                "CashPay", o.cashPay, "MaxDeduction", o.maxDeduction, "CashBack", Store.money(o.cashBack()),
                "ExpressNo", o.expressNo, "OriginalSOAmt", o.cashPay, "Status_CanRemark", o.canRemark,
                "NeedReceive", Model.OUT_STOCK.equals(o.status) && Model.X_WAIT_BACK.equals(o.extStatus),
                "GuideLevel", 0, "CreateTime", o.createTime, "ReceiveTime", o.receiveTime,
                "HasFinalCompute", o.hasFinalCompute, "ProductType", "Normal", "VendorName", o.vendorName,
                "PayTypeGroupStr", o.payType, "SOItems", items(o));
    }

    static String statusName(Order o) {
        switch (o.status) {
            case Model.ORIGIN:
                return "待付款";
            case Model.CHECKED:
                return "待发货";
            case Model.OUT_STOCK:
                return Model.X_WAIT_BACK.equals(o.extStatus) ? "已发货" : "已收货";
            case Model.RETURN_ALL:
                return "已退货";
            case Model.RETURN_PARTLY:
                return "部分退货";
            default:
                return "已作废";
        }
    }

    private static Map<String, Object> address(Address a) {
        return Model.map("ID", a.id, "RecvName", a.recvName, "RecvAddress", a.recvAddress,
                "RecvAreaID", a.recvAreaId, "RecvZIP", a.recvZip, "RecvCell", a.recvCell, "IsDefault", a.isDefault);
    }

    private static Address address(Customer cu, int id) {
        for (Address a : cu.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiError(2, "地址不存在");
    }

    /** A pending WeChat/Alipay payment for an unpaid shop order (SONO) or entry-fee order (NO). */
    private static PayIntent intent(Store s, String no, String channel) {
        double amount;
        Order o = s.orderByNo(no);
        EntryFeeOrder f = s.entryFeeOrders.get(no);
        if (o != null && Model.X_NEED_PAY.equals(o.extStatus)) {
            amount = o.cashPay;
        } else if (f != null && !f.paid) {
            amount = f.fee;
        } else {
            throw new ApiError(2, "订单不存在或已支付");
        }
        PayIntent p = new PayIntent();
        p.no = no;
        p.channel = channel;
        p.amount = amount;
        p.nonce = UUID.randomUUID().toString().replace("-", "");
        p.timeStamp = System.currentTimeMillis() / 1000;
        s.payIntents.put(no, p);
        return p;
    }

    /** The gateway's notification: the shop order is paid, or the membership upgraded. */
    static void completePayment(Store s, PayIntent p) {
        p.paid = true;
        Order o = s.orderByNo(p.no);
        if (o != null) {
            if (Model.X_NEED_PAY.equals(o.extStatus)) {
                s.markPaid(o, p.channel);
            }
            return;
        }
        EntryFeeOrder f = s.entryFeeOrders.get(p.no);
        if (f != null && !f.paid) {
            f.paid = true;
            s.upgrade(s.customers.get(f.customerId), f.toType, f.fee);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
