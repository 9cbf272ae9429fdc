/*
 * Shows news articles as rows with a title, a release time and a wide cover image.
 * onBindViewHolder fills each row from the list and tags the row view with its position. onClick,
 * shared by every row, reads that tag and forwards the tap to the listener registered through
 * setOnItemNewsNewsClickListener, if one is set. addData swaps in a new list and redraws.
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
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.news.data.NewsNewsData;

import java.util.List;

public class NewsNewsAdapter extends RecyclerView.Adapter<NewsNewsAdapter.NewsNewsHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls isEmpty on it.
     */
    private List<NewsNewsData.ResultBean> newsNewsList;

    public NewsNewsAdapter(Context context, List<NewsNewsData.ResultBean> newsNewsList) {
        this.context = context;
        this.newsNewsList = newsNewsList;
    }

    /**
     * Replaces the list rather than appending to it, so callers pass everything they want shown.
     */
    public void addData(List<NewsNewsData.ResultBean> newsNewsList) {
        this.newsNewsList = newsNewsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsNewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_news_adapter, null);
        NewsNewsHolder holder = new NewsNewsHolder(view);
        // The adapter itself handles every row's tap, so one listener instance serves all rows.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsNewsHolder holder, int i) {
        // The position is boxed into the tag and read back in onClick with a cast to Integer.
        holder.itemView.setTag(i);
        holder.textTitle.setText(newsNewsList.get(i).getTitle());
        holder.textReleaseTime.setText(newsNewsList.get(i).getTime());
        // The cover path is appended to a fixed server prefix; the wide default background shows
        // while loading and if the load fails.
        Glide.with(context).
                load("https://admin.example/upload" + newsNewsList.get(i).getCoverLogoUrl()).
                apply(new RequestOptions().placeholder(R.mipmap.default_one_wide_bg).error(R.mipmap.default_one_wide_bg)).
                into(holder.imageCover);
    }

    @Override
    public int getItemCount() {
        return newsNewsList.isEmpty() ? 0 : newsNewsList.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemNewsNewsClickListener != null) {
            onItemNewsNewsClickListener.onClick(view, (Integer) view.getTag());
        }
    }

    class NewsNewsHolder extends RecyclerView.ViewHolder {

        private TextView textTitle, textReleaseTime;
        private ImageView imageCover;

        public NewsNewsHolder(@NonNull View view) {
            super(view);
            textTitle = view.findViewById(R.id.text_title_news__adapter);
            textReleaseTime = view.findViewById(R.id.text_release_time_news_adapter);
            imageCover = view.findViewById(R.id.image_cover_news_adapter);
        }
    }

    /**
     * Stays null until set; onClick checks for null and drops the tap in that case.
     */
    private OnItemNewsNewsClickListener onItemNewsNewsClickListener;

    public interface OnItemNewsNewsClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemNewsNewsClickListener(OnItemNewsNewsClickListener onItemNewsNewsClickListener) {
        this.onItemNewsNewsClickListener = onItemNewsNewsClickListener;
    }
}
