package com.example.gugubao.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 用于递增显示号码
 */

public class AutoAddView extends AppCompatTextView {



    /**
     * The target value the display counts up to. Each tick compares the current count against it.
     */
    private int originalCount;
    private int maxTime = 2500;
    private MyHandler handler;
    private int count;

    public void setOriginalCount(int originalCount) {
        if (originalCount >100) {

            this.originalCount = originalCount;
        }
        this.originalCount = originalCount;
    }

    public AutoAddView(Context context) {
        super(context);
    }

    public AutoAddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts from zero. Removing the pending message 0 keeps an earlier run from ticking
     * alongside the new one.
     */
    public void startCaculateTime() {
        if (handler == null)
            handler = new MyHandler(this);
        handler.removeMessages(0);
        caculateTime(0);
    }


    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Each tick shows count plus a step and schedules the next tick. Step and delay depend on the
     * target's band: for target 300 with maxTime 2500, step is 15 and delay is 2500/(300/10) = 83
     * ms. Steps can overshoot the target, so once count reaches it the exact target is shown; a
     * target of 0 is shown at once. A target above 25000 falls in no band, so nothing is shown or
     * scheduled.
     */
    private void caculateTime(int count) {
        setTextColor(Color.parseColor("#818181"));
        if (count < originalCount) {
            if (originalCount <= 100) {
                this.count = count + 5;
                setText(""+this.count);
                // Band up to 100: step 5 and delay maxTime/target, e.g. 2500/50 = 50 ms.
                long time = maxTime / (originalCount);
                handler.sendEmptyMessageDelayed(0, time);
            }
            if (500>= originalCount&&originalCount>100) {
                this.count = count + 15;
                setText(""+this.count);
                long time = maxTime / (originalCount/10);
                handler.sendEmptyMessageDelayed(0, time);
            }
            if (1000>=originalCount&&originalCount >500) {
                this.count = count + 30;
                setText(""+this.count);
                long time = maxTime / (originalCount/10);
                handler.sendEmptyMessageDelayed(0, time);
            }
            if ( originalCount <=25000&&originalCount>1000) {
                this.count = count + 100;
                setText(""+this.count);
                long time = maxTime / (originalCount/10);
                handler.sendEmptyMessageDelayed(0, time);
            }
        } else {
            setText(""+originalCount);

        }
    }


    /**
     * Holds the view weakly, so pending messages do not keep it alive. Once the view is collected,
     * the loop stops.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AutoAddView> weakReference;

        public MyHandler(AutoAddView autoAddView) {
            weakReference = new WeakReference<AutoAddView>(autoAddView);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoAddView autoAddTextView = weakReference.get();
            if (autoAddTextView != null) {
                autoAddTextView.caculateTime(autoAddTextView.count);
            }
        }
    }


}
