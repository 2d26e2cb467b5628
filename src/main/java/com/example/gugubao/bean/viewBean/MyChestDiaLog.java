/*
 * Builds a dialog showing one chest item's valuation: brand, price range, style, wear,
 * environmental value and result price. creatView inflates the layout, finds the rows, fills them
 * from the DataBean and wraps the view in a centered dialog; dialogShow then shows it and the
 * confirm button dismisses it. Package items hide brand and price and show StyleNameStr as the
 * style instead of StyleName.
 */
package com.example.gugubao.bean.viewBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.gugubao.R;
import com.example.gugubao.bean.mineBean.MyChestBean;
import com.example.gugubao.utils.DialogUtil;
import com.example.gugubao.widget.MyValuaView;

/**
 * Shows one chest item's details in a centered dialog. Call creatView before dialogShow, or
 * centerDialog is still null.
 */
public class MyChestDiaLog {

    MyValuaView mvvBrand;
    MyValuaView mvvPrice;
    /**
     * Only this row and the button are bound by ButterKnife; the other rows are looked up by hand
     * in creatView.
     */
    @BindView(R.id.mvv_tyle)
    MyValuaView mvvTyle;
    MyValuaView mvvNewAndOld;
    MyValuaView mvvEnvironmental;
    MyValuaView mvvResult;
    @BindView(R.id.bt_sure)
    Button btSure;
    private Activity activity;
    private AlertDialog centerDialog;
    private MyChestBean.GuzhiResultListBean.ListBean.DataBean dataBean;

    public MyChestDiaLog(Activity activity, MyChestBean.GuzhiResultListBean.ListBean.DataBean dataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
    }

    public MyChestDiaLog creatView() {
        View view = View.inflate(activity, R.layout.pop_valuaer_view, null);
        mvvBrand = view.findViewById(R.id.mvv_brand);
        mvvPrice = view.findViewById(R.id.mvv_price);
        mvvNewAndOld = view.findViewById(R.id.mvv_newAndOld);
        mvvResult = view.findViewById(R.id.mvv_result);
        mvvEnvironmental = view.findViewById(R.id.mvv_environmental);
        // This binding fills mvvTyle and btSure and hooks the confirm click; both branches below
        // use mvvTyle, so it must come first.
        ButterKnife.bind(this, view);

        if(!dataBean.IsPackage){
            centerDialog = DialogUtil.createCenterDialog(activity, view);
            // Binds a second time, from the dialog built around the same inflated view.
            ButterKnife.bind(this, centerDialog);
            mvvBrand.setRightTextView(dataBean.BrandName);
            mvvPrice.setRightTextView("" + dataBean.StyleBrandPriceRangeIDStr);
            mvvTyle.setRightTextView("" + dataBean.StyleName);
            initViw();
        }else{
            mvvBrand.setVisibility(View.GONE);
            mvvPrice.setVisibility(View.GONE);
            mvvTyle.setRightTextView("" + dataBean.StyleNameStr);
            initViw();
            centerDialog = DialogUtil.createCenterDialog(activity, view);
        }


        return this;
    }

    /**
     * Fills the rows that package and single items both show.
     */
    private void initViw() {
        mvvEnvironmental.setRightTextView("" + dataBean.EnvironmentalProtectionVal);
        mvvNewAndOld.setRightTextView("" + dataBean.WearDegreeIDStr);
        mvvResult.setRightTextView("" + dataBean.ResultPrice);
    }

    public void dialogShow() {
        if (!centerDialog.isShowing()) {
            centerDialog.show();
        }
    }

    @OnClick(R.id.bt_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                dismiss();
                break;
        }
    }

    private void dismiss() {
        // The null check lets dismiss run safely before any dialog exists.
        if (centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
    }
}
