/*
 * Product detail that ResolveProDetails fills from info.Detail with Gson; LongDescApp is read as a
 * list of strings, not one text.
 */
package com.example.gugubao.bean.productDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail数据
 */
public class DetailsBean implements Serializable {

    public String ProductName;
    public int ProductID;
    public List<String> LongDescApp;
    public List<String> ProductPics;
    public float OrigionPrice;
    public float Price;
    public float MaxDeduction;
}
