/*
 * Describes one page of a product listing as nested data objects: GoodsInfoListInfo holds a
 * ProductListBean (version, attribute picture, list), whose ListBean carries paging counters, an
 * options flag and a list of DataBean items, each with prices, a ProductBean and a first-picture
 * address. Every class here implements Serializable, so the whole tree can go through Java object
 * streams as long as each referenced object, including the runtime class of the Data list, is
 * serializable too. The accessors only store and return values.
 */
package com.example.gugubao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's structure; adding, removing or renaming a field changes it, and instances serialized
 * before the change then fail to deserialize.
 */
public class GoodsInfoListInfo implements Serializable {

    private ProductListBean ProductList;
    /**
     * Login flag; defaults to false.
     */
    private boolean islogin;

    public ProductListBean getProductList() {
        return ProductList;
    }

    public void setProductList(ProductListBean ProductList) {
        this.ProductList = ProductList;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * Static nested, so instances exist and serialize without an enclosing GoodsInfoListInfo.
     */
    public static class ProductListBean implements Serializable {

        private String version;
        private ListBean list;
        private String AttrPic;

        public String getAttrPic() {
            return AttrPic;
        }

        /**
         * The parameter differs from the field only in case, which is why the assignment works
         * without this.
         */
        public void setAttrPic(String attrPic) {
            AttrPic = attrPic;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Paging counters are stored exactly as set; nothing checks that they agree, so 45 items
         * with a PageSize of 20 would normally mean 3 pages, yet any TotalPageCount is accepted,
         * and StartRecord may even exceed EndRecord.
         */
        public static class ListBean implements Serializable {

            private int CurrentPageIndex;
            private int PageSize;
            private int TotalItemCount;
            private int TotalPageCount;
            private int StartRecord;
            private int EndRecord;
            private OptionsBean Options;
            /**
             * Null until set, since nothing here creates a list; callers iterating over it must
             * handle both null and empty.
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

            public OptionsBean getOptions() {
                return Options;
            }

            public void setOptions(OptionsBean Options) {
                this.Options = Options;
            }

            public List<DataBean> getData() {
                return Data;
            }

            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            /**
             * Wraps a single flag; ShowViewAll defaults to false.
             */
            public static class OptionsBean implements Serializable {

                private boolean ShowViewAll;

                public boolean isShowViewAll() {
                    return ShowViewAll;
                }

                public void setShowViewAll(boolean ShowViewAll) {
                    this.ShowViewAll = ShowViewAll;
                }
            }

            /**
             * One listed item; OrigionPrice, PurchasePrice, Price and MaxDeduction are independent
             * doubles with no relationship enforced between them.
             */
            public static class DataBean implements Serializable {

                private int ID;
                private double OrigionPrice;
                private double PurchasePrice;
                private double Price;
                private double MaxDeduction;
                /**
                 * Null until set, so reading the product name or sold count through it needs a
                 * check first.
                 */
                private ProductBean Product;
                private String ProductFirstPicUrl;
                private boolean CanBuy;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public double getOrigionPrice() {
                    return OrigionPrice;
                }

                /**
                 * PurchasePrice has only this getter in the class, so it changes only through code
                 * that writes fields directly, such as Java deserialization.
                 */
                public double getPurchasePrice() {
                    return PurchasePrice;
                }

                public void setOrigionPrice(double OrigionPrice) {
                    this.OrigionPrice = OrigionPrice;
                }

                public double getPrice() {
                    return Price;
                }

                public void setPrice(double Price) {
                    this.Price = Price;
                }

                public double getMaxDeduction() {
                    return MaxDeduction;
                }

                public void setMaxDeduction(double MaxDeduction) {
                    this.MaxDeduction = MaxDeduction;
                }

                public ProductBean getProduct() {
                    return Product;
                }

                public void setProduct(ProductBean Product) {
                    this.Product = Product;
                }

                /**
                 * Picture address kept exactly as delivered; no host prefix is added here.
                 */
                public String getProductFirstPicUrl() {
                    return ProductFirstPicUrl;
                }

                public void setProductFirstPicUrl(String ProductFirstPicUrl) {
                    this.ProductFirstPicUrl = ProductFirstPicUrl;
                }

                public boolean isCanBuy() {
                    return CanBuy;
                }

                public void setCanBuy(boolean CanBuy) {
                    this.CanBuy = CanBuy;
                }

                /**
                 * Product details nested in each item; its ID is a separate field from the item's
                 * ID, so the two can differ.
                 */
                public static class ProductBean implements Serializable {

                    private int ID;
                    private String ProductName;
                    private String ShortDesc;
                    private int HasSoldCount;

                    public int getID() {
                        return ID;
                    }

                    public void setID(int ID) {
                        this.ID = ID;
                    }

                    public String getProductName() {
                        return ProductName;
                    }

                    public void setProductName(String ProductName) {
                        this.ProductName = ProductName;
                    }

                    public String getShortDesc() {
                        return ShortDesc;
                    }

                    public void setShortDesc(String ShortDesc) {
                        this.ShortDesc = ShortDesc;
                    }

                    public int getHasSoldCount() {
                        return HasSoldCount;
                    }

                    public void setHasSoldCount(int HasSoldCount) {
                        this.HasSoldCount = HasSoldCount;
                    }
                }
            }
        }
    }
}
