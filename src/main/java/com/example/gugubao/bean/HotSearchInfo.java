package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of product.HotSearch: the hot search keywords under ProductHotSearch.info. Parsed
 * with Gson, so field names are the JSON keys.
 */
public class HotSearchInfo {

    private ProductHotSearchBean ProductHotSearch;

    public ProductHotSearchBean getProductHotSearch() {
        return ProductHotSearch;
    }

    public static class ProductHotSearchBean {

        private List<String> info;

        public List<String> getInfo() {
            return info;
        }
    }
}
