/*
 * Binds project column cards for the home screen in a RecyclerView, with an optional header view
 * placed ahead of them. addProjectColumnData and addHeadView replace state and redraw.
 * getItemViewType and getItemCount both depend on whether mHeaderView is set, so the header row
 * and the index offset change together. Each card view is created with the adapter as its click
 * listener, and onClick passes the card's stored list index to OnItemHomeClickListener.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.data.HomeData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

/**
 * Home list: once a header view is set, position 0 is the header and later rows are project
 * columns at list index position-1. The adapter is the click listener for column rows.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * getItemViewType only ever returns these two values, so onCreateViewHolder always builds one
     * of the two holders.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PROJECT_SPECIAL = 3;

    private Context context;
    private OnItemHomeClickListener onItemHomeClickListener;
    private List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList;
    /**
     * Caller-built header view. Null means there is no header row and no position offset.
     */
    private View mHeaderView;

    public HomeItemAdapter(Context context, List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList){
        this.context = context;
        this.projectColumnBeanList = projectColumnBeanList;
    }

    /**
     * Replaces the column list by reference and rebinds every row.
     */
    public void addProjectColumnData(List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList){
        this.projectColumnBeanList = projectColumnBeanList;
        notifyDataSetChanged();
    }

    /**
     * Setting or clearing the header shifts every column by one position, which is why all rows
     * are rebound.
     */
    public void addHeadView(View mHeaderView){
        this.mHeaderView = mHeaderView;
        notifyDataSetChanged();
    }

    /**
     * Returns the view set through addHeadView, or null if none was set, so callers can still
     * reach the header after handing it over.
     */
    public View getHeaderView(){
        return mHeaderView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == TYPE_HEAD){
            // The header holder wraps the existing mHeaderView rather than inflating a layout.
            viewHolder = new HeadHolder(mHeaderView);
        }else if(viewType == TYPE_PROJECT_SPECIAL){
            View view = LayoutInflater.from(context).inflate(R.layout.project_special_one_adapter,null);
            viewHolder = new ProjectSpecialHolder(view);
            // Card clicks come back to this adapter, which reads the index tag written in
            // onBindViewHolder.
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // No data is bound to the header row here.
        if(holder instanceof HeadHolder){

        }else if(holder instanceof ProjectSpecialHolder){

            // Without a header view the columns start at position 0.
            int index = mHeaderView == null ? position : position-1;
            //设置与点击回调接口
            holder.itemView.setTag(index);
            // The tag set above holds the list index, so listeners receive an index into
            // projectColumnBeanList rather than the adapter position. The logo path is appended to
            // the upload base URL, with default_four_long_bg shown while loading and on failure.
            Glide.with(context)
                    .load("https://admin.app.example/upload"+projectColumnBeanList.get(index).getCollogo())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                    .into(((ProjectSpecialHolder) holder).imageCover);
            ((ProjectSpecialHolder) holder).textMoviesName.setText(projectColumnBeanList.get(index).getColName());
            ((ProjectSpecialHolder) holder).textDirectorName.setText(projectColumnBeanList.get(index).getColDirname());
            ((ProjectSpecialHolder) holder).textMoviesCompany.setText(projectColumnBeanList.get(index).getColFilmCompany());
            ((ProjectSpecialHolder) holder).textInvestorsProject.setText("投资方 : "+projectColumnBeanList.get(index).getColInveCompany());
            ((ProjectSpecialHolder) holder).textBriefProject.setText("电影简介:"+projectColumnBeanList.get(index).getColMovieIntro());
        }
    }

    public interface OnItemHomeClickListener{
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemHomeClickListener onItemHomeClickListener){
        this.onItemHomeClickListener = onItemHomeClickListener;
    }

    @Override
    public void onClick(View v) {
        if(onItemHomeClickListener != null){
            // Casting the tag to int relies on the row having been bound. With a header set,
            // tapping position 3 delivers index 2.
            onItemHomeClickListener.onClick(v,(int)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // With a header and 5 columns the count is 6; without a header it is 5. An empty list with
        // a header still shows the header row.
        return mHeaderView == null ? projectColumnBeanList.size() : projectColumnBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header type once a header view is set, and every other position is a
        // project column.
        if(position == 0 && mHeaderView != null){
            return TYPE_HEAD;
        }else{
            return TYPE_PROJECT_SPECIAL;
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder{

        /**
         * Plain holder for the header; no child views are looked up.
         */
        public HeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ProjectSpecialHolder extends RecyclerView.ViewHolder{

        private TextView textMoviesName;
        private NiceImageView imageCover;
        private TextView textDirectorName;
        private TextView textMoviesCompany;
        private TextView textInvestorsProject;
        private TextView textBriefProject;

        /**
         * Resolves the card's text and image views once, so binding only fills in data.
         */
        public ProjectSpecialHolder(@NonNull View itemView) {
            super(itemView);

            textMoviesName = itemView.findViewById(R.id.text_movies_name_project_special);
            imageCover = itemView.findViewById(R.id.image_cover_project_special_one);
            textDirectorName = itemView.findViewById(R.id.text_director_name_project_special_one);
            textMoviesCompany = itemView.findViewById(R.id.text_movies_company_project_special_one);
            textInvestorsProject = itemView.findViewById(R.id.text_investors_project_special_one);
            textBriefProject = itemView.findViewById(R.id.text_brief_project_special_one);
        }
    }
}
