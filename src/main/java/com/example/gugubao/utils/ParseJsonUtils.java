/*
 * Turns server JSON replies into bean lists for brands, hot brands, clothing types and price
 * ranges, plus the home page's raw section strings. Each list parser reads one wrapper key, takes
 * the array under it, and maps every element to a bean with Gson. A JSONException at any step
 * makes the method return null rather than a partly filled list, so callers must check for null.
 */
package com.example.gugubao.utils;

import com.example.gugubao.bean.ClothesTypeInfo;
import com.example.gugubao.bean.PrimeCostInfo;
import com.example.gugubao.daoMoudel.AllBrandBean;
import com.example.gugubao.daoMoudel.HotBrandBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {

    /**
     * Expects {"list":[...]}. getString yields the array's JSON text, which is parsed again as a
     * JSONArray. An empty array gives an empty list, not null.
     */
    public static ArrayList<AllBrandBean> ParseJsonObjectToBrand(String json) {
        ArrayList<AllBrandBean> AllBrandlist = new ArrayList<AllBrandBean>();
        try {
            JSONObject FristJson = new JSONObject(json);
            String list = FristJson.getString("list");
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject  childListJson = jsonArray.getJSONObject(i);
                AllBrandBean allBrandBean = new Gson().fromJson(String.valueOf(childListJson), AllBrandBean.class);
                AllBrandlist.add(allBrandBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Discards any beans already added.
            AllBrandlist=null;
        }
        return AllBrandlist;
    }
    /**
     * 解析需要的Json 热门搜索
     * */
    public static ArrayList<HotBrandBean> ParseJsonObjectToHotBrand(String json){
        ArrayList<HotBrandBean> topBrandlist = new ArrayList<HotBrandBean>();
        try {
            JSONObject FristJson = new JSONObject(json);
            // Reads toplist instead of list; otherwise it works like ParseJsonObjectToBrand.
            String list = FristJson.getString("toplist");
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject  childListJson= jsonArray.getJSONObject(i);
                HotBrandBean hotbrandBean = new Gson().fromJson(String.valueOf(childListJson), HotBrandBean.class);
                topBrandlist.add(hotbrandBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            topBrandlist=null;
        }
        return topBrandlist;
    }
    /**
     * JSON解析到服装分类信息
     */

    public static List<ClothesTypeInfo> parseJsonTOClothesType(String data,int type){
        List<ClothesTypeInfo> clothesTypeInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String clothesJSON=null;
            // type 1 reads GzOptionsGzStyleList and type 2 reads GzOptionsGzPackageStyleList. Any
            // other value throws a plain RuntimeException, which the JSONException catch does not
            // handle, so it reaches the caller.
            if (type==1){
                clothesJSON= jsonObject.getString("GzOptionsGzStyleList");
            }else if (type==2){
                clothesJSON= jsonObject.getString("GzOptionsGzPackageStyleList");
            }else {
                throw new RuntimeException();
            }
            // Both wrappers hold their array under a nested list key.
            String jsonListString = new JSONObject(clothesJSON).getString("list");
            JSONArray jsonArray = new JSONArray(jsonListString);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                ClothesTypeInfo clothesTypeInfoBean = new Gson().fromJson(String.valueOf(jsonObj), ClothesTypeInfo.class);

                clothesTypeInfos.add(clothesTypeInfoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clothesTypeInfos =null;
        }
        return clothesTypeInfos;

    }
    /**
     * JSON解析到PrimeCost信息
     */
    public static List<PrimeCostInfo> parseJsonToPrimeCostInfo(String data){
        List<PrimeCostInfo> primeCostInfos=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Expects {"GzOptionsGzStyleBrandPriceRangeList":{"list":[...]}}.
            String primeCostJson = jsonObject.getString("GzOptionsGzStyleBrandPriceRangeList");
            String jsonListPrimeCost = new JSONObject(primeCostJson).getString("list");
            JSONArray jsonArray = new JSONArray(jsonListPrimeCost);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject json = jsonArray.getJSONObject(i);
                PrimeCostInfo primeCostInfo = new Gson().fromJson(String.valueOf(json), PrimeCostInfo.class);
                primeCostInfos.add(primeCostInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            primeCostInfos=null;
        }
        return  primeCostInfos;

    }


    /**
     * 解析主界面Json数据
     */

    public static List<String> parseJsonMain(String json){
        // Returns five JSON strings from AppPageHome.info in fixed order, so callers read them by
        // index: 0 LslideImageAdv, 1 LcontrolIcon, 2 LTypeIcon, 3 LProductTypeShowAdvScroll, 4
        // LProductTypeShowAdvTab. If any key is missing, the whole result is null.
        List<String> list=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject AppPageHome = jsonObject.getJSONObject("AppPageHome");
            JSONObject info = AppPageHome.getJSONObject("info");
            String lslideImageAdv = info.getString("LslideImageAdv");//广告
            String lcontrolIcon = info.getString("LcontrolIcon");
            String lTypeIcon = info.getString("LTypeIcon");//分类图标
            String lProductTypeShowAdvScroll = info.getString("LProductTypeShowAdvScroll");
            String lProductTypeShowAdvTab = info.getString("LProductTypeShowAdvTab");
            list.add(lslideImageAdv);
            list.add(lcontrolIcon);
            list.add(lTypeIcon);
            list.add(lProductTypeShowAdvScroll);
            list.add(lProductTypeShowAdvTab);
        } catch (JSONException e) {
            e.printStackTrace();
            list=null;
        }
        return  list;
    }

}
