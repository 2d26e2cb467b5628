/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and sends the app's HTTP calls:
 * form POSTs, JSON POSTs, multipart image uploads, GET requests with query strings, and a blocking
 * image download. The form, upload and GET calls read the stored session id and token from SpUtils
 * and send them as headers. On each 2xx reply they save any new session id found in the response
 * headers back to the same store. They then check the body for a server error object: an error
 * goes to HttpCallBack.onError with the server's code, otherwise the login flag is refreshed from
 * the body and onSuccess gets the raw text. onSuccess and onError are posted to the main thread,
 * while onStart runs on the caller's thread, and token-based auto login is built on PostMethod.
 */
package com.example.gugubao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.gugubao.MyApplication;
import com.example.gugubao.bean.TokenLoginInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtils {
    /**
     * Shared by every request method in this class; assigned once in init.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper so onSuccess and onError can hand results from OkHttp's background
     * callback threads to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean flag;
    /**
     * Overwritten with the system service each time checkNet runs.
     */
    private static ConnectivityManager connectivityManager;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final String IMAGENAME = "imageName";
    private static OKHttpUtils okHttpUtils;
    /**
     * Creates the single instance on the first call; later calls return the same object and
     * therefore the same client.
     */
    public static OKHttpUtils getInstance(){
        if (okHttpUtils==null){
            okHttpUtils=new OKHttpUtils();
        }
        return okHttpUtils;
    }
    private OKHttpUtils() {
       init();
    }
    private void init() {
        okHttpClient=new OkHttpClient();
        okHttpClient.newBuilder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }).sslSocketFactory(getSSLSocketFactory())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                            .build();
    }

    /**
     * Blocks until the download finishes, so it has to run off the main thread, where Android
     * rejects network access. Returns null when the status is not 2xx, the call throws
     * IOException, or the bytes do not decode as an image.
     */
    public Bitmap downImage(String url) {
        Bitmap bitmap = null;
        Request request = new Request.Builder().get().url(url).build();
        try {
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                byte[] bytes = response.body().bytes();
                 bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return bitmap;
    }

    private SSLSocketFactory getSSLSocketFactory() {
        SSLContext sc = null;

        try {
            sc = SSLContext.getInstance("SSL");
            // null trust managers: the platform's default certificate checks apply
            sc.init(null, null, new SecureRandom());
        } catch (Exception e) {
            Log.e("error", "ssl出现异常");
        }
        return sc.getSocketFactory();
    }

    /**
     * Sends json as a UTF-8 JSON body. The caller passes sessionId in directly instead of it being
     * read from SpUtils, and every call gets a fresh random sign header.
     */
    public void postJson(String url, String json, String sessionId, final HttpCallBack httpCallBack) {
        RequestBody body = RequestBody.create(JSON, json);
        // Runs synchronously on the calling thread, before the request is queued.
        onStart(httpCallBack);
        Request request = new Request.Builder().addHeader("sign", UUID.randomUUID().toString()).addHeader("sessionId", sessionId).url(url).post(body).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts arrive here as IOException and are reported
                // with code -2, the same code used for non-2xx replies.
                onError(httpCallBack, e.getMessage(), -2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is handed to onSuccess as-is, without the error-code check the
                // form-based requests apply. A non-2xx status reports its HTTP message to onError.
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    onSuccess(httpCallBack, data);
                } else {
                    onError(httpCallBack, response.message(), -2);
                }
            }
        });
    }

    /**
     * Sends each entry of urlPathList as a PNG part named imageName, plus map as plain form
     * fields. The reply is then handled the same way as in PostMethod.
     */
    public void postUploadImg(final String url, List<String> urlPathList, Map<String, String> map, final HttpCallBack httpCallBack) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < urlPathList.size(); i++) {
                File file = new File(urlPathList.get(i));
                if (urlPathList.get(i).startsWith("content:")) {
                    // A gallery pick is a content URI (as CaremaUtils.show takes it), read through
                    // the content resolver.
                    try (InputStream in = MyApplication.context.getContentResolver().openInputStream(Uri.parse(urlPathList.get(i)))) {
                        builder.addFormDataPart(IMAGENAME, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, Okio.buffer(Okio.source(in)).readByteArray()));
                    } catch (IOException e) {
                        // A read failure reports -2 and abandons the whole upload, so no request
                        // is sent.
                        onError(httpCallBack, e.getMessage(), -2);
                        return;
                    }
                } else if (file != null) {
                    // Plain file paths are read from disk only when the body is written out.
                    builder.addFormDataPart(IMAGENAME, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                }
            }
            if (map != null) {

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Values must be non-null, because toString on a null value throws
                    // NullPointerException.
                    builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
            }
            RequestBody requestBody = builder.build();
            Request request = null;
            // SpUtils returns "0" when no session id is stored, and then only sign and appflag are
            // sent. Otherwise sessionId and the stored Token, sent as encryptToken, are added as
            // well.
            String sessionId = SpUtils.getSharedPrefrenceForString(MyApplication.context, "sessionId");
            if (sessionId.equals("0")) {
                request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                        .addHeader("appflag", "1").post(requestBody).url(url).build();
            } else {
                request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                        .addHeader("sessionId", sessionId).addHeader("appflag", "1")
                        .addHeader("encryptToken", SpUtils.getSharedPrefrenceForString(MyApplication.context, "Token")).post(requestBody).url(url).build();
            }
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onError(httpCallBack, e.getMessage(), -2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check so that a failed reply's error
                    // message can still be parsed from it.
                    final String data = response.body().string();
                    if (response.isSuccessful()) {
                        Headers headers = response.headers();
                        String headerStr = headers.toString();
                        // headers.toString() renders each header as a "Name: value" line. The text
                        // after the first "sessionId=" up to the next ";" becomes the new session
                        // id, so "Set-Cookie: sessionId=abc; Path=/" stores abc.
                        String[] split = SplitUtils.splitStrting(headerStr, "sessionId=");
                        if (split.length >= 2) {
                            String[] sessionIdParts = SplitUtils.splitStrting(split[1], ";");
                            String newSessionId = sessionIdParts[0];
                            if (newSessionId != null && !TextUtils.isEmpty(newSessionId)) {
                                SpUtils.putSharedPrefrenceForString(MyApplication.context, "sessionId", newSessionId);
                            }
                        }
                        // parseResponseTOErrorCode gives -1 when the body has no error object with
                        // a code. Any other value counts as a server error and is passed on
                        // together with the server's message.
                        if (parseResponseTOErrorCode(data) != -1) {
                            onError(httpCallBack, "" + parseResponseTOErrorMessage(data), parseResponseTOErrorCode(data));
                        } else {
                            // Refreshes customId and islogin from the body before the callback
                            // sees it.
                            setLoginStatus(data);
                            onSuccess(httpCallBack, data);
                        }
                    } else {
                        // The "" + turns a null message, as returned for a body without an error
                        // object, into the text "null".
                        onError(httpCallBack, "" + parseResponseTOErrorMessage(data), -2);
                    }
                }
            });
        }

   /**
    * Public entry point for form POSTs; all the work happens in PostMethod.
    */
   public void postMap(final String url, Map<String, String> map, final HttpCallBack httpCallBack) {
        PostMethod(url, map, httpCallBack);
    }

    /**
     * Sends map as a URL-encoded form body with the session headers, then applies the shared reply
     * handling: save any new session id, route server error codes to onError, otherwise update the
     * login status and call onSuccess.
     */
    private void PostMethod(final String url, Map<String, String> map, final HttpCallBack httpCallBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null) {

            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Same rule as the upload fields: a null value throws NullPointerException.
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        Request request = null;

        RequestBody body = builder.build();
        // Same session-header rule as postUploadImg: with the "0" default, sessionId and
        // encryptToken are left out.
        String sessionId = SpUtils.getSharedPrefrenceForString(MyApplication.context, "sessionId");
        if (sessionId.equals("0")) {
            request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                    .addHeader("appflag", "1").post(body).url(url).build();
        } else {
            request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                    .addHeader("sessionId", sessionId).addHeader("appflag", "1")
                    .addHeader("encryptToken", SpUtils.getSharedPrefrenceForString(MyApplication.context, "Token")).post(body).url(url).build();
        }
        onStart(httpCallBack);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(httpCallBack,e.getMessage(),-2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    String headerStr = headers.toString();
                    String[] split = SplitUtils.splitStrting(headerStr, "sessionId=");
                    if (split.length >= 2) {
                        String[] sessionIdParts = SplitUtils.splitStrting(split[1], ";");
                        String newSessionId = sessionIdParts[0];
                        if (newSessionId != null && !TextUtils.isEmpty(newSessionId)) {
                            SpUtils.putSharedPrefrenceForString(MyApplication.context, "sessionId", newSessionId);
                        }
                    }
                    // For {"error":{"code":401,"message":"x"}} this reports onError("x", 401).
                    if (parseResponseTOErrorCode(data)!=-1){
                        onError(httpCallBack,""+parseResponseTOErrorMessage(data),parseResponseTOErrorCode(data));
                    }else{
                        setLoginStatus(data);
                        onSuccess(httpCallBack,data);
                    }
                } else {
                    onError(httpCallBack,""+parseResponseTOErrorMessage(data),-2);
                }
            }
        });
    }


    /**
     * Builds url?k=v&k=v with values URL-encoded as UTF-8 while keys are appended as given. For
     * example, url ".../list" with {q:"a b"} becomes ".../list?q=a+b". With null or empty params
     * the URL keeps a trailing "?".
     */
    public void getJson(final String url, Map<String, String> params, final HttpCallBack httpCallBack) {
       Request request = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url).append("?");
        if (params != null && params.size() != 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                        try {
                            stringBuilder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(),"utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                       stringBuilder.append("&");
                    }
                    // Drops the "&" appended after the last pair.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                String sessionId = SpUtils.getSharedPrefrenceForString(MyApplication.context, "sessionId");
                // GET adds sessionId when one is stored but, unlike the POST paths, never sends
                // encryptToken.
                if (sessionId.equals("0")) {
                    request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                            .addHeader("appflag", "1").url(stringBuilder.toString()).build();
                } else {
                    request = new Request.Builder().addHeader("sign", java.util.UUID.randomUUID().toString())
                            .addHeader("appflag", "1").addHeader("sessionId", sessionId).url(stringBuilder.toString()).build();
                }

                onStart(httpCallBack);
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String error = e.getMessage();
                        onError(httpCallBack,error,-2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data=response.body().string();
                        if (response.isSuccessful()){
                            Headers headers = response.headers();
                            String headerStr=headers.toString();
                            String[] split = SplitUtils.splitStrting(headerStr, "sessionId=");
                            if (split.length>=2){
                                String[] sessionIdParts = SplitUtils.splitStrting(split[1], ";");
                                String newSessionId = sessionIdParts[0];
                                if (newSessionId != null && !TextUtils.isEmpty(newSessionId)) {
                                    SpUtils.putSharedPrefrenceForString(MyApplication.context, "sessionId", newSessionId);
                                }
                            }
                            if (parseResponseTOErrorCode(data)!=-1){
                                onError(httpCallBack,""+parseResponseTOErrorMessage(data),parseResponseTOErrorCode(data));
                            }else{
                                setLoginStatus(data);
                                onSuccess(httpCallBack,data);
                            }
                        }else{
                            // Non-2xx replies report the HTTP reason phrase rather than a message
                            // parsed from the body.
                            onError(httpCallBack,response.message(),-2);
                        }
                    }
                });
    }


    /**
     * Called directly, so onStart runs on whichever thread issued the request. A null callback is
     * ignored.
     */
    public void onStart(HttpCallBack httpCallBack) {
        if (httpCallBack != null) {
            httpCallBack.onStart();
        }

    }

    /**
     * Posting to the main looper lets callbacks touch views. A null callback drops the result.
     */
    public void onSuccess(final HttpCallBack httpCallBack, final String data) {
        if (httpCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    httpCallBack.onSuccess(data);
                }
            });
        }

    }

    /**
     * errorCode is -2 for transport and HTTP failures, or the server's own code from the error
     * object.
     */
    public void onError(final HttpCallBack httpCallBack, final String error, final int errorCode) {
        if (httpCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    httpCallBack.onError(error, errorCode);
                }
            });
        }
    }

    /**
     * onStart runs on the requesting thread, while onSuccess and onError run on the main thread.
     */
    public abstract static class HttpCallBack {

        public abstract void onStart();

        public abstract void onSuccess(String data);

        public abstract void onError(String error, int errorCode);

    }

    /**
     * Shows a toast only when an active network exists but reports itself unavailable. With no
     * active network at all (null) it stays silent.
     */
    public static void checkNet() {
        connectivityManager = (ConnectivityManager) MyApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (!activeNetworkInfo.isAvailable()) {
                ToastUtils.toast(MyApplication.context, "请检查网络");
            }
        }
    }

    /**
     * Reads the flag written by setLoginStatus; it is false if never written.
     */
    public static boolean getLoginStatus() {
        return SpUtils.getSharedPrefrenceForBoolean(MyApplication.context, "islogin");
    }

    /**
     * Reads the top-level customerId: a value above zero sets islogin true, zero or below sets it
     * false, and the id is stored as text under customId. For {"customerId":12} it stores "12" and
     * true. A body without customerId leaves both stored values unchanged.
     */
    public void setLoginStatus(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int customerId = jsonObject.getInt("customerId");
            SpUtils.putSharedPrefrenceForString(MyApplication.context, "customId", String.valueOf(customerId));
            if (customerId > 0) {
                SpUtils.putSharedPrefrenceForBoolean(MyApplication.context, "islogin", true);
            } else {
                SpUtils.putSharedPrefrenceForBoolean(MyApplication.context, "islogin", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads error.code from the body, returning -1 when the body is not JSON, has no error object,
     * or that object has no code.
     */
    public int parseResponseTOErrorCode(String response) {
        String code = "-1";
        String error = null;
        int errorCode = Integer.valueOf(code);
        try {
            JSONObject object = new JSONObject(response);
            error = object.getString("error");
            // getString returns the nested object's JSON text, which is parsed again here.
            JSONObject jsonObject = new JSONObject(error);
            code = jsonObject.getString("code");
            errorCode = Integer.valueOf(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Companion to parseResponseTOErrorCode: returns error.message, or null when any level is
     * missing.
     */
    public String parseResponseTOErrorMessage(String response) {
        String error = null;
        String message = null;
        try {
            JSONObject object = new JSONObject(response);
            error = object.getString("error");
            JSONObject jsonObject = new JSONObject(error);
            message = jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }
    /**
     * Walks ValidateGetPublicKey.pubKey and returns Modulus immediately followed by Exponent with
     * no separator, so "m1" and "e1" give "m1e1". Malformed input is rethrown as an unchecked
     * RuntimeException instead of returning null.
     */
    public static String parsePublicKey(String json){
        try {
            JSONObject object = new JSONObject(json);
            String validateGetPublicKey = object.getString("ValidateGetPublicKey");
            JSONObject key = new JSONObject(validateGetPublicKey);
            String pubKey = key.getString("pubKey");
            JSONObject ModulusJson = new JSONObject(pubKey);
            String Exponent = ModulusJson.getString("Exponent");
            String Modulus = ModulusJson.getString("Modulus");
            return Modulus + Exponent;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * 自动登录监听
     * */
    public   interface OnAutoLoginListener{
        /**
         * checkLogin casts its Context to this interface, so any context passed to
         * CheckautoLogin(Context) must implement it or a ClassCastException is thrown.
         */
        void onSuccessListener();
        void onFailedListener();
    }
    /**
     * 自动登录
     * */
    public void  CheckautoLogin(){

        // A null context means the login only updates the stored values and no listener hears the
        // result.
        checkLogin(null);
        }

    /**
     * Does nothing, and calls neither listener method, unless a Token is stored and is not the "0"
     * default. The token is sent as encryptToken through PostMethod, so the shared reply handling
     * (session id, error codes, login status) runs before these callbacks.
     */
    private void checkLogin(final Context context) {
        String token = SpUtils.getSharedPrefrenceForString(MyApplication.context, "Token");
        if (!TextUtils.isEmpty(token)&&!token.equals("0")) {
            Map<String, String> params = new HashMap<>();
            params.put("encryptToken", token);
            PostMethod("https://api.shop.example/v1/CrmCustomer.TokenLogining", params, new HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    // Runs on the main thread, posted by onSuccess. The token read from the reply
                    // through TokenLoginInfo overwrites the stored Token, so the next auto login
                    // sends it.
                    Gson gson = new Gson();
                    TokenLoginInfo tokenLoginInfo = gson.fromJson(data, TokenLoginInfo.class);
                    SpUtils.putSharedPrefrenceForString(MyApplication.context, "Token", tokenLoginInfo.getCrmCustomerTokenLogining().getCustomer().getToken());
                    setLoginStatus(data);
                    if (context!=null){
                        ((OnAutoLoginListener)context).onSuccessListener();
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    // Both transport failures and server error codes end up here.
                    if (context!=null){
                        ((OnAutoLoginListener)context).onFailedListener();
                    }
                }
            });
        }
    }
    public void CheckautoLogin(Context context){
       checkLogin(context);
    }

    /**
     * 自动登录返回数据中解析Token
     * */
    public String getAutoLoginToken(String json){
        // Reads CrmCustomerTokenLogining.customer.Token, returning null if any level is missing or
        // the text is not JSON.
        String Token=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String crmCustomerTokenLogining = jsonObject.getString("CrmCustomerTokenLogining");
            JSONObject json2 = new JSONObject(crmCustomerTokenLogining);
            String customJson = json2.getString("customer");
            JSONObject tokenJson = new JSONObject(customJson);
            Token = tokenJson.getString("Token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Token;
    }

}
