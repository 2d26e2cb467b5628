/*
 * Serializable holder for the chest items chosen for delivery, so the whole list travels as one
 * object; the list is stored as given, not copied.
 */
package com.example.gugubao.bean.viewBean;

import com.example.gugubao.bean.mineBean.MyChestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 递送 数据 对象
 */
public class PickSendInfo implements Serializable {
    private List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> list;

    public List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> getList() {
        return list;
    }

    public void setList(List<MyChestBean.GuzhiResultListBean.ListBean.DataBean> list) {
        this.list = list;
    }
}
