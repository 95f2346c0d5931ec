/*
 * Fragment version of the paged list. BaseFragment's onCreateView calls initView, which wires the
 * swipe layout, adapter and LoadMoreUtil from the inflated view, then setData, which resets paging
 * and calls fetchData. Subclasses fetch a page and report through onSuccess or onError; both stop
 * the refresh spinner and pass the outcome to LoadMoreUtil.
 */
package com.galmenex.baselib.ui;

import android.view.View;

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

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private LoadMoreUtil mLoadMoreUtil;
    private SwipeRefreshLayout mSwipLayout;

    @Override
    public int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initView(View v) {
        // Views are looked up in the inflated root, because the fragment's getView() is not yet
        // set during onCreateView.
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mSwipLayout = v.findViewById(R.id.swipeLayout);
        if (mSwipLayout != null)
            mSwipLayout.setOnRefreshListener(this);
        mAdapter = genAdapter();
        // Runs after genAdapter and before binding, so subclass setup of the adapter or
        // RecyclerView applies before the adapter is attached.
        initView2(v);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more requests reuse fetchData, and the paging state in LoadMoreUtil decides which
        // page getReqData asks for.
        mLoadMoreUtil = new LoadMoreUtil(mRecyclerView, mAdapter, () -> fetchData());
    }

    protected abstract void initView2(View v);

    protected abstract BaseQuickAdapter genAdapter();

    @Override
    public void setData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        mLoadMoreUtil.reset();
        if (mSwipLayout != null)
            mSwipLayout.setRefreshing(true);
        fetchData();
    }

    protected abstract void fetchData();

    public void onSuccess(boolean success, String msg, int pageCount, List list) {
        if (mSwipLayout != null) mSwipLayout.setRefreshing(false);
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

    /**
     * Both values come from LoadMoreUtil, so call this inside fetchData, after any reset, to get
     * the current page.
     */
    public Map<String, String> getReqData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mLoadMoreUtil.getPageNum()));
        map.put("pageSize", String.valueOf(mLoadMoreUtil.getPageSize()));
        return map;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (mSwipLayout != null) mSwipLayout.setRefreshing(false);
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public void setLoadmoreDisable() {
        mLoadMoreUtil.loadMoreEnable(false);
    }

}
