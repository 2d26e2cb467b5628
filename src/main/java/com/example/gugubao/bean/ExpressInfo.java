package com.example.gugubao.bean;

/**
 * A courier company and its service phone number, listed on the pick-send screen.
 */
public class ExpressInfo {

    private String name;
    private String phone;

    public ExpressInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
