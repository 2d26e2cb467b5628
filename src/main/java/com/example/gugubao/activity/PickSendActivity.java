/*
 * Confirms a send-in of items passed in the starting intent. It lists those items, shows their
 * summed price and displays a fixed list of courier names with numbers. The confirm button joins
 * the item IDs into a comma-separated string and sends them to the join-activity endpoint. On
 * success a dialog offers to go to the main page or to the exchange record. A touch listener on
 * the explanation field keeps the surrounding scroll view from taking its drag gestures.
 */
package com.example.gugubao.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.gugubao.MyApplication;
import com.example.gugubao.R;
import com.example.gugubao.adapter.ExpressAdapter;
import com.example.gugubao.adapter.PickSendAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.bean.ExpressInfo;
import com.example.gugubao.bean.viewBean.PickSendInfo;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.example.gugubao.widget.CommonDialog;
import com.example.gugubao.widget.ObservableScrollView;
import com.example.gugubao.widget.SpaceItemDecoration;
import com.example.gugubao.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickSendActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    @BindView(R.id.rv_pick_send_list)
    RecyclerView rvPickSendList;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.et_explain)
    EditText etExplain;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    /**
     * Items received under the intent key "flag"; when null, the item list stays empty, the price
     * is not shown and the request sends an empty ID string.
     */
    private PickSendInfo pickSendInfo;
    private List<ExpressInfo> list=new ArrayList<>();
    /**
     * Sum of ResultPrice over the received items, built once in initialized.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_send;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        etExplain.setOnTouchListener(this);
    }

    @Override
    protected void initialized() {
        // Fills list before ExpressAdapter is created, so the adapter sees all twelve entries from
        // the start.
        initExpressData();

        pickSendInfo = (PickSendInfo) getIntent().getSerializableExtra("flag");
        if (pickSendInfo != null) {

            rvPickSendList.setLayoutManager(new LinearLayoutManager(this));
            rvPickSendList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 1));
            PickSendAdapter pickSendAdapter = new PickSendAdapter(this, pickSendInfo.getList());
            rvPickSendList.setAdapter(pickSendAdapter);

            // For example, prices 30 and 45 give total 75, which is shown as "75".
            for (int i = 0; i < pickSendInfo.getList().size(); i++) {
                total += pickSendInfo.getList().get(i).ResultPrice;
            }
            tvPay.setText(String.valueOf(total));
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);

        rvExpress.setLayoutManager(linearLayoutManager);
        ExpressAdapter expressAdapter=new ExpressAdapter(this,list);
        rvExpress.setAdapter(expressAdapter);

    }

    /**
     * Sends no check for an empty selection; an empty or null item list still issues the request
     * with gzResultIds set to "".
     */
    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        StringBuffer sb = new StringBuffer();
        if (pickSendInfo != null) {
            // For example, IDs 12 and 7 build "12,7,", and the trailing comma is removed below to
            // give "12,7".
            for (int i = 0; i < pickSendInfo.getList().size(); i++) {
                sb.append(pickSendInfo.getList().get(i).ID+"").append(",");
            }
        }
        // drop the trailing comma
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String gzId = sb.toString();
        HashMap<String, String> map = new HashMap<>();
        // The activity ID and referrer ID are fixed values sent with every request from this
        // screen.
        map.put("activityId", "1");
        map.put("referJoinId", "0");
        map.put("gzResultIds", gzId);
        okHttpUtils.getJson("https://wap.shop.example/v1/Activity.JoinActivity", map, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                toastDialog();
            }

            @Override
            public void onError(String error, int errorCode) {
                // Error code 1 runs CheckautoLogin and closes this screen. The error toast is
                // still shown, using the application context.
                if(errorCode==1){
                    okHttpUtils.CheckautoLogin();
                    closeActivity();
                }
                ToastUtils.toast(MyApplication.context, error);
            }
        });
    }

    /**
     * 初始化弹窗
     */
    private void toastDialog() {
        // The dialog is built, filled with text and then given its listener; left picks "later"
        // and right picks "fill in now".
        initDialog();
        setDiaLogContent("恭喜您已成功提交寄送包裹信息,请您尽快打包好衣物,并在寄送后填写物流单号", "稍后补充", "立即填写");
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftClickListener() {
                // Opens the main page on its "page_gu" tab without finishing this screen.
                jumpGuPage();
            }

            @Override
            public void onRightClickListener() {
                jumpExchangeRecord();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeActivity();
                break;
        }
    }

    /**
     * 跳转兑换记录
     */
    private void jumpExchangeRecord() {
        // Dismisses the dialog before leaving, then finishes this screen so back does not return
        // to the confirmed form.
        dismissDialog();
        startActivity(ExchangeRecordActivity.class);
        finish();
    }

    /**
     * 跳转估界面
     */
    private void jumpGuPage() {
        // Passes main_position so MainActivity can choose which tab to show.
        dismissDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("main_position", "page_gu");
        startActivity(MainActivity.class,map);
    }
    //初始化快递信息
    public void initExpressData(){
        // Each entry pairs a courier name with its service phone number, in the order the adapter
        // displays them.
        list.add(new ExpressInfo("申通快递","95543"));
        list.add(new ExpressInfo("圆通快递","95554"));
        list.add(new ExpressInfo("中通快递","95311"));
        list.add(new ExpressInfo("韵达快递","95546"));
        list.add(new ExpressInfo("天天快递","400-188-8888"));
        list.add(new ExpressInfo("百世快递","400-956-5656"));
        list.add(new ExpressInfo("EMS快递","11183"));
        list.add(new ExpressInfo("全峰快递","400-100-0001"));
        list.add(new ExpressInfo("顺丰快递","95338"));
        list.add(new ExpressInfo("优速快递","400-1111-119"));
        list.add(new ExpressInfo("速尔快递","400-882-2168"));
        list.add(new ExpressInfo("天地华宇","400-808-666"));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is down on the explanation field, the scroll view is told not to
        // intercept, so the field can scroll its own text. ACTION_UP hands gestures back to the
        // scroll view. Returning false lets the field still handle the event itself, for focus and
        // cursor placement.
        switch (v.getId()){
            case R.id.et_explain:
                if(event.getAction()== MotionEvent.ACTION_UP){
                    scrollview.requestDisallowInterceptTouchEvent(false);
                }else{
                    scrollview.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return false;
    }
}
