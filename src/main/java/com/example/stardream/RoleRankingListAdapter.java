/*
 * Binds a list of role-ranking results into RecyclerView rows, each showing a cover image, a
 * nickname and a vote count. The list reference is held as given and is only swapped wholesale by
 * addData, which then redraws every row.
 */
package com.example.stardream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.mvp.project.data.RoleRankingListData;

import java.util.List;

public class RoleRankingListAdapter extends RecyclerView.Adapter<RoleRankingListAdapter.RoleRankingListHolder> {
    private Context context;
    private List<RoleRankingListData.ResultBean> roleRankingList;

    public RoleRankingListAdapter(Context context, List<RoleRankingListData.ResultBean> roleRankingList) {
        this.context = context;
        this.roleRankingList = roleRankingList;
    }

    /**
     * 添加数据
     *
     * @param roleRankingList
     */
    public void addData(List<RoleRankingListData.ResultBean> roleRankingList) {
        // Replaces rather than appends: the new list becomes the data source, and
        // notifyDataSetChanged redraws all rows.
        this.roleRankingList = roleRankingList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoleRankingListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.role_ranking_list_adapter, null);
        return new RoleRankingListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleRankingListHolder holder, int position) {
        // The stored picture URL is treated as a relative path and appended to a fixed server
        // prefix; Glide shows the same wide default image while loading and when loading fails.
        Glide.with(context).load("https://admin.photos.example/upload" + roleRankingList.get(position).getElePlotPictureUrl()).
                apply(new RequestOptions().
                        placeholder(R.mipmap.default_two_wide_bg).
                        error(R.mipmap.default_two_wide_bg)).
                into(holder.imageCover);
        holder.textPerformer.setText(roleRankingList.get(position).getNickName());
        holder.textGetVotes.setText(roleRankingList.get(position).getGetVotes());
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero rows, the same result its size would give.
        return roleRankingList.isEmpty() ? 0 : roleRankingList.size();
    }

    /**
     * Looks up each row's views once at creation, so binding does not repeat findViewById.
     */
    class RoleRankingListHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;
        private TextView textPerformer;
        private TextView textGetVotes;
        private TextView textPostTime;

        public RoleRankingListHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover_role_ranking_list_adapter);
            textPerformer = itemView.findViewById(R.id.text_performer_role_ranking_list_adapter);
            textGetVotes = itemView.findViewById(R.id.text_get_votes_role_ranking_list_adapter);
            textPostTime = itemView.findViewById(R.id.text_post_time_role_ranking_list_adapter);
        }
    }
}
