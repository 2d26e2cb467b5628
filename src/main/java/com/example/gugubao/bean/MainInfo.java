/*
 * Models a home-page data tree: MainInfo holds a login flag and an AppPageHomeBean, which holds a
 * version string and an InfoBean with five lists. Two of the lists hold sections, each pairing a
 * header bean with its own product list. The other three hold entries that each carry a title,
 * icon path, navigation url and a link type with a reference id. Nothing is computed: callers fill
 * the tree with setters and read it back with getters that hand out the stored objects and lists.
 * All nested types implement Serializable, so the whole tree can go through Java object
 * serialization.
 */
package com.example.gugubao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized earlier then fail with InvalidClassException
 * when read back.
 */
public class MainInfo implements Serializable {

    /**
     * Every object field starts as null. A chain such as getAppPageHome().getInfo().getLTypeIcon()
     * therefore throws NullPointerException if any link in it has not been set yet.
     */
    private AppPageHomeBean AppPageHome;
    /**
     * Defaults to false, and nothing here ties it to whether AppPageHome is set.
     */
    private boolean islogin;

    public AppPageHomeBean getAppPageHome() {
        return AppPageHome;
    }

    public void setAppPageHome(AppPageHomeBean AppPageHome) {
        this.AppPageHome = AppPageHome;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    /**
     * A static nested type, so it can be created as new MainInfo.AppPageHomeBean() without a
     * MainInfo instance.
     */
    public static class AppPageHomeBean implements Serializable {

        private InfoBean info;
        /**
         * Kept as a plain string; no parsing or comparison of it happens in this class.
         */
        private String version;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Each list field is null until its setter runs, so callers must check for null as well as
         * for an empty list before iterating.
         */
        public static class InfoBean implements Serializable {
            /**
             * Each element pairs a TypeShowAdvBean header with its own list of LProductListBean
             * items.
             */
            private List<LProductTypeShowAdvScrollBean> LProductTypeShowAdvScroll;
            private List<LProductTypeShowAdvTabBean> LProductTypeShowAdvTab;
            private List<LTypeIconBean> LTypeIcon;
            private List<LcontrolIconBean> LcontrolIcon;
            private List<LslideImageAdvBean> LslideImageAdv;

            /**
             * Returns the stored list itself, so adding or removing items through the returned
             * list changes this bean's content.
             */
            public List<LslideImageAdvBean> getLslideImageAdv() {
                return LslideImageAdv;
            }

            /**
             * Keeps the given reference rather than a copy, so later changes the caller makes to
             * that list show up here. Serializing the bean also requires the list's own class to
             * be serializable, as ArrayList is.
             */
            public void setLslideImageAdv(List<LslideImageAdvBean> LslideImageAdv) {
                this.LslideImageAdv = LslideImageAdv;
            }

            public List<LcontrolIconBean> getLcontrolIcon() {
                return LcontrolIcon;
            }

            public void setLcontrolIcon(List<LcontrolIconBean> LcontrolIcon) {
                this.LcontrolIcon = LcontrolIcon;
            }

            public List<LTypeIconBean> getLTypeIcon() {
                return LTypeIcon;
            }

            public void setLTypeIcon(List<LTypeIconBean> LTypeIcon) {
                this.LTypeIcon = LTypeIcon;
            }

            public List<LProductTypeShowAdvScrollBean> getLProductTypeShowAdvScroll() {
                return LProductTypeShowAdvScroll;
            }

            public void setLProductTypeShowAdvScroll(List<LProductTypeShowAdvScrollBean> LProductTypeShowAdvScroll) {
                this.LProductTypeShowAdvScroll = LProductTypeShowAdvScroll;
            }

            public List<LProductTypeShowAdvTabBean> getLProductTypeShowAdvTab() {
                return LProductTypeShowAdvTab;
            }

            public void setLProductTypeShowAdvTab(List<LProductTypeShowAdvTabBean> LProductTypeShowAdvTab) {
                this.LProductTypeShowAdvTab = LProductTypeShowAdvTab;
            }

            /**
             * Has the same shape as LProductTypeShowAdvScrollBean but uses its own X-suffixed
             * nested types. Items of one section kind therefore cannot go into the other's list
             * without a field-by-field copy.
             */
            public static class LProductTypeShowAdvTabBean implements Serializable{

                private TypeShowAdvBeanX TypeShowAdv;
                private List<LProductListBeanX> LProductList;

                /**
                 * Returns the header set by setTypeShowAdv, or null if none was set.
                 */
                public TypeShowAdvBeanX getTypeShowAdv() {
                    return TypeShowAdv;
                }

                public void setTypeShowAdv(TypeShowAdvBeanX TypeShowAdv) {
                    this.TypeShowAdv = TypeShowAdv;
                }

                public List<LProductListBeanX> getLProductList() {
                    return LProductList;
                }

                public void setLProductList(List<LProductListBeanX> LProductList) {
                    this.LProductList = LProductList;
                }

                /**
                 * Compared with TypeShowAdvBean it has no NavigationUrl or IconPath field, only
                 * the title and the link type with its reference id.
                 */
                public static class TypeShowAdvBeanX implements Serializable {

                    private String LinkPageType;
                    /**
                     * An int, so an unset id reads as 0 and cannot be told apart from a real id of
                     * 0.
                     */
                    private int LinkPageReferId;
                    private String Title;

                    public String getLinkPageType() {
                        return LinkPageType;
                    }

                    public void setLinkPageType(String LinkPageType) {
                        this.LinkPageType = LinkPageType;
                    }

                    public int getLinkPageReferId() {
                        return LinkPageReferId;
                    }

                    public void setLinkPageReferId(int LinkPageReferId) {
                        this.LinkPageReferId = LinkPageReferId;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }
                }

                /**
                 * Field for field the same as LProductListBean. Code that handles both list kinds
                 * has to treat the two types separately or copy between them.
                 */
                public static class LProductListBeanX implements Serializable {

                    private String PicUrl;
                    /**
                     * Prices are doubles, so sums and comparisons follow binary floating-point
                     * rounding; for example, 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3.
                     */
                    private double OriginPrice;
                    private double Price;
                    private String Title;
                    private int ProductID;
                    /**
                     * Stored independently of Price; no setter checks one value against the other.
                     */
                    private double MaxDeduction;
                    private int NeedAmount;
                    private int ExChangedID;
                    private String LinkPageType;
                    private int LinkPageReferId;
                    /**
                     * Separate from ProductID. Both are plain ints that default to 0 and are each
                     * set only through their own setter.
                     */
                    private int ProductDetailID;

                    public int getProductDetailID() {
                        return ProductDetailID;
                    }

                    public void setProductDetailID(int ProductDetailID) {
                        this.ProductDetailID = ProductDetailID;
                    }

                    public String getPicUrl() {
                        return PicUrl;
                    }

                    public void setPicUrl(String PicUrl) {
                        this.PicUrl = PicUrl;
                    }

                    public double getOriginPrice() {
                        return OriginPrice;
                    }

                    public void setOriginPrice(double OriginPrice) {
                        this.OriginPrice = OriginPrice;
                    }

                    public double getPrice() {
                        return Price;
                    }

                    public void setPrice(double Price) {
                        this.Price = Price;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }

                    public int getProductID() {
                        return ProductID;
                    }

                    public void setProductID(int ProductID) {
                        this.ProductID = ProductID;
                    }

                    public double getMaxDeduction() {
                        return MaxDeduction;
                    }

                    public void setMaxDeduction(double MaxDeduction) {
                        this.MaxDeduction = MaxDeduction;
                    }

                    public int getNeedAmount() {
                        return NeedAmount;
                    }

                    public void setNeedAmount(int NeedAmount) {
                        this.NeedAmount = NeedAmount;
                    }

                    public int getExChangedID() {
                        return ExChangedID;
                    }

                    public void setExChangedID(int ExChangedID) {
                        this.ExChangedID = ExChangedID;
                    }

                    public String getLinkPageType() {
                        return LinkPageType;
                    }

                    public void setLinkPageType(String LinkPageType) {
                        this.LinkPageType = LinkPageType;
                    }

                    public int getLinkPageReferId() {
                        return LinkPageReferId;
                    }

                    public void setLinkPageReferId(int LinkPageReferId) {
                        this.LinkPageReferId = LinkPageReferId;
                    }
                }
            }

            /**
             * Pairs one TypeShowAdvBean header with the LProductListBean items that belong to it.
             * The header and the list are set independently, so either can be null while the other
             * is present.
             */
            public static class LProductTypeShowAdvScrollBean implements Serializable{

                private TypeShowAdvBean TypeShowAdv;
                private List<LProductListBean> LProductList;

                /**
                 * As in the tab section, this getter and the list getter return the stored
                 * references directly.
                 */
                public TypeShowAdvBean getTypeShowAdv() {
                    return TypeShowAdv;
                }

                public void setTypeShowAdv(TypeShowAdvBean TypeShowAdv) {
                    this.TypeShowAdv = TypeShowAdv;
                }

                public List<LProductListBean> getLProductList() {
                    return LProductList;
                }

                public void setLProductList(List<LProductListBean> LProductList) {
                    this.LProductList = LProductList;
                }

                public static class TypeShowAdvBean implements Serializable {

                    /**
                     * Present here but absent from TypeShowAdvBeanX, which lacks IconPath as well;
                     * these two fields are where the scroll and tab headers differ.
                     */
                    private String NavigationUrl;
                    private String LinkPageType;
                    private int LinkPageReferId;
                    private String Title;
                    private String IconPath;

                    public String getNavigationUrl() {
                        return NavigationUrl;
                    }

                    /**
                     * The lower-case parameter differs from the field only in case, so the bare
                     * assignment reaches the field without this. Renaming the parameter to match
                     * the field would turn the line into a self-assignment.
                     */
                    public void setNavigationUrl(String navigationUrl) {
                        NavigationUrl = navigationUrl;
                    }

                    public String getLinkPageType() {
                        return LinkPageType;
                    }

                    public void setLinkPageType(String LinkPageType) {
                        this.LinkPageType = LinkPageType;
                    }

                    public int getLinkPageReferId() {
                        return LinkPageReferId;
                    }

                    public void setLinkPageReferId(int LinkPageReferId) {
                        this.LinkPageReferId = LinkPageReferId;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }

                    public String getIconPath() {
                        return IconPath;
                    }

                    public void setIconPath(String IconPath) {
                        this.IconPath = IconPath;
                    }
                }

                /**
                 * Declares the same eleven fields as LProductListBeanX, each with a getter and a
                 * setter that store and return the value as is.
                 */
                public static class LProductListBean implements Serializable {

                    private String PicUrl;
                    /**
                     * OriginPrice and Price are kept as separate doubles; nothing here derives one
                     * from the other.
                     */
                    private double OriginPrice;
                    private double Price;
                    private String Title;
                    private int ProductID;
                    private double MaxDeduction;
                    /**
                     * An int that reads 0 when its setter is never called.
                     */
                    private int NeedAmount;
                    private int ExChangedID;
                    private String LinkPageType;
                    private int LinkPageReferId;
                    private int ProductDetailID;

                    public int getProductDetailID() {
                        return ProductDetailID;
                    }

                    public void setProductDetailID(int ProductDetailID) {
                        this.ProductDetailID = ProductDetailID;
                    }

                    public String getPicUrl() {
                        return PicUrl;
                    }

                    public void setPicUrl(String PicUrl) {
                        this.PicUrl = PicUrl;
                    }

                    public double getOriginPrice() {
                        return OriginPrice;
                    }

                    public void setOriginPrice(double OriginPrice) {
                        this.OriginPrice = OriginPrice;
                    }

                    public double getPrice() {
                        return Price;
                    }

                    public void setPrice(double Price) {
                        this.Price = Price;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public void setTitle(String Title) {
                        this.Title = Title;
                    }

                    public int getProductID() {
                        return ProductID;
                    }

                    public void setProductID(int ProductID) {
                        this.ProductID = ProductID;
                    }

                    public double getMaxDeduction() {
                        return MaxDeduction;
                    }

                    public void setMaxDeduction(double MaxDeduction) {
                        this.MaxDeduction = MaxDeduction;
                    }

                    public int getNeedAmount() {
                        return NeedAmount;
                    }

                    public void setNeedAmount(int NeedAmount) {
                        this.NeedAmount = NeedAmount;
                    }

                    public int getExChangedID() {
                        return ExChangedID;
                    }

                    public void setExChangedID(int ExChangedID) {
                        this.ExChangedID = ExChangedID;
                    }

                    public String getLinkPageType() {
                        return LinkPageType;
                    }

                    public void setLinkPageType(String LinkPageType) {
                        this.LinkPageType = LinkPageType;
                    }

                    public int getLinkPageReferId() {
                        return LinkPageReferId;
                    }

                    public void setLinkPageReferId(int LinkPageReferId) {
                        this.LinkPageReferId = LinkPageReferId;
                    }
                }
            }

            /**
             * LTypeIconBean, LcontrolIconBean and LslideImageAdvBean declare the same five fields.
             * Because they are distinct classes, an instance of one cannot be placed in a list
             * typed for another.
             */
            public static class LTypeIconBean implements Serializable {

                private String Title;
                private String IconPath;
                private String NavigationUrl;
                private String LinkPageType;
                /**
                 * Like the other int reference ids in this tree, it reads 0 until set.
                 */
                private int LinkPageReferId;

                public String getNavigationUrl() {
                    return NavigationUrl;
                }

                /**
                 * As in TypeShowAdvBean, the bare assignment works because the parameter differs
                 * from the field only in case.
                 */
                public void setNavigationUrl(String navigationUrl) {
                    NavigationUrl = navigationUrl;
                }

                public String getLinkPageType() {
                    return LinkPageType;
                }

                public void setLinkPageType(String LinkPageType) {
                    this.LinkPageType = LinkPageType;
                }

                public int getLinkPageReferId() {
                    return LinkPageReferId;
                }

                public void setLinkPageReferId(int LinkPageReferId) {
                    this.LinkPageReferId = LinkPageReferId;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getIconPath() {
                    return IconPath;
                }

                public void setIconPath(String IconPath) {
                    this.IconPath = IconPath;
                }

            }

            /**
             * Declares its fields in the same order as LTypeIconBean; only the class differs.
             */
            public static class LcontrolIconBean implements Serializable {

                private String Title;
                private String IconPath;
                private String NavigationUrl;
                private String LinkPageType;
                private int LinkPageReferId;

                public String getNavigationUrl() {
                    return NavigationUrl;
                }

                public void setNavigationUrl(String navigationUrl) {
                    NavigationUrl = navigationUrl;
                }

                public String getLinkPageType() {
                    return LinkPageType;
                }

                public void setLinkPageType(String LinkPageType) {
                    this.LinkPageType = LinkPageType;
                }

                public int getLinkPageReferId() {
                    return LinkPageReferId;
                }

                public void setLinkPageReferId(int LinkPageReferId) {
                    this.LinkPageReferId = LinkPageReferId;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getIconPath() {
                    return IconPath;
                }

                public void setIconPath(String IconPath) {
                    this.IconPath = IconPath;
                }

            }

            public static class LslideImageAdvBean implements Serializable {

                private String Title;
                private String IconPath;
                private String NavigationUrl;
                private String LinkPageType;
                private int LinkPageReferId;

                public String getLinkPageType() {
                    return LinkPageType;
                }

                public void setLinkPageType(String LinkPageType) {
                    this.LinkPageType = LinkPageType;
                }

                public int getLinkPageReferId() {
                    return LinkPageReferId;
                }

                public void setLinkPageReferId(int LinkPageReferId) {
                    this.LinkPageReferId = LinkPageReferId;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getIconPath() {
                    return IconPath;
                }

                public void setIconPath(String IconPath) {
                    this.IconPath = IconPath;
                }

                public String getNavigationUrl() {
                    return NavigationUrl;
                }

                /**
                 * Unlike the two icon beans, this setter takes a parameter named exactly like the
                 * field and writes through this.; the stored value is the same either way.
                 */
                public void setNavigationUrl(String NavigationUrl) {
                    this.NavigationUrl = NavigationUrl;
                }
            }
        }
    }

}
