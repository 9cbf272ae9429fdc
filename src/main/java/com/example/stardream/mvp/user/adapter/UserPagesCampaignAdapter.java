/*
 * Shows the campaigns a user has joined as a list of film cards with a cover image, the film name,
 * the role taken and the director's name. The data list comes from the constructor or from
 * addData, which swaps it whole and rebinds. On bind the item view is tagged with its position.
 * The adapter, as each item's click listener, passes taps with that position to an optional
 * OnItemUserPagesCampaignClickListener.
 */
package com.example.stardream.mvp.user.adapter;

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
import com.example.stardream.mvp.user.data.UserCampaignData;
import com.example.stardream.weight.image.NiceImageView;

import java.util.List;

public class UserPagesCampaignAdapter extends RecyclerView.Adapter<UserPagesCampaignAdapter.UserPagesCampaignHolder> implements View.OnClickListener {
    private Context context;
    private List<UserCampaignData.ResultBean> userCampaignList;

    public UserPagesCampaignAdapter(Context context, List<UserCampaignData.ResultBean> userCampaignList) {
        this.context = context;
        this.userCampaignList = userCampaignList;
    }

    /**
     * Replaces rather than appends: the adapter keeps the caller's list reference, and
     * notifyDataSetChanged rebinds all rows so their position tags stay current.
     */
    public void addData(List<UserCampaignData.ResultBean> userCampaignList) {
        this.userCampaignList = userCampaignList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserPagesCampaignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_campaign_movies_adapter, null);
        // One listener, the adapter, serves every card; the row is found from the tag set in
        // onBindViewHolder, not from the holder.
        view.setOnClickListener(this);
        return new UserPagesCampaignHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPagesCampaignHolder holder, int position) {
        holder.itemView.setTag(position);
        // The cover path is appended to a fixed upload base; the long default background fills in
        // while loading and on error.
        Glide.with(context).load("https://admin.app.example/upload" + userCampaignList.get(position).getColLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg))
                .into(holder.imageCover);

        // Only the name, role and director are filled; the company, investors and brief views
        // found by the holder keep what the layout defines.
        holder.textMoviesName.setText(userCampaignList.get(position).getColName());
        holder.textCampaignRole.setText(userCampaignList.get(position).getRecFigName());
        holder.textDirectorName.setText(userCampaignList.get(position).getColDirname());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty one gives zero rows.
        return userCampaignList.isEmpty() ? 0 : userCampaignList.size();
    }

    class UserPagesCampaignHolder extends RecyclerView.ViewHolder {
        private NiceImageView imageCover;
        private TextView textMoviesName, textCampaignRole, textDirectorName, textMoviesCompany, textInvestors, textBrief;

        public UserPagesCampaignHolder(@NonNull View itemView) {
            super(itemView);

            imageCover = itemView.findViewById(R.id.image_cover_user_campaign_movies_adapter);
            textMoviesName = itemView.findViewById(R.id.text_movies_name_user_campaign_movies_adapter);
            textCampaignRole = itemView.findViewById(R.id.text_campaign_role_user_campaign_movies_adapter);
            textDirectorName = itemView.findViewById(R.id.text_director_name_user_campaign_movies_adapter);
            textMoviesCompany = itemView.findViewById(R.id.text_movies_company_user_campaign_movies_adapter);
            textInvestors = itemView.findViewById(R.id.text_investors_user_campaign_movies_adapter);
            textBrief = itemView.findViewById(R.id.text_brief_user_campaign_movies_adapter);

        }
    }

    private OnItemUserPagesCampaignClickListener onItemUserPagesCampaignClickListener;

    public interface OnItemUserPagesCampaignClickListener {
        void onClick(View view, int position);
    }

    public void setOnItemUserPagesCampaignClickListener(OnItemUserPagesCampaignClickListener onItemUserPagesCampaignClickListener) {
        this.onItemUserPagesCampaignClickListener = onItemUserPagesCampaignClickListener;
    }


    @Override
    public void onClick(View v) {
        if (onItemUserPagesCampaignClickListener != null) {
            // Unboxes the Integer tag written at bind time; with no listener registered the tap
            // has no effect.
            onItemUserPagesCampaignClickListener.onClick(v, (Integer) v.getTag());
        }
    }
}
