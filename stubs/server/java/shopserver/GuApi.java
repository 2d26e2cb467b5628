/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Groups H and I of endpoints.md: the valuation options, valuing one item or a package (the
 * value is computed from the chosen options and kept in the customer's chest), the chest, and
 * the exchange parcels made from chest items (join, express number, cancel).
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.Call.ApiError;
import shopserver.Model.Brand;
import shopserver.Model.Customer;
import shopserver.Model.GuResult;
import shopserver.Model.GzStyle;
import shopserver.Model.Join;
import shopserver.Model.PriceRange;
import shopserver.Model.WearDegree;

final class GuApi {
    private GuApi() {
    }

    static void register(ShopServer.Router r) {
        // ---- H: options, valuation, chest ----
        r.add("*", "/v1/GzOptions.GzStyleList", "GzOptionsGzStyleList", c -> Model.map("list", styles(c.store.styles)));
        r.add("*", "/v1/GzOptions.GzPackageStyleList", "GzOptionsGzPackageStyleList",
                c -> Model.map("list", styles(c.store.packageStyles)));
        r.add("*", "/v1/GzOptions.GzWearDegreeList", "GzOptionsGzWearDegreeList", c -> {
            List<Object> list = new ArrayList<>();
            for (WearDegree w : c.store.wearDegrees.values()) {
                list.add(Model.map("ID", w.id, "WearDegreeName", w.name, "Note", w.note));
            }
            return Model.map("list", list);
        });
        r.add("*", "/v1/GzOptions.GzStyleBrandPriceRangeList", "GzOptionsGzStyleBrandPriceRangeList", c -> {
            Brand brand = c.store.brands.get(c.i("brandId", 0));
            if (!c.store.styles.containsKey(c.i("styleId", 0)) || brand == null) {
                throw new ApiError(2, "请先选择款式和品牌");
            }
            List<Object> list = new ArrayList<>();
            for (PriceRange p : c.store.priceRanges.values()) {
                if (p.brandTier == (brand.top ? 1 : 2)) {
                    list.add(Model.map("ID", p.id, "PriceRangeName", p.name));
                }
            }
            return Model.map("list", list);
        });
        r.add("*", "/v2/GuzhiResult.Guzhi", "GuzhiResultGuzhi", c -> {
            GuResult g = c.store.valueSingle(c.customer(), c.needInt("StyleID"), c.needInt("BrandID"),
                    c.needInt("StyleBrandPriceRangeID"), c.needInt("WearDegreeID"));
            return Model.map("result", Model.map("ID", g.id, "StyleID", g.styleId, "BrandID", g.brandId,
                    "WearDegreeID", g.wearId, "SexTypeID", 0, "SeasonID", 0, "PlusMaterialID", 0, "BuyTimeID", 0,
                    "CustomerPrice", g.customerPrice, "ResultPrice", g.resultPrice));
        });
        r.add("*", "/v1/GuzhiResult.PackageGuzhi", "GuzhiResultPackageGuzhi", c -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : c.need("styleIdsStr").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(ShopApi.parse(id));
                }
            }
            GuResult g = c.store.valuePackage(c.customer(), ids, c.needInt("totalCount"), c.needInt("wearDegreeId"));
            return Model.map("result", Model.map("ID", g.id, "StyleIdsStr", c.p("styleIdsStr"),
                    "PackageCount", g.packageCount, "WearDegreeID", g.wearId, "CustomerPrice", g.customerPrice,
                    "ResultPrice", g.resultPrice));
        });
        r.add("*", "/v1/GuzhiResult", "GuzhiResultList", c -> {
            Customer cu = c.customer();
            String status = c.p("status", "");
            List<GuResult> rows = new ArrayList<>();
            for (GuResult g : c.store.results) {
                if (g.customerId == cu.id && (status.isEmpty() || status.equalsIgnoreCase(g.status))) {
                    rows.add(g);
                }
            }
            boolean asc = "TimeAsc".equalsIgnoreCase(c.p("ordertype", ""));
            rows.sort((a, b) -> asc ? Long.compare(a.seq, b.seq) : Long.compare(b.seq, a.seq));
            return Model.map("list", Store.page(rows, c, 10, g -> resultRow(c.store, g)));
        });
        r.add("*", "/v1/GuzhiResult.DelItems", "GuzhiResultDelItems", c -> {
            Customer cu = c.customer();
            int deleted = 0;
            for (String id : c.need("ids").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                GuResult g = c.store.result(ShopApi.parse(id));
                if (g == null || g.customerId != cu.id || !Model.GZ_ORIGIN.equals(g.status)) {
                    throw new ApiError(2, "宝箱中没有这件物品");
                }
                c.store.results.remove(g);
                deleted++;
            }
            return Model.map("result", true, "count", deleted);
        });

        // ---- I: exchange parcels ----
        r.add("*", "/v1/Activity.JoinActivity", "ActivityJoinActivity", c -> {
            Customer cu = c.customer();
            Model.Activity a = c.store.activities.get(c.i("activityId", 0));
            if (a == null) {
                throw new ApiError(2, "活动不存在");
            }
            List<GuResult> picked = new ArrayList<>();
            for (String id : c.need("gzResultIds").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                GuResult g = c.store.result(ShopApi.parse(id));
                if (g == null || g.customerId != cu.id || !Model.GZ_ORIGIN.equals(g.status)) {
                    throw new ApiError(2, "宝箱物品不可寄送");
                }
                picked.add(g);
            }
            if (picked.isEmpty()) {
                throw new ApiError(2, "请选择物品");
            }
            Join j = new Join();
            j.id = c.store.newId();
            j.customerId = cu.id;
            j.activityId = a.id;
            j.addedAt = System.currentTimeMillis();
            j.addTime = Store.time(j.addedAt);
            for (GuResult g : picked) {
                g.status = Model.GZ_JOINED;
                j.resultIds.add(g.id);
            }
            c.store.joins.add(j);
            return Model.map("joinId", j.id);
        });
        r.add("*", "/v1/JoinedActivity", "JoinedActivityList", c -> {
            Customer cu = c.customer();
            int activityId = c.i("activityId", 0);
            List<Join> rows = new ArrayList<>();
            for (Join j : c.store.joins) {
                if (j.customerId == cu.id && (activityId == 0 || j.activityId == activityId)) {
                    rows.add(j);
                }
            }
            rows.sort((a, b) -> a.addedAt != b.addedAt ? Long.compare(b.addedAt, a.addedAt) : b.id - a.id);
            return Model.map("list", Store.page(rows, c, 10, j -> joinRow(c.store, j)));
        });
        r.add("*", "/v1/Activity.WriteExpress", "ActivityWriteExpress", c -> {
            Join j = c.store.join(c.customer(), c.needInt("joinId"));
            if (j.complete || c.store.expired(j)) {
                throw new ApiError(2, "该记录已关闭或已完成");
            }
            j.expressNo = c.need("expressNo");
            j.expressName = Store.expressName(j.expressNo);
            return Model.map("result", true);
        });
        r.add("*", "/v1/Delivery.CancelDelivery", "DeliveryCancelDelivery", c -> {
            Join j = c.store.join(c.customer(), c.needInt("joinID"));
            if (j.complete || !j.expressNo.isEmpty()) {
                throw new ApiError(2, "包裹已寄出，不能取消");
            }
            boolean expired = c.store.expired(j);
            for (int id : j.resultIds) {
                c.store.result(id).status = expired ? Model.GZ_CLOSED : Model.GZ_ORIGIN;
            }
            c.store.joins.remove(j);
            return Model.map("flag", true);
        });
    }

    /** The warehouse received the parcel: complete, and its coins go to the customer. */
    static void complete(Store s, Join j) {
        if (j.complete) {
            return;
        }
        j.complete = true;
        int coins = (int) Math.round(s.joinValue(j));
        Customer c = s.customers.get(j.customerId);
        c.notCashableAmt = Store.r2(c.notCashableAmt + coins);
        s.addLedger(c, false, "Exchange", "旧衣换购入账", coins, 0);
        for (int id : j.resultIds) {
            s.result(id).status = Model.GZ_DONE;
        }
    }

    private static List<Object> styles(Map<Integer, GzStyle> styles) {
        List<Object> list = new ArrayList<>();
        for (GzStyle s : styles.values()) {
            list.add(Model.map("ID", s.id, "StyleName", s.name, "PicUrl", s.pic));
        }
        return list;
    }

    static String statusName(String status) {
        switch (status) {
            case Model.GZ_ORIGIN:
                return "未寄送";
            case Model.GZ_JOINED:
                return "已加入换购";
            case Model.GZ_DONE:
                return "已完成";
            default:
                return "已关闭";
        }
    }

    static Map<String, Object> resultRow(Store s, GuResult g) {
        Brand brand = s.brands.get(g.brandId);
        PriceRange range = s.priceRanges.get(g.rangeId);
        String names = s.styleNames(g);
        String main = g.isPackage ? names + " 共" + g.packageCount + "件"
                : names + " / " + (brand == null ? "" : brand.name()) + " / " + (range == null ? "" : range.name);
        return Model.map("ID", g.id, "StyleName", s.styleOf(g, g.styleId).name, "StyleNameStr", names,
                "BrandName", brand == null ? "" : brand.name(), "AddTime", g.addTime,
                "SnapPic", s.styleOf(g, g.styleId).pic, "EnvironmentalProtectionVal", (int) g.resultPrice,
                "GzResultStatus", g.status, "GzResultStatusStr", statusName(g.status), "ResultPrice", g.resultPrice,
                "StyleBrandPriceRangeIDStr", range == null ? "" : range.name, "MainOptionStr", main,
                "WearDegreeIDStr", s.wearDegrees.get(g.wearId).name, "IsPackage", g.isPackage,
                "PackageCount", g.packageCount);
    }

    static Map<String, Object> joinRow(Store s, Join j) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int id : j.resultIds) {
            GuResult g = s.result(id);
            int n = g.styleIds.size();
            for (int k = 0; k < n; k++) {
                // A package's pieces are shared out over its styles.
                int pieces = g.isPackage ? g.packageCount / n + (k < g.packageCount % n ? 1 : 0) : 1;
                counts.merge(s.styleOf(g, g.styleIds.get(k)).name, pieces, Integer::sum);
            }
        }
        List<Object> styleList = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            styleList.add(Model.map("Key", e.getKey(), "Value", e.getValue()));
        }
        GuResult first = s.result(j.resultIds.get(0));
        double value = s.joinValue(j);
        return Model.map("ID", j.id, "AddTime", j.addTime, "StyleName", String.join(",", counts.keySet()),
                "GzPicUrl", s.styleOf(first, first.styleId).pic, "EnvironmentalProtectionVal", (int) Math.round(value),
                "ResultPrice", value, "HasExpressNo", !j.expressNo.isEmpty(), "ExpressNO", j.expressNo,
                "ExpressName", j.expressName, "HasComplete", j.complete, "IsExpire", s.expired(j),
                "HasPrize", false, "CanCash", false, "FreeGetNotCashableAmt", j.complete ? (int) Math.round(value) : 0,
                "ExchangeOrigionAmount", value, "ExchangeOrigionCash", 0.0, "StyleList", styleList);
    }
}
