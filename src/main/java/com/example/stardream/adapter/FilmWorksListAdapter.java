/*
 * Lists film works in a RecyclerView, one row per FilmWorksListData.ResultBean, showing the title,
 * the role played and the release time. The last two each follow a fixed Chinese label. addData
 * replaces the list and redraws.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.mvp.mine.data.FilmWorksListData;

import java.util.List;

public class FilmWorksListAdapter extends RecyclerView.Adapter<FilmWorksListAdapter.FilmWorksListHolder> {

    private Context context;
    private List<FilmWorksListData.ResultBean> filmWorksListData;

    public FilmWorksListAdapter(Context context,List<FilmWorksListData.ResultBean> filmWorksListData){
        this.context = context;
        this.filmWorksListData = filmWorksListData;
    }

    /**
     * Replaces the list reference instead of appending to it, then rebinds all rows against the
     * new list.
     */
    public void addData(List<FilmWorksListData.ResultBean> filmWorksListData){
        this.filmWorksListData = filmWorksListData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilmWorksListAdapter.FilmWorksListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.film_works_list_adapter,null);
        return new FilmWorksListAdapter.FilmWorksListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilmWorksListHolder holder, int position) {
        holder.textMoviesName.setText(filmWorksListData.get(position).getPhoName());
        // Both this line and the next put a fixed label ending in " : " in front of the raw bean
        // value. The time string is shown exactly as stored.
        holder.textPlayer.setText("饰演 : "+filmWorksListData.get(position).getPhoRoleName());
        holder.textTime.setText("上映时间 : "+filmWorksListData.get(position).getCerationTime());
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list gives 0 rows and 4 items give 4. The
        // list itself must not be null.
        return filmWorksListData.isEmpty()? 0: filmWorksListData.size();
    }

    class FilmWorksListHolder extends RecyclerView.ViewHolder{

        private TextView textMoviesName;
        private TextView textPlayer;
        private TextView textTime;

        public FilmWorksListHolder(@NonNull View itemView) {
            super(itemView);

            // Ids are resolved once per holder, so binding only sets text.
            textMoviesName = itemView.findViewById(R.id.text_movies_name_film_works_adapter);
            textPlayer = itemView.findViewById(R.id.text_movies_player_film_works_adapter);
            textTime = itemView.findViewById(R.id.text_movies_time_film_works_adapter);
        }
    }
}
