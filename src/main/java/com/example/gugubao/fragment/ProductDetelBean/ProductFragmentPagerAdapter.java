/*
 * Feeds a two-page product pager. The constructor clears the shared page cache, then each getItem
 * call passes the pager, details bean and remark list to the factory, which returns the cached or
 * new page for that slot.
 */
package com.example.gugubao.fragment.ProductDetelBean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.gugubao.bean.productDetailBean.DetailsBean;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.widget.MyWrapContentViewPager;

import java.util.List;

/***
 * 产品详情viewpage adapter
 */
public class ProductFragmentPagerAdapter extends FragmentPagerAdapter {
    private DetailsBean detailsBean;
    private List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean;
    private MyWrapContentViewPager wrapViewPage;
    public ProductFragmentPagerAdapter(MyWrapContentViewPager mViewPager,DetailsBean  detailsBean,List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean,FragmentManager fm) {
        super(fm);
        wrapViewPage = mViewPager;
        // Must run before any getItem, since the factory returns whatever page is cached for a
        // slot whatever beans are passed; without it, pages built for an earlier product would
        // come back.
        ProductDetailFragment.clear();
        this.detailsBean = detailsBean;
        this.evluaBean = evluaBean;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // 使用工廠模式創建Fragment
        return ProductDetailFragment.create(wrapViewPage,detailsBean,evluaBean, position);
    }

}
