/*
 * Renders a comment list below one caller-supplied header view. Adapter position 0 is always the
 * header, and positions 1 to n map to list index position - 1. Each comment row shows an avatar, a
 * name, the text, a time, and a like icon chosen by likeState. The report control is hidden when
 * the comment's user id equals the USER_ID stored through SPUtils. Like and report taps call
 * WorksPlayActivity with the list index, while whole-row taps go to the optional listener with the
 * header-inclusive adapter position. addHeadView has to supply the header before position 0 is
 * created, because onCreateViewHolder wraps mHeadView directly.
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
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.example.stardream.mvp.project.data.WorksPlayData;
import com.example.stardream.utils.SPUtils;
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

public class WorkPlayCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int HEAD_TYPE = 0;
    private static final int COMMENT_TYPE = 1;
    /**
     * Header supplied by the caller and used as-is as the itemView of the header holder, never
     * inflated here.
     */
    private View mHeadView;
    private Context context;

    private SPUtils spUtils;
    private WorksPlayActivity worksPlayActivity;
    private List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList;
    public WorkPlayCommentAdapter(Context context,WorksPlayActivity worksPlayActivity,List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList) {
        this.context = context;
        this.worksPlayCommentList = worksPlayCommentList;
        this.worksPlayActivity = worksPlayActivity;
        // Kept so every bind can read the stored USER_ID to decide whether the report control
        // appears.
        spUtils = SPUtils.getInstance();
    }
    /**
     * Replaces the list reference and rebinds everything, including the header position.
     */
    public void addData(List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList){
        this.worksPlayCommentList = worksPlayCommentList;
        notifyDataSetChanged();
    }
    public void addHeadView(View view) {
        mHeadView = view;
        // Only position 0 is refreshed, since the header always occupies it.
        notifyItemChanged(0);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mHeadView must already be set here, because the holder is built around it directly.
        if(viewType == HEAD_TYPE){
            return new WorkPlayCommentHeadHolder(mHeadView);
        }else if(viewType == COMMENT_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.works_play_comment_adapter,null);
            view.setOnClickListener(this);
            return new WorkPlayCommentHolder(view);
        }
        // Not reached for the two types getItemViewType produces.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind, so only comment rows pass this check.
        if(holder instanceof WorkPlayCommentHolder){
            // The tag holds the header-inclusive position: the row for list index 2 carries tag 3.
            holder.itemView.setTag(position);
            // Offset by one for the header, so adapter position 1 reads entry 0.
            Glide.with(context).load("https://media.example/upload"+worksPlayCommentList.get(position - 1).getHeadUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                    .into(((WorkPlayCommentHolder) holder).roundHeadPhoto);
            ((WorkPlayCommentHolder) holder).textNickName.setText(worksPlayCommentList.get(position - 1).getNickName());
            ((WorkPlayCommentHolder) holder).textContent.setText(worksPlayCommentList.get(position - 1).getComContent());
            ((WorkPlayCommentHolder) holder).textTime.setText(worksPlayCommentList.get(position - 1).getCreationTime());

            // likeState 1 shows the liked icon and 0 the unliked one; any other value leaves
            // whatever image the recycled holder had.
            if(worksPlayCommentList.get(position - 1).getLikeState() == 1){
                //点过了
                Glide.with(context).load(R.mipmap.give_fabulous_click).into(((WorkPlayCommentHolder) holder).imageDropFabulousType);
            }else if(worksPlayCommentList.get(position - 1).getLikeState() == 0){
                //没点过
                Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(((WorkPlayCommentHolder) holder).imageDropFabulousType);
            }

            // Compares the comment's uid with the stored USER_ID, which defaults to an empty
            // string. Matching rows are the user's own comments and lose the report control.
            if(worksPlayCommentList.get(position - 1).getUId().equals(spUtils.getString("USER_ID",""))){
                //屏蔽举报
                ((WorkPlayCommentHolder) holder).linearMoreReport.setVisibility(View.GONE);
            }else {
                ((WorkPlayCommentHolder) holder).linearMoreReport.setVisibility(View.VISIBLE);
            }

            ((WorkPlayCommentHolder) holder).linearDropFabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the opposite of the current state: 1 sends 0 and 0 sends 1,
                    // together with the list index. The adapter does not change likeState itself,
                    // so the icon only changes after the list is updated and rebound. The index is
                    // the position captured at bind time.
                    if(worksPlayCommentList.get(position - 1).getLikeState() == 1){
                        //之前就点过了
                        worksPlayActivity.giveFabulous(position - 1,0);
                    }else if(worksPlayCommentList.get(position - 1).getLikeState() == 0){
                        //之前没点过
                        worksPlayActivity.giveFabulous(position - 1,1);
                    }
                }
            });

            ((WorkPlayCommentHolder) holder).linearMoreReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the list index, not the adapter position, to the activity's report
                    // handler.
                    worksPlayActivity.worksPlayCommentReport(position - 1);
                }
            });
        }
    }

    /**
     * Plain wrapper, so the header view can sit at position 0 under its own view type.
     */
    class WorkPlayCommentHeadHolder extends RecyclerView.ViewHolder{

        public WorkPlayCommentHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class WorkPlayCommentHolder extends RecyclerView.ViewHolder{
        private RoundImageView roundHeadPhoto;
        private TextView textNickName;
        private TextView textContent;
        private TextView textTime;
        private TextView textDropFabulousNum;
        private LinearLayout linearDropFabulous;
        private ImageView imageDropFabulousType;
        private LinearLayout linearMoreReport;
        public WorkPlayCommentHolder(@NonNull View itemView) {
            super(itemView);
            roundHeadPhoto = itemView.findViewById(R.id.image_comment_head_works_play_comment_adapter);
            linearDropFabulous = itemView.findViewById(R.id.linear_give_fabulous_works_play_comment_adapter);
            textNickName = itemView.findViewById(R.id.text_comment_name_works_play_comment_adapter);
            textTime = itemView.findViewById(R.id.text_comment_time_works_play_comment_adapter);
            textContent = itemView.findViewById(R.id.text_comment_content_works_play_comment_adapter);
            textDropFabulousNum = itemView.findViewById(R.id.text_like_num_works_play_comment_adapter);
            imageDropFabulousType = itemView.findViewById(R.id.image_like_works_play_comment_adapter);

            linearMoreReport = itemView.findViewById(R.id.linear_more_works_play_adapter);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty comment list still yields a single row.
        return worksPlayCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds.
        if(position == 0){
            return HEAD_TYPE;
        }
        return COMMENT_TYPE;
    }

    private OnItemWorkPlayCommentClickListener onItemWorkPlayCommentClickListener;

    public void setOnItemWorkPlayCommentClickListener(OnItemWorkPlayCommentClickListener onItemWorkPlayCommentClickListener){
        this.onItemWorkPlayCommentClickListener = onItemWorkPlayCommentClickListener;
    }
    public interface OnItemWorkPlayCommentClickListener{
        void onClick(View view,int position);
    }
    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is set; the cast relies on the tag stored in
        // onBindViewHolder.
        if(onItemWorkPlayCommentClickListener != null){
            onItemWorkPlayCommentClickListener.onClick(view, (Integer) view.getTag());
        }
    }
}
