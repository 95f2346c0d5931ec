/*
 * Plan list adapter that keeps track of one selected plan. setNewData selects the first item of a
 * non-empty list. itemSelected moves the isSeleted flag from the old plan to the tapped one and
 * then rebinds, so convert shows the change through each row's selected state.
 */
package com.soltazo.rhythm.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.bean.VIPGoodsBean;

import java.util.List;

public class VIPGoodsAdapter extends BaseQuickAdapter<VIPGoodsBean, BaseViewHolder> {

    public VIPGoodsAdapter() {
        super(R.layout.item_vip_goods);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPGoodsBean bean) {
        helper.itemView.setSelected(bean.isSeleted);
        helper.setText(R.id.tv_price, bean.price);
        helper.setText(R.id.tv_name, bean.title);
    }

    @Override
    public void setNewData(List<VIPGoodsBean> data) {
        if (data != null && data.size() > 0) {
            mSelectedBean = data.get(0);
            mSelectedBean.isSeleted = true;
        }
        super.setNewData(data);
    }

    private VIPGoodsBean mSelectedBean;

    public VIPGoodsBean getSelectedItem(){
        return mSelectedBean;
    }

    public void itemSelected(int i) {
        if (getItem(i).isSeleted) {
            //已选中时不再处理
            return;
        }
        mSelectedBean.isSeleted = false;
        mSelectedBean = getItem(i);
        mSelectedBean.isSeleted = true;
        // Rebinding every row makes both the old plan and the new plan update how they look when
        // selected.
        notifyDataSetChanged();

    }
}
