/*
 * Builds a dialog whose content layout is picked by a theme code in the constructor. Codes 1 and 2
 * share a two-button layout, 3 and 4 a one-button layout, 5 a text entry with a confirm button,
 * and 6 a withdraw layout with three amount fields and two buttons. The text setters write to
 * views that are found only for some codes, so each setter must match the chosen code. Left, right
 * and confirm taps go to onClick, which forwards them to OnDialogClickListener or, with the
 * entered text, to OnCenterClickListener; the center button instead takes a caller-supplied
 * listener.
 */
package com.example.gugubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gugubao.R;

/**
 * 自定义对话框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Codes 1 and 2 inflate the same layout, as do 3 and 4; inflateView applies no colour based on
     * the code.
     */
    private  static final int TWO_GREEN =1;
    private  static final int TWO_RED = 2;
    private  static final int ONE_GREEN = 3;
    private  static final int ONE_RED = 4;
    private  static final int WRITE_OEDER = 5;
    private  static final int WITHDRAW = 6;
    private OnDialogClickListener onDialogClickListener;
    private OnCenterClickListener onCenterClickListener;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    private TextView tvContent;
    private final Context context;
    private final int theme;

    private EditText etExpress;
    private Button btComfirm;
    private TextView tvCanWithdraw;
    private TextView tvWithdraw;
    private TextView tvOneTimeWithdraw;

    public CommonDialog(Context context,int theme) {
        super(context, R.style.Dialog);
        this.context = context;
        this.theme = theme;
       shows();
    }

    public void shows() {
        inflateView(theme);

    }


    /**
     * Any other code matches no case, so no content view is set and every view field stays null.
     */
    private void inflateView(int theme) {
        switch (theme) {
            case  TWO_GREEN:
            case TWO_RED:
                View   view = View.inflate(getContext(),R.layout.dialog_item_two,null);
                tvContent = view.findViewById(R.id.tv_content);
                tvLeft = view.findViewById(R.id.tv_left);
                tvRight = view.findViewById(R.id.tv_right);
                // Binding here, after the views are found and before setContentView, makes this
                // dialog the handler for both buttons without any caller action.
                setLeftOnClickListener();
                setRightOnClickListener();
                setContentView(view);
                break;
            // No click handler is bound for tv_center here; callers attach one with
            // setCenterOnClickListener.
            case ONE_GREEN:
            case ONE_RED:
                View view2 = View.inflate(getContext(),R.layout.dialog_item_one,null);
                tvContent = view2.findViewById(R.id.tv_content);
                tvCenter = view2.findViewById(R.id.tv_center);
                setContentView(view2);
                break;
            case WRITE_OEDER:
                View view3 = View.inflate(getContext(),R.layout.dialog_item_write_order,null);
                etExpress = view3.findViewById(R.id.et_express);
                btComfirm = view3.findViewById(R.id.bt_confirm);
                setCenterClickListener();
                setContentView(view3);

                break;
            case WITHDRAW:
                View dialogItemWithdraw = View.inflate(getContext(),R.layout.dialog_item_withdraw,null);

                tvCanWithdraw = dialogItemWithdraw.findViewById(R.id.tv_real_yue);
                tvWithdraw = dialogItemWithdraw.findViewById(R.id.tv_can_withdraw_count);
                tvOneTimeWithdraw = dialogItemWithdraw.findViewById(R.id.tv_withdraw_real_count);
                tvLeft = dialogItemWithdraw.findViewById(R.id.tv_left);
                tvRight = dialogItemWithdraw.findViewById(R.id.tv_right);
                setLeftOnClickListener();
                setRightOnClickListener();
                setContentView(dialogItemWithdraw);

                break;
        }
    }


    /**
     * Only for code 6, because the three amount fields exist only in the withdraw layout.
     */
    public void setCanWithDraw(String canWithDraw){
        tvCanWithdraw.setText(canWithDraw);
    }
    public void setWithDraw(String withDraw){
        tvWithdraw.setText(withDraw);
    }
    public void setOneTimeWithdraw(String oneTimeWithdraw){
        tvOneTimeWithdraw.setText(oneTimeWithdraw);

    }


    public void setTextCenter(String textCenter){
        tvCenter.setText(textCenter);
    }
    public void setCenterClickListener(){
        btComfirm.setOnClickListener(this);
    }
    public void setLeftOnClickListener(){
        tvLeft.setOnClickListener(this);
    }
    public void setRightOnClickListener(){
        tvRight.setOnClickListener(this);
    }
    public void setCenterOnClickListener(View.OnClickListener centerClickListener){
        tvCenter.setOnClickListener(centerClickListener);

    }
    /**
     * setLeftText and the related left and right setters apply to codes 1, 2 and 6, where tvLeft
     * and tvRight are found.
     */
    public void setLeftText(String leftText){
        tvLeft.setText(leftText);
    }
    public void setRightText(String rightText){
        tvRight.setText(rightText);
    }
    public void setRightTextColor(int rightTextColor){
        tvRight.setTextColor(rightTextColor);
    }
    public void setLeftTextColor(int leftTextColor){
        tvLeft.setTextColor(leftTextColor);
    }


    /**
     * Sets the message text, which exists only in the layouts for codes 1 to 4.
     */
    public void setContext(String context){
        tvContent.setText(context);
    }

    /**
     * Each case calls its listener directly, so the matching setOnDialogClickListener or
     * setOnCenterClickListener call must come before the user can tap. The confirm case passes the
     * EditText contents as a string, which may be empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_confirm:
                String express = etExpress.getText().toString();
                onCenterClickListener.onCenterClcikListener(express);
                break;
            case R.id.tv_right:
                onDialogClickListener.onRightClickListener();
                break;
            case R.id.tv_left:
                onDialogClickListener.onLeftClickListener();
                break;

        }
    }


    public void setOnCenterClickListener(OnCenterClickListener onCenterClickListener) {
        this.onCenterClickListener = onCenterClickListener;
    }
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onLeftClickListener();
        void onRightClickListener();
    }
    public interface OnCenterClickListener {
        void onCenterClcikListener(String express);
    }
}
