/*
 * Drives the lyric tab, the message screen and the saved-word screen through Robolectric against
 * the shared server state from AppTest, checking that items are created, shown, read and deleted
 * and that lists page in steps of twenty. Each test logs in a new user, builds the activity, then
 * uses waitFor or idleFor until the asynchronous requests have answered before it reads the
 * RecyclerView adapters. The paging tests pull the footer once while networkFault is set so that
 * load fails, then pull again and expect the missing page, so a failed load must not move the list
 * past that page.
 */
package com.soltazo.rhythm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltazo.rhythm.api.LrcApi;
import com.soltazo.rhythm.api.WordApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends AppTest {

    /**
     * The 100 ms idle lets the RecyclerView lay out and bind its rows, because
     * findViewHolderForAdapterPosition returns null for a position with no bound holder and
     * callers reading itemView would then fail.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The adapter's count includes rows not yet laid out, so it rises as soon as the data arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Loads the next page the way a user does, by pulling the list's footer up.
     */
    private static void loadMore(View refreshLayout) {
        ((RefreshLayout) refreshLayout).autoLoadMore();
    }

    /**
     * Pulls for the next page while the network is down: the footer gives up, and the same page is
     * asked for again on the next pull.
     */
    private static void failToLoadMore(View refreshLayout) {
        // The fault is cleared again at the end of this method, so the pull that follows succeeds.
        networkFault = OFFLINE;
        // Taking the request count before the pull lets the wait below prove a request really went
        // out, rather than the footer closing without trying.
        int sent = sentRequests.size();
        loadMore(refreshLayout);
        waitFor("the failed request", () -> sentRequests.size() > sent);
        // RefreshState.None shows the footer has finished with the failed load before the fault is
        // lifted, so the failure cannot be overtaken by a success.
        waitFor("the footer to give up", () -> ((RefreshLayout) refreshLayout).getState() == RefreshState.None);
        networkFault = null;
    }

    private static boolean saysNoMoreData(View refreshLayout) {
        // Looks for the classic footer's end-of-data string among all texts under the layout, read
        // from the library's resource so it follows the resolved language.
        return texts(refreshLayout).contains(app().getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing));
    }

    @Test
    public void lyricsAreCreatedEditedListedAndDeleted() {
        // The returned phone is the owner the saved lyric must carry.
        String phone = loginNewUser("写词");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.lrc);
        // Running the queued main-thread work from the tab switch first makes the add button
        // belong to the shown lyric tab.
        idleFor(0);

        main.findViewById(R.id.addBtn).performClick();
        // The launched intent's lrcId extra is the key the lyric is stored under on the server,
        // checked after the save and again after the delete.
        Intent intent = waitForStarted(main, EditLrcActivity.class);
        EditLrcActivity editor = Robolectric.buildActivity(EditLrcActivity.class, intent).setup().get();
        // A new lyric opens with a default title and an empty body.
        assertEquals("无标题", ((EditText) editor.findViewById(R.id.titleEdit)).getText().toString());
        assertEquals("", ((EditText) editor.findViewById(R.id.contentEdit)).getText().toString());
        ((EditText) editor.findViewById(R.id.titleEdit)).setText("夜空");
        ((EditText) editor.findViewById(R.id.contentEdit)).setText("星星点灯\n照亮回家的路");
        editor.findViewById(R.id.saveBtn).performClick();
        // The editor finishes itself once the save answers, so isFinishing marks the save as done.
        waitFor("the save", editor::isFinishing);
        JSONObject saved = server.lyrics.get(intent.getStringExtra("lrcId"));
        assertEquals(phone, saved.getString("phone"));
        assertEquals("夜空", saved.getString("title"));

        // Back on the tab, which reloads when it resumes.
        controller.pause().resume();
        // The grid only shows the new lyric after the pause and resume above.
        RecyclerView grid = main.findViewById(R.id.lrcRecycle);
        waitFor("the lyric in the grid", () -> count(grid) == 1);
        List<String> card = texts(row(grid, 0).itemView);
        assertEquals("夜空", card.get(0));
        // The second text is two two-digit date fields and a time, e.g. 03/14 09:05:27; only the
        // digit pattern is checked because the value depends on when the save ran.
        assertTrue(card.get(1), card.get(1).matches("\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("星星点灯\n照亮回家的路", card.get(2));

        // The long press opens the item dialog, and item 0 is the delete choice, shown by the
        // count reaching zero and the lyric leaving server.lyrics.
        row(grid, 0).itemView.performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the delete", () -> count(grid) == 0);
        assertFalse(server.lyrics.containsKey(intent.getStringExtra("lrcId")));
    }

    @Test
    public void moreThanTwentyLyricsLoadASecondPage() {
        loginNewUser("多词");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.lrc);
        RecyclerView grid = main.findViewById(R.id.lrcRecycle);
        // The tab's refresh layout holds the grid (the search tab has one with the same id).
        View refreshLayout = (View) grid.getParent();
        // Waiting for the empty list's end-of-data footer ensures the first load has finished
        // before lyrics are added, so the counts below come only from the reload.
        waitFor("the end of the empty list", () -> saysNoMoreData(refreshLayout));

        AtomicInteger created = new AtomicInteger();
        for (int i = 0; i < 25; i++) {
            // System.nanoTime() plus the index makes the third argument differ on each of the 25
            // calls; the callback counts answers because the calls return before the server does.
            LrcApi.lrcCreate("第" + i + "首", "", "paging" + System.nanoTime() + i, object -> created.incrementAndGet());
        }
        waitFor("25 lyrics", () -> created.get() == 25);
        controller.pause().resume();
        // Pages hold 20 items: 25 lyrics give 20 now and 5 on the next pull, so the footer must
        // not yet report the end.
        waitFor("page 1", () -> count(grid) == 20);
        assertFalse(saysNoMoreData(refreshLayout));
        // If the failed pull advanced the page, the retry would ask for a page past the last 5
        // lyrics and the count would stay at 20.
        failToLoadMore(refreshLayout);
        loadMore(refreshLayout);
        waitFor("page 2", () -> count(grid) == 25);
        waitFor("the end of the list", () -> saysNoMoreData(refreshLayout));
    }

    @Test
    public void messagesAreReadAndDeleted() {
        loginNewUser("收信");
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.msgRecycle);
        // A new user starts with exactly one welcome message.
        waitFor("the welcome message", () -> count(list) == 1);
        View item = row(list, 0).itemView;
        List<String> message = texts(item);
        // Message dates use a full four-digit-year form, unlike the lyric card's shorter one.
        assertTrue(message.get(0), message.get(0).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("欢迎来到韵律", message.get(1));
        assertTrue(message.get(2).startsWith("欢迎加入韵律"));
        // Alpha 1 on the red dot marks the message as unread.
        assertEquals(1f, item.findViewById(R.id.red).getAlpha(), 0);

        item.findViewById(R.id.content).performClick();
        // The row is looked up again on each check because a rebind may give the position a
        // different view holder.
        waitFor("the red dot to go", () -> row(list, 0).itemView.findViewById(R.id.red).getAlpha() == 0);
        // Holding the server's lock while reading its messages keeps other code that synchronizes
        // on server from changing the list meanwhile.
        synchronized (server) {
            String id = serverIdOf(list);
            assertEquals("1", server.messages.stream().filter(m -> m.getString("id").equals(id)).findFirst().get().getString("state"));
        }

        row(list, 0).itemView.findViewById(R.id.content).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the list without it", () -> count(list) == 0);
    }

    private static String serverIdOf(RecyclerView list) {
        // The adapter's first item is the message just tapped, so its id selects that message's
        // server record.
        return ((com.soltazo.rhythm.adapter.MsgAdapter) list.getAdapter()).dataList.get(0).getId();
    }

    @Test
    public void moreThanTwentyMessagesLoadASecondPage() {
        String phone = loginNewUser("多信");
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.msgRecycle);
        waitFor("the welcome message", () -> count(list) == 1);
        // The 24 messages go straight into the server's list under its lock, each with the new
        // user's phone and state 0, so they count as this user's unread messages.
        synchronized (server) {
            for (int i = 0; i < 24; i++) {
                JSONObject message = new JSONObject();
                message.put("title", "通知" + i);
                message.put("content", "内容" + i);
                JSONObject delivered = new JSONObject();
                delivered.put("id", "paging-" + phone + "-" + i);
                delivered.put("phone", phone);
                delivered.put("state", "0");
                delivered.put("create_date", "2026-12-01T10:00:00.000+0800");
                delivered.put("message", message);
                server.messages.add(delivered);
            }
        }
        // Deleting the welcome message reloads the list, now a full first page.
        row(list, 0).itemView.findViewById(R.id.content).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With the welcome message gone there are 24 messages: 20 arrive on the first page and the
        // other 4 after the second pull.
        waitFor("page 1", () -> count(list) == 20);
        failToLoadMore(screen.findViewById(R.id.refreshLayout));
        loadMore(screen.findViewById(R.id.refreshLayout));
        waitFor("page 2", () -> count(list) == 24);
    }

    @Test
    public void savedWordsArePaged() {
        loginNewUser("收藏");
        AtomicInteger saved = new AtomicInteger();
        // Twenty-five words saved under the same searched word make one full page of 20 and a
        // second of 5.
        for (int i = 0; i < 25; i++) {
            WordApi.wordSave("东西", "词" + i, object -> saved.incrementAndGet());
        }
        waitFor("25 saved words", () -> saved.get() == 25);
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.chineseRCView);
        waitFor("page 1", () -> count(list) == 20);
        // Each row reads as the searched word, a dash and the saved word, e.g. 东西 - 词7.
        assertTrue(texts(row(list, 0).itemView).get(0).matches("东西 - 词\\d+"));
        failToLoadMore(screen.findViewById(R.id.refreshLayout));
        loadMore(screen.findViewById(R.id.refreshLayout));
        waitFor("page 2", () -> count(list) == 25);
        waitFor("the end of the list", () -> saysNoMoreData(screen.findViewById(R.id.refreshLayout)));
    }
}
