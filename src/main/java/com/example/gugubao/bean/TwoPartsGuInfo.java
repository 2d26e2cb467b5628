package com.example.gugubao.bean;

/**
 * Response of GuzhiResult.PackageGuzhi, the valuation of a bundle of clothes; the same shape as
 * OnePartGuInfo under another root key. Parsed with Gson, so field names are the JSON keys.
 */
public class TwoPartsGuInfo {

    private GuzhiResultPackageGuzhiBean GuzhiResultPackageGuzhi;
    /**
     * Reads 0 if never set.
     */
    private int customerId;

    public GuzhiResultPackageGuzhiBean getGuzhiResultPackageGuzhi() {
        return GuzhiResultPackageGuzhi;
    }

    public void setGuzhiResultPackageGuzhi(GuzhiResultPackageGuzhiBean GuzhiResultPackageGuzhi) {
        this.GuzhiResultPackageGuzhi = GuzhiResultPackageGuzhi;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public static class GuzhiResultPackageGuzhiBean {

        private ResultBean result;
        private String version;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class ResultBean {

            /**
             * Every ID field below reads 0, and both prices read 0.0, when never set. A zero
             * cannot be told apart from a missing value.
             */
            private int SexTypeID;
            private int BrandID;
            private int SeasonID;
            private int StyleID;
            private int WearDegreeID;
            private int PlusMaterialID;
            private int BuyTimeID;
            /**
             * CustomerPrice and ResultPrice are binary doubles, so differences between them can
             * show rounding; for example, 0.3 - 0.1 gives 0.19999999999999998.
             */
            private double CustomerPrice;
            private int ID;
            private double ResultPrice;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getBrandID() {
                return BrandID;
            }

            public void setBrandID(int BrandID) {
                this.BrandID = BrandID;
            }

            public int getSeasonID() {
                return SeasonID;
            }

            public void setSeasonID(int SeasonID) {
                this.SeasonID = SeasonID;
            }

            public int getSexTypeID() {
                return SexTypeID;
            }

            public void setSexTypeID(int SexTypeID) {
                this.SexTypeID = SexTypeID;
            }

            public int getStyleID() {
                return StyleID;
            }

            public void setStyleID(int StyleID) {
                this.StyleID = StyleID;
            }

            public int getWearDegreeID() {
                return WearDegreeID;
            }

            public void setWearDegreeID(int WearDegreeID) {
                this.WearDegreeID = WearDegreeID;
            }

            public int getPlusMaterialID() {
                return PlusMaterialID;
            }

            public void setPlusMaterialID(int PlusMaterialID) {
                this.PlusMaterialID = PlusMaterialID;
            }

            public int getBuyTimeID() {
                return BuyTimeID;
            }

            public void setBuyTimeID(int BuyTimeID) {
                this.BuyTimeID = BuyTimeID;
            }

            public double getCustomerPrice() {
                return CustomerPrice;
            }

            public void setCustomerPrice(double CustomerPrice) {
                this.CustomerPrice = CustomerPrice;
            }

            public double getResultPrice() {
                return ResultPrice;
            }

            public void setResultPrice(double ResultPrice) {
                this.ResultPrice = ResultPrice;
            }
        }
    }
}
