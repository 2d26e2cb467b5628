/*
 * Holds a paged order list as nested serializable value objects. OrderStatusInfo wraps a login
 * flag and an OrderListBean, which holds a version string and a ListBean page. ListBean carries
 * the paging numbers and a list of DataBean orders, each with amounts, status strings, flags and
 * its own SOItemsBean items. Most members are plain getters and setters; DataBean.getTextStatus is
 * the one computed value, mapping ExtStatus, Status and Status_CanRemark to an int display code
 * for each order.
 */
package com.example.gugubao.bean;

import java.io.Serializable;
import java.util.List;

public class OrderStatusInfo implements Serializable{

    /**
     * Null until setOrderList; callers reaching getOrderList().getList().getData() must check each
     * level for null.
     */
    private OrderListBean OrderList;
    /**
     * Primitive boolean defaulting to false; read through isIslogin.
     */
    private boolean islogin;

    public OrderListBean getOrderList() {
        return OrderList;
    }

    public void setOrderList(OrderListBean OrderList) {
        this.OrderList = OrderList;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Holds the version string and one ListBean page; both are null until set.
     */
    public static class OrderListBean implements Serializable {

        private String version;
        private ListBean list;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean implements Serializable{

            /**
             * Paging counters are stored as delivered: nothing here derives TotalPageCount from
             * TotalItemCount and PageSize, or checks StartRecord and EndRecord against them, and
             * unset counters read as 0.
             */
            private int CurrentPageIndex;
            private int PageSize;
            private int TotalItemCount;
            private int TotalPageCount;
            private int StartRecord;
            private int EndRecord;
            /**
             * Orders on this page; null until setData, and returned as the same list instance
             * rather than a copy.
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

            public List<DataBean> getData() {
                return Data;
            }

            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            /**
             * One order row. Its fields are independent except through getTextStatus, which reads
             * ExtStatus, Status and Status_CanRemark at call time.
             */
            public static class DataBean implements Serializable{

                private int ID;
                private String SONO;
                private String Status;
                private double ShipPrice;
                /**
                 * CashableAmountPay, CashPay, MaxDeduction and OriginalSOAmt are separate doubles;
                 * no relation among them is enforced here.
                 */
                private double CashableAmountPay;
                private double CashPay;
                private double MaxDeduction;
                /**
                 * CashBack is kept as a String, not a number, so any arithmetic on it needs
                 * parsing first.
                 */
                private String CashBack;
                private String ExpressNo;
                private double OriginalSOAmt;
                private String ExtStatus;
                /**
                 * Returned by getTextStatus when ExtStatus matches none of the labels; it starts
                 * at -1, and this class has no setter or other assignment for it.
                 */
                private int textStatus = -1;
                /**
                 * Read by getTextStatus to split status[2] and status[3] into codes 3 and 4; false
                 * unless set.
                 */
                private boolean Status_CanRemark;
                private boolean NeedReceive;
                /**
                 * GuideLevel is an int with no range check here; an unset value reads as 0.
                 */
                private int GuideLevel;
                /**
                 * 待付款 待返现 返现中 返现成功 已作废 已退货
                 */
                String[] status = {"待付款","待返现","返现中","返现成功","已作废","已退货"};

                public String getCashBack() {
                    return CashBack;
                }

                public void setCashBack(String cashBack) {
                    CashBack = cashBack;
                }

                public String getExtStatus() {
                    return ExtStatus;
                }

                public void setExtStatus(String extStatus) {
                    ExtStatus = extStatus;
                }

                /**
                 * Maps ExtStatus to a display code; unknown values give textStatus.
                 */
                public int getTextStatus() {
                    // Branches are tested top to bottom and the first match wins. Labels come from
                    // this DataBean's status array, and equals is called on the label, so a null
                    // ExtStatus throws nothing and reaches the else branch.
                    int status;
                    if(this.status[0].equals(getExtStatus())){
                        status = 0;
                    } else if(this.status[1].equals(getExtStatus())){
                        // Example: ExtStatus equal to status[1] with Status "OutStock" returns 2;
                        // the same label with any other Status, or null, returns 1, since the
                        // literal's equals accepts null.
                        status = "OutStock".equals(getStatus())?2:1;
                    }else if(this.status[2].equals(getExtStatus()) || this.status[3].equals(getExtStatus()) ){
                        // status[2] and status[3] both land here; Status_CanRemark true gives 3,
                        // false gives 4, so the code doesn't show which of the two labels matched.
                        status = Status_CanRemark?3:4;
                    }else if( this.status[4].equals(getExtStatus()) || this.status[5].equals(getExtStatus()) ){
                        // status[4] and status[5] both give 5; read ExtStatus itself if the two
                        // must be told apart.
                        status = 5;
                    }else {
                        // Any other ExtStatus, such as a label with a trailing space, returns
                        // textStatus, which is -1 from construction.
                        status = textStatus;
                    }
                    return status;
                }

                public String getExpressNo() {
                    return ExpressNo;
                }

                public void setExpressNo(String expressNo) {
                    ExpressNo = expressNo;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getSONO() {
                    return SONO;
                }

                public void setSONO(String SONO) {
                    this.SONO = SONO;
                }

                /**
                 * Status also feeds getTextStatus: only the exact value "OutStock" changes the
                 * result for status[1].
                 */
                public String getStatus() {
                    return Status;
                }

                public void setStatus(String Status) {
                    this.Status = Status;
                }

                public double getShipPrice() {
                    return ShipPrice;
                }

                public void setShipPrice(double ShipPrice) {
                    this.ShipPrice = ShipPrice;
                }

                public double getCashableAmountPay() {
                    return CashableAmountPay;
                }

                public void setCashableAmountPay(double CashableAmountPay) {
                    this.CashableAmountPay = CashableAmountPay;
                }

                public double getCashPay() {
                    return CashPay;
                }

                public void setCashPay(double CashPay) {
                    this.CashPay = CashPay;
                }

                private String CreateTime;
                /**
                 * CreateTime and ReceiveTime are kept as strings; no date parsing or ordering
                 * check happens here.
                 */
                private String ReceiveTime;
                /**
                 * HasFinalCompute and NeedReceive are plain flags, false unless set; nothing in
                 * this class reads them.
                 */
                private boolean HasFinalCompute;
                private String ProductType;
                /**
                 * StatusStr is stored apart from Status and ExtStatus, and getTextStatus doesn't
                 * consult it.
                 */
                private String StatusStr;
                private String VendorName;
                /**
                 * PayTypeGroupStr and VendorName are stored as given, with no parsing here.
                 */
                private String PayTypeGroupStr;
                /**
                 * Line items of this order; null until setSOItems, and returned as the same list
                 * instance.
                 */
                private List<SOItemsBean> SOItems;

                public boolean isHasFinalCompute() {
                    return HasFinalCompute;
                }

                public void setHasFinalCompute(boolean hasFinalCompute) {
                    HasFinalCompute = hasFinalCompute;
                }

                public String getReceiveTime() {
                    return ReceiveTime;
                }

                public void setReceiveTime(String receiveTime) {
                    ReceiveTime = receiveTime;
                }

                public String getCreateTime() {
                    return CreateTime;
                }

                public void setCreateTime(String createTime) {
                    CreateTime = createTime;
                }

                public String getProductType() {
                    return ProductType;
                }

                public void setProductType(String productType) {
                    ProductType = productType;
                }


                public double getOriginalSOAmt() {
                    return OriginalSOAmt;
                }

                public void setOriginalSOAmt(double originalSOAmt) {
                    OriginalSOAmt = originalSOAmt;
                }

                public String getStatusStr() {
                    return StatusStr;
                }

                public void setStatusStr(String statusStr) {
                    StatusStr = statusStr;
                }

                public String getVendorName() {
                    return VendorName;
                }

                public void setVendorName(String vendorName) {
                    VendorName = vendorName;
                }

                public boolean isStatus_CanRemark() {
                    return Status_CanRemark;
                }

                public void setStatus_CanRemark(boolean status_CanRemark) {
                    Status_CanRemark = status_CanRemark;
                }

                public String getPayTypeGroupStr() {
                    return PayTypeGroupStr;
                }

                public void setPayTypeGroupStr(String payTypeGroupStr) {
                    PayTypeGroupStr = payTypeGroupStr;
                }

                public boolean isNeedReceive() {
                    return NeedReceive;
                }

                public void setNeedReceive(boolean needReceive) {
                    NeedReceive = needReceive;
                }

                public int getGuideLevel() {
                    return GuideLevel;
                }

                public void setGuideLevel(int guideLevel) {
                    GuideLevel = guideLevel;
                }

                public double getMaxDeduction() {
                    return MaxDeduction;
                }

                public void setMaxDeduction(double maxDeduction) {
                    MaxDeduction = maxDeduction;
                }

                public List<SOItemsBean> getSOItems() {
                    return SOItems;
                }

                public void setSOItems(List<SOItemsBean> SOItems) {
                    this.SOItems = SOItems;
                }

            }
        }
    }
}
