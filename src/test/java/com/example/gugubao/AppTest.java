package com.example.gugubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.example.gugubao.constant.Constants;
import com.example.gugubao.fragment.MyFragmentManagers;
import com.example.gugubao.utils.MySharedPreference;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.SpUtils;
import com.example.gugubao.utils.Tools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** The WeChat app id the app ships with, before a WeChat payment replaces it. */
    private static final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;

    protected ShopServer server;

    /** The app's own OKHttpUtils client, once slowNetwork has stood in for it. */
    private static OkHttpClient appClient;

    /**
     * The app's statics outlive a test here (one class loader runs them all), while a new process
     * would start with them fresh, so each test starts them so: no tab fragments kept; no earlier
     * tap for Tools.isFastClick (it ignores a tap within a second of the last, and each test's clock
     * starts again); the shipped WeChat app id (a WeChat payment sets the server's); the app's own
     * HTTP client in OKHttpUtils (slowNetwork stands in for it).
     */
    @Before
    public void freshState() throws Exception {
        server = ShopServer.start();
        server.reset();
        MyFragmentManagers.fragmentMap.clear();
        Field last = Tools.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1000L);
        Constants.WECHAT_APP_ID = WECHAT_APP_ID;
        if (appClient != null) {
            set(OKHttpUtils.getInstance(), "okHttpClient", appClient);
        }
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

    /** The customer's session value the app keeps (sessionId, Token, customId, ...). */
    protected static String session(String key) {
        return SpUtils.getSharedPrefrenceForString(RuntimeEnvironment.getApplication(), key);
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, intent(type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** Starts the screen and keeps its controller, to pause and resume it. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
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

    /**
     * Holds back the answers to the app's OKHttpUtils requests, as a slow network would, until the
     * returned step lets them through and settles. Until then nothing may settle.
     */
    protected Runnable slowNetwork() {
        if (appClient == null) {
            appClient = (OkHttpClient) field(OKHttpUtils.getInstance(), "okHttpClient");
        }
        CountDownLatch open = new CountDownLatch(1);
        set(OKHttpUtils.getInstance(), "okHttpClient", appClient.newBuilder().addInterceptor(chain -> {
            try {
                open.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build());
        return () -> {
            open.countDown();
            settle();
        };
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

    /** The Mine tab (tab 4) of MainActivity, once opened. */
    protected static Fragment mineTab() {
        return MyFragmentManagers.getInstance().getFragment(4);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Is the view's text struck through, with its other paint flags (anti-aliasing) kept? */
    protected static boolean struck(View root, int id) {
        int flags = ((TextView) root.findViewById(id)).getPaintFlags();
        return (flags & Paint.STRIKE_THRU_TEXT_FLAG) != 0 && (flags & Paint.ANTI_ALIAS_FLAG) != 0;
    }

    protected static void type(Activity activity, int id, String s) {
        ((EditText) activity.findViewById(id)).setText(s);
    }

    /** The views of the type below the root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The list's row at the adapter position, scrolled into sight. */
    protected View row(RecyclerView list, int position) {
        settle();
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list from its top to its end, where the next page loads. */
    protected void loadMore(RecyclerView rows) {
        rows.scrollToPosition(0);
        settle();
        rows.scrollBy(0, 100000);
        settle();
    }

    /** The items of a list that ends in a load-more footer, the footer left out. */
    protected static int count(RecyclerView list) {
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app asked to start last (and forgets it). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity the app asked to start last, which must be of the type. */
    protected static Intent started(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view: the screen it started must be of the type. */
    protected Intent assertOpens(Activity activity, int id, Class<?> type) {
        click(activity, id);
        return started(type);
    }

    /** The screen the app asked to start last, which must be of the type, opened with that intent. */
    protected <T extends Activity> T opened(Class<T> type) {
        return start(type, started(type));
    }

    /** GET url from the server stand-in with the headers (if any): the page's text. */
    protected static String fetch(String url, Map<String, String> headers) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** The page the WebView was asked for last, fetched with the headers it was given. */
    protected static String load(WebView page) throws Exception {
        return fetch(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastAdditionalHttpHeaders());
    }

    /**
     * The screen's WebView was asked for the URL with the session header (WebViewUrlUtils), and
     * the stand-in, asked the same, serves a page that shows each text.
     */
    protected static void assertServed(Activity screen, String url, String... shows) throws Exception {
        WebView web = views(screen.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(session("sessionId"), shadowOf(web).getLastAdditionalHttpHeaders().get("sessionId"));
        String page = load(web);
        for (String text : shows) {
            assertTrue(url + " shows " + text + ":\n" + page, page.contains(text));
        }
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

    private static void set(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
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
