/*
 * Gson model of a product's paged review list: ProductRemarkList.list carries the paging counters
 * (record range, page size, page index, totals) and the Data items, each with reviewer, chosen
 * spec text, remark, time and star rating.
 */
package com.example.gugubao.bean.productDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论数据
 */
public class RemarkBean {

    public String sign;
    public ProductRemarkListBean ProductRemarkList;

    public static class ProductRemarkListBean {

        public ListBean list;

        public static class ListBean {

            public int EndRecord;
            public OptionsBean Options;
            public int PageSize;
            public int TotalPageCount;
            public int CurrentPageIndex;
            public int StartRecord;
            public int TotalItemCount;
            public List<DataBean> Data;

            public static class OptionsBean {

                public boolean ShowViewAll;
            }

            /**
             * Only single review items are Serializable, so they can be passed on alone while the
             * outer paging beans cannot.
             */
            public static class DataBean implements Serializable {

                public String HeadPic;
                public String NickName;
                public String SpecItemStr;
                public int AddTimeStampDiff;
                public String Remark;
                public String AddTime;
                public int Star;
            }
        }
    }
}
