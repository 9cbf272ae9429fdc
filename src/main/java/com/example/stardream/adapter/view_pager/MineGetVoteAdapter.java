/*
 * Shows a list of vote results in a RecyclerView, one row per PersonGetVoteData.ResultBean, with a
 * poster image loaded by Glide plus the film name, role, vote count and closing date. addData
 * replaces the whole list, which triggers a full rebind. Row clicks go through the adapter itself:
 * onBindViewHolder stores the row position as the item view's tag, and onClick reads it back and
 * passes it to the listener set with setOnItemPersonGetVoteClickListener.
 */
package com.example.stardream.adapter.view_pager;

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
import com.example.stardream.mvp.mine.data.PersonGetVoteData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

public class MineGetVoteAdapter extends RecyclerView.Adapter<MineGetVoteAdapter.MineGetVoteHolder> implements View.OnClickListener {

    // 个人已获得票数适配器
    private List<PersonGetVoteData.ResultBean> personGetVoteList;
    private Context context;

    public MineGetVoteAdapter(Context context, List<PersonGetVoteData.ResultBean> personGetVoteList) {
        this.context = context;
        this.personGetVoteList = personGetVoteList;
    }

    /**
     * Despite the name, this swaps in the given list instead of appending to it, and
     * notifyDataSetChanged then redraws every row.
     */
    public void addData(List<PersonGetVoteData.ResultBean> personGetVoteList) {
        this.personGetVoteList = personGetVoteList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineGetVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter is the click listener for every row view, and the row to report is found
        // later from the tag set during binding.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_get_vote_adapter, null);
        MineGetVoteHolder holder = new MineGetVoteHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineGetVoteHolder holder, int position) {
        // The position is stored as a boxed Integer and onClick casts the tag back to Integer, so
        // it must be set before the row can be clicked.
        holder.itemView.setTag(position);

        // The image path from the bean is appended to a fixed base prefix, and the same drawable
        // is shown both while loading and on error.
        Glide.with(context).load("https://media.example/upload" + personGetVoteList.get(position).getFilmPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                .into(holder.ImageHead);

        holder.textElectionMovies.setText(personGetVoteList.get(position).getFilmName());
        holder.textElectionName.setText("竞选角色: " + personGetVoteList.get(position).getRoleName());
        holder.textGetVotes.setText("已获票数: " + personGetVoteList.get(position).getGetVotes());
        holder.textEndTime.setText("截止时间: " + personGetVoteList.get(position).getCloseDate());

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0.
        return personGetVoteList.isEmpty() ? 0 : personGetVoteList.size();
    }

    /**
     * Finds the row's image and four text views once, so binding only has to set their content.
     */
    class MineGetVoteHolder extends RecyclerView.ViewHolder {

        // 个人已获得票数适配器布局
        private NiceImageView ImageHead;
        private TextView textElectionMovies, textElectionName, textGetVotes, textEndTime;

        public MineGetVoteHolder(@NonNull View view) {
            super(view);
            ImageHead = view.findViewById(R.id.image_election_head_photo_mine_vote_adapter);
            textElectionMovies = view.findViewById(R.id.text_election_movies_mine_vote_adapter);
            textGetVotes = view.findViewById(R.id.text_get_votes_mine_vote_adapter);
            textEndTime = view.findViewById(R.id.text_end_time_mine_vote_adapter);
            textElectionName = view.findViewById(R.id.text_election_role_mine_vote_adapter);
        }
    }

    // 点击事件
    private OnItemPersonGetVoteClickListener onItemPersonGetVoteClickListener;

    public void setOnItemPersonGetVoteClickListener(OnItemPersonGetVoteClickListener onItemPersonGetVoteClickListener) {
        this.onItemPersonGetVoteClickListener = onItemPersonGetVoteClickListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener has been set.
        if (onItemPersonGetVoteClickListener != null) {
            onItemPersonGetVoteClickListener.onClick(view, (Integer) view.getTag());
        }
    }

    public interface OnItemPersonGetVoteClickListener {
        void onClick(View view, int position);
    }

}
