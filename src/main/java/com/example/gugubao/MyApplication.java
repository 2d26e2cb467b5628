package com.example.gugubao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.example.gugubao.utils.OKHttpUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It keeps the application context for toasts, preferences and inflating
 * outside an activity, and sets up the database, the share API and the analytics at start.
 */
public class MyApplication extends Application {

    //友盟appkey
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String UMENG_CHANNEL = "umeng";

    /**
     * The application context, set in onCreate before any activity runs, so it outlives every
     * activity.
     */
    public static Context context;
    private static MyApplication instance;

    /**
     * Share API; ProductDetails and MyThinkchange hand it their onActivityResult.
     */
    public UMShareAPI umShareAPI;

    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        //数据库
        LitePal.initialize(this);
        //友盟统计, MobclickAgent needs it before onProfileSignIn
        UMConfigure.init(this, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        //分享
        umShareAPI = UMShareAPI.get(this);
        //日志
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The shared OKHttpUtils, the same instance as OKHttpUtils.getInstance().
     */
    public static OKHttpUtils getOkHttpInstance() {
        return OKHttpUtils.getInstance();
    }

    /**
     * Keeps the activity in the app's activity list.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
