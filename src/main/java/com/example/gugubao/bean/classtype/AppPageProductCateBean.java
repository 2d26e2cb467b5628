/*
 * Pairs a version string with a list of InfoBean entries.
 */
package com.example.gugubao.bean.classtype;

import java.util.List;

public class AppPageProductCateBean {

    public String version;
    public List<InfoBean> info;

}
