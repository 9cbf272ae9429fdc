/*
 * Lists a user's dynamic posts: each row shows the poster's avatar, name, time, text, comment and
 * like counts, plus a three-column grid of attached photos. The list comes from the constructor
 * and is swapped whole through addData, which rebinds all rows. Each item view carries its bound
 * position as a tag. The adapter is registered as every item's click listener and forwards taps
 * with that position to an optional OnItemUserInfoDynamicClickListener.
 */
package com.example.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.adapter.PhotoListAdapter;
import com.example.stardream.mvp.user.data.UserInfoDynamicData;
import com.example.stardream.weight.image.RoundImageView;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.List;

public class UserInfoDynamicAdapter extends RecyclerView.Adapter<UserInfoDynamicAdapter.UserInfoDynamicHolder> implements View.OnClickListener {
    private Context context;
    private List<UserInfoDynamicData.ResultBean> userInfoDynamicList;

    public UserInfoDynamicAdapter(Context context, List<UserInfoDynamicData.ResultBean> userInfoDynamicList) {
        this.context = context;
        this.userInfoDynamicList = userInfoDynamicList;
    }

    /**
     * Replaces the held list with the caller's list instead of appending to it, then rebinds every
     * row; the list must be non-null because getItemCount calls isEmpty on it.
     */
    public void addData(List<UserInfoDynamicData.ResultBean> userInfoDynamicList) {
        this.userInfoDynamicList = userInfoDynamicList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserInfoDynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.user_info_dynamic_adapter, null);
        UserInfoDynamicHolder holder = new UserInfoDynamicHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoDynamicHolder holder, int position) {
        holder.itemView.setTag(position);
        // The avatar path from the item is appended to a fixed upload base; Glide shows the
        // default head while loading and if the request fails.
        Glide.with(context).load("https://admin.app.example/upload" + userInfoDynamicList.get(position).getHeadUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(holder.roundImageView);
        holder.textName.setText(userInfoDynamicList.get(position).getNickName());
        holder.textTime.setText(userInfoDynamicList.get(position).getDynCreateTime());
        holder.textContent.setText(userInfoDynamicList.get(position).getDynContent());
        // Concatenating with an empty string hands TextView text rather than an int, which setText
        // would read as a string resource id; a count of 12 becomes "12".
        holder.textCommentNumber.setText(userInfoDynamicList.get(position).getCommentCount() + "");
        holder.textFabulousNumber.setText(userInfoDynamicList.get(position).getLikeCount() + "");
        List<String> dynImgUrls = userInfoDynamicList.get(position).getDynImgUrls();
        // The image list must be non-null. A fresh PhotoListAdapter is built on each bind. With no
        // images the nested adapter is cleared so a recycled holder does not keep the previous
        // post's photos.
        if (dynImgUrls.size() > 0) {
            PhotoListAdapter photoListAdapter = new PhotoListAdapter(context);
            photoListAdapter.addData(dynImgUrls);
            holder.recyclerPhotoList.setAdapter(photoListAdapter);
        } else {
            holder.recyclerPhotoList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Same count as size(): an empty list gives zero rows.
        return userInfoDynamicList.isEmpty() ? 0 : userInfoDynamicList.size();
    }

    class UserInfoDynamicHolder extends RecyclerView.ViewHolder {
        private RoundImageView roundImageView;
        private TextView textName, textTime, textContent, textCommentNumber, textFabulousNumber;
        private RecyclerView recyclerPhotoList;

        public UserInfoDynamicHolder(@NonNull View itemView) {
            super(itemView);

            roundImageView = itemView.findViewById(R.id.image_head_user_info_dynamic_adapter);
            textName = itemView.findViewById(R.id.text_name_user_info_dynamic_adapter);
            textTime = itemView.findViewById(R.id.text_time_user_info_dynamic_adapter);
            textContent = itemView.findViewById(R.id.text_content_user_info_dynamic_adapter);
            textCommentNumber = itemView.findViewById(R.id.text_comment_number_user_info_dynamic_adapter);
            textFabulousNumber = itemView.findViewById(R.id.text_fabulous_number_user_info_dynamic_adapter);
            recyclerPhotoList = itemView.findViewById(R.id.recycler_photo_list_user_info_dynamic_adapter);
            // Layout manager and spacing decoration are set once per holder; adding the decoration
            // on every bind would stack one more spacing per recycle. The holder is an inner class
            // so it can reach the adapter's context.
            recyclerPhotoList.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerPhotoList.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));

        }
    }

    private OnItemUserInfoDynamicClickListener onItemUserInfoDynamicClickListener;

    public interface OnItemUserInfoDynamicClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemUserInfoDynamicClickListener(OnItemUserInfoDynamicClickListener onItemUserInfoDynamicClickListener) {
        this.onItemUserInfoDynamicClickListener = onItemUserInfoDynamicClickListener;
    }


    @Override
    public void onClick(View v) {
        if (onItemUserInfoDynamicClickListener != null) {
            // Taps are dropped when no listener is set; the cast assumes the view was bound before
            // it was clicked.
            onItemUserInfoDynamicClickListener.onClick(v, (Integer) v.getTag());
        }
    }
}
