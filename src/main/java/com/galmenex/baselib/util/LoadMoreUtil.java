package com.galmenex.baselib.util;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Paging state of one list: the page to ask for next and how the adapter's load-more footer ends.
 * Pages are 1-based.
 */
public class LoadMoreUtil {
    private static final int PAGE_SIZE = 20;
    private final BaseQuickAdapter mAdapter;
    private int mPageNum = 1;

    /**
     * The listener is asked for the next page when the footer comes into view.
     */
    public LoadMoreUtil(RecyclerView recyclerView, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener listener) {
        mAdapter = adapter;
        mAdapter.setOnLoadMoreListener(listener, recyclerView);
    }

    public void reset() {
        mPageNum = 1;
    }

    /**
     * Page 1 replaces the list and later pages are appended. Once pageCount is reached the footer
     * reports the end; otherwise the next call asks for the following page.
     */
    public void handleLoadMore(List list, int pageCount) {
        if (mPageNum == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        if (mPageNum >= pageCount) {
            mAdapter.loadMoreEnd();
        } else {
            mPageNum++;
            mAdapter.loadMoreComplete();
        }
    }

    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    public void loadMoreEnable(boolean enable) {
        mAdapter.setEnableLoadMore(enable);
    }

    public int getPageNum() {
        return mPageNum;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
