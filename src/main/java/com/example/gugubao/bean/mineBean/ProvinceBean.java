package com.example.gugubao.bean.mineBean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A province for the first column of the address picker: the picker shows content, and id (the
 * area id) travels with the item to be read back through getId.
 */
public class ProvinceBean implements IPickerViewData {
    private String content;
    private int id;

    public ProvinceBean(String content,int id) {
        this.content = content;
        this.id = id;
    }
    @Override
    public String getPickerViewText() {
        return this.content;
    }
    public int getId(){
        return this.id;
    }
}
