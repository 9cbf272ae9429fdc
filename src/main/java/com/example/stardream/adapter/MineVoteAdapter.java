/*
 * Shows one row per vote record: a film picture, the film name, the role being campaigned for, the
 * total votes, the votes already cast and the closing date. All data comes from the list the
 * adapter holds; addData replaces that list and redraws every row, and no taps are handled.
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
import com.example.stardream.mvp.mine.data.MineVoteData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

public class MineVoteAdapter extends RecyclerView.Adapter<MineVoteAdapter.MineVoteHolder> {

    private Context context;
    /**
     * Held by reference and must be non-null, since getItemCount calls isEmpty on it.
     */
    private List<MineVoteData.ResultBean> mineVoteList;

    public MineVoteAdapter(Context context, List<MineVoteData.ResultBean> mineVoteList) {
        this.context = context;
        this.mineVoteList = mineVoteList;
    }

    /**
     * Replaces rather than appends, so callers pass the full list they want shown.
     */
    public void addData(List<MineVoteData.ResultBean> mineVoteList) {
        this.mineVoteList = mineVoteList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a fresh inflation of mine_vote_adapter; the holder caches its views once, so
        // binding does no lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_vote_adapter, null);
        return new MineVoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineVoteHolder holder, int i) {

        // The picture path is appended to a fixed server prefix; the long default background shows
        // while loading and if the load fails.
        Glide.with(context).load("https://admin.example/upload" + mineVoteList.get(i).getFilmPictureUrl()).
                apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg)).
                into(holder.ImageHead);
        holder.textElectionMovies.setText(mineVoteList.get(i).getFilmName());
        // Each label is a fixed prefix joined with the item's value, so a null value prints as
        // "null" after the prefix.
        holder.textElectionName.setText("竞选角色: " + mineVoteList.get(i).getRoleName());
        holder.textGetVotes.setText("总票数: " + mineVoteList.get(i).getGetVotes());
        holder.textMineGetVote.setText("已投票数: " + mineVoteList.get(i).getVotes());
        holder.textEndTime.setText("截止时间: " + mineVoteList.get(i).getCloseDate());

    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, the same as its size.
        return mineVoteList.isEmpty() ? 0 : mineVoteList.size();
    }

    class MineVoteHolder extends RecyclerView.ViewHolder {

        private NiceImageView ImageHead;
        private TextView textElectionMovies, textElectionName, textGetVotes, textMineGetVote, textEndTime;

        public MineVoteHolder(@NonNull View view) {
            super(view);
            ImageHead = view.findViewById(R.id.image_election_head_photo_mine_vote_adapter);
            textElectionMovies = view.findViewById(R.id.text_election_movies_mine_vote_adapter);
            textElectionName = view.findViewById(R.id.text_election_role_mine_vote_adapter);
            textGetVotes = view.findViewById(R.id.text_get_votes_mine_vote_adapter);
            textMineGetVote = view.findViewById(R.id.text_mine_get_votes_mine_vote_adapter);
            textEndTime = view.findViewById(R.id.text_end_time_mine_vote_adapter);

        }
    }
}
