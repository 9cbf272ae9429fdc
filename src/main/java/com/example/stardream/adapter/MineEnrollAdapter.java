/*
 * Lists the user's enrollments, each with a cover image, a name, the role applied for, and start
 * and stop times shown under fixed label prefixes. The list from the constructor or addData feeds
 * getItemCount and onBindViewHolder. Each bind tags the row with its position, which the shared
 * onClick casts back for the optional OnItemMineEnrollClickListener.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.mine.data.MineEnrollData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

/**
 * 我的报名
 */
public class MineEnrollAdapter extends RecyclerView.Adapter<MineEnrollAdapter.MineEnrollHolder> implements View.OnClickListener {

    /**
     * Keeps the cover and four text views of one row, found once when the row is inflated.
     */
    class MineEnrollHolder extends RecyclerView.ViewHolder {
        private NiceImageView imageCover;
        private TextView textMoviesName, textJoinElection, textJoinStartTime, textJoinEndTime;


        public MineEnrollHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_enroll_movies_mine_enroll_adapter);
            textMoviesName = itemView.findViewById(R.id.text_enroll_movies_mine_enroll_adapter);
            textJoinElection = itemView.findViewById(R.id.text_enroll_role_mine_enroll_adapter);
            textJoinStartTime = itemView.findViewById(R.id.text_start_enroll_time_mine_enroll_adapter);
            textJoinEndTime = itemView.findViewById(R.id.text_end_enroll_time_mine_enroll_adapter);

        }

    }
    private Context context;
    private List<MineEnrollData.ResultBean> mineEnrollList;

    public MineEnrollAdapter(Context context, List<MineEnrollData.ResultBean> list) {
        this.context = context;
        this.mineEnrollList = list;
    }

    /**
     * The new list replaces the old one rather than being appended to it, and all rows are
     * redrawn.
     */
    public void addData(List<MineEnrollData.ResultBean> list) {
        this.mineEnrollList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineEnrollHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent root; the adapter is the single click listener for every row.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_enroll_adapter, null);
        MineEnrollHolder mineEnrollHolder = new MineEnrollHolder(view);
        view.setOnClickListener(this);
        return mineEnrollHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineEnrollHolder holder, int position) {
        // Needed so onClick can recover the position; without it the int cast in onClick would
        // fail.
        holder.itemView.setTag(position);

        // The cover path is appended to a fixed upload prefix; default_four_long_bg is used while
        // loading and on error.
        Glide.with(context)
                .load("https://admin.example/upload" + mineEnrollList.get(position).getColLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg))
                .into(holder.imageCover);
        holder.textMoviesName.setText(mineEnrollList.get(position).getColName());
        // Each field is shown after a fixed label prefix (role applied for, start time, stop
        // time), with the bean's value appended as is.
        holder.textJoinElection.setText("竞选角色: " + mineEnrollList.get(position).getRecFigName());
        holder.textJoinStartTime.setText("开始竞选时间: " + mineEnrollList.get(position).getColStartTime());
        holder.textJoinEndTime.setText("结束竞选时间: " + mineEnrollList.get(position).getColStopTime());

    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list reports 0 rows.
        return mineEnrollList.isEmpty() ? 0 : mineEnrollList.size();
    }

    private OnItemMineEnrollClickListener onItemMineEnrollClickListener;
    public interface OnItemMineEnrollClickListener {
        void onClick(View v, int position);
    }
    public void setOnItemMineEnrollClickListener(OnItemMineEnrollClickListener listener) {
        this.onItemMineEnrollClickListener = listener;
    }

    /**
     * Hands the tapped view and its bound position to the listener when one is set.
     */
    @Override
    public void onClick(View v) {
        if (onItemMineEnrollClickListener != null) {
            onItemMineEnrollClickListener.onClick(v, (int) v.getTag());
        }
    }
}
