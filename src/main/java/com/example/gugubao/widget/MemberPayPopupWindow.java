/*
 * Shows a bottom popup where the user picks one payment method (balance, rbZhifubao or rbWeixin)
 * and sees their cashable balance. The constructor builds and inflates the views first, dims the
 * host activity, then starts an async request whose response fills the balance text and the
 * withdrawal-password flags. Clicks on the three checkboxes keep exactly one of them selected and
 * mirror that choice in three boolean fields. The confirm button hands those booleans and the
 * password flag to the registered PopupWindowOnClickListener. The popup appears only after
 * showPopupWindow is called. The context must be an Activity, because it is cast to one for
 * dimming and for placement.
 */
package com.example.gugubao.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 成为会员的支付PopupWindow
 */
public class MemberPayPopupWindow extends PopupWindow implements View.OnClickListener{
    private final Context context;

    private  View view;
    /**
     * In onClick, 1 makes the back icon call ondismissPopupWindow and 2 makes it call
     * onJumpActivity; any other value leaves the back icon doing nothing.
     */
    private  int flag = -1;
    private  PopupWindowOnClickListener mOnclickListener;
    private CheckBox cbYue, rbZhifubao, rbWeixin;
    private Button btConfirm;
    private ImageView ivBack;
    /**
     * These three flags mirror the checkboxes and, after any click, exactly one is true; balance
     * (yue) is the starting choice.
     */
    private boolean zhifubaoState = false;
    private boolean weixinState = false;
    private boolean yue = true;
    /**
     * Set from the server response in getMoney, so it stays false until that response arrives and
     * a confirm made before then reports false.
     */
    private boolean pswStatus;//是否设置了提现密码
    private boolean pswProblemStatus;
    private TextView tvYue;

    /**
     * @param context 上下文
     * @param flag  进入界面
     */
    public MemberPayPopupWindow(Context context,int flag) {
        this.flag = flag;
        this.context = context;
        // This must run before getMoney, because the async success callback writes to tvYue, which
        // inflateView creates.
        initView();
        // 允许获取焦点  如果输入框想要获取焦点，一定要设置它
        this.setFocusable(true);
        // 设置是否响应touch事件
        this.setTouchable(true);
        // 设置是否响应外面的touch事件
        this.setOutsideTouchable(false);
        getMoney();

    }

    private void initView() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置view 弹出的时候背景变暗
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Half opacity dims the whole activity window behind the popup.
        params.alpha = 0.5f;  // 0-1
        ((Activity) context).getWindow().setAttributes(params);
        // 设置View在界面上的动画
        this.setAnimationStyle(R.style.popupWindowButtonToTop);

        inflateView();

    }

    public void showPopupWindow() {
        this.show();
    }

    /**
     * 显示popupwindow
     */
    private void show() {
        // The content view is attached at show time rather than in the constructor.
        setContentView(view);
        // 设置 popupWindow 弹出在 parent窗体上的位置
        this.showAtLocation((View)((Activity) context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * findViewByid
     */
    private void inflateView() {
        view = View.inflate(context, R.layout.activity_become_member_pay, null);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        cbYue = (CheckBox) view.findViewById(R.id.cb_yu_e);
        rbZhifubao = (CheckBox) view.findViewById(R.id.rb_zhifubao);
        rbWeixin = (CheckBox) view.findViewById(R.id.rb_weixin);
        btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        tvYue = (TextView) view.findViewById(R.id.tv_withdraw );
        ivBack.setOnClickListener(this);
        rbZhifubao.setOnClickListener(this);
        rbWeixin.setOnClickListener(this);
        cbYue.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so each payment case re-checks
        // its own box and clears the other two. This makes the boxes behave as a single choice,
        // and clicking an already checked box leaves it checked.
        switch (v.getId()) {
            case R.id.iv_back:
                if(flag == 1){
                    mOnclickListener.ondismissPopupWindow();
                }else if(flag  == 2){
                    mOnclickListener.onJumpActivity();
                }

                break;
            case R.id.rb_zhifubao:

                rbZhifubao.setChecked(true);
                rbWeixin.setChecked(false);
                cbYue.setChecked(false);

                weixinState =false;
                zhifubaoState = true;
                yue = false;

                break;
            case R.id.rb_weixin:

                rbWeixin.setChecked(true);
                rbZhifubao.setChecked(false);
                cbYue.setChecked(false);

                weixinState = true;
                zhifubaoState = false;
                yue = false;
                break;
            case R.id.cb_yu_e:
                    rbWeixin.setChecked(false);
                    rbZhifubao.setChecked(false);
                    cbYue.setChecked(true);

                weixinState = false;
                zhifubaoState = false;
                yue = true;
                break;
            case R.id.bt_confirm:
                // The popup does not dismiss itself here; the listener decides what happens with
                // the current selection and password flag.
                mOnclickListener.onPopupWindowOnClickListener(zhifubaoState, weixinState,yue,isPswStatus());
                break;

        }
    }

    public void setOnclickListener(PopupWindowOnClickListener onclickListener) {
        this.mOnclickListener = onclickListener;

    }

    public boolean isPswStatus() {
        return pswStatus;
    }

    public void setPswStatus(boolean pswStatus) {
        this.pswStatus = pswStatus;
    }

    public boolean isPswProblemStatus() {
        return pswProblemStatus;
    }

    public void setPswProblemStatus(boolean pswProblemStatus) {
        this.pswProblemStatus = pswProblemStatus;
    }

    /**
     * Returns the displayed text, so after a successful load it carries the "元" suffix; before
     * that it is the layout's initial text.
     */
    public String getmoeny(){
        return tvYue.getText().toString();
    }

    // 自定义接口， 处理具体的逻辑
    public interface PopupWindowOnClickListener {
        // 取消
        void ondismissPopupWindow();

        void onPopupWindowOnClickListener(boolean zhifubaoState, boolean weixinState,boolean yue,boolean pswstatus);

        void onJumpActivity();
    }
    //获得余额,并且查看有无设置提现密码
    public void getMoney() {
        MyApplication.getOkHttpInstance().postMap("https://wap.service.example/v1/CrmCustomer.GetCustomerInfo", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                CustomerInfo customerInfo = gson.fromJson(data, CustomerInfo.class);
                // The cashable amount is shown with "元" appended, and getmoeny later reads back
                // this same string.
                tvYue.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCashableAmt() + "元");
                boolean b_pwd = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().isExistsWithdrawPwd();
                boolean problem = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().isExistsWithdrawPwdAnswer();
                setPswStatus(b_pwd);
                setPswProblemStatus(problem);


            }

            @Override
            public void onError(String error, int code) {
                // An error code of 1 first triggers CheckautoLogin; every error, whatever its
                // code, is then shown as a toast.
                if (code == 1) {
                    MyApplication.getOkHttpInstance().CheckautoLogin();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }
}
