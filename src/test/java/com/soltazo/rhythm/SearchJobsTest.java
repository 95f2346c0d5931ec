/*
 * Drives the rhyme search on MainActivity's search tab, the split search in DuoyaActivity and the
 * reward video screen, checking each result against the app's own word database. A test first
 * calls openSearch, which logs in a new user, optionally marks them VIP both on the server and in
 * local storage, and keeps the main activity, search field and result list in fields that the
 * helpers read. A finished search is detected by the adapter's list being replaced with a new
 * object, so the helpers capture the old reference, run the action and wait until it changes.
 * assertAll then reads each result's yun and diao columns from the database to prove it rhymes and
 * has the asked-for length and a valid colour.
 */
package com.soltazo.rhythm;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltazo.rhythm.activity.DuoyaActivity;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.adapter.CnWordAdapter;
import com.soltazo.rhythm.api.WordApi;
import com.soltazo.rhythm.dialog.DialogSearhDisable;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.EventBusBean;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.JJUserDefult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTest {
    /**
     * These four fields are filled by openSearch, which every test here except the reward video
     * test calls first; the helpers below read them without checking.
     */
    private String phone;
    private MainActivity main;
    private EditText search;
    private RecyclerView results;

    /**
     * Opens the rhyme tab for a new user; a VIP searches without the free-search limit.
     */
    private void openSearch(boolean vip) {
        phone = loginNewUser("押韵");
        if (vip) {
            // The server's user record and the locally stored user are both marked VIP, so the
            // server's checks and the app's own checks agree.
            synchronized (server) {
                server.users.get(phone).put("is_vip", "1");
            }
            User user = JJUserDefult.getUser(app());
            user.setIs_vip("1");
            JJUserDefult.saveUser(user, app());
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = main.findViewById(R.id.searchEditText);
        results = main.findViewById(R.id.chineseRCView);
    }

    private List<CNWord> shown() {
        return ((CnWordAdapter) results.getAdapter()).dataList;
    }

    /**
     * Runs an action that starts a search and waits for its new result list.
     */
    private List<CNWord> searchBy(Runnable action) {
        // A search replaces the adapter's list object, so comparing by identity catches a new
        // result even when it has the same size or contents.
        List<CNWord> before = shown();
        action.run();
        waitFor("search results", () -> shown() != before);
        return shown();
    }

    private List<CNWord> searchFor(String word) {
        return searchBy(() -> {
            search.setText(word);
            // Sending IME_ACTION_SEARCH to the field acts as the keyboard's search key.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
    }

    private Runnable tap(int id) {
        return () -> main.findViewById(id).performClick();
    }

    /**
     * A column of the word's row in the app's copy of the word database.
     */
    private static String column(String word, String column) {
        // The app's copy of the word database sits under its data directory at database/my.db.
        String path = app().getApplicationInfo().dataDir + "/database/my.db";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT " + column + " FROM tb_word_new WHERE word = ?", new String[]{word})) {
            // The word is expected to have a row; the first row's value is returned.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /**
     * A stored yun passes if it equals yunEnd or ends with a comma and yunEnd, e.g. yunEnd i
     * accepts both i and ong,i; a null diaoEnd skips the tone check.
     */
    private static void assertAll(List<CNWord> words, String yunEnd, String diaoEnd, int length) {
        assertFalse(words.isEmpty());
        for (CNWord word : words) {
            String yun = column(word.getWord(), "yun");
            assertTrue(word.getWord() + " " + yun, yun.equals(yunEnd) || yun.endsWith("," + yunEnd));
            if (diaoEnd != null) {
                String diao = column(word.getWord(), "diao");
                assertTrue(word.getWord() + " " + diao, diao.equals(diaoEnd) || diao.endsWith("," + diaoEnd));
            }
            // Length counts Java chars, one per Chinese character, so the word 东西 has length 2.
            assertEquals(word.getWord(), length, word.getWord().length());
            // Colours must be six uppercase hex digits after a hash.
            assertTrue(word.getColor(), word.getColor().matches("#[0-9A-F]{6}"));
        }
    }

    @Test
    public void aSearchListsRhymingWordsAndLoadsMore() {
        openSearch(true);
        // Before any search, pulling for more loads nothing.
        RefreshLayout refreshLayout = main.findViewById(R.id.refreshLayout);
        // Without a search the footer closes and nothing is loaded.
        refreshLayout.autoLoadMore();
        waitFor("the footer to close", () -> refreshLayout.getState() == RefreshState.None);
        assertTrue(shown().isEmpty());

        List<CNWord> words = searchFor("东西");
        // The first page holds 100 words; the next pull adds 28 more, 128 in all for this word.
        assertEquals(100, words.size());
        assertAll(words, "i", null, 2);

        refreshLayout.autoLoadMore();
        waitFor("the second page", () -> shown().size() == 128);
        assertAll(shown(), "i", null, 2);
    }

    @Test
    public void theOptionsChangeTheResults() {
        openSearch(true);
        searchFor("东西");
        // After rb_2 each result must end in ong,i instead of just i, and rb_1 brings back the
        // single i ending.
        assertAll(searchBy(tap(R.id.rb_2)), "ong,i", null, 2);
        assertAll(searchBy(tap(R.id.rb_1)), "i", null, 2);
        // diaoJiaBtn turns on the tone check, so diao must end in 1; diaoJianBtn turns it off
        // again before lenJiaBtn raises the result length to 3.
        assertAll(searchBy(tap(R.id.diaoJiaBtn)), "i", "1", 2);
        searchBy(tap(R.id.diaoJianBtn));
        assertAll(searchBy(tap(R.id.lenJiaBtn)), "i", null, 3);
    }

    private void assertToastOn(int button, String toast) {
        // Resetting first ensures the toast read back came from this click and not from an earlier
        // one.
        ShadowToast.reset();
        main.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOptionButtonsKeepTheirBounds() {
        openSearch(true);
        // With no word entered the mode cannot rise.
        assertToastOn(R.id.modeJiaBtn, "请输入词语");
        searchFor("东西");
        // Both the mode and the tone count start at their minimum.
        assertToastOn(R.id.modeJianBtn, "已经最小了");
        assertToastOn(R.id.diaoJianBtn, "已经最小了");
        searchBy(tap(R.id.modeJiaBtn));
        // One step up puts the mode at the word's length of 2, so the next step is refused.
        assertToastOn(R.id.modeJiaBtn, "不能超过词语字数");
        // The tone count stops at the result length (2) ...
        searchBy(tap(R.id.diaoJiaBtn));
        searchBy(tap(R.id.diaoJiaBtn));
        // Two steps bring the tone count to 2, the result length, so a third is refused.
        assertToastOn(R.id.diaoJiaBtn, "不能超过结果字数");
        // ... or at the word's length when results may be longer.
        for (int length = 3; length <= 10; length++) {
            // Eight clicks take the length from 3 to 10, the maximum.
            main.findViewById(R.id.lenJiaBtn).performClick();
        }
        assertToastOn(R.id.lenJiaBtn, "最大支持长度10");
        assertToastOn(R.id.diaoJiaBtn, "不能超过词语字数");
        waitForToast("未查询到押韵，请调整搜索选项重试");

        search.setText("新年快乐好");
        for (int mode = 3; mode <= 4; mode++) {
            // A five-character word lets the mode pass 2; two clicks bring it to 4, and the next
            // click is refused because modes above 4 are not supported.
            main.findViewById(R.id.modeJiaBtn).performClick();
        }
        assertToastOn(R.id.modeJiaBtn, "目前仅支持4押，多押模式即将上线");
    }

    @Test
    public void aWordWithoutRhymesSaysSo() {
        openSearch(true);
        search.setText("女儿");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("未查询到押韵，请调整搜索选项重试");
    }

    private void pick(String item) {
        // Tapping the first result opens a popup; its ListView is found inside the content view so
        // an item can be clicked by its label.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow popup = Shadows.shadowOf(app()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                // No view is passed, and the position doubles as the item id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + item);
    }

    private static ListView findList(View view) {
        // Searches depth-first and returns the first ListView found, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aTappedWordIsLikedReportedOrSaved() {
        openSearch(true);
        searchFor("东西");
        idleFor(100);
        // The idle lets the rows bind before the first result is tapped; its word is what the
        // server records for each action.
        String first = shown().get(0).getWord();

        pick("收藏");
        waitForToast("收藏成功");
        // The saved record keeps both the saved word and the word that was searched for.
        assertEquals(first, server.savedWords.get(0).getString("save_word"));
        assertEquals("东西", server.savedWords.get(0).getString("word"));
        pick("点赞");
        // Likes and reports are counted per word, so one tap brings each count to 1.
        waitFor("the like", () -> Integer.valueOf(1).equals(server.likes.get(first)));
        pick("上报");
        waitFor("the report", () -> Integer.valueOf(1).equals(server.reports.get(first)));

        SaveActivity saved = Robolectric.buildActivity(SaveActivity.class).setup().get();
        waitFor("the saved word", () -> texts(saved.findViewById(R.id.chineseRCView)).contains("东西 - " + first));
    }

    @Test
    public void aSaveOrSearchWithoutAnAnswerStopsWaiting() {
        openSearch(true);
        searchFor("东西");
        idleFor(100);
        // With the network down each request must still end: the save's progress dialog closes,
        // the like callback gets a null object, and a search shows the no-rhyme toast.
        networkFault = OFFLINE;
        pick("收藏");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the save's progress to close", () -> !progress.isShowing());
        AtomicBoolean liked = new AtomicBoolean();
        // liked becomes true only when the callback receives null, which is how the failed request
        // reaches WordApi callers.
        WordApi.wordZan("东西", "0", object -> liked.set(object == null));
        waitFor("the like's answer", liked::get);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("未查询到押韵，请调整搜索选项重试");

        // A proxy's error page instead of the server's answer.
        networkFault = "<html><body>502 Bad Gateway</body></html>";
        // Resetting ensures the wait sees a toast from this second search.
        ShadowToast.reset();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("未查询到押韵，请调整搜索选项重试");
    }

    private Dialog searchUntilTheLimitDialog() {
        // The dialog shown before is remembered, so the wait needs a newer dialog that is also the
        // limit dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof DialogSearhDisable);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void spentFreeSearchesOfferAnAdOrVip() {
        openSearch(false);
        // The app's count of free searches must match FREE_SEARCHES before the loop runs, or the
        // limit would come early or late.
        waitFor("the free count", () -> FREE_SEARCHES == com.soltazo.rhythm.util.UserInfoManager.getNovipCount());
        for (int i = 0; i < FREE_SEARCHES; i++) {
            searchFor("东西");
        }
        Dialog dialog = searchUntilTheLimitDialog();
        assertEquals("免费查询3次", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        // The VIP button leads to VIPActivity.
        dialog.findViewById(R.id.btn_vip).performClick();
        started(main, VIPActivity.class);

        // Watching the ad refills the server's free count for this phone to FREE_SEARCHES, after
        // which a search again returns a full first page of 100.
        searchUntilTheLimitDialog().findViewById(R.id.btn_watch_ad).performClick();
        waitFor("the reward", () -> server.freeLeft.get(phone) == FREE_SEARCHES);
        assertEquals(100, searchFor("东西").size());
    }

    private static List<View> allWithId(View view, int id, List<View> found) {
        // Collects every view with the id, each parent before its children, so repeated layouts
        // keep their order.
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            allWithId(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * The minus, value and plus views of one option row (0 ya, 1 tone, 2 length) of a panel.
     */
    private static ViewGroup optionRow(DuoyaActivity duoya, int panel, int row) {
        // Each panel has three tv_type titles in order, so panel 1 row 2 is match 1*3+2 = 5, the
        // sixth; the row's controls are the second child of the title's parent.
        View title = allWithId(duoya.getWindow().getDecorView(), R.id.tv_type, new ArrayList<>()).get(panel * 3 + row);
        return (ViewGroup) ((ViewGroup) title.getParent()).getChildAt(1);
    }

    private static BaseQuickAdapter listOf(DuoyaActivity duoya, int id) {
        return (BaseQuickAdapter) ((RecyclerView) duoya.findViewById(id)).getAdapter();
    }

    /**
     * Clicks an option that searches again, and waits until the panel's list has the new result.
     */
    private static void clickAndWait(View option, BaseQuickAdapter list) {
        // A panel search replaces the adapter's data list, so identity shows a new result has
        // arrived.
        List<?> before = list.getData();
        option.performClick();
        waitFor("the panel's new result", () -> list.getData() != before);
    }

    private static void searchPanel(DuoyaActivity duoya, int input, String word) {
        EditText edit = duoya.findViewById(input);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * On a phone-sized screen: the three panels' options leave Robolectric's small default screen
     * no room for the lists.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theSplitSearchHasThreePanels() {
        openSearch(true);
        // With no word, rb_4 only shows a toast and opens nothing; with a four-character word it
        // starts DuoyaActivity.
        main.findViewById(R.id.rb_4).performClick();
        assertEquals("请输入词语", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        search.setText("新年快乐");
        main.findViewById(R.id.rb_4).performClick();
        Intent intent = started(main, DuoyaActivity.class);

        DuoyaActivity duoya = Robolectric.buildActivity(DuoyaActivity.class, intent).setup().get();
        idleFor(0);
        // The screen's second text asks for the query to be split across the panels.
        assertTrue(texts(duoya.getWindow().getDecorView()).get(1).startsWith("请把“新年快乐”拆分查询"));

        searchPanel(duoya, R.id.et_input_1, "新年");
        searchPanel(duoya, R.id.et_input_2, "快乐");
        waitFor("panels 1 and 2", () -> listOf(duoya, R.id.rc1).getData().size() > 0 && listOf(duoya, R.id.rc2).getData().size() > 0);
        // Panel 1 searched 新年, and each result must end in ian; panel 2 searched 快乐, and each
        // result must end in e.
        assertAll(listOf(duoya, R.id.rc1).getData(), "ian", null, 2);
        assertAll(listOf(duoya, R.id.rc2).getData(), "e", null, 2);

        ViewGroup ya = optionRow(duoya, 0, 0);
        // Raising the ya count once gives the double setting, which is the limit for a
        // two-character word.
        clickAndWait(ya.getChildAt(2), listOf(duoya, R.id.rc1));
        assertEquals("双押", ((TextView) ya.getChildAt(1)).getText().toString());
        ya.getChildAt(2).performClick();
        assertEquals("不能超过词语字数", ShadowToast.getTextOfLatestToast());
        // The tone count is already at its floor.
        optionRow(duoya, 0, 1).getChildAt(0).performClick();
        assertEquals("已经最小了", ShadowToast.getTextOfLatestToast());
        ViewGroup length = optionRow(duoya, 1, 2);
        // Each of the eight length steps from 3 to 10 waits for panel 2's refreshed list before
        // the next click.
        for (int i = 3; i <= 10; i++) {
            clickAndWait(length.getChildAt(2), listOf(duoya, R.id.rc2));
        }
        length.getChildAt(2).performClick();
        assertEquals("最大支持长度10", ShadowToast.getTextOfLatestToast());

        searchPanel(duoya, R.id.et_input_3, "东西");
        BaseQuickAdapter third = listOf(duoya, R.id.rc3);
        waitFor("panel 3", () -> third.getData().size() == 100);
        RecyclerView rc3 = duoya.findViewById(R.id.rc3);
        // Scrolling to the last row loads the next page, 28 more words for 128 in all, as on the
        // main tab.
        rc3.scrollToPosition(third.getItemCount() - 1);
        waitFor("panel 3's second page", () -> third.getData().size() == 128);
    }

    @Test
    public void theRewardVideoScreenPlaysTheAdAndClosesOnALoadError() {
        loginNewUser("看广告");
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        // The progress dialog is shown while the screen starts and closes once the main looper
        // idles.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        idleFor(0);
        assertFalse(progress.isShowing());

        // The load-error event on the default EventBus makes the screen show its toast and finish
        // with no idling in between.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_AD_LOAD_ERR));
        assertEquals("广告加载失败，请检查网络重试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
