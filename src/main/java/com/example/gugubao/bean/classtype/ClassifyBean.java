/*
 * Wraps an AppPageProductCateBean together with sign, login flag and validation tag fields.
 */
package com.example.gugubao.bean.classtype;

public class ClassifyBean {

    public AppPageProductCateBean AppPageProductCate;
    public String sign;
    public boolean islogin;
    public String SuccessValidTag;

}
