package com.example.gugubao.base.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands an order string to the Alipay SDK. The SDK call blocks, so it runs on a thread of its
 * own; the callback comes back on the main thread.
 */
public class AlipayProcessor {
    /**
     * The Alipay result status of a paid order.
     */
    private static final String PAY_SUCCESS = "9000";
    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AlipayProcessor(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays payInfo; a resultStatus of "9000" reports paySuccess, any other (processing,
     * failed, cancelled, network error) payFailure.
     */
    public void alipay(final String payInfo, final AlipayCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(payInfo, true);
                final boolean success = result != null && PAY_SUCCESS.equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.paySuccess();
                        } else {
                            callBack.payFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
