package com.example.gugubao.bean.productBean;

import java.util.List;

/**
 * Same response shape as ProductDetailDataBean, except that the detail fields sit directly in
 * info.
 */
public class ProductDetailsPageBean {

    public boolean islogin;
    public Object sign;
    public String SuccessValidTag;
    public ProductDetailBean ProductDetail;

    public static class ProductDetailBean {

        public String version;
        public InfoBean info;

        public static class InfoBean {

            public String ProductName;
            public String LongDescWeixin;
            public float OrigionPrice;
            public float Price;
            public float MaxDeduction;
            public List<String> ProductPics;
        }
    }
}
