/*
 * Shows photo albums in a RecyclerView. Row 0 is a recent-photos entry built from photoChoiceList,
 * and each later row is one ImageFolder, shifted by one. Every row view is created with the
 * adapter as its click listener. onBindViewHolder stores the row's adapter position as the view
 * tag, and onClick passes that position to the registered OnItemAlbumClickListener.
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
import com.example.stardream.R;
import com.example.stardream.data.ImageFolder;
import com.example.stardream.data.PhotoChoiceData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> implements View.OnClickListener {

    private Context context;
    private List<ImageFolder> imageFolders;
    private ArrayList<PhotoChoiceData> photoChoiceList;
    private OnItemAlbumClickListener onItemAlbumClickListener;

    public AlbumAdapter(Context context, List<ImageFolder> imageFolders, ArrayList<PhotoChoiceData> photoChoiceList){
        this.context = context;
        this.imageFolders = imageFolders;
        this.photoChoiceList = photoChoiceList;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_adapter,null);
        AlbumHolder albumHolder = new AlbumHolder(view);
        // Each row reports clicks to this adapter, which then reads the tag written during
        // binding, so a click only carries a position once the row has been bound.
        view.setOnClickListener(this);
        return albumHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        // Rebinding a recycled row overwrites the tag, so the clicked position stays in step with
        // the row's current content.
        holder.itemView.setTag(position);
        // Row 0 uses the first chosen photo as its cover and shows the full photoChoiceList size
        // as its count, in parentheses after the recent-photos label.
        if (position == 0){
            Glide.with(context).load(photoChoiceList.get(position).getPhotoPath()).into(holder.imageCover);
            holder.textName.setText("最近照片"+"("+photoChoiceList.size()+")");
        }else {
            // Folder rows shift back by one. With 3 folders, row 2 shows imageFolders[1], with
            // that folder's first image as the cover and its image count in parentheses.
            Glide.with(context).load(imageFolders.get(position-1).images.get(0)).into(holder.imageCover);
            holder.textName.setText(imageFolders.get(position-1).name + "("+imageFolders.get(position-1).images.size()+")");
        }
    }

    @Override
    public int getItemCount() {
        // When any folders exist, the extra recent-photos row is added, so 3 folders give 4 rows.
        // With no folders the list is empty and row 0 is never shown.
        return imageFolders.isEmpty()? 0 : imageFolders.size()+1;
    }

    class AlbumHolder extends RecyclerView.ViewHolder{

        private ImageView imageCover;
        private TextView textName;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);

            imageCover = itemView.findViewById(R.id.image_cover_album_adapter);
            textName = itemView.findViewById(R.id.text_name_album_adapter);
        }
    }

    public interface OnItemAlbumClickListener{
        void onClick(View view, int position);
    }

    public void setOnItemAlbumClickListener(OnItemAlbumClickListener onItemAlbumClickListener){
        this.onItemAlbumClickListener = onItemAlbumClickListener;
    }

    @Override
    public void onClick(View v) {
        if(onItemAlbumClickListener !=null){
            onItemAlbumClickListener.onClick(v,(Integer)v.getTag());
        }
    }
}
