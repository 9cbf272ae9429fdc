/*
 * BaseAdapter for a GridView that shows one eight-gift page of the gift list with the same row
 * layout as the RecyclerView gift adapter. getCount, getItem and getItemId all offset the grid
 * position by curIndex * pageSize. getView fetches its gift through getItem, so every method
 * shares one mapping. Rows are recycled through convertView, with a ViewHolder kept in the view
 * tag to skip repeated findViewById calls.
 */
package com.example.stardream.mvp.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.stardream.R;
import com.example.stardream.mvp.project.data.GiftListData;
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

/**
 * content: 礼物Adapter
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    //全部礼物数据，按 pageSize 分页截取显示
    private List<GiftListData.ResultBean> mDatas;
    private int pageSize = 8;//这里设置每页显示
    private int curIndex;//当前显示页数
    public GridViewAdapter(Context mContext, List<GiftListData.ResultBean> datas,int curIndex){
        this.inflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // For example, with 19 gifts and curIndex 2 this gives 19 - 16 = 3 cells, and with
        // curIndex 0 it gives a full 8.
        return mDatas.size() <= ((curIndex + 1) *pageSize) ? mDatas.size() - (curIndex * pageSize) : pageSize;
    }

    @Override
    public Object getItem(int position) {
        // For example, curIndex 1 and position 3 return list index 11.
        return mDatas.get(position+curIndex*pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            // Passing the parent with attachToRoot false applies the XML layout params without
            // adding the view to the grid, which the GridView does itself.
            convertView = inflater.inflate(R.layout.gift_adapter, parent, false);
            holder = new ViewHolder();
            holder.textGiftName = convertView.findViewById(R.id.text_gift_name_gift_adapter);
            holder.textGiftVotesNumber = convertView.findViewById(R.id.text_gift_votes_number_gift_adapter);
            holder.textGiftValueMoney = convertView.findViewById(R.id.text_gift_value_star_money_gift_adapter);
            holder.imageGiftCover = convertView.findViewById(R.id.image_gift_cover_gift_adapter);
            convertView.setTag(holder);
        }else{
            // A reused view already holds its widgets in the tag, so only the data below is
            // rebound.
            holder = (ViewHolder) convertView.getTag();
        }

        GiftListData.ResultBean giftListData = (GiftListData.ResultBean) getItem(position);
        holder.textGiftName.setText(giftListData.getGName());
        holder.textGiftVotesNumber.setText(giftListData.getMoods()+"票");
        holder.textGiftValueMoney.setText(giftListData.getGBallot()+"星币");

        // The image URL is a fixed prefix followed by the gift's picture path.
        Glide.with(mContext).load("https://admin.giftcdn.example/upload" + giftListData.getGPicture()).into(holder.imageGiftCover);
        return convertView;
    }

    /**
     * 存放控件 的ViewHolder
     */
    class ViewHolder {
        private TextView textGiftName, textGiftVotesNumber, textGiftValueMoney;
        private RoundImageView imageGiftCover;
    }
}
