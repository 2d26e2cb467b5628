/*
 * Holds a paged list of DataBean records under GuzhiResultListBean.list, with paging counters, an
 * Options flag and a sign string. Every class implements Serializable because Java serialization
 * fails with NotSerializableException on any reachable field object whose class does not. A new
 * nested type added here must do the same.
 */
package com.example.gugubao.bean.mineBean;

import java.io.Serializable;
import java.util.List;

public class MyChestBean implements Serializable {

    public GuzhiResultListBean GuzhiResultList;
    public String sign;

    public static class GuzhiResultListBean implements Serializable {

        public ListBean list;

        public static class ListBean implements Serializable {

            public int CurrentPageIndex;
            public int PageSize;
            public int TotalItemCount;
            public int TotalPageCount;
            public int StartRecord;
            public int EndRecord;
            public OptionsBean Options;
            /**
             * Data is null until assigned; no field here links its size to PageSize or
             * TotalItemCount.
             */
            public List<DataBean> Data;

            public static class OptionsBean implements Serializable {

                public boolean ShowViewAll;


            }

            public static class DataBean implements Serializable {

                public int ID;
                public String StyleName;
                public String BrandName;
                public String AddTime;
                public String SnapPic;
                public int EnvironmentalProtectionVal;
                /**
                 * GzResultStatus and GzResultStatusStr are separate strings; nothing here derives
                 * one from the other.
                 */
                public String GzResultStatus;
                public double ResultPrice;
                public String StyleBrandPriceRangeIDStr;
                public String MainOptionStr;
                public String WearDegreeIDStr;
                public boolean IsPackage;
                public int PackageCount;
                public String GzResultStatusStr;
                public String StyleNameStr;

            }
        }
    }
}
