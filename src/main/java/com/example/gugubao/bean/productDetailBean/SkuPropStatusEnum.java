package com.example.gugubao.bean.productDetailBean;

import com.example.gugubao.R;

/**
 * The states of a SKU property tag in the SKU dialog, each with its background, text colour and
 * whether it takes taps. A selected tag stays tappable, so tapping it again deselects it.
 */
public enum SkuPropStatusEnum {
    UNSELECTED(R.drawable.sku_tag_unselected, R.color.sku_text_unselected, true),
    SELECTED(R.drawable.sku_tag_selected, R.color.sku_text_selected, true),
    /**
     * A value that no SKU has together with the values chosen in the other rows.
     */
    DISABLED(R.drawable.sku_tag_disabled, R.color.sku_text_disabled, false);

    private final int bgDrawableResId;
    private final int textColorId;
    private final boolean enabled;

    SkuPropStatusEnum(int bgDrawableResId, int textColorId, boolean enabled) {
        this.bgDrawableResId = bgDrawableResId;
        this.textColorId = textColorId;
        this.enabled = enabled;
    }

    public int getBgDrawableResId() {
        return bgDrawableResId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
