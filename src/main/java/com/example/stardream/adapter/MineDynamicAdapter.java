/*
 * Lists the user's dynamics, each with text, time, nickname, comment and like counts, a like
 * toggle and an optional three-column photo grid. Taps on the like area and on grid photos go to
 * the MineDynamicActivity passed in. The activity gets mineDynamicGive for likes and
 * imageContentClickListener with full preview URLs for photos. Whole-row taps go through the
 * tag-based onClick to an optional OnItemClickMineDynamicListener. Adapter fields photoList,
 * dynamicPhotoAdapter, isScrolling and bigPhotoPreviewList are shared by all rows and overwritten
 * as rows bind or photos are tapped.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mine_dynamic.MineDynamicActivity;
import com.example.stardream.mine_dynamic.data.MineDynamicData;
import com.example.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.example.stardream.weight.image.RoundImageView;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
public class MineDynamicAdapter extends RecyclerView.Adapter<MineDynamicAdapter.MineDynamicHolder> implements View.OnClickListener {

    /**
     * Non-static inner class, so the constructor can use the adapter's context; the adapter
     * constructor has already set it before any holder is created.
     */
    class MineDynamicHolder extends RecyclerView.ViewHolder {
        private TextView textContent, textTime, textName, textCommentNum, textGiveNum;
        private RoundImageView imageHead;
        private ImageView imageGiveFabulous;
        private RelativeLayout relativeGive;
        private RecyclerView recyclerMineDynamic;

        public MineDynamicHolder(@NonNull View itemView) {
            super(itemView);
            textContent = itemView.findViewById(R.id.text_title_mine_dynamic_adapter);
            textTime = itemView.findViewById(R.id.text_time_mine_dynamic_adapter);
            imageHead = itemView.findViewById(R.id.image_dynamic_head_mine_dynamic_adapter);
            textName = itemView.findViewById(R.id.text_dynamic_name_dynamic_detail_adapter);
            textCommentNum = itemView.findViewById(R.id.text_comment_num_mine_dynamic_adapter);
            textGiveNum = itemView.findViewById(R.id.text_give_num_mine_dynamic_adapter);
            imageGiveFabulous = itemView.findViewById(R.id.image_give_fabulous_type_mine_dynamic_adapter);
            relativeGive = itemView.findViewById(R.id.relative_give_mine_dynamic_adapter);
            recyclerMineDynamic = itemView.findViewById(R.id.recycler_photo_list_mine_dynamic_adapter);


            // The photo grid gets three columns and its spacing decoration here, once per holder;
            // adding the decoration in onBindViewHolder would stack another copy on each rebind of
            // a recycled row.
            recyclerMineDynamic.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerMineDynamic.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));

        }
    }

    private Context context;
    private MineDynamicActivity mineDynamicActivity;
    private List<MineDynamicData.ResultBean> mineDynamicList;
    /**
     * bigPhotoPreviewList is created on the first photo tap and then reused; photoList is replaced
     * on each bind of a row that has images.
     */
    private ArrayList<String> bigPhotoPreviewList, photoList;
    /**
     * One flag shared by every row's inner photo grid, recording whether Glide requests were
     * paused by a drag or settle.
     */
    private boolean isScrolling = false;
    private DynamicPhotoAdapter dynamicPhotoAdapter;

    /**
     * The activity handles like changes and photo previews; the list is kept by reference.
     */
    public MineDynamicAdapter(Context context, MineDynamicActivity mineDynamicActivity, List<MineDynamicData.ResultBean> list) {
        this.context = context;
        this.mineDynamicActivity = mineDynamicActivity;
        this.mineDynamicList = list;
    }

    /**
     * Replaces the list as a whole and rebinds every row, including the like state and the photo
     * grids.
     */
    public void addData(List<MineDynamicData.ResultBean> list) {
        this.mineDynamicList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineDynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_dynamic_adapter, null);
        MineDynamicHolder mineDynamicHolder = new MineDynamicHolder(view);
        view.setOnClickListener(this);
        return mineDynamicHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineDynamicHolder holder, int position) {
        // The position tag is read back by onClick, so it is set on every bind.
        holder.itemView.setTag(position);

        holder.textContent.setText(mineDynamicList.get(position).getDynContent());
        holder.textTime.setText(mineDynamicList.get(position).getDynCreateTime());
        holder.textName.setText(mineDynamicList.get(position).getNickName());
        // Prepending "" turns the int counts into text, so setText is not called with an int,
        // which it would treat as a resource id.
        holder.textCommentNum.setText("" + mineDynamicList.get(position).getCommentCount());
        holder.textGiveNum.setText("" + mineDynamicList.get(position).getLikeCount());

        // Like state 0 gets the unliked icon with a black count and 1 gets the liked icon with a
        // red count; any other value leaves the icon and colour from the row's previous bind.
        if (mineDynamicList.get(position).getLikeState() == 0) {
            //未点赞
            Glide.with(context)
                    .load(R.mipmap.give_fabulous_no_click)
                    .into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.black_333333));
        } else if (mineDynamicList.get(position).getLikeState() == 1) {
            Glide.with(context)
                    .load(R.mipmap.give_fabulous_click)
                    .into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.red_a12e33));
        }

        Glide.with(context)
                .load("https://admin.example/upload" + mineDynamicList.get(position).getHeadUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(holder.imageHead);

        // A new listener is set on each bind and captures this bind's position; state 0 asks the
        // activity for 1 (like), state 1 asks for 0 (cancel), and other states do nothing.
        holder.relativeGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0-取消点赞  1-点赞
                if (mineDynamicList.get(position).getLikeState() == 0) {
                    mineDynamicActivity.mineDynamicGive(position, 1);
                } else if (mineDynamicList.get(position).getLikeState() == 1) {
                    mineDynamicActivity.mineDynamicGive(position, 0);
                }
            }
        });

        // The grid only shows when the dynamic has at least one image URL; otherwise it is hidden.
        if (mineDynamicList.get(position).getDynImgUrls().size() > 0) {
            holder.recyclerMineDynamic.setVisibility(View.VISIBLE);
            // Copies the URLs into a new ArrayList, which is the list type DynamicPhotoAdapter is
            // built with here.
            photoList = new ArrayList<>();
            photoList.addAll(mineDynamicList.get(position).getDynImgUrls());
            dynamicPhotoAdapter = new DynamicPhotoAdapter(context, photoList);
            // Removes listeners from earlier binds of this recycled grid, so only one scroll
            // listener is ever attached.
            holder.recyclerMineDynamic.clearOnScrollListeners();
            holder.recyclerMineDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Glide requests are paused while the grid is dragged or settling.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        isScrolling = true;
                        Glide.with(context).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Requests resume on idle only if a pause happened, then the flag resets;
                        // e.g. drag → pause, idle → resume, a later idle → nothing.
                        if (isScrolling) {
                            Glide.with(context).resumeRequests();
                        }
                        isScrolling = false;
                    }
                }
            });
            holder.recyclerMineDynamic.setAdapter(dynamicPhotoAdapter);


            // On a photo tap, the grid's relative URLs are turned into full preview URLs and
            // passed on.
            dynamicPhotoAdapter.setOnItemDynamicPhotoClickListener(new DynamicPhotoAdapter.OnItemDynamicPhotoClickListener() {
                @Override
                public void onClick(View v, int currentItem, ArrayList<String> urlList) {

                    if (bigPhotoPreviewList == null) {
                        bigPhotoPreviewList = new ArrayList<>();
                    }
                    // Cleared first so entries from an earlier tap, possibly from another row, do
                    // not remain in the preview list.
                    bigPhotoPreviewList.clear();
                    for (int i = 0; i < urlList.size(); i++) {
                        bigPhotoPreviewList.add("https://admin.example/upload" + urlList.get(i));
                    }

                    // currentItem is passed as both the start index and the selected index, along
                    // with this row's grid as the source view.
                    mineDynamicActivity.imageContentClickListener(currentItem, bigPhotoPreviewList, currentItem, holder.recyclerMineDynamic);

                }
            });


        } else {
            // GONE also removes the grid's space, so rows without images are not left with an
            // empty gap.
            holder.recyclerMineDynamic.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mineDynamicList.size();
    }

    private OnItemClickMineDynamicListener onItemClickMineDynamicListener;
    public interface OnItemClickMineDynamicListener {
        void onClick(View v, int position);
    }
    public void setOnItemClickMineDynamicListener(OnItemClickMineDynamicListener listener) {
        this.onItemClickMineDynamicListener = listener;
    }

    /**
     * Passes the tapped row and its tagged position on; with no listener set, nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickMineDynamicListener != null) {
            onItemClickMineDynamicListener.onClick(v, (int) v.getTag());
        }
    }
}
