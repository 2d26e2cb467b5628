package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of GET ShoppingCart: one page of the cart, grouped by vendor under
 * ShoppingCartList.cart, each group's lines under products. Parsed with Gson, so field names are
 * the JSON keys.
 */
public class ShoppingCarListInfo {

    private ShoppingCartListBean ShoppingCartList;

    public ShoppingCartListBean getShoppingCartList() {
        return ShoppingCartList;
    }

    public static class ShoppingCartListBean {

        /**
         * Null when the key is absent.
         */
        private List<CartBean> cart;

        public List<CartBean> getCart() {
            return cart;
        }

        /**
         * The cart lines of one vendor.
         */
        public static class CartBean {

            private List<ProductsBean> products;

            public List<ProductsBean> getProducts() {
                return products;
            }

            /**
             * One cart line: a product variant (ProductDetailID) and its quantity.
             */
            public static class ProductsBean {

                private int ProductDetailID;
                private String ProductName;
                private String SpecItemStr;
                private double Price;
                /**
                 * Changed locally by the quantity stepper.
                 */
                private int Qty;
                /**
                 * An absolute URL.
                 */
                private String PicUrl;

                public int getProductDetailID() {
                    return ProductDetailID;
                }

                public String getProductName() {
                    return ProductName;
                }

                public String getSpecItemStr() {
                    return SpecItemStr;
                }

                public double getPrice() {
                    return Price;
                }

                public int getQty() {
                    return Qty;
                }

                public void setQty(int Qty) {
                    this.Qty = Qty;
                }

                public String getPicUrl() {
                    return PicUrl;
                }
            }
        }
    }
}
