/*
 * Lists lyric entries from dataList, showing each one's title, a shortened creation time and its
 * content. Taps and long presses on a row go to the listener with the position captured when the
 * row was bound. Each bind gives the content a random line limit, so rows vary in height.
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
import com.soltazo.rhythm.model.Lrc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LrcAdapter extends RecyclerView.Adapter<LrcAdapter.LrcViewHolder> {

    private Context mContext;
    public List<Lrc> dataList = new ArrayList<>();
    private OnItemClickListener clickListener;

    public LrcAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.clickListener = listener;
    }

    @Override
    public LrcViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_lrc_item, parent, false);
        return new LrcViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LrcViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onLongClick(position);
                // Returning true consumes the long press, so a normal click is not also fired.
                return true;
            }
        });
        Lrc lrc = dataList.get(position);

        // Shortens the stored timestamp: the T separator becomes a space and the literal
        // ".000+0800" suffix is removed. For a value that starts with a four-digit year and a
        // dash, substring(5) drops both, and the remaining dashes become slashes.
        String formattedDate = lrc.getCreate_time().replace("T", " ").replace(".000+0800", "").substring(5).replace("-", "/");
        holder.lrcTitle.setText(lrc.getTitle());
        holder.lrcTime.setText(formattedDate);
        holder.lrcContent.setText(lrc.getContent());
        Random rd = new Random();
        // nextInt(10) gives 0 to 9 and % 7 maps that to 0 to 6, so the limit is 4 to 10 lines; for
        // example, 8 % 7 = 1 gives 5 lines. The limit is drawn again each time the row is rebound.
        holder.lrcContent.setMaxLines(rd.nextInt(10) % 7 + 4);

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClick(Integer postion);

        void onLongClick(Integer postion);
    }

    class LrcViewHolder extends RecyclerView.ViewHolder {

        private TextView lrcContent;

        private TextView lrcTitle;
        private TextView lrcTime;

        public LrcViewHolder(@NonNull View itemView) {
            super(itemView);
            lrcContent = itemView.findViewById(R.id.lrc_content);
            lrcTitle = itemView.findViewById(R.id.lrc_title);
            lrcTime = itemView.findViewById(R.id.lrc_time);
        }
    }
}
