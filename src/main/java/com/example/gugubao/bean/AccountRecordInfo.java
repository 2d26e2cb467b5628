package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of Balance.ListCashable, the ledger of the cashable balance. Parsed with Gson, so field
 * names are the JSON keys. One page of rows sits under BalanceListCashable.list.Data.
 */
public class AccountRecordInfo {

    private BalanceListCashableBean BalanceListCashable;

    public BalanceListCashableBean getBalanceListCashable() {
        return BalanceListCashable;
    }

    public static class BalanceListCashableBean {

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
