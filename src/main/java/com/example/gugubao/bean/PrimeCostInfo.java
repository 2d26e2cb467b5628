/*
 * Pairs an int ID with a PriceRangeName string; ID defaults to 0 and the name to null until set.
 */
package com.example.gugubao.bean;

public class PrimeCostInfo {

    private int ID;
    private String PriceRangeName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPriceRangeName() {
        return PriceRangeName;
    }

    public void setPriceRangeName(String PriceRangeName) {
        this.PriceRangeName = PriceRangeName;
    }
}
