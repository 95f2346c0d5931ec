/*
 * Static binding adapters that let layouts set an editor-action listener on a text field and
 * attach a quick adapter to a list.
 */
package com.soltazo.rhythm;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Binding adapters that the data binding layouts use.
 */
public class BindAdapters {

    /**
     * A layout's onEditAction attribute becomes the view's editor-action listener.
     */
    @BindingAdapter("onEditAction")
    public static void setOnEditActionListener(TextView view, TextView.OnEditorActionListener listener) {
        view.setOnEditorActionListener(listener);
    }

    /**
     * A null adapter detaches the list's adapter.
     */
    @BindingAdapter("quickAdapter")
    public static void bindQuickAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        if (adapter == null) {
            recyclerView.setAdapter(null);
        } else {
            // The adapter attaches itself to the list and becomes its adapter.
            adapter.bindToRecyclerView(recyclerView);
        }
    }
}
