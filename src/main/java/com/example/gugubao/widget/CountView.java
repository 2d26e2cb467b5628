package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.utils.DpAndPxUtils;

/**
 * Cart quantity stepper: "-", an EditText with the amount, "+". The amount never goes below 1.
 * Every change made by the user (a button or typing) is reported to the OnAmountChangeListener;
 * setEditText only shows a value and reports nothing.
 */
public class CountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final int MIN_AMOUNT = 1;

    private TextView tvDecrease;
    private TextView tvIncrease;
    private EditText etAmount;
    private int amount = MIN_AMOUNT;
    /**
     * True while the view writes the EditText itself, so the TextWatcher does not report it again.
     */
    private boolean settingText;
    private OnAmountChangeListener onAmountChangeListener;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvDecrease = createButton(context, "-");
        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setSingleLine(true);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinWidth(dp(context, 48));
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvIncrease = createButton(context, "+");

        addView(tvDecrease);
        addView(etAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvIncrease);

        tvDecrease.setOnClickListener(this);
        tvIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        showAmount();
    }

    /** A "-" or "+" button of a stepper; NumericStepperView's are the same. */
    static TextView createButton(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        textView.setMinWidth(dp(context, 32));
        textView.setPadding(dp(context, 8), dp(context, 4), dp(context, 8), dp(context, 4));
        return textView;
    }

    static int dp(Context context, int dp) {
        return DpAndPxUtils.dip2px(context, dp);
    }

    /**
     * Shows the given amount, e.g. the bean's quantity on bind. The listener is not called.
     */
    public void setEditText(String text) {
        try {
            amount = Math.max(MIN_AMOUNT, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            amount = MIN_AMOUNT;
        }
        showAmount();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tvDecrease) {
            // At 1 the "-" does nothing.
            if (amount <= MIN_AMOUNT) {
                return;
            }
            amount--;
        } else if (v == tvIncrease) {
            amount++;
        }
        showAmount();
        notifyAmount();
    }

    private void showAmount() {
        settingText = true;
        etAmount.setText(String.valueOf(amount));
        etAmount.setSelection(etAmount.length());
        settingText = false;
        tvDecrease.setAlpha(amount > MIN_AMOUNT ? 1f : 0.4f);
    }

    private void notifyAmount() {
        if (onAmountChangeListener != null) {
            onAmountChangeListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (settingText) {
            return;
        }
        // A typed amount counts once it is a whole number of at least 1; an empty or zero field is
        // left as typed and reports nothing.
        int typed;
        try {
            typed = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (typed < MIN_AMOUNT || typed == amount) {
            return;
        }
        amount = typed;
        tvDecrease.setAlpha(amount > MIN_AMOUNT ? 1f : 0.4f);
        notifyAmount();
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
