/*
 * Holds a customer profile as a tree of plain data objects: CustomerInfo wraps a versioned
 * container, which wraps a CustomerBean with balances, score, nickname, head picture, phone and
 * guide-related fields. setUserInfo copies the nickname and head picture out of a given
 * CustomerInfo into a small UserInfo object and passes it, with a Context, to
 * WriteOrReadObjectUtils.writeData. UserInfo can also load its picture into an ImageView through
 * Picasso. Apart from setUserInfo and loadImage, every member only stores or returns a value, with
 * no checks or conversion.
 */
package com.example.gugubao.bean;

import android.content.Context;
import android.widget.ImageView;

import com.example.gugubao.MyApplication;
import com.example.gugubao.utils.WriteOrReadObjectUtils;
import com.squareup.picasso.Picasso;

public class CustomerInfo {

    /**
     * Container for the customer record; it stays null until setCrmCustomerGetCustomerInfo is
     * called, and code walking down from it gets a NullPointerException if it is still unset.
     */
    private CrmCustomerGetCustomerInfoBean CrmCustomerGetCustomerInfo;
    /**
     * Login flag stored exactly as given; defaults to false.
     */
    private boolean islogin;

    /**
     * Non-static inner class, so each UserInfo is created through an enclosing CustomerInfo
     * instance (setUserInfo uses the instance it is called on) and keeps a hidden reference to
     * that instance.
     */
    public class UserInfo {
        private String userName;
        private String userPic;


        /**
         * Takes the picture first and the name second, the reverse of the field order; swapping
         * the arguments at a call site would store the nickname as the picture path without any
         * error.
         */
        public UserInfo(String headPic, String nickName) {
            this.userName = nickName;
            this.userPic = headPic;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
        /**
         * Ignores its userInfo argument and always uses this instance's own userPic; it loads
         * through the application-wide MyApplication.context rather than the context of iv.
         */
        public void loadImage(UserInfo userInfo,ImageView iv){
            // The stored path is appended directly to a fixed image host with no separator added,
            // so userPic must carry any leading slash itself; a userPic of /a/b.jpg gives the host
            // followed by /a/b.jpg, while a null userPic turns into the literal text null in the
            // address. Picasso fetches in the background and sets the image on iv when it arrives.
            Picasso.with(MyApplication.context).load("http://img.shop.example" + getUserPic()).into(iv);
        }
    }

    /**
     * Reads from the customerInfo argument, not from this object's own fields; this instance only
     * serves as the enclosing instance for the new UserInfo. Nothing is returned, so the outcome
     * depends entirely on what writeData does with the object.
     */
    public void setUserInfo(Context context,CustomerInfo customerInfo) {
        // Goes from the argument to its container to its customer; if any of these is null, a
        // NullPointerException is thrown before writeData is reached.
        String headPic = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getHeadPic();
        String nickName = customerInfo.getCrmCustomerGetCustomerInfo().getCustomer().getNickName();
        // Arguments follow the constructor order, picture then name.
        UserInfo userInfo = new UserInfo(headPic, nickName);
        // Only the nickname and head picture reach writeData; balances, phone, score and the other
        // customer fields are left out.
        WriteOrReadObjectUtils.writeData(context,userInfo);
    }

    public CrmCustomerGetCustomerInfoBean getCrmCustomerGetCustomerInfo() {
        return CrmCustomerGetCustomerInfo;
    }

    public void setCrmCustomerGetCustomerInfo(CrmCustomerGetCustomerInfoBean CrmCustomerGetCustomerInfo) {
        this.CrmCustomerGetCustomerInfo = CrmCustomerGetCustomerInfo;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Static nested class, so it can be created without a CustomerInfo; it pairs a version string
     * with a single customer record.
     */
    public static class CrmCustomerGetCustomerInfoBean {

        private String version;
        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Flat customer record; each accessor pair reads or writes one field with no validation or
         * conversion, so amounts, counts and ids hold whatever was set, defaulting to 0, 0.0,
         * false or null.
         */
        public static class CustomerBean {

            /**
             * Primitive fields cannot hold null, so an absent value reads as 0 or false and cannot
             * be told apart from a real zero or false.
             */
            private int ID;
            private String CustomerName;
            /**
             * Balances are doubles kept exactly as set, with no rounding applied here.
             */
            private double CashableAmt;
            private double NotCashableAmt;
            private int Score;
            private String NickName;
            private String HeadPic;
            private boolean ExistsWithdrawPwd;
            private boolean ExistsWithdrawPwdAnswer;
            /**
             * Three separate guide customer ids, each with its own getter and setter; an unset one
             * reads as 0.
             */
            private int Guide1CustomerId;
            private int Guide2CustomerId;
            private int Guide3CustomerId;
            private double GuideHasWithdraw;
            private String GuideEntryFeeType;
            private int GuideTotalPayedCount;
            private String GuideRoleStr;
            private int IMMessageCount;
            private boolean IsGuide;
            private String CellPhone;
            private boolean CellPhoneHasVerified;
            private String GuideDaiType;
            private double GuideTotalGet;
            private double GuideDaiFreezeAmt;
            private boolean GuideDaiIsFreeze;
            private String GuideDaiTypeDescription;
            private String GuideEntryFeeTypeDescription;
            private String Guide1NickName;
            private boolean HasPayEntryFee;
            private double GuideHasWithdrawLevel;
            private double PayedFee;
            private String RegTime;
            private int ProxyCustomerID;

            public String getGuideRoleStr() {
                return GuideRoleStr;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, which is
             * why the assignment works without this.
             */
            public void setGuideRoleStr(String guideRoleStr) {
                GuideRoleStr = guideRoleStr;
            }

            public double getPayedFee() {
                return PayedFee;
            }

            public void setPayedFee(double payedFee) {
                PayedFee = payedFee;
            }

            public boolean isExistsWithdrawPwdAnswer() {
                return ExistsWithdrawPwdAnswer;
            }

            public void setExistsWithdrawPwdAnswer(boolean existsWithdrawPwdAnswer) {
                ExistsWithdrawPwdAnswer = existsWithdrawPwdAnswer;
            }

            public boolean isExistsWithdrawPwd() {
                return ExistsWithdrawPwd;
            }

            public void setExistsWithdrawPwd(boolean existsWithdrawPwd) {
                ExistsWithdrawPwd = existsWithdrawPwd;
            }

            public String getGuide1NickName() {
                return Guide1NickName;
            }

            /**
             * Here the parameter has exactly the field's name, so this. is required; without it
             * the parameter would be assigned to itself and the field would stay unchanged.
             */
            public void setGuide1NickName(String Guide1NickName) {
                this.Guide1NickName = Guide1NickName;
            }

            public double getGuideHasWithdrawLevel() {
                return GuideHasWithdrawLevel;
            }

            public void setGuideHasWithdrawLevel(double GuideHasWithdrawLevel) {
                this.GuideHasWithdrawLevel = GuideHasWithdrawLevel;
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

            public double getGuideHasWithdraw() {
                return GuideHasWithdraw;
            }

            public void setGuideHasWithdraw(double GuideHasWithdraw) {
                this.GuideHasWithdraw = GuideHasWithdraw;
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
             * The getter name repeats the Is prefix because the field itself is named IsGuide.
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

            public boolean isCellPhoneHasVerified() {
                return CellPhoneHasVerified;
            }

            public void setCellPhoneHasVerified(boolean CellPhoneHasVerified) {
                this.CellPhoneHasVerified = CellPhoneHasVerified;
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
        }
    }
}
