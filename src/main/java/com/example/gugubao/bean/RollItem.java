/*
 * Wraps one image URL, fixed by the constructor, as an IRollItem.
 */
package com.example.gugubao.bean;

import com.example.gugubao.interfac.IRollItem;

public class RollItem implements IRollItem {
    private final String url;

    public RollItem(String url) {
        this.url = url;
    }

    @Override
    public String getRollItemImageUrl() {
        return url;
    }
}
