/*
 * Drives the account screens in Robolectric against the BackendServer that AppTest starts, tapping
 * real views and reading what the server recorded in its users, tokens, codes and feedback maps.
 * Each test builds one screen after another from the Intent the previous one started, so started
 * and waitForStarted must consume those intents in the order the app fires them. Server answers
 * arrive off the main thread, so their effects are awaited with waitFor or waitForToast, while
 * purely local refusals are asserted right after the tap. AppTest's interceptor records and can
 * hold the app's requests, which backs the tests on request bodies and on leaving screens early.
 */
package com.soltazo.rhythm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soltazo.rhythm.Fragment.LrcFragment;
import com.soltazo.rhythm.Fragment.MineFragment;
import com.soltazo.rhythm.Fragment.SearchFragment;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.AdLoadUtil;
import com.soltazo.rhythm.util.JJUserDefult;
import com.soltazo.rhythm.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /**
     * Types the number and taps login, runs the main looper until something starts, and checks
     * that it is CodeActivity; the returned Intent carries what CodeActivity reads, so pass it to
     * buildActivity rather than a fresh one.
     */
    private static Intent tapLogin(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.loginText)).setText(phone);
        login.findViewById(R.id.loginBtn).performClick();
        return waitForStarted(login, CodeActivity.class);
    }

    /**
     * performClick runs the click handler at once on this thread; anything the handler sends to
     * the server still has to be awaited.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void signUpWithTheSmsCodeThenLogInAgain() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server prints the SMS code to System.out in this same JVM, so standard output is
        // swapped for an auto-flushing capture only while the code is requested, and restored in
        // finally even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverOutput, true));
        Intent toCode;
        try {
            toCode = tapLogin(login, phone);
        } finally {
            System.setOut(out);
        }
        // Picks out the four digits after this phone's line; on failure the whole captured output
        // becomes the assertion message.
        Matcher sms = Pattern.compile("SMS code for " + phone + ": (\\d{4})").matcher(serverOutput.toString());
        assertTrue(serverOutput.toString(), sms.find());
        String code = sms.group(1);

        CodeActivity codeScreen = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        ((EditText) codeScreen.findViewById(R.id.codeEdit)).setText(code.equals("0000") ? "1111" : "0000");
        // The first tap sends a wrong code that can never match: 0000 unless the real code is
        // 0000, then 1111.
        tap(codeScreen, R.id.loginBtn);
        waitForToast("验证码错误");
        ((EditText) codeScreen.findViewById(R.id.codeEdit)).setText(code);
        tap(codeScreen, R.id.loginBtn);
        Intent toNickname = waitForStarted(codeScreen, NicknameActivity.class);

        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, toNickname).setup().get();
        // With no nickname the screen refuses locally, and the server still has no user for this
        // phone, so a correct code alone creates no account.
        tap(nickname, R.id.loginBtn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(server.users.containsKey(phone));
        ((EditText) nickname.findViewById(R.id.pwdEdit)).setText("小韵");
        tap(nickname, R.id.loginBtn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(nickname, MainActivity.class)).setup().get();
        // The token saved on the device must be the one the server issued for this phone.
        assertEquals(server.tokens.get(phone), JJUserDefult.getToken(app()));

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.mine);
        // Runs the tasks already queued on the main looper so the tab change takes effect before
        // the labels are read.
        idleFor(0);
        assertEquals("小韵", ((TextView) main.findViewById(R.id.nameLabel)).getText().toString());
        // An account created today reads as day 1; the profile test backdates by three days and
        // expects day 4, so the count is whole days elapsed plus one.
        assertEquals("与韵律相遇的第1天", ((TextView) main.findViewById(R.id.msgLabel)).getText().toString());

        // The same number again: its code logs straight in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For a number the server already knows, the right code leads to MainActivity without the
        // nickname screen; this time the code is read from server.codes instead of standard
        // output.
        CodeActivity codeAgain = Robolectric.buildActivity(CodeActivity.class, tapLogin(again, phone)).setup().get();
        ((EditText) codeAgain.findViewById(R.id.codeEdit)).setText(server.codes.get(phone));
        tap(codeAgain, R.id.loginBtn);
        waitForStarted(codeAgain, MainActivity.class);
    }

    @Test
    public void thePhoneNumberIsCheckedBeforeAnyCodeIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty field is refused before any request is made.
        tap(login, R.id.loginBtn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.loginText)).setText("12345678901");
        // 12345678901 has eleven digits yet is refused by the number check, and neither refusal
        // starts an activity, so no code screen opens.
        tap(login, R.id.loginBtn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        // The password account skips the SMS code.
        ((EditText) login.findViewById(R.id.loginText)).setText("13900000000");
        // 13900000000 is the account the server knows by PASSWORD: the login screen opens
        // PwdActivity with the number as username instead of sending a code.
        tap(login, R.id.loginBtn);
        assertEquals("13900000000", started(login, PwdActivity.class).getStringExtra("username"));
    }

    @Test
    public void passwordLogin() {
        // A fresh install has no token to send with the login.
        assertNull(com.soltazo.rhythm.util.JJNetWork.getInstance().token);
        Intent intent = new Intent(app(), PwdActivity.class).putExtra("username", "13900000000");
        PwdActivity pwd = Robolectric.buildActivity(PwdActivity.class, intent).setup().get();
        ((EditText) pwd.findViewById(R.id.pwdEdit)).setText("wrong");
        // A wrong password is reported by the server, so the toast is awaited rather than read at
        // once.
        tap(pwd, R.id.loginBtn);
        waitForToast("密码错误");
        ((EditText) pwd.findViewById(R.id.pwdEdit)).setText(PASSWORD);
        tap(pwd, R.id.loginBtn);
        waitForStarted(pwd, MainActivity.class);
        // The password screen closes itself once MainActivity starts.
        assertTrue(pwd.isFinishing());
        assertEquals(server.tokens.get("13900000000"), JJUserDefult.getToken(app()));
        // The password travels in the request body, never in a URL.
        for (okhttp3.Request request : sentRequests) {
            assertFalse(request.url().toString(), request.url().toString().contains(PASSWORD));
        }
        // sentRequests is cleared before each test, so its first entry is the login with the wrong
        // password.
        assertEquals("POST", sentRequests.get(0).method());
    }

    @Test
    public void bothAgreementLinksOpenTheirPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_agreement_privacy);
        // started consumes the next Intent, so this call takes the privacy link's and the next one
        // the user agreement's.
        assertEquals("隐私协议", started(login, AgreementActivity.class).getStringExtra("title"));
        tap(login, R.id.tv_agreement);
        Intent intent = started(login, AgreementActivity.class);

        // The page takes its title label and the WebView's URL from the extras the login screen
        // put in the Intent.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals("https://docs.example/user.html", Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void mainTabsSwitchAndTheUpdateCheckStoresTheFreeCount() {
        loginNewUser("切换");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // MainActivity's update check stores the server's free-search count; FREE_SEARCHES, 3, is
        // the count AppTest gave the server.
        waitFor("no_vip_count", () -> UserInfoManager.getNovipCount() == FREE_SEARCHES);
        assertFalse(fragment(main, SearchFragment.class).isHidden());

        // Each switch hides the tab shown before and shows the chosen one once the queued
        // main-looper tasks run.
        tabs.setSelectedItemId(R.id.lrc);
        idleFor(0);
        assertTrue(fragment(main, SearchFragment.class).isHidden());
        assertFalse(fragment(main, LrcFragment.class).isHidden());
        tabs.setSelectedItemId(R.id.mine);
        idleFor(0);
        assertTrue(fragment(main, LrcFragment.class).isHidden());
        assertFalse(fragment(main, MineFragment.class).isHidden());

        // Recreated, as on a rotation: the same three tabs, the chosen one still shown.
        main = controller.recreate().get();
        // Only fragments from the tabs' package are counted, so a recreation that added new tabs
        // beside the restored ones would give 6 instead of 3.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getPackage() == SearchFragment.class.getPackage()).count());
        assertFalse(fragment(main, MineFragment.class).isHidden());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.search);
        idleFor(0);
        assertFalse(fragment(main, SearchFragment.class).isHidden());
        assertTrue(fragment(main, MineFragment.class).isHidden());

        // The first back press toasts instead of closing.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheTabsBeforeTheirAnswersArriveCrashesNothing() throws Exception {
        loginNewUser("离开");
        // Set before MainActivity is built, the latch makes AppTest's interceptor hold every
        // request, so all three are still pending when the screen is destroyed.
        heldRequests = new CountDownLatch(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The user info, the lyrics tab's list and the profile tab's messages are on their way.
        waitFor("the tabs' requests", () -> sentRequests.size() == 3);
        // Destroy first, then release: the answers reach callbacks whose screen is gone, and
        // assertNoBackgroundCrash fails if any background thread died from that.
        controller.pause().stop().destroy();
        heldRequests.countDown();
        waitFor("the answers", () -> endedRequests.get() == 3);
        assertNoBackgroundCrash();
    }

    /**
     * Finds a tab by its class name used as tag; null if no fragment carries that tag, which makes
     * the caller's isHidden throw.
     */
    private static androidx.fragment.app.Fragment fragment(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void profileShowsTheUserAndOpensEachCell() {
        String phone = loginNewUser("主页");
        // Signed up three days ago, on the device and on the server.
        User user = JJUserDefult.getUser(app());
        // Three days is 3 × 24 × 3600 × 1000 = 259,200,000 ms, and the L keeps the product in
        // long; the date is written in the User format on both the device and the server so both
        // agree.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
        user.setCreate_date(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000+0800").format(new Date(threeDaysAgo)));
        JJUserDefult.saveUser(user, app());
        // Edited while holding the server object's monitor, since the server answers requests on
        // threads of its own.
        synchronized (server) {
            server.users.get(phone).put("create_date", user.getCreate_date());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.mine);

        assertEquals("主页", ((TextView) main.findViewById(R.id.nameLabel)).getText().toString());
        assertEquals("与韵律相遇的第4天", ((TextView) main.findViewById(R.id.msgLabel)).getText().toString());
        TextView vipInfo = main.findViewById(R.id.vip_info);
        // The VIP line and the unread count come from requests, so both are awaited; a new account
        // has one unread message, the one whose text is checked next.
        waitFor("the VIP status", () -> "未开通韵律Plus".equals(vipInfo.getText().toString()));
        TextView count = main.findViewById(R.id.countText);
        waitFor("the unread count", () -> "1".equals(count.getText().toString()));
        assertTrue(((TextView) main.findViewById(R.id.msgText)).getText().toString().startsWith("欢迎加入韵律"));

        // Each tap must start its screen before the next tap, because started takes only the next
        // Intent.
        tap(main, R.id.msgContent);
        started(main, MsgActivity.class);
        tap(main, R.id.saveCell);
        started(main, SaveActivity.class);
        tap(main, R.id.aboutCell);
        started(main, AboutActivity.class);
        tap(main, R.id.helpCell);
        started(main, HelpActivity.class);
        tap(main, R.id.layout_vip);
        started(main, VIPActivity.class);

        // Item 0 of the logout dialog confirms: the token is cleared, the saved user comes back
        // with no nickname, the login screen opens and MainActivity finishes.
        tap(main, R.id.logoutCell);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(0);
        assertNull(JJUserDefult.getToken(app()));
        assertNull(JJUserDefult.getUser(app()).getNickname());
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpSendsTheTextAndRefusesAnEmptyOne() {
        String phone = loginNewUser("反馈");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The server's feedback list is shared by all tests, so the new entry is found through the
        // size taken before.
        int before = server.feedback.size();
        // An empty text is refused with a toast before anything is sent.
        tap(help, R.id.submitBtn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.contentEdit)).setText("搜索结果能再多一些吗");
        tap(help, R.id.submitBtn);
        // The screen closes once the server has taken the text.
        waitFor("the feedback to arrive", help::isFinishing);
        assertEquals(before + 1, server.feedback.size());
        assertEquals(phone, server.feedback.get(before).getString("phone"));
        assertEquals("搜索结果能再多一些吗", server.feedback.get(before).getString("content"));
    }

    @Test
    public void aboutOpensAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        tap(about, R.id.backBtn);
        assertTrue(about.isFinishing());
    }

    @Test
    public void returningAfterTwoMinutesInTheBackgroundShowsTheSplash() throws Exception {
        loginNewUser("回来");
        // Makes the shadow ActivityManager report the app's process with IMPORTANCE_CACHED, so any
        // check of the process finds it cached, not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();

        // A short absence opens nothing.
        controller.pause().stop().restart().start().resume();
        // Stopping and coming back right away starts nothing.
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());

        controller.pause().stop();
        // backHomeTime is a private static long in milliseconds; moving it back 121,000 ms makes
        // the last stop look 121 seconds old, one second past two minutes.
        Field backHomeTime = AdLoadUtil.class.getDeclaredField("backHomeTime");
        backHomeTime.setAccessible(true);
        backHomeTime.setLong(null, backHomeTime.getLong(null) - 121000);
        controller.restart().start().resume();
        // The splash is opened in only_show_ad mode, in which it closes itself instead of routing
        // to login or main.
        assertTrue(started(controller.get(), FirstActivity.class).getBooleanExtra("only_show_ad", false));
    }
}
