/*
 * Binds a list of users to rows showing an avatar, a nickname and a follow button, for a screen
 * that lists either followers or followed users. The type string from the constructor fixes the
 * button label and background for every row. Each row's follow state decides which request the
 * button sends to the owning activity. Taps on a whole row go through one adapter-wide handler,
 * which reads the row position from the view tag and forwards it to an optional listener.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.mvp.mine.MineFansFollowActivity;
import com.example.stardream.mvp.mine.data.MineFanFollowData;
import com.example.stardream.weight.image.RoundImageView;

import java.util.List;

public class MineFansFollowAdapter extends RecyclerView.Adapter<MineFansFollowAdapter.MineFansFollowHolder> implements View.OnClickListener {

    private Context context;
    private String type;
    /**
     * Held by reference, not copied, and must be non-null because getItemCount reads its size.
     */
    private List<MineFanFollowData.ResultBean> mineFanFollowList;
    /**
     * Receives the follow or unfollow request when a row's button is tapped.
     */
    private MineFansFollowActivity mineFansFollowActivity;

    /**
     * type must be non-null because onBindViewHolder calls equals on it. "fans" and "follow" pick
     * the button style; any other value leaves the button as it was inflated or last bound.
     */
    public MineFansFollowAdapter(Context context, MineFansFollowActivity mineFansFollowActivity, List<MineFanFollowData.ResultBean> mineFanFollowList, String type) {
        this.context = context;
        this.mineFansFollowActivity = mineFansFollowActivity;
        this.mineFanFollowList = mineFanFollowList;
        this.type = type;
    }

    /**
     * Replaces the whole list rather than appending, then has RecyclerView rebind every visible
     * row, so passing only newly loaded items would show just those items.
     */
    public void addData(List<MineFanFollowData.ResultBean> mineFanFollowList) {
        this.mineFanFollowList = mineFanFollowList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineFansFollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_fans_follow_adapter, null);
        MineFansFollowHolder holder = new MineFansFollowHolder(view);
        // One listener, this adapter, serves every row; the row index comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineFansFollowHolder holder, int position) {
        // Stored as a boxed Integer so onClick can cast it back; rebinding a recycled view
        // overwrites the tag with the new position.
        holder.itemView.setTag(position);
        if (type.equals("fans")) {//粉丝列表
            holder.btnAddCleanFollow.setText("关注");
            holder.btnAddCleanFollow.setBackgroundResource(R.drawable.red_round_full);
        } else if (type.equals("follow")) {//关注列表
            holder.btnAddCleanFollow.setText("已关注");
            holder.btnAddCleanFollow.setBackgroundResource(R.drawable.black_round_full_two);
        }
        // The avatar path from the item is appended to a fixed server prefix; the default head
        // image shows while loading and if the load fails.
        Glide.with(context).
                load("https://admin.example/upload" + mineFanFollowList.get(position).getHeadUrl()).
                apply(new RequestOptions().error(R.mipmap.default_head).placeholder(R.mipmap.default_head)).
                into(holder.roundImageHead);
        // Appending an empty string turns a null nickname into the text "null" instead of passing
        // null to setText.
        holder.textNickName.setText(mineFanFollowList.get(position).getNickName() + "");

        // A new listener replaces the previous one on each bind, so a recycled button never acts
        // for its former row; position is the value captured at this bind.
        holder.btnAddCleanFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ifConcern 0 asks the activity to set state 1 for this user id, and 1 asks for 0;
                // any other value makes the tap do nothing. Example: a row with ifConcern 0 and
                // user id u calls addCleanFollow(u, 1).
                if (mineFanFollowList.get(position).getIfConcern() == 0) {
                    mineFansFollowActivity.addCleanFollow(mineFanFollowList.get(position).getUserId(), 1);
                } else if (mineFanFollowList.get(position).getIfConcern() == 1) {
                    mineFansFollowActivity.addCleanFollow(mineFanFollowList.get(position).getUserId(), 0);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mineFanFollowList.size();
    }

    class MineFansFollowHolder extends RecyclerView.ViewHolder {

        private RoundImageView roundImageHead;
        private TextView textNickName, textLabel, textFanNum;
        private Button btnAddCleanFollow;

        public MineFansFollowHolder(@NonNull View view) {
            super(view);
            roundImageHead = view.findViewById(R.id.image_fans_follow_head_mine_fans_follow_adapter);
            textNickName = view.findViewById(R.id.text_name_mine_fans_follow_adapter);
            textLabel = view.findViewById(R.id.text_label_mine_fans_follow_adapter);
            textFanNum = view.findViewById(R.id.text_fans_number_mine_fans_follow_adapter);
            btnAddCleanFollow = view.findViewById(R.id.btn_add_clean_follow_adapter);
        }
    }

    /**
     * Null until setOnItemFansFollowClickListener is called; while it is null, row taps are
     * ignored.
     */
    private OnItemFansFollowClickListener onItemFansFollowClickListener;

    public interface OnItemFansFollowClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemFansFollowClickListener(OnItemFansFollowClickListener onItemFansFollowClickListener) {
        this.onItemFansFollowClickListener = onItemFansFollowClickListener;
    }

    /**
     * Fires for taps on the row itself; the follow button has its own listener and handles its own
     * taps.
     */
    @Override
    public void onClick(View view) {
        if (onItemFansFollowClickListener != null) {
            onItemFansFollowClickListener.onClick(view, (Integer) view.getTag());
        }
    }
}
