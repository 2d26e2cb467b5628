package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of Balance.ListProxy, the ledger rows that came from one partner. Parsed with Gson,
 * so field names are the JSON keys. One page of rows sits under BalanceListProxy.list.Data.
 */
public class PartnerDetailRecordInfo {

    private BalanceListProxyBean BalanceListProxy;

    public BalanceListProxyBean getBalanceListProxy() {
        return BalanceListProxy;
    }

    public static class BalanceListProxyBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        /**
         * One page of rows; Data is null when the key is absent.
         */
        public static class ListBean {

            private List<DataBean> Data;

            public List<DataBean> getData() {
                return Data;
            }

            /**
             * One ledger row.
             */
            public static class DataBean {

                /**
                 * "yyyy-MM-dd HH:mm:ss"; the row shows the parts before and after the space.
                 */
                private String AddTime;
                private String Note;
                private double Amount;

                public String getAddTime() {
                    return AddTime;
                }

                public String getNote() {
                    return Note;
                }

                public double getAmount() {
                    return Amount;
                }
            }
        }
    }
}
