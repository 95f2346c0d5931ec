/*
 * Exercises the base library through small subclasses: paged lists in an activity and a fragment
 * fed by Pages, presenters that detach on destroy, the first page of a pager selected once,
 * observers that unwrap or toast answers, request2 delivering on the main thread only while its
 * owner lives, and EventBus action 0 rebuilding base activities. Pages answers inside fetchData on
 * the caller's thread, so list contents can be asserted right after setup or a scroll, while real
 * requests to the backend go through ReqUtil and are awaited with waitFor. Host is a bare
 * AppCompatActivity whose fragments are added with commitNow, so their views exist when show
 * returns.
 */
package com.soltazo.rhythm;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenex.baselib.bean.EventBusActionBean;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.http.oberver.BaseObserver2;
import com.galmenex.baselib.mvp.BasePresenter;
import com.galmenex.baselib.mvp.IView;
import com.galmenex.baselib.ui.BaseListActivity;
import com.galmenex.baselib.ui.BaseListFragment;
import com.galmenex.baselib.ui.BaseMvpActivity;
import com.galmenex.baselib.ui.BaseMvpFragment;
import com.galmenex.baselib.ui.BasePageFragment;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.UpdateInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The base library's classes as a caller uses them: each small subclass here is that caller.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest extends AppTest {

    /**
     * Binds each string into wordView of the item layout.
     */
    static class WordListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        WordListAdapter() {
            super(R.layout.layout_cnword_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.wordView, item);
        }
    }

    /**
     * 45 items in pages of pageSize; answers each request at once, or fails while failWith is set.
     */
    static class Pages {
        /**
         * Every request map the screen sent, in order, so tests can read pageNo and pageSize.
         */
        final List<Map<String, String>> requests = new ArrayList<>();
        /**
         * When non-null, every answer fails with this text as the message.
         */
        String failWith;

        /**
         * Page 3 of size 20 gives i from 40 to min(45, 60) = 45, five items, and a page count of
         * (45 + 19) / 20 = 3, the ceiling of 45 / 20; pageNo and pageSize arrive as strings, so a
         * missing key makes parseInt throw.
         */
        void answer(Map<String, String> request, PagedScreen screen) {
            requests.add(request);
            if (failWith != null) {
                // A failure passes no list and a page count of 0.
                screen.onSuccess(false, failWith, 0, null);
                return;
            }
            int page = Integer.parseInt(request.get("pageNo"));
            int size = Integer.parseInt(request.get("pageSize"));
            List<String> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(45, page * size); i++) {
                items.add("词" + i);
            }
            screen.onSuccess(true, "", (45 + size - 1) / size, items);
        }
    }

    /**
     * The onSuccess that both base list screens already declare, so Pages can answer either one;
     * the subclasses below define no onSuccess of their own.
     */
    interface PagedScreen {
        void onSuccess(boolean success, String msg, int pageCount, List list);
    }

    public static class PagedActivity extends BaseListActivity implements PagedScreen {
        final Pages pages = new Pages();

        @Override
        protected void initView2() {
        }

        @Override
        protected BaseQuickAdapter genAdapter() {
            return new WordListAdapter();
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void fetchData() {
            // Answers at once, so the first page is in the adapter when setup returns.
            pages.answer(getReqData(), this);
        }
    }

    public static class PagedFragment extends BaseListFragment implements PagedScreen {
        final Pages pages = new Pages();

        @Override
        protected void initView2(View v) {
        }

        @Override
        protected BaseQuickAdapter genAdapter() {
            return new WordListAdapter();
        }

        @Override
        protected void fetchData() {
            pages.answer(getReqData(), this);
        }
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppTheme is applied before super.onCreate, the point by which an AppCompat activity
            // needs its theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        <F extends Fragment> F show(F fragment) {
            // commitNow adds the fragment to the window's content container synchronously, so its
            // view and first load exist when show returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            return fragment;
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // The last adapter position holds the load-more footer; scrolling to it and idling 100 ms
        // lets the list ask for the next page and take the answer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
    }

    private static String footer(RecyclerView list) {
        scrollToEnd(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // Read as a TextView, so the footer's item view must be one.
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void aListActivityPagesToTheEndFailsAndRefreshes() {
        PagedActivity screen = Robolectric.buildActivity(PagedActivity.class).setup().get();
        RecyclerView list = screen.getRecyclerView();
        // The first request is sent during setup: page 1, 20 per page.
        assertEquals("1", screen.pages.requests.get(0).get("pageNo"));
        assertEquals("20", screen.pages.requests.get(0).get("pageSize"));
        assertEquals(20, screen.getAdapter().getData().size());

        // Pages 2 and 3 bring 40 and then all 45 items; the third scroll sends no request because
        // the page count, 3, is reached, and the footer shows the end text.
        scrollToEnd(list);
        assertEquals("2", screen.pages.requests.get(1).get("pageNo"));
        assertEquals(40, screen.getAdapter().getData().size());
        scrollToEnd(list);
        assertEquals(45, screen.getAdapter().getData().size());
        scrollToEnd(list);
        assertEquals("没有更多了", footer(list));
        assertEquals(3, screen.pages.requests.size());

        // Pull to refresh starts again at page 1; a failed page toasts and fails the load.
        screen.onRefresh();
        // After refresh the next request is page 1 again, and the list is replaced by it rather
        // than appended to.
        assertEquals("1", screen.pages.requests.get(3).get("pageNo"));
        assertEquals(20, screen.getAdapter().getData().size());
        screen.pages.failWith = "服务器忙";
        // The failing next page toasts the message from Pages and turns the footer into its retry
        // text.
        scrollToEnd(list);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals("加载失败，点击重试", footer(list));

        // A timeout passed to onError gets its own toast.
        screen.onError(new SocketTimeoutException());
        assertEquals("网络连接超时，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListFragmentLoadsItsFirstPageAndEndsOnTheLast() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PagedFragment fragment = host.show(new PagedFragment());
        assertEquals(20, fragment.getAdapter().getData().size());
        // Two scrolls fetch pages 2 and 3, as in the activity test.
        scrollToEnd(fragment.getRecyclerView());
        scrollToEnd(fragment.getRecyclerView());
        assertEquals(45, fragment.getAdapter().getData().size());
        assertEquals("没有更多了", footer(fragment.getRecyclerView()));
        assertEquals(3, fragment.pages.requests.size());
    }

    public static class MvpActivity extends BaseMvpActivity implements IView {
        final BasePresenter<IView> presenter = new BasePresenter<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // addPresenter returns the presenter, and attatchView gives it this screen; destroy
            // must clear that view again.
            addPresenter(presenter).attatchView(this);
        }

        @Override
        public int getLayout() {
            return 0;
        }

        @Override
        public void initView() {
        }

        @Override
        public void setData() {
        }

        @Override
        public void showError(Throwable e) {
        }
    }

    public static class MvpFragment extends BaseMvpFragment {
        final BasePresenter<IView> presenter = new BasePresenter<>();

        @Override
        public int getLayout() {
            return R.layout.activity_about;
        }

        @Override
        public void initView(View v) {
            // An MvpActivity made with new is never started; it only serves as the IView to
            // attach.
            addPresenter(presenter).attatchView(new MvpActivity());
        }

        @Override
        public void setData() {
        }
    }

    @Test
    public void mvpScreensDetachTheirPresentersOnDestroy() {
        ActivityController<MvpActivity> controller = Robolectric.buildActivity(MvpActivity.class).setup();
        BasePresenter<IView> presenter = controller.get().presenter;
        assertSame(controller.get(), presenter.getView());
        // Destroying the activity, or the host of the fragment, leaves the presenter with no view.
        controller.destroy();
        assertNull(presenter.getView());

        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        MvpFragment fragment = host.get().show(new MvpFragment());
        assertTrue(fragment.presenter.getView() != null);
        host.destroy();
        assertNull(fragment.presenter.getView());
    }

    public static class PageFragment extends BasePageFragment {
        /**
         * Every position passed to onPageSelected, in order.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        public void onPageSelected(int position) {
            selected.add(position);
        }

        @Override
        public int getLayout() {
            return R.layout.activity_about;
        }

        @Override
        public void initView(View v) {
        }

        @Override
        public void setData() {
        }
    }

    @Test
    public void theFirstPageIsSelectedOnceItsViewExists() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PageFragment first = new PageFragment();
        // setFirst marks this fragment as the first page, which is selected with position 0 once
        // its view is created.
        first.setFirst();
        host.show(first);
        assertEquals(List.of(0), first.selected);
        // A new view of the same fragment does not select it again.
        host.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        // Detach and attach rebuild the view, and the list stays [0].
        host.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        assertEquals(List.of(0), first.selected);
        // A fragment not marked first is never selected.
        assertTrue(host.show(new PageFragment()).selected.isEmpty());
    }

    @Test
    public void observersUnwrapAnswersAndToastFailures() {
        AboutActivity owner = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Records the callbacks in the order they run, which must be start, success, finish.
        BaseObserver<UpdateInfoBean> observer = new BaseObserver<UpdateInfoBean>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResponseSuccess(BaseEntity<UpdateInfoBean> bs, UpdateInfoBean bean) {
                calls.add("success " + bean.no_vip_count);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
        // checkUpdate reaches the backend; the success callback gets the data already taken out of
        // the BaseEntity, whose no_vip_count is the server's FREE_SEARCHES.
        ReqUtil.instance().request(owner, ReqUtil.api().checkUpdate("2.2.1"), observer);
        waitFor("the update answer", () -> calls.contains("finish"));
        assertEquals(List.of("start", "success " + FREE_SEARCHES, "finish"), calls);

        calls.clear();
        // sendCode with a malformed number is refused by the server: onResponseSuccess is skipped,
        // onFinish still runs, and the server's message is toasted.
        ReqUtil.instance().request(owner, ReqUtil.api().sendCode("123"), new BaseObserver<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponseSuccess(BaseEntity<Object> bs, Object o) {
                calls.add("success");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor("the refusal", () -> calls.contains("finish"));
        assertEquals(List.of("finish"), calls);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        // The observers toast an error only on the thread a phone names "main"; Robolectric's main
        // thread has another name, so it takes the phone's while the error arrives.
        calls.clear();
        String hostName = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        try {
            // Observable.error reaches the observer's error path without any request.
            ReqUtil.instance().request(owner, Observable.<BaseEntity<UpdateInfoBean>>error(new SocketTimeoutException()), observer);
            waitFor("the error", () -> calls.contains("finish"));
        } finally {
            Thread.currentThread().setName(hostName);
        }
        assertEquals("网络连接超时，请稍后重试", ShadowToast.getTextOfLatestToast());

        calls.clear();
        // BaseObserver2 receives the whole BaseEntity, so the callback unwraps getData itself; the
        // expected version is 2.2.1.
        ReqUtil.instance().request2(owner, ReqUtil.api().checkUpdate("2.2.1"), new BaseObserver2<BaseEntity<UpdateInfoBean>>() {
            @Override
            public void onResponseSuccess(BaseEntity<UpdateInfoBean> entity) {
                calls.add("whole " + entity.getData().version);
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor("the whole answer", () -> calls.contains("finish"));
        assertEquals(List.of("start", "whole 2.2.1", "finish"), calls);

        // An HTTP status error is toasted on any thread, with its own message.
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(null, "")));
        // Here the thread keeps Robolectric's name, and the toast is the exception's own
        // getMessage().
        ReqUtil.instance().request2(owner, Observable.<BaseEntity>error(http), new BaseObserver2<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity entity) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                calls.add("http finish");
            }
        });
        waitFor("the HTTP error", () -> calls.contains("http finish"));
        assertEquals(http.getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void request2DeliversOnTheMainThreadUntilTheOwnerIsDestroyed() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        List<Long> received = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // Observable.interval never completes and ticks every 50 ms off the main thread; request2
        // moves each tick to the main looper.
        ReqUtil.instance().request2(controller.get(), Observable.interval(50, TimeUnit.MILLISECONDS), new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
                received.add(value);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        waitFor("two ticks", () -> received.size() >= 2);
        // Every tick arrived on the main looper.
        assertFalse(onMain.contains(false));
        // After destroy, 300 ms of idling must bring no tick, so the subscription ends with its
        // owner.
        controller.pause().stop().destroy();
        int count = received.size();
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
        }
        assertEquals(count, received.size());

        // keyvalue chains into one map, and a repeated key keeps its last value: a is 3 and there
        // are 2 entries.
        Map<String, Object> map = ReqUtil.keyvalue("a", 1).keyvalue("b", 2).keyvalue("a", 3).get();
        assertEquals(2, map.size());
        assertEquals(3, map.get("a"));
    }

    @Test
    public void actionZeroRecreatesBaseActivitiesAndOtherActionsDoNothing() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // showProgress opens a dialog, which then shows whether the screen was rebuilt.
        about.showProgress();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Action 1 is ignored: the same instance stays and its dialog is still open.
        EventBus.getDefault().post(new EventBusActionBean(1));
        assertSame(about, controller.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Action 0 rebuilds the activity: after 100 ms of idling the dialog is gone, the
        // controller holds a new instance and the old one is destroyed.
        EventBus.getDefault().post(new EventBusActionBean(0));
        idleFor(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(about, controller.get());
        assertTrue(about.isDestroyed());
    }
}
