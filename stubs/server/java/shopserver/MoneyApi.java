/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Groups J, K and L of endpoints.md: the balance ledger and withdrawals, the team of referrals on
 * three levels, the agency statistics and list, the invitation QR code, and the membership fee
 * (paid from the balance at once, or through a WeChat/Alipay payment order).
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.Call.ApiError;
import shopserver.Model.Customer;
import shopserver.Model.EntryFeeOrder;
import shopserver.Model.LedgerRow;
import shopserver.Model.Order;
import shopserver.Model.Withdrawal;

/**
 * Registers handlers that read and change the shared Store reached through each call's context;
 * for the membership fee, the fee order is paid from the cashable balance at once when that
 * balance is above the fee, and otherwise it waits for a WeChat or Alipay payment.
 */
final class MoneyApi {
    static final String[][] DAI_TYPES = {{"ProvinceDai", "省代"}, {"CityDai", "市代"}, {"DistrictDai", "区代"},
            {"CountryDai", "县代"}, {"NotDai", "非代理"}};

    private MoneyApi() {
    }

    static void register(ShopServer.Router r) {
        // ---- J: ledger and withdrawal ----
        r.add("*", "/v1/Balance.ListCashable", "BalanceListCashable", c -> {
            Customer cu = c.customer();
            boolean cashable = !"false".equalsIgnoreCase(c.p("isCashable", "true"));
            String type = c.p("amountType", "");
            List<LedgerRow> rows = new ArrayList<>();
            for (LedgerRow row : c.store.ledger) {
                if (row.customerId == cu.id && row.cashable == cashable && (type.isEmpty() || type.equalsIgnoreCase(row.type))) {
                    rows.add(row);
                }
            }
            return Model.map("list", Store.page(newestFirst(rows), c, 10, MoneyApi::ledgerRow));
        });
        r.add("*", "/v1/Withdraw", "Withdraw", c -> {
            Customer cu = c.customer();
            double amount = Store.withdrawable(cu);
            if (amount <= 0) {
                throw new ApiError(2, cu.cashableAmt <= 0 ? "没有可提现的余额" : "可提现额度不足");
            }
            cu.cashableAmt = Store.r2(cu.cashableAmt - amount);
            if (!Model.PAY_2.equals(cu.entryFeeType)) {
                cu.guideHasWithdrawLevel = Store.r2(cu.guideHasWithdrawLevel - amount);
            }
            cu.guideHasWithdraw = Store.r2(cu.guideHasWithdraw + amount);
            c.store.addLedger(cu, true, "Withdraw", "提现", -amount, 0);
            Withdrawal w = new Withdrawal();
            w.id = c.store.newId();
            w.customerId = cu.id;
            w.amount = amount;
            w.mode = c.p("PaymentMode", "Weixin");
            w.addTime = Store.now();
            c.store.withdrawals.add(w);
            return Model.map("result", true, "amount", amount);
        });

        // ---- K: team, agencies, invitation ----
        r.add("*", "/v1/CrmCustomer.MyTeam", "CrmCustomerMyTeam", c -> {
            Customer cu = c.customer();
            int level = c.i("level", 1);
            if (level < 1 || level > 3) {
                throw new ApiError(2, "参数错误：level");
            }
            return Model.map("list", Store.page(c.store.team(cu, level), c, 10, m -> member(c.store, cu, m)));
        });
        r.add("*", "/v1/Balance.ListProxy", "BalanceListProxy", c -> {
            Customer cu = c.customer();
            boolean cashable = !"false".equalsIgnoreCase(c.p("isCashable", "true"));
            int refer = c.i("referID", 0);
            List<LedgerRow> rows = new ArrayList<>();
            for (LedgerRow row : c.store.ledger) {
                if (row.customerId == cu.id && row.cashable == cashable && row.sourceCustomerId == refer) {
                    rows.add(row);
                }
            }
            return Model.map("list", Store.page(newestFirst(rows), c, 10, MoneyApi::ledgerRow));
        });
        r.add("*", "/v1/guide.Statistics", "GuideStatistics", c -> {
            List<Customer> proxies = proxies(c.store, c.customer());
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Customer p : proxies) {
                counts.merge(p.daiType, 1, Integer::sum);
            }
            List<Object> info = new ArrayList<>();
            info.add(Model.map("Key", "全部", "Value", String.valueOf(proxies.size()), "EnumValue", "-1"));
            for (String[] t : DAI_TYPES) {
                info.add(Model.map("Key", t[1], "Value", String.valueOf(counts.getOrDefault(t[0], 0)), "EnumValue", t[0]));
            }
            return Model.map("info", info);
        });
        r.add("*", "/v1/CrmCustomer.MyProxy", "CrmCustomerMyProxy", c -> {
            Customer cu = c.customer();
            if (Model.NOT_DAI.equals(cu.daiType)) {
                throw new ApiError(2, "您还不是代理");
            }
            String level = c.p("level", "-1");
            List<Customer> rows = new ArrayList<>();
            for (Customer p : proxies(c.store, cu)) {
                if (level.isEmpty() || level.equals("-1") || level.equalsIgnoreCase(p.daiType)) {
                    rows.add(p);
                }
            }
            return Model.map("list", Store.page(rows, c, 10, p -> {
                Map<String, Object> m = member(c.store, cu, p);
                m.put("GuideEntryFeeType", p.entryFeeType);
                m.put("GuideDaiType", p.daiType);
                m.put("GuideCityDai", p.cityDai);
                m.put("GuideDistrictDai", p.districtDai);
                m.put("ProxyCustomerID", p.proxyCustomerId);
                return m;
            }));
        });
        r.add("*", "/v1/CrmCustomer.GetQrcodePage", "CrmCustomerGetQrcodePage", c -> {
            Customer me = c.customer();
            Customer cu = c.store.customers.get(c.i("sid", me.id));
            if (cu == null) {
                cu = me;
            }
            // The QR code of the invitation link (the page /home/invite), made once and kept with
            // the uploads that the image hosts serve.
            String path = "/qrcode/" + cu.id + ".png";
            if (!c.store.uploads.containsKey(path)) {
                c.store.uploads.put(path, QrCode.png("https://wap.shop.example/home/invite?sid=" + cu.id));
            }
            return Model.map("path", Store.IMG + path);
        });

        // ---- L: membership fee ----
        r.add("*", "/v1/CrmCustomer.GetNeedEntryFeeList", "CrmCustomerGetNeedEntryFeeList", c -> {
            Customer cu = c.customer();
            List<Object> list = new ArrayList<>();
            list.add(Model.map("Key", Model.PAY_1, "Value", Store.money(Store.feeDue(cu, Model.PAY_1))));
            list.add(Model.map("Key", Model.PAY_2, "Value", Store.money(Store.feeDue(cu, Model.PAY_2))));
            return Model.map("GuideEntryFeeType", cu.entryFeeType, "list", list);
        });
        r.add("*", "/v1/CrmCustomer.GetEntryFeeOrderNo", "CrmCustomerGetEntryFeeOrderNo", c -> {
            Customer cu = c.customer();
            String type = c.need("toEntryFeeType");
            if (!Model.PAY_1.equals(type) && !Model.PAY_2.equals(type)) {
                throw new ApiError(2, "参数错误：toEntryFeeType");
            }
            double fee = Store.feeDue(cu, type);
            if (fee <= 0) {
                throw new ApiError(2, "您已是" + Store.entryDesc(cu.entryFeeType));
            }
            EntryFeeOrder f = new EntryFeeOrder();
            f.no = "EF" + c.store.newId();
            f.customerId = cu.id;
            f.toType = type;
            f.fee = fee;
            f.addTime = Store.now();
            c.store.entryFeeOrders.put(f.no, f);
            // The app offers the balance only when it is larger than the fee.
            if (cu.cashableAmt > fee) {
                cu.cashableAmt = Store.r2(cu.cashableAmt - fee);
                c.store.addLedger(cu, true, "EntryFee", "会员费（" + Store.entryDesc(type) + "）", -fee, 0);
                f.paid = true;
                c.store.upgrade(cu, type, fee);
                return Model.map("paymodel", Model.map("NO", f.no, "NeedPay", 0.0));
            }
            return Model.map("paymodel", Model.map("NO", f.no, "NeedPay", fee));
        });
    }

    private static List<LedgerRow> newestFirst(List<LedgerRow> rows) {
        rows.sort((a, b) -> {
            int t = b.addTime.compareTo(a.addTime);
            return t != 0 ? t : Long.compare(b.seq, a.seq);
        });
        return rows;
    }

    private static Map<String, Object> ledgerRow(LedgerRow row) {
        return Model.map("AddTime", row.addTime, "Note", row.note, "Amount", row.amount, "AmountType", row.type);
    }

    /** The customers an agent looks after: those whose proxy it is. */
    private static List<Customer> proxies(Store s, Customer me) {
        List<Customer> r = new ArrayList<>();
        for (Customer c : s.customers.values()) {
            if (c.proxyCustomerId == me.id && c.id != me.id) {
                r.add(c);
            }
        }
        return r;
    }

    /**
     * A team member as MyTeam shows it, with the commission the viewer earned from it; CellPhone is
     * null for one who has bound no phone (the app checks for null).
     */
    private static Map<String, Object> member(Store s, Customer viewer, Customer m) {
        double commission = 0;
        for (LedgerRow row : s.ledger) {
            if (row.customerId == viewer.id && row.sourceCustomerId == m.id && row.cashable) {
                commission += row.amount;
            }
        }
        int orders = 0;
        for (Order o : s.orders) {
            if (o.customerId == m.id && !Model.X_NEED_PAY.equals(o.extStatus) && !Model.X_ABANDON.equals(o.extStatus)) {
                orders++;
            }
        }
        Customer g1 = s.customers.get(m.guide1);
        String entry = Store.entryDesc(m.entryFeeType);
        return Model.map("ID", m.id, "NickName", m.nickName, "HeadPic", Store.img(m.headPic),
                "CellPhone", m.cellPhone.isEmpty() ? null : m.cellPhone, "RegTime", m.regTime, "GuideDaiTypeDescription", Store.daiDesc(m.daiType),
                "GuideEntryFeeTypeDescription", entry, "PartnerLevel", entry, "GuideGetCommission", Store.r2(commission),
                "HasGuideCount", s.team(m, 1).size(), "HasGuideSOCount", orders, "IsGuide", m.isGuide(),
                "Guide1NickName", g1 == null ? "" : g1.nickName);
    }
}
