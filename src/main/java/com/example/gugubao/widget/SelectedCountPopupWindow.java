/*
 * Builds a full-width bottom popup that lets the user pick a count on a number wheel and hands the
 * chosen value to a PopupWindowOnClickListener. Construction stores size, dims the host Activity
 * window to half alpha and sets the animation. No content exists until showPopupWindow inflates
 * the layout, configures the wheel and shows the popup at the bottom of the Activity's content
 * view. count mirrors the wheel: it is seeded with size when the wheel is built, updated on every
 * value change, and sent to the listener when tv_count is tapped.
 */
package com.example.gugubao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;

import java.lang.reflect.Field;

/**
 * Bottom popup whose NumberPicker offers size..99; tapping tv_count reports the wheel's value to
 * the listener.
 */
public class SelectedCountPopupWindow extends PopupWindow implements View.OnClickListener, NumberPicker.Formatter, NumberPicker.OnValueChangeListener {
    private final Context context;
    private final int size;
    private PopupWindowOnClickListener mOnclickListener;
    private NumberPicker numberPicker;
    private int count;

    /**
     * context must be an Activity, because initView and inflateView cast it to reach the window
     * and the content view.
     */
    public SelectedCountPopupWindow(Context context, int size) {
        this.size = size;
        this.context = context;
        initView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
    }

    private void initView() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);//全屏尺寸
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Applies to the whole Activity window as soon as the popup is constructed, before it is
        // shown.
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);

        this.setAnimationStyle(R.style.popupWindowButtonToTop);
    }

    public void showPopupWindow() {
        inflateView();
    }

    /**
     * Each call inflates and sets a new content view, so the wheel starts again at size and count
     * is reset to size.
     */
    private void inflateView() {
        View view = View.inflate(context, R.layout.popupwindow_selected_count, null);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setOnClickListener(this);
        numberPicker = (NumberPicker) view.findViewById(R.id.np_scroll_number);
        numberPicker.setFormatter(this);
        numberPicker.setMinValue(size);
        numberPicker.setMaxValue(99);
        numberPicker.setWrapSelectorWheel(false);
        setNumberPickerDividerColor(numberPicker);
        // The bounds are set first so the value lands inside the range. setValue does not fire the
        // change listener, which is also registered only afterwards, so count is seeded by hand on
        // the next line.
        numberPicker.setValue(size);
        setNumberCount(size);
        numberPicker.setOnValueChangedListener(this);
        setContentView(view);
        showAtLocation((View)((Activity) context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count:
                // Requires setOnclickListener beforehand. count starts at size with the wheel and
                // then follows it through onValueChange, so an unmoved wheel reports size.
                mOnclickListener.onPopupWindowOnClickListener(getNumberCount());
                break;
            default:
                break;
        }
    }

    @Override
    public String format(int value) {

        // Plain decimal with no padding, so 7 shows as "7".
        return String.valueOf(value);
    }

    public int getNumberCount() {
        return count;
    }

    public void setNumberCount(int count) {
        this.count = count;
    }

    public void setOnclickListener(PopupWindowOnClickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setNumberCount(newVal);
    }

    /**
     * 通过反射设置 NumberPicker 上分割线的颜色
     *
     * @param numberPicker NumberPicker
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Matched by private field name. If the platform's NumberPicker has no such field, the
            // loop ends and the default divider stays.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(MyApplication.context.getResources().getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public interface PopupWindowOnClickListener {
        void onPopupWindowOnClickListener(int count);

        void ondismissPopupWindow();
    }

}
