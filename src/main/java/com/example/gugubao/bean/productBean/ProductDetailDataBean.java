/*
 * Gson model of a product detail response: login and validation flags at the top, then
 * AppPageProductDetail, whose info holds the main Detail, the SKU list, a SkuArray of integer
 * lists and a DicStore of numbered counts. Gson matches JSON keys to field names exactly, so a
 * field renamed without @SerializedName is no longer filled and silently keeps its default of
 * null, 0 or false.
 */
package com.example.gugubao.bean.productBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailDataBean {

    public boolean islogin;
    public Object sign;
    public String SuccessValidTag;
    public AppPageProductDetailBean AppPageProductDetail;

    public static class AppPageProductDetailBean {

        public String version;
        public InfoBean info;

        public static class InfoBean {

            public DetailBean Detail;
            /**
             * Read as nested integer lists exactly as sent; a missing key leaves it null.
             */
            public List<List<Integer>> SkuArray;
            public DicStoreBean DicStore;
            public List<LProductDetailProductBean> LProductDetailProduct;


            public static class DetailBean {

                public String ProductName;
                public String LongDescWeixin;
                /**
                 * Prices are float here, as the other detail beans read the same keys, so a price
                 * with a fractional part reads as well.
                 */
                public float OrigionPrice;
                public float Price;
                public float MaxDeduction;
                public List<String> ProductPics;
            }

            public static class LProductDetailProductBean {

                public int id;
                public String productPic;
                public float OrigionPrice;
                public float Price;
                public float MaxDeduction;
                public List<Integer> size;
            }
            public static class DicStoreBean {

                @SerializedName("12")
                public int _$12;
                @SerializedName("13")
                public int _$13;
                @SerializedName("14")
                public int _$14;
                @SerializedName("15")
                public int _$15;
                @SerializedName("16")
                public int _$16;
                @SerializedName("17")
                public int _$17;
                @SerializedName("18")
                public int _$18;
                @SerializedName("19")
                public int _$19;
                @SerializedName("20")
                public int _$20;
                @SerializedName("21")
                public int _$21;
            }
        }
    }
}
