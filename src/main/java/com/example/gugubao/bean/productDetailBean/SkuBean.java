/*
 * One SKU as ResolveProDetails fills it by hand; prices and stock are read as doubles.
 */
package com.example.gugubao.bean.productDetailBean;

/**
 * SKU数据
 */
public class SkuBean {

    public int id;
    public String productPic;
    public double OrigionPrice;
    public double Price;
    public double MaxDeduction;
    public double StoreNum;
    public String DicSize;
}
