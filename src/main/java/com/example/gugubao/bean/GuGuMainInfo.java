/*
 * Models a page of joined activities: GuGuMainInfo holds a JoinedActivityListBean with a version,
 * a customer id and a ListBean of paging counters plus DataBean entries, each carrying style
 * pairs, prize, cash and delivery fields. DataBean.getType works out a status code from its
 * completion and express-number flags on every call and logs the result, so the stored type field
 * reflects only the latest call or setter. The other members store and return values without
 * checks. None of these classes implements Serializable.
 */
package com.example.gugubao.bean;

import android.util.Log;

import java.util.List;

public class GuGuMainInfo {

    private JoinedActivityListBean JoinedActivityList;
    /**
     * Typed Object, so it accepts any value and callers must inspect or cast it themselves.
     */
    private Object sign;
    private String SuccessValidTag;
    private boolean islogin;

    public JoinedActivityListBean getJoinedActivityList() {
        return JoinedActivityList;
    }

    public void setJoinedActivityList(JoinedActivityListBean JoinedActivityList) {
        this.JoinedActivityList = JoinedActivityList;
    }

    public Object getSign() {
        return sign;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public String getSuccessValidTag() {
        return SuccessValidTag;
    }

    public void setSuccessValidTag(String SuccessValidTag) {
        this.SuccessValidTag = SuccessValidTag;
    }

    /**
     * Groups the activity list with the customer it belongs to; both references start as null.
     */
    public static class JoinedActivityListBean {

        private String version;
        private ListBean list;
        /**
         * Holds only the customer's numeric ID.
         */
        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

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
         * Same paging shape as the product listing's ListBean, but a separate class, so a change
         * to one does not carry over to the other.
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
             * Null until set; nothing here creates an empty list.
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
             * One joined activity. IsExpire can be reached through two getter names and two setter
             * names, all of which touch the same field.
             */
            public static class DataBean {

                private int ID;
                private String StyleName;
                private String AddTime;
                /**
                 * Prize and cash flags are independent booleans, and getType reads neither of
                 * them.
                 */
                private boolean HasPrize;
                private boolean CanCash;
                /**
                 * Exchange values are doubles stored exactly as set.
                 */
                private double ExchangeOrigionAmount;
                private double ExchangeOrigionCash;
                private boolean IsExpire;
                /**
                 * Whole-number amount, unlike the double amounts above.
                 */
                private int FreeGetNotCashableAmt;
                /**
                 * Input to getType, and it takes precedence over HasExpressNo.
                 */
                private boolean HasComplete;
                private int EnvironmentalProtectionVal;
                /**
                 * Input to getType that matters only while HasComplete is false.
                 */
                private boolean HasExpressNo;
                private String GzPicUrl;
                /**
                 * The express number and company name are not tied to HasExpressNo; setting them
                 * leaves that flag, and therefore getType, unchanged.
                 */
                private String expressNO;
                private String expressName;

                public String getExpressNO() {
                    return expressNO;
                }

                public void setExpressNO(String expressNO) {
                    this.expressNO = expressNO;
                }

                public String getExpressName() {
                    return expressName;
                }

                public void setExpressName(String expressName) {
                    this.expressName = expressName;
                }

                /**
                 * Reads the same field as isIsExpire.
                 */
                public boolean isExpire() {
                    return IsExpire;
                }

                /**
                 * Writes the same field as setIsExpire, so the two setters are interchangeable.
                 */
                public void setExpire(boolean expire) {
                    IsExpire = expire;
                }

                private List<StyleListBean> StyleList;
                /**
                 * Overwritten on every getType call, so a value stored through setType lasts only
                 * until the next getType.
                 */
                private int type;

                // 2 = completed, 1 = has express number, 0 = otherwise
                public int getType() {
                    // Completion is checked before the express number: with HasComplete and
                    // HasExpressNo both true the result is 2, with only HasExpressNo true it is 1,
                    // and with neither it is 0. Each call also writes one info log line under the
                    // tag type.
                    if (isHasComplete()) {
                        type=2;
                        Log.i("type","2");
                    } else if (isHasExpressNo()) {
                        type=1;
                        Log.i("type","1");
                    } else {
                        Log.i("type","0");
                        type=0;
                    }
                    return type;
                }

                /**
                 * getType never reads the value stored here; it recomputes type from the two
                 * flags.
                 */
                public void setType(int type) {
                    this.type = type;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getStyleName() {
                    return StyleName;
                }

                public void setStyleName(String StyleName) {
                    this.StyleName = StyleName;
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

                /**
                 * Same field as isExpire.
                 */
                public boolean isIsExpire() {
                    return IsExpire;
                }

                public void setIsExpire(boolean IsExpire) {
                    this.IsExpire = IsExpire;
                }

                public String getGzPicUrl() {
                    return GzPicUrl;
                }

                public void setGzPicUrl(String GzPicUrl) {
                    this.GzPicUrl = GzPicUrl;
                }

                public List<StyleListBean> getStyleList() {
                    return StyleList;
                }

                public void setStyleList(List<StyleListBean> StyleList) {
                    this.StyleList = StyleList;
                }

                /**
                 * A key paired with an integer value; StyleList holds zero or more of these and
                 * may be null.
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

        /**
         * Carries only the customer's numeric ID, which defaults to 0.
         */
        public static class CustomerBean {

            private int ID;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }
        }
    }
}
