/*
 * Builds and caches the two product detail pages by slot: slot 0 gets the product page with the
 * details bean, slot 1 the remark page with the remark list. The map is static and shared by every
 * caller, so the pager adapter clears it before it hands out pages.
 */
package com.example.gugubao.fragment.ProductDetelBean;

import android.support.v4.app.Fragment;

import com.example.gugubao.bean.productDetailBean.DetailsBean;
import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.widget.MyWrapContentViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailFragment {
    public static Map<Integer, Fragment> fragmentMap = new HashMap<>();

    public static void clear() {
        fragmentMap.clear();
    }

    /**
     * A page already cached for the slot is returned as is, and the new pager and beans are
     * ignored; any slot other than 0 or 1 yields null and is not cached.
     */
    public static Fragment create(MyWrapContentViewPager wrapViewPage,DetailsBean detailsBean, List<RemarkBean.ProductRemarkListBean.ListBean.DataBean> evluaBean, int position){
        Fragment fragment = fragmentMap.get(position);
        if (fragment == null){
            if(position == 0){
                fragment = new ProductFragemt(wrapViewPage,position,detailsBean);
            }else if(position == 1){
                fragment = new EvaluteFragment(wrapViewPage,position,evluaBean);
            }
        }
        if(fragment != null){
            fragmentMap.put(position,fragment);
        }
        return fragment;
    }



}
