/*
 * Shows a seconds countdown: while time remains the view is not clickable and its label carries
 * the remaining seconds, and at zero it becomes clickable with the plain label. startCaculateTime
 * creates the handler and runs the first tick. Each tick draws its value, stores that value minus
 * one in mTime and posts a message one second later, which the handler turns into the next tick
 * using the stored value. The handler holds the view only through a weak reference, so the chain
 * stops once the view is collected.
 */
package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 自动倒计时显示时间
 */

public class AutoTimeTextView extends TextView {


    /**
     * Next value to show; each tick sets it and the handler reads it back for the following tick.
     */
    long mTime;
    private String showTime;
    private MyHandler myHandler;

    public AutoTimeTextView(Context context) {
        super(context);
    }

    public AutoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    private String showTime(long mTime) {
        if (mTime <= 0){
            mTime = 0;
            return String.valueOf(mTime);
        }else{
            return String.valueOf(mTime);
        }
    }



    private String formatTime(long ms) {
        long second = ms / 1000;
        String hhString, mmString, ssString;
        String timeString = null;
        if (second < 60) {
            long ss = second;
            if (ss < 10) {
                ssString = 0 + "" + ss;
            } else {
                ssString = ss + "";
            }
            timeString = "--:--:" + ssString;
        } else if (second / 60 < 60) {
            long mi = second / 60;
            long ss = second % 60;
            if (ss < 10) {
                ssString = 0 + "" + ss;
            } else {
                ssString = ss + "";
            }
            if (mi < 10) {
                mmString = 0 + "" + mi;
            } else {
                mmString = mi + "";
            }

            timeString = "--:" + mmString + ":" + ssString;
        } else {
            long mi = second / 60;
            long ss = second % 60;
            long h = mi / 60;
            mi = mi % 60;
            if (ss < 10) {
                ssString = 0 + "" + ss;
            } else {
                ssString = ss + "";
            }
            if (mi < 10) {
                mmString = 0 + "" + mi;
            } else {
                mmString = mi + "";
            }
            if (h < 10) {
                hhString = 0 + "" + h;
            } else {
                hhString = h + "";
            }
            timeString = hhString + ":" + mmString + ":" + ssString;
        }
        return timeString;
    }


    /**
     * Trace from 3: it shows 3S, 2S and 1S a second apart, stores 0, and the next tick reaches the
     * else branch. Any start of 0 or less goes there at once. Needs the handler that
     * startCaculateTime creates.
     */
    public void caculateTime(long mTime) {
        showTime = showTime(mTime);
        setTextColor(Color.parseColor("#818181"));
        if (!"0".equals(showTime)) {
            this.mTime = mTime-1;
            setClickable(false);
            setText( "重新获取(" + showTime + "S)");
            myHandler.sendEmptyMessageDelayed(0, 1000);

        } else {

            setClickable(true);
            setText("重新获取");
        }
    }


    public void startCaculateTime(long mTime) {
        if (myHandler == null)
            myHandler = new MyHandler(this);
        // Drops a pending tick so that a restart does not run two countdowns at once.
        myHandler.removeMessages(0);
        caculateTime(mTime);
    }


    private static class MyHandler extends Handler {
        private WeakReference<AutoTimeTextView> weakReference;

        public MyHandler(AutoTimeTextView autoTimeTextView) {
            weakReference = new WeakReference<AutoTimeTextView>(autoTimeTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoTimeTextView autoTimeTextView = weakReference.get();
            if (autoTimeTextView != null) {
                autoTimeTextView.caculateTime(autoTimeTextView.mTime);
            }
        }
    }


}
