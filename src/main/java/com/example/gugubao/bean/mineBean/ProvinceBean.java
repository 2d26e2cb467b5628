package com.example.gugubao.bean.mineBean;

/**
 * A province for the first column of the address picker: a PickerViewData, so the picker shows
 * content, and id (the area id) travels with the item to be read back through getId.
 */
public class ProvinceBean extends PickerViewData {

    public ProvinceBean(String content, int id) {
        super(content, id);
    }
}
