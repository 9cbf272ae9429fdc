/*
 * Shows a list of bridge-section names in a RecyclerView and highlights one row as selected. When
 * a row is bound, its position is stored in the view tag. Every row shares this adapter as its
 * click listener, so onClick reads that tag back and passes the view and position to the
 * registered listener. The highlighted row is held in intOnClickPosition, and a click does not
 * move it: the caller has to call setIntOnClickPosition, which redraws every row.
 */
package com.example.stardream.mvp.project.adapter;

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

/**
 * content: 参赛作品桥段Adapter
 */
public class BridgeSectionJoinElectionAdapter extends RecyclerView.Adapter<BridgeSectionJoinElectionAdapter.BridgeSectionJoinElectionHolder> implements View.OnClickListener {
    private Context context;
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is filled before any click.
     * It is not range-checked: a value at or beyond the list size just leaves every row outlined.
     */
    private int intOnClickPosition = 0;
    //声明接口
    private OnItemBridgeSectionJoinElectionListener onItemBridgeSectionJoinElectionListener;

    public BridgeSectionJoinElectionAdapter(Context context, List<BridgeSecTionData.ResultBean> bridgeSectionList) {
        this.context = context;
        this.bridgeSectionList = bridgeSectionList;
    }

    /**
     * Replaces the list reference rather than appending to it, then rebinds every row.
     */
    public void addData(List<BridgeSecTionData.ResultBean> bridgeSectionList) {
        this.bridgeSectionList = bridgeSectionList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public BridgeSectionJoinElectionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the root layout's layout_* attributes from the XML are not applied to
        // the inflated row.
        View view = LayoutInflater.from(context).inflate(R.layout.bridge_section_join_election_adapter, null);
        // A single listener serves every row; which row was clicked comes only from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new BridgeSectionJoinElectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BridgeSectionJoinElectionHolder bridgeSectionJoinElectionHolder, int i) {
        // The tag is reset on every bind, so a recycled view reports the position it currently
        // shows rather than its old one.
        bridgeSectionJoinElectionHolder.itemView.setTag(i);
        bridgeSectionJoinElectionHolder.textBridgeSectionName.setText(bridgeSectionList.get(i).getPloName());
        // Both branches are needed because a recycled view keeps its last background. For example,
        // with intOnClickPosition 2, row 2 gets the filled drawable and every other row gets the
        // outline.
        if (intOnClickPosition == i) {
            bridgeSectionJoinElectionHolder.viewOnClickType.setBackground(context.getDrawable(R.drawable.red_round_full_two));
        } else {
            bridgeSectionJoinElectionHolder.viewOnClickType.setBackground(context.getDrawable(R.drawable.red_round_line));
        }
    }

    public int getIntOnClickPosition() {
        return intOnClickPosition;
    }

    /**
     * This is the only call that moves the highlight. The full notifyDataSetChanged repaints both
     * the old and the new selected row.
     */
    public void setIntOnClickPosition(int intOnClickPosition) {
        this.intOnClickPosition = intOnClickPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Evaluates to the list size, 0 when the list is empty. The list must be non-null or this
        // throws.
        return bridgeSectionList.isEmpty()?0:bridgeSectionList.size();
    }

    public void setOnItemBridgeSectionJoinElectionClick(OnItemBridgeSectionJoinElectionListener onItemBridgeSectionJoinElectionListener) {
        this.onItemBridgeSectionJoinElectionListener = onItemBridgeSectionJoinElectionListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed from Integer, so the view must have been bound before it can be
        // clicked.
        if (onItemBridgeSectionJoinElectionListener != null) {//已设置监听时回调点击位置
            onItemBridgeSectionJoinElectionListener.onClick(view, (Integer) view.getTag());
        }
    }

    class BridgeSectionJoinElectionHolder extends RecyclerView.ViewHolder{
        private View viewOnClickType;
        private TextView textBridgeSectionName;
        public BridgeSectionJoinElectionHolder(@NonNull View itemView) {
            super(itemView);
            viewOnClickType = itemView.findViewById(R.id.view_item_click_type_join_election_adapter);
            textBridgeSectionName = itemView.findViewById(R.id.text_bridge_section_item_join_election_adapter);
        }
    }

    public interface OnItemBridgeSectionJoinElectionListener{
        void onClick(View v, int position);
    }
}
