/*
 * Holds order-calculation data as nested serializable value objects. OrderInformationInfo wraps a
 * login flag and an OrderCalcSosBean, which holds a version string and a list of SosBean orders,
 * each with its own list of SOItemsBean line items. Every class here implements Serializable, so
 * the whole tree can go through Java serialization as long as the list implementations and their
 * contents are serializable too. Every member is a plain field with a getter and setter; nothing
 * is computed, validated or defaulted beyond Java's own zero, false and null values.
 */
package com.example.gugubao.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInformationInfo implements Serializable{

    /**
     * Null until setOrderCalcSos runs; the getter returns this same reference, so edits made
     * through it change this object's data.
     */
    private OrderCalcSosBean OrderCalcSos;
    /**
     * Primitive boolean, false unless set; read through isIslogin, the is-prefix added to the
     * property name islogin.
     */
    private boolean islogin;

    public OrderCalcSosBean getOrderCalcSos() {
        return OrderCalcSos;
    }

    public void setOrderCalcSos(OrderCalcSosBean OrderCalcSos) {
        this.OrderCalcSos = OrderCalcSos;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Holds the version string and the order list; both are null until their setters run.
     */
    public static class OrderCalcSosBean implements Serializable{

        private String version;

        /**
         * Per-order entries; null until setSos, and handed back as the same instance rather than a
         * copy, so callers share one list.
         */
        private List<SosBean> sos;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<SosBean> getSos() {
            return sos;
        }

        public void setSos(List<SosBean> sos) {
            this.sos = sos;
        }

        /**
         * One order in the calculation: recipient and address fields, vendor identity, pay type,
         * money amounts held as double, and its own line items.
         */
        public static class SosBean implements Serializable{
            /**
             * AreaIdReferAddress, ProductType, SONO and PayType are plain strings stored as given,
             * with no parsing or format check here.
             */
            private String AreaIdReferAddress;
            private String ProductType;
            private String SONO;
            /**
             * ReceiveAddressBookID, ID, VendorID and RecvAreaID are primitive ints, so a value
             * that was never set reads as 0 and can't be told apart from a real 0.
             */
            private int ReceiveAddressBookID;
            private int ID;
            private int VendorID;
            private String PayType;
            /**
             * SOAmt, ShipPrice, NotCashableAmountPay and CashPay are binary doubles stored
             * independently; nothing here derives one from another, and sums of such values can
             * carry rounding residue, for example 0.1 + 0.2 gives 0.30000000000000004, so round
             * before comparing or showing them.
             */
            private double SOAmt;
            private double ShipPrice;
            private double NotCashableAmountPay;
            private double CashPay;
            /**
             * RecvName, RecvZIP and RecvCell are stored as given; no length or format rule is
             * applied here.
             */
            private String RecvName;
            private String RecvZIP;
            private String RecvCell;
            private int RecvAreaID;
            private String RecvAddress;
            private String VendorName;
            /**
             * Read through isIsDefaultAddress, the JavaBean is-prefix added to a property name
             * that already starts with Is; false unless set.
             */
            private boolean IsDefaultAddress;
            /**
             * MaxDeduction appears both here and on each SOItemsBean; the two values are stored
             * separately and nothing here keeps them consistent.
             */
            private double MaxDeduction;
            /**
             * Line items of this order; null until setSOItems, and returned as the same list
             * instance.
             */
            private List<SOItemsBean> SOItems;

            /**
             * Wildcard list: its elements can only be read as Object and the setter accepts a list
             * of any element type, so callers must know the element type themselves; the elements
             * must also be Serializable for this object to serialize.
             */
            private List<?> InUsePromotionStr;

            public String getProductType() {
                return ProductType;
            }

            public void setProductType(String productType) {
                ProductType = productType;
            }

            public String getAreaIdReferAddress() {
                return AreaIdReferAddress;
            }

            public void setAreaIdReferAddress(String areaIdReferAddress) {
                AreaIdReferAddress = areaIdReferAddress;
            }

            public String getSONO() {
                return SONO;
            }

            public void setSONO(String SONO) {
                this.SONO = SONO;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getVendorID() {
                return VendorID;
            }

            public void setVendorID(int VendorID) {
                this.VendorID = VendorID;
            }

            public String getPayType() {
                return PayType;
            }

            public void setPayType(String PayType) {
                this.PayType = PayType;
            }

            public double getSOAmt() {
                return SOAmt;
            }

            public void setSOAmt(double SOAmt) {
                this.SOAmt = SOAmt;
            }

            public double getShipPrice() {
                return ShipPrice;
            }

            public void setShipPrice(double ShipPrice) {
                this.ShipPrice = ShipPrice;
            }

            public double getNotCashableAmountPay() {
                return NotCashableAmountPay;
            }

            public void setNotCashableAmountPay(double NotCashableAmountPay) {
                this.NotCashableAmountPay = NotCashableAmountPay;
            }

            public double getCashPay() {
                return CashPay;
            }

            public void setCashPay(double CashPay) {
                this.CashPay = CashPay;
            }

            public int getReceiveAddressBookID() {
                return ReceiveAddressBookID;
            }

            public void setReceiveAddressBookID(int ReceiveAddressBookID) {
                this.ReceiveAddressBookID = ReceiveAddressBookID;
            }

            public String getRecvName() {
                return RecvName;
            }

            public void setRecvName(String RecvName) {
                this.RecvName = RecvName;
            }

            public String getRecvZIP() {
                return RecvZIP;
            }

            public void setRecvZIP(String RecvZIP) {
                this.RecvZIP = RecvZIP;
            }

            public String getRecvCell() {
                return RecvCell;
            }

            public void setRecvCell(String RecvCell) {
                this.RecvCell = RecvCell;
            }

            public int getRecvAreaID() {
                return RecvAreaID;
            }

            public void setRecvAreaID(int RecvAreaID) {
                this.RecvAreaID = RecvAreaID;
            }

            public String getRecvAddress() {
                return RecvAddress;
            }

            public void setRecvAddress(String RecvAddress) {
                this.RecvAddress = RecvAddress;
            }

            public String getVendorName() {
                return VendorName;
            }

            public void setVendorName(String VendorName) {
                this.VendorName = VendorName;
            }

            public boolean isIsDefaultAddress() {
                return IsDefaultAddress;
            }

            public void setIsDefaultAddress(boolean IsDefaultAddress) {
                this.IsDefaultAddress = IsDefaultAddress;
            }

            public double getMaxDeduction() {
                return MaxDeduction;
            }

            public void setMaxDeduction(double MaxDeduction) {
                this.MaxDeduction = MaxDeduction;
            }

            public List<SOItemsBean> getSOItems() {
                return SOItems;
            }

            public void setSOItems(List<SOItemsBean> SOItems) {
                this.SOItems = SOItems;
            }

            public List<?> getInUsePromotionStr() {
                return InUsePromotionStr;
            }

            public void setInUsePromotionStr(List<?> InUsePromotionStr) {
                this.InUsePromotionStr = InUsePromotionStr;
            }

            /**
             * One line item of an order. ID and ProductDetailID are separate ints, and
             * OriginalPrice and Price are stored independently with no check that one is at most
             * the other.
             */
            public static class SOItemsBean implements Serializable{

                private int ID;
                private int ProductDetailID;
                private String ProductName;
                /**
                 * Quantity is an int with no bounds check; zero or negative values are kept as
                 * given, and an unset quantity reads as 0.
                 */
                private int Quantity;
                private double OriginalPrice;
                private double Price;
                /**
                 * False by default; read through isIsGift, the same is-prefix pattern as
                 * isIsDefaultAddress.
                 */
                private boolean IsGift;
                /**
                 * Per-item MaxDeduction, separate from the order-level MaxDeduction on SosBean.
                 */
                private double MaxDeduction;
                /**
                 * ProductPicUrl and SpecItemStr are plain strings with no parsing or validation
                 * here.
                 */
                private String ProductPicUrl;
                private String SpecItemStr;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getProductDetailID() {
                    return ProductDetailID;
                }

                public void setProductDetailID(int ProductDetailID) {
                    this.ProductDetailID = ProductDetailID;
                }

                public String getProductName() {
                    return ProductName;
                }

                public void setProductName(String ProductName) {
                    this.ProductName = ProductName;
                }

                public int getQuantity() {
                    return Quantity;
                }

                public void setQuantity(int Quantity) {
                    this.Quantity = Quantity;
                }

                public double getOriginalPrice() {
                    return OriginalPrice;
                }

                public void setOriginalPrice(double OriginalPrice) {
                    this.OriginalPrice = OriginalPrice;
                }

                public double getPrice() {
                    return Price;
                }

                public void setPrice(double Price) {
                    this.Price = Price;
                }

                public boolean isIsGift() {
                    return IsGift;
                }

                public void setIsGift(boolean IsGift) {
                    this.IsGift = IsGift;
                }

                public double getMaxDeduction() {
                    return MaxDeduction;
                }

                public void setMaxDeduction(double MaxDeduction) {
                    this.MaxDeduction = MaxDeduction;
                }

                public String getProductPicUrl() {
                    return ProductPicUrl;
                }

                public void setProductPicUrl(String ProductPicUrl) {
                    this.ProductPicUrl = ProductPicUrl;
                }

                public String getSpecItemStr() {
                    return SpecItemStr;
                }

                public void setSpecItemStr(String SpecItemStr) {
                    this.SpecItemStr = SpecItemStr;
                }
            }
        }
    }




}
