package com.soltazo.rhythm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenex.baselib.http.HttpManager;
import com.soltazo.rhythm.base.MyApplication;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.RegistResultBean;
import com.soltazo.rhythm.util.AdLoadUtil;
import com.soltazo.rhythm.util.JJNetWork;
import com.soltazo.rhythm.util.JJUserDefult;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * What the app's job tests share: the backend stand-in, started once in this JVM on the port of
 * R.string.base_url, and helpers that let the main looper run while the app's requests travel.
 */
public abstract class AppTest {
    static final String PASSWORD = "test-password";
    static final int FREE_SEARCHES = 3;
    static BackendServer server;
    private static int sPhoneCounter;

    /** A networkFault: the phone has no network. */
    static final String OFFLINE = "offline";
    /**
     * While set, what JJNetWork's requests meet instead of the server: OFFLINE, or any other text
     * as the body of an error page (502, HTML) such as a proxy answers with.
     */
    static volatile String networkFault;
    /** While set, JJNetWork's requests wait until it counts down. */
    static volatile CountDownLatch heldRequests;
    /** The requests the app sent through JJNetWork in this test, and how many have ended. */
    static final List<Request> sentRequests = new CopyOnWriteArrayList<>();
    static final AtomicInteger endedRequests = new AtomicInteger();
    /** What ended one of the app's background threads in this test: on a phone, a crash. */
    private static final List<Throwable> sBackgroundCrashes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new BackendServer(8765, PASSWORD, FREE_SEARCHES);
            server.start();
        }
    }

    @Before
    public void watchTheNetworkAndTheBackgroundThreads() throws Exception {
        sentRequests.clear();
        endedRequests.set(0);
        sBackgroundCrashes.clear();
        OkHttpClient client = HttpManager.instance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sentRequests.add(chain.request());
            try {
                CountDownLatch held = heldRequests;
                if (held != null) {
                    held.await();
                }
                String fault = networkFault;
                if (OFFLINE.equals(fault)) {
                    throw new IOException("no network");
                } else if (fault != null) {
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(502)
                            .message("Bad Gateway").body(ResponseBody.create(MediaType.get("text/html"), fault)).build();
                }
                return chain.proceed(chain.request());
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                endedRequests.incrementAndGet();
            }
        }).build();
        Field field = JJNetWork.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(JJNetWork.getInstance(), client);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            sBackgroundCrashes.add(e);
        });
    }

    /**
     * Lets the main looper run a moment, then checks that no background thread of the app died.
     */
    static void assertNoBackgroundCrash() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("background crashes", new ArrayList<Throwable>(), new ArrayList<>(sBackgroundCrashes));
    }

    /**
     * Static state lives on across tests in one sandbox, where a new app process would start
     * without it: the screens a test left open must not receive the next test's events, and the
     * next test starts with no rewarded video loaded.
     */
    @After
    public void resetStaticState() throws Exception {
        networkFault = null;
        if (heldRequests != null) {
            heldRequests.countDown();
            heldRequests = null;
        }
        try {
            // Requests a test left in flight land now, not in the next test's looper.
            assertNoBackgroundCrash();
        } finally {
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(AdLoadUtil.class, "mRewardVideoAd", null);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static String newPhone() {
        return String.format("1380000%04d", ++sPhoneCounter);
    }

    /**
     * Signs a new user up through the app's own API and keeps the login as NicknameActivity does.
     */
    static String loginNewUser(String nickname) {
        String phone = newPhone();
        ReqUtil.api().sendCode(phone).blockingFirst();
        RegistResultBean result = ReqUtil.api().regist(phone, server.codes.get(phone), nickname).blockingFirst().getData();
        JJUserDefult.saveUser(result.user, app());
        JJUserDefult.saveToken(result.token, app());
        JJNetWork.getInstance().token = result.token;
        HttpManager.instance().putHeader("token", result.token);
        return phone;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The next activity that the given one started, checked to be of the expected class.
     */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return intent;
    }

    static Intent waitForStarted(Activity from, Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return started(from, expected);
    }

    /**
     * The texts of every visible TextView, in layout order; an empty field gives its hint in [].
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
