package com.example.gugubao.daoMoudel;

/**
 * A hot brand ("toplist" of the brand JSON): the fields of AllBrandBean (the JSON keys and the
 * table columns), kept in a LitePal table of its own, which is named after this class.
 */
public class HotBrandBean extends AllBrandBean {
}
