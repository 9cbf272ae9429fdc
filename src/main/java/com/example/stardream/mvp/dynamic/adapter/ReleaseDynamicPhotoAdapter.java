/*
 * Shows the photos picked for a new post as square cells, each with a delete control. Each item's
 * image path goes straight to Glide. Tapping a cell passes the position and the live list to the
 * registered listener. Tapping delete removes that entry from the same list and redraws the grid.
 * getReleasePhotoData returns that same list, so the caller sees every removal.
 */
package com.example.stardream.mvp.dynamic.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.dynamic.data.ReleaseDynamicPhotoData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.ArrayList;

public class ReleaseDynamicPhotoAdapter extends RecyclerView.Adapter<ReleaseDynamicPhotoAdapter.ReleaseDynamicPhotoHolder> implements View.OnClickListener {
    private ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList;
    private Context context;
    private ReleaseDynamicPhotoAdapter.OnItemReleasePhotoPhotoClickListener onItemReleasePhotoPhotoClickListener;

    public ReleaseDynamicPhotoAdapter(Context context, ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList) {
        this.context = context;
        this.releaseDynamicPhotoDataList = releaseDynamicPhotoDataList;
    }

    public void addData(ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList) {
        this.releaseDynamicPhotoDataList = releaseDynamicPhotoDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReleaseDynamicPhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.release_dynamic_photo_adapter, null);
        // One shared listener for all cells. The position is recovered from the view tag, not from
        // the holder.
        view.setOnClickListener(this);
        return new ReleaseDynamicPhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseDynamicPhotoHolder releaseDynamicPhotoHolder, int position) {
            // Rewritten on each bind because holders are recycled.
            releaseDynamicPhotoHolder.itemView.setTag(position);
            Glide.with(context)
                    .load(releaseDynamicPhotoDataList.get(position).getImagePath())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))
                    .into(releaseDynamicPhotoHolder.imagePhoto);
        releaseDynamicPhotoHolder.viewDeletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by index, using the position captured when this cell was bound.
                // notifyDataSetChanged rebinds every visible cell, which installs new delete
                // listeners with the shifted positions. Example: deleting index 0 of three makes
                // the former index 2 rebind as index 1. The list object is shared with the caller,
                // so the caller's list shrinks too.
                releaseDynamicPhotoDataList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list, not a copy, including any deletions made in the grid.
     */
    public ArrayList<ReleaseDynamicPhotoData> getReleasePhotoData() {
        return releaseDynamicPhotoDataList;
    }

    @Override
    public int getItemCount() {
        return releaseDynamicPhotoDataList.size();
    }

    class ReleaseDynamicPhotoHolder extends RecyclerView.ViewHolder {
        private NiceImageView imagePhoto;
        private View viewDeletePhoto;

        public ReleaseDynamicPhotoHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_release_dynamic_adapter);
            viewDeletePhoto = itemView.findViewById(R.id.view_delete_photo_release_dynamic_photo_adapter);
            // Square cell: a third of the screen width left after margins and spacing
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
            int dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int spanCount = 3;
            // Subtracts two paddings and two dividers, then truncates. For example, 1080 px width,
            // 45 px padding and 30 px divider give (1080 - 90 - 60) / 3 = 310 px per side.
            int width = (screenWidth - padding * 2 - dividerWidth * 2) * 1 / spanCount;
            ViewGroup.LayoutParams layoutParams = imagePhoto.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            imagePhoto.setLayoutParams(layoutParams);
        }
    }

    public void setOnItemClickListener(ReleaseDynamicPhotoAdapter.OnItemReleasePhotoPhotoClickListener onItemReleasePhotoPhotoClickListener) {
        this.onItemReleasePhotoPhotoClickListener = onItemReleasePhotoPhotoClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemReleasePhotoPhotoClickListener != null) {
            int position = (int) v.getTag();
            // Passes the live list, so any change the listener makes to it affects this adapter.
            onItemReleasePhotoPhotoClickListener.onClick(v, position, releaseDynamicPhotoDataList);
        }
    }

    public interface OnItemReleasePhotoPhotoClickListener {
        void onClick(View view, int position, ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList);
    }
}
