/*
 * Models a paged list of exchange records nested as ExchangeRecordInfo, then
 * JoinedActivityListBean, then ListBean, then DataBean, with private fields behind plain getters
 * and setters. The only logic is DataBean.getStatus, which turns three boolean flags (HasComplete,
 * HasExpressNo, IsExpire) into one of the four int constants declared at the top of the outer
 * class, so callers can branch on a single code instead of the flags. The nested classes are
 * static, so each level can be created on its own without an enclosing instance.
 */
package com.example.gugubao.bean.classtype;

import java.util.List;

public class ExchangeRecordInfo {

    /**
     * Status codes produced by DataBean.getStatus, which reads them unqualified because static
     * nested classes see the outer class's static members. The order of its checks, not the
     * numeric order, decides which code applies: COMPLETE wins over SEND, and WRITE versus CLOSE
     * is only decided when the express number flag is false.
     */
    public static final int COMPLETE = 0;
    public static final int WRITE = 1;
    public static final int SEND = 2;
    public static final int CLOSE = 3;

    /**
     * Top of the data tree; getJoinedActivityList returns null until setJoinedActivityList is
     * called, since nothing initialises it.
     */
    private JoinedActivityListBean JoinedActivityList;
    private boolean islogin;

    public JoinedActivityListBean getJoinedActivityList() {
        return JoinedActivityList;
    }

    public void setJoinedActivityList(JoinedActivityListBean JoinedActivityList) {
        this.JoinedActivityList = JoinedActivityList;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Middle level pairing a version string with one ListBean page; nothing checks the two against
     * each other.
     */
    public static class JoinedActivityListBean {

        private ListBean list;
        private String version;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * One page of records: paging counters plus the Data list. Nothing here relates the
         * counters to each other or to the size of Data, so a caller that uses TotalPageCount or
         * EndRecord relies on the values exactly as set.
         */
        public static class ListBean {

            private int CurrentPageIndex;
            private int PageSize;
            private int TotalItemCount;
            private int TotalPageCount;
            private int StartRecord;
            private int EndRecord;
            private OptionsBean Options;
            /**
             * Data is null until set, so callers iterating it must check for null; an empty list
             * just means a page with no records.
             */
            private List<DataBean> Data;

            public int getCurrentPageIndex() {
                return CurrentPageIndex;
            }

            public void setCurrentPageIndex(int CurrentPageIndex) {
                this.CurrentPageIndex = CurrentPageIndex;
            }

            public int getPageSize() {
                return PageSize;
            }

            public void setPageSize(int PageSize) {
                this.PageSize = PageSize;
            }

            public int getTotalItemCount() {
                return TotalItemCount;
            }

            public void setTotalItemCount(int TotalItemCount) {
                this.TotalItemCount = TotalItemCount;
            }

            public int getTotalPageCount() {
                return TotalPageCount;
            }

            public void setTotalPageCount(int TotalPageCount) {
                this.TotalPageCount = TotalPageCount;
            }

            public int getStartRecord() {
                return StartRecord;
            }

            public void setStartRecord(int StartRecord) {
                this.StartRecord = StartRecord;
            }

            public int getEndRecord() {
                return EndRecord;
            }

            public void setEndRecord(int EndRecord) {
                this.EndRecord = EndRecord;
            }

            public OptionsBean getOptions() {
                return Options;
            }

            public void setOptions(OptionsBean Options) {
                this.Options = Options;
            }

            public List<DataBean> getData() {
                return Data;
            }

            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            public static class OptionsBean {

                private boolean ShowViewAll;

                public boolean isShowViewAll() {
                    return ShowViewAll;
                }

                public void setShowViewAll(boolean ShowViewAll) {
                    this.ShowViewAll = ShowViewAll;
                }
            }

            /**
             * One exchange record. Most fields are stored and returned unchanged; status is the
             * exception, being recomputed from HasComplete, HasExpressNo and IsExpire each time
             * getStatus runs.
             */
            public static class DataBean {

                private int ID;
                /**
                 * getStatus checks HasComplete first, so when it is true the result is COMPLETE
                 * whatever the express and expiry flags say.
                 */
                private boolean HasComplete;
                private int FreeGetNotCashableAmt;
                private boolean HasPrize;
                private String ExpressName;
                private String ExpressNO;
                private boolean CanCash;
                /**
                 * These amounts are doubles, so values such as 0.1 are held as binary
                 * approximations; keep that in mind before comparing them exactly.
                 */
                private double ExchangeOrigionAmount;
                private double ExchangeOrigionCash;
                private String AddTime;
                private String GzPicUrl;
                private String StyleName;
                private int EnvironmentalProtectionVal;
                /**
                 * HasExpressNo is separate from ExpressNO and getStatus reads only this flag, so a
                 * record with an ExpressNO string but HasExpressNo false is not reported as SEND.
                 */
                private boolean HasExpressNo;
                /**
                 * IsExpire only matters in getStatus when both HasComplete and HasExpressNo are
                 * false; it then picks CLOSE over WRITE.
                 */
                private boolean IsExpire;
                private double ResultPrice;
                /**
                 * StyleList holds StyleListBean entries, each a String key with an int value; it
                 * is null until set.
                 */
                private List<StyleListBean> StyleList;
                private String type;
                /**
                 * Written by getStatus on every call, so it holds the last computed code, or a
                 * value from setStatus only until getStatus next runs.
                 */
                private int status;

                /**
                 * Derives the code in a fixed order: completed first, then the express flag, then
                 * expiry. Example: HasComplete=false, HasExpressNo=false, IsExpire=true passes
                 * over the first three branches and returns CLOSE (3). With HasExpressNo=true
                 * instead, it returns SEND (2) regardless of IsExpire.
                 */
                public int getStatus() {

                    // Checked first so a completed record never reports SEND, WRITE or CLOSE.
                    if (isHasComplete()) {
                        status = COMPLETE;//已完成
                    } else if (isHasExpressNo() && !isHasComplete()) {
                        status = SEND;//已发货
                    } else if (!isHasExpressNo() && !isIsExpire()) {
                        status = WRITE;//待写地址
                    } else if (!isHasExpressNo() && isIsExpire()) {
                        status = CLOSE;//已关闭
                    } else {
                        // -1 is outside the four constants, so callers comparing against them
                        // would match none.
                        status = -1;
                    }
                    return status;
                }

                /**
                 * The stored code is replaced on the next getStatus call, which always recomputes
                 * from the flags.
                 */
                public void setStatus(int status) {
                    this.status = status;


                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public boolean isHasComplete() {
                    return HasComplete;
                }

                public void setHasComplete(boolean HasComplete) {
                    this.HasComplete = HasComplete;
                }

                public int getFreeGetNotCashableAmt() {
                    return FreeGetNotCashableAmt;
                }

                public void setFreeGetNotCashableAmt(int FreeGetNotCashableAmt) {
                    this.FreeGetNotCashableAmt = FreeGetNotCashableAmt;
                }

                public boolean isHasPrize() {
                    return HasPrize;
                }

                public void setHasPrize(boolean HasPrize) {
                    this.HasPrize = HasPrize;
                }

                public String getExpressName() {
                    return ExpressName;
                }

                public void setExpressName(String ExpressName) {
                    this.ExpressName = ExpressName;
                }

                public String getExpressNO() {
                    return ExpressNO;
                }

                public void setExpressNO(String ExpressNO) {
                    this.ExpressNO = ExpressNO;
                }

                public boolean isCanCash() {
                    return CanCash;
                }

                public void setCanCash(boolean CanCash) {
                    this.CanCash = CanCash;
                }

                public double getExchangeOrigionAmount() {
                    return ExchangeOrigionAmount;
                }

                public void setExchangeOrigionAmount(double ExchangeOrigionAmount) {
                    this.ExchangeOrigionAmount = ExchangeOrigionAmount;
                }

                public double getExchangeOrigionCash() {
                    return ExchangeOrigionCash;
                }

                public void setExchangeOrigionCash(double ExchangeOrigionCash) {
                    this.ExchangeOrigionCash = ExchangeOrigionCash;
                }

                public String getAddTime() {
                    return AddTime;
                }

                public void setAddTime(String AddTime) {
                    this.AddTime = AddTime;
                }

                public String getGzPicUrl() {
                    return GzPicUrl;
                }

                public void setGzPicUrl(String GzPicUrl) {
                    this.GzPicUrl = GzPicUrl;
                }

                public String getStyleName() {
                    return StyleName;
                }

                public void setStyleName(String StyleName) {
                    this.StyleName = StyleName;
                }

                public int getEnvironmentalProtectionVal() {
                    return EnvironmentalProtectionVal;
                }

                public void setEnvironmentalProtectionVal(int EnvironmentalProtectionVal) {
                    this.EnvironmentalProtectionVal = EnvironmentalProtectionVal;
                }

                public boolean isHasExpressNo() {
                    return HasExpressNo;
                }

                public void setHasExpressNo(boolean HasExpressNo) {
                    this.HasExpressNo = HasExpressNo;
                }

                public boolean isIsExpire() {
                    return IsExpire;
                }

                public void setIsExpire(boolean IsExpire) {
                    this.IsExpire = IsExpire;
                }

                public double getResultPrice() {
                    return ResultPrice;
                }

                public void setResultPrice(double ResultPrice) {
                    this.ResultPrice = ResultPrice;
                }

                public List<StyleListBean> getStyleList() {
                    return StyleList;
                }

                public void setStyleList(List<StyleListBean> StyleList) {
                    this.StyleList = StyleList;
                }

                /**
                 * Key/Value entry; when unset, Key is null and Value is 0.
                 */
                public static class StyleListBean {

                    private String Key;
                    private int Value;

                    public String getKey() {
                        return Key;
                    }

                    public void setKey(String Key) {
                        this.Key = Key;
                    }

                    public int getValue() {
                        return Value;
                    }

                    public void setValue(int Value) {
                        this.Value = Value;
                    }
                }
            }
        }
    }
}
