package com.example.gugubao.fragment.ProductDetelBean;

import android.annotation.SuppressLint;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.RemarkAdapter;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.widget.MyWrapContentViewPager;
import com.example.gugubao.widget.WrapContentList;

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
     * The pager, slot index and remark list arrive through the constructor rather than fragment
     * arguments; the annotation above silences the lint check for that.
     */
    public EvaluteFragment(MyWrapContentViewPager wrapViewPage, int position, List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean) {
        this.wrapViewPage = wrapViewPage;
        this.position = position;
        this.evluaBean = evluaBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detais_list;
    }

    @Override
    public void initView() {
        super.initView();
        listview.setAdapter(new RemarkAdapter(evluaBean, getActivity()));
        // Reports the list's full height for this slot so the pager can size itself; it must run
        // after the adapter is set, or the height covers no rows.
        wrapViewPage.calculate(position, listview.getRealHeight());
    }

}
