/*
 * Shows the signed-in customer's distribution profile and links to its related screens. The
 * customer record is fetched by a POST when the screen is set up and again on every restart. The
 * click handlers read the cached customerInfo to choose a destination, so the links that read it
 * do nothing until the first response arrives. The agency type drives both labels and routing:
 * NotDai users go to joining screens, others to upgrade pages or their agency list, and
 * ProvinceDai hides the upgrade button.
 */
package com.example.gugubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.CustomerInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SplitUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.utils.Tools;
import com.example.gugubao.utils.WriteOrReadObjectUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThreeDistributionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName,tvAgency,tvDate,tvRecommend,tvCode,tvMytreasure,tvPersonCount,tvBecomeAgency;

    private CircleImageView ivIcon;

    private ImageView ivBack;

    private Button btUpGrad;

    private RelativeLayout rlMyTreasure;

    private CustomerInfo customerInfo;

    /**
     * Only jumpUpGrad reuses this field; the other jump methods build a local Intent.
     */
    private Intent intent;

    /**
     * Extra keys for MyTreasureActivity; the values placed under each are chosen in
     * jumpMyTreasure.
     */
    public static  final String CASHABLEAMT = "CashableAmt";//可提现金额
    public static  final String EXCHANGECASHTOP = "exchangecashtop";//提现上限
    public static  final String GUIDETOTALGET = "guidetotalget";//身份
    public static  final String AGENCY_TYPE = "agencyType";//代理类型
    /**
     * Agency-type values compared against the customer's GuideDaiType.
     */
    public static final String PROVINCEDAI = "ProvinceDai";
    public static final String CITYDAI = "CityDai";
    private static final String COUNTRYDAI = "CountryDai";
    private static final String NOTDAI = "NotDai";





    @Override
    public int getLayoutId() {
        return R.layout.activity_three_distribution;
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        RelativeLayout rlTitle = (RelativeLayout)findViewById(R.id.rl_title);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvAgency = (TextView)findViewById(R.id.tv_dai);
        tvDate = (TextView)findViewById(R.id.tv_date);
        tvRecommend = (TextView)findViewById(R.id.tv_recommend);
        tvCode = (TextView)findViewById(R.id.tv_get_code);
        tvMytreasure = (TextView)findViewById(R.id.tv_mytreasure_content);
        tvPersonCount = (TextView)findViewById(R.id.tv_three_distributio_count);
        ivIcon = (CircleImageView)findViewById(R.id.iv_icon);
        btUpGrad = (Button)findViewById(R.id.bt_upgrad);
        tvBecomeAgency = (TextView)findViewById(R.id.tv_agency);
        rlMyTreasure = (RelativeLayout)findViewById(R.id.rl_mytreasure);

        RelativeLayout rlBecomeAgency = (RelativeLayout)findViewById(R.id.rl_become_agency);
        RelativeLayout rlMyPartner = (RelativeLayout)findViewById(R.id.rl_mypartner);
        RelativeLayout rlThinkchange = (RelativeLayout)findViewById(R.id.rl_thinkchange);
        RelativeLayout rlMemberPrivilege = (RelativeLayout)findViewById(R.id.rl_member_p);
        RelativeLayout rlBuySpree = (RelativeLayout)findViewById(R.id.rl_buy_spree);

        btUpGrad.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        rlThinkchange.setOnClickListener(this);
        rlBecomeAgency.setOnClickListener(this);
        rlMyPartner.setOnClickListener(this);
        rlMyTreasure.setOnClickListener(this);
        rlMemberPrivilege.setOnClickListener(this);
        rlBuySpree.setOnClickListener(this);

        // Makes the status bar transparent or translucent, depending on the platform level, once
        // all views are bound.
        initAfterSetContentView(this, rlTitle);


    }

    @Override
    protected void initialized() {

        getCustomInfo();
    }

    /**
     * Posts with no parameters and, on success, fills the views from the parsed reply. It runs
     * from both initialized and onRestart, replacing customerInfo each time.
     */
    private void getCustomInfo(){

        okHttpUtils.postMap("https://wap.shop.example/v1/CrmCustomer.GetCustomerInfo", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                customerInfo = new Gson().fromJson(data, CustomerInfo.class);
                // The avatar comes from locally stored user data, not from this response; there is
                // none before the Mine tab or the profile has first loaded the customer.
                CustomerInfo.UserInfo userInfo = WriteOrReadObjectUtils.readData(ThreeDistributionActivity.this);
                if (userInfo != null) {
                    userInfo.loadImage(userInfo,ivIcon);
                }
                // When parsing yields no object, the views keep their previous text.
                if(customerInfo != null){
                    tvName.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getNickName());
                    // Non-agents see their entry-fee type. Agents see their agency type, and the
                    // become-agency row is relabelled as the agency list, matching where
                    // jumpBecomeAgency sends them.
                    if(NOTDAI.equals(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideDaiType())){
                        tvAgency.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideEntryFeeTypeDescription());
                    }else{
                        tvBecomeAgency.setText("代理列表" );
                        tvAgency.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideDaiTypeDescription());
                    }
                    // Nothing here makes the button visible again, so once hidden it stays hidden
                    // after later reloads.
                    if(PROVINCEDAI.equals(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideDaiType())){
                        btUpGrad.setVisibility(View.GONE);
                    }
                    // Shows only the first piece of RegTime after splitting it on a space.
                    tvDate.setText(SplitUtils.splitStrting(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getRegTime()," ")[0]);
                    tvRecommend.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuide1NickName());
                    tvMytreasure.setText(Tools.saveNum(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCashableAmt()));
                    tvPersonCount.setText(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideTotalPayedCount()+"");

                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 triggers the auto-login check and closes this screen. The toast
                // appears in every case and goes through the application context, since this
                // activity may be closing.
                if(errorCode==1){
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context,error);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_get_code and rl_thinkchange both open MyThinkchange.
        switch (v.getId()){
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.bt_upgrad:
                jumpUpGrad();
                break;
            case R.id.tv_get_code:
                jumpMyThinkchange();
                break;

            case R.id.rl_mytreasure:
                jumpMyTreasure();
                break;
            case R.id.rl_mypartner:
                jumpMyPartner();
                break;
            case R.id.rl_thinkchange:
                jumpMyThinkchange();
                break;
            case R.id.rl_member_p:
                jumpMemberPrivilege();
                break;
            case R.id.rl_become_agency:
                jumpBecomeAgency();
                break;
            case R.id.rl_buy_spree:
                jumpBuySpree();
                break;
        }
    }

    /**
     * NotDai users go to BecomeMemberActivity and all others to the web-view page. Before
     * customerInfo has loaded, the button does nothing.
     */
    private void jumpUpGrad(){
        if(customerInfo != null){
            if(NOTDAI.equals(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideDaiType())){
                intent = new Intent(this, BecomeMemberActivity.class);
            }else {
                intent = new Intent(this, BecomeMemberWebViewActivity.class);
            }
            startActivity(intent);
        }
    }

    private void jumpBuySpree(){
            startActivity(BuyingSpreeActivity.class);
    }

        /**
         * 跳转会员特权
         */
    private void jumpMemberPrivilege(){
        startActivity(MemberPrivilegeActivity.class);
    }

    private void jumpMyThinkchange(){
        Intent intent = new Intent();
        intent.setClass(this, MyThinkchange.class);
        startActivity(intent);

    }

    private void jumpMyPartner(){
        Intent intent = new Intent();
        intent.setClass(this, MyPartnerActivity.class);
        startActivity(intent);
    }

    /**
     * Reverses jumpUpGrad's choice: NotDai users get the web-view page, and agents get their
     * agency list.
     */
    private void jumpBecomeAgency(){
        if(customerInfo == null){
            return;
        }
        String guideDaiType = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideDaiType();
        Intent intent = new Intent();
        if(NOTDAI.equals(guideDaiType)){
            intent.setClass(this, BecomeMemberWebViewActivity.class);
        }else{
            intent.setClass(this, AgencyListActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Passes CashableAmt through Tools.saveNum under CASHABLEAMT, GuideTotalGet through
     * Tools.saveNum under EXCHANGECASHTOP, and GuideHasWithdrawLevel as text under GUIDETOTALGET.
     */
    private void jumpMyTreasure(){
        if(customerInfo == null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CASHABLEAMT,Tools.saveNum(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getCashableAmt()));
        intent.putExtra(EXCHANGECASHTOP,Tools.saveNum(customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideTotalGet()));
        intent.putExtra(GUIDETOTALGET,customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getGuideHasWithdrawLevel()+"");
        intent.setClass(this, MyTreasureActivity.class);
        startActivity(intent);
    }


    /**
     * 解决状态栏和按钮重合
     * @param activity
     * @param titleViewGroup
     */
    public void initAfterSetContentView(Activity activity, View titleViewGroup) {
        // From level 21 up, content is laid out behind a transparent status bar. On levels 19 and
        // 20 only the translucent-status flag is available, so that is set instead. Below 19 the
        // window is left unchanged.
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Asked for only if the theme has not already left out the title: after
                // setContentView the request throws.
                if (!getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
            }

        }
    }

    /**
     * onRestart runs when the user comes back from another screen, so the reload picks up amounts
     * and agency type changed there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getCustomInfo();
    }
}
