package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of CrmCustomer.GetNeedEntryFeeList: the membership fee still due per tier and the
 * customer's payment stage. Parsed with Gson, so field names are the JSON keys.
 */
public class MemberRankInfo {

    private CrmCustomerGetNeedEntryFeeListBean CrmCustomerGetNeedEntryFeeList;

    public CrmCustomerGetNeedEntryFeeListBean getCrmCustomerGetNeedEntryFeeList() {
        return CrmCustomerGetNeedEntryFeeList;
    }

    public static class CrmCustomerGetNeedEntryFeeListBean {

        /**
         * "NotPay", "Pay_1" or "Pay_2".
         */
        private String GuideEntryFeeType;
        /**
         * Index 0 is tier 1 (Pay_1), index 1 tier 2 (Pay_2).
         */
        private List<ListBean> list;

        public String getGuideEntryFeeType() {
            return GuideEntryFeeType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The fee as text, e.g. "138.00".
             */
            private String Value;

            public String getValue() {
                return Value;
            }
        }
    }
}
