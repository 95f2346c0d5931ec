/*
 * Checks where the launcher FirstActivity leads: to LoginActivity with no saved token, to
 * MainActivity with one, and nowhere when only_show_ad is set; it also checks that every activity
 * in the manifest can be created. The splash waits before it routes, so each launcher test idles
 * the main looper 1.5 seconds before reading the started Intent.
 */
package com.soltazo.rhythm;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galmenex.baselib.http.HttpManager;
import com.soltazo.rhythm.Fragment.LrcFragment;
import com.soltazo.rhythm.Fragment.MineFragment;
import com.soltazo.rhythm.Fragment.SearchFragment;
import com.soltazo.rhythm.activity.DuoyaActivity;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.util.JJNetWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    @Test
    public void withoutTokenTheLauncherReachesLogin() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idleFor(1500);
        Intent intent = started(first, LoginActivity.class);
        assertTrue(first.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // texts collects the strings of visible TextViews, so this finds the user agreement link
        // on the login screen.
        assertTrue(texts(login.getWindow().getDecorView()).contains("《用户协议》"));
    }

    @Test
    public void withSavedTokenTheLauncherReachesMainAndRequestsCarryIt() {
        // After signing up, the token is cleared from JJNetWork and from the HttpManager header,
        // and the application's onCreate is run again as on a cold start; it must put the saved
        // token back into JJNetWork.
        String phone = loginNewUser("老用户");
        // A new start of the app restores the saved login.
        JJNetWork.getInstance().token = null;
        HttpManager.instance().putHeader("token", null);
        app().onCreate();
        assertEquals(server.tokens.get(phone), JJNetWork.getInstance().token);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idleFor(1500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(first, MainActivity.class)).setup().get();
        // Each tab fragment is looked up by its class name as tag and must have built its view.
        for (Class<?> tab : new Class<?>[]{SearchFragment.class, LrcFragment.class, MineFragment.class}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
            assertTrue(tab.getSimpleName(), fragment.getView() != null);
        }
        // The profile's message line comes from a request that needs the token.
        android.widget.TextView msgText = main.findViewById(R.id.msgText);
        // Awaited, as the answer comes back from the server on another thread.
        waitFor("the welcome message", () -> msgText.getText().toString().startsWith("欢迎加入韵律"));
    }

    @Test
    public void onlyShowAdClosesAfterTheSplash() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class,
                new Intent(app(), FirstActivity.class).putExtra("only_show_ad", true)).setup().get();
        idleFor(1500);
        // It finishes without starting anything, so the screen beneath it shows again.
        assertTrue(first.isFinishing());
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void everyScreenOfTheManifestOpens() {
        loginNewUser("看看");
        // Each activity with the extras it reads, where null means a plain Intent; the
        // LinkedHashMap keeps insertion order, so the screens open in this order.
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        screens.put(FirstActivity.class, null);
        screens.put(LoginActivity.class, null);
        screens.put(CodeActivity.class, new Intent().putExtra("phone", "13800001111"));
        screens.put(PwdActivity.class, new Intent().putExtra("username", "13900000000"));
        screens.put(NicknameActivity.class, new Intent().putExtra("phone", "13800001111").putExtra("code", "1234"));
        screens.put(AgreementActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", "https://docs.example/user.html"));
        screens.put(MainActivity.class, null);
        screens.put(MsgActivity.class, null);
        screens.put(SaveActivity.class, null);
        screens.put(EditLrcActivity.class, new Intent().putExtra("lrcId", "x").putExtra("title", "无标题").putExtra("content", ""));
        screens.put(AboutActivity.class, null);
        screens.put(HelpActivity.class, null);
        screens.put(RewardVideoActivity.class, null);
        screens.put(DuoyaActivity.class, new Intent().putExtra("world", "新年快乐"));
        screens.put(VIPActivity.class, null);
        // The count must equal the manifest's activities, so a new activity fails this test until
        // it is added here.
        assertEquals(Shadows.shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).activities.length, screens.size());
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens.entrySet()) {
            // setClass points the Intent at the screen; for a listed Intent it changes the stored
            // object itself.
            Intent intent = screen.getValue() == null ? new Intent() : screen.getValue();
            intent.setClass(app(), screen.getKey());
            Activity activity = Robolectric.buildActivity(screen.getKey(), intent).setup().get();
            // Setup must finish and leave the window's content container in place.
            assertFalse(screen.getKey().getSimpleName(), activity.getWindow().getDecorView().findViewById(android.R.id.content) == null);
        }
    }
}
