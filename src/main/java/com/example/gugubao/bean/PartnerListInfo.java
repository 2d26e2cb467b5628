/*
 * Holds one page of team member rows wrapped two levels deep, plus a login flag. The outer object
 * holds a CrmCustomerMyTeamBean, which holds a ListBean of paging counters and a List of DataBean
 * rows, so rows are reached by chaining getCrmCustomerMyTeam().getList().getData(). Every class is
 * a plain mutable holder with no logic: setters store what they are given and getters return it,
 * so any null or consistency check falls to the caller.
 */
package com.example.gugubao.bean;

import java.util.List;

public class PartnerListInfo {

    /**
     * Null until setCrmCustomerMyTeam is called, so a chained read through getList() on a bean
     * that was never filled throws NullPointerException.
     */
    private CrmCustomerMyTeamBean CrmCustomerMyTeam;
    /**
     * Defaults to false until set; nothing in these classes reads it, so it reports only the value
     * stored.
     */
    private boolean islogin;

    public CrmCustomerMyTeamBean getCrmCustomerMyTeam() {
        return CrmCustomerMyTeam;
    }

    public void setCrmCustomerMyTeam(CrmCustomerMyTeamBean CrmCustomerMyTeam) {
        this.CrmCustomerMyTeam = CrmCustomerMyTeam;
    }

    /**
     * Named isIslogin because the is prefix is put in front of a field that is itself called
     * islogin.
     */
    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public static class CrmCustomerMyTeamBean {

        /**
         * Null until set; getList returns it as is, so callers must test it before using getData
         * or the paging getters.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The six int paging fields default to 0 and are kept exactly as set, with none
             * derived from another. With TotalItemCount 45 and PageSize 10, TotalPageCount stays 0
             * unless 5 is set explicitly, and StartRecord and EndRecord are never computed from
             * CurrentPageIndex.
             */
            private int CurrentPageIndex;
            private int PageSize;
            private int TotalItemCount;
            private int TotalPageCount;
            private int StartRecord;
            private int EndRecord;
            /**
             * The list reference is kept, not copied, so changing the list returned by getData
             * also changes this bean's rows; it is null until set, which is not the same as an
             * empty page.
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
             * Replaces the whole row list in one step; passing null makes later getData calls
             * return null.
             */
            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            /**
             * One row of the team list; an unset String field reads back as null, an int as 0 and
             * the boolean as false.
             */
            public static class DataBean {

                private int ID;
                private String NickName;
                private String HeadPic;
                private String CellPhone;
                private String GuideDaiTypeDescription;
                /**
                 * RegTime is kept as a raw String with no date parsing or format check, so parsing
                 * falls to callers.
                 */
                private String RegTime;
                /**
                 * A double defaulting to 0.0; no rounding or formatting is applied when it is set
                 * or read.
                 */
                private double GuideGetCommission;
                private int HasGuideCount;
                private int HasGuideSOCount;
                private boolean IsGuide;
                private String Guide1NickName;
                private String PartnerLevel;
                private String GuideEntryFeeTypeDescription;

                public String getPartnerLevel() {
                    return PartnerLevel;
                }

                /**
                 * The parameter is spelled partnerLevel in lower case, so the bare name
                 * PartnerLevel on the left resolves to the field without this.
                 */
                public void setPartnerLevel(String partnerLevel) {
                    PartnerLevel = partnerLevel;
                }

                public String getCellPhone() {
                    return CellPhone;
                }

                public void setCellPhone(String cellPhone) {
                    CellPhone = cellPhone;
                }

                public String getGuideDaiTypeDescription() {
                    return GuideDaiTypeDescription;
                }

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

                public double getGuideGetCommission() {
                    return GuideGetCommission;
                }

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
                 * Named isIsGuide because the is prefix is added to the field name IsGuide.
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
            }
        }
    }
}
