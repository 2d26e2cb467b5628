package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper of the SKU dialog: "-", the value, "+". The value starts at 1 and stays between
 * 1 and the maximum (the chosen SKU's stock; unlimited until setMaxValue is called). Every change of
 * the value, including one forced by a lower maximum, is reported to the DataChangeListener.
 */
public class NumericStepperView extends LinearLayout implements View.OnClickListener {

    private static final int MIN_VALUE = 1;

    private TextView tvMinus;
    private TextView tvValue;
    private TextView tvPlus;
    private int value = MIN_VALUE;
    private int maxValue = Integer.MAX_VALUE;
    private DataChangeListener dataChangeListener;

    public NumericStepperView(Context context) {
        this(context, null);
    }

    public NumericStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvMinus = CountView.createButton(context, "-");
        tvValue = new TextView(context);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvValue.setTextColor(Color.parseColor("#333333"));
        tvValue.setMinWidth(CountView.dp(context, 48));
        tvPlus = CountView.createButton(context, "+");

        addView(tvMinus);
        addView(tvValue);
        addView(tvPlus);

        tvMinus.setOnClickListener(this);
        tvPlus.setOnClickListener(this);
        showValue();
    }

    public int getValue() {
        return value;
    }

    /**
     * A value above the new maximum is lowered to it, but never below 1: with a maximum of 0 the
     * value stays 1 and "+" does nothing.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue && value > MIN_VALUE) {
            changeValue(Math.max(MIN_VALUE, maxValue));
        } else {
            showValue();
        }
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tvMinus && value > MIN_VALUE) {
            changeValue(value - 1);
        } else if (v == tvPlus && value < maxValue) {
            changeValue(value + 1);
        }
    }

    private void changeValue(int newValue) {
        value = newValue;
        showValue();
        if (dataChangeListener != null) {
            dataChangeListener.handle(value);
        }
    }

    private void showValue() {
        tvValue.setText(String.valueOf(value));
        // A faded button is one that cannot change the value any more.
        tvMinus.setAlpha(value > MIN_VALUE ? 1f : 0.4f);
        tvPlus.setAlpha(value < maxValue ? 1f : 0.4f);
    }

    public interface DataChangeListener {
        void handle(int value);
    }
}
