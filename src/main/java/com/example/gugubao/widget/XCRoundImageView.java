package com.example.gugubao.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image (the partner's avatar); the drawing is CircleImageView's.
 */
public class XCRoundImageView extends CircleImageView {

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
