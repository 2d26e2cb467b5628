/*
 * Follows the same nesting as UserInfo for a second response, adding SuccessValidTag and a version
 * string; only WxUserInfo itself extends DataSupport, none of its nested classes do.
 */
package com.example.gugubao.daoMoudel;

import org.litepal.crud.DataSupport;

/**
 * 微信登录返回的用户信息
 */
public class WxUserInfo extends DataSupport{

    /**
     * Typed Object, not String as in UserInfo, so it must be cast or turned to text before use as
     * a string.
     */
    public Object sign;
    public String SuccessValidTag;
    public int customerId;
    public CrmCustomerWeiXinLoginBean CrmCustomerWeiXinLogin;

    public class CrmCustomerWeiXinLoginBean {

        public CustomerBean customer;
        public String version;

        public class CustomerBean {

            public CrmCustomerInfoBean CrmCustomerInfo;
            public String Token;
            public String NickName;
            public String HeadPic;
            public String GuideEntryFeeType;

            public class CrmCustomerInfoBean {

                public boolean IsGuide;
                public String NickName;
                public int ID;
                public String Sex;
                public String RegTime;
                public int IMMessageCount;
                public boolean CellPhoneHasVerified;
                public boolean ExistsWithdrawPwdAnswer;
                public boolean HasPayEntryFee;
                public int Score;
                public boolean ExistsWithdrawPwd;
                public String GuideDaiTypeDescription;
                public String GuideEntryFeeType;
                public String GuideEntryFeeTypeDescription;
                public boolean GuideDaiIsFreeze;
                public int ProxyCustomerID;
                public int GuideTotalPayedCount;
                /**
                 * Amounts are int here, so a fractional value such as 12.5 cannot be held;
                 * UserInfo keeps these as double.
                 */
                public int GuideTotalGet;
                public int GuideDaiFreezeAmt;
                public int GuideHasWithdrawLevel;
                public String CustomerName;
                public String HeadPic;
                public int NotCashableAmt;
                /**
                 * PayedFee exists only in this class; UserInfo has no such field, while several of
                 * its fields, such as CellPhone, are absent here.
                 */
                public int PayedFee;
                public String GuideDaiType;
                public int CashableAmt;
                public int WithdrawTop;
            }
        }
    }
}
