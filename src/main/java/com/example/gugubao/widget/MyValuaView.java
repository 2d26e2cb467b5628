/*
 * Provides a reusable row with a key label on the left and a value label on the right, inflated
 * from view_valua. The initial texts come from the leftTextView and rightTextView XML attributes.
 * Public setters change either text, or the inner layout's background, after creation.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.R;

public class MyValuaView extends LinearLayout {

    private LinearLayout ll_backGrount;
    private TextView tv_key;
    private String leftTextView;
    private TextView tv_value;
    private String rightTextView;

    public MyValuaView(Context context) {
        // Every constructor chains into the three-argument one, so initView runs exactly once
        // however the view is created.
        this(context,null);
    }

    public MyValuaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyValuaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyValuaView);
        if(array != null){
            // Both strings are read before recycle, since the TypedArray must not be used after it
            // is recycled.
            leftTextView = array.getString(R.styleable.MyValuaView_leftTextView);
            rightTextView = array.getString(R.styleable.MyValuaView_rightTextView);
            array.recycle();
        }

        View child = View.inflate(getContext(), R.layout.view_valua, null);
        // The inflated row becomes a child of this LinearLayout, and the three fields point into
        // it.
        addView(child);
        tv_key = (TextView) child.findViewById(R.id.tv_key);
        tv_value = (TextView) child.findViewById(R.id.tv_value);
        ll_backGrount = (LinearLayout) child.findViewById(R.id.ll_backgrount);

        // A missing or empty attribute falls back to fixed placeholder text on each side.
        tv_key.setText(TextUtils.isEmpty(leftTextView)?"aaaaaa" :leftTextView);
        tv_value.setText(TextUtils.isEmpty(rightTextView)?"bbbbbbb" :rightTextView);
    }

    /**
     * 设置右边的文本
     * @param string
     */
    public void setRightTextView(String string){
        tv_value.setText(string);
    }

    /**
     * 设置左边的值
     * @param string
     */
    public void setLeftTextView(String string){
        tv_key.setText(string);
    }

    /**
     * 设置背景的颜色
     * @param color
     */
    public void setBackgrount(int color){
        // This colours the inner ll_backgrount layout, not this outer LinearLayout.
        ll_backGrount.setBackgroundColor(color);
    }
}
