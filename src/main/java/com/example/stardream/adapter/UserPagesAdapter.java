/*
 * Builds a user page list whose first position is a supplied header view, with a second row type
 * inflated from a dynamic-item layout. getItemCount always returns 1, so only the header position
 * is ever requested and neither row type is bound with data.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;

public class UserPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_HEAD = 0;
    private static final int VIEW_DYNAMIC = 1;

    private Context context;
    /**
     * Must be set through addHeadView before RecyclerView creates position 0, since the head
     * holder wraps this view directly.
     */
    private View viewHead;

    public UserPagesAdapter(Context context) {
        this.context = context;
    }

    class UserPagesHeadHolder extends RecyclerView.ViewHolder {

        public UserPagesHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class UserPagesHolder extends RecyclerView.ViewHolder {

        public UserPagesHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void addHeadView(View headView) {
        this.viewHead = headView;
        // Redraws the whole list after the header view changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_HEAD) {

            vh = new UserPagesHeadHolder(viewHead);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.user_pages_dynamic_adapter, null);
            vh = new UserPagesHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserPagesHeadHolder) {

        } else if (holder instanceof UserPagesHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one item, so getItemViewType is only asked about position 0 and returns
        // VIEW_HEAD.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_HEAD;
        }
        return VIEW_DYNAMIC;
    }
}
