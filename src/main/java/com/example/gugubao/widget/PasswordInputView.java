package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * An EditText drawn as six boxes, one character per box, used for the SMS code and the pay
 * password. It takes at most six characters. With a password input type (e.g.
 * android:inputType="numberPassword") each entered character shows as a dot, otherwise the
 * character itself is shown. The raw text and the cursor are not drawn.
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int BOX_COUNT = 6;

    private Paint borderPaint;
    private Paint textPaint;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#999999"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setCursorVisible(false);
    }

    /**
     * Empties the boxes.
     */
    public void clear() {
        setText("");
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes to the end, so the boxes fill from left to right.
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn by View.draw; super.onDraw is skipped so the plain text is not.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float boxWidth = (getWidth() - left - getPaddingRight()) / (float) BOX_COUNT;
        float boxHeight = getHeight() - top - getPaddingBottom();
        for (int i = 0; i < BOX_COUNT; i++) {
            float boxLeft = left + i * boxWidth;
            canvas.drawRect(boxLeft, top, boxLeft + boxWidth, top + boxHeight, borderPaint);
        }

        Editable text = getText();
        int length = text == null ? 0 : Math.min(text.length(), BOX_COUNT);
        float centerY = top + boxHeight / 2;
        for (int i = 0; i < length; i++) {
            float centerX = left + i * boxWidth + boxWidth / 2;
            if (isPassword()) {
                canvas.drawCircle(centerX, centerY, Math.min(boxWidth, boxHeight) / 8, textPaint);
            } else {
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), centerX, baseline, textPaint);
            }
        }
    }

    private boolean isPassword() {
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }
}
