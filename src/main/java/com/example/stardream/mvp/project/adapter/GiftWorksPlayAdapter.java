/*
 * Shows one page of a gift list in a RecyclerView, eight gifts per page, with the page fixed at
 * construction. Adapter position i maps to list index pageIndex * pageSize + i. getItemCount works
 * out how many gifts fall on this page, and getItemId returns the list-wide index. Whether a gift
 * is selected is read from each gift's isSelection flag, not kept in the adapter. Clicks reach the
 * listener through the view tag, together with the whole list.
 */
package com.example.stardream.mvp.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.stardream.R;
import com.example.stardream.mvp.project.data.GiftListData;
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

/**
 * content: 礼物Adapter
 */
public class GiftWorksPlayAdapter extends RecyclerView.Adapter<GiftWorksPlayAdapter.GiftHolder> implements View.OnClickListener {
    private Context context;
    private List<GiftListData.ResultBean> giftLists;
    /**
     * Gifts per page. The index mapping, getItemCount and getItemId all use it, so changing it
     * shifts all three together.
     */
    private int pageSize = 8;//这里设置每页显示
    /**
     * Zero-based page number. It is set only in the constructor, so showing another page needs
     * another adapter.
     */
    private int pageIndex;//当前显示页数
    //声明接口
    private OnItemGiftClickListener onItemGiftClickListener;

    public GiftWorksPlayAdapter(Context context, List<GiftListData.ResultBean> giftLists, int pageIndex) {
        this.context = context;
        this.giftLists = giftLists;
        this.pageIndex = pageIndex;
    }

    public void addData(List<GiftListData.ResultBean> giftLists) {
        this.giftLists = giftLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_adapter, null);
        view.setOnClickListener(this);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder giftHolder, int i) {
        giftHolder.itemView.setTag(i);

        // Local position is offset into the full list; for example page 1, position 2 reads list
        // index 10.
        if (giftLists.get(pageIndex * pageSize + i).getIsSelection() == 1) {
            // Selected positions 0 and 3 get the left and right edge drawables, and other selected
            // positions get a plain red fill. Unselected rows are reset to transparent so a
            // recycled view never keeps a red background.
            if (i == 0) {
                giftHolder.relativeClickBg.setBackground(context.getDrawable(R.drawable.gift_click_bg_left));
            } else if (i == 3) {
                giftHolder.relativeClickBg.setBackground(context.getDrawable(R.drawable.gift_click_bg_right));
            } else {
                giftHolder.relativeClickBg.setBackgroundColor(context.getResources().getColor(R.color.red));
            }

        } else {
            giftHolder.relativeClickBg.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        giftHolder.textGiftName.setText(giftLists.get(pageIndex * pageSize + i).getGName());//礼物name
        giftHolder.textGiftVotesNumber.setText(giftLists.get(pageIndex * pageSize + i).getMoods() + "票");//礼物数值获取票数
        giftHolder.textGiftValueMoney.setText(giftLists.get(pageIndex * pageSize + i).getGBallot() + "星币");//星币
        // The image URL is a fixed prefix followed by the gift's picture path, read from the same
        // list index as above.
        Glide.with(context).load("https://admin.giftcdn.example/upload" + giftLists.get(i + pageIndex * pageSize).getGPicture()).into(giftHolder.imageGiftCover);
    }

    //获取每页显示的数量
    @Override
    public int getItemCount() {
        // With 19 gifts, page 0 gives 8 (19 > 8), while page 2 gives 19 - 16 = 3, because 19 <= 24
        // makes it the last page.
        return giftLists.size() <= ((pageIndex + 1) * pageSize) ? giftLists.size() - (pageIndex * pageSize) : pageSize;
    }

    @Override
    public long getItemId(int position) {
        // Returns the list-wide index; for example page 1, position 2 gives 10.
        return position + pageIndex * pageSize;
    }

    public void setOnItemClickListener(OnItemGiftClickListener onItemGiftClickListener) {
        this.onItemGiftClickListener = onItemGiftClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemGiftClickListener != null) {//已设置监听时回调点击位置
            // The position sent is page-local (0 to 7), so the receiver must add pageIndex *
            // pageSize to address giftLists.
            onItemGiftClickListener.onClick(v, (Integer) v.getTag(), giftLists);
        }
    }

    class GiftHolder extends RecyclerView.ViewHolder {
        private RoundImageView imageGiftCover;
        private TextView textGiftName;
        private TextView textGiftVotesNumber;
        private TextView textGiftValueMoney;
        private View viewClickBackground;
        private RelativeLayout relativeOnClickBackground, relativeClickBg;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            imageGiftCover = itemView.findViewById(R.id.image_gift_cover_gift_adapter);
            textGiftName = itemView.findViewById(R.id.text_gift_name_gift_adapter);
            textGiftVotesNumber = itemView.findViewById(R.id.text_gift_votes_number_gift_adapter);
            textGiftValueMoney = itemView.findViewById(R.id.text_gift_value_star_money_gift_adapter);
            viewClickBackground = itemView.findViewById(R.id.view_click_gift_adapter);
            relativeClickBg = itemView.findViewById(R.id.relative_bg_gift_adapter);
        }
    }

    public interface OnItemGiftClickListener {
        void onClick(View v, int position, List<GiftListData.ResultBean> giftLists);
    }
}
