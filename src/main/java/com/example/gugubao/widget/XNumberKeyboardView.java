/*
 * Builds a vertical LinearLayout of four horizontal rows, one per KEYS row, each holding three
 * equally weighted TextView keys made by createKey. Every clickable key reports to this view's
 * onClick, which reads the tapped key's own label back to decide which callback to fire. The
 * listener is optional and kept in a single field, so only the last one set is told.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gugubao.utils.DpAndPxUtils;

/**
 * Number keypad of the pay-password dialog, built in code: rows 1-2-3, 4-5-6, 7-8-9 and
 * (blank)-0-删除. A digit key reports its digit through onInsertKeyEvent, the delete key calls
 * onDeleteKeyEvent.
 */
public class XNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    private static final String DELETE_KEY = "删除";
    /**
     * The empty string marks the filler key: createKey gives it no click listener, so it never
     * reaches onClick.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE_KEY}
    };

    private IOnKeyboardListener iOnKeyboardListener;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The grey background shows through the 1 px gaps between the keys as grid lines.
        setBackgroundColor(Color.parseColor("#CCCCCC"));
        // Converted to pixels once and used for all twelve keys.
        int keyHeight = DpAndPxUtils.dip2px(context, 50);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                // Width 0 with weight 1 splits each row into three equal columns; margins go only
                // on the top and right, so there is no line at the left edge of the first column
                // or below the last row.
                LayoutParams params = new LayoutParams(0, keyHeight, 1);
                params.setMargins(0, 1, 1, 0);
                rowLayout.addView(createKey(context, key), params);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createKey(Context context, String key) {
        TextView textView = new TextView(context);
        textView.setText(key);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        if (TextUtils.isEmpty(key)) {
            // The blank key is only a filler.
            textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else if (DELETE_KEY.equals(key)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            textView.setOnClickListener(this);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setBackgroundColor(Color.WHITE);
            textView.setOnClickListener(this);
        }
        return textView;
    }

    public void setIOnKeyboardListener(IOnKeyboardListener iOnKeyboardListener) {
        this.iOnKeyboardListener = iOnKeyboardListener;
    }

    @Override
    public void onClick(View v) {
        if (iOnKeyboardListener == null) {
            return;
        }
        // The label is the key's identity, so renaming the delete text or a digit changes what is
        // reported; tapping 7, for example, calls onInsertKeyEvent("7").
        String key = ((TextView) v).getText().toString();
        if (DELETE_KEY.equals(key)) {
            iOnKeyboardListener.onDeleteKeyEvent();
        } else {
            iOnKeyboardListener.onInsertKeyEvent(key);
        }
    }

    /**
     * Implemented by the keypad's owner; both methods are called from onClick, on the UI thread.
     */
    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
