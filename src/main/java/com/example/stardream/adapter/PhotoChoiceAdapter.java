/*
 * Shows device photos in a three-column grid and lets the user tick up to a maximum number of
 * them. Each PhotoChoiceData carries an isClick flag of "0" or "1", and selectedPhotoList mirrors
 * the ticked entries with their path and list index. PhotoChoiceActivity.setPhotoNumber receives
 * the count after every change. addData replaces the list and the limit and rebuilds the selection
 * from the flags, while onBindViewHolder toggles flag and selection when the tick icon is tapped.
 * Taps elsewhere on a cell go to the optional item listener with the cell's position.
 */
package com.example.stardream.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.data.PhotoChoiceData;
import com.example.stardream.data.SelectedPhotoData;

import java.util.ArrayList;

public class PhotoChoiceAdapter extends RecyclerView.Adapter<PhotoChoiceAdapter.PhotoChoiceHolder> implements View.OnClickListener {

    /**
     * Optional receiver of whole-cell taps; while it is null, onClick does nothing.
     */
    private OnItemPhotoChoiceClickListener onItemPhotoChoiceClickListener;

    private Context context;
    private ArrayList<PhotoChoiceData> photoChoiceData;

    /**
     * Maximum number of ticked photos; it stays 0 until addData sets it, and while it is 0 a tap
     * on an unticked photo meets the limit check with an empty selection and shows the dialog
     * instead of ticking.
     */
    private int number;

    private PhotoChoiceActivity activity;

    /**
     * Ticked photos in tap order, each with its path and its index in photoChoiceData; its size is
     * what the activity is told and what is compared with number.
     */
    private ArrayList<SelectedPhotoData> selectedPhotoList = new ArrayList<>();
    private AlertDialog alertDialog;

    public PhotoChoiceAdapter(Context context, PhotoChoiceActivity activity, ArrayList<PhotoChoiceData> photoChoiceData) {
        this.context = context;
        this.photoChoiceData = photoChoiceData;
        this.activity = activity;
    }

    class PhotoChoiceHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhoto;
        private ImageView imageClickType;
        private View viewClickType;

        public PhotoChoiceHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_choice_adapter);
            imageClickType = itemView.findViewById(R.id.image_click_type_choice_adapter);
            viewClickType = itemView.findViewById(R.id.view_click_type_choice_adapter);
        }
    }

    @NonNull
    @Override
    public PhotoChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_choice_adapter, null);
        PhotoChoiceHolder photoChoiceHolder = new PhotoChoiceHolder(view);
        // The adapter itself handles every cell click and reads the position back from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return photoChoiceHolder;
    }

    public void addData(ArrayList<PhotoChoiceData> photoChoiceData, int number) {
        this.photoChoiceData = photoChoiceData;
        this.number = number;
        // The selection follows the flags of the list now shown (an album's list starts unselected).
        selectedPhotoList.clear();
        // Only a flag of exactly "1" counts; for example flags "1","0","1" give two entries with
        // indices 0 and 2, and the activity is told 2.
        for (int i = 0; i < photoChoiceData.size(); i++) {
            if (photoChoiceData.get(i).getIsClick().equals("1")) {
                SelectedPhotoData selectedPhotoData = new SelectedPhotoData();
                selectedPhotoData.setPhotoPath(photoChoiceData.get(i).getPhotoPath());
                selectedPhotoData.setPhotoIndex(i);
                selectedPhotoList.add(selectedPhotoData);
            }
        }
        activity.setPhotoNumber(selectedPhotoList.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoChoiceHolder holder, final int position) {
        // The tag carries the position to onClick, which casts it back to int.
        holder.itemView.setTag(position);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Three cells across with four spacings; if dp_5 resolves to 15 px on a 1080 px wide
        // screen, width is (1080 - 60) / 3 = 340 px, used for both sides so each cell is square.
        int width = (screenWidth - itemSpacing * 4) * 1 / 3;

        //设置imagePhoto的宽高
        ViewGroup.LayoutParams layoutParams = holder.imagePhoto.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.imagePhoto.setLayoutParams(layoutParams);

        Glide.with(context).load(photoChoiceData.get(position).getPhotoPath()).apply(new RequestOptions().
                placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).into(holder.imagePhoto);

        // Flags other than "0" or "1" leave the icon as the recycled view last showed it.
        if (photoChoiceData.get(position).getIsClick().equals("0")) {
            Glide.with(context).load(R.mipmap.photo_no_click_choice).into(holder.imageClickType);
        } else if (photoChoiceData.get(position).getIsClick().equals("1")) {
            Glide.with(context).load(R.mipmap.photo_click_choice).into(holder.imageClickType);
        }

        holder.imageClickType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads and changes the flag at the position captured at bind time,
                // and updates icon, flag, selectedPhotoList and the activity's count together so
                // they stay in step.
                if (photoChoiceData.get(position).getIsClick().equals("0")) {
                    // At the limit the photo stays unticked and a dialog reports the maximum; with
                    // number 9, the tenth tick attempt shows it.
                    if (selectedPhotoList.size() == number) {
                        alertDialog = new AlertDialog.Builder(context)
                                .setTitle("选择图片")
                                .setMessage("你最多只能选择" + number + "张照片")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.show();
                    } else {
                        Glide.with(context).load(R.mipmap.photo_click_choice).into(holder.imageClickType);
                        photoChoiceData.get(position).setIsClick("1");

                        SelectedPhotoData selectedPhotoData = new SelectedPhotoData();
                        selectedPhotoData.setPhotoPath(photoChoiceData.get(position).getPhotoPath());
                        selectedPhotoData.setPhotoIndex(position);
                        selectedPhotoList.add(selectedPhotoData);
                        activity.setPhotoNumber(selectedPhotoList.size());
                    }
                } else if (photoChoiceData.get(position).getIsClick().equals("1")) {
                    Glide.with(context).load(R.mipmap.photo_no_click_choice).into(holder.imageClickType);
                    photoChoiceData.get(position).setIsClick("0");
                    // Entries whose index equals this position are removed before the activity
                    // gets the new count.
                    for (int i = 0; i < selectedPhotoList.size(); i++) {
                        if (selectedPhotoList.get(i).getPhotoIndex() == position) {
                            selectedPhotoList.remove(i);
                        }
                    }
                    activity.setPhotoNumber(selectedPhotoList.size());
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so later taps change what the caller holds.
     */
    public ArrayList<SelectedPhotoData> getPhotoList() {
        return selectedPhotoList;
    }

    @Override
    public int getItemCount() {
        // Empty and non-empty lists both yield the list size.
        return photoChoiceData.isEmpty() ? 0 : photoChoiceData.size();
    }

    public void setOnItemPhotoChoiceClickListener(OnItemPhotoChoiceClickListener onItemPhotoChoiceClickListener) {
        this.onItemPhotoChoiceClickListener = onItemPhotoChoiceClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemPhotoChoiceClickListener != null) {
            onItemPhotoChoiceClickListener.onClick(v, (int) v.getTag());
        }

    }

    public interface OnItemPhotoChoiceClickListener {
        void onClick(View view, int position);
    }
}
