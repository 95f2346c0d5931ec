/*
 * Lists a user's messages from dataList, each with a timestamp, title, content and an unread
 * marker. Taps and long presses are caught on the content view only, not the whole row. Both are
 * sent to the listener with the position captured when the row was bound.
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
import com.soltazo.rhythm.model.MsgUser;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {

    private Context mContext;
    public List<MsgUser> dataList = new ArrayList<>();
    private OnItemClickListener clickListener;

    public MsgAdapter(Context mContext, OnItemClickListener clickListener) {
        this.mContext = mContext;
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_msg_item, parent, false);
        return new MsgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        // Each item must carry a message, since its title and content are read from getMessage
        // below.
        MsgUser msgUser = dataList.get(position);

        // Replaces the T separator with a space and removes the literal ".000+0800" suffix; a
        // timestamp with any other suffix keeps it.
        String formattedDate = msgUser.getCreate_date().replace("T", " ").replace(".000+0800", "");
        holder.time.setText(formattedDate);
        holder.title.setText(msgUser.getMessage().getTitle());
        holder.content.setText(msgUser.getMessage().getContent());
        // A state of "0" shows the red marker at full opacity. Any other state makes it fully
        // transparent, so it still keeps its space in the layout.
        if (msgUser.getState().equals("0")){
            holder.red.setAlpha(1);
        }else {
            holder.red.setAlpha(0);
        }
        holder.content.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(position);
                    }
                }
        );
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onLongClick(position);
                // Consuming the long press keeps the click listener from also firing.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void onClick(Integer position);

        void onLongClick(Integer position);
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {

        private TextView time;

        private TextView title;
        private TextView content;
        private View red;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            red = itemView.findViewById(R.id.red);
        }
    }
}
