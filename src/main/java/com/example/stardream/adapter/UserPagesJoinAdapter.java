/*
 * Lists the works a user has joined as a performer, each row showing a cover image, the work's
 * name, its director's name and the role name. Rows come from JoinPerFormWorksData.ResultBean
 * entries, replaced as a whole by addData. Row clicks work in three steps: onCreateViewHolder
 * makes the adapter the click handler of each row view, onBindViewHolder stores the row's position
 * as its tag, and onClick reads that tag back and forwards it to the listener set by
 * setOnItemUserPagesJoinPerformClickListener.
 */
package com.example.stardream.adapter;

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
import com.example.stardream.R;
import com.example.stardream.mvp.user.data.JoinPerFormWorksData;

import java.util.List;

public class UserPagesJoinAdapter extends RecyclerView.Adapter<UserPagesJoinAdapter.UserPagesJoinHolder> implements View.OnClickListener {

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnItemUserPagesJoinPerformClickListener onItemUserPagesJoinPerformClickListener;

    private Context context;

    /**
     * Kept as passed, not copied, by both the constructor and addData.
     */
    private List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList;

    public UserPagesJoinAdapter(Context context, List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList) {
        this.context = context;
        this.joinPerFormWorksList = joinPerFormWorksList;
    }

    public void addData(List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList) {
        this.joinPerFormWorksList = joinPerFormWorksList;
        notifyDataSetChanged();
    }

    class UserPagesJoinHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;

        private TextView textMoviesName;
        private TextView textDirectorName;
        private TextView textJoinPerformRole;

        public UserPagesJoinHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover_join_perform_works_adapter);

            textMoviesName = itemView.findViewById(R.id.text_movies_name_join_perform_works_adapter);
            textDirectorName = itemView.findViewById(R.id.text_director_name_join_perform_works_adapter);
            textJoinPerformRole = itemView.findViewById(R.id.text_oin_perform_works_role_join_perform_works_adapter);
        }
    }

    @NonNull
    @Override
    public UserPagesJoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_join_perform_works_adapter, null);
        view.setOnClickListener(this);
        return new UserPagesJoinHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPagesJoinHolder holder, int position) {
        // Rebinding a recycled view overwrites the tag, so a click reports the position last bound
        // to that view.
        holder.itemView.setTag(position);
        // The cover path is appended to a fixed upload base address as given; the placeholder and
        // the error image are the same default drawable.
        Glide.with(context).load("https://admin.photohost.example/upload" + joinPerFormWorksList.get(position).getColLogo()).apply(new RequestOptions().
                placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).into(holder.imageCover);
        holder.textMoviesName.setText(joinPerFormWorksList.get(position).getColName());
        holder.textDirectorName.setText(joinPerFormWorksList.get(position).getColDirname());
        holder.textJoinPerformRole.setText(joinPerFormWorksList.get(position).getRecFigName());
    }

    @Override
    public int getItemCount() {
        // Empty and non-empty lists both give the list size.
        return joinPerFormWorksList.isEmpty() ? 0 : joinPerFormWorksList.size();
    }

    public void setOnItemUserPagesJoinPerformClickListener(OnItemUserPagesJoinPerformClickListener onItemUserPagesJoinPerformClickListener) {
        this.onItemUserPagesJoinPerformClickListener = onItemUserPagesJoinPerformClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemUserPagesJoinPerformClickListener != null) {
            // Every bound row has an Integer tag from onBindViewHolder, so the cast to int holds
            // for any row that was bound.
            onItemUserPagesJoinPerformClickListener.onClick(v, (int) v.getTag());
        }
    }

    public interface OnItemUserPagesJoinPerformClickListener {
        void onClick(View view, int position);
    }
}
