/*
 * Builds a three-part title bar in code. The constructor reads the titleBar styleable attributes
 * and creates a left Button, a centered bold TextView and a right Button, each placed by its own
 * RelativeLayout rules, then gives the bar a white background. The side buttons have transparent
 * backgrounds and zero padding, so only their text and optional icon show. An icon attribute
 * becomes a compound drawable: left of the text on the left button, right of the text on the right
 * one. Public methods change text, size, color, visibility, icons and click handling on the three
 * children, or return the children themselves.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.gugubao.R;

/**
 * 自定义标题
 */
public class TitleBar extends RelativeLayout {

    /**
     * Fallback text color used by setTextColor when the matching color attribute is absent.
     */
    private static final String DEFAULT_COLOR_TEXT = "#FFFFFF";
    private ColorStateList leftTextColorState;
    private String leftTextString;
    private float leftTextSize;
    private Drawable leftBackground;
    private boolean leftVisible;
    private String rightTextString;
    private ColorStateList rightTextColorState;
    private float rightTextSize;
    private Drawable rightBackground;
    private boolean rightVisible;
    private String titleTextString;
    private ColorStateList titleTextColorState;
    private float titleTextSize;
    private Drawable titleBackground;
    private RelativeLayout.LayoutParams leftParams;
    private RelativeLayout.LayoutParams rightParams;
    private RelativeLayout.LayoutParams titleParams;
    private Button leftButton;
    private TextView titleText;
    private Button rightButton;

    /**
     * This two-argument constructor is the only one, so the bar is built from XML attributes
     * rather than from a context alone.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
        leftTextColorState = ta.getColorStateList(R.styleable.titleBar_leftTextColor);
        leftTextString = ta.getString(R.styleable.titleBar_leftText);
        // Sizes default to 0 when the attribute is missing, and the visibility flags default to
        // true. Text and drawable fields stay null if they are unset.
        leftTextSize = ta.getDimension(R.styleable.titleBar_leftTextSize, 0);
        leftBackground = ta.getDrawable(R.styleable.titleBar_leftBackground);
        leftVisible = ta.getBoolean(R.styleable.titleBar_leftVisible, true);
        rightTextString = ta.getString(R.styleable.titleBar_rightText);
        rightTextColorState = ta.getColorStateList(R.styleable.titleBar_rightTextColor);
        rightTextSize = ta.getDimension(R.styleable.titleBar_rightTextSize, 0);
        rightBackground = ta.getDrawable(R.styleable.titleBar_rightBackground);
        rightVisible = ta.getBoolean(R.styleable.titleBar_rightVisible, true);
        titleTextString = ta.getString(R.styleable.titleBar_titleText);
        titleTextColorState = ta.getColorStateList(R.styleable.titleBar_titleTextColor);
        titleTextSize = ta.getDimension(R.styleable.titleBar_titleTextSize, 0);
        titleBackground = ta.getDrawable(R.styleable.titleBar_titleBackground);
        // Every value is copied out before recycle, because the TypedArray must not be read
        // afterwards.
        ta.recycle();


        leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 24.6px becomes 25 instead
        // of 24.
        leftParams.leftMargin = (int) (getResources().getDimension(R.dimen.px24dp) + 0.5);
        leftParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        rightParams.rightMargin = (int) (getResources().getDimension(R.dimen.px24dp) + 0.5);

        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar, regardless of how wide the side buttons are.
        titleParams.addRule(CENTER_IN_PARENT, TRUE);

        leftButton = new Button(context);
        leftButton.setId(R.id.title_left);
        leftButton.setText(leftTextString);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies them unscaled.
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        setTextColor(leftButton, leftTextColorState);


        if (leftBackground != null) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            leftBackground.setBounds(0, 0, leftBackground.getIntrinsicWidth(), leftBackground.getIntrinsicHeight());

            leftButton.setCompoundDrawables(leftBackground, null, null, null);
        }
        // Fully transparent, so the button shows only its text and icon over the bar's background.
        leftButton.setBackgroundColor(Color.parseColor("#00000000"));
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setPadding(0, 0, 0, 0);
        leftButton.setVisibility(leftVisible ? VISIBLE : GONE);
        leftButton.setLayoutParams(leftParams);
        addView(leftButton);

        titleText = new TextView(context);
        titleText.setText(titleTextString);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        setTextColor(titleText, titleTextColorState);
        titleText.setGravity(Gravity.CENTER);
        TextPaint paint = titleText.getPaint();
        // Bold is simulated on the paint rather than set through a typeface, so it applies to
        // whatever font the TextView uses.
        paint.setFakeBoldText(true);
        titleText.setLayoutParams(titleParams);
        addView(titleText);

        rightButton = new Button(context);
        rightButton.setId(R.id.title_right);
        rightButton.setText(rightTextString);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        setTextColor(rightButton, rightTextColorState);

        if (rightBackground != null) {
            rightBackground.setBounds(0, 0, rightBackground.getIntrinsicWidth(), rightBackground.getIntrinsicHeight());
            rightButton.setCompoundDrawables(null, null, rightBackground, null);
        }

        rightButton.setBackgroundColor(Color.parseColor("#00000000"));
        rightButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setLayoutParams(rightParams);
        rightButton.setVisibility(rightVisible ? VISIBLE : GONE);
        addView(rightButton);

        this.setBackground(getResources().getDrawable(R.color.colorWhite));
    }

    public void setOnLeftClickListener(OnClickListener clickListener) {
        leftButton.setOnClickListener(clickListener);
    }

    public void setOnRightClickListener(OnClickListener clickListenr) {
        rightButton.setOnClickListener(clickListenr);
    }

    public void setOnLeftLongClickListenr(OnLongClickListener longClickListenr) {
        leftButton.setOnLongClickListener(longClickListenr);
    }

    public void setOnRightLongClickListenr(OnLongClickListener longClickListenr) {
        rightButton.setOnLongClickListener(longClickListenr);
    }


    public Button getLeftButton() {
        return leftButton;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(String str) {
        titleText.setText(str);
    }

    public void setTitleTextSize(int size) {
        // TextView.setTextSize(int) treats the value as sp, unlike the pixel size the constructor
        // applies from XML.
        titleText.setTextSize(size);
    }

    public void setTitleTextColor(int color) {
        // Replaces any ColorStateList from XML with a single color for all states.
        titleText.setTextColor(color);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Shared by all three children in the constructor; a null list means the attribute was absent.
     */
    private void setTextColor(TextView tv, ColorStateList colorStateList) {
        if (colorStateList != null) {
            tv.setTextColor(colorStateList);
        } else {
            tv.setTextColor(Color.parseColor(DEFAULT_COLOR_TEXT));
        }
    }

    public void setLeftDrawableResId(int resId) {
        // Uses intrinsic bounds, so no setBounds call is needed. It also clears the other three
        // compound slots and replaces any left icon set from XML.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
    }

    public void setRightDrawableResId(int resId) {
        // Mirrors setLeftDrawableResId but places the icon after the text and clears the other
        // slots.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
    }

}
