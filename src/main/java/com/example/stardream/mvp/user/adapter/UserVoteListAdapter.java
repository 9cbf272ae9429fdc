/*
 * Renders a plain list of voters, each row showing a nickname and that voter's vote count; rows
 * take no clicks. The list comes from the constructor or from addData, which replaces it and
 * rebinds all rows.
 */
package com.example.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.mvp.user.data.UserPagesInfoData;

import java.util.List;

public class UserVoteListAdapter extends RecyclerView.Adapter<UserVoteListAdapter.UserVoteListHolder> {
    private Context context;
    private List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS;

    public UserVoteListAdapter(Context context, List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS) {
        this.context = context;
        this.voteDataVOS = voteDataVOS;
    }

    /**
     * Swaps in the caller's list instead of appending to it; the list must be non-null because
     * getItemCount calls isEmpty.
     */
    public void addData(List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS) {
        this.voteDataVOS = voteDataVOS;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserVoteListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_vote_list_adapter, null);
        return new UserVoteListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserVoteListHolder holder, int position) {
        holder.textNickName.setText(voteDataVOS.get(position).getNickName());
        // Concatenation turns the int into text and appends the 票 suffix, so a count of 25 shows
        // as 25票; passing the bare int to setText would be read as a resource id.
        holder.textVoteNum.setText(voteDataVOS.get(position).getVoteNum() + "票");

    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list, otherwise one row per voter.
        return voteDataVOS.isEmpty() ? 0 : voteDataVOS.size();
    }

    class UserVoteListHolder extends RecyclerView.ViewHolder {
        private TextView textNickName, textVoteNum;

        public UserVoteListHolder(@NonNull View itemView) {
            super(itemView);
            textNickName = itemView.findViewById(R.id.text_nick_name_user_vote_list_adapter);
            textVoteNum = itemView.findViewById(R.id.text_vote_num_user_vote_list_adapter);
        }
    }
}
