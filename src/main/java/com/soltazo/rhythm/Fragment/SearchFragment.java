/*
 * Runs a word search from a typed word and shows the results as a paged list. Three settings shape
 * each query: currentMode, currentDiao and currentLength, all shared fields. The radio group and
 * six step buttons change them, and each accepted change calls loadCnData. loadCnData clamps the
 * settings to the word, resets page to 1 and replaces the adapter's list with the first page from
 * DBManager.FindWord; loadMoreCnData reads the same fields, moves to the next page and appends it.
 * Tapping a result opens a popup that sends the word to WordApi, and EventBus events received
 * between onCreate and onDestroy drive a dialog, progress display and a reward request.
 */
package com.soltazo.rhythm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.activity.DuoyaActivity;
import com.soltazo.rhythm.adapter.CnWordAdapter;
import com.soltazo.rhythm.adapter.UsWordAdapter;
import com.soltazo.rhythm.api.WordApi;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.dialog.DialogSearhDisable;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.EventBusBean;
import com.soltazo.rhythm.util.DBManager;
import com.soltazo.rhythm.util.HttpResListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseFragment;
import com.galmenex.baselib.util.KeyBoardUtils;
import com.galmenex.baselib.util.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment {
    private EditText searchEditText;
    /**
     * This class's own spinner for searches, created lazily by showProgressDialog; save and the
     * event handlers use the base class's showProgress/dismissProgress instead.
     */
    private ProgressDialog progressDialog;
    private RecyclerView cnRecyclerView;
    private RecyclerView usRecyclerView;
    private CnWordAdapter cnWordAdapter;
    private TextView modeText;
    private TextView diaoText;
    private TextView lengthText;

    private RefreshLayout refreshLayout;
    private ImageButton modeJianBtn;
    private ImageButton modeJiaBtn;
    private ImageButton diaoJianBtn;
    private ImageButton diaoJiaBtn;
    private ImageButton lenJianBtn;
    private ImageButton lenJiaBtn;
    /**
     * Starts at 1 and is kept to 1..4 by the radio group and mode buttons. loadCnData can lower it
     * to the word's length, which is 0 for an empty word.
     */
    private Integer currentMode;
    /**
     * 0 is shown as the no-limit label by getDiaoStr. The buttons keep it at 0 or more. loadCnData
     * resets it to 0 when it exceeds the word's length.
     */
    private Integer currentDiao;
    /**
     * Kept between 0 and 10 by the length buttons. 0 is shown as the no-limit label, and it also
     * changes which bound diaoJiaBtn checks.
     */
    private Integer currentLength;
    /**
     * Stays null until the first loadCnData, which sets it to 1; loadMoreCnData uses null to tell
     * that no search has run yet.
     */
    private Integer page;
    private RadioGroup mRg;
    /**
     * Kept in a field so reset2maxmode can detach it and attach it again.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedListener;

    @Override
    public void initView(View layoutView) {
        // Starting settings: mode 1, diao 0 (no limit), length 2.
        currentMode = 1;
        currentDiao = 0;
        currentLength = 2;

        mRg = layoutView.findViewById(R.id.rg);
        mRg.setOnCheckedChangeListener(mCheckedListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The mode and its label are set before the text check, so they change even when
                // no query runs.
                switch (checkedId) {

                    case R.id.rb_1:

                        currentMode = 1;
                        break;

                    case R.id.rb_2:

                        currentMode = 2;
                        break;

                    case R.id.rb_3:

                        currentMode = 3;
                        break;

                    case R.id.rb_4:
                        currentMode = 4;
                        break;
                }
                modeText.setText(getModeStr());

                if (!checkTextEdit()) return;

                loadCnData();

            }
        });
        // A tap on rb_4 can both change the checked item, which runs the listener above, and run
        // this click listener. This one passes the typed text to DuoyaActivity under the extra key
        // "world", or shows a toast and returns when the text is empty.
        layoutView.findViewById(R.id.rb_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = searchEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("请输入词语");
                    return;
                }
                startActivity(new Intent(getActivity(), DuoyaActivity.class).putExtra("world", content));
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it no EventBusBean reaches onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Events are delivered on the main thread. The five EVENT_ codes are handled and any other is
     * ignored. These cases use showProgress/dismissProgress, not this class's progressDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBus) {
        switch (eventBus.getEvent()) {
            case EventBusBean.EVENT_NOT_VIP:
                    new DialogSearhDisable(getActivity()).show();
                break;
            case EventBusBean.EVENT_AD_LOAD_ERR:
                dismissProgress();
                ToastUtil.showShort("广告加载失败，请检查网络重试");
                break;
            case EventBusBean.EVENT_AD_LOAD_FINISH:
                dismissProgress();
                break;
            case EventBusBean.EVENT_REWARD_SUCCES:
                dismissProgress();
                // The reward request's start, finish and success callbacks are all empty, so its
                // result is not used here.
                ReqUtil.instance().request(this, ReqUtil.api().reward(0), new BaseObserver<Object>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResponseSuccess(BaseEntity<Object> response, Object data) {

                    }
                });
                break;
            case EventBusBean.EVENT_AD_LOAD_START:
                showProgress();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void setData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        modeJianBtn = view.findViewById(R.id.modeJianBtn);
        modeJiaBtn = view.findViewById(R.id.modeJiaBtn);
        diaoJianBtn = view.findViewById(R.id.diaoJianBtn);
        diaoJiaBtn = view.findViewById(R.id.diaoJiaBtn);
        lenJianBtn = view.findViewById(R.id.lenJianBtn);
        lenJiaBtn = view.findViewById(R.id.lenJiaBtn);
        modeText = view.findViewById(R.id.modeText);
        diaoText = view.findViewById(R.id.diaoText);
        lengthText = view.findViewById(R.id.lenText);

        // Lowers the mode by one as long as it stays at least 1; at mode 1 a toast is shown and no
        // query runs.
        modeJianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;
                if (currentMode - 1 > 0) {
                    currentMode -= 1;
                    modeText.setText(getModeStr());
                    loadCnData();
                } else {
                    Toast.makeText(getContext(), "已经最小了", Toast.LENGTH_SHORT).show();
                }

            }
        });


        modeJiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;

                // The two tests together mean currentMode + 1 > word length. For a 3-character
                // word, mode 2 becomes 3 (3 equals the length and passes), but mode 3 is refused
                // because 4 > 3.
                if (currentMode + 1 >= searchEditText.getText().toString().length() && (currentMode + 1 != searchEditText.getText().toString().length())) {
                    Toast.makeText(getContext(), "不能超过词语字数", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Even with a long enough word, mode stops at 4, matching the four radio buttons.
                if (currentMode + 1 > 4) {
                    Toast.makeText(getContext(), "目前仅支持4押，多押模式即将上线", Toast.LENGTH_SHORT).show();
                    return;
                }

                currentMode += 1;
                modeText.setText(getModeStr());
                loadCnData();
            }
        });
        diaoJianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;

                // Allows diao to drop to 0, the no-limit value, but not below it.
                if (currentDiao - 1 > 0 || currentDiao - 1 == 0) {
                    currentDiao -= 1;
                    diaoText.setText(getDiaoStr());
                    loadCnData();
                } else {
                    Toast.makeText(getContext(), "已经最小了", Toast.LENGTH_SHORT).show();
                }

            }
        });
        diaoJiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;

                // Each branch refuses when currentDiao + 1 would be greater than a bound. With
                // length 0 or a length greater than the word's, the bound is the word length;
                // otherwise it is currentLength. Example: word of 4 characters, length 2, diao 2:
                // 3 > 2, so a toast is shown and diao stays 2.
                if (currentLength == 0) {
                    if (currentDiao + 1 >= searchEditText.getText().toString().length() && (currentDiao + 1 != searchEditText.getText().toString().length())) {
                        Toast.makeText(getContext(), "不能超过词语字数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    currentDiao += 1;
                    diaoText.setText(getDiaoStr());
                    loadCnData();
                } else if (currentLength > searchEditText.getText().toString().length()) {
                    if (currentDiao + 1 >= searchEditText.getText().toString().length() && (currentDiao + 1 != searchEditText.getText().toString().length())) {
                        Toast.makeText(getContext(), "不能超过词语字数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    currentDiao += 1;
                    diaoText.setText(getDiaoStr());
                    loadCnData();
                } else {
                    if (currentDiao + 1 >= currentLength && (currentDiao + 1 != currentLength)) {
                        Toast.makeText(getContext(), "不能超过结果字数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    currentDiao += 1;
                    diaoText.setText(getDiaoStr());
                    loadCnData();
                }

            }
        });
        lenJianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;

                // Length may drop to 0 (no-limit label). At 0 the click does nothing and shows no
                // toast.
                if (currentLength - 1 > 0 || currentLength - 1 == 0) {
                    // Lowers diao first when it equals the length, so diao never ends up above the
                    // new length. Example: length 3 and diao 3 become length 2 and diao 2.
                    if (currentDiao == currentLength) {
                        currentDiao -= 1;
                        diaoText.setText(getDiaoStr());
                    }
                    currentLength -= 1;
                    lengthText.setText(getLengthStr());
                    loadCnData();
                }

            }
        });
        lenJiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkTextEdit()) return;

                // Allows at most 10: from 10 the test 11 < 11 fails and a toast is shown.
                if (currentLength + 1 < 11) {
                    currentLength += 1;
                    lengthText.setText(getLengthStr());
                    loadCnData();
                } else {
                    Toast.makeText(getContext(), "最大支持长度10", Toast.LENGTH_SHORT).show();
                }
            }
        });


        usRecyclerView = view.findViewById(R.id.usRCView);
        cnRecyclerView = view.findViewById(R.id.chineseRCView);
        searchEditText = view.findViewById(R.id.searchEditText);



        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Puts a search action on the soft keyboard; the editor listener in initUI turns that
        // action into a query.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        Drawable searchLeft = getResources().getDrawable(R.drawable.search_home);
        int size = getResources().getDimensionPixelSize(R.dimen.left_icon);
        // setCompoundDrawables draws the drawable at its current bounds, so without this size the
        // icon would not show as intended.
        searchLeft.setBounds(0, 0, size, size);
        searchEditText.setCompoundDrawables(searchLeft, null, null, null);
        refreshLayout.setEnableRefresh(false);
        initUI();
    }

    private void initUI() {
        // Shows the labels for the starting settings before any query has run.
        modeText.setText(getModeStr());
        diaoText.setText(getDiaoStr());
        lengthText.setText(getLengthStr());

        // Load-more pages through the current query; it depends on page having been set by
        // loadCnData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreCnData();
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                SearchFragment.this.loadCnData();

            }
        });

        usRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UsWordAdapter usWordAdapter = new UsWordAdapter(getActivity(), new UsWordAdapter.OnItemClickListener() {
            @Override
            public void onClick(Integer pos) {
                // Items in the US list only print their position; no query or navigation runs.
                System.out.println("点击了 + " + pos + "行");
            }
        });
        usRecyclerView.setAdapter(usWordAdapter);
        // Flexbox wraps the result words into rows, with free space spread between the items of
        // each row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());

        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        cnRecyclerView.setLayoutManager(layoutManager);

        cnWordAdapter = new CnWordAdapter(getActivity(), new CnWordAdapter.OnItemClickListener() {

            @Override
            public void onClick(CNWord word, View anchor) {
                PopupMenu popup = new PopupMenu(getActivity(), anchor);
                popup.getMenuInflater().inflate(R.menu.layout_popup, popup.getMenu());
                popup.show();
                // The listener is attached after show(), which is fine because it is only read
                // when an item is tapped.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.zan:
                                // 处理点赞相关逻辑
                                zan(word);
                                // The toast is shown right after the request is sent, without
                                // waiting for a response; the same holds for the report item
                                // below.
                                ToastUtil.showShort("成功点赞");
                                break;
                            case R.id.cai:
                                // 处理上报相关逻辑
                                cai(word);
                                ToastUtil.showShort("上报成功");
                                break;
                            case R.id.save:
                                // 处理收藏相关逻辑
                                save(word);
                                break;

                        }
                        return true;
                    }
                });
            }

        });
        cnWordAdapter.type = 0;


        cnRecyclerView.setAdapter(cnWordAdapter);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action and a hardware Enter. Returning false on
                // ACTION_UP means one Enter press, which sends both down and up, starts only one
                // query. An empty word is not checked here, unlike the buttons.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘的搜索动作可能不带按键事件
                    if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }
                    loadCnData();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the register in onCreate, or the bus keeps a reference to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this); // 反注册
        dismissProgressDialog();
    }

    /**
     * Sends the typed query together with the chosen result word. The progress shown here is
     * dismissed in the callback; the success toast is posted to the UI thread and appears only
     * when the response object is non-null.
     */
    public void save(CNWord word) {

        showProgress();
        WordApi.wordSave(searchEditText.getText().toString(), word.getWord(), new HttpResListener() {
            @Override
            public void OnListener(Object object) {
                dismissProgress();
                if (object != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });


    }

    /**
     * Sends the word with "0"; cai sends the same call with "1". Both ignore the response.
     */
    public void zan(CNWord word) {

        WordApi.wordZan(word.getWord(), "0", new HttpResListener() {
            @Override
            public void OnListener(Object object) {

            }
        });

    }

    public void cai(CNWord word) {

        WordApi.wordZan(word.getWord(), "1", new HttpResListener() {
            @Override
            public void OnListener(Object object) {

            }
        });

    }


    public void find(CNWord word) {
    }

    /**
     * Starts a new search: page goes back to 1 and the no-more-data state is cleared so load-more
     * can run again. The result replaces the adapter's whole list rather than adding to it.
     */
    public void loadCnData() {

        page = 1;
        refreshLayout.resetNoMoreData();

        String word = searchEditText.getText().toString();

        // Lowers the mode to the word's length. For example, a 2-character word with mode 4
        // becomes mode 2 and rb_2 is checked. An empty word gives mode 0, which matches no radio
        // case and shows getModeStr's default label.
        if (currentMode > word.length()) {
            currentMode = word.length();
            reset2maxmode();
            modeText.setText(getModeStr());
        }
        if (currentDiao > word.length()) {
            currentDiao = 0;
            diaoText.setText(getDiaoStr());
        }
        // Dismissed in both branches of the callback, or after 60 seconds by the timer in
        // showProgressDialog.
        showProgressDialog(getContext(), "加载中");
        DBManager.getInstance().FindWord(word, currentMode, currentDiao, currentLength, page, new DBManager.DBResListener() {
            @Override
            public void onListener(List<CNWord> dataList) {
                // Runs in the callback before the UI-thread posts, so the keyboard closes whether
                // or not results were found.
                KeyBoardUtils.hideSoftInput(getActivity());

                if (dataList == null || dataList.isEmpty()) {
                    // The callback may arrive off the main thread, so view and adapter work is
                    // posted through runOnUiThread. A null or empty result clears the previous
                    // results.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears whatever list the adapter holds at that moment, which after
                            // an earlier successful search is the list that search returned.
                            cnWordAdapter.dataList.clear();
                            cnWordAdapter.notifyDataSetChanged();
                            dismissProgressDialog();
                            Toast.makeText(getContext(), "未查询到押韵，请调整搜索选项重试", Toast.LENGTH_SHORT).show();

                        }
                    });
                    return;
                }

                // Always true here, because null and empty lists have already returned above.
                if (dataList.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter now holds the returned list itself, and loadMoreCnData
                            // appends later pages to this same list.
                            cnWordAdapter.dataList = dataList;
                            dismissProgressDialog();
                            cnRecyclerView.setVisibility(View.VISIBLE);
                            cnWordAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }

    /**
     * 将单选组同步为当前mode，同步时不触发监听
     */
    private void reset2maxmode() {
        // check() fires OnCheckedChangeListener. Without this detach, syncing from inside
        // loadCnData would run the listener again and start a second query.
        mRg.setOnCheckedChangeListener(null); // 禁用监听器
        switch (currentMode) {

            case 1:

                mRg.check(R.id.rb_1);
                break;

            case 2:

                mRg.check(R.id.rb_2);
                break;

            case 3:

                mRg.check(R.id.rb_3);
                break;

            case 4:

                mRg.check(R.id.rb_4);
                break;
        }
        mRg.setOnCheckedChangeListener(mCheckedListener); // 恢复监听器
    }

    public void loadMoreCnData() {
        // Before the first search there is no page, and nothing more to load.
        if (page == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Moves to the next page using the settings as they are now. If they were changed after
        // the last loadCnData without a new search, this page comes from different settings.
        page += 1;

        String word = searchEditText.getText().toString();
        DBManager.getInstance().FindWord(word, currentMode, currentDiao, currentLength, page, new DBManager.DBResListener() {
            @Override
            public void onListener(List<CNWord> dataList) {
                if (dataList != null && dataList.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends to the list installed by loadCnData, so earlier pages stay
                            // in view.
                            cnWordAdapter.dataList.addAll(dataList);
                            cnRecyclerView.setVisibility(View.VISIBLE);
                            cnWordAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                    });
                    // A page with fewer than 100 items is taken as the last one, and further
                    // load-more is turned off until loadCnData calls resetNoMoreData.
                    if (dataList.size()<100){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    refreshLayout.finishLoadMore();
                }
                // The refresh state is closed after every load-more callback, with or without
                // data.
                refreshLayout.finishRefresh();
            }
        });
    }

    public boolean checkTextEdit() {
        // Any character counts as text, spaces included.
        boolean hasText = searchEditText.getText().toString().length() > 0;
        if (!hasText) {
            Toast.makeText(getContext(), "请输入词语", Toast.LENGTH_SHORT).show();
        }
        return hasText;
    }

    public String getDiaoStr() {

        // 0 means no limit. Any other value is shown as its number.
        if (currentDiao == 0) return "不限";

        return String.valueOf(currentDiao);
    }

    public String getLengthStr() {

        if (currentLength == 0) return "不限";

        return String.valueOf(currentLength);
    }

    public String getModeStr() {
        // Values 2 to 10 each have their own label. Every other value, including 1 and the 0 set
        // for an empty word, gets the final default label.
        return currentMode == 2 ? "双押" : currentMode == 3 ? "三押" : currentMode == 4 ? "四押" : currentMode == 5 ? "五押" : currentMode == 6 ? "六押" : currentMode == 7 ? "七押" : currentMode == 8 ? "八押" : currentMode == 9 ? "九押" : currentMode == 10 ? "十押" : "单押";

    }


    public void showProgressDialog(Context context, String message) {
        // Created once with the first context passed; later calls only update the message and show
        // the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 60秒后自动关闭进度条
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 60000); // 60 * 1000
    }

    /**
     * Returns true only when a dialog existed and was showing, and was dismissed by this call.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

}
