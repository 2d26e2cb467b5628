package com.example.gugubao.bean;

import java.io.Serializable;

/**
 * One item of an order, as listed by Order and AppPage.OrderDetail (key "SOItems" or "LSoItem").
 * The same fields as OrderInformationInfo's nested SOItemsBean. Serializable because an order row
 * holding these items travels as an Intent extra. Parsed with Gson, so field names are the JSON
 * keys.
 */
public class SOItemsBean implements Serializable {

    private int ID;
    private int ProductDetailID;
    private String ProductName;
    private int Quantity;
    /**
     * Both the original and the current price are kept. No relation between them, such
     * as Price not exceeding OriginalPrice, is enforced here.
     */
    private double OriginalPrice;
    private double Price;
    private boolean IsGift;
    private double MaxDeduction;
    private String ProductPicUrl;
    private String SpecItemStr;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getProductDetailID() {
        return ProductDetailID;
    }

    public void setProductDetailID(int ProductDetailID) {
        this.ProductDetailID = ProductDetailID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public boolean isIsGift() {
        return IsGift;
    }

    public void setIsGift(boolean IsGift) {
        this.IsGift = IsGift;
    }

    public double getMaxDeduction() {
        return MaxDeduction;
    }

    public void setMaxDeduction(double MaxDeduction) {
        this.MaxDeduction = MaxDeduction;
    }

    public String getProductPicUrl() {
        return ProductPicUrl;
    }

    public void setProductPicUrl(String ProductPicUrl) {
        this.ProductPicUrl = ProductPicUrl;
    }

    public String getSpecItemStr() {
        return SpecItemStr;
    }

    public void setSpecItemStr(String SpecItemStr) {
        this.SpecItemStr = SpecItemStr;
    }
}
