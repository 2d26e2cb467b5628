package com.example.gugubao.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Settings, request headers and URLs for the shop's web pages. The pages get the same session
 * and token as the app's form requests: as headers with the first load (getMap) or as query
 * parameters (getUrl(Context, String)).
 */
public class WebViewUrlUtils {

    /**
     * 1 when the back button of a web page screen should close the screen at once; 0 by default.
     */
    public static int flag = 0;

    /**
     * Turns on JavaScript and DOM storage and keeps links inside the WebView.
     */
    public static void setWebViewParams(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * The headers that OKHttpUtils.postMap sends: a fresh "sign", "appflag" 1 and, once a session
     * is stored, "sessionId" and "encryptToken".
     */
    public static Map<String, String> getMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UUID.randomUUID().toString());
        map.put("appflag", "1");
        // "0" is SpUtils' value for a key that is not stored.
        String sessionId = SpUtils.getSharedPrefrenceForString(context, "sessionId");
        if (!sessionId.equals("0")) {
            map.put("sessionId", sessionId);
            map.put("encryptToken", SpUtils.getSharedPrefrenceForString(context, "Token"));
        }
        return map;
    }

    /**
     * url + "?" + key=value pairs joined by "&", values UTF-8 URL-encoded as in
     * OKHttpUtils.getJson. Example: ("/a", {id: "3"}) gives "/a?id=3".
     */
    public static String getUrl(String url, Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("?");
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=").append(encode(entry.getValue())).append("&");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * For a page loaded without headers: appends the stored session id and token to url as the
     * query parameters "sessionId" and "encryptToken". Without a stored session url is returned
     * as it is.
     */
    public static String getUrl(Context context, String url) {
        Map<String, String> map = new HashMap<>();
        String sessionId = SpUtils.getSharedPrefrenceForString(context, "sessionId");
        if (sessionId.equals("0")) {
            return url;
        }
        map.put("sessionId", sessionId);
        map.put("encryptToken", SpUtils.getSharedPrefrenceForString(context, "Token"));
        if (url.contains("?")) {
            return url + "&" + getUrl("", map).substring(1);
        }
        return getUrl(url, map);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
