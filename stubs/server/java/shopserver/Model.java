/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end. A small in-memory replacement written from the app's requests and the beans that parse
 * the answers (spec: shared/spec/endpoints.md).
 *
 * The records of the in-memory state. Field names of the seed records are the keys of the seed
 * JSON files in stubs/server/data.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {
    }

    static final String NOT_PAY = "NotPay", PAY_1 = "Pay_1", PAY_2 = "Pay_2";
    static final String NOT_DAI = "NotDai";

    // ---- catalogue (seed: catalogue.json) ----

    static class Category {
        int id;
        int parentId;
        String title;
        String icon;
        transient List<Category> next = new ArrayList<>();
    }

    static class Attribute {
        int id;
        String title;
        String pic;
    }

    static class Vendor {
        int id;
        String name;
    }

    static class Product {
        int id;
        String name;
        String shortDesc;
        int categoryId;
        int vendorId;
        List<Integer> attrs = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        List<String> longDesc = new ArrayList<>();
        int soldCount;
        List<Sku> skus = new ArrayList<>();
        List<Remark> remarks = new ArrayList<>();

        /** The SKU that stands for the product in lists: the first one in stock, else the first. */
        Sku main() {
            for (Sku s : skus) {
                if (s.stock > 0) {
                    return s;
                }
            }
            return skus.get(0);
        }

        boolean canBuy() {
            for (Sku s : skus) {
                if (s.stock > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    static class Sku {
        int id;
        LinkedHashMap<String, String> dic = new LinkedHashMap<>();
        double originPrice;
        double price;
        double maxDeduction;
        int stock;
        String pic;
        transient Product product;

        /** The chosen values joined, e.g. "红色 M". */
        String spec() {
            return String.join(" ", dic.values());
        }
    }

    static class Remark {
        transient int productId;
        String nickName;
        String headPic;
        String spec;
        String remark;
        int star;
        String addTime;
        int daysAgo;
    }

    // ---- customers (seed: customers.json) ----

    static class Customer {
        int id;
        String cellPhone = "";
        String nickName;
        String headPic = "/upload/hp/default.png";
        String sex = "保密";
        String regTime;
        int daysAgo;
        double cashableAmt;
        double notCashableAmt;
        double guideDaiFreezeAmt;
        boolean guideDaiIsFreeze;
        double guideTotalGet;
        double guideHasWithdraw;
        double guideHasWithdrawLevel;
        double payedFee;
        int score;
        String entryFeeType = NOT_PAY;
        String daiType = NOT_DAI;
        int guide1, guide2, guide3;
        int proxyCustomerId;
        int provinceDai, cityDai, districtDai, countryDai;
        String wxOpenId;
        /** Seed only: the plain pay password and answers, hashed when the seed is loaded. */
        String payPassword;
        List<String> questions;
        List<String> answers;

        String payPwdMd5;
        String token;
        List<Address> addresses = new ArrayList<>();
        List<CartLine> cart = new ArrayList<>();
        Set<Integer> favorites = new LinkedHashSet<>();
        List<Message> messages = new ArrayList<>();

        boolean isGuide() {
            return !NOT_PAY.equals(entryFeeType);
        }

        boolean hasAnswers() {
            return questions != null && questions.size() >= 2;
        }
    }

    static class Address {
        int id;
        String recvName;
        String recvCell;
        String recvZip = "";
        int recvAreaId;
        String recvAddress;
        boolean isDefault;
    }

    static class CartLine {
        int skuId;
        int qty;
        long seq;
    }

    static class Message {
        String title;
        String text;
        String addTime;
        boolean read;
    }

    // ---- orders ----

    static final String ORIGIN = "Origin", CHECKED = "Checked", OUT_STOCK = "OutStock",
            RETURN_ALL = "ReturnAll", RETURN_PARTLY = "ReturnPartly", ABANDON = "Abandon";
    static final String X_NEED_PAY = "待付款", X_WAIT_BACK = "待返现", X_BACKING = "返现中",
            X_BACK_DONE = "返现成功", X_ABANDON = "已作废", X_RETURNED = "已退货";

    static class Order {
        int id;
        String sono;
        int customerId;
        int vendorId;
        String vendorName;
        String status = ORIGIN;
        String extStatus = X_NEED_PAY;
        List<OrderItem> items = new ArrayList<>();
        double soAmt;
        double shipPrice;
        double maxDeduction;
        double notCashableAmountPay;
        double cashPay;
        double cashableAmountPay;
        String payType = "";
        boolean canRemark;
        boolean hasFinalCompute;
        boolean deleted;
        String expressNo = "";
        String expressName = "";
        String createTime;
        String payTime = "";
        String shipTime = "";
        String receiveTime = "";
        Address address;

        double cashBack() {
            return Math.round(soAmt * Store.CASHBACK_RATE * 100) / 100.0;
        }
    }

    static class OrderItem {
        int id;
        int skuId;
        int productId;
        String productName;
        int qty;
        double originalPrice;
        double price;
        double maxDeduction;
        String pic;
        String spec;
        boolean returned;
    }

    static class Refund {
        int id;
        int customerId;
        int orderId;
        int itemId;
        String reason;
        double amount;
        String addTime;
    }

    /** A payment waiting for WeChat or Alipay: a shop order's SONO or an entry-fee order's NO. */
    static class PayIntent {
        String no;
        String channel;
        double amount;
        String nonce;
        long timeStamp;
        String prepayId;
        boolean paid;
    }

    static class EntryFeeOrder {
        String no;
        int customerId;
        String toType;
        double fee;
        boolean paid;
        String addTime;
    }

    // ---- money ----

    static class LedgerRow {
        int customerId;
        /** true: cashable balance; false: GuGu coins (NotCashableAmt). */
        boolean cashable;
        String type;
        String note;
        double amount;
        int sourceCustomerId;
        String addTime;
        long seq;
    }

    static class Withdrawal {
        int id;
        int customerId;
        double amount;
        String mode;
        String status = "Pending";
        String addTime;
    }

    // ---- valuation (seed: gz.json and program/GzBrandJson.js) ----

    static class GzStyle {
        int id;
        String name;
        String pic;
        double factor;
        /** Package styles: the value of one piece in coins. */
        double unitValue;
    }

    static class WearDegree {
        int id;
        String name;
        String note;
        double factor;
    }

    static class PriceRange {
        int id;
        /** 1: the brands of the brand file's top list, 2: the others. */
        int brandTier;
        String name;
        double low;
        double high;
    }

    static class Brand {
        int i;
        String e;
        String n;
        String l;
        int s;
        String f;
        transient boolean top;

        String name() {
            if (e == null || e.isEmpty()) {
                return n;
            }
            return n == null || n.isEmpty() ? e : e + " " + n;
        }
    }

    static final String GZ_ORIGIN = "Origin", GZ_JOINED = "Joined", GZ_DONE = "Complete",
            GZ_CLOSED = "Closed";

    static class GuResult {
        int id;
        int customerId;
        boolean isPackage;
        int styleId;
        List<Integer> styleIds = new ArrayList<>();
        int brandId;
        int rangeId;
        int wearId;
        int packageCount;
        double customerPrice;
        double resultPrice;
        String status = GZ_ORIGIN;
        String addTime;
        long seq;
    }

    static class Activity {
        int id;
        String title;
        int expireDays;
    }

    static class Join {
        int id;
        int customerId;
        int activityId;
        List<Integer> resultIds = new ArrayList<>();
        String expressNo = "";
        String expressName = "";
        boolean complete;
        long addedAt;
        String addTime;
    }

    // ---- sessions ----

    static class Session {
        String id;
        int customerId;
        boolean pwdResetSmsOk;
        boolean pwdResetAnswerOk;
        String aesKey;
        String aesIv;
    }

    static class SmsCode {
        String code;
        long expiresAt;
    }

    static class Suggestion {
        int customerId;
        String text;
        String addTime;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
