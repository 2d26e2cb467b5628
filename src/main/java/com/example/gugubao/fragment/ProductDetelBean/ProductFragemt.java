package com.example.gugubao.fragment.ProductDetelBean;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.example.gugubao.R;
import com.example.gugubao.adapter.ProductDetailsImageAdapter;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.bean.productDetailBean.DetailsBean;
import com.example.gugubao.widget.MyWrapContentViewPager;
import com.example.gugubao.widget.WrapContentList;

import java.util.List;

/***
 * 详情界面fragmenet
 */
@SuppressLint("ValidFragment")
public class ProductFragemt extends BaseFragment {
    @BindView(R.id.listview)
    WrapContentList listview;

    private List<String> longDescApp;
    private boolean isVisibleToUser;
    private DetailsBean detailsBean;
    private int position;
    private MyWrapContentViewPager wrapViewPage;
    /**
     * The fragment manager rebuilds the page with this one after a rotation or a restore of the
     * process; initView then takes the slot and details bean from the arguments.
     */
    public ProductFragemt() {
    }

    /**
     * The pager, slot index and details bean arrive through the constructor; detailsBean must be
     * non-null by the time initView runs. The slot and bean are also kept in the fragment
     * arguments, for a rebuilt page.
     */
    public ProductFragemt(MyWrapContentViewPager wrapViewPage, int position, DetailsBean detailsBean) {
        this.position = position;
        this.wrapViewPage = wrapViewPage;
        this.detailsBean = detailsBean;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("detailsBean", detailsBean);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_details;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser =isVisibleToUser;
    }

    @Override
    public void initView() {
        super.initView();
        if (wrapViewPage == null) {
            // A rebuilt page: its view sits in the pager.
            wrapViewPage = (MyWrapContentViewPager) getView().getParent();
            position = getArguments().getInt("position");
            detailsBean = (DetailsBean) getArguments().getSerializable("detailsBean");
        }
        // initView only keeps the image URL list; the list is bound later in onResume.
        longDescApp = detailsBean.LongDescApp;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, then the list height is sent to the pager, so
        // the pager height follows the current content each time the page returns.
        listview.setAdapter(new ProductDetailsImageAdapter(longDescApp,getActivity()));
        wrapViewPage.calculate(position,listview.getRealHeight());
    }
}
