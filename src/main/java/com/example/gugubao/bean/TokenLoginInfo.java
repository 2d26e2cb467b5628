/*
 * Holds a customerId next to a nested customer record reached through
 * CrmCustomerTokenLoginingBean, then CustomerBean, then CrmCustomerInfoBean. CustomerBean carries
 * a nickname, picture, fee type and token string, and CrmCustomerInfoBean carries the fuller
 * account record of balances, phone status, guide links and withdraw flags. Every class is a
 * mutable holder whose setters store the value given and whose getters return it, with no
 * validation or computed fields, so reading the account record means chaining
 * getCrmCustomerTokenLogining().getCustomer().getCrmCustomerInfo() and checking each step for
 * null.
 */
package com.example.gugubao.bean;

public class TokenLoginInfo {

    /**
     * Null until set; every nested read starts here, so callers must test it before calling
     * getCustomer.
     */
    private CrmCustomerTokenLoginingBean CrmCustomerTokenLogining;
    /**
     * An int defaulting to 0; nothing here ties it to the ID inside CrmCustomerInfoBean, so the
     * two can differ if set differently.
     */
    private int customerId;

    public CrmCustomerTokenLoginingBean getCrmCustomerTokenLogining() {
        return CrmCustomerTokenLogining;
    }

    public void setCrmCustomerTokenLogining(CrmCustomerTokenLoginingBean CrmCustomerTokenLogining) {
        this.CrmCustomerTokenLogining = CrmCustomerTokenLogining;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public static class CrmCustomerTokenLoginingBean {

        /**
         * Null until set; this wrapper holds only this one reference.
         */
        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public static class CustomerBean {

            /**
             * CustomerBean and CrmCustomerInfoBean each declare their own NickName, HeadPic and
             * GuideEntryFeeType; these are separate fields, so setting one copy leaves the other
             * unchanged and callers must choose which one to read.
             */
            private String NickName;
            private String HeadPic;
            private String GuideEntryFeeType;
            /**
             * Token is kept as a plain String and returned unchanged; this class checks neither
             * its format nor whether it is empty.
             */
            private String Token;
            /**
             * Null until set, so getCrmCustomerInfo can return null even when the rest of
             * CustomerBean is filled.
             */
            private CrmCustomerInfoBean CrmCustomerInfo;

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

            public String getGuideEntryFeeType() {
                return GuideEntryFeeType;
            }

            public void setGuideEntryFeeType(String GuideEntryFeeType) {
                this.GuideEntryFeeType = GuideEntryFeeType;
            }

            public String getToken() {
                return Token;
            }

            public void setToken(String Token) {
                this.Token = Token;
            }

            public CrmCustomerInfoBean getCrmCustomerInfo() {
                return CrmCustomerInfo;
            }

            public void setCrmCustomerInfo(CrmCustomerInfoBean CrmCustomerInfo) {
                this.CrmCustomerInfo = CrmCustomerInfo;
            }

            /**
             * Account record with 32 fields, all stored and returned exactly as set. Doubles
             * default to 0.0, ints to 0, booleans to false and Strings to null, so a value that
             * was never set cannot be told apart from a real zero or false by reading it back.
             */
            public static class CrmCustomerInfoBean {

                /**
                 * CashableAmt and NotCashableAmt are separate doubles and no total is computed
                 * here; a caller wanting the sum adds them itself, so 12.5 and 7.5 give 20.0.
                 */
                private double CashableAmt;
                private String CellPhone;
                private boolean CellPhoneHasVerified;
                private String CustomerName;
                private boolean ExistsWithdrawPwd;
                private boolean ExistsWithdrawPwdAnswer;
                /**
                 * Guide1CustomerId, Guide2CustomerId and Guide3CustomerId are three independent
                 * ints, each 0 unless set; no rule among them is enforced here.
                 */
                private int Guide1CustomerId;
                /**
                 * Guide1NickName is stored apart from Guide1CustomerId, so the name and the ID can
                 * disagree if they are set from different values.
                 */
                private String Guide1NickName;
                private int Guide2CustomerId;
                private int Guide3CustomerId;
                private double GuideDaiFreezeAmt;
                /**
                 * GuideDaiIsFreeze and GuideDaiFreezeAmt are stored separately and the flag is not
                 * derived from the amount, so a true flag with a 0.0 amount, or a false flag with
                 * a nonzero amount, can occur.
                 */
                private boolean GuideDaiIsFreeze;
                /**
                 * GuideDaiType and GuideDaiTypeDescription, like GuideEntryFeeType and
                 * GuideEntryFeeTypeDescription, are two unrelated strings; neither is derived from
                 * the other.
                 */
                private String GuideDaiType;
                private String GuideDaiTypeDescription;
                private String GuideEntryFeeType;
                private String GuideEntryFeeTypeDescription;
                private double GuideHasWithdrawLevel;
                private double GuideTotalGet;
                private int GuideTotalPayedCount;
                /**
                 * HasPayEntryFee is not computed from NeedPayEntryFee; each holds whatever was
                 * set.
                 */
                private boolean HasPayEntryFee;
                private String HeadPic;
                private int ID;
                /**
                 * IMMessageCount is stored as given; nothing here rejects negative values.
                 */
                private int IMMessageCount;
                private boolean IsGuide;
                private double NeedPayEntryFee;
                private String NickName;
                private double NotCashableAmt;
                private int ProxyCustomerID;
                private String RegTime;
                private int Score;
                /**
                 * Sex is a free String, and no set of allowed values is enforced here.
                 */
                private String Sex;
                /**
                 * WithdrawTop is a double stored as given; this class never compares it with
                 * CashableAmt or GuideHasWithdrawLevel.
                 */
                private double WithdrawTop;

                public String getGuide1NickName() {
                    return Guide1NickName;
                }

                public void setGuide1NickName(String Guide1NickName) {
                    this.Guide1NickName = Guide1NickName;
                }

                public int getProxyCustomerID() {
                    return ProxyCustomerID;
                }

                public void setProxyCustomerID(int ProxyCustomerID) {
                    this.ProxyCustomerID = ProxyCustomerID;
                }

                public int getIMMessageCount() {
                    return IMMessageCount;
                }

                public void setIMMessageCount(int IMMessageCount) {
                    this.IMMessageCount = IMMessageCount;
                }

                public double getNeedPayEntryFee() {
                    return NeedPayEntryFee;
                }

                public void setNeedPayEntryFee(double NeedPayEntryFee) {
                    this.NeedPayEntryFee = NeedPayEntryFee;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getScore() {
                    return Score;
                }

                public void setScore(int Score) {
                    this.Score = Score;
                }

                public double getCashableAmt() {
                    return CashableAmt;
                }

                public void setCashableAmt(double CashableAmt) {
                    this.CashableAmt = CashableAmt;
                }

                public double getNotCashableAmt() {
                    return NotCashableAmt;
                }

                public void setNotCashableAmt(double NotCashableAmt) {
                    this.NotCashableAmt = NotCashableAmt;
                }

                public String getCustomerName() {
                    return CustomerName;
                }

                public void setCustomerName(String CustomerName) {
                    this.CustomerName = CustomerName;
                }

                public String getHeadPic() {
                    return HeadPic;
                }

                public void setHeadPic(String HeadPic) {
                    this.HeadPic = HeadPic;
                }

                public double getWithdrawTop() {
                    return WithdrawTop;
                }

                public void setWithdrawTop(double WithdrawTop) {
                    this.WithdrawTop = WithdrawTop;
                }

                public String getRegTime() {
                    return RegTime;
                }

                public void setRegTime(String RegTime) {
                    this.RegTime = RegTime;
                }

                public String getNickName() {
                    return NickName;
                }

                public void setNickName(String NickName) {
                    this.NickName = NickName;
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

                public String getCellPhone() {
                    return CellPhone;
                }

                public void setCellPhone(String CellPhone) {
                    this.CellPhone = CellPhone;
                }

                /**
                 * CellPhoneHasVerified is independent of CellPhone, so it can be true even when
                 * CellPhone is null or empty.
                 */
                public boolean isCellPhoneHasVerified() {
                    return CellPhoneHasVerified;
                }

                public void setCellPhoneHasVerified(boolean CellPhoneHasVerified) {
                    this.CellPhoneHasVerified = CellPhoneHasVerified;
                }

                public String getSex() {
                    return Sex;
                }

                public void setSex(String Sex) {
                    this.Sex = Sex;
                }

                public String getGuideEntryFeeType() {
                    return GuideEntryFeeType;
                }

                public void setGuideEntryFeeType(String GuideEntryFeeType) {
                    this.GuideEntryFeeType = GuideEntryFeeType;
                }

                public boolean isHasPayEntryFee() {
                    return HasPayEntryFee;
                }

                public void setHasPayEntryFee(boolean HasPayEntryFee) {
                    this.HasPayEntryFee = HasPayEntryFee;
                }

                public int getGuideTotalPayedCount() {
                    return GuideTotalPayedCount;
                }

                public void setGuideTotalPayedCount(int GuideTotalPayedCount) {
                    this.GuideTotalPayedCount = GuideTotalPayedCount;
                }

                public int getGuide1CustomerId() {
                    return Guide1CustomerId;
                }

                public void setGuide1CustomerId(int Guide1CustomerId) {
                    this.Guide1CustomerId = Guide1CustomerId;
                }

                public int getGuide2CustomerId() {
                    return Guide2CustomerId;
                }

                public void setGuide2CustomerId(int Guide2CustomerId) {
                    this.Guide2CustomerId = Guide2CustomerId;
                }

                public int getGuide3CustomerId() {
                    return Guide3CustomerId;
                }

                public void setGuide3CustomerId(int Guide3CustomerId) {
                    this.Guide3CustomerId = Guide3CustomerId;
                }

                public String getGuideDaiType() {
                    return GuideDaiType;
                }

                public void setGuideDaiType(String GuideDaiType) {
                    this.GuideDaiType = GuideDaiType;
                }

                public double getGuideTotalGet() {
                    return GuideTotalGet;
                }

                public void setGuideTotalGet(double GuideTotalGet) {
                    this.GuideTotalGet = GuideTotalGet;
                }

                public double getGuideDaiFreezeAmt() {
                    return GuideDaiFreezeAmt;
                }

                public void setGuideDaiFreezeAmt(double GuideDaiFreezeAmt) {
                    this.GuideDaiFreezeAmt = GuideDaiFreezeAmt;
                }

                public boolean isGuideDaiIsFreeze() {
                    return GuideDaiIsFreeze;
                }

                public void setGuideDaiIsFreeze(boolean GuideDaiIsFreeze) {
                    this.GuideDaiIsFreeze = GuideDaiIsFreeze;
                }

                public String getGuideDaiTypeDescription() {
                    return GuideDaiTypeDescription;
                }

                public void setGuideDaiTypeDescription(String GuideDaiTypeDescription) {
                    this.GuideDaiTypeDescription = GuideDaiTypeDescription;
                }

                public String getGuideEntryFeeTypeDescription() {
                    return GuideEntryFeeTypeDescription;
                }

                public void setGuideEntryFeeTypeDescription(String GuideEntryFeeTypeDescription) {
                    this.GuideEntryFeeTypeDescription = GuideEntryFeeTypeDescription;
                }

                public double getGuideHasWithdrawLevel() {
                    return GuideHasWithdrawLevel;
                }

                public void setGuideHasWithdrawLevel(double GuideHasWithdrawLevel) {
                    this.GuideHasWithdrawLevel = GuideHasWithdrawLevel;
                }

                /**
                 * ExistsWithdrawPwd and ExistsWithdrawPwdAnswer are two separate flags; neither
                 * forces the other here.
                 */
                public boolean isExistsWithdrawPwd() {
                    return ExistsWithdrawPwd;
                }

                public void setExistsWithdrawPwd(boolean ExistsWithdrawPwd) {
                    this.ExistsWithdrawPwd = ExistsWithdrawPwd;
                }

                public boolean isExistsWithdrawPwdAnswer() {
                    return ExistsWithdrawPwdAnswer;
                }

                public void setExistsWithdrawPwdAnswer(boolean ExistsWithdrawPwdAnswer) {
                    this.ExistsWithdrawPwdAnswer = ExistsWithdrawPwdAnswer;
                }
            }
        }
    }
}
