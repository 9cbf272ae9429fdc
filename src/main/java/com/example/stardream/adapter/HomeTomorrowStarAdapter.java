/*
 * Shows each home-page rising-star bean as a row with a picture, a nickname and a label text, and
 * reports row taps with their position. The list from the constructor or addData backs
 * getItemCount and onBindViewHolder. Each bind stores the position as the item view's tag, which
 * the shared onClick later casts back for the optional OnItemTomorrowStarClickListener. The
 * picture width is recomputed from the screen width on every bind, so all rows get the same width.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.data.HomeData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

/**
 * 首页-明日之星
 */
public class HomeTomorrowStarAdapter extends RecyclerView.Adapter<HomeTomorrowStarAdapter.TomorrowStarHolder> implements View.OnClickListener {

    /**
     * Caches the picture, name and label views of one inflated row for reuse when that row is
     * recycled.
     */
    class TomorrowStarHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeTomorrowStar;
        private NiceImageView imageHead;
        private TextView textTomorrowStarName, textLabel;

        public TomorrowStarHolder(@NonNull View itemView) {
            super(itemView);
            relativeTomorrowStar = itemView.findViewById(R.id.relative_tomorrow_star_item);
            imageHead = itemView.findViewById(R.id.image_tomorrow_star_head);
            textTomorrowStarName = itemView.findViewById(R.id.text_tomorrow_star_name);
            textLabel = itemView.findViewById(R.id.text_label_home_tomorrow_star);
        }

    }
    private Context context;
    private List<HomeData.ResultBean.NextBigDataBean> risingStarBeanList;

    public HomeTomorrowStarAdapter(Context context, List<HomeData.ResultBean.NextBigDataBean> list) {
        this.context = context;
        this.risingStarBeanList = list;
    }

    /**
     * Swaps in the new list wholesale, with no merge or append, and refreshes every row.
     */
    public void addData(List<HomeData.ResultBean.NextBigDataBean> list) {
        this.risingStarBeanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TomorrowStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent root; every row shares this adapter as its click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.home_tomorrow_star_item_adapter, null);
        TomorrowStarHolder tomorrowStarHolder = new TomorrowStarHolder(view);
        view.setOnClickListener(this);
        return tomorrowStarHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TomorrowStarHolder holder, int position) {
        // onClick reads this tag back as the position, so it is refreshed on each bind.
        holder.itemView.setTag(position);
        Resources dimResource = context.getResources();
        // Screen width minus three dp_10, one dp_5 and one dp_15 dimension; e.g. a 1080 px screen
        // with those at 30, 15 and 45 px gives 1080 − 90 − 15 − 45 = 930, and the next line's
        // integer `* 1/3` gives 310.
        int imageWidth = dimResource.getDisplayMetrics().widthPixels - dimResource.getDimensionPixelSize(R.dimen.dp_10) * 3 - dimResource.getDimensionPixelSize(R.dimen.dp_5) - dimResource.getDimensionPixelSize(R.dimen.dp_15);
        int imageFinalWith = imageWidth * 1/3;
        // Only the width is changed; the height stays as the item layout defines it.
        ViewGroup.LayoutParams layoutParams = holder.imageHead.getLayoutParams();
        layoutParams.width = imageFinalWith;
        holder.imageHead.setLayoutParams(layoutParams);


        // The label text comes straight from the bean's label content; the picture is the bean's
        // plot picture URL, not a head image.
        holder.textTomorrowStarName.setText(risingStarBeanList.get(position).getNickName());
        holder.textLabel.setText(risingStarBeanList.get(position).getLabelContent());
        // The relative picture path is joined to a fixed upload prefix; default_two_long_bg covers
        // both loading and failure.
        Glide.with(context)
                .load("https://admin.example/upload" + risingStarBeanList.get(position).getElePlotPictureUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_two_long_bg)
                        .error(R.mipmap.default_two_long_bg))
                .into(holder.imageHead);
    }

    @Override
    public int getItemCount() {
        return risingStarBeanList.size();
    }

    private OnItemTomorrowStarClickListener onItemTomorrowStarClickListener;
    public interface OnItemTomorrowStarClickListener {
        void onClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemTomorrowStarClickListener listener) {
        this.onItemTomorrowStarClickListener = listener;
    }

    /**
     * Delivers the tapped view and its tagged position; nothing happens if no listener has been
     * set.
     */
    @Override
    public void onClick(View v) {
        if (onItemTomorrowStarClickListener != null) {
            onItemTomorrowStarClickListener.onClick(v, (int) v.getTag());
        }
    }
}
