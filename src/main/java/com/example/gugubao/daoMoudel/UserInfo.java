/*
 * Model classes nested the same way as the response data: top-level customer id and sign, then a
 * customer with token and display fields, then a CrmCustomerInfo block of account flags and
 * amounts. All nested classes are non-static inner classes, so each instance is tied to an
 * instance of the class around it.
 */
package com.example.gugubao.daoMoudel;

import org.litepal.crud.DataSupport;

/**
 * Token 自动登录返回的用户信息
 */
public class UserInfo extends DataSupport {

    public int customerId;
    public String sign;
    public CrmCustomerTokenLoginingBean CrmCustomerTokenLogining;

    /**
     * Extends DataSupport like UserInfo, but CustomerBean inside it does not, while
     * CrmCustomerInfoBean within that does again.
     */
    public class CrmCustomerTokenLoginingBean extends DataSupport {

        public CustomerBean customer;

        public class CustomerBean {

            public CrmCustomerInfoBean CrmCustomerInfo;
            public String Token;
            public String NickName;
            public String HeadPic;
            /**
             * NickName, HeadPic and GuideEntryFeeType appear both here and in CrmCustomerInfoBean
             * as separate fields that can differ.
             */
            public String GuideEntryFeeType;

            public class CrmCustomerInfoBean extends DataSupport {

                public boolean IsGuide;
                public String NickName;
                public int ID;
                public String Sex;
                public String GuideEntryFeeTypeDescription;
                public String RegTime;
                public String GuideEntryFeeType;
                public boolean GuideDaiIsFreeze;
                public int IMMessageCount;
                public String CellPhone;
                public boolean CellPhoneHasVerified;
                public boolean ExistsWithdrawPwdAnswer;
                public boolean HasPayEntryFee;
                public int Score;
                public String PartnerLevel;
                public boolean ExistsWithdrawPwd;
                public String GuideDaiTypeDescription;
                public int Guide1CustomerId;
                public String Guide1NickName;
                public int Guide2CustomerId;
                public int Guide3CustomerId;
                public int ProxyCustomerID;
                public int GuideTotalPayedCount;
                /**
                 * Amounts here are double; WxUserInfo declares the same fields as int.
                 */
                public double GuideTotalGet;
                public double GuideDaiFreezeAmt;
                public double GuideHasWithdrawLevel;
                public String CustomerName;
                public String HeadPic;
                public double NotCashableAmt;
                public double CashableAmt;
                public int GuideProvinceDai;
                public int GuideCityDai;
                public int GuideDistrictDai;
                public int GuideCountryDai;
                public String GuideDaiType;
                public String GuideRoleStr;
                public double WithdrawTop;
            }
        }
    }
}
