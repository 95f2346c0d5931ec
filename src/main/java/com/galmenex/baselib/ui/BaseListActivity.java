/*
 * Paged list screen built on R.layout.layout_list. initView wires the swipe layout, adapter and
 * LoadMoreUtil, setData starts the first load, and subclasses implement fetchData and report back
 * through onSuccess or onError. Paging state lives in LoadMoreUtil: getReqData reads it into
 * request parameters, and it calls fetchData again when the list asks for more.
 */
package com.galmenex.baselib.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenex.baselib.R;
import com.galmenex.baselib.http.exception.CustomException;
import com.galmenex.baselib.util.LoadMoreUtil;
import com.galmenex.baselib.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private LoadMoreUtil mLoadMoreUtil;
    private SwipeRefreshLayout mSwipLayout;

    public int getLayout() {
        return R.layout.layout_list;
    }

    public void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mSwipLayout =findViewById(R.id.swipeLayout);
        if (mSwipLayout != null)
            mSwipLayout.setOnRefreshListener(this);

        // The adapter exists before initView2 so that subclasses can configure it and the
        // RecyclerView before it is bound.
        mAdapter =genAdapter();
        initView2();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Must be built in initView, because setData, which BaseActivity runs right after
        // initView, calls refreshData and uses it.
        mLoadMoreUtil = new LoadMoreUtil(mRecyclerView, mAdapter, () -> fetchData());
    }

    protected abstract void initView2();

    protected abstract BaseQuickAdapter genAdapter();

    public void setData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        // Paging is reset before fetchData so that a refresh request is built from the reset page
        // state.
        mLoadMoreUtil.reset();
        if (mSwipLayout != null) {
            mSwipLayout.setRefreshing(true);
        }
        fetchData();
    }

    protected abstract void fetchData();

    /**
     * Both branches stop the refresh spinner; a failed result also toasts msg and marks load-more
     * as failed.
     */
    public void onSuccess(boolean success, String msg, int pageCount, List list) {
        if (mSwipLayout != null) {
            mSwipLayout.setRefreshing(false);
        }
        if (success) {
            mLoadMoreUtil.handleLoadMore(list, pageCount);
        } else {
            ToastUtil.showShort(msg);
            mLoadMoreUtil.loadMoreFail();
        }

    }

    public void onError(Throwable e) {
        e.printStackTrace();
        CustomException.showDefToast(e);
        if (mSwipLayout != null) mSwipLayout.setRefreshing(false);
        mLoadMoreUtil.loadMoreFail();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Map getReqData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mLoadMoreUtil.getPageNum()));
        map.put("pageSize", String.valueOf(mLoadMoreUtil.getPageSize()));
        return map;
    }


    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public void setLoadmoreDisable() {
        mLoadMoreUtil.loadMoreEnable(false);
    }

    public LoadMoreUtil getLoadMoreUtil() {
        return mLoadMoreUtil;
    }
}
