/*
 * Paged list of saved words in a flexbox grid, paged the same way as the messages. getData loads
 * page 1 into the adapter's saveWords, loadMoreData appends the following pages, and a page of
 * fewer than 20 ends loading. The adapter gets type 1, and taps on words do nothing. WordApi
 * results are moved to the UI thread before the adapter or the footer is touched.
 */
package com.soltazo.rhythm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.adapter.CnWordAdapter;
import com.soltazo.rhythm.api.WordApi;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.SaveWord;
import com.soltazo.rhythm.util.HttpResListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class SaveActivity extends AppCompatActivity {
    private ImageButton backBtn;
    private RecyclerView cnRecyclerView;
    private RefreshLayout refreshLayout;
    private CnWordAdapter cnWordAdapter;
    /**
     * Set to 1 by getData and stepped by loadMoreData; both read and change it.
     */
    private Integer page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout manager and adapter for this view are set in initUI, which must run before
        // getData because the data callback writes into cnWordAdapter.
        cnRecyclerView = findViewById(R.id.chineseRCView);

        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        initUI();
        getData();

    }

    private void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // SPACE_BETWEEN spreads each row's words evenly, with the first and last against the
        // edges.
        manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        cnRecyclerView.setLayoutManager(manager);
        cnWordAdapter = new CnWordAdapter(this, new CnWordAdapter.OnItemClickListener() {
            @Override
            public void onClick(CNWord word, View views) {

            }
        });
        // Set before the adapter is attached, so the first bind already sees type 1.
        cnWordAdapter.type = 1;
        cnRecyclerView.setAdapter(cnWordAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void getData() {
        page = 1;
        WordApi.saveWordList(page, new HttpResListener() {
            @Override
            public void OnListener(Object obj) {
                List<SaveWord> list = (List<SaveWord>) obj;
                if (list != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces the list; a full page leaves the footer's state as it was.
                            cnWordAdapter.saveWords = list;
                            cnWordAdapter.notifyDataSetChanged();
                            // With 12 saved words the first page ends paging at once.
                            if (list.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadMoreData() {
        // The page advances before the request, and goes back if the request fails. Page 3 asks
        // for words 41 to 60.
        page += 1;
        WordApi.saveWordList(page, new HttpResListener() {
            @Override
            public void OnListener(Object obj) {
                List<SaveWord> list = (List<SaveWord>) obj;
                if (list != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends onto the list object that getData put into saveWords.
                            cnWordAdapter.saveWords.addAll(list);
                            cnWordAdapter.notifyDataSetChanged();
                            // Stops the spinner first; a page under 20 then marks no more data.
                            refreshLayout.finishLoadMore();
                            if (list.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            page -= 1;
                            // Passing false ends the load in the failed state after the page is
                            // rolled back.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
                }
            }
        });
    }
}
