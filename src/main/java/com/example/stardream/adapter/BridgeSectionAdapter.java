/*
 * Binds a list of BridgeSecTionData.ResultBean items to RecyclerView rows, each showing a title
 * from getPloName and body text from getPloContent. addData swaps in a new list and redraws every
 * row.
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
import com.example.stardream.mvp.project.data.BridgeSecTionData;

import java.util.List;

public class BridgeSectionAdapter extends RecyclerView.Adapter<BridgeSectionAdapter.BridgeSectionHolder> {

    private Context context;
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;

    public BridgeSectionAdapter(Context context, List<BridgeSecTionData.ResultBean> bridgeSectionList){
        this.context = context;
        this.bridgeSectionList = bridgeSectionList;

    }

    /**
     * Replaces the list reference rather than appending to it, then notifyDataSetChanged rebinds
     * all visible rows against the new list.
     */
    public void addData(List<BridgeSecTionData.ResultBean> bridgeSectionList){
        this.bridgeSectionList = bridgeSectionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BridgeSectionAdapter.BridgeSectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bridge_section_adapter,null);
        return new BridgeSectionAdapter.BridgeSectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BridgeSectionHolder holder, int position) {

        // Rows map one to one onto the list, so position n shows element n.
        holder.textTitle.setText(bridgeSectionList.get(position).getPloName());
        holder.textContent.setText(bridgeSectionList.get(position).getPloContent());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly. An empty list shows no
        // rows.
        return bridgeSectionList.size();
    }

    class BridgeSectionHolder extends RecyclerView.ViewHolder {

        private TextView textTitle;
        private TextView textContent;

        /**
         * Looks up both text views once per holder, so binding only sets text.
         */
        public BridgeSectionHolder(@NonNull View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.text_bridge_section_title_adapter);
            textContent = itemView.findViewById(R.id.text_bridge_section_content_adapter);
        }
    }
}
