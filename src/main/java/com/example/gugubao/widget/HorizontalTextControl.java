/*
 * Declares a FrameLayout subclass that adds no behaviour. Its three constructors pass the context,
 * attributes and default style straight to FrameLayout, so it can be created from code or XML.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HorizontalTextControl extends FrameLayout {


    public HorizontalTextControl(Context context) {
        super(context);
    }

    public HorizontalTextControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTextControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
