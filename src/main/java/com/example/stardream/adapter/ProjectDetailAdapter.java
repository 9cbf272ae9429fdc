/*
 * Lists a project's roles under a header view, one row per role with links to its bridge-section
 * page, its election sign-up and its ranking list. Position 0 is always the header, so role rows
 * sit one position later than their index in roleInfoList and every lookup uses position - 1.
 * addData replaces the roles, the project name passed on to sign-up and the ifElection flag, which
 * both colours the election button and decides what a tap on it does. addHeadView must supply the
 * header before RecyclerView creates position 0, since the header holder wraps that stored view
 * directly.
 */
package com.example.stardream.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.data.ProjectDetailData;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.project.BridgeSectionActivity;
import com.example.stardream.mvp.project.JoinElectionActivity;
import com.example.stardream.mvp.project.ProjectDetailActivity;
import com.example.stardream.mvp.project.RoleRankingListActivity;
import com.example.stardream.utils.SPUtils;

import java.util.List;

public class ProjectDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; they only need to differ from each other.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PROJECT_DETAIL = 3;

    private Context context;
    private List<ProjectDetailData.ResultBean.DatasBean> roleInfoList;

    private ProjectDetailActivity projectDetailActivity;

    /**
     * Shared preferences helper, read on each election tap to check the stored user token.
     */
    private SPUtils spUtils;

    /**
     * One flag for every row, not per role: "0" opens sign-up and colours the button red, "1"
     * colours it gray and leads to a dialog saying the user has already signed up.
     */
    private String ifElection = "0";

    private View mHeaderView;

    private AlertDialog alertDialog;

    /**
     * Project name forwarded to JoinElectionActivity; null until addData supplies it.
     */
    private String moviesName;

    public ProjectDetailAdapter(Context context, List<ProjectDetailData.ResultBean.DatasBean> roleInfoList, ProjectDetailActivity projectDetailActivity) {
        this.context = context;
        this.roleInfoList = roleInfoList;
        this.projectDetailActivity = projectDetailActivity;
        spUtils = SPUtils.getInstance();
    }

    public void addData(List<ProjectDetailData.ResultBean.DatasBean> roleInfoList, String moviesName, String ifElection) {
        this.roleInfoList = roleInfoList;
        this.moviesName = moviesName;
        this.ifElection = ifElection;
        notifyDataSetChanged();
    }

    class ProjectDetailHeadHolder extends RecyclerView.ViewHolder {

        public ProjectDetailHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ProjectDetailHolder extends RecyclerView.ViewHolder {
        private TextView textBridge;
        private TextView textElection;

        private TextView textCharacterName;
        private TextView textCharacterIntroduce;

        private ImageView imageRankingList;

        public ProjectDetailHolder(@NonNull View itemView) {
            super(itemView);
            textBridge = itemView.findViewById(R.id.text_bridge_section_project_detail_adapter);
            textElection = itemView.findViewById(R.id.text_election_project_detail_adapter);

            textCharacterName = itemView.findViewById(R.id.text_character_name_project_detail_adapter);
            textCharacterIntroduce = itemView.findViewById(R.id.text_character_introduce_project_detail_adapter);

            imageRankingList = itemView.findViewById(R.id.image_ranking_list_project_detail_adapter);
        }
    }

    public void addHeadView(View headView) {
        mHeaderView = headView;
        // Asks RecyclerView to refresh the header position after the view is stored.
        notifyItemChanged(TYPE_HEAD);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new ProjectDetailHeadHolder(mHeaderView);
        } else if (viewType == TYPE_PROJECT_DETAIL) {
            View view = LayoutInflater.from(context).inflate(R.layout.project_detail_adapter, null);
            return new ProjectDetailHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The header is a ready-made view, so nothing is bound for it.
        if (holder instanceof ProjectDetailHeadHolder) {

        } else if (holder instanceof ProjectDetailHolder) {
            ProjectDetailHolder projectDetailHolder = (ProjectDetailHolder) holder;
            // Example: with three roles, getItemCount gives 4 and position 3 reads role index 2.
            projectDetailHolder.textCharacterName.setText(roleInfoList.get(position - 1).getRecFigName());
            projectDetailHolder.textCharacterIntroduce.setText(roleInfoList.get(position - 1).getRecFigIntro());

            // Values other than "0" and "1" leave whatever background the recycled view last had.
            if (ifElection.equals("0")) {
                projectDetailHolder.textElection.setBackground(context.getDrawable(R.drawable.red_full_project_detail_right_bg));
            } else if (ifElection.equals("1")) {
                projectDetailHolder.textElection.setBackground(context.getDrawable(R.drawable.gray_full_project_detail_right_bg));
            }

            projectDetailHolder.textBridge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BridgeSectionActivity.class);
                    // Ids are turned into strings by concatenating with "", so the receiving
                    // activities get them as string extras.
                    intent.putExtra("roleId", roleInfoList.get(position - 1).getRecFigId() + "");
                    intent.putExtra("movieId", roleInfoList.get(position - 1).getColId() + "");
                    intent.putExtra("roleName", roleInfoList.get(position - 1).getRecFigName());
                    context.startActivity(intent);
                }
            });

            projectDetailHolder.textElection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the stored token equals this fixed value, the user is sent to
                    // LoginActivity through the detail activity with request code 2000, so that
                    // activity's onActivityResult receives the outcome.
                    if (spUtils.getString("user_token", "").equals("123456")) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        projectDetailActivity.startActivityForResult(intent, 2000);
                    } else {
                        // Sign-up opens only when ifElection is "0"; "1" shows a non-cancelable
                        // dialog whose button dismisses it through the stored alertDialog field,
                        // and any other value does nothing.
                        if (ifElection.equals("0")) {
                            Intent intent = new Intent(context, JoinElectionActivity.class);
                            intent.putExtra("roleId", roleInfoList.get(position - 1).getRecFigId() + "");
                            intent.putExtra("movieId", roleInfoList.get(position - 1).getColId() + "");
                            intent.putExtra("roleName", roleInfoList.get(position - 1).getRecFigName());
                            intent.putExtra("moviesName", moviesName);
                            context.startActivity(intent);
                        } else if (ifElection.equals("1")) {
                            alertDialog = new AlertDialog.Builder(context).setTitle("参选提示").
                                    setMessage("您已报过名了").setCancelable(false).
                                    setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                        }
                    }
                }
            });

            projectDetailHolder.imageRankingList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RoleRankingListActivity.class);
                    // The ranking list takes only the role id, under the key recFigId.
                    intent.putExtra("recFigId", roleInfoList.get(position - 1).getRecFigId() + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the role count for the header, so an empty role list still shows the
        // header.
        return roleInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a role row.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_PROJECT_DETAIL;
    }
}
