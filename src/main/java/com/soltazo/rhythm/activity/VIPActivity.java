/*
 * Membership purchase screen that lists plans in a horizontal row and keeps the pay button label
 * in step with the selected plan. Plans arrive through the ViewModel's mListLiveData. The adapter
 * selects the first plan of each new list, and a tap moves the selection. Payment outcomes arrive
 * through getPayResult and are reported by toast; a success closes the screen with RESULT_OK.
 */
package com.soltazo.rhythm.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.adapter.VIPGoodsAdapter;
import com.soltazo.rhythm.bean.PayResult;
import com.soltazo.rhythm.bean.VIPGoodsBean;
import com.soltazo.rhythm.databinding.ActivityVipBinding;
import com.soltazo.rhythm.model.VIPModel;
import com.gyf.immersionbar.ImmersionBar;
import com.galmenex.baselib.util.SizeUtils;
import com.galmenex.baselib.util.ToastUtil;
import com.galmenex.baselib.view.SpaceItemDecoration;

import java.util.List;

public class VIPActivity extends BaseActivityMVVM<VIPModel> {
    private static final String TAG = "VIPActivity";

    private ActivityVipBinding binding;

    @Override
    public void init() {
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);
        binding.setModel(setModel(VIPModel.class));
        VIPGoodsAdapter adapter = new VIPGoodsAdapter();
        binding.setAdapter(adapter);
        // Makes this activity available to the layout as its activity variable.
        binding.setActivity(this);
        setContentView(binding.getRoot());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rc.setLayoutManager(linearLayoutManager);

        binding.rc.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(5.0F), 0, false, 0));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // itemSelected ignores a tap on the plan already selected, so the label is just
                // rewritten with the same text.
                adapter.itemSelected(position);
                VIPGoodsBean item = adapter.getSelectedItem();
                setButtonInfo(item);
            }
        });
        getModel().mListLiveData.observe(this, new Observer<List<VIPGoodsBean>>() {
            @Override
            public void onChanged(List<VIPGoodsBean> lists) {
                adapter.setNewData(lists);
                // After a non-empty list, setNewData has already marked its first plan selected,
                // so the button shows that plan.
                VIPGoodsBean item = adapter.getSelectedItem();
                if (item != null) {
                    setButtonInfo(item);
                }
            }
        });

        getModel().getPayResult().observe(this, new Observer<PayResult>() {
            @Override
            public void onChanged(PayResult payResult) {
                // Only a result status of exactly "9000" counts as success; any other status, null
                // included, shows the result's text and keeps the screen open.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtil.showShort("支付成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(payResult.toString());
                }
            }
        });

        // Re-applies the status bar styling after the layout is set, this time with light status
        // bar text in place of the base class's dark text.
        ImmersionBar.with(this).keyboardEnable(false).titleBar(R.id.topbar).statusBarDarkFont(false).init();
    }

    /**
     * Builds the pay button label from title and price plus a period suffix; for example, id
     * "month" with price "30" gives the title followed by " · ￥30/月". Ids other than month, year
     * and alltime leave the current text unchanged.
     */
    private void setButtonInfo(VIPGoodsBean item) {
        switch (item.id) {
            case "month":
                binding.btnPay.setText(item.title + " · ￥" + item.price + "/月");
                break;
            case "year":
                binding.btnPay.setText(item.title + " · ￥" + item.price + "/年");
                break;
            case "alltime":
                binding.btnPay.setText(item.title + " · ￥" + item.price);
                break;

        }
    }
}
