/*
 * Shows a dynamic's detail screen as one RecyclerView. Position 0 holds a caller-supplied header
 * view, and each later position holds one comment from dynamicDetailCommentList at index
 * position-1. Comment rows show the avatar, name, time, like count and content. They switch the
 * like icon and colour by like state and hide the more control on the current user's own comments.
 * The adapter does not handle taps on the like and more areas itself. It passes them, with the
 * comment's list index, to methods of the DynamicDetailActivity it was given.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.dynamic.data.DynamicDetailData;
import com.example.stardream.utils.SPUtils;
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

public class DynamicDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. onCreateViewHolder uses them to choose either the
     * header wrapper or an inflated comment row.
     */
    private static final int VIEW_HEAD =0;
    private static final int VIEW_COMMENT =1;

    private Context context;
    private View viewHead;
    /**
     * Receives like and report taps from comment rows. The adapter keeps no like or report state
     * of its own.
     */
    private DynamicDetailActivity dynamicDetailActivity;
    /**
     * Singleton preferences helper, read during binding to get the stored USER_ID.
     */
    private SPUtils spUtils;
    private List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList;

    public DynamicDetailCommentAdapter(Context context, DynamicDetailActivity dynamicDetailActivity, List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList){
        this.context = context;
        this.dynamicDetailActivity = dynamicDetailActivity;
        this.dynamicDetailCommentList = dynamicDetailCommentList;
        spUtils = SPUtils.getInstance();
    }

    /**
     * Swaps in the new comment list by reference and rebinds every row, the header included.
     */
    public void addData(List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList){
        this.dynamicDetailCommentList  = dynamicDetailCommentList;
        notifyDataSetChanged();
    }

    /**
     * The header is a ready-made view from the caller. It must be set before RecyclerView creates
     * the row at position 0, because onCreateViewHolder wraps whatever viewHead holds at that
     * time.
     */
    public void addHeadView(View viewHead){
        this.viewHead = viewHead;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == VIEW_HEAD){
            // Each time this type is created, the same viewHead instance is wrapped; it is not
            // inflated anew.
            return new DynamicDetailHeadHolder(viewHead);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_comment_adapter,null);
            return new DynamicDetailCommentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header holder needs no binding, since its content belongs to the view passed to
        // addHeadView.
        if(holder instanceof DynamicDetailHeadHolder){

        }else if(holder instanceof DynamicDetailCommentHolder){

            // Comment rows start at position 1, so position 3 reads list index 2. The avatar path
            // is appended to the upload base URL, and default_head is shown while loading and on
            // failure.
            Glide.with(context).load("https://admin.app.example/upload"+dynamicDetailCommentList.get(position-1).getComPerUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                    .into(((DynamicDetailCommentHolder) holder).roundHeadPhoto);
            ((DynamicDetailCommentHolder) holder).textCommentName.setText(dynamicDetailCommentList.get(position-1).getComPerName());
            ((DynamicDetailCommentHolder) holder).textCommentTime.setText(dynamicDetailCommentList.get(position-1).getComTime());
            ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setText(""+dynamicDetailCommentList.get(position-1).getLikeCount());
            ((DynamicDetailCommentHolder) holder).textCommentContent.setText(dynamicDetailCommentList.get(position-1).getComContent());

            // Hides the more control when the comment's uid equals the USER_ID saved in
            // preferences, so it appears only on comments whose author differs from the stored
            // user.
            if(dynamicDetailCommentList.get(position-1).getComUid().equals(spUtils.getString("USER_ID",""))){
                ((DynamicDetailCommentHolder) holder).linearMore.setVisibility(View.GONE);
            }else{
                ((DynamicDetailCommentHolder) holder).linearMore.setVisibility(View.VISIBLE);
            }
            // Like state 0 shows the unliked icon with a dark grey count. State 1 shows the liked
            // icon with a red count.
            if(dynamicDetailCommentList.get(position-1).getLikeState() == 0){
                Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(((DynamicDetailCommentHolder) holder).imageGiveFabulous);
                ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setTextColor(context.getResources().getColor(R.color.black_333333));
            }else if(dynamicDetailCommentList.get(position-1).getLikeState() == 1){
                Glide.with(context).load(R.mipmap.give_fabulous_click).into(((DynamicDetailCommentHolder) holder).imageGiveFabulous);
                ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setTextColor(context.getResources().getColor(R.color.red_a12e33));
            }

            ((DynamicDetailCommentHolder) holder).linearGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap asks the activity to flip the state: 0 sends 1 and 1 sends 0, together
                    // with the list index and the comment id. Any other state sends nothing.
                    if(dynamicDetailCommentList.get(position-1).getLikeState() == 0){
                        dynamicDetailActivity.dynamicCommentGive(position-1,1,dynamicDetailCommentList.get(position-1).getComId());
                    }else if(dynamicDetailCommentList.get(position-1).getLikeState() == 1){
                        dynamicDetailActivity.dynamicCommentGive(position-1,0,dynamicDetailCommentList.get(position-1).getComId());
                    }
                }
            });

            ((DynamicDetailCommentHolder) holder).linearMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report requests carry only the list index position-1, not the comment
                    // itself.
                    dynamicDetailActivity.dynamicCommentReport(position-1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the comment count, because the header row is always counted. An empty list
        // still shows the header.
        return dynamicDetailCommentList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a comment.
        if(position == 0){
            return VIEW_HEAD;
        }else{
            return VIEW_COMMENT;
        }
    }

    class DynamicDetailHeadHolder extends RecyclerView.ViewHolder{

        public DynamicDetailHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class DynamicDetailCommentHolder extends RecyclerView.ViewHolder{

        private RoundImageView roundHeadPhoto;
        private TextView textCommentName;
        private TextView textCommentTime;
        private TextView textCommentLikeNum;
        private TextView textCommentContent;
        private TextView textCheckReply;
        private LinearLayout linearGive;
        private ImageView imageGiveFabulous;
        private LinearLayout linearMore;

        /**
         * Resolves each view id once, so binding only fills in data.
         */
        public DynamicDetailCommentHolder(@NonNull View itemView) {
            super(itemView);

            roundHeadPhoto = itemView.findViewById(R.id.image_comment_head_dynamic_detail_adapter);
            textCommentName = itemView.findViewById(R.id.text_comment_name_dynamic_detail_adapter);
            textCommentTime = itemView.findViewById(R.id.text_comment_time_dynamic_detail_adapter);
            textCommentLikeNum = itemView.findViewById(R.id.text_like_num_dynamic_detail_adapter);
            textCommentContent = itemView.findViewById(R.id.text_comment_content_dynamic_detail_adapter);
            textCheckReply = itemView.findViewById(R.id.text_comment_check_reply_dynamic_detail_adapter);
            linearGive = itemView.findViewById(R.id.linear_give_fabulous_dynamic_detail_adapter);
            imageGiveFabulous = itemView.findViewById(R.id.image_give_fabulous_type_dynamic_detail_comment_adapter);
            linearMore = itemView.findViewById(R.id.linear_more_dynamic_detail_adapter);
        }
    }
}
