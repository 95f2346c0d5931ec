/*
 * Shows either word results or saved word pairs in one list, chosen by the type field. With type 0
 * it binds CNWord items from dataList in their own colours and sends each row's taps to the
 * listener. Any other type binds SaveWord items from saveWords as "word - save_word" text with no
 * click handler. getItemCount uses the same switch, so the caller must fill the list that matches
 * type.
 */
package com.soltazo.rhythm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.SaveWord;

import java.util.ArrayList;
import java.util.List;

public class CnWordAdapter extends RecyclerView.Adapter<CnWordAdapter.CnWordViewHolder> {
    private Context mContext;
    public List<CNWord> dataList = new ArrayList<>();
    /**
     * It is unboxed on every bind and item count, so it must be set before the RecyclerView asks
     * this adapter for items.
     */
    public Integer type;
    public List<SaveWord> saveWords = new ArrayList<>();

    private OnItemClickListener clickListener;

    public CnWordAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.clickListener = listener;
    }



    @NonNull
    @Override
    public CnWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_cnword_item, parent, false);
        return new CnWordViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CnWordViewHolder holder, int position) {
        if (type == 0) {
            CNWord word = dataList.get(position);
            holder.wordView.setText(word.getWord());
            // Color.parseColor throws IllegalArgumentException if the word's colour string is not
            // a valid colour.
            holder.wordView.setTextColor(Color.parseColor(word.getColor()));

            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets both the word and the text view that shows it.
                            clickListener.onClick(word, holder.wordView);
                        }
                    }
            );
        } else {
            SaveWord saveWord = saveWords.get(position);
            holder.wordView.setText(saveWord.getWord() + " - " + saveWord.getSave_word());
            // A saved word without a colour gets a random one stored on the object itself, so
            // later binds of that item reuse it and its colour stays the same while scrolling.
            if (saveWord.getColor() == null) {
                saveWord.setColor(getRandomHex());
                holder.wordView.setTextColor(Color.parseColor(saveWord.getColor()));
            } else {
                holder.wordView.setTextColor(Color.parseColor(saveWord.getColor()));
            }
        }
    }

    /**
     * Math.random() returns a value in [0, 1), so the index is 0 to 23, one of the 24 colours. For
     * example, 0.5 * 24 = 12, which gives index 12.
     */
    public String getRandomHex() {
        String arr[] = {"#262626", "#394D82", "#4F3A2B", "#8F725E", "#2C4F35",
                "#7E8B8C", "#26AD5F", "#8FB021", "#8E44AD", "#662521",
                "#16A185", "#2B3D4F", "#D45500", "#D45B9D", "#4F2B4F",
                "#9AACD6", "#5C48A3", "#BF392A", "#D6C396", "#2980BA",
                "#356273", "#D95559", "#BDC3C7", "#FFAA00",
        };
        //随机取一个颜色
        String color = arr[(int) (Math.random() * arr.length)];
        return color;
    }

    @Override
    public int getItemCount() {
        if (type == 0) {
            return dataList.size();
        } else {
            return saveWords.size();
        }
    }


    class CnWordViewHolder extends RecyclerView.ViewHolder {

        private TextView wordView;

        public CnWordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.wordView);
        }
    }

    public interface OnItemClickListener {
        void onClick(CNWord word, View view);
    }
}
