/*
 * Wraps a PaymodelBean, which holds a string NO and a double NeedPay, inside
 * CrmCustomerGetEntryFeeOrderNoBean next to a version string. It also keeps an int customer id
 * alongside. Setters store the values and getters return them unchanged.
 */
package com.example.gugubao.bean;

/**
 * Does not implement Serializable, unlike LoginInfo, so it cannot go through Java object
 * serialization as declared.
 */
public class OrderCodeInfo {

    private CrmCustomerGetEntryFeeOrderNoBean CrmCustomerGetEntryFeeOrderNo;
    private int customerId;

    public CrmCustomerGetEntryFeeOrderNoBean getCrmCustomerGetEntryFeeOrderNo() {
        return CrmCustomerGetEntryFeeOrderNo;
    }

    public void setCrmCustomerGetEntryFeeOrderNo(CrmCustomerGetEntryFeeOrderNoBean CrmCustomerGetEntryFeeOrderNo) {
        this.CrmCustomerGetEntryFeeOrderNo = CrmCustomerGetEntryFeeOrderNo;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public static class CrmCustomerGetEntryFeeOrderNoBean {

        private PaymodelBean paymodel;
        private String version;

        public PaymodelBean getPaymodel() {
            return paymodel;
        }

        public void setPaymodel(PaymodelBean paymodel) {
            this.paymodel = paymodel;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class PaymodelBean {

            private String NO;
            /**
             * A double that reads 0.0 until setNeedPay runs, so an unset amount looks the same as
             * an amount of 0.0.
             */
            private double NeedPay;

            public String getNO() {
                return NO;
            }

            public void setNO(String NO) {
                this.NO = NO;
            }

            public double getNeedPay() {
                return NeedPay;
            }

            public void setNeedPay(double NeedPay) {
                this.NeedPay = NeedPay;
            }
        }
    }
}
