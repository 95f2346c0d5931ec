/*
 * Shows each CNWord's text in the row's word view, tinted with the word's own colour string.
 */
package com.soltazo.rhythm.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.CNWord;

public class WordAdapter extends BaseQuickAdapter<CNWord, BaseViewHolder> {


    public WordAdapter(){
        super(R.layout.layout_cnword_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CNWord item) {
        helper.setText(R.id.wordView,item.getWord());
        // parseColor throws for a colour string it cannot parse.
        helper.setTextColor(R.id.wordView, Color.parseColor(item.getColor()));
    }
}
