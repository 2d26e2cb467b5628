/*
 * Plain holder for an int ID and two strings, StyleName and PicUrl, each read and written through
 * its getter and setter with no checks.
 */
package com.example.gugubao.bean;

public class ClothesTypeInfo {

    /**
     * A missing ID reads as 0, so 0 cannot be told apart from an absent value.
     */
    private int ID;
    private String StyleName;
    private String PicUrl;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getStyleName() {
        return StyleName;
    }

    public void setStyleName(String StyleName) {
        this.StyleName = StyleName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }
}
