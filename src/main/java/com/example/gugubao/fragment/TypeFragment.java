/*
 * Shows a two-level product category page: a first-level list on the left and a second-level list
 * with a banner header on the right. initView sets up the search button and inflates the header.
 * initData fetches the categories, and setAdapte fills both lists, adds the header, loads the
 * banner image and only then calls initLisener. The scroll listener reports the second list's
 * first visible row to its adapter. Tapping the header opens the goods list for the first
 * category.
 */
package com.example.gugubao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.gugubao.R;
import com.example.gugubao.activity.GoodsListActivity;
import com.example.gugubao.activity.SearchActivity;
import com.example.gugubao.adapter.TypeFirstAdapter;
import com.example.gugubao.adapter.TypeScendAdapter;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.base.BaseFragment;
import com.example.gugubao.bean.classtype.ClassifyBean;
import com.example.gugubao.bean.classtype.InfoBean;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.widget.TitleBar;
import com.google.gson.Gson;

import java.util.List;

public class TypeFragment extends BaseFragment {

    @BindView(R.id.search_title)
    TitleBar searchTitle;
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.lv_TypeDetails)
    ListView lvTypeDetails;
    private TypeFirstAdapter typeFirstAdapter;
    private TypeScendAdapter typeScendAdapter;
    private List<InfoBean> info;
    /**
     * Banner row put above the second-level list; it is inflated in initView before any data
     * arrives.
     */
    private View header;
    private ImageView ivScendeBanner;
    private int i = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's right button opens the search screen through the base activity.
        searchTitle.setOnRightClickListener(view -> {
            ((BaseActivity) getActivity()).startActivity(SearchActivity.class);
        });
        //添加头部
        header = View.inflate(getActivity(), R.layout.type_banner_header, null);
        ivScendeBanner = header.findViewById(R.id.iv_scende_banner);
    }

    /**
     * Must run after setAdapte, because it reads info and the adapter set there.
     */
    private void initLisener() {
        lvTypeDetails.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Keeps the latest scroll state, because onScroll is not given it.
            public int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲状态
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滑动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://触摸后滑动
                        break;
                }
            }

            /**
             * 滑动改变涮选
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only scrolls started by the user or a fling are reported. Scroll events while
                // the list is idle, such as after layout, are ignored.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ListAdapter adapter = lvTypeDetails.getAdapter();
                    TypeScendAdapter typeScendAdapter;
                    // Adding a header makes the ListView wrap the adapter, so the real
                    // TypeScendAdapter has to be taken out of the wrapper.
                    if (adapter instanceof HeaderViewListAdapter) {
                        //有头布局的时候，要将内容转化为HeaderViewListAdapter（注意：不在同一包下),获得原来的真实的adapter
                        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                        typeScendAdapter = (TypeScendAdapter) headerViewListAdapter.getWrappedAdapter();
                    } else {
                        typeScendAdapter = (TypeScendAdapter) lvTypeDetails.getAdapter();
                    }
                    if (info.size() > 0) {
                        // firstVisibleItem counts the header row as position 0; any value below 0
                        // is clamped to 0.
                        typeScendAdapter.setListFirstVisitPositon(firstVisibleItem <= 0 ? 0 : firstVisibleItem);
                    }
                }
            }
        });

        //头部点击的跳转
        header.setOnClickListener(v -> {
            // An unloaded or empty category list makes the tap do nothing. Otherwise the first
            // category's ID and Title go out as strings, with flag 2.
            if (info != null && !info.isEmpty()) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("classfity_goodid", "" + info.get(0).ID);
                intent.putExtra("keyWords", "" + info.get(0).Title);
                intent.putExtra("flag", 2);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    @Override
    public void initData() {
        super.initData();
        // Sends no query parameters; a failed request leaves both lists empty.
        OKHttpUtils.getInstance().getJson("https://wap.shop.example/v1/AppPage.ProductCate", null, new OKHttpUtils.HttpCallBack() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String data) {
                // An answer that arrives after the page has left its activity has nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                //Gson解析
                Gson gson = new Gson();
                ClassifyBean classifyBean = gson.fromJson(data, ClassifyBean.class);
                // A response without AppPageProductCate throws NullPointerException here.
                info = classifyBean.AppPageProductCate.info;
                setAdapte(info);
            }

            @Override
            public void onError(String error, int errorCode) {
            }
        });
    }


    /**
     * 获取到数据，与设置数据配置
     */
    private void setAdapte(List<InfoBean> info) {
        // Each adapter gets a reference to the other list so that the two lists can steer each
        // other.
        typeFirstAdapter = new TypeFirstAdapter(info, this, getActivity(), lvTypeDetails);
        lvType.setAdapter(typeFirstAdapter);//一级布局

        //二级布局
        typeScendAdapter = new TypeScendAdapter(info, this,lvType);
        // The header is added before the adapter is set, so it shows as the second list's first
        // row.
        lvTypeDetails.addHeaderView(header);
        lvTypeDetails.setAdapter(typeScendAdapter);

        //头布局的图片初始化
        try {
            // The banner shows the first category's icon. An empty list throws here; the error is
            // printed and the listeners are still set up.
            Glide.with(getActivity())
                    .load("http://img.shop.example" + info.get(0).IconPath)
                    .into(ivScendeBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //点击事件监听
        initLisener();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both lists if they have been built, so changes made while the page was hidden
        // are shown.
        if (typeFirstAdapter != null) {
            typeFirstAdapter.notifyDataSetChanged();
        }
        if (typeScendAdapter != null) {
            typeScendAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both adapters and asks the runtime for a garbage collection, which it may ignore.
        typeFirstAdapter = null;
        typeScendAdapter = null;
        System.gc();
    }
}
