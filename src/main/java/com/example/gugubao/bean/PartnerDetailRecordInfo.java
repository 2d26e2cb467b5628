package com.example.gugubao.bean;

/**
 * Response of Balance.ListProxy, the ledger rows that came from one partner. Parsed with Gson,
 * so field names are the JSON keys. One page of rows sits under BalanceListProxy.list.Data, in
 * the same shape as AccountRecordInfo's ledger.
 */
public class PartnerDetailRecordInfo {

    private BalanceListProxyBean BalanceListProxy;

    public BalanceListProxyBean getBalanceListProxy() {
        return BalanceListProxy;
    }

    /**
     * The ledger page of AccountRecordInfo, whose ListBean and DataBean it inherits.
     */
    public static class BalanceListProxyBean extends AccountRecordInfo.BalanceListCashableBean {
    }
}
