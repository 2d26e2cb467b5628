package com.example.gugubao.bean;

/**
 * Response of GuzhiResult.PackageGuzhi, the valuation of a bundle of clothes: the same shape as
 * OnePartGuInfo's answer under another root key, so it reuses OnePartGuInfo's types. Parsed with
 * Gson, so field names are the JSON keys.
 */
public class TwoPartsGuInfo {

    private OnePartGuInfo.GuzhiResultGuzhiBean GuzhiResultPackageGuzhi;

    public OnePartGuInfo.GuzhiResultGuzhiBean getGuzhiResultPackageGuzhi() {
        return GuzhiResultPackageGuzhi;
    }
}
