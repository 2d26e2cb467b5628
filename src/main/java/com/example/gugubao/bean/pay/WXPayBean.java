/*
 * Carries payment parameters in ModelBean, which OrderGetWxpayModelBean wraps with a version
 * string and WXPayBean wraps with sign, customerId and SuccessValidTag. The toString methods
 * chain: each level concatenates its child, which calls that child's toString. Printing a
 * WXPayBean therefore shows the whole tree, with any null child printed as the text null.
 */
package com.example.gugubao.bean.pay;

import com.google.gson.annotations.SerializedName;

public class WXPayBean {

    public OrderGetWxpayModelBean OrderGetWxpayModel;
    public Object sign;
    public int customerId;
    public String SuccessValidTag;

    @Override
    public String toString() {
        return "WXPayBean{" +
                "OrderGetWxpayModel=" + OrderGetWxpayModel +
                ", sign=" + sign +
                ", customerId=" + customerId +
                ", SuccessValidTag='" + SuccessValidTag + '\'' +
                '}';
    }

    public static class OrderGetWxpayModelBean {

        public ModelBean model;
        public String version;

        @Override
        public String toString() {
            return "OrderGetWxpayModelBean{" +
                    "model=" + model +
                    ", version='" + version + '\'' +
                    '}';
        }

        public static class ModelBean {

            public String appId;
            public String timeStamp;
            public String nonceStr;
            public String prepay_id;
            public String paySign;
            public String orderNo;
            public String partnerid;
            /**
             * Gson maps the JSON key package, a reserved word in Java, onto this field. Renaming
             * the field keeps the mapping, but removing the annotation would lose it.
             */
            @SerializedName("package")
            public String packageX;

            @Override
            public String toString() {
                return "ModelBean{" +
                        "appId='" + appId + '\'' +
                        ", timeStamp='" + timeStamp + '\'' +
                        ", nonceStr='" + nonceStr + '\'' +
                        ", prepay_id='" + prepay_id + '\'' +
                        ", paySign='" + paySign + '\'' +
                        ", orderNo='" + orderNo + '\'' +
                        ", partnerid='" + partnerid + '\'' +
                        ", packageX='" + packageX + '\'' +
                        '}';
            }
        }
    }
}
