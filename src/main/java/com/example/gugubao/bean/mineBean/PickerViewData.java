/*
 * Same shape as PickViewCityBean: a label returned through getPickerViewText for the pickerview
 * library, plus an int id from getId.
 */
package com.example.gugubao.bean.mineBean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickerViewData implements IPickerViewData {
    private String content;
    private int id;

    public PickerViewData(String content,int id) {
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
