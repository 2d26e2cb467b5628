package com.example.gugubao.fragment.ProductDetelBean;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.RemarkAdapter;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.widget.MyWrapContentViewPager;
import com.example.gugubao.widget.WrapContentList;

import java.io.Serializable;
import java.util.List;

//商品详情评价
@SuppressLint("ValidFragment")
public class EvaluteFragment  extends BaseFragment {
    @BindView(R.id.listview)
    WrapContentList listview;
    private boolean isVisibleToUser;
    private List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean;
    private MyWrapContentViewPager wrapViewPage;
    private int position;

    /**
     * The fragment manager rebuilds the page with this one after a rotation or a restore of the
     * process; initView then takes the slot and remarks from the arguments.
     */
    public EvaluteFragment() {
    }

    /**
     * The pager, slot index and remark list arrive through the constructor; the slot and remarks
     * are also kept in the fragment arguments, for a rebuilt page.
     */
    public EvaluteFragment(MyWrapContentViewPager wrapViewPage, int position, List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean) {
        this.wrapViewPage = wrapViewPage;
        this.position = position;
        this.evluaBean = evluaBean;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("evluaBean", (Serializable) evluaBean);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detais_list;
    }

    @Override
    public void initView() {
        super.initView();
        if (wrapViewPage == null) {
            // A rebuilt page: its view sits in the pager.
            wrapViewPage = (MyWrapContentViewPager) getView().getParent();
            position = getArguments().getInt("position");
            evluaBean = (List<RemarkBean.ProductRemarkListBean.ListBean.DataBean>) getArguments().getSerializable("evluaBean");
        }
        listview.setAdapter(new RemarkAdapter(evluaBean, getActivity()));
        // Reports the list's full height for this slot so the pager can size itself; it must run
        // after the adapter is set, or the height covers no rows.
        wrapViewPage.calculate(position, listview.getRealHeight());
    }

}
