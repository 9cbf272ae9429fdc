/*
 * Shows remote photos in a grid of square cells, loading each with Glide from a fixed base URL
 * plus the list entry, which is a path suffix. Every item view gets this adapter as its click
 * listener, and onBindViewHolder tags the view with its position. A click reads that tag back and
 * passes the view, the position and the whole list to the registered
 * OnItemDynamicPhotoClickListener. Each holder computes its cell size from the screen width when
 * it is created.
 */
package com.example.stardream.mvp.dynamic.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPhotoAdapter extends RecyclerView.Adapter<DynamicPhotoAdapter.PhotoChoiceHolder> implements View.OnClickListener {
    private List<String> photoList;
    private Context context;
    private OnItemDynamicPhotoClickListener onItemDynamicPhotoClickListener;

    public DynamicPhotoAdapter(Context context, List<String> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @NonNull
    @Override
    public PhotoChoiceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No click listener is set per bind. The one listener set below serves every cell and
        // tells cells apart only through the tag written in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_photo_adapter, null);
        PhotoChoiceHolder photoChoiceHolder = new PhotoChoiceHolder(view);
        view.setOnClickListener(this);
        return photoChoiceHolder;
    }

    public void addData(List<String> photoList) {
        // Replaces the list reference rather than appending to it, and then redraws every row.
        this.photoList = photoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoChoiceHolder photoChoiceHolder, int i) {
        // Holders are recycled, so the tag must be rewritten on every bind or a click would report
        // the position of an earlier item.
        photoChoiceHolder.itemView.setTag(i);
        Glide.with(context)
                .load("https://images.example/upload" + photoList.get(i))
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))
                .into(photoChoiceHolder.imagePhoto);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 either way, the same as size().
        return photoList.isEmpty() ? 0 : photoList.size();
    }

    class PhotoChoiceHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhoto;

        public PhotoChoiceHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_content_dynamic_photo_adapter);

            // Square cell: a third of the screen width left after margins and spacing
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
            int dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
            int spanCount = 3;
            // Integer division truncates. For example, a 1080 px screen with 45 px padding and 15
            // px divider gives (1080 - 90 - 45) / 3 = 315 px per side.
            int width = (screenWidth - padding * (spanCount - 1) - dividerWidth * spanCount) * 1 / spanCount;
            ViewGroup.LayoutParams layoutParams = imagePhoto.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            imagePhoto.setLayoutParams(layoutParams);
        }
    }

    public void setOnItemDynamicPhotoClickListener(OnItemDynamicPhotoClickListener onItemDynamicPhotoClickListener) {
        this.onItemDynamicPhotoClickListener = onItemDynamicPhotoClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemDynamicPhotoClickListener != null) {
            // Unboxes the Integer tag written at bind time.
            int position = (int) v.getTag();
            // The cast needs the list to really be an ArrayList, or it throws ClassCastException.
            onItemDynamicPhotoClickListener.onClick(v, position,(ArrayList<String>) photoList);
        }
    }

    public interface OnItemDynamicPhotoClickListener {
        void onClick(View view, int position, ArrayList<String> photoList);
    }
}
