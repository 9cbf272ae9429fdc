/*
 * Binds a list of movie work entries into rows that show the work name, the role name and a time
 * text. Display depends on openType. In collapsed mode (0) only the first three positions are made
 * visible and later rows are set to GONE. In expanded mode (1) every row is shown. openMoviesWorks
 * and closeMoviesWorks flip the mode and force a full rebind. addData swaps in a new list. The
 * item count is the full list size in both modes, so collapsing hides rows rather than removing
 * them.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.mvp.user.data.UserPagesInfoData;

import java.util.List;

public class UserPagesMoviesWorksAdapter extends RecyclerView.Adapter<UserPagesMoviesWorksAdapter.UserPagesMoviesWorksHolder> {
    private Context context;
    private List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList;
    /**
     * Display mode read on every bind: 0 is collapsed and 1 is expanded; these are the only values
     * the code assigns.
     */
    private int openType = 0;
    public UserPagesMoviesWorksAdapter(Context context,List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList) {
        this.context = context;
        this.movieWorksBeanList = movieWorksBeanList;
    }
    /**
     * Replaces the held list reference instead of appending to it, then rebinds every row against
     * the new list.
     */
    public void addData(List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList){
        this.movieWorksBeanList = movieWorksBeanList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public UserPagesMoviesWorksHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.user_pages_movies_works_adapter,null);
        return new UserPagesMoviesWorksHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPagesMoviesWorksHolder holder, int position) {
        if(openType == 0){
            // Example with 5 entries collapsed: positions 0, 1 and 2 are filled and visible, while
            // 3 and 4 only get their container set to GONE and their texts are not rebound.
            if(position < 3){
                holder.relativeMoviesWorks.setVisibility(View.VISIBLE);
                holder.textMoviesWorksName.setText(movieWorksBeanList.get(position).getPhoName());
                holder.textMoviesWorkPlayUser.setText(movieWorksBeanList.get(position).getPhoRoleName());
                holder.textTime.setText(movieWorksBeanList.get(position).getCerationTime());
            }else {
                holder.relativeMoviesWorks.setVisibility(View.GONE);
            }
        }else if(openType == 1){
            // Expanded mode must set VISIBLE explicitly, because a recycled holder may still be
            // GONE from an earlier collapsed bind.
            holder.relativeMoviesWorks.setVisibility(View.VISIBLE);
            holder.textMoviesWorksName.setText(movieWorksBeanList.get(position).getPhoName());
            holder.textMoviesWorkPlayUser.setText(movieWorksBeanList.get(position).getPhoRoleName());
            holder.textTime.setText(movieWorksBeanList.get(position).getCerationTime());
        }
    }
    //展开作品
    public void openMoviesWorks(){
        openType = 1;
        notifyDataSetChanged();
    }

    //收起作品
    public void closeMoviesWorks(){
        openType = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give 0 for an empty list; in every other case this is the full size,
        // independent of openType.
        return movieWorksBeanList.isEmpty() ? 0 : movieWorksBeanList.size();
    }

    /**
     * Caches the three text views and the row container that onBindViewHolder toggles between
     * VISIBLE and GONE.
     */
    class UserPagesMoviesWorksHolder extends RecyclerView.ViewHolder{
        private TextView textMoviesWorksName;
        private TextView textMoviesWorkPlayUser;
        private TextView textTime;
        private RelativeLayout relativeMoviesWorks;
        public UserPagesMoviesWorksHolder(@NonNull View itemView) {
            super(itemView);

            textMoviesWorksName = itemView.findViewById(R.id.text_movies_name_user_pages_movies_adapter);
            textMoviesWorkPlayUser = itemView.findViewById(R.id.text_play_user_pages_movies_adapter);
            textTime = itemView.findViewById(R.id.text_time_pages_movies_adapter);
            relativeMoviesWorks = itemView.findViewById(R.id.relative_user_pages_movies_works_adapter);
        }
    }
}
