/*
 * Product-page requests: details, paged remarks and adding an item to the cart. The detail and
 * cart calls wrap the reply in an anonymous BaseresponseLisener whose success passes the raw JSON
 * text on as a String, while the remark call uses CommenResponse to decode it into a RemarkBean.
 * In all three, errors and failure codes reach the caller's ResultListener through
 * BaseresponseLisener.
 */
package com.example.gugubao.netService.imp;

import com.example.gugubao.bean.productDetailBean.RemarkBean;
import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.BaseService;
import com.example.gugubao.netService.ResultListener;
import com.example.gugubao.netService.implis.BaseresponseLisener;
import com.example.gugubao.netService.implis.CommenResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsService extends BaseService {
    public ProductDetailsService(Viewable viewable) {
        super(viewable);

    }
    /***
     * @param productId 商品id
     * @param resultListener
     */
    public void getProductDetails(String productId, ResultListener<String> resultListener){
        Map<String, String> maps = new HashMap<>();
        maps.put("detialId",productId);
        get("https://wap.shop.example/v1/AppPage.ProductDetail", maps, new BaseresponseLisener(viewable, resultListener) {
            @Override
            public void success(JSONObject response) throws JsonSyntaxException, JSONException {
                // Gson decoding is skipped: the whole response object is re-serialised with
                // toString, so the listener receives JSON text and must parse it itself.
                this.resultListener.successHandle(response.toString());
             }
        });
    };

    /**
     * Page index and size are passed on as the strings given; no range or number check happens
     * here.
     */
    public void getStartList(String productId, String pageIndex,String pageSize, ResultListener<RemarkBean> resultListener){
        Map<String, String> map = new HashMap<>();
        map.put("productId",productId);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        get("https://wap.shop.example/v1/ProductRemark", map, new CommenResponse<RemarkBean>(viewable, resultListener, new TypeToken<RemarkBean>() {
        }));
    };

    /**
     * Argument order differs from the map: number becomes quantitys and selectSkuBeaniId becomes
     * productDetailIds, so swapping the two at a call site sends a quantity where an id is
     * expected.
     */
    public void addCar(String number, String selectSkuBeaniId, ResultListener<String> resultListener) {
        Map<String, String> map = new HashMap<>();
        map.put("productDetailIds",selectSkuBeaniId);
        map.put("quantitys",number);
        post("https://wap.shop.example/v1/ShoppingCart", map, new BaseresponseLisener(viewable,resultListener) {
            @Override
            public void success(JSONObject response) throws JsonSyntaxException, JSONException {
                this.resultListener.successHandle(response.toString());
            }
        });

    }
}
