/*
 * Sends GET, JSON, form, file and multipart requests through OkHttpUtils, but only when the host
 * activity reports a network. Each request carries a fresh sign header, an app flag and any stored
 * session id. Replies go to one callback class that saves the customer id, hides the progress bar
 * when asked, and then routes on the error object. Code 1 starts a token login whose success saves
 * the new customer id and token and calls refresh() on the view. Code 0 opens the login screen
 * after 200 ms. Replies without an error go to the listener's success, and parse errors there
 * become toasts.
 */
package com.example.gugubao.netService;

import android.text.TextUtils;
import android.util.Log;

import com.example.gugubao.activity.RegisterLoginActivity;
import com.example.gugubao.base.MyActivityManager;
import com.example.gugubao.interfac.Viewable;
import com.example.gugubao.netService.implis.BaseresponseLisener;
import com.example.gugubao.netService.implis.CommenResult;
import com.example.gugubao.utils.MySharedPreference;
import com.example.gugubao.utils.Tools;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public class BaseService {
    /**
     * Read once by each new callback as it is built; autoLogIn sets it only around its own post(),
     * so only that request's callback carries the flag.
     */
    private  boolean isUserAutoLogin = false;
    private static final String CUSTOMERID = "customerId";
    private static final String ERROR = "error";
    private static final String CODE = "code";
    private static final String MESSAGE = "message";
    /**
     * Error code 1 triggers a silent token login and never reaches fail(), except on that token
     * login itself; code 0 opens the login screen after a delay and still reaches fail().
     */
    private static final int NOLogIn = 1;//没有登录
    private static final int heardLogin = 0;//登录被顶掉
    /**
     * Used by every request for the progress bar, toasts, the preferences context and the network
     * check, so it must be non-null.
     */
    public Viewable viewable;
    private static final String IMAGENAME = "Image";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every part that postFileLis uploads is labelled with this type, whatever the file holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public BaseService(Viewable v) {
        this.viewable = v;
    }

    /**
     * get请求
     */

    public void get(String url, Map<String, String> param, ResponseListener responseListener) {
        Map<String, String> map = assembleParam(param);
        // When offline nothing is sent, and the listener gets no call at all, neither error nor
        // fail nor success.
        if (isNetConnHttp()) {
            // onResponse asks showLoading again to decide whether to hide the bar, so the listener
            // should give the same answer both times.
            if(responseListener.showLoading()){
                viewable.showProgressBar();
            }
            // The headers are built for each request, so every request gets a new random sign
            // value.
            OkHttpUtils.get().url(url).headers(getHeadMap()).params(map).build().execute(new DefultJSONObjectCallBack(viewable, responseListener));
        }

    }

    public void postJson(String Url, String json, ResponseListener responseListener) {
        if (isNetConnHttp()) {
            if(responseListener.showLoading()){
                viewable.showProgressBar();
            }
            // The body is the raw JSON string with a UTF-8 JSON media type; no form parameters are
            // added.
            OkHttpUtils.postString().url(Url).headers(getHeadMap()).content(json).mediaType(MEDIA_TYPE_JSON).build().execute(new DefultJSONObjectCallBack(viewable, responseListener));
        }
    }

    /**
     * 装载请求参数
     */
    private Map<String, String> assembleParam(Map<String, String> param) {

        // A null param becomes a new empty map; otherwise the caller's own map is passed on
        // unchanged.
        Map<String, String> paramAll = null;
        if (param == null) {
            paramAll = new HashMap<>();
        } else {
            paramAll = param;
        }
        return paramAll;
    }

    /**
     * 上传文件
     */

    public void postFile(String url, File fils, ResponseListener responseListener) {
        if (isNetConnHttp()) {
            if(responseListener.showLoading()){
                viewable.showProgressBar();
            }
            // The single file is sent as the raw request body, with the same headers as the other
            // calls.
            OkHttpUtils.postFile().url(url).headers(getHeadMap()).file(fils).build().execute(new DefultJSONObjectCallBack(viewable, responseListener));
        }


    }
    /**
     * 上传多个图片
     */
    public void postFileLis(String url, List<String> urlPathList,Map<String,String> map, ResponseListener responseListener) {
        if (isNetConnHttp()) {
            if(responseListener.showLoading()){
                viewable.showProgressBar();
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Each path becomes a form part named Image, with the file's own name as its filename,
            // so several images arrive as repeated parts under one name.
            for(int i =0;i<urlPathList.size();i++){
                File f = new File(urlPathList.get(i));
                if (f!= null) {
                    builder.addFormDataPart(IMAGENAME,f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                }
            }
            // Extra text fields are added after the image parts; a null map adds none.
            if(map !=null){
                for(Map.Entry<String,String> entry:map.entrySet()){
                    builder.addFormDataPart(entry.getKey(),entry.getValue().toString());
                }
            }
            MultipartBody build = builder.build();
            // Sent with PUT rather than POST, and carries the whole multipart body.
            OkHttpUtils.put().url(url).requestBody(build).headers(getHeadMap()).build().execute(new DefultJSONObjectCallBack(viewable, responseListener));
        }


    }
    /**
     * post请求
     */
    public void post(String url, Map<String, String> param, ResponseListener responseListener) {
        Map<String, String> map = assembleParam(param);
        if (isNetConnHttp()) {
            if(responseListener.showLoading()){
                viewable.showProgressBar();
            }
            Log.i("li","-----------zheli");
            // The parameters are sent as form fields.
            OkHttpUtils.post().url(url).headers(getHeadMap()).params(map).build().execute(new DefultJSONObjectCallBack(viewable, responseListener));
        }

    }

    /**
     * 检测网络
     */
    private boolean isNetConnHttp() {
        boolean connected = Tools.isNetworkAvailable(viewable.getTargetActivity());
        MyActivityManager.getInstance().getCurrentActivity();
        return connected;

    }

    /**
     * 装载头文件
     */
    private Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<>();
        // A fresh random UUID for each request.
        map.put("sign", UUID.randomUUID().toString());
        map.put("appflag", "1");
        // The session id that JSONObjectCallBack saved from an earlier response header is added
        // only when it is non-empty.
        if(!TextUtils.isEmpty(MySharedPreference.get("sessionId","",viewable.getTargetActivity()))){
            map.put("sessionId", MySharedPreference.get("sessionId","",viewable.getTargetActivity()));
        }
        return map;

    }

    /**
     * 下载图片
     */
    public void downImage(String url, Callback callback) {
        // Skips the headers, the offline check and the shared reply routing; the caller's callback
        // handles everything.
        OkHttpUtils.get().url(url).build().execute(callback);
    }
    /***
     * 默认数据处理
     */
    private class DefultJSONObjectCallBack extends JSONObjectCallBack {
        private Viewable viewable;
        private ResponseListener responseListener;
        /**
         * Whether this is the auto login's own request, which autoLogIn marks while it sends it.
         */
        private boolean autoLogin = isUserAutoLogin;
        public DefultJSONObjectCallBack( Viewable viewable,  ResponseListener responseListener) {
            super(viewable);
            this.viewable = viewable;
            this.responseListener = responseListener;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures that OkHttpUtils reports land here and go to the listener's error with a
            // fixed message.
            super.onError(call, e, id);
            e.printStackTrace();
            responseListener.error("请求异常", e);
        }
        @Override
        public void onResponse(JSONObject response, int id) {
            super.onResponse(response, id);
            Log.i("li","--------jieguo---");
            // The customer id is saved on every reply: the server's number as text when the key is
            // present, otherwise an empty string that overwrites the stored id. For example,
            // {"customerId":42} stores "42".
            String customID = "";
            try {
                //保存customId
                if (response.has(CUSTOMERID)) {
                    // A customerId that is not an int throws here and skips the save below, so the
                    // old stored value stays.
                    customID = response.getInt(CUSTOMERID)+"";
                }
                MySharedPreference.save("customId",customID,viewable.getTargetActivity());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if(responseListener.showLoading()){
                viewable.hideProgressBar();
            }
            // Any reply with an error key counts as a failure, even if it carries other data. The
            // error object needs both a code and a message; otherwise the catch below runs instead
            // of fail.
            if (response.has(ERROR)) {
                try {
                    JSONObject jsonObject = response.getJSONObject(ERROR);
                    int code = jsonObject.getInt(CODE);
                    String msg = jsonObject.getString(MESSAGE);
                    //登陆超时和顶号
                    if(code == NOLogIn && !autoLogin){//登陆超时
                            goAutoLogin();
                    }else  {
                        // Code 0, or code 1 to the auto login itself, opens the login screen and
                        // still falls through to fail().
                        if(code == heardLogin || code == NOLogIn){
                            goToLogIn();
                        }
                        // For example, the error {code:5, message:"x"} reaches only fail("5","x"),
                        // while code 0 also opens the login screen first.
                        responseListener.fail(code + "", msg);
                    }

                } catch (JSONException e) {
                    // A malformed error object reaches neither fail nor success; a toast appears
                    // only if the listener's showToast allows it.
                    e.printStackTrace();
                    if (responseListener.showToast()) {
                        viewable.showToast("服务器返回数据错误");
                    }

                }
            } else {
                //服务器直接返回其他数据数据
                try {
                    Log.i("li","ssssssssssssssssssssssss");
                    // JSONException or JsonSyntaxException thrown by success() is caught below and
                    // becomes a toast.
                    responseListener.success(response);
                } catch (JSONException | JsonSyntaxException e) {
                    // Covers a success handler that rejects the data, including the token login's
                    // handler in goAutoLogin.
                    e.printStackTrace();
                    if (responseListener.showToast()) {
                        viewable.showToast("服务器返回数据异常");
                    }
                }
            }

        }

    }
    /**
     * 去登陆
     */
    private void goToLogIn() {
        // Each call creates a new Timer, and its task runs on that timer's own thread 200 ms
        // later.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                viewable.startActivity(RegisterLoginActivity.class);
            }
        },200);

    }

    /**
     * 超时自动登录
     */
    private void goAutoLogin() {
     // Only the token login's success lands here. A customerId of zero or less opens the login
     // screen; otherwise the new customer id and token are saved and the view's refresh() is
     // called.
     autoLogIn(new CommenResult<JSONObject>(viewable) {
         @Override
         public void successHandle(JSONObject result) throws JSONException {
            Log.i("li","---------actologin--");
            int customerId = result.getInt(CUSTOMERID);
            if(customerId <= 0){
                goToLogIn();
            }else{
                MySharedPreference.save("customId",""+result.getInt("customerId"),viewable.getTargetActivity());
                // The token sits at CrmCustomerTokenLogining.customer.Token; if any level is
                // missing, JSONException is thrown after the customer id has been saved, and
                // onResponse treats it as a data error.
                String token = result.getJSONObject("CrmCustomerTokenLogining").getJSONObject("customer").getString("Token");
                MySharedPreference.save("token",token,viewable.getTargetActivity());
                viewable.refresh();
            }

         }
     });
    }

    /**
     * 自动登录接口
     */
    public void autoLogIn(ResultListener<JSONObject> resultListener) {

        Map<String, String> map = new HashMap<>();
        Log.i("li","auto---------");
        // Sends the stored token under encryptToken, or the preference default if no token was
        // saved.
        map.put("encryptToken",MySharedPreference.get("token","",viewable.getTargetActivity()));
        // Goes through post(), so it gets the same headers, offline check and error-code routing;
        // marked as the auto login's request, a code 1 reply opens the login screen instead of
        // another auto login.
        isUserAutoLogin = true;
        this.post("https://api.shop.example/v1/CrmCustomer.TokenLogining", map, new BaseresponseLisener(viewable, resultListener) {
            @Override
            public void success(JSONObject jsonObject) throws JsonSyntaxException, JSONException {
                resultListener.successHandle(jsonObject);
            }
        });
        // Reset as soon as post() returns. That callback already read the flag when it was built,
        // so later requests are not marked.
        isUserAutoLogin = false;
    }
}
