/*
 * Holds the parsed result of a paged customer query: a top-level wrapper with a login flag, a
 * nested object carrying one page of paging counters, and a list of per-customer records. The
 * nested static classes form a strict path, from AgencyListInfo through CrmCustomerMyProxyBean and
 * ListBean to DataBean, and each level must be non-null before the next is read. Every field is
 * private and reached through its getter and setter pair. No method computes anything from the
 * stored values; they are returned exactly as set.
 */
package com.example.gugubao.bean;

import java.util.List;

public class AgencyListInfo {

    /**
     * Field names begin with a capital letter; if this class is filled by Gson with default
     * settings, each name must match its JSON key exactly, case included, or the field keeps its
     * default value.
     */
    private CrmCustomerMyProxyBean CrmCustomerMyProxy;
    /**
     * A primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean islogin;

    public CrmCustomerMyProxyBean getCrmCustomerMyProxy() {
        return CrmCustomerMyProxy;
    }

    public void setCrmCustomerMyProxy(CrmCustomerMyProxyBean CrmCustomerMyProxy) {
        this.CrmCustomerMyProxy = CrmCustomerMyProxy;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Only wraps the page object; a null list here means the response carried no page at all.
     */
    public static class CrmCustomerMyProxyBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * One page of results with its position counters. The int counters default to zero when
         * absent, so a zero TotalItemCount cannot be told apart from a missing one by its value
         * alone.
         */
        public static class ListBean {

            /**
             * These counters are stored as given and never checked against each other or against
             * the size of Data.
             */
            private int CurrentPageIndex;
            private int PageSize;
            private int TotalItemCount;
            private int TotalPageCount;
            private int StartRecord;
            private int EndRecord;
            /**
             * Holds this page's records; it is null rather than empty when the value is missing,
             * so callers must test for null before iterating.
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

            /**
             * Keeps the caller's list reference itself, so later changes to that list show through
             * getData.
             */
            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            /**
             * One customer record. Strings default to null and numbers to zero when missing, so
             * code reading them must handle null strings.
             */
            public static class DataBean {

                private int ID;
                private String NickName;
                private String PartnerLevel;
                private String CellPhone;
                private String HeadPic;
                private String RegTime;
                private String GuideEntryFeeType;
                private String GuideEntryFeeTypeDescription;
                private String GuideDaiType;
                private String GuideDaiTypeDescription;
                private int GuideCityDai;
                private int GuideDistrictDai;
                /**
                 * Stored as a double, so sums carry binary rounding: 0.1 plus 0.2 gives
                 * 0.30000000000000004, and amounts should be rounded before they are shown.
                 */
                private double GuideGetCommission;
                private int HasGuideCount;
                private int HasGuideSOCount;
                private boolean IsGuide;
                private String Guide1NickName;
                private int ProxyCustomerID;

                /**
                 * The accessors for PartnerLevel, CellPhone and GuideDaiTypeDescription take
                 * lower-case parameter names, unlike the others in this class.
                 */
                public String getPartnerLevel() {
                    return PartnerLevel;
                }

                /**
                 * This assigns without this because the parameter partnerLevel differs from the
                 * field PartnerLevel only in case. Renaming the parameter to the field's exact
                 * name would turn the line into a self-assignment that leaves the field unchanged.
                 */
                public void setPartnerLevel(String partnerLevel) {
                    PartnerLevel = partnerLevel;
                }

                public String getCellPhone() {
                    return CellPhone;
                }

                /**
                 * Relies on the same case-distinct parameter as setPartnerLevel; a parameter named
                 * CellPhone would shadow the field.
                 */
                public void setCellPhone(String cellPhone) {
                    CellPhone = cellPhone;
                }

                public String getGuideDaiTypeDescription() {
                    return GuideDaiTypeDescription;
                }

                /**
                 * Relies on the same case-distinct parameter pattern, so the lower-case name must
                 * stay different from the field.
                 */
                public void setGuideDaiTypeDescription(String guideDaiTypeDescription) {
                    GuideDaiTypeDescription = guideDaiTypeDescription;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getNickName() {
                    return NickName;
                }

                public void setNickName(String NickName) {
                    this.NickName = NickName;
                }

                public String getHeadPic() {
                    return HeadPic;
                }

                public void setHeadPic(String HeadPic) {
                    this.HeadPic = HeadPic;
                }

                public String getRegTime() {
                    return RegTime;
                }

                public void setRegTime(String RegTime) {
                    this.RegTime = RegTime;
                }

                public String getGuideEntryFeeType() {
                    return GuideEntryFeeType;
                }

                public void setGuideEntryFeeType(String GuideEntryFeeType) {
                    this.GuideEntryFeeType = GuideEntryFeeType;
                }

                public String getGuideDaiType() {
                    return GuideDaiType;
                }

                public void setGuideDaiType(String GuideDaiType) {
                    this.GuideDaiType = GuideDaiType;
                }

                public double getGuideGetCommission() {
                    return GuideGetCommission;
                }

                /**
                 * Accepts any double, including negative values or NaN; no range check is made.
                 */
                public void setGuideGetCommission(double GuideGetCommission) {
                    this.GuideGetCommission = GuideGetCommission;
                }

                public int getHasGuideCount() {
                    return HasGuideCount;
                }

                public void setHasGuideCount(int HasGuideCount) {
                    this.HasGuideCount = HasGuideCount;
                }

                public int getHasGuideSOCount() {
                    return HasGuideSOCount;
                }

                public void setHasGuideSOCount(int HasGuideSOCount) {
                    this.HasGuideSOCount = HasGuideSOCount;
                }

                /**
                 * Named isIsGuide because the is prefix is added to the field name IsGuide as
                 * written.
                 */
                public boolean isIsGuide() {
                    return IsGuide;
                }

                public void setIsGuide(boolean IsGuide) {
                    this.IsGuide = IsGuide;
                }

                public String getGuide1NickName() {
                    return Guide1NickName;
                }

                public void setGuide1NickName(String Guide1NickName) {
                    this.Guide1NickName = Guide1NickName;
                }

                public String getGuideEntryFeeTypeDescription() {
                    return GuideEntryFeeTypeDescription;
                }

                public void setGuideEntryFeeTypeDescription(String GuideEntryFeeTypeDescription) {
                    this.GuideEntryFeeTypeDescription = GuideEntryFeeTypeDescription;
                }

                public int getGuideDistrictDai() {
                    return GuideDistrictDai;
                }

                public void setGuideDistrictDai(int GuideDistrictDai) {
                    this.GuideDistrictDai = GuideDistrictDai;
                }

                public int getProxyCustomerID() {
                    return ProxyCustomerID;
                }

                public void setProxyCustomerID(int ProxyCustomerID) {
                    this.ProxyCustomerID = ProxyCustomerID;
                }

                public int getGuideCityDai() {
                    return GuideCityDai;
                }

                public void setGuideCityDai(int GuideCityDai) {
                    this.GuideCityDai = GuideCityDai;
                }
            }
        }
    }
}
