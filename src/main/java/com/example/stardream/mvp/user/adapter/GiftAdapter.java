/*
 * Drives a RecyclerView of gift cells, where each row inflates the gift layout and taps go back to
 * a caller-supplied listener with the row's position. The row count comes from a fixed page size,
 * not from the gift list. Binding only tags each view with its position, so the cells show
 * whatever the layout itself contains. Callers register a listener with setOnItemClickListener and
 * may call setPositionClick, which stores the index and rebinds all rows.
 */
package com.example.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.mvp.user.data.GiftData;
import com.example.stardream.weight.image.RoundImageView;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> implements View.OnClickListener {
    private ArrayList<GiftData> giftData;
    private Context context;

    /**
     * Index passed in through setPositionClick; it starts at 0, the first cell.
     */
    private int positionClick = 0;
    /**
     * Row count reported by getItemCount, so the grid shows eight cells whatever the size of
     * giftData.
     */
    private int pageSize = 8;

    private OnItemGiftClickListener onItemGiftClickListener;

    public GiftAdapter(Context context, ArrayList<GiftData> giftData) {
        this.context = context;
        this.giftData = giftData;
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_adapter, null);
        // The adapter itself is the click listener of every cell; onClick reads back the position
        // tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return new GiftHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        // The tag holds the bound position as an Integer, which onClick unboxes; the rebind after
        // notifyDataSetChanged refreshes it.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return pageSize;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
        // Rebinds every row so the cells are redrawn with the new index.
        notifyDataSetChanged();
    }

    class GiftHolder extends RecyclerView.ViewHolder {
        private RoundImageView imageGiftCover;
        private TextView textGiftName, textGiftVotesNumber, textGiftValueMoney;
        private View viewClickBackground;
        private RelativeLayout relativeOnClickBackground;


        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            imageGiftCover = itemView.findViewById(R.id.image_gift_cover_gift_adapter);
            textGiftName = itemView.findViewById(R.id.text_gift_name_gift_adapter);
            textGiftVotesNumber = itemView.findViewById(R.id.text_gift_votes_number_gift_adapter);
            textGiftValueMoney = itemView.findViewById(R.id.text_gift_value_star_money_gift_adapter);
            viewClickBackground = itemView.findViewById(R.id.view_click_gift_adapter);
        }
    }

    public interface OnItemGiftClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemGiftClickListener onItemGiftClickListener) {
        this.onItemGiftClickListener = onItemGiftClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored.
        if (onItemGiftClickListener != null) {
            onItemGiftClickListener.onClick(v, (Integer) v.getTag());
        }
    }
}
