/*
 * Holds the result of a login or register call: a login flag, a customer id string and a nested
 * bean whose customer part keeps head picture, nickname, token and entry-fee fields. Data goes in
 * through setters, or through the public customerId field, and comes out through getters that
 * return the stored references unchanged. Every type here implements Serializable, so the whole
 * tree can be written with Java object serialization.
 */
package com.example.gugubao.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private CrmCustomerLoginOrRegisterBean CrmCustomerLoginOrRegister;
    private boolean islogin;
    /**
     * Public and without accessors, unlike the other fields, so code reads and writes it directly;
     * it stays null until assigned.
     */
    public String customerId;

    public CrmCustomerLoginOrRegisterBean getCrmCustomerLoginOrRegister() {
        return CrmCustomerLoginOrRegister;
    }

    public void setCrmCustomerLoginOrRegister(CrmCustomerLoginOrRegisterBean CrmCustomerLoginOrRegister) {
        this.CrmCustomerLoginOrRegister = CrmCustomerLoginOrRegister;
    }

    /**
     * Returns false until setIslogin(true) is called, because false is the boolean default.
     */
    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public static class CrmCustomerLoginOrRegisterBean implements Serializable {

        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public static class CustomerBean implements Serializable {

            private String HeadPic;
            private String NickName;
            private String Token;
            private boolean HasPayEntryFee;
            private String GuideEntryFeeType;

            public String getGuideEntryFeeType() {
                return GuideEntryFeeType;
            }

            public void setGuideEntryFeeType(String guideEntryFeeType) {
                GuideEntryFeeType = guideEntryFeeType;
            }

            public String getToken() {
                return Token;
            }

            public void setToken(String token) {
                Token = token;
            }

            public boolean isHasPayEntryFee() {
                return HasPayEntryFee;
            }

            /**
             * The parameter has the same name as the field, so the this. prefix is what makes the
             * write reach the field. setToken and setGuideEntryFeeType use a lower-case parameter
             * instead and assign without it.
             */
            public void setHasPayEntryFee(boolean HasPayEntryFee) {
                this.HasPayEntryFee = HasPayEntryFee;
            }

            public String getHeadPic() {
                return HeadPic;
            }

            public void setHeadPic(String HeadPic) {
                this.HeadPic = HeadPic;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }
        }
    }
}
