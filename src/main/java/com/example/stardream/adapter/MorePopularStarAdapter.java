/*
 * Fills a RecyclerView with a fixed twelve rows of the more_popular_star_adapter layout, taking
 * only a Context and no list. Each row is inflated in onCreateViewHolder. Its holder looks up one
 * head image and five text views once, so the row can be reused as RecyclerView recycles it.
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

import com.example.stardream.R;

public class MorePopularStarAdapter extends RecyclerView.Adapter<MorePopularStarAdapter.MorePopularStarHolder> {

    private Context context;

    public MorePopularStarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MorePopularStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_popular_star_adapter, null);
        return new MorePopularStarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MorePopularStarHolder holder, int position) {

    }

    /**
     * Always reports twelve rows, independent of any data, so the list never grows, shrinks or
     * empties.
     */
    @Override
    public int getItemCount() {
        return 12;
    }

    class MorePopularStarHolder extends RecyclerView.ViewHolder {

        private ImageView imageHead;
        private TextView textName, textLabel, textRole, textMoviesName, textFansNum;

        /**
         * Lookups happen once per inflated view, not per bind; an id absent from the layout leaves
         * its field null.
         */
        public MorePopularStarHolder(@NonNull View view) {
            super(view);
            imageHead = view.findViewById(R.id.image_head_more_popular_star_adapter);
            textName = view.findViewById(R.id.text_name_more_popular_star_adapter);
            textLabel = view.findViewById(R.id.text_label_more_popular_star_adapter);
            textRole = view.findViewById(R.id.text_role_more_popular_star_adapter);
            textMoviesName = view.findViewById(R.id.text_movies_name_more_popular_star_adapter);
            textFansNum = view.findViewById(R.id.text_fans_num_more_popular_star_adapter);
        }
    }
}
