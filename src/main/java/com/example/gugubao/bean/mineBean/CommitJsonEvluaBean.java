/*
 * Three string fields, ProductDetailId, Remark and Star, with no behaviour.
 */
package com.example.gugubao.bean.mineBean;

public class CommitJsonEvluaBean {

    public String ProductDetailId;
    public String Remark;
    public String Star;
}
