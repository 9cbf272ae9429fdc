/*
 * Lists a fixed twelve rows built from the more_tomorrow_star_adapter layout, with nothing passed
 * in but a Context. RecyclerView asks onCreateViewHolder for each new row view. The holder caches
 * a head image and five text views, so recycled rows need no further lookups.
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

public class MoreTomorrowStarAdapter extends RecyclerView.Adapter<MoreTomorrowStarAdapter.MoreTomorrowStarHolder> {

    private Context context;

    public MoreTomorrowStarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MoreTomorrowStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_tomorrow_star_adapter, null);
        return new MoreTomorrowStarHolder(view);
    }

    /**
     * A constant twelve: there is no backing list, so the count never changes and there is nothing
     * to refresh.
     */
    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreTomorrowStarHolder holder, int position) {

    }

    class MoreTomorrowStarHolder extends RecyclerView.ViewHolder {

        private ImageView imageHead;
        private TextView textName, textLabel, textRole, textMoviesName, textFansNum;

        /**
         * findViewById returns null for an id missing from the inflated layout, which would leave
         * that field null.
         */
        public MoreTomorrowStarHolder(@NonNull View view) {
            super(view);
            imageHead = view.findViewById(R.id.image_head_more_tomorrow_star_adapter);
            textName = view.findViewById(R.id.text_name_more_tomorrow_star_adapter);
            textLabel = view.findViewById(R.id.text_label_more_tomorrow_star_adapter);
            // In this layout, textRole is bound to the campaign-role id.
            textRole = view.findViewById(R.id.text_campaign_role_more_tomorrow_star_adapter);
            textMoviesName = view.findViewById(R.id.text_movies_name_more_tomorrow_star_adapter);
            textFansNum = view.findViewById(R.id.text_fans_num_more_tomorrow_star_adapter);
        }
    }
}
