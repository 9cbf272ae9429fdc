/*
 * Shows each home-page hot-star bean as a row with a square round head image and a nickname, and
 * reports row taps with their position. getItemCount and onBindViewHolder both read the list
 * passed to the constructor or to addData. onBindViewHolder stores the row's position as the item
 * view's tag, and the shared onClick reads it back, so a tap only resolves once the row has been
 * bound. An optional OnItemPopularClickListener receives the tapped view and that position.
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
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

/**
 * 首页-人气明星
 */
public class HomePopularStarAdapter extends RecyclerView.Adapter<HomePopularStarAdapter.PopularStarHolder> implements View.OnClickListener {

    /**
     * Looks up the row's views once per inflated row, so later binds of a recycled row reuse them
     * without searching the view tree again.
     */
    class PopularStarHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativePopularStar;
        private RoundImageView roundImageView;
        private TextView textPopularStar;

        public PopularStarHolder(@NonNull View itemView) {
            super(itemView);
            relativePopularStar = itemView.findViewById(R.id.relative_popular_star_item);
            roundImageView = itemView.findViewById(R.id.image_star_head);
            textPopularStar = itemView.findViewById(R.id.text_popular_star_name_adapter);
        }

    }
    private Context context;
    private List<HomeData.ResultBean.HotStarDatasBean> popularStarsBeanList;

    /**
     * The list is kept by reference, so outside changes to it show only after a notify call such
     * as the one in addData.
     */
    public HomePopularStarAdapter(Context context, List<HomeData.ResultBean.HotStarDatasBean> list) {
        this.context = context;
        this.popularStarsBeanList = list;
    }

    /**
     * Replaces the whole list instead of appending to it, then redraws every visible row.
     */
    public void addData(List<HomeData.ResultBean.HotStarDatasBean> list) {
        this.popularStarsBeanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PopularStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent root; the adapter itself is the click listener for every row,
        // so one handler serves all positions.
        View view = LayoutInflater.from(context).inflate(R.layout.home_popular_star_item_adapter, null);
        PopularStarHolder popularStarHolder = new PopularStarHolder(view);
        view.setOnClickListener(this);
        return popularStarHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopularStarHolder holder, int position) {
        // The tag holds the bound position and onClick casts it back to int, so it must be set on
        // every bind, recycled rows included.
        holder.itemView.setTag(position);
        Resources dimResource = context.getResources();
        // Screen width minus five dp_15 dimensions; the next line's `* 1/4` runs left to right as
        // integer math, so 1001 gives 1001 / 4 = 250.
        int imageWidth = dimResource.getDisplayMetrics().widthPixels - dimResource.getDimensionPixelSize(R.dimen.dp_15) * 5;
        int imagePaddingWidth = imageWidth * 1/4;
        int imageReserve =  dimResource.getDimensionPixelSize(R.dimen.dp_15) * 1;
        int imageFinishWidth = dimResource.getDimensionPixelSize(R.dimen.dp_60);

        // Width and height both take the dp_60 dimension, so the head image is square and its size
        // does not change with screen width.
        ViewGroup.LayoutParams layoutParams = holder.roundImageView.getLayoutParams();
        layoutParams.height = imageFinishWidth;
        layoutParams.width = imageFinishWidth;
        holder.roundImageView.setLayoutParams(layoutParams);

        holder.textPopularStar.setText(popularStarsBeanList.get(position).getNickName());
        // The bean's head path is appended to a fixed upload prefix; default_head shows while
        // loading and again if the load fails.
        Glide.with(context)
                .load("https://admin.example/upload" + popularStarsBeanList.get(position).getHeadUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(holder.roundImageView);
    }

    @Override
    public int getItemCount() {
        return popularStarsBeanList.size();
    }

    private OnItemPopularClickListener onItemPopularClickListener;
    public interface OnItemPopularClickListener {
        void onClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemPopularClickListener listener) {
        this.onItemPopularClickListener = listener;
    }

    /**
     * Passes the tapped row and its bound position to the listener; with no listener set, the tap
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        if (onItemPopularClickListener != null) {
            onItemPopularClickListener.onClick(v, (int) v.getTag());
        }
    }
}
