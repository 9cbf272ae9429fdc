/*
 * Shows vote entries as rows with an image, a nickname, a column name and a vote count, and
 * reports row taps by adapter position. Each inflated row gets the adapter itself as its click
 * listener. onBindViewHolder stores the current position in the row's tag, and onClick reads that
 * tag back and hands it to the registered OnItemClickVoteListener. Until a listener is set, taps
 * are ignored.
 */
package com.example.stardream.adapter;

import android.content.Context;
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
import com.example.stardream.mvp.vote.bean.VoteListData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

public class VoteListAdapter extends RecyclerView.Adapter<VoteListAdapter.VoteListHolder> implements View.OnClickListener {
    private Context context;
    private List<VoteListData.ResultBean> voteList;
    public VoteListAdapter(Context context,List<VoteListData.ResultBean> voteList) {
        this.context = context;
        this.voteList = voteList;
    }
    public void addData(List<VoteListData.ResultBean> voteList){
        this.voteList = voteList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public VoteListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vote_list_item_adapter,null);
        // One shared listener serves all rows, so the position has to travel with the view through
        // its tag.
        view.setOnClickListener(this);
        return new VoteListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteListHolder holder, int position) {
        // Rewritten on every bind, so a recycled row reports the position it now shows, not the
        // one it was created for.
        holder.itemView.setTag(position);
        // The entry's picture path is appended to a fixed base address; the same drawable serves
        // as both placeholder and error image.
        Glide.with(context).load("https://media.example/upload"+voteList.get(position).getElePlotPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg)).into(holder.imageHead);
        holder.textName.setText(voteList.get(position).getNickName());
        holder.textMovies.setText(voteList.get(position).getColName());
        // Appends the vote-unit suffix to the count, so 12 displays as "12票".
        holder.textVoteNum.setText(voteList.get(position).getGetVotes()+"票");
    }

    @Override
    public int getItemCount() {
        return voteList.size();
    }

    class VoteListHolder extends RecyclerView.ViewHolder{
        private RelativeLayout relativeLayout;
        private NiceImageView imageHead;
        private TextView textName;
        private TextView textMovies;
        private TextView textVoteNum;
        public VoteListHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_vote_adapter);
            imageHead = itemView.findViewById(R.id.image_vote_man_head);
            textName = itemView.findViewById(R.id.text_vote_man_name);
            textMovies = itemView.findViewById(R.id.text_vote_movies);
            textVoteNum = itemView.findViewById(R.id.text_vote_number_movies);
        }
    }

    /**
     * Stays null until setOnItemClickVoteListener is called; onClick checks for that.
     */
    private OnItemClickVoteListener onItemClickVoteListener;
    public void setOnItemClickVoteListener(OnItemClickVoteListener onItemClickVoteListener){
        this.onItemClickVoteListener = onItemClickVoteListener;
    }
    public interface OnItemClickVoteListener{
        void onClick(View view,int position);
    }
    @Override
    public void onClick(View view) {
        if(onItemClickVoteListener != null){
            // The cast relies on onBindViewHolder having stored an Integer tag on this row.
            onItemClickVoteListener.onClick(view, (Integer) view.getTag());
        }
    }
}
