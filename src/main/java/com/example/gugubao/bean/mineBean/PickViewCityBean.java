/*
 * Pairs a display label with an int id for the pickerview library: getPickerViewText returns the
 * label it shows, and getId returns the id.
 */
package com.example.gugubao.bean.mineBean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickViewCityBean implements IPickerViewData {
    private String content;
    private int id;

    public PickViewCityBean(String content,int id) {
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
