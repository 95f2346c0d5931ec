/*
 * Paged message list. getData reloads page 1 and replaces the adapter's list, and loadMoreData
 * appends the next page when the footer is pulled. Tapping an unread message (state "0") marks it
 * read on the server and then locally as "1"; a long press offers delete, after which the list
 * reloads from page 1. UserApi results are moved onto the UI thread with runOnUiThread before the
 * adapter or refreshLayout is touched. The two load methods share page, and 20 is the page-size
 * threshold.
 */
package com.soltazo.rhythm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.adapter.MsgAdapter;
import com.soltazo.rhythm.api.UserApi;
import com.soltazo.rhythm.model.MsgUser;
import com.soltazo.rhythm.util.HttpResListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class MsgActivity extends AppCompatActivity {

    private RefreshLayout refreshLayout;
    private ImageButton backBtn;
    private RecyclerView msgRecyclerView;
    private MsgAdapter msgAdapter;
    /**
     * Set to 1 by getData, which onCreate calls before any load-more can start, and stepped by
     * loadMoreData.
     */
    private Integer page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msgRecyclerView = findViewById(R.id.msgRecycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        msgRecyclerView.setLayoutManager(layoutManager);
        // The adapter reports positions, and the items are read from msgAdapter.dataList at that
        // position.
        msgAdapter = new MsgAdapter(this, new MsgAdapter.OnItemClickListener() {
            @Override
            public void onClick(Integer pos) {
                MsgUser msgUser = msgAdapter.dataList.get(pos);
                // Only unread items trigger a request; tapping a read item does nothing.
                if (msgUser.getState().equals("0")) {
                    UserApi.msgRead(msgUser.getId(), new HttpResListener() {
                        @Override
                        public void OnListener(Object obj) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The callback ignores obj and flips the state whenever it is
                                    // called.
                                    msgUser.setState("1");
                                    msgAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onLongClick(Integer pos) {
                String[] list = {"确认删除", "取消"};
                new AlertDialog.Builder(MsgActivity.this).setTitle("删除消息").setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the confirm entry; choosing cancel (1) just closes the
                        // dialog.
                        if (which == 0) {
                            UserApi.msgDelete(msgAdapter.dataList.get(pos).getId(), new HttpResListener() {
                                @Override
                                public void OnListener(Object obj) {
                                    // Reloads from page 1 instead of removing the row locally, so
                                    // the list and the page count both start over from the server.
                                    getData();
                                }
                            });
                        }
                    }
                }).create().show();
            }
        });
        msgRecyclerView.setAdapter(msgAdapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // initUI hides the action bar; getData then starts the first load.
        initUI();
        getData();

    }

    private void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void getData() {
        page = 1;
        UserApi.msgList(page, new HttpResListener() {
            @Override
            public void OnListener(Object obj) {
                // A null list changes nothing on screen and shows no message.
                List<MsgUser> list = (List<MsgUser>) obj;
                if (list != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgAdapter.dataList = list;
                            msgAdapter.notifyDataSetChanged();
                            // A short first page ends paging; with 7 messages the footer goes
                            // straight to no more data.
                            if (list.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // A full page 1 after a reload offers more again.
                                refreshLayout.resetNoMoreData();
                            }
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadMoreData() {
        // The page advances before the request, and goes back if the request fails. With 20 per
        // page, page 2 asks for items 21 to 40.
        page += 1;
        UserApi.msgList(page, new HttpResListener() {
            @Override
            public void OnListener(Object obj) {
                List<MsgUser> list = (List<MsgUser>) obj;
                if (list != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends onto the list object that getData installed in the adapter.
                            msgAdapter.dataList.addAll(list);
                            msgAdapter.notifyDataSetChanged();
                            // Stops the footer spinner first; a page under 20 then switches it to
                            // no more data.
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
                            // Passing false ends the load in the failed state.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
                }
            }
        });
    }
}
