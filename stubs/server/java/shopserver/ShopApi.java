/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Groups B, C and D of endpoints.md: the home page, the category tree, product lists (filtered,
 * sorted and paged from the catalogue), hot keywords, product detail with its SKUs, reviews (read,
 * and written for a received order), favourites, and the customer's cart.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import shopserver.Call.ApiError;
import shopserver.Model.CartLine;
import shopserver.Model.Category;
import shopserver.Model.Customer;
import shopserver.Model.Product;
import shopserver.Model.Remark;
import shopserver.Model.Sku;

final class ShopApi {
    private ShopApi() {
    }

    static void register(ShopServer.Router r) {
        // ---- B: home, catalogue, search ----
        r.add("*", "/v1/AppPage.Home", "AppPageHome", c -> {
            JsonObject home = c.store.home;
            List<Object> topics = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("topics")) {
                topics.add(Model.map("TypeShowAdv", e, "LProductList", homeProducts(c.store, e.getAsJsonObject())));
            }
            List<Object> tabs = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("tabs")) {
                tabs.add(Model.map("TypeShowAdv", e, "LProductList", homeProducts(c.store, e.getAsJsonObject())));
            }
            return Model.map("info", Model.map("LslideImageAdv", home.get("banners"),
                    "LcontrolIcon", home.get("controlIcons"), "LTypeIcon", home.get("typeIcons"),
                    "LProductTypeShowAdvScroll", topics, "LProductTypeShowAdvTab", tabs));
        });
        r.add("*", "/v1/AppPage.ProductCate", "AppPageProductCate", c -> {
            List<Object> info = new ArrayList<>();
            for (Category cat : c.store.rootCategories) {
                info.add(category(cat, 1));
            }
            return Model.map("info", info);
        });
        r.add("*", "/v1/Product", "ProductList", c -> {
            String keyWords = c.p("keyWords", "").trim();
            int attrId = c.i("attrId", 0);
            List<Product> found = select(c.store, keyWords, c.i("catId", 0), attrId, c.p("orderBy", ""));
            if (!keyWords.isEmpty() && !found.isEmpty()) {
                c.store.searchCounts.merge(keyWords, 1, Integer::sum);
            }
            Model.Attribute attr = c.store.attributes.get(attrId);
            return Model.map("AttrPic", attr == null ? "" : attr.pic,
                    "list", Store.page(found, c, 10, ShopApi::productRow));
        });
        r.add("*", "/v1/product.HotSearch", "ProductHotSearch", c -> {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(c.store.searchCounts.entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            List<String> info = new ArrayList<>();
            for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
                info.add(e.getKey());
            }
            return Model.map("info", info);
        });

        // ---- C: product detail, reviews, favourites ----
        r.add("*", "/v1/AppPage.ProductDetail", "AppPageProductDetail", c -> {
            Sku sku = c.store.skus.get(c.i("detialId", 0));
            if (sku == null) {
                throw new ApiError(2, "商品不存在");
            }
            Product p = sku.product;
            List<String> pics = new ArrayList<>();
            for (String pic : p.pics) {
                pics.add(Store.img(pic));
            }
            List<String> longDesc = new ArrayList<>();
            for (String pic : p.longDesc) {
                longDesc.add(Store.img(pic));
            }
            List<Object> skus = new ArrayList<>();
            for (Sku s : p.skus) {
                skus.add(Model.map("id", s.id, "productPic", Store.img(s.pic), "OrigionPrice", s.originPrice,
                        "Price", s.price, "MaxDeduction", s.maxDeduction, "StoreNum", s.stock, "DicSize", s.dic));
            }
            Map<String, Object> detail = Model.map("ProductName", p.name, "ProductID", p.id, "LongDescApp", longDesc,
                    "ProductPics", pics, "OrigionPrice", sku.originPrice, "Price", sku.price,
                    "MaxDeduction", sku.maxDeduction);
            return Model.map("info", Model.map("Detail", detail, "LProductDetailProduct", skus,
                    "ShareTitle", p.name, "ShareDesc", p.shortDesc, "ShareIcon", Store.img(p.pics.get(0)),
                    "ShareUrl", "https://wap.shop.example/Product/Detail?detialId=" + sku.id));
        });
        r.add("*", "/v1/ProductRemark", "ProductRemarkList", c -> {
            // productId: the id the product page was opened with (a SKU, as detialId); the reviews are its product's
            Sku sku = c.store.skus.get(c.i("productId", 0));
            if (sku == null) {
                throw new ApiError(2, "商品不存在");
            }
            Product p = sku.product;
            List<Remark> remarks = new ArrayList<>(p.remarks);
            remarks.sort((a, b) -> b.addTime.compareTo(a.addTime));
            return Model.map("list", Store.page(remarks, c, 10, m -> Model.map("HeadPic", Store.img(m.headPic),
                    "NickName", m.nickName, "SpecItemStr", m.spec, "AddTimeStampDiff", secondsSince(m.addTime),
                    "Remark", m.remark, "AddTime", m.addTime, "Star", m.star)));
        });
        r.add("*", "/v1/ProductRemark.AddJson", "ProductRemarkAddJson", c -> {
            Customer cu = c.customer();
            Model.Order o = c.store.order(cu, c.needInt("soid"));
            if (!o.canRemark) {
                throw new ApiError(2, "该订单不能评价");
            }
            JsonArray rows;
            try {
                rows = new JsonParser().parse(new String(c.body, StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(2, "评价内容格式错误");
            }
            List<Remark> added = new ArrayList<>();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                int skuId = row.has("ProductDetailId") ? ShopApi.parse(row.get("ProductDetailId").getAsString()) : 0;
                Model.OrderItem item = null;
                for (Model.OrderItem i : o.items) {
                    if (i.skuId == skuId) {
                        item = i;
                    }
                }
                if (item == null) {
                    throw new ApiError(2, "订单中没有这件商品");
                }
                Remark m = new Remark();
                m.nickName = cu.nickName;
                m.headPic = cu.headPic;
                m.spec = item.spec;
                m.remark = row.has("Remark") ? row.get("Remark").getAsString().trim() : "";
                m.star = row.has("Star") ? Math.max(1, Math.min(5, ShopApi.parse(row.get("Star").getAsString()))) : 5;
                m.addTime = Store.now();
                m.productId = item.productId;
                added.add(m);
            }
            for (Remark m : added) {
                c.store.products.get(m.productId).remarks.add(m);
            }
            o.canRemark = false;
            return Model.map("result", true);
        });
        r.add("*", "/v1/FavoriteProduct.FavoriteOpt", "FavoriteProductFavoriteOpt", c -> {
            Customer cu = c.customer();
            int productId = c.needInt("productDetailId");
            if (!c.store.products.containsKey(productId)) {
                throw new ApiError(2, "商品不存在");
            }
            boolean now = !cu.favorites.remove(productId);
            if (now) {
                cu.favorites.add(productId);
            }
            return Model.map("result", now);
        });

        // ---- D: cart ----
        r.add("GET", "/v1/ShoppingCart", "ShoppingCartList", c -> {
            Customer cu = c.customer();
            List<CartLine> lines = new ArrayList<>(cu.cart);
            lines.sort((a, b) -> Long.compare(b.seq, a.seq));
            List<?> page = (List<?>) Store.page(lines, c, 10, l -> l).get("Data");
            Map<Integer, Map<String, Object>> byVendor = new LinkedHashMap<>();
            for (Object o : page) {
                CartLine l = (CartLine) o;
                Sku s = c.store.skus.get(l.skuId);
                Model.Vendor v = c.store.vendors.get(s.product.vendorId);
                Map<String, Object> cart = byVendor.get(v.id);
                if (cart == null) {
                    cart = Model.map("VendorID", v.id, "VendorName", v.name, "products", new ArrayList<>());
                    byVendor.put(v.id, cart);
                }
                @SuppressWarnings("unchecked")
                List<Object> products = (List<Object>) cart.get("products");
                products.add(Model.map("ProductDetailID", s.id, "ProductID", s.product.id, "ProductName", s.product.name,
                        "SpecItemStr", s.spec(), "Price", s.price, "Qty", l.qty, "PicUrl", Store.img(s.pic)));
            }
            return Model.map("cart", new ArrayList<>(byVendor.values()));
        });
        r.add("POST", "/v1/ShoppingCart", "ShoppingCartAdd", c -> {
            Customer cu = c.customer();
            String[] ids = c.need("productDetailIds").split(",");
            String[] qtys = c.need("quantitys").split(",");
            if (ids.length != qtys.length) {
                throw new ApiError(2, "参数错误");
            }
            for (int k = 0; k < ids.length; k++) {
                Sku s = c.store.skus.get(parse(ids[k]));
                int qty = parse(qtys[k]);
                if (s == null) {
                    throw new ApiError(2, "商品不存在");
                }
                CartLine line = null;
                for (CartLine l : cu.cart) {
                    if (l.skuId == s.id) {
                        line = l;
                    }
                }
                int total = qty + (line == null ? 0 : line.qty);
                if (qty <= 0 || total > s.stock) {
                    throw new ApiError(2, "库存不足");
                }
                if (line == null) {
                    line = new CartLine();
                    line.skuId = s.id;
                    cu.cart.add(line);
                }
                line.qty = total;
                line.seq = c.store.nextSeq();
            }
            int count = 0;
            for (CartLine l : cu.cart) {
                count += l.qty;
            }
            return Model.map("count", count);
        });
        r.add("*", "/v1/ShoppingCart.DeleteCart", "ShoppingCartDeleteCart", c -> {
            Customer cu = c.customer();
            Set<Integer> ids = new HashSet<>();
            for (String id : c.need("productDetailIdStrs").split(",")) {
                ids.add(parse(id));
            }
            cu.cart.removeIf(l -> ids.contains(l.skuId));
            return Model.map("result", true);
        });
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(2, "参数错误");
        }
    }

    /** Products for a keyword, a category (with its descendants) or an attribute, sorted. */
    static List<Product> select(Store s, String keyWords, int catId, int attrId, String orderBy) {
        Set<Integer> cats = null;
        if (catId > 0) {
            cats = new HashSet<>();
            collect(s.categories.get(catId), cats);
        }
        String kw = keyWords == null ? "" : keyWords.toLowerCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        for (Product p : s.products.values()) {
            boolean ok = (kw.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(kw)
                    || p.shortDesc.toLowerCase(Locale.ROOT).contains(kw))
                    && (cats == null || cats.contains(p.categoryId))
                    && (attrId <= 0 || p.attrs.contains(attrId));
            if (ok) {
                found.add(p);
            }
        }
        Comparator<Product> order;
        if ("SoldCountDesc".equalsIgnoreCase(orderBy)) {
            order = (a, b) -> b.soldCount - a.soldCount;
        } else if ("PriceDesc".equalsIgnoreCase(orderBy)) {
            order = (a, b) -> Double.compare(b.main().price, a.main().price);
        } else if ("PriceAsc".equalsIgnoreCase(orderBy)) {
            order = (a, b) -> Double.compare(a.main().price, b.main().price);
        } else {
            order = (a, b) -> 0;
        }
        found.sort(order.thenComparing(p -> p.id));
        return found;
    }

    private static void collect(Category c, Set<Integer> ids) {
        if (c != null) {
            ids.add(c.id);
            for (Category n : c.next) {
                collect(n, ids);
            }
        }
    }

    static Map<String, Object> productRow(Product p) {
        Sku s = p.main();
        return Model.map("ID", s.id, "OrigionPrice", s.originPrice, "PurchasePrice", s.price, "Price", s.price,
                "MaxDeduction", s.maxDeduction, "ProductFirstPicUrl", p.pics.get(0), "CanBuy", p.canBuy(),
                "Product", Model.map("ID", p.id, "ProductName", p.name, "ShortDesc", p.shortDesc,
                        "HasSoldCount", p.soldCount));
    }

    /** The products a home-page topic or tab links to, best sellers first. */
    private static List<Object> homeProducts(Store s, JsonObject link) {
        String type = link.get("LinkPageType").getAsString();
        int refer = link.get("LinkPageReferId").getAsInt();
        List<Product> found = "ProductList_Cate".equals(type) ? select(s, "", refer, 0, "SoldCountDesc")
                : "ProductList_Attr".equals(type) ? select(s, "", 0, refer, "SoldCountDesc") : new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (Product p : found) {
            Sku sku = p.main();
            rows.add(Model.map("PicUrl", p.pics.get(0), "OriginPrice", sku.originPrice, "Price", sku.price,
                    "Title", p.name, "ProductID", p.id, "MaxDeduction", sku.maxDeduction,
                    "NeedAmount", (int) Math.ceil(sku.maxDeduction), "ExChangedID", 0,
                    "LinkPageType", "ProductDetail", "LinkPageReferId", sku.id, "ProductDetailID", sku.id));
        }
        return rows;
    }

    private static Map<String, Object> category(Category c, int level) {
        List<Object> next = new ArrayList<>();
        for (Category n : c.next) {
            next.add(category(n, level + 1));
        }
        // Level-3 icons are loaded as they are; the others get the image host in front.
        return Model.map("ID", c.id, "ParentID", c.parentId, "Title", c.title,
                "IconPath", level >= 3 ? Store.img(c.icon) : c.icon, "Next", next);
    }

    private static int secondsSince(String time) {
        try {
            long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
            return (int) Math.max(0, (System.currentTimeMillis() - then) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
