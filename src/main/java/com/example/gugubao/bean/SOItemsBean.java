package com.example.gugubao.bean;

/**
 * One item of an order, as listed by Order and AppPage.OrderDetail (key "SOItems" or "LSoItem").
 * The same JSON keys as the checkout's item, whose fields and accessors it takes over; it is
 * Serializable through it, because an order row holding these items travels as an Intent extra.
 * Parsed with Gson, which reads the inherited fields too.
 */
public class SOItemsBean extends OrderInformationInfo.OrderCalcSosBean.SosBean.SOItemsBean {
}
