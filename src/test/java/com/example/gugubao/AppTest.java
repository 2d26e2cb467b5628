package com.example.gugubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.gugubao.fragment.MyFragmentManagers;
import com.example.gugubao.utils.MySharedPreference;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh server stand-in state and a fresh app for every test, and the
 * waits that let the app's requests (OkHttp threads posting to the main looper) finish.
 */
@RunWith(ShopTestRunner.class)
public abstract class AppTest {

    /** Seed customers of the server stand-in (stubs/server/data/customers.json). */
    protected static final String NEW_CUSTOMER = "13800138001";
    protected static final String RICH_CUSTOMER = "13800138002";

    protected ShopServer server;

    @Before
    public void freshState() {
        server = ShopServer.start();
        server.reset();
        // A new process would start with no tab fragments kept.
        MyFragmentManagers.fragmentMap.clear();
    }

    /** Leaves the app logged in as the customer, as the SMS login does. */
    protected int login(String phone) {
        String[] s = server.login(phone);
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SpUtils.putSharedPrefrenceForString(ctx, "sessionId", s[0]);
        SpUtils.putSharedPrefrenceForString(ctx, "Token", s[1]);
        SpUtils.putSharedPrefrenceForString(ctx, "customId", s[2]);
        SpUtils.putSharedPrefrenceForBoolean(ctx, "islogin", true);
        MySharedPreference.save("sessionId", s[0], ctx);
        MySharedPreference.save("token", s[1], ctx);
        MySharedPreference.save("customId", s[2], ctx);
        return Integer.parseInt(s[2]);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request of the app is running and nothing is due. */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (busy() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
            sleep();
        }
        fail("the app's requests did not finish");
    }

    /** Runs the main looper until the condition holds. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                sleep();
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app asked to start last (and forgets it). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int busy() {
        return calls(field(OKHttpUtils.getInstance(), "okHttpClient"))
                + calls(field(com.zhy.http.okhttp.OkHttpUtils.getInstance(), "okHttpClient"));
    }

    private static int calls(Object client) {
        Dispatcher d = ((OkHttpClient) client).dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount();
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
