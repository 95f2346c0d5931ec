/*
 * Shows three word lists, each backed by one of the ViewModel's OptionData sources and paged on
 * demand. init passes the intent's "world" extra to the ViewModel as its hint. It then gives each
 * RecyclerView a WordAdapter whose load-more callback asks the ViewModel to load that source. An
 * observer on the source's listData fills the adapter and advances the source's page counter.
 */
package com.soltazo.rhythm.activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltazo.rhythm.adapter.WordAdapter;
import com.soltazo.rhythm.databinding.ActivityDuoyaBinding;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.DuoyaViewModel;

import java.util.List;

public class DuoyaActivity extends BaseActivityMVVM<DuoyaViewModel>{

    private ActivityDuoyaBinding binding;

    @Override
    public void init(){
        binding = ActivityDuoyaBinding.inflate(getLayoutInflater());
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.setLifecycleOwner(this);
        binding.setModel(setModel(DuoyaViewModel.class));

        binding.getModel().setHintInfo(getIntent().getStringExtra("world"));

        setContentView(binding.getRoot());
        initRecyclerView(binding.rc1,getModel().optiondata1);
        initRecyclerView(binding.rc2,getModel().optiondata2);
        initRecyclerView(binding.rc3,getModel().optiondata3);

    }


    private void initRecyclerView(RecyclerView rv,DuoyaViewModel.OptionData optionData){
        WordAdapter wordAdapter = new WordAdapter();
        wordAdapter.bindToRecyclerView(rv);
        wordAdapter.disableLoadMoreIfNotFullPage();
        wordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getModel().loadCnData(optionData);
            }
        },rv);
        optionData.listData.observe(DuoyaActivity.this, new Observer<List<CNWord>>() {
            @Override
            public void onChanged(List<CNWord> cnWords) {
               if (cnWords != null && cnWords.size() != 0) {
                    // Page 1 replaces the contents and later pages append; for example, a
                    // non-empty result at page 1 fills the list and moves page to 2, so the next
                    // result is appended.
                    if (optionData.page == 1) {
                        wordAdapter.setNewData(cnWords);
                    } else {
                        wordAdapter.addData(cnWords);
                    }
                    optionData.page++;
                    wordAdapter.loadMoreComplete();
                } else {
                    // An empty first page clears the list and ends loading with the end footer
                    // hidden; an empty later page ends loading and leaves the footer shown.
                    if (optionData.page == 1) {

                        wordAdapter.setNewData(null);
                        wordAdapter.loadMoreEnd(true);
                    }else {
                        wordAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }
}
