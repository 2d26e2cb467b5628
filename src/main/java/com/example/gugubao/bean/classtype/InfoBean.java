/*
 * Category node with ID, ParentID, title and icon; nested Next lists form a tree.
 */
package com.example.gugubao.bean.classtype;

import java.util.List;

public class InfoBean {

    public int ID;
    public int ParentID;
    public String Title;
    public String IconPath;
    public List<InfoBean> Next;


}
