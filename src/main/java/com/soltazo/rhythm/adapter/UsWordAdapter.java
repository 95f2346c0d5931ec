/*
 * Adapter over a list of CNWord items that inflates one layout per row and reports row taps to its
 * listener by position. The row count is the size of dataList, which callers fill directly because
 * the field is public.
 */
package com.soltazo.rhythm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.CNWord;

import java.util.ArrayList;
import java.util.List;

public class UsWordAdapter extends RecyclerView.Adapter<UsWordAdapter.UsWordViewHolder> {

    private Context mContext;
    public List<CNWord> dataList = new ArrayList<>();
    private OnItemClickListener clickListener;

    public UsWordAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public UsWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves adding it to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_usword_item, parent, false);
        return new UsWordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UsWordViewHolder holder, int position) {

        holder.titleView.setText("apple");

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed is the one this row had at its last bind.
                        clickListener.onClick(position);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class UsWordViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public UsWordViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
        }
    }

    public interface OnItemClickListener {
        void onClick(Integer postion);
    }
}
