/*
 * Parses a product detail JSON string once, in the constructor, into a DetailsBean, a list of
 * SkuBean and four share strings that the getters hand out. resData walks
 * AppPageProductDetail.info and passes Detail and LProductDetailProduct on as JSON text; Detail
 * goes through Gson, while the SKU array is read field by field with org.json.
 */
package com.example.gugubao.bean.productDetailBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去处理 商品详情 数据
 */
public class ResolveProDetails {

    private DetailsBean detailsBean;
    private List<SkuBean> skuBeanList = new ArrayList<>();
    private String data;

    /**
     * Starts as the four key names and is overwritten in place with their values, so after parsing
     * it holds title, description, icon and URL in that order.
     */
    private String [] shareStrArr={"ShareTitle","ShareDesc","ShareIcon","ShareUrl"};

    public ResolveProDetails(String data){
        this.data=data;
        resData();
    }
    private void resData(){

        // If parsing fails before these are set, they stay empty: Gson then returns null for the
        // detail and the SKU array fails to parse, leaving the list empty.
        String detailStr="";
        String skuStr="";

        try {
            JSONObject infoJson=new JSONObject(data).getJSONObject("AppPageProductDetail").getJSONObject("info");
            detailStr=infoJson.getJSONObject("Detail").toString();
            skuStr=infoJson.getJSONArray("LProductDetailProduct").toString();
            for (int i=0;i<shareStrArr.length;i++){
                shareStrArr[i]=infoJson.getString(shareStrArr[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resDetailsData(detailStr);
        resSkuData(skuStr);

    }
    private void resSkuData(String skuStr){
        skuBeanList.clear();
        try {
            JSONArray jsonArray=new JSONArray(skuStr);

            for (int i=0;i<jsonArray.length();i++){
                SkuBean skuBean=new SkuBean();
                // A SKU missing any of these keys throws and ends the loop, keeping only the SKUs
                // added before it.
                JSONObject o= (JSONObject) jsonArray.get(i);
                skuBean.id=o.getInt("id");
                skuBean.productPic=o.getString("productPic");
                skuBean.OrigionPrice=o.getDouble("OrigionPrice");
                skuBean.Price=o.getDouble("Price");
                skuBean.MaxDeduction=o.getDouble("MaxDeduction");
                skuBean.StoreNum=o.getDouble("StoreNum");
                // DicSize is stored as its JSON text rather than as an object.
                skuBean.DicSize=o.getJSONObject("DicSize").toString();
                skuBeanList.add(skuBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public String[] getShareStrArr() {
        return shareStrArr;
    }

    public List<SkuBean> getSkuBeanList() {
        return skuBeanList;
    }

    private void resDetailsData(String detailStr){
        Gson gson = new Gson();
        detailsBean = gson.fromJson(detailStr, DetailsBean.class);
    }

    public DetailsBean getDetailsBean() {
        return detailsBean;
    }
}
