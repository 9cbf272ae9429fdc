/*
 * Shows a list of image paths in a three-column grid of square cells, each loaded by Glide from a
 * fixed upload base address joined with the path. addData swaps in the new list and redraws every
 * cell; the grid has no click handling.
 */
package com.example.stardream.adapter;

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

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoListHolder> {

    private Context context;

    /**
     * Starts empty so getItemCount returns 0 before addData; addData keeps the passed list itself
     * rather than copying it.
     */
    private List<String> mPhotoList;

    public PhotoListAdapter(Context context) {
        this.context = context;
        mPhotoList = new ArrayList<>();
    }

    public void addData(List<String> photoList) {
        mPhotoList = photoList;
        notifyDataSetChanged();
    }

    class PhotoListHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhoto;

        public PhotoListHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_adapter);
        }
    }

    @NonNull
    @Override
    public PhotoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_list_adapter, null);
        return new PhotoListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoListHolder holder, int position) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        int sidesSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Three cells per row with three inner gaps and two side margins; if dp_5 and dp_10
        // resolve to 15 and 30 px on a 1080 px wide screen, width is (1080 - 45 - 60) / 3 = 325
        // px, set as both width and height.
        int width = (screenWidth - itemSpacing * 3 - sidesSpacing * 2) * 1 / 3;

        //设置imagePhoto的宽高
        ViewGroup.LayoutParams layoutParams = holder.imagePhoto.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.imagePhoto.setLayoutParams(layoutParams);

        // The path is appended as given with no separator added, and the default image stands in
        // both while loading and after a failed load.
        Glide.with(context).load("https://admin.photohost.example/upload" + mPhotoList.get(position)).apply(new RequestOptions().
                placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).into(holder.imagePhoto);

    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }
}
