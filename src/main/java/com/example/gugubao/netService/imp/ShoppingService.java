/*
 * Loads one page of the shopping cart: the page index is sent as pageIndex with the inherited get
 * to the same cart path that ProductDetailsService.addCar posts to, and CommenResponse decodes the
 * JSON reply into a ShoppingCarListInfo for the listener.
 */
package com.example.gugubao.netService.imp;

import com.example.gugubao.bean.ShoppingCarListInfo;
import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.BaseService;
import com.example.gugubao.netService.ResultListener;
import com.example.gugubao.netService.implis.CommenResponse;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ShoppingService extends BaseService {

    public ShoppingService(Viewable viewable) {
        super(viewable);
    }

    public void getShoppingCarData(String pagIndex ,ResultListener<ShoppingCarListInfo> resultListener){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("pageIndex",pagIndex);
        get("https://wap.shop.example/v1/ShoppingCart", maps, new CommenResponse<ShoppingCarListInfo>(viewable, resultListener, new TypeToken<ShoppingCarListInfo>() {
        }));
    }
}
