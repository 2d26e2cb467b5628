/*
 * Runs an RSA-then-AES key exchange from a test button. The RSA button fetches the server's public
 * key, parses it with OKHttpUtils.parsePublicKey and builds a PublicKey through RSAUtils. It then
 * encrypts AESUtils' key and IV separately with that key and posts both to the server as "key" and
 * "iv". The steps are chained inside nested callbacks, so each starts only after the previous
 * response. The AES button is registered but falls to the default branch and does nothing.
 */
package com.example.gugubao.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.gugubao.R;
import com.example.gugubao.base.BaseActivity;
import com.example.gugubao.utils.AESUtils;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.RSAUtils;
import com.example.gugubao.utils.ToastUtils;

import java.security.PublicKey;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the parsed key text from the latest public-key response.
     */
    private String publicKey;
    // The key server's address; the setting feedback.host points it at another machine.
    final String host = System.getProperty("feedback.host", "http://192.168.0.118:8084");
    /**
     * Both endpoint URLs are built from host when the activity object is created, so the property
     * must be set before then.
     */
    final String  publicKeyUrl = host + "/v1/Validate.GetPublicKey";
    final String aesKeyIvUrl = host + "/v1/Validate.SetAESKeyIv";




    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initViews() {
        Button btRsa = (Button) findViewById(R.id.bt_rsa);
        Button btAes = (Button) findViewById(R.id.bt_aes);
        btRsa.setOnClickListener(this);
        btAes.setOnClickListener(this);
    }

    @Override
    protected void initialized() {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_rsa:
                // Sent with no query parameters.
                okHttpUtils.getJson(publicKeyUrl, null, new OKHttpUtils.HttpCallBack() {
                    @Override
                    public void onStart() {
                        Log.i("onStart", "-------------");
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.toast(FeedbackActivity.this, data);
                        // The key text is extracted from the raw response before it is converted
                        // into a PublicKey.
                        publicKey = OKHttpUtils.parsePublicKey(data);
                        Log.i("data", publicKey);
                        RSAUtils.stringToInputStream(publicKey);
                        PublicKey rsaPublicKey = RSAUtils.getKeyFromInputStream(FeedbackActivity.this, publicKey);
                        Log.i("rsaPublicKey", String.valueOf(rsaPublicKey));
                        if (rsaPublicKey == null) {
                            ToastUtils.toast(FeedbackActivity.this, "null");
                        }
                        // Key and IV are encrypted as two separate RSA payloads with the same
                        // public key.
                        String rsaKey = RSAUtils.encrypt(rsaPublicKey, AESUtils.getResKey());
                        String rsaIv = RSAUtils.encrypt(rsaPublicKey, AESUtils.getResIv());

                        Log.i("rsaKey", rsaKey);
                        Log.i("rsaIv", rsaIv);

                      HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("key", rsaKey);
                        stringStringHashMap.put("iv", rsaIv);
                        // Posted as a form map; the empty callbacks mean the server's answer is
                        // neither shown nor checked.
                        okHttpUtils.postMap(aesKeyIvUrl, stringStringHashMap, new OKHttpUtils.HttpCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onError(String error, int errorCode) {

                            }

                        });
                    }

                    // A failed key fetch is silent, so no key or IV is sent.
                    @Override
                    public void onError(String error, int errorCode) {

                    }
                });
                break;
            default:
                break;
        }
    }

}
