/*
 * Renders a feed of posts: author avatar and name, text, time, comment and like counts, a like
 * button, a report entry and a three-column grid of attached photos. Each bind reads the item at
 * the row position and sets these views, so a recycled row is overwritten for every case the item
 * data covers. Likes and reports are not handled here; they are passed, with the row position, to
 * the owning DynamicFragment. Whole-row taps go to an optional listener through the position
 * stored in the view tag. The current user's id, read from SPUtils, decides whether the report
 * entry shows.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.example.stardream.mvp.news.DynamicFragment;
import com.example.stardream.mvp.news.data.AllDynamicData;
import com.example.stardream.utils.SPUtils;
import com.example.stardream.weight.image.RoundImageView;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsDynamicAdapter extends RecyclerView.Adapter<NewsDynamicAdapter.NewsDynamicHolder> implements View.OnClickListener {

    private Context context;
    private DynamicFragment dynamicFragment;
    private List<AllDynamicData.ResultBean> allDynamicList;
    /**
     * Fetched once in the constructor and reused for the user-id lookup on every bind.
     */
    private final SPUtils spUtils;
    /**
     * Rebuilt on each bind and handed to that row's photo adapter; between binds it holds only the
     * last bound row's photos.
     */
    private ArrayList<String> photoList;

    public NewsDynamicAdapter(Context context, DynamicFragment dynamicFragment, List<AllDynamicData.ResultBean> allDynamicList) {
        this.context = context;
        this.dynamicFragment = dynamicFragment;
        this.allDynamicList = allDynamicList;
        spUtils = SPUtils.getInstance();
    }

    /**
     * Replaces the whole list rather than appending, then rebinds every visible row.
     */
    public void addData(List<AllDynamicData.ResultBean> allDynamicList) {
        this.allDynamicList = allDynamicList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsDynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_dynamic_adapter, null);
        NewsDynamicHolder holder = new NewsDynamicHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsDynamicHolder holder, int position) {
        // The boxed position is read back by onClick; each rebind overwrites it.
        holder.itemView.setTag(position);
        holder.textName.setText(allDynamicList.get(position).getNickName());
        holder.textContent.setText(allDynamicList.get(position).getDynContent());
        holder.textTime.setText(allDynamicList.get(position).getDynCreateTime());
        // Joining with an empty string turns the count into text; passing an int straight to
        // setText would be read as a resource id.
        holder.textCommentNum.setText(allDynamicList.get(position).getCommentCount() + "");
        holder.textGiveNum.setText(allDynamicList.get(position).getLikeCount() + "");
        // A post whose author id matches the stored USER_ID hides the report entry, so no report
        // entry shows on one's own posts; getDynUid must be non-null.
        if (allDynamicList.get(position).getDynUid().equals(spUtils.getString("USER_ID", ""))) {
            holder.linearReport.setVisibility(View.GONE);
        } else {
            holder.linearReport.setVisibility(View.VISIBLE);
        }
        // Like state 0 shows the unclicked icon with dark count text, and 1 shows the clicked icon
        // with red text; any other value keeps whatever the recycled row last showed.
        if (allDynamicList.get(position).getLikeState() == 0) {//0 未点赞
            Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.black_333333));

        } else if (allDynamicList.get(position).getLikeState() == 1) {//1 已点赞
            Glide.with(context).load(R.mipmap.give_fabulous_click).into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.red_a12e33));
        }
        Glide.with(context).
                load("https://admin.example/upload" + allDynamicList.get(position).getHeadUrl()).
                apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head)).
                into(holder.imageHead);

        // getDynImgUrls must be non-null. With three URLs the grid shows one full row of three,
        // and with none the grid is hidden so the row collapses. A new DynamicPhotoAdapter on each
        // bind replaces the one left from the row's previous item.
        if (allDynamicList.get(position).getDynImgUrls().size() > 0) {
            holder.recyclerPhoto.setVisibility(View.VISIBLE);
            // Copies the URLs into a fresh list, so the photo adapter gets its own ArrayList
            // rather than the item's list.
            photoList = new ArrayList<>();
            photoList.addAll(allDynamicList.get(position).getDynImgUrls());
            DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(context, photoList);
            holder.recyclerPhoto.setAdapter(adapter);
        } else {
            holder.recyclerPhoto.setVisibility(View.GONE);
        }

        // Sends the opposite of the current like state: a post at position 4 with likeState 0
        // calls dynamicGive(4, 1), and with likeState 1 it calls dynamicGive(4, 0).
        holder.relativeGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allDynamicList.get(position).getLikeState() == 0) {
                    dynamicFragment.dynamicGive(position, 1);
                } else if (allDynamicList.get(position).getLikeState() == 1) {
                    dynamicFragment.dynamicGive(position, 0);
                }
            }
        });
        // Only the row index captured at this bind is passed to the fragment.
        holder.linearReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicFragment.dynamicReport(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list gives 0 either way.
        return allDynamicList.isEmpty() ? 0 : allDynamicList.size();
    }

    class NewsDynamicHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerPhoto;
        private RoundImageView imageHead;
        private TextView textName, textTime, textContent, textCommentNum, textGiveNum;
        private ImageView imageGiveFabulous;
        private RelativeLayout relativeGive;
        private LinearLayout linearReport;

        public NewsDynamicHolder(@NonNull View view) {
            super(view);
            recyclerPhoto = view.findViewById(R.id.recycler_news_dynamic_photo_adapter);
            // The layout manager and spacing decoration are set once per holder, not per bind,
            // because each addItemDecoration call adds another decoration and the spacing would
            // grow on every rebind.
            recyclerPhoto.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerPhoto.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));
            imageHead = view.findViewById(R.id.image_comment_head_dynamic_detail_adapter);
            textName = view.findViewById(R.id.text_comment_name_dynamic_detail_adapter);
            textTime = view.findViewById(R.id.text_comment_time_dynamic_detail_adapter);
            textContent = view.findViewById(R.id.text_news_dynamic_title_adapter);
            textCommentNum = view.findViewById(R.id.text_comment_num_news_dynamic_adapter);
            textGiveNum = view.findViewById(R.id.text_give_num_news_dynamic_adapter);
            imageGiveFabulous = view.findViewById(R.id.image_give_fabulous_type_news_dynamic_adapter);
            relativeGive = view.findViewById(R.id.relative_give_news_dynamic_adapter);
            linearReport = view.findViewById(R.id.linear_report_news_dynamic_adapter);
        }
    }

    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemAllDynamicClickListener onItemAllDynamicClickListener;

    public interface OnItemAllDynamicClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemAllDynamicClickListener onItemAllDynamicClickListener) {
        this.onItemAllDynamicClickListener = onItemAllDynamicClickListener;
    }

    /**
     * Runs for taps on the row background; the like and report areas have their own listeners, set
     * in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
        if (onItemAllDynamicClickListener != null) {
            onItemAllDynamicClickListener.onClick(view, (Integer) view.getTag());
        }
    }
}
