/*
 * Page fragment for a paged host. setFirst marks the initial page, and onCreateView then calls
 * onPageSelected(0) once after the base view setup and clears the mark.
 */
package com.galmenex.baselib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePageFragment extends BaseMvpFragment {
    private boolean mIsFirst;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call has already run initView and setData, so onPageSelected sees a fully
        // set-up view.
        View v = super.onCreateView(inflater,container,savedInstanceState);
        if (mIsFirst){//首个页面在视图创建后补调onPageSelected
            onPageSelected(0);
            mIsFirst=false;
        }
        return v;
    }

    public void setFirst(){
        mIsFirst = true;
    }

    public abstract void onPageSelected(int position);

    /**
     * Empty by default; subclasses override it to react when their page is left.
     */
    public void onPageUnseleted(int position){

    }
}
