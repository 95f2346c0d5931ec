/*
 * Shows the user's lyric entries in a two-column staggered grid, loads them page by page through
 * LrcApi, and opens EditLrcActivity to create or edit one. onViewCreated finds the list and calls
 * initUI, which wires the add button, the load-more footer, the long-press delete dialog and the
 * adapter. onResume then calls getData, so the list is reloaded from page 1 each time the fragment
 * comes back to the foreground. getData replaces the adapter's list and loadMoreData appends to
 * it; both share the page field and touch the adapter and refresh layout only inside
 * runOnUiThread.
 */
package com.soltazo.rhythm.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.soltazo.rhythm.EditLrcActivity;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.adapter.LrcAdapter;
import com.soltazo.rhythm.api.LrcApi;
import com.soltazo.rhythm.model.Lrc;
import com.soltazo.rhythm.util.HttpResListener;
import com.galmenex.baselib.ui.BaseFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.UUID;

public class LrcFragment extends BaseFragment {

    private RecyclerView lrcRecyclerView;
    private ImageButton addBtn;
    private LrcAdapter lrcAdapter;
    private RefreshLayout refreshLayout;
    /**
     * The last page number requested from lrcList: getData sets it to 1, loadMoreData moves it up
     * by one and back down after a failed request.
     */
    private Integer page;

    @Override
    public int getLayout() {
        return R.layout.fragment_lrc;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before initUI, which sets this view's layout manager, decoration and
        // adapter.
        lrcRecyclerView = view.findViewById(R.id.lrcRecycle);
        initUI();
    }

    @Override
    public void setData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means edits made in EditLrcActivity show up when the user comes back to
        // this tab.
        getData();
    }

    public void initUI(){
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lrcRecyclerView.setLayoutManager(layoutManager);
        lrcRecyclerView.addItemDecoration(new LrcDecoration());
        // getView() is non-null here because initUI is called from onViewCreated.
        addBtn = getView().findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is made on the device, a random UUID with its dashes removed (32 hex
                // characters), so the same value can go to both the create request and the editor
                // without being read back from the response.
                String lrcId = UUID.randomUUID().toString().replace("-","");
                LrcApi.lrcCreate("无标题", "", lrcId, new HttpResListener() {
                    @Override
                    public void OnListener(Object object) {
                        // A non-null response is taken as success; on null the entry may or may
                        // not exist on the server, but the editor is not opened.
                        if (object != null){
                            Intent intent = new Intent(getActivity(),EditLrcActivity.class);
                            intent.putExtra("lrcId", lrcId);
                            intent.putExtra("title","无标题");
                            intent.putExtra("content","");
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // index is the adapter position, looked up in dataList at click time, so it matches
        // whatever list getData or loadMoreData last set.
        lrcAdapter = new LrcAdapter(getActivity(), new LrcAdapter.OnItemClickListener() {
            @Override
            public void onClick(Integer index) {
                Lrc lrc = lrcAdapter.dataList.get(index);
                Intent intent = new Intent(getActivity(),EditLrcActivity.class);
                intent.putExtra("lrcId", lrc.getItem_id());
                intent.putExtra("title",lrc.getTitle());
                intent.putExtra("content",lrc.getContent());
                startActivity(intent);
            }
            @Override
            public void onLongClick(Integer index) {
                Lrc lrc = lrcAdapter.dataList.get(index);
                String[] items = {"确认删除","取消"};
                // Item 0 confirms the delete; item 1 only dismisses the dialog.
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle("删除歌词")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                if (index == 0){
                                    // lrc is captured when the dialog opens, so the id sent is
                                    // that of the pressed entry even if the list is reloaded in
                                    // between.
                                    LrcApi.lrcDelete(lrc.getItem_id(), new HttpResListener() {
                                        @Override
                                        public void OnListener(Object object) {
                                            // The response is not checked, so the list is reloaded
                                            // from page 1 whether or not the delete succeeded.
                                            getData();
                                        }
                                    });
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        lrcRecyclerView.setAdapter(lrcAdapter);
    }

    public void getData(){
        // Resetting here means the next load-more asks for page 2.
        page = 1;
        LrcApi.lrcList("", page, new HttpResListener() {
            @Override
            public void OnListener(Object object) {
                List<Lrc> lrcList = (List<Lrc>) object;
                // A tab that has already left its activity has nothing to show the list on.
                Activity activity = getActivity();
                if (lrcList != null && activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The returned list object itself becomes dataList, so a later
                            // loadMoreData appends into it instead of copying it.
                            lrcAdapter.dataList = lrcList;
                            lrcAdapter.notifyDataSetChanged();
                            // Fewer than 20 entries is treated as the last page: for example, 7
                            // entries disables load-more, while exactly 20 keeps it on.
                            if (lrcList.size() < 20){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                // A full first page offers more again after an earlier short one.
                                refreshLayout.resetNoMoreData();
                            }
                        }
                    });
                }
            }
        });
    }

    public void loadMoreData(){
        // The page number is advanced before the request is sent, and set back if it fails.
        page = page + 1;
        LrcApi.lrcList("",page, new HttpResListener() {
            @Override
            public void OnListener(Object object) {
                List<Lrc> lrcList = (List<Lrc>) object;
                Activity activity = getActivity();
                if (activity == null){
                    return;
                }
                if (lrcList != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends after the entries already shown; nothing checks for entries
                            // that also appeared on an earlier page.
                            lrcAdapter.dataList.addAll(lrcList);
                            lrcAdapter.notifyDataSetChanged();
                            // Ends the footer animation first, then marks the end if the page was
                            // short: 20 entries keep load-more on, 5 entries switch it off.
                            refreshLayout.finishLoadMore();
                            if (lrcList.size() < 20){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
                }else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failed page is asked for again on the next load-more.
                            page = page - 1;
                            // Passing false ends the footer animation as a failed load, so the
                            // user can pull again.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * An inner class rather than a static one because it reads the fragment's resources.
     */
    class LrcDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every side gets the same margin, so two neighbouring cards end up twice the margin
            // apart and the grid's outer edge one margin from its cards.
            int margin = getResources().getDimensionPixelSize(R.dimen.lrc_margin);
            outRect.set(margin,margin,margin,margin);
        }
    }

}
